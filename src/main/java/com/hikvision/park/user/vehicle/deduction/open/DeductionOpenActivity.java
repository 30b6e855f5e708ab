/*
 * Entry page listing two automatic-deduction options, Alipay and WeChat, and routing a tap on
 * either to its set-up flow after a login check. initPage builds the list, and each tap passes the
 * row's type code (2 Alipay, 3 WeChat) to openDeduction. openDeduction logs an analytics event and
 * runs the next step only once requireLogin reports a logged-in user. Alipay opens its activity
 * directly, while WeChat must first pass JShare authorization. Any data URI that starts the
 * activity, or that is delivered again later, has its query shown in a toast.
 */
package com.hikvision.park.user.vehicle.deduction.open;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.user.vehicle.deduction.open.alipay.OpenAlipayDeductionActivity;
import com.hikvision.park.user.vehicle.deduction.open.wx.OpenWxDeductionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通免密支付首页.
 */
public class DeductionOpenActivity extends BaseActivity {


    /**
     * Assigned in initDeductionList and used only there.
     */
    RecyclerView recyclerView;

    /**
     * Builds the two fixed rows and binds them. items is final so that the click listener can read
     * the tapped row's type.
     */
    private void initDeductionList() {
        final List<DeductionItem> items = new ArrayList<>();
        DeductionItem alipayDeduction = new DeductionItem();
        alipayDeduction.title = getString(R.string.alipay_deduction);
        alipayDeduction.iconRes = R.drawable.ic_alipay;
        // Type 2 selects the Alipay branch of openDeduction.
        alipayDeduction.type = 2;
        items.add(alipayDeduction);

        DeductionItem wxDeduction = new DeductionItem();
        wxDeduction.title = getString(R.string.wx_deduction);
        wxDeduction.iconRes = R.drawable.ic_wx_logo;
        // Type 3 selects the WeChat branch of openDeduction.
        wxDeduction.type = 3;
        items.add(wxDeduction);

        recyclerView = findViewById(R.id.deduction_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 0,
                0, 0));
        final CommonAdapter<DeductionItem> mAdapter = new CommonAdapter<DeductionItem>(this,
                R.layout.deduction_open_list_item_layout, items) {
            @Override
            protected void convertItem(ViewHolder holder, DeductionItem item, int position) {
                holder.setText(R.id.deduction_open_item_tv, item.title);
                TextView itemTv = (TextView) holder.getView(R.id.deduction_open_item_tv);
                // The left drawable is the row's own icon and the right one is a next arrow; zeros
                // leave the top and bottom empty.
                itemTv.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0,
                        R.drawable.ic_next, 0);

            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list that was given to the adapter, so it picks the
                // tapped row's entry.
                openDeduction(items.get(position).type);
            }
        });

        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Shows a cancellable loading dialog and asks JShare to authorize WeChat. Each of the three
     * callbacks dismisses the dialog first.
     */
    private void authorizeWechat() {
        showLoadingDialog("", true);
        JShareInterface.authorize(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action,
                                   BaseResponseInfo baseResponseInfo) {
                dismissLoadingDialog();
                // Goes on only when the finished action is authorization and the response carries
                // an access token. Any other completion just closes the dialog.
                if (action == Platform.ACTION_AUTHORIZING && baseResponseInfo instanceof AccessTokenInfo) {
                    Intent intent = new Intent(DeductionOpenActivity.this, OpenWxDeductionActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Platform platform, int action, int errorCode,
                                Throwable throwable) {
                dismissLoadingDialog();
                // The failure toast appears only for authorization errors; errors from other
                // actions show nothing.
                if (action == Platform.ACTION_AUTHORIZING) {
                    ToastUtils.showShortToast(getApplicationContext(),
                            R.string.auth_login_fail, false);
                }

            }

            @Override
            public void onCancel(Platform platform, int action) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * A null URI, as on a plain launch, shows nothing. Otherwise the URI's query string is shown
     * in a toast.
     */
    private void handleUri(Uri uri) {
        if (uri != null) {
            ToastUtils.showShortToast(this, uri.getQuery(), true);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deduction_open);
        setToolbarTitle(getString(R.string.open_withhold));
        initDeductionList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers a URI that arrives at creation; onNewIntent covers one delivered to an instance
        // that already exists.
        handleUri(getIntent().getData());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleUri(intent.getData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog still showing when the page returns to the front, such as the
        // one that authorizeWechat opens.
        dismissLoadingDialog();
    }

    /**
     * Both branches log their event before the login check, so the event is recorded even if login
     * is never completed.
     */
    private void openDeduction(int type) {

        switch (type) {
            case 2:
                Analytics.onEvent(this,"withhold_alipay");
                requireLogin(new ActivityLoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        Intent intent = new Intent(DeductionOpenActivity.this,
                                OpenAlipayDeductionActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case 3:
                Analytics.onEvent(this,"withhold_wechat");
                requireLogin(new ActivityLoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        authorizeWechat();
                    }
                });
                break;
            // Any other type code is ignored.
            default:
                break;
        }
    }

    /**
     * Holder for one row: the icon resource, the type code read by openDeduction, and the display
     * text.
     */
    private class DeductionItem {

        public int iconRes;
        public int type;
        public String title;
    }
}
