/*
 * Shows one web page described by the WebPageRequest in its arguments, passing its text zoom, URL
 * and host-filter flag to BaseWebViewFragment. loadData sets or hides the toolbar and, when the
 * request has no URL, asks CommonWebPresenter for one. The presenter answers through loadUrl,
 * which stores the URL in the request and calls loadPage.
 */
package com.hikvision.park.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.api.bean.request.WebPageRequest;
import com.hikvision.park.common.base.BaseWebViewFragment;

import java.util.Objects;

public class CommonWebViewFragment extends BaseWebViewFragment<CommonWebPresenter>
        implements WebPageView {

    private WebPageRequest webInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Throws NullPointerException if the arguments lack "web_info". With no arguments at
            // all, webInfo stays null and each getter below throws instead.
            this.webInfo = Objects.requireNonNull(
                    (WebPageRequest) bundle.getSerializable("web_info"));
        }
    }

    @Override
    protected int getTextZoom() {
        return webInfo.getTextZoom();
    }

    @Override
    protected String getUrl() {
        return webInfo.getUrl();
    }

    @Override
    protected boolean shouldFilterHosts() {
        return webInfo.isIntercept();
    }

    @Override
    public CommonWebPresenter createPresenter() {
        return new CommonWebPresenter();
    }

    @Override
    public boolean loadData() {
        // 是否显示ToolBar, 修改一些ui配置
        if (webInfo.isShowToolBar()) {
            // An empty title falls back to the type's resource title; for example, type 98 with no
            // title shows service_term.
            String title = TextUtils.isEmpty(webInfo.getTitle()) ?
                    presenter.getNoticeTitle(webInfo.getType()) : webInfo.getTitle();
            setToolbarTitle(title);
        } else {
            // Needs the fragment's view to exist; requireNonNull throws if it does not.
            Objects.requireNonNull(getView()).findViewById(R.id.toolbar_layout).setVisibility(View.GONE);
        }
        // type为内容类型，id为内容id, 当未携带url时，获取对应url来加载webView
        if (TextUtils.isEmpty(webInfo.getUrl())) {
            presenter.loadNotice(webInfo.getType(), webInfo.getId());
        }
        return false;
    }

    @Override
    public void loadUrl(String url) {
        // Stores the URL in the request so that getUrl returns it from then on.
        webInfo.setUrl(url);
        loadPage();
    }
}
