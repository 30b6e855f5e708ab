/*
 * Callbacks from the coupon presenter to the fragment, three per tab: show a first page, refresh
 * after later pages, and end load-more when no page is left.
 */
package com.hikvision.park.user.coupon;

import com.hikvision.park.common.api.bean.CouponInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

/**
 * 用户我的优惠券列表View层
 *
 */
interface UserCouponListView extends MvpView {

    void showUsableList(List<CouponInfo> usableList);

    void onUsableAppended();

    void onUsableNoMore();

    void showUsedList(List<CouponInfo> usedList);

    void onUsedAppended();

    void onUsedNoMore();

    void showExpiredList(List<CouponInfo> expiredList);

    void onExpiredAppended();

    void onExpiredNoMore();

}
