package com.hikvision.park.bag.renew;

import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.TimeRangeInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包月续费接口
 */

interface RenewView extends MvpView {

    /**
     * 展示套餐
     *
     * @param list 套餐列表
     */
    void showPackages(List<TimeRangeInfo> list);

    /**
     * @param payMethod  支付方式
     * @param parkId     停车场ID
     * @param plateNos   车牌
     * @param bagId      包月ID
     */
    void showPayDialog(int payMethod, Long parkId, List<PlateInfo> plateNos, Long bagId);

    /**
     * 显示车牌号
     */
    void showPlateNos(ArrayList<String> plateNos);

    /**
     * 没办法包月续费的提示
     * @param containNewEnergyButAllNotNewEnergy true 代表车牌全部为新能源
     */
    void showNoPackageTip(boolean containNewEnergyButAllNotNewEnergy);

}
