/*
 * Presenter for the resend-invoice screen; attachView and detachView only delegate to
 * BasePresenter, and sendInvoiceAgain takes the trimmed email and invoice id the fragment passes.
 */
package com.hikvision.park.admininvoice.invoicerecord.sendinvoiceagain;

import com.hikvision.park.common.base.BasePresenter;

public class SendInvoiceAgainPresenter extends BasePresenter<SendInvoiceAgainView>
        implements SendInvoiceAgainApi {

    @Override
    protected void detachView() {
        super.detachView();
    }

    @Override
    protected void attachView(SendInvoiceAgainView v) {
        super.attachView(v);
    }

    public void sendInvoiceAgain(String email, String invoiceId) {

    }
}
