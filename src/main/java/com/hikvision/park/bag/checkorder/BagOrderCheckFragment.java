/*
 * Shows the outcome of a monthly-pass order after payment. Arguments give the plates, start and
 * end times, order number and renew flag, which are drawn next to a spinning loading image while
 * an OrderPollPresenter polls the order. Each poll callback stops the spinner, swaps the icon and
 * status text, enables the confirm button and relabels it. The button's click finishes the host
 * activity whatever its label.
 */
package com.hikvision.park.bag.checkorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hikvision.cloudpark.R;
import com.hikvision.park.bag.PlateNumGridAdapter;
import com.hikvision.park.common.api.bean.PayResultInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.order.OrderPollPresenter;
import com.hikvision.park.common.order.OrderView;

import java.util.ArrayList;

/**
 * 月租车办理状态查询界面
 */

public class BagOrderCheckFragment extends BaseMvpFragment<OrderPollPresenter> implements OrderView{

    private ArrayList<String> plateNumList;
    private String startTime;
    private String endTime;
    private String orderNo;
    /**
     * Chooses between the renewal and new-pass success text in onOrderClosed.
     */
    private boolean renew;
    private ImageView stateImg;
    private TextView stateText;
    private Button confirmBtn;

    @Override
    public OrderPollPresenter createPresenter() {
        return new OrderPollPresenter();
    }

    @Override
    public boolean loadData() {
        // Passes the order number and the value 3 to the presenter. orderNo is null if no
        // arguments were set.
        presenter.startPolling(orderNo, 3);
        return false;
    }

    @Override
    public void onOrderPaid(PayResultInfo result) {
        // clearAnimation stops the rotation started in onCreateView, so the result icon does not
        // keep spinning.
        stateImg.clearAnimation();
        stateImg.setImageResource(R.drawable.ic_order_failed);
        stateText.setText(R.string.bag_failed);
        confirmBtn.setEnabled(true);
        confirmBtn.setText(R.string.change_parking);
    }

    @Override
    public void onOrderClosed(PayResultInfo result) {
        stateImg.clearAnimation();
        stateImg.setImageResource(R.drawable.ic_order_success);
        stateText.setText(getString(renew ? R.string.renew_bag_success : R.string.bag_success));
        confirmBtn.setEnabled(true);
        confirmBtn.setText(R.string.done);
    }

    @Override
    public void onOrderTimeout(PayResultInfo result) {
        // A timeout shows a pending state instead of a final result, and the button reads back.
        stateImg.clearAnimation();
        stateImg.setImageResource(R.drawable.ic_order_handle);
        stateText.setText(getString(R.string.handle_bag_wait));
        confirmBtn.setEnabled(true);
        confirmBtn.setText(R.string.back);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from the host activity's intent bundle. Without them every field keeps
        // its default (null or false).
        Bundle bundle = getArguments();
        if (bundle != null) {
            plateNumList = bundle.getStringArrayList("plate_num_list");
            bundle.getInt("berth_count");
            startTime = bundle.getString("start_time");
            // The key "end_name" matches the one RenewFragment writes for the end time.
            endTime = bundle.getString("end_name");
            orderNo = bundle.getString("order_no");
            renew = bundle.getBoolean("is_renew");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bag_order_check, container, false);
        stateImg = view.findViewById(R.id.state_img);
        // The loading image rotates until one of the poll callbacks replaces it.
        stateImg.setImageResource(R.drawable.loading_after_payment);
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
        stateImg.startAnimation(rotate);
        GridView plateNumGridView = view.findViewById(R.id.plate_num_gv);
        PlateNumGridAdapter plateNumAdapter = new PlateNumGridAdapter(getActivity(),
                plateNumList, R.layout.plate_no_bg_gray_list_item, 1, 2,
                R.drawable.bg_bag_plate_no_list_item, getResources().getColor(R.color.txt_black_color));
        plateNumGridView.setAdapter(plateNumAdapter);
        TextView startTimeTv = view.findViewById(R.id.start_time_tv);
        startTimeTv.setText(startTime);
        TextView endTimeTv = view.findViewById(R.id.end_time_tv);
        endTimeTv.setText(endTime);
        // The button starts labelled done. The callbacks relabel it and enable it once a result
        // arrives.
        confirmBtn = view.findViewById(R.id.confirm_btn);
        confirmBtn.setText(getString(R.string.done));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });
        stateText = view.findViewById(R.id.state_tv);
        stateText.setText(getString(R.string.handle_bag));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reapplied on every resume.
        setToolbarTitle(getString(R.string.create_bag));
    }
}
