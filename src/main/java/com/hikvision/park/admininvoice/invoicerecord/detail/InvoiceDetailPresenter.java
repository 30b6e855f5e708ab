/*
 * Fetches one invoice's detail by its group id and invoice id through the shared request helper,
 * then hands the server's copy to the view's showInvoice.
 */
package com.hikvision.park.admininvoice.invoicerecord.detail;

import com.hikvision.park.common.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.BasePresenter;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView> implements InvoiceDetailPresenterContract {

    @Override
    protected void attachView(InvoiceDetailView view) {
        super.attachView(view);
    }

    public void loadInvoice(InvoiceInfo invoice){
        request(httpHelper.getInvoiceDetail( invoice.getGroupId(), invoice.getInvoiceId()), invoiceInfo -> {
            getView().showInvoice( invoiceInfo);
        });

    }

}
