package com.hikvision.common.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes everything inside the directory, keeping the directory itself.
     */
    public static void deleteAllChildFiles(File dir) {
        File[] children = dir.listFiles();
        // Null when the path is not a directory or cannot be read; nothing is deleted then.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Emptied first, since File.delete removes a directory only when it is empty.
            if (child.isDirectory()) {
                deleteAllChildFiles(child);
            }
            child.delete();
        }
    }
}
