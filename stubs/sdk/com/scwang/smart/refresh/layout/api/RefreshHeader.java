/*
 * Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.api.RefreshHeader): the
 * view shown above the content while it is pulled or refreshing.
 */
package com.scwang.smart.refresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /**
     * Shows the state: 0 pull down, 1 release to refresh, 2 refreshing, 3 done, 4 failed.
     */
    void onStateChanged(int state);

    /**
     * How long, in milliseconds, the done or failed state stays before the header hides.
     */
    int getFinishDuration();
}
