/*
 * Loads the balance and package list in one request, then updates the view in order: balance,
 * packages, then the balance-limit tip.
 */
package com.hikvision.park.recharge;

import com.hikvision.park.common.api.bean.PayItemInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class RechargePresenter extends BasePresenter<RechargeView> implements
        RechargeDataListener {

    /**
     * Cleared and refilled on each load, so the fragment receives the same list instance every
     * time.
     */
    private List<PayItemInfo> packages;

    public RechargePresenter() {
        packages = new ArrayList<>();
    }

    /**
     * 加载充值信息：余额，充值包列表
     */
    public void loadRechargeInfo() {
        request(httpHelper.getRechargePackages(), data -> {
            getView().showBalance(data.getBalance());
            packages.clear();
            packages.addAll(data.getList());
            getView().showPackages(data.getSupportCustom() == 1, packages);
            getView().showBalanceLimitTip(data.getUseLimitTip());
        });
    }

}
