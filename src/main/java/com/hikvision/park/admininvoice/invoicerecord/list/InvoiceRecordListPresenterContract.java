/*
 * Empty contract implemented by InvoiceRecordListPresenter; it declares no methods.
 */
package com.hikvision.park.admininvoice.invoicerecord.list;

interface InvoiceRecordListPresenterContract {
}
