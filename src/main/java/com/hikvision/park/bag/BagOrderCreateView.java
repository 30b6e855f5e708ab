package com.hikvision.park.bag;

import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.TimeRangeInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

/**
 * The presenter calls these without null checks, so they must only run while the view is attached.
 */
interface BagOrderCreateView extends MvpView {

    /**
     * 设置收费停车场订单支付按钮
     *
     * @param enable
     */
    void setPayEnabled(boolean enable);

    /**
     * 选择套餐弹框
     *
     * @param packageList
     * @param position
     */
    void showPackageChooser(List<TimeRangeInfo> packageList, int position);

    /**
     * 显示选中的时间
     *
     * @param startTime
     * @param endTime
     * @param useAfterEndTime
     */
    void showTimeText(String startTime, String endTime, boolean useAfterEndTime);


    /**
     * Called only when the package has a valid min and max start time.
     */
    void showSelectedTimeRange(String minStartTime, String maxStartTime, String selectedTime);


    void showSelectedPackage(TimeRangeInfo timeRangeInfo);

    /**
     * 展示车牌
     *
     * @param plateNos
     */
    void showPlateNumbers(List<PlateInfo> plateNos);

    /**
     * 显示套餐
     *
     * @param packages
     */
    void showPackages(List<TimeRangeInfo> packages);

    /**
     * 清除选择的时间
     */
    void clearTimes();

    /**
     * 无车牌
     */
    void showNoPlates();

    /**
     * 跳转到停车场套餐列表页面
     *
     * @param parkId
     */
    void openPackageDetail(long parkId);

    /**
     * 提交订单
     *
     * @param payType
     * @param parkId
     * @param ruleId
     * @param info
     * @param duration
     * @param dayOffset
     * @param packageId
     * @param startTime
     * @param endTime
     */
    void submitOrder(int payType, long parkId, long ruleId, List<PlateInfo> info, int duration, int dayOffset, int packageId, String startTime, String endTime);

    /**
     * The flag is true when the park has more than one associated park.
     */
    void showParkInfo(String parkNames, String parkAddr, boolean hasAssociatedParks);
}
