/*
 * Holds one transaction row as observable fields for data binding, and supplies the bargainAmount
 * binding adapter that renders a signed amount given in fen.
 */
package com.hikvision.park.recharge.detail;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;

/**
 * Description : 交易详情
 */

public class BargainDetail {
    public ObservableField<String> orderNo = new ObservableField<>("");
    public ObservableField<String> subtitle = new ObservableField<>("");
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<Integer> price = new ObservableField<>(0);
    public ObservableField<String> status = new ObservableField<>("");
    /**
     * Numeric form of the month text, which the presenter fills from the digits of the bargain
     * month.
     */
    public ObservableField<Integer> timeDigits = new ObservableField<>(0);
    public ObservableField<String> headerTitle = new ObservableField<>("");

    /**
     * 详细交易列表里的金额，收入和支出以不同颜色显示
     * @param textView 显示金额的控件
     * @param amount 金额，单位为分
     */
    @BindingAdapter(value = "bargainAmount")
    public static void setPrice(TextView textView, Integer amount) {
        // The sign is chosen here and only the absolute value is formatted. For example, -1500
        // gives "-", then the currency sign, then fen2yuan(1500).
        textView.setText(new StringBuilder().append(amount > 0 ? "+" : "-").append(textView.getResources().getString(R.string.rmb_sign)).append(AmountUtils.fen2yuan(Math.abs(amount))).toString());
        // Negative amounts get the expense color and every other value gets the recharge color.
        textView.setTextColor(textView.getResources().getColor(amount < 0 ? R.color.bargain_expense_amount_text_color : R.color.bargain_recharge_amount_text_color));
    }
}
