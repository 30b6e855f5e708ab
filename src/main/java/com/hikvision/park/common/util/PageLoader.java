/*
 * Merges successive paged DataBean responses into one cached list and reports each step through a
 * PageCallback. The caller requests getNextPageNo, passes each response to onResult, and stops
 * when hasNextPage turns false; page number and total pages come from each response. A no-op
 * callback is installed by default, so onResult can run before setCallback.
 */
package com.hikvision.park.common.util;

import com.cloud.api.bean.BaseBean;

import app.network.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析网络返回数据，判断是否有下一页等
 */

public class PageLoader<T extends BaseBean> {
    private int pageNo = 0;
    /**
     * Starts at the maximum so that hasNextPage is true before any response arrives.
     */
    private int totalPages = Integer.MAX_VALUE;
    private int previousPageNo;
    private List<T> items;
    private PageCallback<T> callback = new PageCallback<T>() {
        @Override
        public void onEmpty(int pageNo) {

        }

        @Override
        public void onDataLoaded(int pageNo, List<T> items) {

        }
    };


    public static abstract class PageCallback<T> {
        public abstract void onDataLoaded(int pageNo, List<T> items);

        public void onEmpty(int pageNo) {
        }

        public void onPageLoaded(int pageNo, List<T> items) {

        }

        public void onPageSkipped(int pageNo, int previousPageNo) {

        }

    }

    private void setPageInfo(int pageNo, int totalPages) {
        // A page number of 0 is treated as page 1, so that response counts as the first page and
        // clears the cache.
        if (pageNo == 0) {
            pageNo = 1;
        }
        previousPageNo = this.pageNo;
        this.pageNo = pageNo;
        this.totalPages = totalPages;
    }

    private boolean isFirstPage() {
        return pageNo == 1;
    }

    /**
     * 返回当前全部缓存列表
     */
    public List<T> getItems() {
        return items;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setCallback(PageCallback<T> callback) {
        this.callback = callback;
    }

    public void onResult(DataBean<? extends T> data) {
        if (data.getList() == null) {
            // A null list reports onEmpty for page 1 and leaves page state untouched, so
            // getNextPageNo is unchanged.
            callback.onEmpty(1);
            return;
        }

        updatePageInfo(data);

        // onPageLoaded receives a copy holding only this page, separate from the accumulated
        // items.
        List<T> tempList = new ArrayList<>(data.getList());
        callback.onPageLoaded(pageNo, tempList);

        if (items == null) {
            items = new ArrayList<>(data.getList());
        }

        // Fires when this page does not follow the previous one, e.g. previous page 2 and now page
        // 4, or page 1 reloaded after page 3.
        if (pageNo != previousPageNo + 1) {
            callback.onPageSkipped(pageNo, previousPageNo);
        }

        // Page 1 replaces everything cached, which is how a refresh discards the older pages.
        if (isFirstPage()) {
            items.clear();
        }
        items.addAll(data.getList());

        callback.onDataLoaded(pageNo, items);

        if (data.getList().isEmpty()) {
            callback.onEmpty(pageNo);
        }
    }


    private void updatePageInfo(DataBean<? extends T> data) {
        setPageInfo(data.getPageNo(), data.getTotalPage());
    }

    public int getNextPageNo() {
        return pageNo + 1;
    }

    public boolean hasNextPage() {
        return pageNo < totalPages;
    }

}
