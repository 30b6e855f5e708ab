/*
 * Shows an invoice page in an embedded WebView. initView reads the "invoice_url" and "title"
 * extras and fails at once when the URL is empty. initPage sets the layout and calls initWebView,
 * which loads invoiceUrl, so initView must already have filled that field. onResume applies the
 * title to the toolbar each time the screen resumes.
 */
package com.hikvision.park.admininvoice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.base.BaseActivity;

public class InvoiceWebViewActivity extends BaseActivity {
    private String invoiceUrl;
    private String title;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebView webView = findViewById(R.id.webview);
        //设置WebView属性，能够执行Javascript脚本
        webView.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                view.loadUrl(url);
                // Every link is loaded into this same WebView, and returning true tells the
                // WebView that the app has handled the navigation itself.
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage is turned on together with JavaScript, so pages that use web storage APIs
        // can run.
        settings.setDomStorageEnabled(true);
        //加载需要显示的网页
        webView.loadUrl(invoiceUrl);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        invoiceUrl = intent.getStringExtra("invoice_url");
        title = intent.getStringExtra("title");
        // TextUtils.isEmpty is true for both null and "", so a missing extra and an empty one fail
        // in the same way.
        if (TextUtils.isEmpty(invoiceUrl)) {
            throw new RuntimeException("invoice url is null!");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice_web_view);
        initWebView();
    }

    @Override
    public void onResume() {
        // The title is applied as read from the intent, which is null when the extra was not
        // supplied.
        setToolbarTitle(title);
        super.onResume();
    }
}
