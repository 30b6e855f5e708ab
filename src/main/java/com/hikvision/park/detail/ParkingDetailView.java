package com.hikvision.park.detail;

import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.MvpView;

public interface ParkingDetailView extends MvpView {

    /**
     * 展示停车场详情
     *
     * @param parkInfo 停车场详情信息
     */
    void showParkDetail(ParkInfo parkInfo);

    /**
     * 取消收藏成功
     */
    void onCollectionCanceled();

    /**
     * 收藏成功
     */
    void onCollectionSuccess();

    /**
     * 启动下单界面
     *
     * @param parkInfo 停车场信息
     */
    void launchBagOrder(ParkInfo parkInfo);

    /**
     * 打开导航
     *
     * @param parkName  停车场名称
     * @param latitude  停车场纬度
     * @param longitude 停车场经度
     */
    void openNavi(String parkName, String latitude, String longitude);

    /**
     * 弹出分享框
     *
     * @param parkId   停车场id
     * @param parkName 停车场名称
     * @param shareUrl 分享地址
     */
    void showShareDialog(Long parkId, String parkName, String shareUrl);

    /**
     * Coordinates are already parsed to Double here, unlike openNavi which receives strings.
     */
    void openDisplayLocation(String parkName, Double latitude, Double longitude);
}
