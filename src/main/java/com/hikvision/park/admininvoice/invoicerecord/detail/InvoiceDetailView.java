/*
 * Single callback the detail presenter uses to hand the fetched invoice to the screen.
 */
package com.hikvision.park.admininvoice.invoicerecord.detail;

import com.hikvision.park.common.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.MvpView;

interface InvoiceDetailView extends MvpView {

    void showInvoice(InvoiceInfo invoice);

}
