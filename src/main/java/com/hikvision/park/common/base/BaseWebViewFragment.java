/*
 * Base fragment that shows one web page in a WebView, with a top progress bar and an error layout
 * holding a refresh button. onCreateView inflates the layout and configures the WebView, onStart
 * asks the subclass whether to restrict hosts, and onResume loads getUrl until a non-empty URL has
 * been loaded once. The WebView's error callbacks clear noLoadError, and updateProgress reads that
 * flag at 100% to choose between page and error layout. Back presses walk the page history before
 * deferring to the parent fragment.
 */
package com.hikvision.park.common.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.analytics.Analytics;

import app.network.config.MspUrlProvider;

import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>
 * 类功能：  {@link WebView} 加载网页的 Fragment 的基类
 * </p>
 */
public abstract class BaseWebViewFragment<T extends BasePresenter> extends BaseMvpFragment<T> {
    //webview 顶部的进度条
    private ProgressBar progressBar;
    private WebView webView;
    private View rootView;
    // 界面网络请求错误显示布局
    private LinearLayout errorLayout;
    // 标识是否已经开始加载网页
    private boolean urlLoaded;
    /**
     * Copied from shouldFilterHosts in onStart and read by both shouldInterceptRequest overrides
     * on each resource request.
     */
    private boolean filterHosts;
    // 正常加载页面时，无错误发生
    private boolean noLoadError = true;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base_web_view, container, false);
        // Must run after inflation, because initWebView looks the WebView up in rootView.
        initWebView();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, both keyed by the concrete subclass's simple name.
        Analytics.onPageEnd(getActivity(), this.getClass().getSimpleName());
    }

    /**
     * 显示请求错误的UI提示
     */
    private void showErrorLayout() {
        // Cleared here and set again only by the refresh button, so a load reaching 100% after an
        // error keeps the error layout shown until the user retries.
        noLoadError = false;
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        // The error layout and refresh listener are looked up lazily; the null check binds the
        // click listener only once.
        if (errorLayout == null) {
            errorLayout = rootView.findViewById(R.id.webview_error_layout);
            rootView.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.reload();
                    // Reset so that, if the reload finishes without a new error, updateProgress at
                    // 100 shows the page again.
                    noLoadError = true;
                }
            });
        }
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean handleBackPressed() {
        // Steps back through the WebView's own history first; only with no history left does the
        // parent class handle the press.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.handleBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getActivity(), this.getClass().getSimpleName());
        // urlLoaded stays false while getUrl is empty, so each resume retries; once a URL has
        // loaded, resuming never reloads it.
        if (!urlLoaded) {
            loadPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        filterHosts = shouldFilterHosts();
    }

    /**
     * 是否过滤访问主机，返回 true 时只有在访问地址是安全地址的情况下才能加载
     *
     * @return true 的话只能访问安全地址
     */
    protected abstract boolean shouldFilterHosts();

    /**
     * 获取Webview显示文本缩放系数
     */
    protected abstract int getTextZoom();

    /**
     * 初始化 {@link WebView}
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        webView = rootView.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorLayout();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                showErrorLayout();
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Requests with no host get an empty response; with filtering off any other host
                // passes, with it on the host must be in MspUrlProvider's safe hosts.
                if (request.getUrl().getHost() != null && (!filterHosts || MspUrlProvider.getSafeHosts(HiFrameworkApplication.getInstance()).contains(request.getUrl().getHost()))) {
                    return super.shouldInterceptRequest(view, request);
                } else {
                    // Returning an empty WebResourceResponse makes the WebView use it instead of
                    // fetching the resource, which blocks that request.
                    return new WebResourceResponse(null, null, null);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Same host check for the string callback; a URL that java.net.URL cannot parse is
                // blocked rather than loaded.
                try {
                    URL u = new URL(url);
                    if (filterHosts && !MspUrlProvider.getSafeHosts(HiFrameworkApplication.getInstance()).contains(u.getHost())) {
                        return new WebResourceResponse(null, null, null);
                    } else {
                        return super.shouldInterceptRequest(view, url);
                    }
                } catch (MalformedURLException exception) {
                    exception.printStackTrace();
                    return new WebResourceResponse(null, null, null);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // With a non-empty URL and no hit-test result, the URL is loaded in this same
                // WebView and the event is consumed; otherwise default handling decides.
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }
        });
        //设置是否起用js脚本语言
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled for loaded pages; wide viewport plus overview
        // mode fit the page width to the screen, and text zoom is the subclass's percentage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(getTextZoom());
    }

    /**
     * 获取访问地址
     *
     * @return 要访问的地址，如地址为空则不加载
     */
    protected abstract String getUrl();

    /**
     * 加载外部网页
     */
    protected void loadPage() {
        String url = getUrl();
        // Returns without setting urlLoaded, leaving the load to a later onResume.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 标识已经开始进行网络访问
        urlLoaded = true;
        webView.loadUrl(url);
    }

    /**
     * 更新界面进度
     *
     * @param newProgress 当前进度
     */
    protected void updateProgress(int newProgress) {
        if (progressBar == null) {
            progressBar = rootView.findViewById(R.id.progress);
        }
        // Example: an error at 40% hides the WebView; at 100 noLoadError is false, so the WebView
        // stays gone and the error layout shows. Below 100 the bar shows the value and any error
        // layout is hidden.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(noLoadError ? View.VISIBLE : View.GONE);
            if (errorLayout != null) {
                errorLayout.setVisibility(noLoadError ? View.GONE : View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
        }
    }
}
