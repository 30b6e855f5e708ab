/*
 * Shows one invoice's details. The invoice and the invoice mode arrive as arguments. loadData asks
 * the presenter to fetch a fresh copy by group and invoice id, and showInvoice fills the views
 * from that copy and keeps it as the current invoice. Depending on the mode, the resend button
 * then opens either the email resend fragment in the same container or a web page at the invoice's
 * resend URL. onCreate rejects bad arguments before any view or request exists.
 */
package com.hikvision.park.admininvoice.invoicerecord.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.widget.ComposeTextView;
import com.hikvision.park.admininvoice.InvoiceWebViewActivity;
import com.hikvision.park.admininvoice.invoicerecord.sendinvoiceagain.SendInvoiceAgainFragment;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.BaseMvpFragment;

public class InvoiceDetailFragment extends BaseMvpFragment<InvoiceDetailPresenter> implements InvoiceDetailView {

    /**
     * 1 means email invoicing, and every other accepted value takes the non-email branches. It is
     * set once in onCreate.
     */
    private int invoiceMode;
    /**
     * Starts as the list record passed in and is replaced by the server copy in showInvoice; the
     * resend button reads whichever is current.
     */
    private InvoiceInfo invoice;
    /**
     * Inflated in onCreateView; showInvoice looks up every view through it, so it must run after
     * the view exists.
     */
    private View rootView;

    private Button sendAgainButton;

    @Override
    public InvoiceDetailPresenter createPresenter() {
        return new InvoiceDetailPresenter();
    }

    @Override
    public boolean loadData() {
        // The argument invoice supplies only the group and invoice ids; the result arrives later
        // in showInvoice.
        presenter.loadInvoice(invoice);
        return false;
    }

    @Override
    public void showInvoice(InvoiceInfo invoiceInfo) {
        // Stored before the state checks, so even a response with a null or unknown state becomes
        // the invoice the resend button uses.
        invoice = invoiceInfo;
        TextView stateTv = rootView.findViewById(R.id.invoice_state_tv);

        // A null state ends rendering here, and nothing below, including the detail layout, is
        // made visible.
        if( invoiceInfo.getInvoiceState() == null ){
            PLog.e("get invoice from msp,the info state is null!");
            return ;
        }

        // 1: 开票中, 2: 开票成功, 3: 开票失败
        if( invoiceInfo.getInvoiceState() == 3 ){
            stateTv.setText( getString(R.string.invoice_status_fail));
            stateTv.setBackgroundResource( R.color.invoice_status_faile_bg_color);
        }else if( invoiceInfo.getInvoiceState() == 2 ){
            stateTv.setText( getString(R.string.invoice_status_success));

            stateTv.setBackgroundResource( R.color.invoice_status_success_bg_color);
            rootView.findViewById(R.id.invoice_check_layout).setVisibility(View.VISIBLE);
            TextView invoiceTime = rootView.findViewById(R.id.invoice_issue_time_tv);
            invoiceTime.setText( invoiceInfo.getInvoiceCompleteTime());
            rootView.findViewById(R.id.invoice_check_interval_view).setVisibility(View.VISIBLE);
            TextView checkInvoiceTV = rootView.findViewById(R.id.check_invoice_tv);
            checkInvoiceTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            sendAgainButton.setVisibility(View.VISIBLE);
        }else if( invoiceInfo.getInvoiceState() == 1) {
            stateTv.setText(getString(R.string.invoice_status_process));
            stateTv.setBackgroundResource( R.color.invoice_status_process_bg_color);
        }else{
            // Any state other than 1, 2 or 3 is logged and, like null, skips the detail section.
            PLog.e("get invoice from msp,the info state illegal!");
            return ;
        }

        LinearLayout invoiceDetailLayout = rootView.findViewById(R.id.invoice_detail_layout);
        invoiceDetailLayout.setVisibility(View.VISIBLE);

        ComposeTextView invoiceEmailTv = rootView.findViewById(R.id.invoice_email_tv);
        // 收票邮箱
        ComposeTextView invoiceEmailTitleTv = rootView.findViewById(R.id.invoice_email_title_tv);
        LinearLayout receivingLayout = rootView.findViewById(R.id.receiving_information_layout);
        // Mode 1 shows the receiving email and the receiving-information block, and every other
        // mode hides them, so one layout serves both modes.
        if( invoiceMode == 1 ){
            // 邮箱开票时显示收票邮箱
            invoiceEmailTv.setMText(invoiceInfo.getEmail());
            invoiceEmailTitleTv.setMText( getString(R.string.email_address_colon));
            invoiceEmailTv.setVisibility(View.VISIBLE);
            invoiceEmailTitleTv.setVisibility(View.VISIBLE);

            receivingLayout.setVisibility(View.VISIBLE);

        }else{
            invoiceEmailTv.setVisibility(View.GONE);
            invoiceEmailTitleTv.setVisibility(View.GONE);
            receivingLayout.setVisibility(View.GONE);
        }

        ComposeTextView invoiceTitleTv = rootView.findViewById(R.id.invoice_title_tv);
        invoiceTitleTv.setMText(invoiceInfo.getInvoiceTitle());

        ComposeTextView invoiceTitleTitleTv = rootView.findViewById(R.id.invoice_title_title_tv);
        invoiceTitleTitleTv.setMText( getString(R.string.invoice_title_colon));

        TextView invoiceContentTv = rootView.findViewById(R.id.invoice_content_tv);
        invoiceContentTv.setText( invoiceInfo.getInvoiceContent());

        TextView invoiceAmountTv = rootView.findViewById(R.id.invoice_amount_tv);
        invoiceAmountTv.setText( getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan( Long.valueOf(invoiceInfo.getInvoiceAmount())))
        );

