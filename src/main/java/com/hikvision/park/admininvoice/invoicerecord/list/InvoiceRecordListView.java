/*
 * Calls the list presenter makes: showInvoices for page 1, refreshList for later pages, and
 * showLoadMoreEnd when paging stops.
 */
package com.hikvision.park.admininvoice.invoicerecord.list;

import com.hikvision.park.common.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface InvoiceRecordListView extends MvpView {

    void showInvoices(List<InvoiceInfo> infos);

    void showLoadMoreEnd();

    void refreshList();

}
