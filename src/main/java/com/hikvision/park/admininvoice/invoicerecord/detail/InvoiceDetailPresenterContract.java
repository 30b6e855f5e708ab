/*
 * Empty contract implemented by InvoiceDetailPresenter; it declares no methods.
 */
package com.hikvision.park.admininvoice.invoicerecord.detail;

interface InvoiceDetailPresenterContract {
}
