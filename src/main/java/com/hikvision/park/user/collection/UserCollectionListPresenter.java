/*
 * Drives the saved-parking list. A PageLoader keeps the loaded items and the page position, and
 * its callback tells the view whether a result is a new list or more rows. Requests go through the
 * base class's request with httpHelper. The success handlers feed the pager, or edit its item list
 * and then ask the view to refresh. Positions from the view index straight into the pager's items.
 */
package com.hikvision.park.user.collection;

import com.hikvision.park.common.api.bean.CityGroupInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.PageLoader;

import java.util.List;

public class UserCollectionListPresenter extends
        BasePresenter<UserCollectionListView> implements
        UserCollectionListContract {

    private final Integer pageSize = 20;

    /**
     * 分页加载
     */
    private PageLoader<CityGroupInfo> pager = new PageLoader<>();

    public UserCollectionListPresenter() {
        pager.setCallback(new PageLoader.PageCallback<CityGroupInfo>() {
            @Override
            public void onDataLoaded(int curPage, List<CityGroupInfo> items) {
                // Page 1 replaces the whole list; every other page only refreshes the existing
                // adapter.
                if (curPage == 1) {
                    getView().showCollectionList(items);
                } else {
                    getView().onDataAppended();
                }
            }
        });
    }

    public void onItemClicked(int pos) {
        CityGroupInfo item = pager.getItems().get(pos);
        if (item.isDeleted()) {
            getView().showParkingDeleteHint();
            return;
        }
        getView().openParkingDetail(pos, item.getParkId());
    }

    public void deleteCollection(Integer pos) {
        CityGroupInfo item = pager.getItems().get(pos);
        // The item is read before the request, so on success that object is removed, not whatever
        // sits at pos by then.
        request(httpHelper.deleteCollectPark(item.getParkId()), respBean -> {
            pager.getItems().remove(item);
            getView().onDataAppended();
            getView().onDeleteSuccess();
        });
    }

    public void loadPage(int pageNo) {
        request(httpHelper.getCollectParks(pageNo, pageSize), result -> {
            pager.onResult(result);
        });
    }

    public void removeItem(int pos) {
        // pos is an int, so List.remove(int) removes by index here rather than by object.
        pager.getItems().remove(pos);
        getView().onDataAppended();
    }

    public void loadMore() {
        if (pager.hasNextPage()) {
            loadPage(pager.getNextPageNo());
        } else {
            getView().onNoMoreData();
        }
    }
}
