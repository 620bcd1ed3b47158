/*
 * Holds one launchable activity's label, icon, package and class name, filled from a
 * PackageManager ResolveInfo, and builds an explicit Intent that targets it. The label and package
 * getters turn null or empty into "", and the Intent is created on first request and then reused.
 */
package com.pelrinor.gamecenter.android.bean;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;

public class AppInfo extends BaseBean {
    private Drawable appIcon;// 程序的图标
    private String appLabel;// 程序的label
    private String pkgName;  //包名
    private String activityName;//类名
    private Intent intent;

    public AppInfo() {
    }

    /**
     * Reads the names from reInfo.activityInfo and loads label and icon through pm; the label is
     * cast to String because loadLabel returns a CharSequence.
     */
    public AppInfo(ResolveInfo reInfo, PackageManager pm) {
        String activityName = reInfo.activityInfo.name;
        String appLabel = (String) reInfo.loadLabel(pm);
        this.setAppLabel(appLabel);
        this.setPkgName(reInfo.activityInfo.packageName);
        Drawable icon = reInfo.loadIcon(pm);
        this.setAppIcon(icon);
        this.setActivityName(activityName);
    }

    public String getAppLabel() {
        return TextUtils.isEmpty(appLabel)?"":appLabel;
    }

    public void setAppLabel(String appName) {
        this.appLabel = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getPkgName() {
        return TextUtils.isEmpty(pkgName)?"":pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Intent getIntent() {
        // Built lazily from the package and activity names current at the first call; later setter
        // calls do not change an Intent already created.
        if (null == intent) {
            intent = new Intent();
            intent.setComponent(new ComponentName(pkgName,
                    activityName));
        }
        return intent;
    }
}
