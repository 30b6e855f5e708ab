/*
 * Loads which payment methods apply to a car serial and whether the balance covers a cost, then
 * reports them to ChoosePayMethodView. loadPayMethods chooses between a single pay-types request
 * and a zip of pay types with the account balance. Both paths end in showPayMethods, which
 * converts the response through buildPayInfo and caches it in payInfo.
 */
package com.hikvision.park.choosepaymethod;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.BalanceInfo;
import com.hikvision.park.common.api.bean.model.Balance;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util2.UiConfig;
import com.hikvision.park.common.pay.model.PayMethodsInfo;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

public class ChoosePayMethodPresenter extends BasePresenter<ChoosePayMethodView>
        implements ChoosePayMethodPresenterContract {

    /**
     * Result of the last load; once it says balance is disabled, later loads are skipped.
     */
    private PayMethodsInfo payInfo;

    public void loadPayMethods(final int cost, final long carSerial, int orderType) {
        // After a load that found balance disabled, every later call returns here and the view
        // keeps its earlier state.
        if (payInfo != null && !payInfo.isBalanceEnable()) {
            return;
        }
        // The stored value comes back as an Object, with -1 when absent. A positive id grants
        // balance access alongside the UI flag.
        long dealerId = (long) SPUtils.get(getContext(), "driverDealerId", -1L);
        Single<BalanceInfo> observable;
        Consumer<BalanceInfo> onNext;
        // Order type 1 always takes the pay-types-only path. Single.zip waits for both requests
        // and fails if either one fails; its function copies the pay types from the first result
        // and the balance from the second into a new BalanceInfo.
        if ((UiConfig.isBalanceEnabled() || dealerId > 0) && orderType != 1) {
            // 卡包和余额都可用，需要根据卡包和余额信息决定默认支付方式
            observable = Single.zip(
                    httpHelper.getParkPayTypes(carSerial),
                    httpHelper.getBalanceInfo(),
                    new BiFunction<BalanceInfo, Balance, BalanceInfo>() {
                        @Override
                        public BalanceInfo apply(BalanceInfo cardBagInfo, Balance balance)
                                throws Exception {
                            BalanceInfo balanceInfo = new BalanceInfo();
                            balanceInfo.setPayTypes(cardBagInfo.getPayTypes());
                            balanceInfo.setBalance(balance.getBalance());
                            return balanceInfo;
                        }
                    });
            onNext = new Consumer<BalanceInfo>() {
                @Override
                public void accept(BalanceInfo balanceInfo) throws Exception {
                    showPayMethods(balanceInfo, cost);
                }
            };
        } else {
            // 没有余额支付，只根据卡包信息决定默认支付方式
            observable = httpHelper.getParkPayTypes(carSerial);
            onNext = new Consumer<BalanceInfo>() {
                @Override
                public void accept(BalanceInfo balanceInfo) throws Exception {
                    showPayMethods(balanceInfo, cost);
                }
            };
        }
        request(observable, onNext);
    }

    private void showPayMethods(BalanceInfo balanceInfo, int cost) {
        payInfo = buildPayInfo(balanceInfo);
        // balanceEnough is balance >= cost: a balance of 800 against a cost of 800 counts as
        // enough, and 799 does not.
        getView().updatePayMethods(payInfo.isAlipayEnable(), payInfo.isWxpayEnable(),
                payInfo.isBalanceEnable(), payInfo.getBalance() >= cost, payInfo.getBalance());
    }

    private PayMethodsInfo buildPayInfo(BalanceInfo card) {
        // All three methods start disabled; only listed types and a present balance switch them
        // on.
        PayMethodsInfo payInfo = new PayMethodsInfo(false, false, false);
        for (Integer type : card.getPayTypes()) {
            // Codes other than 2 and 3 are ignored.
            if (type == 2) {
                payInfo.setAlipayEnable(true);
            } else if (type == 3) {
                payInfo.setWxpayEnable(true);
            }
        }
        long dealerId = (long) SPUtils.get(getContext(), "driverDealerId", -1L);
        // Balance is enabled only when access holds and the response carries a non-null balance.
        if ((UiConfig.isBalanceEnabled() || dealerId > 0) && card.getBalance() != null) {
            payInfo.setBalanceEnable(true);
            payInfo.setBalance(card.getBalance());
        }
        return payInfo;
    }

}
