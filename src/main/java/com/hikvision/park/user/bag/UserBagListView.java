package com.hikvision.park.user.bag;

import com.hikvision.park.common.api.bean.BagInfo;
import com.hikvision.park.common.api.bean.CancelInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

/**
 * 用户包月车列表
 */
interface UserBagListView extends MvpView {

    /**
     * 显示包月车位列表.
     */
    void showBagList(List<BagInfo> bagInfos);

    /**
     * 加载更多完毕.
     */
    void onLoadMoreEnd();

    /**
     * 显示取消预览信息
     */
    void showCancelPreview(CancelInfo cancelInfo, BagInfo bagInfo);

    /**
     * 订单不可取消
     */
    void showCancelFailed();

    /**
     * 取消请求成功
     */
    void showCancelSuccess();
}
