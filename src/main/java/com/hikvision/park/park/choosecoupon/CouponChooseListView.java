/*
 * Callbacks that CouponChoosePresenter uses to drive the coupon list screen. They render the list,
 * refresh one row, ask to confirm a switch, show or hide totals, and show limit toasts.
 */
package com.hikvision.park.park.choosecoupon;

import com.hikvision.park.common.api.bean.CouponInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

public interface CouponChooseListView extends MvpView {

    void showCouponList(List<CouponInfo> couponList);

    void notifyItemChanged(int position);

    void confirmCouponChange(int position, CouponInfo coupon);

    void showTotalInfo(int totalCount, Integer totalInfo, int couponType);

    void hideTotalInfo();

    void showOverParkFeeToast();

    void showCouponLimitToast(int max);

}
