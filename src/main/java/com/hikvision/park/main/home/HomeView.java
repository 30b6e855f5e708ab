/*
 * Callbacks the home presenter drives: the advert banner, unread count and two park-record panels.
 * showRecordList hands over a list that is later refilled before showMultipleRecords is called.
 */
package com.hikvision.park.main.home;

import com.hikvision.park.common.api.bean.AdvertInfo;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.main.common.NearbyView;

import java.util.List;

/**
 *  首頁
 */
public interface HomeView extends NearbyView {

    void showAdvertisement(AdvertInfo advertInfo);

    void showAdvertisements(List<AdvertInfo> advertisements);

    /**
     * 有无广告数据
     */
    void showNoAdvertisement();

    /**
     * Receives the unread message count.
     */
    void showUnreadMessageCount(int count);


    void showTypeTwoList(List<ParkRecordInfo> records);


    void showNoTypeTwoRecords();

    void hideParkingBills();

    void showSingleRecord(ParkRecordInfo parkOrderInfo);

    void showRecordList(List<ParkRecordInfo> typeOneRecords);

    void showMultipleRecords();

}
