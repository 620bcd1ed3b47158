package com.pelrinor.gamecenter.android.utils;

import java.io.File;

/**
 * Deletes folders with everything in them.
 */
public class DeleteFileUtil {

    /**
     * Returns false when the folder does not exist or something in it could not be deleted.
     */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        boolean deleted = true;
        // Null for a plain file or an unreadable folder; the file itself is then just deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Keeps going after a failure, so every child is still tried.
                deleted &= delete(child);
            }
        }
        // The folder is deleted last, because a folder that still holds files cannot be deleted.
        return file.delete() && deleted;
    }
}
