package com.pelrinor.gamecenter.android.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Installed apps: whether one is there, starting it, and downloading a new apk.
 */
public class ApkInstallUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public static boolean isApplicationAvilible(Context context, String packageName) {
        try {
            // Flags 0, since only whether the package exists is asked.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher screen; does nothing if it has none.
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed because the context may be a service or the application rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Hands the download to the system DownloadManager, into the given file (an older copy is
     * replaced). Its notification stays when done, and tapping it opens the apk for install.
     */
    public static void updataFileByDownloadManager(Context context, String title, String url, File file) {
        // The file's path must have a parent folder; the old file is removed so the download can
        // be written at this path.
        file.getParentFile().mkdirs();
        file.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        // The apk type lets the finished download open in the package installer.
        request.setMimeType(APK_MIME_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is not kept; the download goes on without the app.
        downloadManager.enqueue(request);
    }
}
