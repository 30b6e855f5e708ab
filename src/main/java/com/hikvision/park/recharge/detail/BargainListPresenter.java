/*
 * Loads balance transactions page by page and turns them into BargainDetail rows for
 * BargainListView. loadPage sends the request and hands the result to a PageLoader. The PageLoader
 * callback, registered only in attachView, converts each page, appends it to one shared list and
 * pushes that list to the view. loadMore asks the PageLoader for the next page number.
 */
package com.hikvision.park.recharge.detail;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.park.common.api.bean.BargainInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.PageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 详细交易记录的内容
 */

public class BargainListPresenter extends BasePresenter<BargainListView> implements BargainPresenter {
    /**
     * 交易记录列表，分页拉取，每页20条
     */
    private List<BargainDetail> bargainDetails = new ArrayList<>();
    private PageLoader<BargainInfo> pageLoader = new PageLoader<>();

    /**
     * Returns an empty list for null input, so a page without a body adds no rows.
     */
    private List<BargainDetail> convertToDetails(List<BargainInfo> list) {
        List<BargainDetail> details = new ArrayList<>();
        if (list != null) {
            for (BargainInfo info : list) {
                BargainDetail detail = new BargainDetail();
                detail.subtitle.set(info.getBargainTime());
                detail.title.set(info.getBargainType());
                detail.orderNo.set(info.getOrderNo());
                detail.price.set(info.getBargainAmount());
                // Keeps only the digits of the month text, for example "2020年07月" gives 202007.
                detail.timeDigits.set(Integer.valueOf(StringUtils.getDigitsFromText(info.getBargainMonth())));
                detail.headerTitle.set(info.getBargainMonth());
                // status carries the balance in yuan, or an empty string when no balance came with
                // the record.
                detail.status.set(info.getBalance() == null ? "" : AmountUtils.fen2yuan(info.getBalance()));
                details.add(detail);
            }
        }
        return details;
    }

    public void loadPage(int pageNo) {
        request(httpHelper.getBalanceBargains(pageNo, 20),
                bargainInfoDataPage -> pageLoader.onResult(bargainInfoDataPage));
    }

    @Override
    protected void attachView(BargainListView view) {
        super.attachView(view);
        pageLoader.setCallback(new PageLoader.PageCallback<BargainInfo>() {
            @Override
            public void onEmpty(int pageNo) {
                getView().showLoadError();
            }

            @Override
            public void onDataLoaded(int pageNo, List<BargainInfo> data) {

            }

            @Override
            public void onPageLoaded(int pageNo, List<BargainInfo> list) {
                List<BargainDetail> details = convertToDetails(list);
                if (pageNo == 1) {
                    // Page 1 clears the list first, so a refresh replaces the rows instead of
                    // appending duplicates.
                    bargainDetails.clear();
                }
                bargainDetails.addAll(details);
                // The same list object is passed on every page, which the fragment's single
                // adapter relies on when it only calls notifyDataSetChanged.
                getView().showBargainList(bargainDetails);
            }
        });
    }

    public void loadMore() {
        // When no page remains, the view is told through showLoadError. That call is guarded in
        // case the view is no longer attached.
        if (pageLoader.hasNextPage()) {
            loadPage(pageLoader.getNextPageNo());
        } else if (getView() != null) {
            getView().showLoadError();
        }
    }
}
