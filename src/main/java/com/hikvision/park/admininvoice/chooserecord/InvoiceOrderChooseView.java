/*
 * Callbacks the presenter uses to drive the record-choosing screen: drawing records and totals,
 * repainting after taps, warnings, and opening the invoice page.
 */
package com.hikvision.park.admininvoice.chooserecord;

import com.hikvision.park.common.api.bean.BillInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface InvoiceOrderChooseView extends MvpView {

    void showCannotChooseToast();

    void refreshList();

    void showRecords(List<BillInfo> records);

    void updateTotal(int countTotal, int amountTotal);

    void openInvoicePage(String url);

    void showLoadError();

}
