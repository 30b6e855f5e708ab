/*
 * Shows a guide view only the first time a type key is checked: the per-type flag in SPUtils
 * storage defaults to true and is set to false on that first read, before the guide is shown.
 */
package com.hikvision.park.common.guide;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.hikvision.common.util.SPUtils;
import com.hikvision.guidelineview.view.GuidelineView;

public class GuideHelper {

  public static void showOnce(FragmentActivity activity, String type, GuidelineView guidelineView) {
    boolean firstRun = consumeFirstRun(activity, type);
    if (firstRun) {
      guidelineView.show(activity);
    }
  }

  private static boolean consumeFirstRun(Context mContext, String type) {
    boolean result = (boolean) SPUtils.get(mContext, type, true);
    if (result) {
      SPUtils.put(mContext, type, false);
    }

    return result;
  }

}
