/*
 * Shows an amount line and a pay button. onCreate resolves the title and button text from the
 * arguments or from string resources. onCreateView binds the views through ButterKnife, sets the
 * button text and shows a zero amount. Button clicks are forwarded to whatever PayListener was
 * registered, and nothing happens when none is set. showAmount needs both lifecycle steps done
 * first, and the views are released again in onDestroyView.
 */
package com.hikvision.park.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.park.common.base.BaseFragment;

/**
 * 含有费用和支付按钮的Fragment
 *
 */
public class FeeAndPayBtnFragment extends BaseFragment{

    /**
     * Holds the binding made in onCreateView; onDestroyView unbinds it, which sets both view
     * fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.should_pay_tv)
    TextView mShouldPayTv;
    @BindView(R.id.pay_btn)
    Button mPayBtn;

    private PayListener payListener;
    private String amountTitle;
    private String buttonText;

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * The amount goes through AmountUtils.fen2yuan into the pay_amount_format string, which is
     * then coloured from index title length + 1 to the end. With a 2-character title, colouring
     * starts at index 3, so the title and the one character after it stay uncoloured. Call only
     * between onCreateView and onDestroyView, while the views are bound.
     */
    public void showAmount(int amount) {
        String amountText = getString(R.string.pay_amount_format, amountTitle,
                AmountUtils.fen2yuan(amount));
        mShouldPayTv.setText(SpanStringUtils.getColorSpanStr(amountText,
                getResources().getColor(R.color.park_record_hint_color),
                amountTitle.length() + 1, amountText.length()));
    }

    @OnClick(R.id.pay_btn)
    public void onClick() {
        //付款
        if(payListener != null) {
            payListener.onPay();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            amountTitle = args.getString("amount_title");
            buttonText = args.getString("button_text");
        }
        // Missing and empty arguments both fall back to resource text, so showAmount never sees a
        // null or empty title.
        if (TextUtils.isEmpty(amountTitle)) {
            amountTitle = getString(R.string.pay_fee);
        }
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = getString(R.string.payment);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fee_and_pay_layout, container, false);
        unbinder = ButterKnife.bind(this, layout);
        mPayBtn.setText(buttonText);
        showAmount(0);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface PayListener {
        void onPay();
    }
}
