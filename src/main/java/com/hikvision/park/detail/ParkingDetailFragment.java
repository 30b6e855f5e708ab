/*
 * Displays one park's details, loaded by ParkingDetailPresenter. Arguments read in onCreate pick
 * the park id, a list position and whether the page was opened from the map. onCreateView binds
 * the views and keeps the root hidden until the presenter calls showParkDetail, which fills every
 * field and reveals the page. Clicks go to the presenter, which calls back with collection results
 * and with share, navigation, map or bag-order requests. Collection state lives in the collection
 * image's tag (1 or 0) and is mirrored to a ParkingDetailListener, and a location service runs
 * between onResume and onPause for navigation.
 */
package com.hikvision.park.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.BagOrderLauncher;
import com.hikvision.park.common.dialog.ShareDialog;
import com.hikvision.park.common.thirdparty.map.api.LocationManager;
import com.hikvision.park.common.map.AmapLocator;
import com.hikvision.park.common.third.map.bean.CommonLatLng;
import com.hikvision.park.common.util2.NaviHelper;
import com.hikvision.park.common.util2.UiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场详情界面
 *
 */
public class ParkingDetailFragment extends BaseMvpFragment<ParkingDetailPresenter> implements ParkingDetailView {

    private View rootView;
    private NestedScrollView scrollView;
    private TextView offlineTipView;
    private RelativeLayout picContainer;
    private ViewPager picPager;
    private LinearLayout pageDotsLayout;
    private TextView nameView;
    private TextView leftSpaceView;
    private TextView totalSpaceView;
    private TextView rechargeableSpaceView;
    private TextView addressView;
    private RelativeLayout businessTimeContainer;
    private TextView businessTimeView;
    private TextView chargingRuleView;
    private TextView invoiceTipView;
    private ImageView collectionImg;
    private ImageView shareImg;
    private View bottomBtnLayout;
    /**
     * Id passed to the presenter; it is set from the arguments in onCreate and replaced by
     * loadParkDetail.
     */
    private long parkId;
    /**
     * Host callback; it may be null, so every use is null-checked, and ParkingDetailActivity sets
     * it again after recreation.
     */
    private ParkingDetailListener listener;
    /**
     * When true, the collection and share buttons sit inside the page and the bottom bar is left
     * to the listener; otherwise this page drives its own bottom bar and the bag button.
     */
    private boolean fromMap;
    private LocationManager locationService;
    /**
     * Position in the caller's list, or -1 when there is none; only a non-negative value lets
     * handleBackPressed return a result.
     */
    private int listPos;


