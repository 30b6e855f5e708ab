package com.hikvision.park.main.common;

import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

/**
 * 附近停车场视图
 */
public interface NearbyView extends MvpView {

    /**
     * 展示附近停车场，按距离由近到远
     */
    void showParks(List<ParkInfo> parks);

    /**
     * 附近没有停车场
     */
    void showEmpty();
}
