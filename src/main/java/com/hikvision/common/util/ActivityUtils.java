/*
 * Commits fragment transactions into an activity's container view, adding beside what is there or
 * replacing it.
 */
package com.hikvision.common.util;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a page's fragment into its activity's container.
 */
public class ActivityUtils {

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, @IdRes int frameId) {
        // Adds on top of any fragment already in the container; commit runs later on the main
        // thread and throws if the activity's state is already saved.
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    /**
     * Replaces whatever the container shows with the fragment.
     */
    public static void replaceFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                                 @NonNull Fragment fragment, @IdRes int frameId) {
        // Removes the fragments added to that container before adding this one, with the same
        // commit timing.
        fragmentManager.beginTransaction().replace(frameId, fragment).commit();
    }
}