    /**
     * Builds one drawee view per URL for the pager, in list order, plus a matching row of
     * indicator dots; the pager listener registered here keeps the dots array in its closure.
     */
    private void showPictures(final List<String> picUrls) {
        ArrayList<SimpleDraweeView> simpleDraweeViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (String public_photo_url : picUrls) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView)
                    inflater.inflate(R.layout.parking_pic_simple_drawee_view, null);
            simpleDraweeView.setImageURI(Uri.parse(public_photo_url));
            simpleDraweeViews.add(simpleDraweeView);
        }
        final ViewPagerPicAdapter adapter = new ViewPagerPicAdapter(simpleDraweeViews);
        picPager.setAdapter(adapter);
        // Sized to the URL count; addPageDots fills every slot before any page can be selected.
        final ImageView[] tips = new ImageView[picUrls.size()];
        addPageDots(tips);
        picPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected dot is marked: with three pictures and position 2, dot 2 gets
                // the selected shape and dots 0 and 1 get the normal one.
                for (int i = 0; i < adapter.getCount(); i++) {
                    tips[i].setImageResource((i == position ? R.drawable.shape_page_circle_indicator_selected
                            : R.drawable.shape_page_circle_indicator_normal));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Puts one new dot in each slot of tips and adds it to the dot row, so the array and the row
     * keep the same order.
     */
    private void addPageDots(ImageView[] tips) {
        // Old dots are removed first so a repeated load does not append a second row.
        pageDotsLayout.removeAllViews();
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Dots are 6 dp square, while the margins on the next lines are raw pixels, not dp.
            params.width = DensityUtils.dp2px(getResources(), 6.0F);
            params.height = DensityUtils.dp2px(getResources(), 6.0F);
            params.setMargins(6, 0, 6, 0);
            imageView.setLayoutParams(params);
            // The first dot starts selected to match page 0, which the pager shows after
            // setAdapter.
            imageView.setImageResource((i == 0 ? R.drawable.shape_page_circle_indicator_selected : R.drawable.shape_page_circle_indicator_normal));
            tips[i] = imageView;
            pageDotsLayout.addView(imageView);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false leaves back handling to the host; a negative list position means there
        // is no caller list to report to.
        if (listPos < 0) {
            return false;
        }
        // While the park is still collected, or its state is not yet known, nothing is returned;
        // the tag is 1 or 0 as set by showParkDetail and the collection callbacks.
        if (collectionImg.getTag() == null || (Integer) collectionImg.getTag() == 1) {
            return false;
        }
        // Only a park uncollected on this page reaches here: the caller gets RESULT_OK with its
        // list position, for example list_pos 4, the screen is closed, and true tells the host the
        // back press is consumed.
        Intent intent = new Intent();
        intent.putExtra("list_pos", listPos);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
        return true;
    }


    @Override
    public void onCollectionCanceled() {
        // Called by the presenter after a successful delete; the tag 0 written below is what
        // handleBackPressed reads.
        ToastUtils.showShortToast(getActivity(), R.string.collect_canceled, true);
        if (listener != null) {
            listener.onCollectionChanged(false);
        }
        collectionImg.setImageResource(R.drawable.chk_collect_unchecked);
        collectionImg.setTag(0);
    }

    @Override
    public ParkingDetailPresenter createPresenter() {
        return new ParkingDetailPresenter();
    }

    @Override
    public boolean loadData() {
        // Requests the detail for the id read from the arguments; the presenter answers through
        // showParkDetail.
        presenter.loadDetail(parkId);
        return false;
    }

    @Override
    public void onCollectionSuccess() {
        // Counterpart of onCollectionCanceled after a successful add; tag 1 keeps
        // handleBackPressed from returning a result.
        ToastUtils.showShortToast(getActivity(), R.string.collect_success, true);
        if (listener != null) {
            listener.onCollectionChanged(true);
        }
        collectionImg.setImageResource(R.drawable.chk_collect_checked);
        collectionImg.setTag(1);
    }

    public void onBagClicked() {
        presenter.onBagClicked();
    }

    @Override
    public void launchBagOrder(ParkInfo parkInfo) {
        // Builds the order arguments from the loaded park, with multiple selection fixed to false;
        // the launcher starts only once requireLogin reports a logged-in user.
        Bundle bundle = new Bundle();
        bundle.putLong("park_id", parkInfo.getParkId());
        bundle.putString("park_name", parkInfo.getParkName());
        bundle.putString("park_addr", parkInfo.getParkAddr());
        bundle.putBoolean("is_support_multiple", false);
        requireLogin(new FragmentLoginCallback() {
            @Override
            public void onLoggedIn() {
                new BagOrderLauncher(getActivity(), bundle).start();
            }
        });
    }

    public void setListener(ParkingDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void showShareDialog(Long parkId, String parkName, String shareUrl) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle bundle = new Bundle();
        // The dialog is shown as a child of this fragment and receives share type 1 together with
        // the park name and share URL.
        bundle.putInt("share_type", 1);
        bundle.putString("park_name", parkName);
        bundle.putString("share_url", shareUrl);
        shareDialog.setArguments(bundle);
        shareDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void openDisplayLocation(String parkName, Double latitude, Double longitude) {
        // The extra keys match the ones DisplayLocationActivity reads.
        Intent intent = new Intent(getActivity(), DisplayLocationActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("park_name", parkName);
        startActivity(intent);
    }

    public interface ParkingDetailListener {

        /**
         * 底部浮动框显示状态变化事件
         *
         * @param show 是否显示
         */
        void onBottomBarChanged(boolean show);

        /**
         * Called with the collection state after each detail load and after each successful add or
         * delete.
         */
        void onCollectionChanged(boolean collected);
    }

    public void onCollectionClicked() {
        presenter.toggleCollection();
    }

    public void loadParkDetail(long parkId) {
        // Ignored before onCreateView has run, since the views it hides do not exist yet.
        if (rootView == null) {
            return;
        }
        this.parkId = parkId;
        // INVISIBLE keeps the layout's space while the new park loads; showParkDetail makes the
        // page visible again.
        rootView.setVisibility(View.INVISIBLE);
        presenter.loadDetail(parkId);
    }

    @Override
    public void showParkDetail(ParkInfo parkInfo) {
        // The title view is looked up in the host activity by id; when the host has none, the name
        // still appears in nameView below.
        TextView textView = ((AppCompatActivity) getActivity()).findViewById(butterknife.R.id.title);
        if (textView != null) {
            textView.setText(parkInfo.getParkName());
        }
        // Any online value other than 1 shows the offline tip.
        offlineTipView.setVisibility(parkInfo.getIsOnline() == 1 ? View.GONE : View.VISIBLE);
        if (listener != null) {
            listener.onCollectionChanged(parkInfo.getIsCollected() == 1);
        }
        collectionImg.setImageResource(parkInfo.getIsCollected() == 1 ? R.drawable.chk_collect_checked
                : R.drawable.chk_collect_unchecked);
        // The tag keeps the raw collected value, 1 or 0, for handleBackPressed.
        collectionImg.setTag(parkInfo.getIsCollected());
        List<String> picUrls = parkInfo.getPicUrls();
        // A null or empty URL list hides the picture area and leaves the pager untouched.
        if (picUrls != null && !picUrls.isEmpty()) {
            picContainer.setVisibility(View.VISIBLE);
            showPictures(picUrls);
        } else {
            picContainer.setVisibility(View.GONE);
        }
        int parkTypeId = 0;
        // A type icon is put before the name only under the special parking type setting:
        // road-side parks (value 1) get one drawable, and every other park gets the parking-lot
        // drawable.
        if (UiConfig.isSpecialParkingType()) {
            parkTypeId = parkInfo.getIsRoadSide() == 1 ? R.drawable.ic_road_park
                    : R.drawable.ic_parking_lot;
        }
        if (parkTypeId != 0) {
            nameView.setText(SpanStringUtils.getImageSpanStr(" " + parkInfo.getParkName(),
                    nameView.getTextSize(),
                    getResources().getDrawable(parkTypeId), 0));
        } else {
            nameView.setText(parkInfo.getParkName());
        }
        // The remaining count shows the unknown text when the park is offline (0) or the count is
        // null; for example, an online park with 12 spaces left shows 12.
        leftSpaceView.setText(parkInfo.getIsOnline() == 0 || parkInfo.getLeftParkSpaceNum() == null ?
                getString(R.string.unknown_parking_space_text)
                : parkInfo.getLeftParkSpaceNum().toString());

        // The short-space colour is used only when the park is both short (1) and online (1);
        // otherwise the normal number colour is used.
        leftSpaceView.setTextColor(parkInfo.getIsShort() == 1 && parkInfo.getIsOnline() == 1
                ? getResources().getColor(R.color.parking_space_short_color)
                : getResources().getColor(R.color.parking_detail_num_color));


        totalSpaceView.setText(parkInfo.getTotalParkSpaceNum() == null
                ? getString(R.string.unknown_parking_space_text)
                : parkInfo.getTotalParkSpaceNum().toString());
        // A null or 0 charge-support value shows the none text; any other value shows the total
        // charge-space count.
        rechargeableSpaceView.setText((parkInfo.getSupportCharge() == null
                || parkInfo.getSupportCharge() == 0)
                ? getString(R.string.none)
                : parkInfo.getTotalChargeSpaceNum().toString());
        addressView.setText(parkInfo.getParkAddr() == null ? "" : parkInfo.getParkAddr());
        if (TextUtils.isEmpty(parkInfo.getBusinessTime())) {
            businessTimeContainer.setVisibility(View.GONE);
        } else {
            businessTimeContainer.setVisibility(View.VISIBLE);
            businessTimeView.setText(parkInfo.getBusinessTime());
        }
        chargingRuleView.setText(parkInfo.getChargingRule() != null ? parkInfo.getChargingRule() : "");
        String invoiceExplain = parkInfo.getInvoiceExplain();
        // An empty explanation hides the tip; the presenter produces one when the invoice request
        // fails.
        if (TextUtils.isEmpty(invoiceExplain)) {
            invoiceTipView.setVisibility(View.GONE);
        } else {
            invoiceTipView.setText(SpanStringUtils.getImageSpanStr(
                    " " + invoiceExplain,
                    invoiceTipView.getTextSize(),
                    getResources().getDrawable(R.drawable.ic_invoice_tag),
                    0));
            invoiceTipView.setVisibility(View.VISIBLE);
        }
        // 从地图过来时交由监听者处理，否则在此显示或隐藏底部按钮
        boolean supportBag = parkInfo.getSupportBag() == 1;
        boolean isOnline = parkInfo.getIsOnline() == 1;
        if (fromMap) {
            if (listener != null) {
                listener.onBottomBarChanged(supportBag & isOnline);
            }
        } else {
            if (supportBag && isOnline) {
                // The 60 dp bottom padding is applied only while the bottom bar is shown and reset
                // to 0 otherwise; the tag records which state was applied.
                scrollView.setPadding(0, 0, 0, DensityUtils.dp2px(getResources(), 60.0F));
                bottomBtnLayout.setVisibility(View.VISIBLE);
                bottomBtnLayout.setTag(true);
            } else {
                scrollView.setPadding(0, 0, 0, 0);
                bottomBtnLayout.setVisibility(View.GONE);
                bottomBtnLayout.setTag(false);
            }
        }
        // Reveals the page hidden by onCreateView or loadParkDetail, and does so only after every
        // field is filled.
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openNavi(String parkName, String latitude, String longitude) {
        // The location is refreshed and then the last known position is read; when none is known
        // yet, the request is logged and dropped, so no navigation starts.
        locationService.refreshLocation();
        CommonLatLng myLocation = locationService.getLastLatLng();
        if (myLocation == null) {
            PLog.e("Location provider latlng is null");
            return;
        }
        // Coordinates arrive as strings, and Double.valueOf throws on a null or non-numeric value.
        CommonLatLng parkLatLng = new CommonLatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        // Navigation runs from the current position, labelled with the self-location text, to the
        // park.
        NaviHelper.startNavi(getActivity(),
                getString(R.string.self_location), myLocation.latitude, myLocation.longitude,
                parkName, parkLatLng.latitude, parkLatLng.longitude);
    }

    public void onShareClicked() {
        presenter.share();
    }


    public void onMenuItemSelected(int id) {
        // Collection goes through requireLogin before toggling; share is logged and then requested
        // without a login. Other ids are ignored, and both actions do nothing until the presenter
        // holds a loaded detail.
        switch (id) {
            case R.id.collection:
                requireLogin(new FragmentLoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        presenter.toggleCollection();
                    }
                });
                break;
            case R.id.share:
                Analytics.onEvent(getActivity(), "share_parking");
                presenter.share();
                break;
        }
    }

    public void setActionButtonsVisible(boolean visible) {
        collectionImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        shareImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // park_id has no explicit default here, so a missing value reads as 0.
        parkId = bundle.getLong("park_id");
        listPos = bundle.getInt("list_pos", -1);
        fromMap = bundle.getBoolean("from_map", false);
        // The location service is created once per fragment instance and started here; onPause and
        // onResume below stop and restart it.
        locationService = new AmapLocator();
        locationService.init(getActivity());
        locationService.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_parking_detail, container, false);
        scrollView = rootView.findViewById(R.id.nested_sv);
        offlineTipView = rootView.findViewById(R.id.offline_tip_tv);
        picContainer = rootView.findViewById(R.id.parking_pic_rl);
        picPager = rootView.findViewById(R.id.parking_pic_vp);
        pageDotsLayout = rootView.findViewById(R.id.page_dots_ll_view_Group);
        nameView = rootView.findViewById(R.id.parking_name_tv);
        collectionImg = rootView.findViewById(R.id.collection_img);
        shareImg = rootView.findViewById(R.id.share_img);
        // From the map, collection and share are in-page buttons; otherwise they are hidden, and
        // ParkingDetailActivity forwards its menu items through onMenuItemSelected instead.
        if (fromMap) {
            // 从地图过来，显示收藏和分享按钮
            collectionImg.setVisibility(View.VISIBLE);
            shareImg.setVisibility(View.VISIBLE);
            collectionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requireLogin(new FragmentLoginCallback() {
                        @Override
                        public void onLoggedIn() {
                            presenter.toggleCollection();
                        }
                    });
                }
            });
            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.share();
                }
            });
        } else {
            collectionImg.setVisibility(View.GONE);
            shareImg.setVisibility(View.GONE);
        }
        leftSpaceView = rootView.findViewById(R.id.left_parking_space_num_tv);
        totalSpaceView = rootView.findViewById(R.id.total_parking_space_num_tv);
        rechargeableSpaceView = rootView.findViewById(R.id.rechargeable_parking_space_num_tv);
        LinearLayout chargingParkingSpaceLl = rootView.findViewById(R.id.charging_parking_space_num_layout);
        // The charging-space row appears only when the charging setting is on; showParkDetail
        // fills its number either way.
        if (UiConfig.isCharging()) {
            chargingParkingSpaceLl.setVisibility(View.VISIBLE);
        } else {
            chargingParkingSpaceLl.setVisibility(View.GONE);
        }
        addressView = rootView.findViewById(R.id.parking_address_tv);
        // Tapping the address opens the map screen through the presenter, which ignores the tap
        // until the detail is loaded.
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(getActivity(), "park_location");
                presenter.openMap();
            }
        });
        ImageButton naviButton = rootView.findViewById(R.id.navi_img_btn);
        naviButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEventWithChild(getActivity(), "navigation", "停车场详情导航入口");
                presenter.navigate();
            }
        });
        businessTimeContainer = rootView.findViewById(R.id.business_time_rl);
        businessTimeView = rootView.findViewById(R.id.business_time_tv);
        chargingRuleView = rootView.findViewById(R.id.charging_rule_tv);
        invoiceTipView = rootView.findViewById(R.id.invoice_tip_tv);
        bottomBtnLayout = rootView.findViewById(R.id.bottom_btn_layout);
        // The bag button gets a listener only outside the map flow, where this page shows its own
        // bottom bar.
        if (!fromMap) {
            TextView bagView = rootView.findViewById(R.id.bag_btn);
            bagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEventWithChild(getActivity(), "bag_bag_action", "停车场详情入口");
                    presenter.onBagClicked();
                }
            });
        }
        // 一开始不显示，更新成功后再显示
        rootView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tracking stops while the page is not in front and restarts in onResume, before any click
        // can reach openNavi.
        locationService.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        locationService.start();
    }
}
