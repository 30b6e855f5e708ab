/*
 * Shows the coupons for one parking order and lets the user pick which to apply. Arguments give
 * the park, order id, pre-chosen codes, park time and amount to pay, and these are handed to
 * CouponChoosePresenter. The presenter loads the list, keeps all selection state and calls back
 * through CouponChooseListView to redraw rows, ask for confirmation or show totals and toasts. Row
 * clicks go straight to the presenter by position. The confirm button returns the presenter's
 * chosen codes to the calling activity as the "coupon_codes" result.
 */
package com.hikvision.park.park.choosecoupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.adapter.MultiItemTypeAdapter;
import com.hikvision.park.common.adapter.base.ItemViewDelegate;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.CouponInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券选择列表界面
 */

public class CouponChooseListFragment extends BaseMvpFragment<CouponChoosePresenter>
        implements CouponChooseListView {

    /**
     * parkId, uniqueId and couponCodes come from the arguments and are passed unchanged to
     * presenter.loadCoupons.
     */
    private long parkId;
    private String uniqueId;
    private List<String> couponCodes;

    private RecyclerView recyclerView;
    private Button confirmButton;
    private TextView totalCouponInfoTv;

    /**
     * Picks a row background by coupon type: 2 gives discount, 3 gives free and 4 gives
     * reduce-time. Type 1 and any other value keep the deduction default. The Integer is unboxed
     * by the switch.
     */
    private int getCouponBackground(Integer couponType) {
        int rid = R.drawable.bg_shape_coupon_deduction;
        switch (couponType) {
            case 1:
                rid = R.drawable.bg_shape_coupon_deduction;
                break;
            case 2:
                rid = R.drawable.bg_shape_coupon_discount;
                break;
            case 3:
                rid = R.drawable.bg_shape_coupon_free;
                break;
            case 4:
                rid = R.drawable.bg_shape_coupon_reduce_time;
                break;
            default:
                break;
        }
        return rid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            uniqueId = bundle.getString("unique_id");
            parkId = bundle.getLong("park_id");
            // The stored value must be an ArrayList of strings or null. Any other serializable
            // type throws ClassCastException on this cast.
            couponCodes = (ArrayList<String>) bundle.getSerializable("coupon_codes");
            int parkTime = bundle.getInt("park_time");
            int realPay = bundle.getInt("real_pay");
            // Park time and payment are set before any load, so the presenter's limit checks have
            // the real order values to compare against.
            presenter.setParkInfo(parkTime, realPay);
        } else {
            // Without arguments only an error is logged. The fields keep their defaults: parkId is
            // 0 and the others are null.
            PLog.e("bundle in null!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout
                .fragment_coupon_choose_list, container, false);
        confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the "no coupon" row is checked, this list is empty. The caller then
                // receives an empty "coupon_codes" list with RESULT_OK.
                ArrayList<String> selectedCodes = presenter.getSelectedCodes();
                Intent intent = new Intent();
                intent.putExtra("coupon_codes", selectedCodes);
                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
            }
        });
        recyclerView = view.findViewById(R.id.coupon_choose_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 12dp gap between rows, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                0, DensityUtils.dp2px(getResources(), 12), 0));
        totalCouponInfoTv = view.findViewById(R.id.total_coupon_info_tv);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //需要刷新导航栏标题
        setToolbarTitle(getString(R.string.choose_coupon));
    }

    @Override
    public CouponChoosePresenter createPresenter() {
        return new CouponChoosePresenter();
    }

    /**
     * 第一次数据加载请求
     */
    @Override
    public boolean loadData() {
        // A missing adapter means the list has not been shown yet. Later loadData calls therefore
        // do not send the request again.
        if (recyclerView.getAdapter() == null) {
            presenter.loadCoupons(uniqueId, parkId, couponCodes);
        }
        return false;
    }

    /**
     * 显示优惠券列表，第一项为“不使用优惠券”列表项，剩余项为具体优惠券
     *
     * @param couponList
     */
    @Override
    public void showCouponList(List<CouponInfo> couponList) {
        // The adapter was built on the presenter's own list object, which loadCoupons clears and
        // refills. A full refresh is enough to show the new content.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            // The confirm button is made visible only when the first list arrives.
            confirmButton.setVisibility(View.VISIBLE);
            MultiItemTypeAdapter<CouponInfo> adapter = new
                    MultiItemTypeAdapter<>(getActivity(), couponList);
            // This delegate draws only position 0, the presenter's "no coupon" placeholder row,
            // and shows just its check state.
            adapter.addItemViewDelegate(new ItemViewDelegate<CouponInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.coupon_choose_list_not_use_item_layout;
                }

                @Override
                public void convert(ViewHolder holder, CouponInfo couponInfo, int position) {
                    holder.setChecked(R.id.select_chk, couponInfo.isCheck());
                }

                @Override
                public boolean isForViewType(CouponInfo couponInfo, int position) {
                    return position == 0;
                }
            });
            // Every position after 0 is a real coupon and gets the full card, styled by its type.
            adapter.addItemViewDelegate(new ItemViewDelegate<CouponInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.coupon_choose_list_item_layout;
                }

                @Override
                public void convert(ViewHolder holder, CouponInfo couponInfo, int position) {
                    holder.setBackgroundRes(R.id.coupon_item_rl, getCouponBackground
                            (couponInfo.getCouponType()));
                    ((AutoScalingTextView) holder.getView(R.id.coupon_value_tv)).setScalingText
                            (couponInfo.getCouponValueText());
                    holder.setText(R.id.coupon_name_tv, couponInfo.getTypeName());
                    // The plate marker is shown only when getIsPlateSpecified() equals 1.
                    holder.setVisible(R.id.specified_plate_tv, couponInfo.getIsPlateSpecified() ==
                            1);
                    holder.setText(R.id.due_date_tv, couponInfo.getValidDate());
                    holder.setText(R.id.remark_tv, couponInfo.getRemark());
                    holder.setChecked(R.id.select_chk, couponInfo.isCheck());
                }

                @Override
                public boolean isForViewType(CouponInfo info, int position) {
                    return position > 0;
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Adapter positions match indexes in the presenter's list because the
                    // placeholder is item 0 and no header is added.
                    presenter.onCouponClick(position);
                }
            });
            adapter.setEmptyView(R.layout.empty_view_for_coupon_choose_list, recyclerView);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 有多张优惠券的情况下，选择某张优惠券后，弹出确认提示窗口
     */
    @Override
    public void confirmCouponChange(final int position, final CouponInfo coupon) {
        // Only a positive answer calls selectCoupon, which keeps this coupon alone. Cancelling
        // leaves the current selection unchanged.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(getString(R.string.change_choose_coupon_type));
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onResult(boolean isOk) {
                if (isOk) {
                    presenter.selectCoupon(position, coupon);
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void notifyItemChanged(int position) {
        // The presenter calls this only after a row's check state has actually changed.
        recyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void showTotalInfo(int totalCount, Integer totalInfo, int couponType) {
        String str;
        if (couponType == 1) {//叠加缴费
            str = getString(R.string.total_coupon_count, totalCount, getString(R.string
                    .reduce_fee, getString(R.string.rmb_sign_format, AmountUtils.fen2yuan
                    (totalInfo))));
        } else if (couponType == 4) {//叠加减时
            str = getString(R.string.total_coupon_count, totalCount, getString(R.string
                    .reduce_time, TimeTransUtils.transMinToHm(getResources(), totalInfo)));
        } else {
            totalCouponInfoTv.setVisibility(View.GONE);
            return;
        }
        SpannableString spannableString = highlightCount(str);
        totalCouponInfoTv.setText(spannableString);
        totalCouponInfoTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTotalInfo() {
        totalCouponInfoTv.setVisibility(View.GONE);
    }

    @Override
    public void showOverParkFeeToast() {
        ToastUtils.showShortToast(getActivity(), R.string.coupon_Over_Park_Fee, false);
    }

    @Override
    public void showCouponLimitToast(int max) {
        String limitToast = getString(R.string.choose_coupon_limit, max);
        ToastUtils.showShortToast(getActivity(), limitToast, false);
    }

    /**
     * 高亮多张优惠券总计信息的数字部分
     */
    private SpannableString highlightCount(String toast) {
        // Colouring starts 6 characters after the first space and runs to the end of the text. If
        // the text has no space, indexOf returns -1 and colouring starts at index 5.
        int firstSpace = toast.indexOf(" ");
        return SpanStringUtils.getColorSpanStr(toast, getResources()
                .getColor(R.color.coupon_statistics), firstSpace + 6, toast.length());
    }

}
