/*
 * Shows a screen for resending an invoice to an email address. onCreate reads the InvoiceInfo
 * argument, which onCreateView and the send click then use without null checks. The view prefills
 * the invoice's email, and a tap forwards the trimmed address plus the invoice id to the
 * presenter. After each edit, the send button is enabled only when the trimmed text is non-empty.
 */
package com.hikvision.park.admininvoice.invoicerecord.sendinvoiceagain;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.hikvision.cloudpark.R;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.BaseMvpFragment;

public class SendInvoiceAgainFragment extends BaseMvpFragment<SendInvoiceAgainPresenter>
        implements SendInvoiceAgainView {

    private InvoiceInfo invoice;

    @Override
    public SendInvoiceAgainPresenter createPresenter() {
        return new SendInvoiceAgainPresenter();
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must pass a Serializable InvoiceInfo under the "invoiceInfo" key; a missing
        // invoice or invoice id throws here at creation rather than later in the view code.
        invoice = (InvoiceInfo) getArguments().getSerializable("invoiceInfo");
        if (invoice == null || invoice.getInvoiceId() == null) {
            throw new RuntimeException("invoice or invoice id is null!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_invoice_again, container, false);
        final AdvancedEditText emailEditText = (AdvancedEditText) rootView.findViewById(R.id.email_address_et);
        final Button sendButton = (Button) rootView.findViewById(R.id.send_invoice_again_btn);
        emailEditText.setText(invoice.getEmail());
        // Focus lands on the email field with the cursor placed before the prefilled address.
        emailEditText.requestFocus();
        emailEditText.setSelection(0);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the address sent is whatever the user edited,
                // with surrounding spaces removed.
                presenter.sendInvoiceAgain(emailEditText.getText().toString().trim(), invoice.getInvoiceId());
            }
        });
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, matching the trimmed value the click
                // handler sends.
                sendButton.setEnabled(!TextUtils.isEmpty(emailEditText.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.send_invoice_again));
    }
}
