package com.hikvision.park.recharge.withdrawal;

import com.hikvision.park.common.api.bean.WithdrawInfo;
import com.hikvision.park.common.base.MvpView;

/**
 * Description : 余额提现页面。Amounts are in fen.
 */
interface WithdrawalView extends MvpView {

    /**
     * 展示可提现金额及说明
     */
    void showWithdrawInfo(WithdrawInfo info);

    /**
     * 展示提现预览，确认后提交提现
     *
     * @param amount  提现金额
     * @param preview 预览说明，例如到账金额及时间
     */
    void showPreview(int amount, String preview);

    /**
     * 提现申请已提交
     */
    void onWithdrawn();
}
