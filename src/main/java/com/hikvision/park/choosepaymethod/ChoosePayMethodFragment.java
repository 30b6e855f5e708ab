/*
 * Lets the user pick a payment method (balance, Alipay or WeChat) for a given cost. setCost stores
 * the cost and asks the presenter what is enabled; the presenter answers through updatePayMethods,
 * which shows up to two radio buttons and preselects one. Both the group listener and the dialog
 * opened from the more button or the text view write the chosen code into payMethod, which
 * getPayMethod returns. The codes 6, 2 and 3 are paired with balance, Alipay and WeChat, and -1
 * means none. After a dialog pick, the radio group is hidden and the text view shows the choice.
 */
package com.hikvision.park.choosepaymethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;

import java.util.ArrayList;
import java.util.List;

public class ChoosePayMethodFragment extends BaseMvpFragment<ChoosePayMethodPresenter>
        implements ChoosePayMethodView {

    private RadioGroup payMethodGroup;

    private RadioButton balanceRb;

    private RadioButton alipayRb;

    private RadioButton wechatRb;

    private ImageButton moreButton;

    private TextView payMethodTv;

    private int cost;

    /**
     * Stays -1 until a method is chosen; the dialog does not open while it is -1.
     */
    private int payMethod = -1;

    private boolean alipayEnable;

    private boolean wxpayEnable;

    private boolean balanceEnable;

    private int balance;

    /**
     * Shared by the more button and the pay method text view. It prepares a dialog seeded with the
     * current state and shows it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final ChoosePayMethodDialog dialog = new ChoosePayMethodDialog();
            dialog.setPayMethodListener(new ChoosePayMethodDialog.PayMethodListener() {
                @Override
                public void onPayMethodSelected(int payMethod) {
                    payMethodTv.setVisibility(View.VISIBLE);
                    payMethodGroup.setVisibility(View.GONE);
                    // An unrecognised code leaves no icon and the Alipay text.
                    int resIcon = 0;
                    int resTxt = R.string.alipay;
                    if (payMethod == 6) {
                        resIcon = R.drawable.ic_balance_normal_small;
                        resTxt = R.string.pay_method_balance;
                    } else if (payMethod == 2) {
                        resIcon = R.drawable.ic_alipay_small;
                        resTxt = R.string.alipay;
                    } else if (payMethod == 3) {
                        resIcon = R.drawable.ic_wxpay_small;
                        resTxt = R.string.wxchat;
                    }
                    ChoosePayMethodFragment.this.payMethod = payMethod;
                    payMethodTv.setCompoundDrawablesWithIntrinsicBounds(resIcon, 0, 0, 0);
                    payMethodTv.setText(resTxt);
                }
            });
            // Nothing is chosen yet, so the dialog is not shown.
            if (payMethod == -1) {
                return;
            }
            final Bundle arguments = new Bundle();
            arguments.putInt("cost", cost);
            arguments.putInt("pay_method", payMethod);
            arguments.putBoolean("alipay_enable", alipayEnable);
            arguments.putBoolean("wxpay_enable", wxpayEnable);
            arguments.putBoolean("balance_pay_enable", balanceEnable);
            // The balance goes into the dialog only when balance payment is enabled.
            if (balanceEnable) {
                arguments.putInt("balance", balance);
            }
            dialog.setArguments(arguments);
            dialog.show(getChildFragmentManager(), null);
        }
    };

    /**
     * Candidate buttons in the fixed order balance, Alipay, WeChat. Index 1 is the fallback when
     * balance is refused.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * Comes from the is_padding argument; when set, updatePayMethods pads the root view.
     */
    private boolean isPadding;

    /**
     * Passed to the presenter. It stays -1 without arguments and becomes 0 when the arguments lack
     * order_type.
     */
    private int orderType = -1;

    private View view;

    @Override
    public ChoosePayMethodPresenter createPresenter() {
        return new ChoosePayMethodPresenter();
    }

    @Override
    public boolean loadData() {
        return false;
    }

    public int getPayMethod() {
        return payMethod;
    }

    /**
     * The presenter's answer lands in updatePayMethods, which touches views found in onCreateView.
     */
    public void setCost(int cost, long carSerial) {
        this.cost = cost;
        presenter.loadPayMethods(cost, carSerial, orderType);
    }

    @Override
    public void updatePayMethods(boolean alipayEnable, boolean wxpayEnable, boolean balanceEnable,
                                 boolean balanceEnough, int balance) {
        // Stored so the dialog can be seeded with them on the next click.
        this.alipayEnable = alipayEnable;
        this.wxpayEnable = wxpayEnable;
        this.balanceEnable = balanceEnable;
        this.balance = balance;
        // The dialog's selection callback is what makes the text view visible. In that mode, only
        // a balance choice that no longer covers the cost is switched (to Alipay first, else
        // WeChat), and the radio buttons stay untouched.
        if (payMethodTv.getVisibility() == View.VISIBLE) {
            // 第二次需要判断余额是否充足
            if (payMethod == 6
                    && !balanceEnough) {
                if (alipayEnable) {
                    payMethod = 2;
                    payMethodTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alipay_small,
                            0, 0, 0);
                    payMethodTv.setText(R.string.alipay);

                } else if (wxpayEnable) {
                    payMethod = 3;
                    payMethodTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wxpay, 0, 0,
                            0);
                    payMethodTv.setText(R.string.wxchat);
                }
            }
            return;
        }

        radioButtons.clear();

        // 余额支付
        if (balanceEnable) {
            radioButtons.add(balanceRb);
            balanceRb.setVisibility(View.VISIBLE);
            balanceRb.setCompoundDrawablesWithIntrinsicBounds(
                    balanceEnough ? R.drawable.ic_balance_normal_small
                            : R.drawable.ic_balance_unusable_small, 0, 0, 0);
            // Checking a button runs the group listener at once, and that listener sets payMethod.
            // So with payMethod -1 and enough balance, payMethod becomes 6 and the Alipay and
            // WeChat conditions below no longer hold.
            if ((payMethod == 6
                    || payMethod == -1) && balanceEnough) {
                balanceRb.setChecked(true);
            }
        } else {
            balanceRb.setVisibility(View.GONE);
        }

        // 支付宝
        if (alipayEnable) {
            radioButtons.add(alipayRb);
            alipayRb.setVisibility(View.VISIBLE);
            // Takes over when nothing is chosen, or when balance was chosen but is short. For
            // example, payMethod 6 with too little balance checks Alipay; the listener sets 2, and
            // WeChat is then skipped.
            if (payMethod == -1 ||
                    (payMethod == 6 && !balanceEnough)) {
                if (payMethod == 6) {
                    ToastUtils.showShortToast(getActivity(), getString(
                            R.string.pay_method_auto_switch_for_balance_not_enough,
                            getString(R.string.alipay)), true);
                }
                alipayRb.setChecked(true);
            }
        } else {
            alipayRb.setVisibility(View.GONE);
        }

        // 微信支付
        if (wxpayEnable) {
            radioButtons.add(wechatRb);
            wechatRb.setVisibility(View.VISIBLE);
            if (payMethod == -1 ||
                    (payMethod == 6 && !balanceEnough)) {
                // The toast appears only when an earlier balance choice is being replaced.
                if (payMethod == 6) {
                    ToastUtils.showShortToast(getActivity(), getString(
                            R.string.pay_method_auto_switch_for_balance_not_enough,
                            getString(R.string.wxchat)), true);
                }
                wechatRb.setChecked(true);
            }
        } else {
            wechatRb.setVisibility(View.GONE);
        }

        // With nothing enabled, the more button and the padding are left as they were.
        if (radioButtons.isEmpty()) {
            return;
        }

        // Only three buttons exist, so this hides the third one (WeChat) when all are enabled; the
        // more button then reaches it through the dialog.
        if (radioButtons.size() > 2) {
            moreButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < radioButtons.size(); i++) {
                RadioButton button = radioButtons.get(i);
                if (i < 2) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        } else {
            moreButton.setVisibility(View.GONE);
        }

        // The right padding is 33dp without the more button and 15dp with it; the left padding is
        // 15dp either way.
        if (isPadding) {
            view.setPadding(DensityUtils.dp2px(getResources(), 15f), 0,
                    DensityUtils.dp2px(getResources(), moreButton.getVisibility() != View.VISIBLE ? 33f : 15f), 0);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt and getBoolean give 0 and false when the key is missing.
            orderType = arguments.getInt("order_type");
            isPadding = arguments.getBoolean("is_padding");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_choose_pay_method_layout, container, false);
        payMethodTv = (TextView) view.findViewById(R.id.pay_method_tv);
        payMethodTv.setClickable(true);
        payMethodTv.setOnClickListener(clickListener);
        payMethodGroup = (RadioGroup) view.findViewById(R.id.choose_pay_method_rg);
        balanceRb = (RadioButton) view.findViewById(R.id.pay_method_balance_rb);
        // All choices start hidden until updatePayMethods reveals the enabled ones.
        balanceRb.setVisibility(View.GONE);
        alipayRb = (RadioButton) view.findViewById(R.id.pay_method_alipay_rb);
        alipayRb.setVisibility(View.GONE);
        wechatRb = (RadioButton) view.findViewById(R.id.pay_method_wechat_rb);
        wechatRb.setVisibility(View.GONE);
        moreButton = (ImageButton) view.findViewById(R.id.choose_more_pay_method_btn);
        moreButton.setVisibility(View.GONE);
        // Same listener as the text view, so either one opens the dialog.
        moreButton.setOnClickListener(clickListener);
        payMethodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.pay_method_balance_rb) {
                    // Refuses balance when it does not cover the cost, e.g. balance 500 and cost
                    // 800. With another candidate, checking radioButtons.get(1) re-enters this
                    // listener and sets 2 or 3. With balance as the only candidate, the button is
                    // unchecked and payMethod is not set to 6.
                    if (balance < cost) {
                        if (radioButtons.size() <= 1) {
                            RadioButton radioButton = (RadioButton) radioGroup.findViewById(id);
                            radioButton.setChecked(false);
                        } else {
                            radioButtons.get(1).setChecked(true);
                        }
                        ToastUtils.showShortToast(getActivity(), R.string.balance_not_enough,
                                false);
                        return;
                    }
                    payMethod = 6;
                } else if (id == R.id.pay_method_alipay_rb) {
                    payMethod = 2;
                } else if (id == R.id.pay_method_wechat_rb){
                    payMethod = 3;
                }
            }
        });
        return view;
    }

}
