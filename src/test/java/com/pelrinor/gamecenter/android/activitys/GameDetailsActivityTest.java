package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.Callable;

public class GameDetailsActivityTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());

    @Test
    public void anInstalledGameOpens() throws Exception {
        // Game 2's package, with a launcher screen.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.skyfighter";
        packages.installPackage(info);
        ComponentName game = addActivity("com.example.skyfighter", ".Main", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);

        tapPicture(open("2"));
        assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void aGameNotInstalledOffersItsStorePage() throws Exception {
        addActivity("com.example.store", ".Details", Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "market");

        GameDetailsActivity activity = open("4");
        tapPicture(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.ninjarun"), market.getData());
    }

    private ComponentName addActivity(String pkg, String cls, String action, String category, String scheme) throws Exception {
        ComponentName name = new ComponentName(pkg, pkg + cls);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        packages.addActivityIfNotPresent(name);
        packages.addIntentFilterForActivity(name, filter);
        return name;
    }

    /**
     * Opens the game's page by its route, as a category page does.
     */
    private GameDetailsActivity open(String gameId) {
        ARouter.getInstance().build("/game/GameDetails").withString("gameId", gameId).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(GameDetailsActivity.class, intent).setup().get();
    }

    /**
     * Taps the picture once the game has come (its placeholder shows from then on), and lets the
     * click debouncing pass the next click.
     */
    private static void tapPicture(GameDetailsActivity activity) throws Exception {
        final ImageView picture = activity.findViewById(R.id.iv_game);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture.getDrawable() != null;
            }
        });
        picture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
