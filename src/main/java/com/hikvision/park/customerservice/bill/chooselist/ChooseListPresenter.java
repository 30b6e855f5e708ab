/*
 * Loads park records in pages of 20 for one request type and reports them to ChooseListView
 * through a PageLoader callback set in attachView. startLoading must run first, since loadPage and
 * loadMore use the stored requestType.
 */
package com.hikvision.park.customerservice.bill.chooselist;

import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.PageLoader;

import java.util.List;

public class ChooseListPresenter extends BasePresenter<ChooseListView> implements ChooseListMarker {

    // 账单查询方式，2 - 意见反馈
    private int requestType;

    private PageLoader<ParkRecordInfo> pageLoader = new PageLoader<>();
    private String constraintDesc;

    private void loadPage(int pageNo) {
        // The flag passed to requestWithLoading is true only for page 1.
        final boolean showDialog = pageNo == 1;
        requestWithLoading(httpHelper.getFeedBackParkRecords(requestType, pageNo, 20), showDialog, response -> {
            // Stored before onResult, so the page-1 callback hands showBillList this response's
            // footer text.
            constraintDesc = response.getFooterText();
            pageLoader.onResult(response);
        });
    }

    public void startLoading(int requestType, int firstPageNo) {
        this.requestType = requestType;
        loadPage(firstPageNo);
    }

    @Override
    protected void attachView(ChooseListView mvpView) {
        super.attachView(mvpView);
        pageLoader.setCallback(new PageLoader.PageCallback<ParkRecordInfo>() {
            @Override
            public void onDataLoaded(int pageNo, List<ParkRecordInfo> records) {
                // Page 1 builds the list view; other pages only signal a data change.
                if (pageNo == 1) {
                    getMvpView().showBillList(records, constraintDesc);
                } else {
                    getMvpView().showDataChanged();
                }
            }
        });
    }

    public void loadMore() {
        // When no page is left, the view ends load-more instead of asking again.
        if (pageLoader.hasNextPage()) {
            loadPage(pageLoader.getNextPageNo());
        } else {
            getMvpView().showLoadMoreEnd();
        }
    }

}
