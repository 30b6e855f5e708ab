/*
 * Shows the user's coupons in three tabs, usable, used and expired. Each tab has its own
 * RecyclerView, adapter and presenter pager, and selecting a tab shows only its list and requests
 * its data. The presenter answers through UserCouponListView: a first page builds that tab's
 * adapter, a later page refreshes it, and an empty pager ends its load-more. Every row is bound by
 * bindCouponItem, which adds a pre-draw listener to decide whether the parking-scope text needs an
 * expand arrow. loadData, and a reload after markForReload, reset all pagers and then load the
 * selected tab.
 */
package com.hikvision.park.user.coupon;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.CouponInfo;
import com.hikvision.park.common.base.BaseMvpFragment;

import java.util.List;

/**
 * 我的优惠券列表Fragment
 *
 */
public class UserCouponListFragment extends BaseMvpFragment<UserCouponListPresenter>
        implements UserCouponListView {

    private RecyclerView usableList;
    private RecyclerView usedList;
    private RecyclerView expiredList;
    private TabLayout tabLayout;

    /**
     * Set by markForReload and cleared in onResume, so a reload waits until the fragment resumes
     * and runs once per flag.
     */
    private boolean needReload;

    /**
     * Each adapter is created by its show callback. The appended and no-more callbacks for a tab
     * dereference it, so they expect that tab's first page to have been shown.
     */
    private CommonAdapter<CouponInfo> usableAdapter;
    private CommonAdapter<CouponInfo> usedAdapter;
    private CommonAdapter<CouponInfo> expiredAdapter;

    /**
     * Pixel width the whole string needs with the view's current paint, whatever the view's own
     * width.
     */
    private float measureTextWidth(TextView textView, String text) {
        Paint paint = textView.getPaint();
        return paint.measureText(text);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0,
                DensityUtils.dp2px(getResources(), 12.0F), 0));
    }

    private void bindCouponItem(ViewHolder holder, CouponInfo bean) {
        // 可用优惠券选项卡正常显示，其余选项卡半透明显示
        float alpha = tabLayout.getSelectedTabPosition() == 0 ? 1.0f : 0.5f;
        holder.setBackgroundRes(R.id.coupon_item_rl,
                couponBackground(bean.getCouponType()));
        // Alpha is read from the selected tab at bind time, so rows bound while the used or
        // expired tab is selected are drawn at half opacity.
        holder.setAlpha(R.id.coupon_item_rl, alpha);
        holder.setAlpha(R.id.parking_scope_layout, alpha);
        holder.setText(R.id.coupon_name_tv, bean.getTypeName());
        AutoScalingTextView couponValueTv = holder.getView(R.id.coupon_value_tv);
        couponValueTv.setScalingText(bean.getCouponValueText());
        // A null or empty plate hides the plate label instead of showing blank text.
        if (TextUtils.isEmpty(bean.getSpecifiedPlate())) {
            holder.setVisible(R.id.specified_plate_tv, false);
        } else {
            holder.setVisible(R.id.specified_plate_tv, true);
            holder.setText(R.id.specified_plate_tv, bean.getSpecifiedPlate());
        }
        holder.setText(R.id.due_date_tv, bean.getValidDate());
        holder.setText(R.id.remark_tv, bean.getRemark());
        // The coming-due badge shows only when isComingDue is 1.
        holder.setVisible(R.id.coming_due_img,
                bean.getIsComingDue() == 1);
        TextView parkingScopeTv = holder.getView(R.id.parking_scope_tv);
        holder.setText(R.id.parking_scope_tv, bean.getSuitableParks());
        // The full text width is measured now; the view's laid-out width is known only after
        // measuring, so the comparison waits for the pre-draw listener.
        final float suitableParkingTextWidth = measureTextWidth(parkingScopeTv,
                bean.getSuitableParks());
        ViewTreeObserver vto = parkingScopeTv.getViewTreeObserver();
        // A new listener is added on every bind and removes itself on its first pre-draw, so a
        // recycled row is checked again for its new text.
        vto.addOnPreDrawListener(new ParkingScopeMeasureListener(this, parkingScopeTv,
                suitableParkingTextWidth, holder));
    }

    /**
     * Maps coupon types 1 to 4 to their own backgrounds; any other value, such as 0 or 7, falls
     * back to the deduction background. A null type throws when the switch unboxes it.
     */
    private int couponBackground(Integer couponType) {
        int resId;
        switch (couponType) {
            case 1: {
                resId = R.drawable.bg_coupon_deduction;
                break;
            }
            case 2: {
                resId = R.drawable.bg_coupon_discount;
                break;
            }
            case 3: {
                resId = R.drawable.bg_coupon_free;
                break;
            }
            case 4: {
                resId = R.drawable.bg_coupon_reduce_time;
                break;
            }
            default: {
                resId = R.drawable.bg_coupon_deduction;
            }
        }
        return resId;
    }

    /**
     * Tab positions 0, 1, 2 map to usable, used and expired lists. A load or reload starts from
     * the first page.
     */
    private void loadCurrentTab() {
        // Resets every pager, not just the selected one, so each tab's next request starts from
        // the first page.
        presenter.resetPages();
        int pos = tabLayout.getSelectedTabPosition();
        if (pos == 0) {
            presenter.loadUsable();
        } else if (pos == 1) {
            presenter.loadUsed();
        } else if (pos == 2) {
            presenter.loadExpired();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_coupon_list, container,
                false);
        tabLayout = v.findViewById(R.id.tabs);
        // Tabs are added in the order that positions 0, 1 and 2 mean everywhere else: unused,
        // used, expired.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.unused));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.used));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.expired));
        // Registered after the tabs exist, because TabLayout selects the first tab when it is
        // added. Registering earlier would run this listener while the RecyclerViews below are
        // still null.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    usableList.setVisibility(View.VISIBLE);
                    usedList.setVisibility(View.GONE);
                    expiredList.setVisibility(View.GONE);
                    // Switching tabs does not reset pages, so each request asks for whatever page
                    // that tab's pager reports as next.
                    presenter.loadUsable();
                } else if (tab.getPosition() == 1) {
                    usableList.setVisibility(View.GONE);
                    usedList.setVisibility(View.VISIBLE);
                    expiredList.setVisibility(View.GONE);
                    presenter.loadUsed();
                } else if (tab.getPosition() == 2) {
                    usableList.setVisibility(View.GONE);
                    usedList.setVisibility(View.GONE);
                    expiredList.setVisibility(View.VISIBLE);
                    presenter.loadExpired();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        usableList = v.findViewById(R.id.usable_coupon_list_recycler_view);
        setupRecyclerView(usableList);
        usedList = v.findViewById(R.id.used_coupon_list_recycler_view);
        setupRecyclerView(usedList);
        expiredList = v.findViewById(R.id.expired_list_recycler_view);
        setupRecyclerView(expiredList);
        initSwipeRefresh(v.findViewById(R.id.swipe_refresh_layout));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.my_coupon));
        if (needReload) {
            needReload = false;
            loadCurrentTab();
        }
    }

    @Override
    public void showUsableList(List<CouponInfo> itemList) {
        // Each first page gets a new adapter over the list passed in. The three tabs share one row
        // layout and binding and differ only in their list, empty view and load-more call.
        usableAdapter = new CommonAdapter<CouponInfo>(
                getActivity(), R.layout.user_coupon_list_item_layout, itemList) {
            @Override
            protected void convertItem(ViewHolder holder, CouponInfo bean,
                    int position) {
                bindCouponItem(holder, bean);
            }
        };
        usableAdapter.setEmptyView(R.layout.empty_view_for_user_coupon_list,
                usableList);
        usableAdapter.setEnableLoadMore(true);
        usableAdapter.setOnLoadMoreListener(() -> {
            presenter.loadMoreUsable();
        }, usableList);
        usableList.setAdapter(usableAdapter);
    }

    @Override
    public void onUsableAppended() {
        // Rebinds all rows after a later page has loaded, then clears this adapter's load-more
        // state.
        usableAdapter.notifyDataSetChanged();
        usableAdapter.loadMoreComplete();
    }

    @Override
    public void onUsableNoMore() {
        // Reached when the usable pager has no next page.
        usableAdapter.loadMoreEnd();
    }

    @Override
    public void showUsedList(List<CouponInfo> itemList) {
        usedAdapter = new CommonAdapter<CouponInfo>(
                getActivity(), R.layout.user_coupon_list_item_layout, itemList) {
            @Override
            protected void convertItem(ViewHolder holder, CouponInfo bean,
                    int position) {
                bindCouponItem(holder, bean);
            }
        };
        usedAdapter.setEmptyView(R.layout.empty_view_for_user_coupon_list, usedList);
        usedAdapter.setEnableLoadMore(true);
        usedAdapter.setOnLoadMoreListener(() -> presenter.loadMoreUsed(), usedList);
        usedList.setAdapter(usedAdapter);
    }

    @Override
    public void onUsedAppended() {
        usedAdapter.notifyDataSetChanged();
        usedAdapter.loadMoreComplete();
    }

    @Override
    public void onUsedNoMore() {
        usedAdapter.loadMoreEnd();
    }

    @Override
    public void showExpiredList(List<CouponInfo> itemList) {
        expiredAdapter = new CommonAdapter<CouponInfo>(
                getActivity(), R.layout.user_coupon_list_item_layout, itemList) {
            @Override
            protected void convertItem(ViewHolder holder, CouponInfo bean, int position) {
                bindCouponItem(holder, bean);
            }
        };
        expiredAdapter.setEmptyView(R.layout.empty_view_for_user_coupon_list, expiredList);
        expiredAdapter.setEnableLoadMore(true);
        expiredAdapter.setOnLoadMoreListener(() -> presenter.loadMoreExpired(), expiredList);
        expiredList.setAdapter(expiredAdapter);
    }

    @Override
    public void onExpiredAppended() {
        expiredAdapter.notifyDataSetChanged();
        expiredAdapter.loadMoreComplete();
    }

    @Override
    public void onExpiredNoMore() {
        expiredAdapter.loadMoreEnd();
    }

    @Override
    public UserCouponListPresenter createPresenter() {
        return new UserCouponListPresenter();
    }

    @Override
    public boolean loadData() {
        // The first load goes through loadCurrentTab, so it also resets all pagers first.
        loadCurrentTab();
        return false;
    }

    /**
     * Called by the hosting activity on a new intent; it only sets the flag that onResume checks.
     */
    public void markForReload() {
        needReload = true;
    }

}
