package com.hikvision.common.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files on external storage.
 */
public class SDCardUtils {

    /**
     * The directory of that name in the app's external files directory, or in its internal one
     * when no external storage is mounted.
     */
    public static String getApplicationSDCardPath(Context context, String dirName) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (base == null) {
            base = context.getFilesDir();
        }
        // Only the path is built here; the directory is not created.
        return new File(base, dirName).getAbsolutePath();
    }
}
