package com.pelrinor.gamecenter.android.helps;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelrinor.gamecenter.android.applications.SmosApplication;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * The app's files: key layouts, downloads. They live in the app's own external files folder, not
 * in the smos folder that the splash deletes at every start. Sub names are relative to that folder.
 */
public class FilesHelp {

    public interface IUpdateMyKeysListener {
        void updateSucess();

        void updateFaile();
    }

    public static File getSmosFileForSubName(String subName) {
        Context context = SmosApplication.applicationGloableContext;
        // Null while external storage is unavailable; the internal files folder is used then, so
        // the paths differ between the two cases.
        File root = context.getExternalFilesDir(null);
        return new File(root != null ? root : context.getFilesDir(), subName);
    }

    public static String getFilePathBySubFileName(String subFileName) {
        File file = getSmosFileForSubName(subFileName);
        // Creates the parent folders so a writer can open the path at once; a failure to create
        // them is not reported.
        file.getParentFile().mkdirs();
        return file.getAbsolutePath();
    }

    public static String getSubApkFilePath(String packageName, String apkFileName) {
        return "apk/" + packageName + "/" + apkFileName;
    }

    /**
     * The game's default layout: the one sent to the handle when the game comes to the front.
     */
    public static String getSubDefaultKeyFileNameWithPackageName(String packageName) {
        return "keys/" + packageName + "/default";
    }

    /**
     * The folder of the game's saved layouts; each file's name is the layout's name.
     */
    public static String getSubKeyParentWithPackageName(String packageName) {
        return "keys/" + packageName + "/mine";
    }

    public static String getSubKeyFileNameWithPackageName(String packageName, String name) {
        return getSubKeyParentWithPackageName(packageName) + "/" + name;
    }

    /**
     * The layout in that file, named as given; an empty layout when there is none or it can't be read.
     */
    public static MapJianWei findMapJianWei(String subFileName, String name) {
        MapJianWei mapJianWei = null;
        File file = getSmosFileForSubName(subFileName);
        if (file.isFile()) {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                mapJianWei = JSON.parseObject(source.readUtf8(), MapJianWei.class);
            } catch (Exception e) {
                LogHelp.e1("findMapJianWei " + subFileName + ": " + e);
            }
        }
        if (mapJianWei == null) {
            mapJianWei = new MapJianWei();
        }
        // The given name always replaces any name stored in the file.
        mapJianWei.setTemplateName(name);
        return mapJianWei;
    }

    public static void saveQueueDataToFile(Context context, String subFileName, MapJianWei mapJianWei) {
        File file = getSmosFileForSubName(subFileName);
        file.getParentFile().mkdirs();
        // Overwrites the whole file; a write failure is only logged, so the caller cannot tell it
        // happened.
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(JSON.toJSONString(mapJianWei));
        } catch (IOException e) {
            LogHelp.e1("saveQueueDataToFile " + subFileName + ": " + e);
        }
    }

    public static void renameForKeysFile(String packageName, String oldName, String newName, IUpdateMyKeysListener listener) {
        File from = getSmosFileForSubName(getSubKeyFileNameWithPackageName(packageName, oldName));
        File to = getSmosFileForSubName(getSubKeyFileNameWithPackageName(packageName, newName));
        // Never overwrites: an existing layout of the new name makes the rename fail.
        if (!to.exists() && from.renameTo(to)) {
            listener.updateSucess();
        } else {
            listener.updateFaile();
        }
    }

    public static void delFileByPackageName(String packageName, String name, String successToast, IUpdateMyKeysListener listener) {
        // The toast shows only when the file was really deleted; a missing file counts as a
        // failure.
        if (getSmosFileForSubName(getSubKeyFileNameWithPackageName(packageName, name)).delete()) {
            ToastUtil.showShortToast(successToast);
            listener.updateSucess();
        } else {
            listener.updateFaile();
        }
    }
}
