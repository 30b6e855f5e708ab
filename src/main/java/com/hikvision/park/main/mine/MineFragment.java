package com.hikvision.park.main.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.admininvoice.AdminInvoiceActivity;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.MultiItemTypeAdapter;
import com.hikvision.park.common.adapter.base.ItemViewDelegate;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.model.ArrearsQuery;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.base.RefreshableView;
import com.hikvision.park.common.dialog.ShareDialog;
import com.hikvision.park.common.share.ShareHelper;
import com.hikvision.park.common.util.AccountManager;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.customerservice.CustomerServiceActivity;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.recharge.RechargeActivity;
import com.hikvision.park.setting.SettingActivity;
import com.hikvision.park.user.UserInfoEditActivity;
import com.hikvision.park.user.bag.UserBagListActivity;
import com.hikvision.park.user.collection.UserCollectionListActivity;
import com.hikvision.park.user.coupon.UserCouponListActivity;
import com.hikvision.park.user.message.UserMessageListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;
import com.hikvision.park.user.park.record.ParkingPayRecordListActivity;
import com.hikvision.park.user.vehicle.deduction.open.DeductionOpenActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineView, RefreshableView {

    @BindView(R.id.login_register_tv)
    TextView mLoginRegisterTv;
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;
    @BindView(R.id.user_info_layout)
    LinearLayout mUserInfoLayout;
    @BindView(R.id.message_hint_view)
    View mMessageHintView;
    @BindView(R.id.service_item_recycler_view)
    RecyclerView mServiceItemRecyclerView;
    @BindView(R.id.main_business_recycler_view)
    RecyclerView mMainBusinessRecyclerView;
    @BindView(R.id.various_count_info_recycler_view)
    RecyclerView mVariousCountInfoRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    private View rootView;
    private Unbinder unbinder;
    private MessageReadReceiver messageReceiver;
    private final String TAG = MineFragment.class.getSimpleName();

    private void setupGridLayout(RecyclerView recyclerView, int size) {
        final int spanCount = size > 4 ? 4 : size;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void handleBusinessClick(EntryItem item) {
        switch (item.getItemId()) {
            case 1:
                Analytics.onEventWithChild(getActivity(), "bill_list", "我的界面入口");
                Bundle bundle = new Bundle();
                int type = item.getData() == null || ((ArrearsQuery)item.getData()).getArrearsOnly() == 0 ? 1 : 2;
                bundle.putInt("initial_type", type);
                launchActivityWithBundle(ParkingPayListActivity.class, bundle);
                break;
            case 2:
                Analytics.onEvent(getActivity(), "park_records");
                launchActivity(ParkingPayRecordListActivity.class);
                break;
            case 3:
                Analytics.onEvent(getActivity(), "bag_list");
                launchActivity(UserBagListActivity.class);
                break;
            default:
        }
    }

    @Override
    public void notifyMainBusinessDataChanged() {
        mMainBusinessRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void notifyMainBusinessItemChanged(int index) {
        mMainBusinessRecyclerView.getAdapter().notifyItemChanged(index);
    }

    private void handleServiceItemClick(int itemId){
        switch (itemId) {
            case 1:
                Analytics.onEvent(getActivity(), "balance");
                launchActivity(RechargeActivity.class);
                break;
            case 2:
                requireLogin(new FragmentLoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        if ((Integer) SPUtils.get(hostActivity, "AUTH_TYPE", 0) != 1) {
                            ShareHelper.cancelAuthorize(1);
                        }
                        Analytics.onEvent(getActivity(), "withhold_list");
                        Intent intent = new Intent(getActivity(), DeductionOpenActivity.class);
                        startActivity(intent);
                    }
                });
                break;

            case 3:
                Analytics.onEvent(getActivity(), "invoice_manager");
                launchActivity(AdminInvoiceActivity.class);
                break;
            case 4:
                Analytics.onEvent(getActivity(), "customer_service");
                launchActivity(CustomerServiceActivity.class);
                break;
            case 5:
                presenter.loadUserInfo();
                break;
            case 6:
                Analytics.onEvent(getActivity(), "set");
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
        }
    }

    private void handleCountItemClick(int index) {
        switch (index) {
            case 1:
                Analytics.onEvent(getActivity(), "plate_manager");
                launchActivity(PlateListActivity.class);
                break;
            case 2:
                Analytics.onEventWithChild(getActivity(), "collection_list", "我的界面收藏入口");
                launchActivity(UserCollectionListActivity.class);
                break;
            case 3:
                Analytics.onEvent(getActivity(), "mine_coupon");
                launchActivity(UserCouponListActivity.class);
                break;
            default:
        }
    }

    /**
     * 脱敏处理手机号
     */
    private String maskPhone(String phoneNum) {
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
    }

    @Override
    public void renderMainBusiness(final List<EntryItem> entryItemList) {
        setupGridLayout(mMainBusinessRecyclerView, entryItemList.size());
        MultiItemTypeAdapter<EntryItem> multiItemTypeAdapter = new MultiItemTypeAdapter<>(getActivity(), entryItemList);
        multiItemTypeAdapter.addItemViewDelegate(new ItemViewDelegate<EntryItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_main_business_item_parking_pay_layout;
            }
            @Override
            public boolean isForViewType(EntryItem item, int position) {
                return item.getItemId() == 1;
            }
            @Override
            public void convert(ViewHolder holder, EntryItem entryItem, int position) {
                EntryItem item = entryItemList.get(position);
                int arrearsNum = item.getData() == null ? 0 : ((ArrearsQuery) item.getData()).getCount();
                if (arrearsNum == 0) {
                    holder.setVisible(R.id.parking_bill_num_tv, false);
                } else {
                    TextView billNumTv = holder.getView(R.id.parking_bill_num_tv);
                    ViewGroup.LayoutParams lp = billNumTv.getLayoutParams();
                    if (arrearsNum < 10) {
                        lp.width = DensityUtils.dp2px(getResources(), 16);
                        billNumTv.setPadding(0, 0, 0, 0);
                    } else {
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        int padding = DensityUtils.dp2px(getResources(), 5);
                        billNumTv.setPadding(padding, 0, padding, 0);
                    }
                    billNumTv.setLayoutParams(lp);
                    billNumTv.setVisibility(View.VISIBLE);
                    billNumTv.setText(String.valueOf(arrearsNum));
                }
            }
        });
        multiItemTypeAdapter.addItemViewDelegate(new ItemViewDelegate<EntryItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_common_item_layout;
            }
            @Override
            public boolean isForViewType(EntryItem item, int position) {
                return item.getItemId() != 1;
            }
            @Override
            public void convert(ViewHolder holder, EntryItem entryItem, int position) {
                holder.setText(R.id.item_tv, getString(entryItem.getNameResId()));
                TextView itemTv = holder.getView(R.id.item_tv);
                itemTv.setCompoundDrawablesWithIntrinsicBounds(0, entryItem.getIconResId(), 0, 0);
            }
        });
        multiItemTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EntryItem item = entryItemList.get(position);
                handleBusinessClick(item);
            }
        });
        mMainBusinessRecyclerView.setAdapter(multiItemTypeAdapter);
    }

    @Override
    public void refreshServiceItems() {
        mServiceItemRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void renderVariousCountInfo(final List<EntryItem> entryItemList) {
        setupGridLayout(mVariousCountInfoRecyclerView, entryItemList.size());
        CommonAdapter<EntryItem> commonAdapter = new CommonAdapter<EntryItem>(getActivity(),
                R.layout.mine_various_count_info_item_layout, entryItemList) {
            @Override
            protected void convertItem(ViewHolder holder, EntryItem entryItem, int position) {
                holder.setText(R.id.item_name_tv, getString(entryItem.getNameResId()));
                int count = (Integer) entryItem.getData();
                holder.setText(R.id.item_num_tv, String.valueOf(count == -1 ? 0 : count));
                if (entryItem.getItemId() == 1 && accountHelper.hasToken() && (int) entryItem.getData() == 0) {
                    holder.setVisible(R.id.add_tv, true);
                } else {
                    holder.setVisible(R.id.add_tv, false);
                }
            }
        };
        commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EntryItem item = entryItemList.get(position);
                handleCountItemClick(item.getItemId());
            }
        });
        mVariousCountInfoRecyclerView.setAdapter(commonAdapter);
    }

    @Override
    public void notifyVariousCountInfoChanged() {
        mVariousCountInfoRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void renderServiceItems(final List<EntryItem> entryItemList) {
        setupGridLayout(mServiceItemRecyclerView, entryItemList.size());
        MultiItemTypeAdapter<EntryItem> multiItemTypeAdapter = new MultiItemTypeAdapter<>(getActivity(), entryItemList);
        multiItemTypeAdapter.addItemViewDelegate(new ItemViewDelegate<EntryItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_service_item_account_balance_layout;
            }
            @Override
            public boolean isForViewType(EntryItem item, int position) {
                return item.getItemId() == 1;
            }
            @Override
            public void convert(ViewHolder holder, EntryItem entryItem, int position) {
                holder.setText(R.id.amount_tv, getString(entryItem.getNameResId()));
                TextView itemTv = holder.getView(R.id.amount_tv);
                itemTv.setCompoundDrawablesWithIntrinsicBounds(0, entryItem.getIconResId(), 0, 0);
                if (!accountHelper.hasToken()) {
                    holder.setVisible(R.id.amount_value_tv, false);
                } else {
                    if (entryItem.getData() == null || (int) entryItem.getData() <= 0) {
                        holder.setVisible(R.id.amount_value_tv, false);
                    } else {
                        long amount = (int) entryItem.getData();
                        holder.setText(R.id.amount_value_tv, getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(amount)));
                        holder.setVisible(R.id.amount_value_tv, true);
                    }
                }
            }
        });
        multiItemTypeAdapter.addItemViewDelegate(new ItemViewDelegate<EntryItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mine_common_item_layout;
            }
            @Override
            public boolean isForViewType(EntryItem item, int position) {
                return item.getItemId() != 1;
            }
            @Override
            public void convert(ViewHolder holder, EntryItem entryItem, int position) {
                holder.setText(R.id.item_tv, getString(entryItem.getNameResId()));
                TextView itemTv = holder.getView(R.id.item_tv);
                itemTv.setCompoundDrawablesWithIntrinsicBounds(0, entryItem.getIconResId(), 0, 0);
            }
        });
        multiItemTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EntryItem item = entryItemList.get(position);
                handleServiceItemClick(item.getItemId());
            }
        });
        mServiceItemRecyclerView.setAdapter(multiItemTypeAdapter);
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public boolean loadData() {
        Log.d(TAG, "loadData: " + accountHelper.hasToken());
        if (!accountHelper.hasToken()) {
            mLoginRegisterTv.setVisibility(View.VISIBLE);
            mPhoneNumTv.setVisibility(View.GONE);
        } else {
            mLoginRegisterTv.setVisibility(View.GONE);
            mPhoneNumTv.setVisibility(View.VISIBLE);
            mPhoneNumTv.setText(maskPhone(AppPrefs.getPhoneNum(hostActivity)));
        }
        refreshMessageHint();

        if (mMainBusinessRecyclerView.getAdapter() == null) {
            presenter.loadParkingMenus();
        }

        if (mServiceItemRecyclerView.getAdapter() == null) {
            presenter.loadCommonMenus();
        }

        if (accountHelper.hasToken()) {
            presenter.loadVehicleMenus();
        }

        // The cached counts are shown as the load starts, into the menus built above; a guest has
        // none to load.
        if (accountHelper.hasToken()) {
            presenter.loadVariousInfo();
        }

        if (accountHelper.hasToken()) {
            mSmartRefreshLayout.setEnableRefresh(true);
        } else {
            mSmartRefreshLayout.setEnableRefresh(false);
        }
        return true;
    }

    @Override
    public void updateMessageCount(int unreadCount) {
        mMessageHintView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        AppPrefs.setUnreadMessageCount(hostActivity, unreadCount);
    }

    @Override
    public void notifyServiceItemChanged(int index) {
        mServiceItemRecyclerView.getAdapter().notifyItemChanged(index);
    }

    private void refreshMessageHint() {
        if (accountHelper.hasToken()) {
            if (AccountManager.sEnabled) {
                presenter.loadUnreadMessageCount();
                AccountManager.sEnabled = false;
            } else {
                mMessageHintView.setVisibility(AppPrefs.getUnreadMessageCount(hostActivity) > 0 ?
                        View.VISIBLE : View.GONE);
            }
        } else {
            mMessageHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageReceiver = new MessageReadReceiver();
        hostActivity.registerReceiver(messageReceiver, new IntentFilter("com.hikvision.park.update_message_read_point"));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        // 复用根视图时先从旧的父布局中移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hostActivity.unregisterReceiver(messageReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class MessageReadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mMessageHintView != null && mMessageHintView.getVisibility() == View.GONE) {
                mMessageHintView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showShareDialog(String shareUrl) {
        Analytics.onEvent(getActivity(), "share_app");
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putInt("share_type", 2);
        args.putString("share_url", shareUrl);
        shareDialog.setArguments(args);
        shareDialog.show(getChildFragmentManager(), null);
    }

    @OnClick({R.id.user_info_layout, R.id.message_btn})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.user_info_layout:
                if (!accountHelper.hasToken()) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    Analytics.onEvent(getActivity(), "user_info");
                    intent = new Intent(getActivity(), UserInfoEditActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.message_btn:
                Analytics.onEventWithChild(getActivity(), "msg_list", "我的界面消息入口");
                launchActivity(UserMessageListActivity.class);
                break;
            default:
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mSmartRefreshLayout;
    }

}
