/*
 * Shows an invoice summary for the user to confirm before it is issued. The invoice data comes
 * from the "invoiceInfo" argument and is required. The result listener is taken from the parent
 * fragment, or failing that from the hosting activity. The layout changes with the title type:
 * type 2 is shown as personal, with a hint and no taxpayer field, and any other value is shown as
 * a company with its taxpayer ID. Both buttons report the choice before dismissing.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.widget.ComposeTextView;
import com.hikvision.park.common.api.bean.InvoiceInfo;

public class InvoiceDialog extends BaseDialogFragment {

    private InvoiceInfo invoiceInfo;
    private InvoiceConfirmListener listener;

    public InvoiceDialog() {
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.FullWindowDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invoiceInfo = (InvoiceInfo) getArguments().getSerializable("invoiceInfo");
        if (invoiceInfo == null) {
            throw new RuntimeException("invoiceInfo is null!");
        }
        // The parent fragment wins over the activity when both implement the listener. If neither
        // does, the buttons just close the dialog.
        if (getParentFragment() instanceof InvoiceConfirmListener) {
            listener = (InvoiceConfirmListener) getParentFragment();
        } else if (getActivity() instanceof InvoiceConfirmListener) {
            listener = (InvoiceConfirmListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_invoice_ensure, container, false);
        // Title type 2 is treated as personal; every other value is shown as a company.
        boolean isPersonal = invoiceInfo.getInvoiceTitleType() == 2;
        rootView.<LinearLayout>findViewById(R.id.invoice_personal_hint_layout)
                .setVisibility(isPersonal ? View.VISIBLE : View.GONE);
        // The amount is narrowed to int, then widened to long and formatted by
        // AmountUtils.fen2yuan inside the currency string.
        rootView.<TextView>findViewById(R.id.invoice_amount_tv).setText(
                getString(R.string.yuan, AmountUtils.fen2yuan(
                        Long.valueOf(invoiceInfo.getInvoiceAmount().intValue()))));
        rootView.<TextView>findViewById(R.id.invoice_type_tv).setText(
                getString(isPersonal ? R.string.personal : R.string.company));
        rootView.<ComposeTextView>findViewById(R.id.invoice_title_tv).setMText(invoiceInfo.getInvoiceTitle());
        rootView.<ComposeTextView>findViewById(R.id.invoice_title_title_tv).setMText(getString(R.string.invoice_title_colon));
        rootView.<ComposeTextView>findViewById(R.id.invoice_email_tv).setMText(invoiceInfo.getEmail());
        rootView.<ComposeTextView>findViewById(R.id.invoice_email_title_tv).setMText(getString(R.string.email_address_colon));
        LinearLayout invoiceTaxLayout = rootView.findViewById(R.id.invoice_tax_layout);
        // Personal invoices hide the taxpayer field; companies show the taxpayer ID as given.
        if (isPersonal) {
            invoiceTaxLayout.setVisibility(View.GONE);
        } else {
            rootView.<TextView>findViewById(R.id.invoice_tax_tv).setText(invoiceInfo.getTaxpayerId());
        }
        rootView.<Button>findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before dismiss, so it runs while the dialog is still
                // attached.
                if (listener != null) {
                    listener.onInvoiceResult(false);
                }
                dismiss();
            }
        });
        rootView.<Button>findViewById(R.id.positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInvoiceResult(true);
                }
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dismissDialog) {
        super.onDismiss(dismissDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface InvoiceConfirmListener {

        void onInvoiceResult(boolean result);
    }
}
