/*
 * Loads bag records 20 per page through a PageLoader and drives the bag-list view, along with a
 * two-step cancel flow. loadPage passes each response to the pager, whose callback hands the data
 * to showBagList. loadMore asks the pager whether another page exists, then either requests it or
 * ends loading. Cancelling first fetches a preview, then sends the confirmed cancel and reloads
 * page 1.
 */
package com.hikvision.park.user.bag;

import com.hikvision.park.common.api.bean.BagInfo;
import com.hikvision.park.common.api.bean.request.BagCancelRequest;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.PageLoader;

import java.util.List;

public class UserBagListPresenter extends BasePresenter<UserBagListView> implements
        UserBagContract {

    /**
     * Holds the paging state taken from each response; loadMore relies on its next-page answers.
     */
    private PageLoader<BagInfo> pager;

    public UserBagListPresenter() {
        super();
        pager = new PageLoader<>();
        pager.setCallback(new PageLoader.PageCallback<BagInfo>() {
            @Override
            public void onDataLoaded(int pageNo, List<BagInfo> data) {
                getView().showBagList(data);
            }
        });
    }

    public void loadPage(final int pageNo) {
        // The page size is fixed at 20. The pager, not this method, decides what the view
        // receives.
        request(httpHelper.getBagRecords(pageNo, 20), pageData -> pager.onResult(pageData));
    }

    public void requestCancelPreview(final BagInfo bagInfo) {
        request(httpHelper.getPreviewBagCancel(bagInfo.getBagId()), cancelInfo -> {
            // A null cancelable flag is handled like any value other than 1, so the view shows the
            // cannot-cancel toast.
            if (cancelInfo.getCancelable() != null && cancelInfo.getCancelable() == 1) {
                //显示取消预览对话框
                getView().showCancelPreview(cancelInfo, bagInfo);
            } else {
                getView().showCancelFailed();
            }
        });
    }

    public void cancelBagOrder(Long bagOrderId, Long cancelTime) {
        BagCancelRequest request = new BagCancelRequest();
        request.setBagId(bagOrderId);
        request.setCancelTime(cancelTime);
        // On success the list goes back to page 1, so the cancelled bag appears in its new state.
        request(httpHelper.cancelBag(request), resBean -> {
            getView().showCancelSuccess();
            //刷新列表
            loadPage(1);
        });
    }

    public void loadMore() {
        if (pager.hasNextPage()) {
            loadPage(pager.getNextPageNo());
        } else {
            //加载更多完毕，显示没有更多数据
            getView().onLoadMoreEnd();
        }
    }

}
