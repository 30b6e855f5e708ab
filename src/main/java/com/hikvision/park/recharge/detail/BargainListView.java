package com.hikvision.park.recharge.detail;

import com.hikvision.park.common.base.MvpView;

import java.util.List;

/**
 * Description : 详细交易页面显示详细交易记录
 */

interface BargainListView extends MvpView {
    /**
     * 没有拿到数据或没有更多数据
     */
    void showLoadError();

    /**
     *展示收入或者支出
     *
     * @param bargainDetails 交易记录列表
     */
    void showBargainList(List<BargainDetail> bargainDetails);
}
