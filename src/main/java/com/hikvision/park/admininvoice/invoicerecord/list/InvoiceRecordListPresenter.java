/*
 * Loads invoice records page by page, 20 per request, and feeds each response into a PageLoader.
 * The loader's callback, registered in attachView, sends page 1 to showInvoices, later pages to
 * refreshList and empty pages to showLoadMoreEnd. loadMore asks the loader for the next page
 * number, or ends loading when none is left, so attachView must run before any response arrives.
 */
package com.hikvision.park.admininvoice.invoicerecord.list;

import com.hikvision.park.common.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.PageLoader;

import java.util.List;

public class InvoiceRecordListPresenter extends BasePresenter<InvoiceRecordListView> implements InvoiceRecordListPresenterContract {

    private static final Integer PAGE_SIZE = 20;

    private PageLoader<InvoiceInfo> loader = new PageLoader<>();

    public void loadPage(int pageNo) {
        request( httpHelper.getInvoiceRecords(pageNo, PAGE_SIZE.intValue()), result -> {
                loader.onResult(result);
        });
    }

    @Override
    protected void attachView(InvoiceRecordListView view) {
        super.attachView(view);
        loader.setCallback(new PageLoader.PageCallback<InvoiceInfo>() {
            @Override
            public void onEmpty(int pageNo) {
                getView().showLoadMoreEnd();
            }

            @Override
            public void onDataLoaded(int pageNo, List<InvoiceInfo> infos) {
                if (pageNo == 1) {
                    getView().showInvoices(infos);
                } else {
                    getView().refreshList();
                }
            }
        });
    }

    public void loadMore() {
        if (loader.hasNextPage()) {
            loadPage(loader.getNextPageNo());
        } else {
            // 加载更多结束
            getView().showLoadMoreEnd();
        }
    }

}
