/*
 * Declares no members; SendInvoiceAgainPresenter implements it for the resend screen.
 */
package com.hikvision.park.admininvoice.invoicerecord.sendinvoiceagain;

interface SendInvoiceAgainApi {
}
