/*
 * Loads invoiceable parking or bag records page by page through a PageLoader, and enforces the
 * rule that all chosen records share one group. chooseRecord toggles a record, recomputes the
 * count and amount over every loaded item, and enables only the items of the chosen group.
 * createInvoice sends the chosen bill numbers with the first chosen record's dealer and group,
 * then hands the returned URL to the view. setRecordType has to be called before loadPage, because
 * an unknown type sends no request.
 */
package com.hikvision.park.admininvoice.chooserecord;

import android.text.TextUtils;

import com.hikvision.park.common.api.bean.BillInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.PageLoader;

import java.util.ArrayList;
import java.util.List;

public class InvoiceOrderChoosePresenter extends BasePresenter<InvoiceOrderChooseView>
        implements InvoiceOrderChooseContract {

    /**
     * Holds the loaded items that chooseRecord and createInvoice scan, and tracks which page comes
     * next.
     */
    private PageLoader<BillInfo> pageLoader;
    private int recordType;
    // "-1" means no record is chosen, so every group is selectable
    private String chosenGroupId = "-1";

    InvoiceOrderChoosePresenter() {
        pageLoader = new PageLoader<>();
        pageLoader.setCallback(new PageLoader.PageCallback<BillInfo>() {
            @Override
            public void onEmpty(int pageNo) {
                getMvpView().showLoadError();
            }

            @Override
            public void onDataLoaded(int pageNo, List<BillInfo> data) {
                // New page items are enabled when nothing is chosen or when they belong to the
                // chosen group, so later pages keep the single-group rule.
                for (BillInfo billInfo : data) {
                    boolean enable = TextUtils.equals(chosenGroupId, "-1")
                            || TextUtils.equals(chosenGroupId, billInfo.getGroupId());
                    billInfo.setEnable(enable);
                }
                getMvpView().showRecords(data);
                // The totals are reset only when nothing is chosen, so an existing selection's
                // totals stay on screen while more pages load.
                if (TextUtils.equals(chosenGroupId, "-1")) {
                    getMvpView().updateTotal(0, 0);
                }
            }
        });
    }

    private void loadBillRecords(int pageNo) {
        // Requests 20 records per page; each result goes to the page loader, which then calls
        // onDataLoaded or onEmpty.
        request(httpHelper.getInvoiceableParkingBills(pageNo, 20), result -> pageLoader.onResult(result));
    }

    private void loadBagRecords(int pageNo) {
        request(httpHelper.getInvoiceableBagBills(pageNo, 20), result -> pageLoader.onResult(result));
    }

    public void loadPage(int pageNo) {
        if (pageNo == 1) {
            chosenGroupId = "-1";
        }
        // 1: parking fee records, 2: bag records
        switch (recordType) {
            case 1: {
                loadBillRecords(pageNo);
                break;
            }
            case 2: {
                loadBagRecords(pageNo);
                break;
            }
            default:
                break;
        }
    }

    public void loadMore() {
        if (pageLoader.hasNextPage()) {
            loadPage(pageLoader.getNextPageNo());
        } else {
            if (getMvpView() != null) {
                getMvpView().showLoadError();
            }
        }
    }


    public void chooseRecord(int position) {
        // Positions beyond the loaded items are ignored.
        if (position > pageLoader.getItems().size() - 1) {
            return;
        }
        final BillInfo record = pageLoader.getItems().get(position);
        if (!record.isEnable()) {
            getMvpView().showCannotChooseToast();
            return;
        }
        if (record.isChoose()) {
            record.setChoose(false);
        } else {
            record.setChoose(true);
        }
        int countTotal = 0;
        int amountTotal = 0;
        // Other groups are disabled, so every chosen item belongs to one group, and taking the
        // group of whichever chosen item comes last is enough.
        for (BillInfo item : pageLoader.getItems()) {
            if (item.isChoose()) {
                chosenGroupId = item.getGroupId();
                countTotal++;
                amountTotal += item.getInvoiceAmount();
            }
        }
        // With nothing chosen, the group resets and every item becomes selectable again. For
        // example, unticking the only chosen record of group A re-enables the records of all
        // groups.
        if (countTotal == 0) {
            chosenGroupId = "-1";
        }
        for (BillInfo item : pageLoader.getItems()) {
            if (countTotal > 0 && !TextUtils.equals(chosenGroupId, item.getGroupId())) {
                item.setEnable(false);
            } else {
                item.setEnable(true);
            }
        }
        getMvpView().updateTotal(countTotal, amountTotal);
        getMvpView().refreshList();
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void createInvoice() {
        List<String> billNoList = new ArrayList<>();
        String dealerId = null;
        String groupId = null;
        // Dealer and group come from the first chosen record. Selection rules keep every chosen
        // record in that group.
        for (BillInfo item : pageLoader.getItems()) {
            if (item.isChoose()) {
                if (billNoList.isEmpty()) {
                    dealerId = item.getDealerId();
                    groupId = item.getGroupId();
                }
                billNoList.add(item.getBillNo());
            }
        }
        // Nothing is sent when no record is chosen.
        if (billNoList.isEmpty()) {
            return;
        }
        request(httpHelper.getInvoiceUrl(recordType, dealerId, groupId, billNoList),
                result -> getMvpView().openInvoicePage(result.getStringValue()));
    }

}
