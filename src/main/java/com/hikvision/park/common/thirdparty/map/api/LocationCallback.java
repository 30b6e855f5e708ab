package com.hikvision.park.common.thirdparty.map.api;

import com.hikvision.park.common.third.map.bean.CommonAddress;
import com.hikvision.park.common.third.map.bean.CommonLatLng;

/**
 * 定位结果回调
 */
public interface LocationCallback {

    /**
     * 定位成功
     *
     * @param latLng  定位到的经纬度
     * @param address 定位到的地址
     */
    void onLocationSuccess(CommonLatLng latLng, CommonAddress address);

    /**
     * 定位失败
     *
     * @param errorTip 失败信息，可能为空
     */
    void onLocationFailed(String errorTip);
}
