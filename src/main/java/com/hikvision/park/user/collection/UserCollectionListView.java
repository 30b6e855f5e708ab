/*
 * Callbacks the collection presenter uses to drive the fragment: a first page, refresh and
 * end-of-list signals for paging, and the detail, hint and delete-success actions.
 */
package com.hikvision.park.user.collection;

import com.hikvision.park.common.api.bean.CityGroupInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface UserCollectionListView extends MvpView {

    void onDataAppended();

    void onNoMoreData();

    void onDeleteSuccess();

    void openParkingDetail(int viewPos, Long parkId);

    void showParkingDeleteHint();

    void showCollectionList(List<CityGroupInfo> itemList);

}
