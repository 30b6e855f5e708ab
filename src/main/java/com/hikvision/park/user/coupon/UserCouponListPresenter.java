/*
 * Loads the three coupon lists, each through its own PageLoader, which keeps the page position and
 * the items. Every load calls getUserCoupons with the pager's next page, 20 per page and a list
 * type: 1 usable, 2 used, 3 expired. The result goes to that pager. Its ListLoadCallback, set in
 * attachView, turns page 1 into a new list on the view and any later page into an append signal.
 * The loadMore methods either fetch the next page or report that none is left.
 */
package com.hikvision.park.user.coupon;

import com.hikvision.park.common.api.bean.CouponInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.PageLoader;

import java.util.List;

/**
 * 用户我的优惠券列表Presenter层
 *
 */
public class UserCouponListPresenter extends BasePresenter<UserCouponListView>
        implements UserCouponListContract {

    private static final Integer PAGE_SIZE = 20;

    private PageLoader<CouponInfo> usablePager = new PageLoader<>();

    private PageLoader<CouponInfo> usedPager = new PageLoader<>();

    private PageLoader<CouponInfo> expiredPager = new PageLoader<>();

    @Override
    protected void attachView(UserCouponListView view) {
        super.attachView(view);
        // Each callback gets the same type number its pager's requests send, and it uses that
        // number to pick the view method.
        usablePager.setCallback(new ListLoadCallback(1));
        usedPager.setCallback(new ListLoadCallback(2));
        expiredPager.setCallback(new ListLoadCallback(3));
    }

    /**
     * Page 0 makes each tab's next request start again from the first page.
     */
    public void resetPages() {
        usablePager.setPageNo(0);
        usedPager.setPageNo(0);
        expiredPager.setPageNo(0);
    }

    public void loadExpired() {
        request(httpHelper.getUserCoupons(expiredPager.getNextPageNo(),
                PAGE_SIZE, 3), result -> {
            expiredPager.onResult(result);
        });
    }

    public void loadUsable() {
        request(httpHelper.getUserCoupons(usablePager.getNextPageNo(),
                PAGE_SIZE, 1), result -> {
            usablePager.onResult(result);
        });
    }

    public void loadUsed() {
        request(httpHelper.getUserCoupons(usedPager.getNextPageNo(),
                PAGE_SIZE, 2), result -> {
            usedPager.onResult(result);
        });
    }

    class ListLoadCallback extends PageLoader.PageCallback<CouponInfo> {

        /**
         * 1, 2 or 3, the same list type its pager's requests send.
         */
        private int listType;

        ListLoadCallback(int listType) {
            this.listType = listType;
        }

        @Override
        public void onDataLoaded(int curPage, List<CouponInfo> items) {
            // Page 1 creates the tab's list. A listType outside 1 to 3 matches no case and does
            // nothing.
            if (curPage == 1) {
                switch (listType) {
                    case 1:
                        getView().showUsableList(items);
                        break;
                    case 2:
                        getView().showUsedList(items);
                        break;
                    case 3:
                        getView().showExpiredList(items);
                        break;
                }
            } else {
                switch (listType) {
                    case 1:
                        getView().onUsableAppended();
                        break;
                    case 2:
                        getView().onUsedAppended();
                        break;
                    case 3:
                        getView().onExpiredAppended();
                        break;
                }
            }
        }

    }

    public void loadMoreExpired() {
        // With no further page, the view ends this list's load-more instead of the presenter
        // sending another request.
        if (expiredPager.hasNextPage()) {
            loadExpired();
        } else {
            getView().onExpiredNoMore();
        }
    }

    public void loadMoreUsable() {
        if (usablePager.hasNextPage()) {
            loadUsable();
        } else {
            getView().onUsableNoMore();
        }
    }

    public void loadMoreUsed() {
        if (usedPager.hasNextPage()) {
            loadUsed();
        } else {
            getView().onUsedNoMore();
        }
    }

}
