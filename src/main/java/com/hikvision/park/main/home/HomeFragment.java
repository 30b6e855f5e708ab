package com.hikvision.park.main.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.permission.OpenPermissionSettingHelper;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.PermissionUtils;
import com.hikvision.common.widget.recyclerview.WrapContentLinearLayoutManager;
import com.hikvision.park.bag.BagableParkingListActivity;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.AdvertInfo;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.api.bean.request.WebPageRequest;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.util2.UiConfig;
import com.hikvision.park.common.dialog.PermissionDeniedDialog;
import com.hikvision.park.common.thirdparty.map.api.LocationCallback;
import com.hikvision.park.common.thirdparty.map.api.LocationManager;
import com.hikvision.park.common.map.AmapLocator;
import com.hikvision.park.common.location.map.service.LocationServiceHelper;
import com.hikvision.park.common.third.map.bean.CommonAddress;
import com.hikvision.park.common.third.map.bean.CommonLatLng;
import com.hikvision.park.common.util.AccountManager;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.common.util.DebugUtil;
import com.hikvision.park.common.util.PermissionDialogUtil;
import com.hikvision.park.common.util.PlateUtils;
import com.hikvision.park.main.common.NearbyListAdapter;
import com.hikvision.park.main.nearby.NearbyParkingActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.qrcode.ScanQRCodeActivity;
import com.hikvision.park.search.SearchActivity;
import com.hikvision.park.user.message.UserMessageListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseMvpFragment<HomePresenterImpl> implements HomeView {

    private Handler handler = new Handler();

    // 权限拒绝提示Dialog
    private PermissionDeniedDialog permissionDeniedDialog;

    // 是否已处理过定位权限
    private boolean permissionMarked;

    private SmartRefreshLayout smartRefreshLayout;

    private View rootView;

    private View messageHintView;

    private LocationManager mapApi;

    private ImageView mapSearchIv;
    private TextView locationTv;
    private ViewGroup nearbyListLayout;

    private TextView nearbyParkingsTv;

    private Button enableLocationBtn;

    private TextView nearbyParkingNumTv;

    private RecyclerView nearbyRecyclerView;

    private NearbyListAdapter nearbyListAdapter;

    // 是否需要重新获取附近停车场
    private boolean needNearbyRefresh = true;

    private ViewStub parkingBillStub;

    private FrameLayout parkingBillView;
    private View parkingBillSingleItem;
    private RecyclerView parkingBillListView;

    private ViewStub parkingArrearsStub;
    private View parkingArrearsView;

    private ViewStub registerLoginStub;
    private TextView arrearsTipTv;

    private Banner banner;

    private GridView businessGridView;
    private List<Map<String, Object>> businessItems;

    private LocationServiceHelper locationPermissionHelper;

    private MessageReadPointReceiver messageReadPointReceiver;

    private View registerLoginView;

    class MessageReadPointReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on this action only turns the hint on. It never hides the hint, and it
            // does nothing before initMessageEntry has found the view.
            if (messageHintView != null
                    && messageHintView.getVisibility() == View.GONE) {
                messageHintView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public HomePresenterImpl createPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    public boolean loadData() {
        // Records are loaded only with a token, but location and nearby parkings refresh either
        // way. Returning true means the load was handled.
        if (accountHelper.hasToken()) {
            // 请求记录列表
            presenter.loadRecords();
        }

        // 定位最新停车场
        needNearbyRefresh = true;
        mapApi.start();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("HomeFragment", "onCreate");
        super.onCreate(savedInstanceState);
        messageReadPointReceiver = new MessageReadPointReceiver();
        // The receiver is registered on the application context in onCreate and removed in
        // onDestroy. The two calls must stay paired on the same context, or unregistering throws.
        hostActivity.getApplicationContext().registerReceiver(
                messageReadPointReceiver,
                new IntentFilter("com.hikvision.park.update_message_read_point"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {

        // The root view is inflated once and kept across view recreation, so initViews and its
        // listeners run only the first time this fragment builds its view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container,
                    false);
            initViews();
        }

        // A kept root view may still be attached to the previous container, and returning it while
        // it has a parent would throw when the fragment manager adds it again, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hostActivity.getApplicationContext().unregisterReceiver(
                messageReadPointReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapApi.stop();
    }

    /**
     * 打开扫码界面
     */
    public void openScanQrCode() {
        PermissionUtils.checkPermissionStatus(this,
                PermissionUtils.CAMERA, permissionStateListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtils.CAMERA:
                // Only the first result is checked, so each request code is treated as asking for
                // a single permission. An empty result array counts as denied and shows the
                // settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchActivity(ScanQRCodeActivity.class);
                    return;
                }
                showPermissionSettingDialog(PermissionUtils.CAMERA);
                break;
            case PermissionUtils.LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    markPermissionRequested();
                    return;
                }
                showPermissionSettingDialog(PermissionUtils.LOCATION);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 默认开始播放广告
        banner.startAutoPlay();
        updateMessageHint();
        // While logged out, the login prompt replaces both bill areas. Data loaded earlier would
        // otherwise stay visible.
        if (!accountHelper.hasToken()) {
            showRegisterLogin();
            hideParkingBills();
            showNoTypeTwoRecords();
        } else {
            hideRegisterLogin();
        }
    }

    /**
     * Both permission paths end here once a permission is granted. The work is posted 50 ms later
     * rather than run inside the callback. The camera request opens the scanner and the location
     * request only records that location permission was handled.
     */
    private PermissionUtils.OnPermissionStateListener permissionStateListener = (requestCode,
            state) -> handler.postDelayed(() -> {
        switch (requestCode) {
            case PermissionUtils.CAMERA:
                Analytics.onEvent(getActivity(), "home_scan");
                launchActivity(ScanQRCodeActivity.class);
                break;
            case PermissionUtils.LOCATION:
                markPermissionRequested();
                break;
        }
    }, 50);

    @Override
    public void onStart() {
        super.onStart();
        // permissionMarked is set after a grant, and also after the settings dialog is answered
        // either way. Once set, later starts no longer ask for location permission.
        if (!permissionMarked) {
            requestLocationPermission();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止播放广告
        banner.stopAutoPlay();
    }

    /**
     * 显示轮播广告
     */
    @Override
    public void showAdvertisements(List<AdvertInfo> ads) {
        // 更新Banner轮播广告
        banner.update(buildBannerImages(ads));
    }

    // 准备轮播广告图片
    private List<String> buildBannerImages(List<AdvertInfo> ads) {
        List<String> images = new ArrayList<>();
        if (ads == null || ads.size() <= 0) {
            // An empty or null list still gives one empty entry, because the banner needs at least
            // one page. BannerImageLoader draws the default banner image for an empty path.
            images.add("");
        } else {
            final int size = ads.size();
            for (int i = 0; i < size; i++) {
                images.add(ads.get(i).getPicUrl());
            }
        }
        return images;
    }

    @Override
    public void showNoAdvertisement() {
        List<String> images = new ArrayList<>();
        images.add("");
        banner.update(images);
    }

    @Override
    public void showUnreadMessageCount(int count) {
        // A positive count shows the unread hint and zero or less hides it. The count is also
        // saved, so updateMessageHint can restore the same state on a later resume.
        messageHintView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        AppPrefs.setUnreadMessageCount(hostActivity, count);
    }

    @Override
    public void showParks(List<ParkInfo> parks) {
        // Clearing the flag stops the next location fix from asking for nearby parkings again. A
        // manual refresh or a location failure sets it back to true.
        needNearbyRefresh = false;
        renderNearbyParkings(parks);
    }

    @Override
    public void showEmpty() {
        renderNearbyParkings(null);
    }

    @Override
    public void showRecordList(final List<ParkRecordInfo> records) {
        // The bill stub is inflated lazily on first use. Both record views reuse the single-item
        // and list views it creates.
        if (parkingBillView == null) {
            inflateParkingBill();
        }

        parkingBillSingleItem.setVisibility(View.GONE);
        parkingBillListView.setVisibility(View.VISIBLE);
        // A new adapter is built on every call and captures records, so the click positions index
        // the same list the adapter shows.
        BaseQuickAdapter<ParkRecordInfo, ViewHolder> billListAdapter
                = new CommonAdapter<ParkRecordInfo>(getActivity(),
                        R.layout.home_parking_bill_list_item_layout, records) {
            @Override
            protected void convertItem(ViewHolder holder,
                    final ParkRecordInfo record, int position) {
                holder.setText(R.id.park_in_time_tv,
                        record.getParkStartTime());
                holder.setText(R.id.plate_num_tv,
                        record.getFormatPlateNo());
                holder.setText(R.id.park_name_tv, record.getParkName());
                // The spacers are shown only at the two ends. For three records, item 0 shows the
                // left spacer and item 2 shows the right one.
                holder.setVisible(R.id.left_space_view, position == 0);
                holder.setVisible(R.id.right_space_view,
                        position == records.size() - 1);
                holder.setOnClickListener(R.id.parking_bill_tv,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analytics.onEventWithChild(
                                        getActivity(), "bill_details_parking",
                                        "首页账单入口");
                                openParkRecordDetail(record.getUniqueId(),
                                        record.getParkId(),
                                        1);
                            }
                        });
            }
        };

        billListAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter,
                            View view, int position) {
                        Analytics.onEventWithChild(
                                getActivity(), "bill_details_parking", "首页账单入口");
                        openParkRecordDetail(records.get(position).getUniqueId(),
                                records.get(position).getParkId(),
                                1);
                    }
                });

        parkingBillListView.setAdapter(billListAdapter);
        parkingBillStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTypeTwoList(final List<ParkRecordInfo> records) {
        // The click listener is made on the first inflation only, so it keeps the records list
        // from that first call. Later calls update just the tip text.
        if (parkingArrearsView == null) {
            parkingArrearsStub = rootView.findViewById(
                    R.id.parking_arrears_stub);
            parkingArrearsView = parkingArrearsStub.inflate();
            parkingArrearsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One arrear opens its detail with bill type 0. More than one opens the pay
                    // list with initial_type 2.
                    if (records.size() == 1) {
                        Analytics.onEventWithChild(
                                getActivity(), "bill_details_parked", "首页入口");
                        openParkRecordDetail(records.get(0).getUniqueId(),
                                records.get(0).getParkId(),
                                0);
                    } else {
                        Analytics.onEventWithChild(
                                getActivity(), "bill_list", "首页入口");
                        Intent intent = new Intent(getActivity(),
                                ParkingPayListActivity.class);
                        intent.putExtra("initial_type",
                                2);
                        startActivity(intent);
                    }
                }
            });
            arrearsTipTv = parkingArrearsView.findViewById(
                    R.id.parking_arrears_tip_tv);
        }
        if (records.size() == 1) {
            arrearsTipTv.setText(getString(
                    R.string.vehicle_has_one_arrears_format,
                    PlateUtils.formatPlateNum(getResources(),
                            records.get(0).getFormatPlateNo())));
        } else {
            arrearsTipTv.setText(getString(
                    R.string.you_has_some_arrears_format,
                    records.size()));
        }
        parkingArrearsStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSingleRecord(final ParkRecordInfo record) {
        if (parkingBillView == null) {
            inflateParkingBill();
        }

        parkingBillListView.setVisibility(View.GONE);
        parkingBillSingleItem.setVisibility(View.VISIBLE);
        // The record is stored as the view's tag, because both click listeners set up in
        // inflateParkingBill read it from there.
        parkingBillSingleItem.setTag(record);
        ((TextView) parkingBillSingleItem.findViewById(R.id.park_in_time_tv))
                .setText(record.getParkStartTime());
        ((TextView) parkingBillSingleItem.findViewById(R.id.plate_num_tv))
                .setText(record.getFormatPlateNo());

        ((TextView) parkingBillSingleItem.findViewById(R.id.park_name_tv))
                .setText(record.getParkName());
        parkingBillStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMultipleRecords() {
        // This assumes the bill views were inflated and an adapter was set by an earlier
        // showRecordList, because it neither inflates nor creates an adapter.
        parkingBillSingleItem.setVisibility(View.GONE);
        parkingBillListView.setVisibility(View.VISIBLE);
        parkingBillListView.getAdapter().notifyDataSetChanged();
        parkingBillStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideParkingBills() {
        // The stubs may not have been inflated yet. A null stub means nothing is shown, so there
        // is nothing to hide.
        if (parkingBillStub != null) {
            parkingBillStub.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoTypeTwoRecords() {
        if (parkingArrearsStub != null) {
            parkingArrearsStub.setVisibility(View.GONE);
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public void showAdvertisement(AdvertInfo advert) {
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        WebPageRequest request = new WebPageRequest()
                .setUrl(advert.getAdvertUrl())
                .setTitle(advert.getAdvertTitle())
                .setIntercept(false);
        intent.putExtra("web_info", request);
        startActivity(intent);
    }

    /*---------------------非接口方法--------------------------*/

    private void requestLocationPermission() {
        PermissionUtils.checkPermissionStatus(this, PermissionUtils.LOCATION,
                permissionStateListener);
    }

    // 标记已请求过地图定位权限
    private void markPermissionRequested() {
        permissionMarked = true;
    }

    private void updateMessageHint() {
        if (accountHelper.hasToken()) {
            // AccountManager.sEnabled is a one-shot flag. When it is set, the count is reloaded and
            // the flag is cleared, and the hint visibility is left for that reload to decide. That
            // is why this returns early.
            if (AccountManager.sEnabled) {
                presenter.loadUnreadMessageCount();
                AccountManager.sEnabled = false;
                return;
            }
            messageHintView.setVisibility(
                    AppPrefs.getUnreadMessageCount(hostActivity) > 0 ?
                            View.VISIBLE : View.GONE);
        } else {
            messageHintView.setVisibility(View.GONE);
        }
    }

    private void showRegisterLogin() {
        if (registerLoginView == null) {
            registerLoginStub = rootView.findViewById(R.id.register_login_stub);
            registerLoginView = registerLoginStub.inflate();
            registerLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 登录
                    toLogin();
                }
            });
        }
        registerLoginView.setVisibility(View.VISIBLE);
    }

    private void hideRegisterLogin() {
        if (registerLoginView != null) {
            registerLoginView.setVisibility(View.GONE);
        }
    }

    private void renderNearbyParkings(List<ParkInfo> parks) {
        if (parks != null && !parks.isEmpty()) {
            String text = getString(R.string.parking_found_nearby_format_html,
                    parks.size());
            nearbyListLayout.setVisibility(View.VISIBLE);
            nearbyParkingsTv.setText(Html.fromHtml(text));
            // The "more" entry and its divider only appear when there are more than three
            // parkings. For example, five parkings show it and three do not.
            final int visibility = parks.size() > 3 ? View.VISIBLE : View.GONE;
            nearbyParkingNumTv.setVisibility(visibility);
            requireView().findViewById(R.id.divider_tv_more).setVisibility(visibility);
            if (nearbyListAdapter == null) {
                // The adapter is bound to the presenter's own list, not to parks. Later calls only
                // notify a change, so the presenter must have filled that list before calling
                // showParks.
                nearbyListAdapter = new NearbyListAdapter(getContext(), presenter.getHomeParkingLots()) {
                    @Override
                    protected void convertItem(ViewHolder holder, ParkInfo info, int position) {
                        super.convertItem(holder, info, position);
                        holder.getView(R.id.parking_addr_tv).setVisibility(View.GONE);
                        ((TextView)holder.getView(R.id.parking_name_tv)).setTypeface(null, Typeface.NORMAL);
                    }
                };
                nearbyRecyclerView.setAdapter(nearbyListAdapter);
            } else {
                nearbyListAdapter.notifyDataSetChanged();
            }
        } else {
            nearbyListLayout.setVisibility(View.GONE);
            // An empty or null list still sets the count text, formatted with zero.
            String text = getString(R.string.parking_found_nearby_format_html,
                    0);
            nearbyParkingsTv.setText(Html.fromHtml(text));
        }
    }

    private void openParkRecordDetail(String uniqueId, Long parkId,
            int billBizType) {
        Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", uniqueId);
        // putLong unboxes parkId, so a record with a null park id throws here.
        bundle.putLong("park_id", parkId);
        bundle.putInt("bill_biz_type", billBizType);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void showPermissionSettingDialog(int requestCode) {
        PermissionDialogUtil.showPermissionDialog(requireContext(), permissionDeniedDialog,
                requireFragmentManager(), requestCode, (openSettings) -> {
                    // The flag is set whichever choice the user makes, so the location prompt is
                    // not shown again on the next onStart.
                    permissionMarked = true;
                    if (openSettings) {
                        new OpenPermissionSettingHelper().openPermissionSetting(getActivity());
                    }
                });
    }

    public class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path,
                ImageView imageView) {
            String url = (String) path;
            // An empty path is the placeholder page added when there are no adverts, so it gets
            // the local default drawable instead of a URI load.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.bg_default_banner);
            } else {
                imageView.setImageURI(Uri.parse(url));
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            // The loader returns a SimpleDraweeView so that setImageURI in displayImage goes
            // through that view's own image loading.
            return (SimpleDraweeView) requireActivity().getLayoutInflater()
                    .inflate(R.layout.ads_pic_simple_drawee_view, null);
        }
    }

    private void initBanner() {
        banner = rootView.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader());
        // 默认设置无图片
        List<String> images = new ArrayList<>();
        images.add("");
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        // 设置自动轮播
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(5000);
        // 设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        // banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position is passed through unchanged, so the presenter must map it against
                // the same advert order used to build the banner images.
                presenter.onAdvertisementClick(position);
            }
        });
    }

    private void initBusinessGrid() {
        businessItems = new ArrayList<>();
        // 停车缴费
        Map<String, Object> item = new HashMap<>();
        item.put("image", R.drawable.btn_home_parking_pay);
        item.put("name", getString(R.string.pay_parking_fee));
        businessItems.add(item);
        if (UiConfig.isChargePayModel()) {
            // 包月
            Map<String, Object> bagItem = new HashMap<>();
            bagItem.put("image", R.drawable.btn_home_bag);
            bagItem.put("name", getString(R.string.do_bag));
            businessItems.add(bagItem);
        }

        businessGridView = rootView.findViewById(R.id.main_business_grid_view);
        businessGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                onBusinessItemClick(position);
            }
        });
        int size = businessItems.size();
        // There are at most four columns. With two items, a horizontal item layout is used without
        // padding or spacing.
        businessGridView.setNumColumns(size > 4 ? 4 : size);

        if (size == 2) {
            businessGridView.setHorizontalSpacing(0);
            businessGridView.setPadding(0, 0, 0, 0);
        } else {
            businessGridView.setPadding(0,
                    DensityUtils.dp2px(getResources(), 10),
                    0, DensityUtils.dp2px(getResources(), 10));
        }

        SimpleAdapter adapter = new SimpleAdapter(getActivity(),
                businessItems,
                size == 2 ? R.layout.home_grid_view_item_horizontal_layout :
                        R.layout.home_grid_view_item_vertical_layout,
                new String[] {"image", "name"},
                new int[] {R.id.item_img, R.id.item_name});
        businessGridView.setAdapter(adapter);
    }

    private void initMessageEntry() {
        RelativeLayout msgLayout = rootView.findViewById(R.id.message_layout);
        messageHintView = rootView.findViewById(R.id.message_hint_view);
        msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEventWithChild(getActivity(), "msg_list", "首页消息入口");
                launchActivity(UserMessageListActivity.class);
            }
        });
    }

    private void initViews() {
        mapApi = new AmapLocator();
        mapApi.init(getContext());
        locationPermissionHelper = new LocationServiceHelper();

        ImageButton scanQrCodeBtn = rootView.findViewById(R.id.scan_qrcode_btn);
        if (UiConfig.isCouponEnabled()) {
            scanQrCodeBtn.setVisibility(View.VISIBLE);
            scanQrCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openScanQrCode();
                }
            });
        } else {
            scanQrCodeBtn.setVisibility(View.GONE);
        }

        initBanner();
        initNearbyViews();
        initBusinessGrid();
        initMessageEntry();
        smartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setOnRefreshListener(refreshLayout ->
                loadData());
    }

    private void initNearbyViews() {
        mapSearchIv = rootView.findViewById(R.id.iv_map_search);
        nearbyRecyclerView = rootView.findViewById(R.id.nearby_recycler_view);
        locationTv = rootView.findViewById(R.id.location_tv);
        nearbyParkingNumTv = rootView.findViewById(R.id.nearby_parking_num_tv);
        nearbyParkingsTv = rootView.findViewById(R.id.nearby_parkings_tv);
        nearbyListLayout = rootView.findViewById(R.id.nearby_list_layout);
        enableLocationBtn = rootView.findViewById(R.id.btn_enable_location);
        nearbyRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        RecyclerViewDivider divider = new RecyclerViewDivider(getContext());
        divider.setStartPadding(DensityUtils.dp2px(getResources(), 10));
        divider.setEndPadding(DensityUtils.dp2px(getResources(), 10));
        nearbyRecyclerView.addItemDecoration(divider);

        mapSearchIv.setOnClickListener((v) -> {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            // city starts empty, so the lookup always runs: the debug city first, then the last
            // map address, then the saved city.
            String city = "";
            if (TextUtils.isEmpty(city)) {
                // 城市信息为空使用定位到的城市
                city = DebugUtil.getDebugCity(requireContext());
                if (TextUtils.isEmpty(city)) {
                    city = mapApi.getLocationInfo().city;
                    if (TextUtils.isEmpty(city)) {
                        // 地图上那到的也为空时使用上次定位城市
                        city = AppPrefs.getLocateCity(hostActivity);
                    }
                }
            }
            intent.putExtra("locate_city", city);
            // This is started from the host activity with request code 100, so the result goes to
            // the activity and not to this fragment.
            hostActivity.startActivityForResult(intent,
                    100);
        });

        nearbyParkingNumTv.setOnClickListener((v) -> {
            Intent intent = new Intent(getContext(), NearbyParkingActivity.class);
            intent.putExtra("nearby_list_json", presenter.getNearbyListJson());
            startActivity(intent);
        });

        enableLocationBtn.setOnClickListener((v) ->
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));

        // If location services are off, the enable button and hint text are shown. Otherwise
        // location starts now, before loadData runs.
        locationPermissionHelper.checkLocationService(requireContext(), this, (enabled) -> {
            if (enabled) {
                mapApi.start();
            } else {
                // 定位功能未开启
                enableLocationBtn.setVisibility(View.VISIBLE);
                nearbyParkingsTv.setText(R.string.location_service_not_enabled);
                locationTv.setText(R.string.show_nearby_parking_until_enable_location_service);
            }
        });

        mapApi.setCallback(new LocationCallback() {
            @Override
            public void onLocationSuccess(CommonLatLng latLng, CommonAddress address) {
                locationTv.setVisibility(View.VISIBLE);
                // This dereferences address.name directly, so the callback expects a non-null
                // address and name. An empty name keeps whatever text the view already showed.
                if (!address.name.isEmpty()) {
                    locationTv.setText(address.name);
                }
                // Location fixes can repeat, but nearby parkings are only requested while a
                // refresh is pending. A successful result clears the flag.
                if (needNearbyRefresh) {
                    presenter.loadNearbyParks(latLng.latitude, latLng.longitude);
                }
                enableLocationBtn.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(address.city)) {
                    // 保存当前定位城市
                    AppPrefs.setLocateCity(hostActivity, address.city);
                }
                // The city is passed on even when empty, but only a non-empty city overwrites the
                // saved locate city.
                presenter.onCityLocated(address.city);
            }

            @Override
            public void onLocationFailed(String errorMessage) {
                if (TextUtils.isEmpty(errorMessage)) {
                    locationTv.setText(R.string.locate_fail);
                } else {
                    locationTv.setText(errorMessage);
                }
                enableLocationBtn.setVisibility(View.GONE);
                presenter.onCityLocated(null);
                // After a failure the next fix must fetch parkings again, and the list is shown as
                // empty in the meantime.
                needNearbyRefresh = true;
                renderNearbyParkings(null);
            }
        });

        // This starts the nearby section in its empty state, showing a zero count, until the first
        // location result arrives.
        renderNearbyParkings(null);
    }

    // 加载停车账单视图
    private void inflateParkingBill() {
        parkingBillStub = rootView.findViewById(R.id.parking_bill_stub);
        parkingBillView = (FrameLayout) parkingBillStub.inflate();

        parkingBillSingleItem =
                parkingBillView.findViewById(R.id.parking_bill_single_item_layout);
        parkingBillSingleItem.setClickable(true);
        parkingBillSingleItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEventWithChild(
                                getActivity(), "bill_details_parking", "首页账单入口");
                        ParkRecordInfo record = (ParkRecordInfo) v.getTag();
                        openParkRecordDetail(record.getUniqueId(),
                                record.getParkId(),
                                1);
                    }
                });

        parkingBillSingleItem.findViewById(R.id.parking_bill_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEventWithChild(
                                getActivity(), "bill_details_parking", "首页账单入口");
                        ParkRecordInfo record = (ParkRecordInfo)
                                parkingBillSingleItem.getTag();
                        openParkRecordDetail(record.getUniqueId(),
                                record.getParkId(),
                                1);
                    }
                });

        parkingBillListView = parkingBillView.findViewById(
                R.id.parking_bill_list_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        parkingBillListView.setLayoutManager(layoutManager);
    }

    private void onBusinessItemClick(int position) {
        Class<?> cls;
        // Items are told apart by their image resource id, not by grid position, because the bag
        // item is present only in charge-pay mode.
        switch ((int) businessItems.get(position).get("image")) {
            case R.drawable.btn_home_parking_pay:
                cls = ParkingPayListActivity.class;
                break;
            case R.drawable.btn_home_bag:
                Analytics.onEvent(getActivity(), "home_bag");
                cls = BagableParkingListActivity.class;
                break;
            default:
                return;
        }
        launchActivity(cls);
    }

}
