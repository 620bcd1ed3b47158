package com.pelrinor.gamecenter.android.utils;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;

import com.pelrinor.gamecenter.android.applications.SmosApplication;
import com.pelrinor.gamecenter.android.bean.models.BundlesModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches which app is in front (through the usage stats, which need usage access) and tells
 * whether it is one of the games.
 */
public class RunningTaskUtil {

    /**
     * How often the app in front is looked up, in ms.
     */
    private static final long CHECK_PERIOD = 1000;
    /**
     * How far back the first look-up reads the usage events, in ms.
     */
    private static final long FIRST_LOOK_BACK = 24 * 60 * 60 * 1000L;
    /**
     * Usage events may be stored a little late: each look-up starts this far before the last one
     * ended, in ms.
     */
    private static final long LOOK_BACK_MARGIN = 2000;

    /**
     * The packages of the games: the server's list merged with the ones the user added. The float
     * window is offered only over these.
     */
    public static BundlesModel serviewBundleModels;

    /**
     * Made lazily by getInstance; tests keep the instance and clear only currentPkgName.
     */
    private static RunningTaskUtil instance;

    /**
     * The package in front at the last look-up; null before the first one.
     */
    public volatile String currentPkgName;

    /**
     * Replaced on every start; a run from an older timer compares against it and stops.
     */
    private Timer timer;
    /**
     * End of the last look-up window in ms; 0 means the next look-up reads the full
     * FIRST_LOOK_BACK.
     */
    private long lastQueryEnd;

    public interface IAccessibiliListener {
        /**
         * A game came to the front. Called on the timer's thread.
         */
        void updateNewPkg(String newPkgName);

        /**
         * An app that is no game came to the front. Called on the timer's thread.
         */
        void updateNoSupperPkg();
    }

    public static synchronized RunningTaskUtil getInstance() {
        if (instance == null) {
            instance = new RunningTaskUtil();
        }
        return instance;
    }

    /**
     * True when the user has NOT given this app usage access.
     */
    public static boolean isNoSwitch(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all count as no access; only MODE_ALLOWED
        // counts as access.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode != AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Adds the package to the games, once; makes the list first if there is none yet, so games the
     * user added show even without the server's list.
     */
    public static synchronized void addNewPackageToBundleModels(String packageName) {
        if (serviewBundleModels == null) {
            serviewBundleModels = new BundlesModel();
        }
        if (serviewBundleModels.getBundles() == null) {
            serviewBundleModels.setBundles(new ArrayList<String>());
        }
        // Adding the same package again leaves the list as it was.
        if (!serviewBundleModels.getBundles().contains(packageName)) {
            serviewBundleModels.getBundles().add(packageName);
        }
    }

    /**
     * Looks up the app in front every second and tells the listener each time it changes.
     */
    public synchronized void startCheckImproved(final IAccessibiliListener listener) {
        cancelTimer();
        // A daemon timer never keeps the process alive. A new one is made each time because a
        // cancelled Timer cannot be scheduled again.
        final Timer newTimer = new Timer("RunningTaskUtil", true);
        timer = newTimer;
        newTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String pkg;
                boolean isGame;
                // Takes the lock cancelTimer takes, so a cancel cannot land in the middle of a
                // look-up and its window update.
                synchronized (RunningTaskUtil.this) {
                    // A run that was under way when the timer was cancelled ends here.
                    if (timer != newTimer) {
                        return;
                    }
                    pkg = findFrontPackage();
                    // Nothing new came to the front, or the same app did, so the listener hears
                    // only changes.
                    if (pkg == null || pkg.equals(currentPkgName)) {
                        return;
                    }
                    currentPkgName = pkg;
                    // Reads the currentPkgName just set, so it judges the new package.
                    isGame = isCurrentPkgNameInGames();
                }
                // The listener is called after the lock is released, so a listener that calls back
                // into this class does not block on it.
                if (isGame) {
                    listener.updateNewPkg(pkg);
                } else {
                    listener.updateNoSupperPkg();
                }
            }
        }, 0, CHECK_PERIOD);
    }

    public synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Reset so a restart reads the full look-back again.
        lastQueryEnd = 0;
    }

    public boolean isCurrentPkgNameInGames() {
        // Each field is read once into a local, so both checks see the same value even while
        // another thread writes.
        BundlesModel model = serviewBundleModels;
        String pkg = currentPkgName;
        if (model == null || pkg == null) {
            return false;
        }
        List<String> bundles = model.getBundles();
        return bundles != null && bundles.contains(pkg);
    }

    /**
     * The package of the last app that came to the front since the last look-up; null if none did.
     */
    private String findFrontPackage() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) SmosApplication.applicationGloableContext
                .getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // First look-up: the last 24 h. After that: from 2 s before the previous end, e.g. end 10
        // 000 and now 11 000 read 8 000 to 11 000. The overlap can report a package again, and the
        // equals check above drops it.
        long from = lastQueryEnd == 0 ? now - FIRST_LOOK_BACK : lastQueryEnd - LOOK_BACK_MARGIN;
        // Moved on before the query, so the next look-up starts here even when this one finds
        // nothing.
        lastQueryEnd = now;
        UsageEvents events = usageStatsManager.queryEvents(from, now);
        if (events == null) {
            return null;
        }
        String pkg = null;
        // One Event is refilled for each event instead of one object per event.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Only the last move to the front in the window counts.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                pkg = event.getPackageName();
            }
        }
        return pkg;
    }
}
