/*
 * Stand-in for the Banner 1.4 library (see com.youth.banner.Banner): a tap on a page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
