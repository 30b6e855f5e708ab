package com.hikvision.park.recharge.withdrawal;

import com.hikvision.park.common.api.bean.request.PayAmountRequest;
import com.hikvision.park.common.base.BasePresenter;

/**
 * Description : 余额提现：可提现金额、提现预览、提现申请
 */
public class WithdrawalPresenter extends BasePresenter<WithdrawalView> {

    public void loadWithdrawInfo() {
        request(httpHelper.getWithdrawableAmountInfo(), info -> getView().showWithdrawInfo(info));
    }

    /**
     * The backend checks the amount against the withdrawable amount and the single limits; a
     * refusal is shown with its message.
     */
    public void previewWithdrawal(int amount) {
        // The amount is passed back with the preview, so the confirm step withdraws exactly what
        // was previewed.
        request(httpHelper.previewWithdrawal(amountRequest(amount)),
                preview -> getView().showPreview(amount, preview.getStringValue()));
    }

    public void withdraw(int amount) {
        // The view is called only on success. Amounts here are in fen.
        request(httpHelper.withdraw(amountRequest(amount)), result -> getView().onWithdrawn());
    }

    private PayAmountRequest amountRequest(int amount) {
        PayAmountRequest request = new PayAmountRequest();
        request.setAmount(amount);
        return request;
    }
}