        TextView invoiceTypeTv = rootView.findViewById(R.id.invoice_title_type_tv);
        invoiceTypeTv.setText( invoiceInfo.getInvoiceTitleTypeText());

        TextView invoiceTimeTv = rootView.findViewById(R.id.invoice_request_time_tv);
        invoiceTimeTv.setText( invoiceInfo.getRequestTime());

        LinearLayout invoiceTaxLayout = rootView.findViewById(R.id.invoice_tax_layout);
        TextView invoiceTaxNoTv = rootView.findViewById(R.id.invoice_tax_tv);

        // TextUtils.isEmpty treats null and "" alike, so the tax row appears only when a taxpayer
        // id exists; the text is set either way.
        invoiceTaxLayout.setVisibility( TextUtils.isEmpty(invoiceInfo.getTaxpayerId())
                ? View.GONE : View.VISIBLE
        );
        invoiceTaxNoTv.setText( invoiceInfo.getTaxpayerId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // These keys must match what the list screen puts in: "invoiceInfo" and "invoice_mode".
        invoice = (InvoiceInfo) bundle.getSerializable("invoiceInfo");
        invoiceMode = bundle.getInt("invoice_mode", -1);
        // -1 is the default for a missing "invoice_mode". A missing mode, invoice or invoice id
        // therefore fails here rather than during loading or a later click.
        if( invoice == null || invoice.getInvoiceId() == null || invoiceMode == -1){
            throw new RuntimeException("invoice , invoice id or invoice mode is error!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invoice_detail, container, false);

        sendAgainButton = rootView.findViewById(R.id.send_invoice_again_btn);
        sendAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(getActivity(), "invoice_resend_action");

                // Email mode swaps this fragment for SendInvoiceAgainFragment in ui_container, and
                // addToBackStack(null) lets the back key return to this detail screen.
                if( invoiceMode == 1){
                    // 若为邮箱开票
                    Fragment fragment = new SendInvoiceAgainFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("invoiceInfo", invoice);
                    fragment.setArguments(bundle);

                    FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.ui_container,fragment);
                    ft.addToBackStack(null);
                    ft.commit();

                }else{
                    // Other modes open InvoiceWebViewActivity with the current invoice's resend
                    // URL and the resend title.
                    Intent intent = new Intent( getActivity(), InvoiceWebViewActivity.class);
                    intent.putExtra( "invoice_url", invoice.getResendInvoiceURL());
                    intent.putExtra( "title", getString(R.string.send_invoice_again));
                    startActivity(intent);
                }

            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back after returning from the resend fragment or
        // web page.
        setToolbarTitle( getString(R.string.invoice_detail));
    }
}
