/*
 * View contract for the resend screen; adds nothing beyond MvpView.
 */
package com.hikvision.park.admininvoice.invoicerecord.sendinvoiceagain;

import com.hikvision.park.common.base.MvpView;

interface SendInvoiceAgainView extends MvpView {
}
