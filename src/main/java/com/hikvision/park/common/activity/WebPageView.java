/*
 * View contract through which CommonWebPresenter hands a page URL to CommonWebViewFragment.
 */
package com.hikvision.park.common.activity;

import com.hikvision.park.common.base.MvpView;

interface WebPageView extends MvpView {
    void loadUrl(String url);
}
