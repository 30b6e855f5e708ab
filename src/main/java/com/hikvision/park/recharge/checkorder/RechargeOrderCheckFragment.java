/*
 * Shows the progress and outcome of a recharge order. onCreate reads the order number and amount
 * from the arguments, and onCreateView starts a rotating loading icon. loadData then asks
 * OrderPollPresenter to poll that order, and the presenter calls back one of the three OrderView
 * methods. Each of those stops the animation, sets the final icon and text, and enables the
 * confirm button, whose click closes the hosting activity.
 */
package com.hikvision.park.recharge.checkorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.order.OrderPollPresenter;
import com.hikvision.park.common.order.OrderView;
import com.hikvision.park.common.api.bean.PayResultInfo;

/**
 * @description: 充值金额进行查询结果页面的UI界面
 */

public class RechargeOrderCheckFragment extends BaseMvpFragment<OrderPollPresenter> implements OrderView {


    /**
     * 订单状态图标
     */
    @BindView(R.id.state_img)
    ImageView mStateImg;
    /**
     * 订单状态
     */
    @BindView(R.id.state_tv)
    TextView mStateTv;
    /**
     * 充值成功的金额
     */
    @BindView(R.id.recharge_amount_tv)
    TextView mRechargeAmountTv;
    /**
     * 确认按钮，查询有结果后可点击
     */
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;
    /**
     * 充值订单的订单ID
     */
    private String orderNo;
    /**
     * 充值的总额
     */
    private int rechargeAmount;
    /**
     * Keeps the bindings made in onCreateView so that onDestroyView can release them.
     */
    private Unbinder unbinder;

    @Override
    public OrderPollPresenter createPresenter() {
        return new OrderPollPresenter();
    }

    @Override
    public boolean loadData() {
        // orderNo is still null here when the fragment was created without arguments, since
        // onCreate only reads it when arguments exist.
        presenter.startPolling(orderNo, 1);
        return false;
    }

    @Override
    public void onOrderPaid(PayResultInfo info) {
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_failed);
        mStateTv.setText(R.string.recharge_failed);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setText(R.string.change_parking);
    }

    @Override
    public void onOrderClosed(PayResultInfo info) {
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_success);
        mStateTv.setText(R.string.recharge_success);
        // rechargeAmount is held in fen, so fen2yuan converts it before it goes into the currency
        // format string. It is 0 when the argument was absent.
        mRechargeAmountTv.setText(getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(rechargeAmount)));
        mRechargeAmountTv.setVisibility(View.VISIBLE);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setText(R.string.done);
    }

    @Override
    public void onOrderTimeout(PayResultInfo info) {
        // The rotation started in onCreateView must be cleared first, or it would keep spinning
        // the result icon set next.
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_handle);
        mStateTv.setText(getString(R.string.handle_recharge_wait));
        // Each result callback enables the button, so leaving through it becomes possible once
        // polling reports an outcome.
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setText(R.string.back);
    }

    @OnClick(R.id.confirm_btn)
    public void onConfirmBtnClicked() {
        requireActivity().finish();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // These keys must match the ones the caller puts into the bundle. getInt gives 0 when
            // "recharge_amount" is missing.
            orderNo = args.getString("order_no");
            rechargeAmount = args.getInt("recharge_amount");
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_order_check, container, false);
        // Binding has to happen right after inflation and before the view fields below are used,
        // otherwise they are still null.
        unbinder = ButterKnife.bind(this, view);

        mStateImg.setImageResource(R.drawable.loading_after_payment);
        //开启动画效果
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
        mStateImg.startAnimation(rotateAnim);
        mStateTv.setText(getString(R.string.handle_recharge));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null and detaches the confirm button's
        // click listener.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.account_balance));
    }
}
