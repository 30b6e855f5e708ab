/*
 * Shows the invoicing menu screen, whose four buttons lead to choosing orders to invoice, the
 * invoice record list and an explanation web page. initPage sets the layout, binds the button
 * fields, sets the toolbar title, and hides the bag-fee button when UiConfig.isBagable() is false.
 * The two invoice buttons and the record button log an Analytics event first. Each button then
 * starts another activity, and every launch except the explanation page passes its parameters in a
 * Bundle stored under the extra key "bundle".
 */
package com.hikvision.park.admininvoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.cloudpark.R;
import com.hikvision.park.admininvoice.chooserecord.InvoiceOrderChooseListActivity;
import com.hikvision.park.admininvoice.invoicerecord.list.InvoiceRecordListActivity;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.api.bean.request.WebPageRequest;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.util2.UiConfig;
import com.hikvision.park.common.analytics.Analytics;

public class AdminInvoiceActivity extends BaseActivity {

    /**
     * The binding class writes these fields directly as target.mX, so they must not be private.
     */
    @BindView(R.id.invoice_parking_fee_btn)
    Button mInvoiceParkingFeeBtn;
    @BindView(R.id.invoice_bag_fee_btn)
    Button mInvoiceBagFeeBtn;
    @BindView(R.id.invoice_record_btn)
    Button mInvoiceRecordBtn;
    @BindView(R.id.explain_invoice_btn)
    Button mExplainInvoiceBtn;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_admin_invoice);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.admin_invoice));
        // This must run after ButterKnife.bind, because mInvoiceBagFeeBtn is null until the views
        // are bound.
        if (!UiConfig.isBagable()) {
            mInvoiceBagFeeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.invoice_parking_fee_btn)
    public void onInvoiceParkingFeeBtnClicked() {
        Analytics.onEventWithChild(this, "invoice_action_type",
                "\u505c\u8f66\u8d26\u5355\u5f00\u7968\u5165\u53e3");
        // The parking-fee button passes 1 and the bag-fee button passes 2 as the "invoice_busi"
        // value.
        openOrderChooseList(1);
    }

    @OnClick(R.id.invoice_bag_fee_btn)
    public void onInvoiceBagFeeBtnClicked() {
        Analytics.onEventWithChild(this, "invoice_action_type",
                "\u5305\u6708\u8d26\u5355\u5f00\u7968\u5165\u53e3");
        openOrderChooseList(2);
    }

    @OnClick(R.id.invoice_record_btn)
    public void onInvoiceRecordBtnClicked() {
        Analytics.onEvent(this, "invoice_record_list");
        Intent intent = new Intent(this, InvoiceRecordListActivity.class);
        Bundle bundle = new Bundle();
        // The record list reads "invoice_mode" from the nested Bundle, not from a top-level extra.
        bundle.putInt("invoice_mode", 2);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.explain_invoice_btn)
    public void onExplainInvoiceBtnClicked() {
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        // setType returns the request object, so the configured request is passed straight into
        // the "web_info" extra.
        intent.putExtra("web_info", new WebPageRequest().setType(2));
        startActivity(intent);
    }

    /**
     * Both invoice buttons use this method, so their launch differs only in the busi value.
     */
    private void openOrderChooseList(int busi) {
        Intent intent = new Intent(this, InvoiceOrderChooseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("invoice_busi", busi);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

}
