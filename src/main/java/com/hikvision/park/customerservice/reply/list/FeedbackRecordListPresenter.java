/*
 * Loads feedback records 20 per page through a PageLoader and tells FeedbackRecordListView what to
 * draw. The PageLoader callback set in attachView shows page 1 as a new list, later pages as a
 * refresh and an empty page as the end of paging, so attachView must run before any result
 * arrives.
 */
package com.hikvision.park.customerservice.reply.list;

import com.hikvision.park.common.api.bean.FeedbackInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.PageLoader;

import java.util.List;

/**
 * <p>
 * 反馈列表Presenter
 */

public class FeedbackRecordListPresenter extends BasePresenter<FeedbackRecordListView>
        implements FeedbackRecordListContract {

    private PageLoader<FeedbackInfo> records = new PageLoader<>();

    public void onRecordClick(int position) {
        // position is an index into the PageLoader's items and must match the row order shown by
        // the adapter.
        getMvpView().openRecordDetail(records.getItems().get(position).getRecordId());
    }

    @Override
    protected void attachView(FeedbackRecordListView mvpView) {
        super.attachView(mvpView);
        records.setCallback(new PageLoader.PageCallback<FeedbackInfo>() {
            @Override
            public void onEmpty(int pageNo) {
                getMvpView().showLoadMoreEnd();
            }

            @Override
            public void onDataLoaded(int pageNo, List<FeedbackInfo> items) {
                if (pageNo == 1) {
                    getMvpView().showRecords(items);
                } else {
                    getMvpView().showLoadMoreComplete();
                }
            }
        });
    }

    public void loadRecords(int pageNo) {
        // 每页 20 条
        requestWithLoading(httpHelper.getFeedbackRecords(pageNo, 20),
                pageNo == 1, result -> records.onResult(result));
    }

    public void loadMore() {
        // When no page is left, no request is made and the view is only told that paging has
        // ended.
        if (records.hasNextPage()) {
            loadRecords(records.getNextPageNo());
        } else {
            getMvpView().showLoadMoreEnd();
        }
    }
}
