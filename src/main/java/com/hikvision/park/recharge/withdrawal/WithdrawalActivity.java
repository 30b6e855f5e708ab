/*
 * Loads the withdrawable amount and its explanation. The user types an amount in yuan or fills in
 * all of it; the page converts it to fen and asks the presenter for a preview. The preview appears
 * in a confirm dialog, and only a confirmation sends the withdrawal. After a successful withdrawal
 * the field is cleared and the info is loaded again.
 */
package com.hikvision.park.recharge.withdrawal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.api.bean.WithdrawInfo;
import com.hikvision.park.common.api.bean.request.WebPageRequest;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;

import java.math.BigDecimal;

/**
 * Description : 余额提现页面，从充值页的“提现”菜单进入。输入金额以元为单位，提交前先预览，确认后提现
 */
public class WithdrawalActivity extends BaseMvpActivity<WithdrawalPresenter> implements WithdrawalView {

    private TextView withdrawableAmountTv;
    private TextView explainTv;
    private EditText amountEt;
    /**
     * 可提现金额（分），“全部提现”时填入
     */
    private int withdrawableAmount;

    @Override
    protected void initView() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdrawal);
        setToolbarTitle(getString(R.string.withdrawal));
        withdrawableAmountTv = findViewById(R.id.withdrawable_amount_tv);
        explainTv = findViewById(R.id.withdrawal_explain_tv);
        amountEt = findViewById(R.id.withdrawal_amount_et);
        findViewById(R.id.withdraw_all_tv).setOnClickListener(
                v -> amountEt.setText(AmountUtils.fen2yuan(withdrawableAmount)));
        findViewById(R.id.withdrawal_btn).setOnClickListener(v -> onWithdrawClicked());
        findViewById(R.id.withdrawal_notice_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("web_info", new WebPageRequest().setType(3));
            startActivity(intent);
        });
    }

    @Override
    public WithdrawalPresenter createPresenter() {
        return new WithdrawalPresenter();
    }

    @Override
    protected boolean loadData() {
        presenter.loadWithdrawInfo();
        return false;
    }

    /**
     * An empty or zero amount is refused here; every other check is the backend's.
     */
    private void onWithdrawClicked() {
        String text = amountEt.getText().toString().trim();
        int amount = 0;
        try {
            // Moving the point two places gives fen: "12.5" becomes 1250. "0.009" becomes 0.9,
            // which intValue truncates to 0 and is refused. "-3" becomes -300, which is also
            // refused.
            amount = TextUtils.isEmpty(text) ? 0 : new BigDecimal(text).movePointRight(2).intValue();
        } catch (NumberFormatException ignored) {
            // not a number: treated as no amount
        }
        // Non-numeric text such as "abc" makes BigDecimal throw, so amount stays 0 and ends up
        // here.
        if (amount <= 0) {
            ToastUtils.showShortToast(this, R.string.withdrawal_amount_hint, false);
            return;
        }
        presenter.previewWithdrawal(amount);
    }

    @Override
    public void showWithdrawInfo(WithdrawInfo info) {
        // A null amount from the server is shown and stored as 0.
        withdrawableAmount = info.getWithdrawableAmount() == null ? 0 : info.getWithdrawableAmount();
        withdrawableAmountTv.setText(AmountUtils.fen2yuan(withdrawableAmount));
        explainTv.setText(info.getExplain());
    }

    @Override
    public void showPreview(int amount, String preview) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(preview);
        // Cancelling does nothing. The amount is the one captured when the preview was shown, so
        // the confirmed withdrawal always matches the previewed amount.
        dialog.setConfirmListener(confirmed -> {
            if (confirmed) {
                presenter.withdraw(amount);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onWithdrawn() {
        ToastUtils.showShortToast(this, R.string.withdrawal_submitted, true);
        amountEt.setText("");
        // Reloading refreshes the shown withdrawable amount after the withdrawal.
        presenter.loadWithdrawInfo();
    }
}
