/*
 * Drives a map screen of nearby parking: it pans the map, shows parks as markers, lists them in a
 * draggable bottom sheet and opens one park's details in a second bottom sheet that hosts a
 * ParkingDetailFragment. Center changes, resume and search results call presenter.loadNearbyParks,
 * and results come back through the MapView methods. Each marker carries a Bundle keyed by park
 * id. The same Bundle keys are written when a marker is built and read back when it is selected,
 * deselected or updated. The searchElement field, set by the search page, changes how onResume,
 * onMapCenterChanged, updateMarkerCount and the detail sheet's hidden state behave until one of
 * them clears it. mapController must exist before onCreateView runs, and both sheets must be set
 * up before collectAnimatedViews reads their views.
 */
package com.hikvision.park.main.map;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.recyclerview.WrapContentLinearLayoutManager;
import com.hikvision.guidelineview.view.GuidelineView;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.CityGroupInfo;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.util2.UiConfig;
import com.hikvision.park.common.map.AmapMapView;
import com.hikvision.park.common.thirdparty.map.api.MapController;
import com.hikvision.park.common.thirdparty.map.api.MapEventListener;
import com.hikvision.park.common.guide.GuideHelper;
import com.hikvision.park.common.model.SearchElement;
import com.hikvision.park.common.third.map.bean.CommonLatLng;
import com.hikvision.park.common.third.map.bean.MapItemHolder;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.detail.ParkingDetailFragment;
import com.hikvision.park.main.common.NearbyListAdapter;
import com.hikvision.park.search.SearchActivity;
import com.hikvision.park.user.collection.UserCollectionListActivity;
import com.lcodecore.Label;
import com.lcodecore.LabelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import guide.view.core.model.Guideline;

/**
 * Acts as the presenter's view, the map's event listener and the detail fragment's listener, so
 * presenter results, map gestures and detail-page events all land in this one class and share its
 * fields.
 */
public class MapNearbyFragment extends BaseMvpFragment<MapPresenterImpl> implements MapView,
        MapEventListener, ParkingDetailFragment.ParkingDetailListener {

    private static final String TAG = "MapNearbyFragment";

    /**
     * Request code for the search page; onActivityResult reacts only to results carrying this
     * code.
     */
    private static final int REQUEST_CODE_SEARCH = 100;

    /**
     * Paired by index with labelIds: entry i names the label whose id is labelIds[i], so both
     * arrays must keep the same order and length.
     */
    private static final int[] labelNameResIds = {
            R.string.all,
            R.string.bagable,
            R.string.rechargeable,
    };

    /**
     * Filter label ids. Id 0 is always added first, so it is child 0 of the label layout and the
     * listener treats it as the "all" label. Ids 2 and 3 are added only when UiConfig allows them.
     */
    private static final int[] labelIds = {
            0,
            2,
            3,
    };

    /**
     * Created in initParkingListSheet and kept for the view's life; it also remembers the list
     * sheet's last slide offset, which refreshParkingList reads when the list becomes empty.
     */
    private ParkingListSheetCallback listSheetCallback;

    /**
     * Search element received from the search page.
     */
    private SearchElement searchElement;

    private MapController mapController;

    /**
     * City of the place the map shows, taken from reverse geocoding or from a search result;
     * passed to the search page as "map_city".
     */
    private String mapCity;
    /**
     * City of the device's own location, filled on a background thread by onMyLocationChanged;
     * startSearch falls back to AppPrefs while it is still empty.
     */
    private String locateCity;

    private RelativeLayout detailSheet;

    private ImageButton collectionButton;
    private PopupWindow collectionPopup;
    /**
     * Last collection state reported by the detail fragment, kept so onCreateOptionsMenu can pick
     * the right icon whenever the menu is rebuilt.
     */
    private boolean collected;

    private TextView searchView;
    private TextView nearbyInfoView;
    private LinearLayout labelLayout;
    private RelativeLayout topLayout;
    private RecyclerView parkingListView;
    private RelativeLayout filterLayout;
    private ImageView poleImage;
    private RelativeLayout listSheet;
    private BottomSheetBehavior<RelativeLayout> listSheetBehavior;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout toolbarLayout;
    private View bottomButtonLayout;
    private ImageView topBarImage;
    private BottomSheetBehavior<RelativeLayout> detailSheetBehavior;

    private MenuItem collectMenuItem;
    private ViewGroup listTopBar;

    private ParkingDetailFragment detailFragment;
    private View detailButtonLayout;

    private View rootView;

    /**
     * Views faded out while the detail sheet is open and faded back when it is hidden; filled once
     * by collectAnimatedViews.
     */
    private List<View> animatedViews;

    private NearbyListAdapter listAdapter;
    private View emptyView;

    /**
     * Starts as a dp count that is converted with dpToPx. After the first layout pass it is
     * overwritten with a pixel value (top bar height minus one), so the unit of this field changes
     * once the delayed setup has run.
     */
    private int expandedOffset = 120;
    /**
     * Last settled state of the detail sheet. Only hidden, collapsed and expanded are stored, so
     * dragging and settling never overwrite it, and the collapsed branch can tell whether the
     * sheet came up from hidden.
     */
    private int lastSheetState = BottomSheetBehavior.STATE_COLLAPSED;

    /**
     * Slide offset of the list sheet at its half-expanded height, as a fraction of the
     * peek-to-expanded range. It is 0 until the delayed setup in initParkingListSheet computes it.
     */
    private float slideThreshold;
    /**
     * When true, a map drag collapses the list sheet. It is turned off while a guide or the detail
     * sheet is shown and turned back on by a map center change or by the sheet reaching
     * half-expanded.
     */
    private boolean autoCollapseOnDrag = true;

    /**
     * Adapts a filter id and display name to the Label interface used by LabelLayout; ids are
     * stored as strings and parsed back to ints in the check listener.
     */
    private class LabelItem implements Label {
        private String labelId;
        private String labelName;

        @Override
        public String getId() {
            return labelId;
        }

        @Override
        public String getName() {
            return labelName;
        }
    }

    @Override
    public MapPresenterImpl createPresenter() {
        return new MapPresenterImpl();
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void showEmpty() {
        // Only the map markers are cleared; the list adapter and the count text are left as they
        // are.
        mapController.clearMarkers();
    }

    @Override
    public void showNoCollections() {
        ToastUtils.showShortToast(getActivity(), R.string.no_collection, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is only stored here; onResume, which runs after the result is delivered,
        // moves the map and starts the load for it.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH) {
            if (data != null) {
                SearchElement se = (SearchElement) data.getSerializableExtra("search_element");
                if (se != null) {
                    searchElement = se;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created in onCreate rather than in onCreateView because onCreateView calls init on it,
        // and the same controller is kept across view reuse.
        mapController = new AmapMapView(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps the inflated share/collection items from being added again each
        // time the menu is invalidated. The first inflated item is taken as the collect item whose
        // icon follows the collected field.
        menu.clear();
        inflater.inflate(R.menu.share_collection, menu);
        collectMenuItem = menu.getItem(0);
        // Menu items are only visible while the detail sheet is expanded.
        if (detailSheet.isShown()) {
            // When expanded, the share and collect actions move into the toolbar and the
            // fragment's own buttons are hidden; otherwise the reverse, so the actions appear in
            // only one place. If the sheet is not shown, the group visibility is left as inflated.
            if (detailSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                menu.setGroupVisible(0, true);
                collectMenuItem.setIcon(collected ? R.drawable.chk_collect_checked :
                        R.drawable.chk_collect_unchecked);
                detailFragment.setActionButtonsVisible(false);
            } else {
                menu.setGroupVisible(0, false);
                detailFragment.setActionButtonsVisible(true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView: ");

        // The root view is built only once and then cached. Later onCreateView calls skip all of
        // this, so listeners, map init and sheet setup run once per fragment instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_map_nearby, container, false);

            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
            coordinatorLayout = rootView.findViewById(com.hikvision.common.R.id.coordinator);

            searchView = (TextView) rootView.findViewById(R.id.search_tv);
            searchView.setOnClickListener(v -> {
                Analytics.onEvent(getContext(), "park_search");
                startSearch();
            });

            TextureMapView mapView = rootView.findViewById(R.id.mapview);
            mapView.onCreate(savedInstanceState);
            mapController.init(mapView, this);
            mapController.setupMyLocationStyle();
            poleImage = (ImageView) rootView.findViewById(R.id.pole_iv);

            filterLayout = (RelativeLayout) rootView.findViewById(R.id.parking_type_filter_layout);
            filterLayout.setVisibility(UiConfig.isSpecialParkingType() ? View.VISIBLE : View.GONE);

            CheckBox parkingLotChk = rootView.findViewById(R.id.parking_lot_chk);
            CheckBox roadSideChk = rootView.findViewById(R.id.roadside_parking_chk);
            // The two checkboxes act as mutually exclusive toggles. Checking one sets sort mode 1
            // or 2 and unchecks the other. That uncheck fires this listener again with isChecked
            // false, but since one box is still checked it changes nothing. Mode 0 is set only
            // when the user clears the last checked box.
            CompoundButton.OnCheckedChangeListener checkedChangeListener =
                    (buttonView, isChecked) -> {
                        if (isChecked) {
                            Analytics.onEventWithChild(getActivity(), "park_filter_park_type",
                                    getString((buttonView.getId() == R.id.parking_lot_chk) ? R
                                            .string.parking_lot : R.string.roadside_parking));
                            if (buttonView.getId() == R.id.parking_lot_chk) {
                                presenter.setSortMode(1);
                                roadSideChk.setChecked(false);
                            } else if (buttonView.getId() == R.id.roadside_parking_chk) {
                                presenter.setSortMode(2);
                                parkingLotChk.setChecked(false);
                            }
                        } else if (!parkingLotChk.isChecked()
                                && !roadSideChk.isChecked()) {
                            // 如果两者都未选
                            presenter.setSortMode(0);
                        }
                    };
            parkingLotChk.setOnCheckedChangeListener(checkedChangeListener);
            roadSideChk.setOnCheckedChangeListener(checkedChangeListener);

            bottomButtonLayout = rootView.findViewById(R.id.bottom_btn_layout);
            ImageButton myLocationButton = (ImageButton) rootView.findViewById(R.id
                    .reset_location_bt);
            myLocationButton.setOnClickListener(v -> {
                Analytics.onEvent(getActivity(), "map_reset_location");
                resetToLocation();
            });

            collectionButton = (ImageButton) rootView.findViewById(R.id.collection_bt);
            collectionButton.setOnClickListener(v ->
                    requireLogin(() -> {
                        Analytics.onEventWithChild(getActivity(), "collection_list", "地图界面收藏入口");
                        presenter.loadCollections();
                    }));

            // Must run before collectAnimatedViews, which stores listSheet and listTopBar; those
            // fields are assigned only inside initParkingListSheet.
            initParkingListSheet();
            initDetailSheet();

            collectAnimatedViews();
        }

        // reuse the root view, detached from its previous parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A cached view that is still attached to its previous container would make the framework
        // throw when it is added to the new one, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void collectAnimatedViews() {
        // All five views are faded together with one shared animation; the order has no effect.
        animatedViews = new ArrayList<View>();
        animatedViews.add(listSheet);
        animatedViews.add(listTopBar);
        animatedViews.add(searchView);
        animatedViews.add(filterLayout);
        animatedViews.add(bottomButtonLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapController.onDestroy();
        mapController.disableMyLocation();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                handleSheetBackPressed();
                break;
            case R.id.collection:
                detailFragment.onCollectionClicked();
                break;
            case R.id.share:
                detailFragment.onShareClicked();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapController.onPause();
        // The presenter's timer is restarted through scheduleRefresh in onResume, so refreshing
        // stops while the fragment is not resumed.
        presenter.stopTimer();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
        setupToolbar();
        mapController.onResume();

        // Read after the map view has resumed; a latitude of exactly 0 is treated below as "the
        // map has no center yet".
        CommonLatLng lastCenter = mapController.getCenter();
        if (null != searchElement) { // 从搜索页面返回过来
            // Search coordinates arrive as strings and are parsed here. A malformed value would
            // throw NumberFormatException, since nothing catches it.
            CommonLatLng endPos = new CommonLatLng(Double.parseDouble(searchElement.getLatitude()),
                    Double.parseDouble(searchElement.getLongitude()));
            if (!mapController.getCenter().equals(endPos)) {
                // Only the map is moved and the title updated here. searchElement stays set, so
                // the following center change is handled by the search branch of
                // onMapCenterChanged, and updateMarkerCount later sizes the sheet and clears it.
                mapController.setCenter(Double.parseDouble(searchElement.getLatitude()),
                        Double.parseDouble(searchElement.getLongitude()), false);
                mapCity = searchElement.getCity();
                searchView.setText(searchElement.getDestName());
            } else { // 目标地点跟当前地点一致
                // The map already shows the searched place, so no center change will follow. The
                // search state is dropped and the presenter is asked to refresh at once instead.
                searchElement = null;
                presenter.scheduleRefresh(0L);
            }
        } else {
            mapController.enableMyLocation();
            // On a resume without a search, parks are reloaded around the remembered center. On
            // the first resume the center is still 0, so an immediate scheduled refresh is used
            // instead.
            if (lastCenter.latitude != 0d) {
                presenter.loadNearbyParks(lastCenter.latitude, lastCenter.longitude);
            } else { // init
                presenter.scheduleRefresh(0L);
            }
        }

    }

    @Override
    public void showError() {
        nearbyInfoView.setText(R.string.nearby_search_fail);
        // Clearing the search state makes the next map move take the plain-drag path in
        // onMapCenterChanged.
        searchElement = null;
    }

    @Override
    public void showParkingLots(ArrayList<ParkInfo> parkInfoList, boolean showGuideLine) {
        Log.d(TAG, "showParkingList: ");
        // The adapter is built only on the first call and keeps the first list it was given. Later
        // calls ignore the parkInfoList argument and just notify, so they show whatever that first
        // list now holds. The click listener also reads positions from that first list.
        if (listAdapter != null) {
            refreshParkingList();
        } else {
            listAdapter = new NearbyListAdapter(getActivity(), parkInfoList);
            listAdapter.setOnItemClickListener((adapter, view, position) -> {
                long parkId = parkInfoList.get(position).getParkId();
                updateParkMarker(mapController.getMarkerData(parkId));
                showParkingDetail(parkId);
                Analytics.onEventWithChild(getActivity(), "park_details", "地图页停车场详情入口");
            });
            // Inflated without a parent; its height is set later by updateEmptyListHeight to
            // follow the sheet's position.
            emptyView = View.inflate(requireContext(), R.layout.empty_view_after_filter, null);
            listAdapter.setEmptyView(emptyView);
            parkingListView.setAdapter(listAdapter);
        }
        // The one-time guide needs the sheet to stay put, so map-drag collapsing is switched off
        // before the guide starts. The sheet is then opened according to how many parks were
        // found.
        if (showGuideLine && !parkInfoList.isEmpty()) {
            autoCollapseOnDrag = false;
            showGuideline();
            setSheetStateByCount(parkInfoList.size());
        }
    }

    @Override
    public void refreshParkingList() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
            // An empty list shows the empty view, whose height must match the sheet's current
            // offset; the callback's last recorded offset is used because no slide event comes
            // with a refresh.
            if (listAdapter.getData().size() == 0) {
                updateEmptyListHeight(listSheetCallback.getSlideOffset());
            }
        }
    }

    @Override
    public void updateMarkers(List<ParkInfo> parks) {
        // Every marker kept or added in this pass is stamped with this one time value under
        // "req_ts"; removeMarkersExcept then gets the same value, so markers from earlier passes
        // can be told apart.
        long currentTs = System.currentTimeMillis();
        boolean hasInvisParks = false;
        for (ParkInfo park : parks) {
            long parkId = park.getParkId();
            boolean markerVisible = park.isVisible();
            hasInvisParks |= !markerVisible;

            Bundle markerData = mapController.getMarkerData(parkId);
            if (markerData != null) {
                int localLeftSpaceNum = markerData.getInt("left_space_num");
                boolean localIsNearest = markerData.getBoolean("is_nearest");
                // Only the free-space count and the nearest flag decide whether a marker is
                // rebuilt. Example: a park drawn with 5 free spaces and now reported with 5 keeps
                // its marker and only gets the new req_ts. Reported with 4, its marker is removed
                // and rebuilt below. Other changed fields, such as the name, do not force a
                // rebuild here.
                if (localLeftSpaceNum == park.getLeftParkSpaceNum() && localIsNearest == (park.getIsNearest() == 1)) {
                    markerData.putLong("req_ts", currentTs);
                    mapController.setMarkerData(parkId, markerData);
                    continue;
                } else {
                    mapController.removeMarker(parkId);
                }
            }

            Bundle parkToShow = buildParkBundle(park, currentTs);
            MapItemHolder pih = MarkerFactory.createMarker(getActivity(),
                    park.getIsShort() == 1, park.getIsOnline() == 1, park.getLeftParkSpaceNum(), false, park
                            .getIsRoadSide(), park.getSupportCharge() == 1, park.getIsNearest() == 1);

            mapController.addMarker(Double.parseDouble(park.getLatitude()),
                    Double.parseDouble(park.getLongitude()), pih, parkToShow, parkId);
            mapController.setMarkerVisible(parkId, markerVisible);
        }
        mapController.removeMarkersExcept(currentTs);

        // Markers are raised only when at least one park in this batch is hidden.
        if (hasInvisParks) {
            mapController.bringMarkersToTop();
        }
    }

    @Override
    public void showParks(List<ParkInfo> parkInfos) {
    }

    /**
     * Builds the marker payload. The same keys are read back by updateParkMarker,
     * deselectSelectedPark, showLeftSpaces and updateMarkers, so a key renamed here must be
     * renamed there too. Int flags become booleans, except "is_roadside", which keeps the raw int.
     * "is_offline" is true exactly when getIsOnline() returns 0.
     */
    private Bundle buildParkBundle(ParkInfo park, long reqTs) {
        Bundle parkToShow = new Bundle();
        parkToShow.putLong("park_id", park.getParkId());
        parkToShow.putInt("is_roadside", park.getIsRoadSide());
        parkToShow.putString("park_name", park.getParkName());
        parkToShow.putInt("left_space_num", park.getLeftParkSpaceNum());
        parkToShow.putBoolean("is_short", park.getIsShort() == 1);
        parkToShow.putBoolean("is_offline", park.getIsOnline() == 0);
        parkToShow.putBoolean("can_charge", park.getSupportCharge() == 1);
        parkToShow.putBoolean("is_nearest", park.getIsNearest() == 1);
        parkToShow.putLong("req_ts", reqTs);
        return parkToShow;
    }

    @Override
    public void updateMarkerCount(int markerCount, boolean searchByPositionChanged) {
        // The list sheet's tag carries the latest park count.
        listSheet.setTag(markerCount);
        nearbyInfoView.setText(markerCount == 0 ?
                getString(R.string.no_parking_found_nearby) :
                getString(R.string.parking_found_nearby_format, markerCount));
        // A positive count always re-enables sheet scrolling. A zero count disables it, and
        // collapses the sheet, only when the search was caused by a position change.
        if (markerCount > 0) {
            listSheetCallback.setScrollEnabled(true);
        }
        if (searchByPositionChanged) {
            listSheetCallback.setScrollEnabled(markerCount != 0);
            if (markerCount == 0) {
                listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        // This is where a search result's flow ends: once the count for the searched place is
        // known, the sheet is sized by it and the search state is cleared.
        if (null != searchElement) {
            Log.d(TAG, "onNearbyParkingNumChanged:mSearchElement != null setBottomSheetStateByParkingListNum ");
            setSheetStateByCount(markerCount);
            searchElement = null;
        }
    }

    /**
     * Any count of 1 or more opens the list to half height with the list fully opaque; 0 collapses
     * it and shows the count text instead.
     */
    private void setSheetStateByCount(int numberOfParking) {
        if (numberOfParking >= 1) {
            listSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            updateNearbyInfoAlpha(true);
        } else {
            listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            updateNearbyInfoAlpha(false);
        }
    }

    @Override
    public void onAddressResolved(String city, String address) {
        searchView.setText(address);
        // The resolved address replaces the search bar text each time. Prefs are written only when
        // the city differs from the last one, under the same key that location updates use.
        if (!TextUtils.equals(mapCity, city)) {
            mapCity = city;
            AppPrefs.setLocateCity(getActivity(), city);
        }
    }

    @Override
    public void onMyLocationChanged(double latitude, double longitude) {
        // The city lookup runs on a new thread each time the location changes. isAdded guards the
        // activity access, because the fragment may be detached before the lookup returns.
        new Thread(() -> {
            String cityLocation = mapController.getCityByLocation(latitude, longitude);
            if (!TextUtils.equals(cityLocation, locateCity)) {
                locateCity = cityLocation;
                if (isAdded()) {
                    AppPrefs.setLocateCity(getActivity(), cityLocation);
                }
            }
        }).start();
    }

    @Override
    public void showMarkers(List<ParkInfo> parks) {
        boolean hasInvisParks = false;
        for (ParkInfo park : parks) {
            // Only visibility changes here; markers are neither rebuilt nor removed.
            mapController.setMarkerVisible(park.getParkId(), park.isVisible());
            hasInvisParks |= !park.isVisible();
        }
        if (hasInvisParks) {
            mapController.bringMarkersToTop();
        }
    }

    @Override
    public void showLeftSpaces(List<ParkInfo> parkInfos) {
        // The selected park's id is needed so a rebuilt icon keeps its selected look; 0 means
        // nothing is selected.
        Bundle selectedData = mapController.getSelectedData();
        long selectedParkId = 0L;
        if (selectedData != null) {
            selectedParkId = selectedData.getLong("park_id", 0L);
        }
        for (ParkInfo park : parkInfos) {
            Bundle markerData = mapController.getMarkerData(park.getParkId());
            // Because && binds tighter than ||, a missing marker counts as unchanged and is
            // skipped, so markerData is never null in the block below. Otherwise the count, the
            // short-term flag and the online state are compared. Example: a stored count of 3
            // against a new 2 rebuilds the icon and stores 2.
            boolean unchangedData = markerData == null || park.getLeftParkSpaceNum() == markerData.getInt(
                    "left_space_num") &&
                    park.getIsShort() == (markerData.getBoolean("is_short") ? 1 : 0) &&
                    park.getIsOnline() == (!markerData.getBoolean("is_offline") ? 1 : 0);
            if (!unchangedData) {
                MapItemHolder pih = MarkerFactory.createMarker(getActivity(),
                        park.getIsShort() == 1, park.getIsOnline() == 1, park.getLeftParkSpaceNum(),
                        park.getParkId() == selectedParkId,
                        park.getIsRoadSide(), park.getSupportCharge() == 1, park.getIsNearest() == 1);

                markerData.putInt("left_space_num", park.getLeftParkSpaceNum());
                markerData.putBoolean("is_short", park.getIsShort() == 1);
                markerData.putBoolean("is_offline", park.getIsOnline() == 0);

                mapController.updateMarker(park.getParkId(), pih, markerData);
            }
        }
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onMapClicked(double latitude, double longitude) {
        // Tapping the map only hides an open detail sheet; the hidden-state branch of the sheet
        // callback then restores the rest of the screen.
        if (detailSheet.isShown()) {
            detailSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void onMapMoveStart() {
        Log.d(TAG, "onMapDragStart: " + autoCollapseOnDrag);
        if (autoCollapseOnDrag) {
            listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onMapCenterChanged(double latitude, double longitude) {
        Log.d(TAG, "onMapCenterDragged: ");
        // While the detail sheet is open for a park, center moves come from shiftMapCenter and
        // must not trigger a reload. The early return also leaves autoCollapseOnDrag unchanged.
        if (detailSheet.isShown() && searchElement == null) {
            return;
        }
        if (searchElement == null) {
            // A plain drag: show the new address, drop the selection and the center marker, and
            // load parks around the new center.
            mapController.reverseGeocodeAsync(latitude, longitude);
            deselectSelectedPark();
            mapController.removeCenterMarker();
            presenter.loadNearbyParks(latitude, longitude);
        } else {
            // With a search pending and the detail sheet open, hiding the sheet is enough: the
            // hidden-state handler reloads parks at the searched coordinates.
            if (detailSheet.getVisibility() == View.VISIBLE) {
                detailSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                presenter.loadNearbyParks(latitude, longitude);
            }
        }
        autoCollapseOnDrag = true;
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Closes, in priority order, the open detail sheet and then a fully expanded list, which the
     * top bar click returns to half height. Returns false when neither applies, so the caller can
     * handle back itself.
     */
    public boolean handleSheetBackPressed() {
        if (detailSheet.isShown()) {
            detailSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return true;
        }
        if (listSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            topBarImage.callOnClick();
            return true;
        }
        return false;
    }

    @Override
    public void showCollections(List<CityGroupInfo> cityGroups) {
        final View collectionListView = LayoutInflater.from(collectionButton.getContext()).inflate
                (R.layout.collection_shortcut_layout, null);
        RecyclerView parkingListView = (RecyclerView) collectionListView.findViewById(R.id
                .collection_list_recycler_view);
        parkingListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        parkingListView.addItemDecoration(new RecyclerViewDivider(getActivity()));

        LinearLayout viewAllBtn = (LinearLayout) collectionListView.findViewById(R.id
                .all_collection_btn_layout);

        // At most five entries are shown as-is. Above that, four rows are listed plus a "view all"
        // button. Example: seven groups give four rows and the button; exactly five give all five
        // rows and no button.
        List<CityGroupInfo> data = new ArrayList<>();
        final int maxDataSize = 5;
        if (cityGroups.size() > maxDataSize) {
            viewAllBtn.setVisibility(View.VISIBLE);
            viewAllBtn.setOnClickListener(v -> startActivity(new Intent(getActivity(),
                    UserCollectionListActivity.class)));
            for (int i = 0; i < maxDataSize - 1; i++) {
                data.add(cityGroups.get(i));
            }
        } else {
            viewAllBtn.setVisibility(View.GONE);
            data.addAll(cityGroups);
        }

        BaseQuickAdapter<CityGroupInfo, ViewHolder> adapter = new CommonAdapter<CityGroupInfo>(
                getActivity(), R.layout.simple_collection_list_item, data) {
            @Override
            protected void convertItem(ViewHolder holder, CityGroupInfo bean, int position) {
                holder.setText(R.id.parking_name_tv, bean.getParkName());
                holder.setTextColor(R.id.parking_name_tv, MapNearbyFragment.this.getResources()
                        .getColor(bean.isDeleted() ? R.color.form_light_gray : R.color.txt_black_color));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes cityGroups rather than the adapter data; this matches because data is
                // always a prefix of cityGroups.
                CityGroupInfo queryPark = cityGroups.get(position);
                if (queryPark.isDeleted()) {
                    ToastUtils.showShortToast(getActivity(), R.string.parking_delete, false);
                } else {
                    Analytics.onEventWithChild(getActivity(), "park_details", "收藏停车场详情入口");
                    Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
                    intent.putExtra("park_id", queryPark.getParkId());
                    startActivity(intent);
                }
                collectionPopup.dismiss();
            }
        });
        parkingListView.setAdapter(adapter);

        // measure(0, 0) measures with unspecified width and height, giving the content's natural
        // size before the popup is created with it.
        collectionListView.measure(0, 0);
        collectionPopup = new PopupWindow(collectionListView,
                collectionListView.getMeasuredWidth(),
                collectionListView.getMeasuredHeight(), false);
        // A background drawable is set together with outside-touchable, so a tap outside dismisses
        // the popup; being non-focusable, the popup does not take key focus from the screen.
        collectionPopup.setBackgroundDrawable(new ColorDrawable());
        collectionPopup.setOutsideTouchable(true);
        collectionPopup.setTouchable(true);
        collectionPopup.setFocusable(false);

        final int[] collectionBtnPos = new int[2];
        collectionButton.getLocationOnScreen(collectionBtnPos);
        // Right and bottom edges of the popup line up with those of the button, then move another
        // 7 dp left and up. Example: a button at x 900 and 100 px wide with a 400 px popup gives x
        // = 900 - 300 - 7 dp, so the popup ends 7 dp left of the button's right edge at 1000.
        int x = collectionBtnPos[0] - (collectionListView.getMeasuredWidth() - collectionButton
                .getWidth()) - dpToPx(7);
        int y = collectionBtnPos[1] - (collectionListView.getMeasuredHeight() - collectionButton
                .getHeight()) - dpToPx(7);
        collectionPopup.showAtLocation(collectionButton, Gravity.NO_GRAVITY, x, y);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is given in pixels here (7 px), unlike the dp offsets above.
            collectionPopup.setElevation(7);
        }
    }

    @Override
    public void onMarkerClicked(Bundle data) {
        // The marker is redrawn as selected before the detail page opens, so the map shows which
        // park it belongs to.
        updateParkMarker(data);
        showParkingDetail(data.getLong("park_id"));
        Analytics.onEventWithChild(getActivity(), "park_details", "地图页停车场详情入口");
    }

    /**
     * Rebuilds the icon from the marker's stored Bundle with the selected flag set, then hands it
     * to selectMarker. Missing keys fall back to false or 0.
     */
    private void updateParkMarker(Bundle data) {
        long parkId = data.getLong("park_id");
        int isRoadSide = data.getInt("is_roadside", 0);
        int leftSpaceNum = data.getInt("left_space_num", 0);
        boolean isShortTimePark = data.getBoolean("is_short", false);
        boolean isOfflineInfoPark = data.getBoolean("is_offline", false);
        boolean canCharge = data.getBoolean("can_charge");
        boolean isNearestPark = data.getBoolean("is_nearest");
        MapItemHolder pih = MarkerFactory.createMarker(getActivity(), isShortTimePark,
                !isOfflineInfoPark, leftSpaceNum, true, isRoadSide, canCharge,
                isNearestPark);
        mapController.selectMarker(parkId, pih);
    }

    private void showParkingDetail(long parkId) {
        // Turned off so that map moves made while the detail is open do not collapse the list
        // sheet; onMapCenterChanged does not turn it back on while the sheet is shown.
        autoCollapseOnDrag = false;
        detailSheet.setTag(parkId);
        // The first open hides the map controls and sizes the sheet below the toolbar. It creates
        // the child fragment once, or reloads the existing one, and shows the sheet collapsed. If
        // the sheet is already open, only the park shown changes.
        if (!detailSheet.isShown()) {
            hideAnimatedViews();
            resizeDetailSheet();
            detailSheet.setVisibility(View.VISIBLE);

            if (detailFragment == null) {
                detailFragment = new ParkingDetailFragment();
                Bundle args = new Bundle();
                args.putLong("park_id", parkId);
                args.putBoolean("from_map", true);
                detailFragment.setArguments(args);
                detailFragment.setListener(this);
                ActivityUtils.addFragmentToActivity(getChildFragmentManager(), detailFragment,
                        R.id.parking_detail_ui_container);
            } else {
                detailFragment.loadParkDetail(parkId);
            }

            // If the behavior is already collapsed, the setState below is no state change and the
            // callback's collapsed branch will not elevate the sheet or shift the map, so both are
            // done here. The shift is posted 50 ms later so it reads the sheet's laid-out top.
            if (detailSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                setSheetElevated(detailSheet, true);
                detailSheet.postDelayed(() -> shiftMapCenter(), 50);
            }
            detailSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            detailFragment.loadParkDetail(parkId);
        }
    }

    @Override
    public void onCollectionChanged(boolean collected) {
        // Kept even when the menu does not exist yet, so the next onCreateOptionsMenu can use it.
        this.collected = collected;
        if (null == collectMenuItem) {
            return;
        }
        collectMenuItem.setIcon(collected ? R.drawable.chk_collect_checked : R.drawable
                .chk_collect_unchecked);
    }

    @Override
    public void onBottomBarChanged(boolean visible) {
        detailButtonLayout
                .setVisibility(visible ? View.VISIBLE : View.GONE);
        // The tag records the visibility the fragment asked for, so the sheet's onSlide can bring
        // the buttons back after hiding them while the sheet slides toward hidden.
        detailButtonLayout.setTag(visible);
    }

    private void initDetailSheet() {
        toolbarLayout = rootView.findViewById(R.id.toolbar_layout);

        detailSheet = (RelativeLayout) rootView.findViewById(R.id.parking_detail_bottom_sheet);
        detailButtonLayout = rootView.findViewById(R.id.parking_detail_bottom_btn_layout);
        TextView bagTv = rootView.findViewById(R.id.bag_btn);
        bagTv.setOnClickListener(v -> detailFragment.onBagClicked());

        detailSheetBehavior = BottomSheetBehavior.from(detailSheet);
        // Every state callback is also passed on to onListStateChanged after the branches below
        // run.
        detailSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_DRAGGING == newState) {
                    // Dragging removes the elevation and rebuilds the menu, so the toolbar actions
                    // can switch off as the sheet leaves the expanded state.
                    setSheetElevated(detailSheet, false);

                    // 刷新菜单
                    Objects.requireNonNull(getActivity()).invalidateOptionsMenu();
                } else if (BottomSheetBehavior.STATE_SETTLING == newState || BottomSheetBehavior.STATE_EXPANDED
                        == newState) {

                    // 刷新菜单
                    Objects.requireNonNull(getActivity()).invalidateOptionsMenu();
                } else if (BottomSheetBehavior.STATE_COLLAPSED == newState && lastSheetState != BottomSheetBehavior
                        .STATE_COLLAPSED) {
                    // Elevation returns only when the sheet settles collapsed from another state.
                    // The map is shifted only when that state was hidden, which is the path a
                    // newly opened sheet takes.
                    setSheetElevated(detailSheet, true);

                    if (lastSheetState == BottomSheetBehavior.STATE_HIDDEN) {
                        detailSheet.postDelayed(() -> shiftMapCenter(), 50);
                    }
                } else if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    // Closing the detail: the park is deselected, the center pole fades back in
                    // over the default animator duration, the center marker is removed, the map
                    // controls are faded back and the child fragment is removed.
                    deselectSelectedPark();
                    poleImage.setImageAlpha(0);
                    poleImage.setVisibility(View.VISIBLE);
                    ObjectAnimator anim = ObjectAnimator.ofInt(poleImage, "imageAlpha", 255);
                    anim.start();

                    mapController.removeCenterMarker();
                    // Restore UI.
                    showAnimatedViews();
                    hideParkingDetail();

                    // With a search pending, parks are reloaded at the searched coordinates now
                    // that the detail is closed, and the search state stays set until
                    // updateMarkerCount clears it.
                    if (searchElement != null) {
                        presenter.loadNearbyParks(Double.parseDouble(searchElement.getLatitude()),
                                Double.parseDouble(searchElement.getLongitude()));
                    }
                }

                if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior
                        .STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED) {
                    lastSheetState = newState;
                }

                onListStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // A negative offset means the sheet is between collapsed and hidden, so the bottom
                // buttons are hidden. They return only if the fragment last asked for them, as
                // recorded in the tag.
                if (slideOffset < 0) {
                    detailButtonLayout.setVisibility(View.GONE);
                } else {
                    if (detailButtonLayout.getTag() != null && (boolean) detailButtonLayout.getTag
                            ()) {
                        detailButtonLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The toolbar appears once the sheet's top comes within twice the toolbar's
                // measured height. Its alpha follows the slide offset and it is moved with the
                // sheet's top; lower down it stays invisible.
                if (bottomSheet.getTop() < measureTopBarHeight() * 2) {
                    toolbarLayout.setVisibility(View.VISIBLE);
                    toolbarLayout.setAlpha(slideOffset);
                    toolbarLayout.setTranslationY(-bottomSheet.getTop() + toolbarLayout.getHeight());
                } else {
                    toolbarLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initParkingListSheet() {
        // The callback must exist before updateMarkerCount or refreshParkingList can use it, so it
        // is created first.
        listSheetCallback = new ParkingListSheetCallback();

        listSheet = (RelativeLayout) rootView.findViewById(R.id.parking_list_bottom_sheet);
        labelLayout = (LinearLayout) rootView.findViewById(R.id.label_ll);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
        listTopBar = (ViewGroup) rootView.findViewById(R.id.parking_list_top_bar_layout);
        parkingListView = (RecyclerView) rootView.findViewById(R.id.parking_list_recycler_view);
        parkingListView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        parkingListView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager
                .HORIZONTAL, 1, getResources().getColor(R
                .color.navigation_divider_line_color)).setStartPadding(DensityUtils.dp2px
                (getResources(), 10)).setEndPadding(DensityUtils.dp2px(getResources(), 10)));

        // hide until show after first summoned.
        parkingListView.setVisibility(View.INVISIBLE);

        listSheetBehavior = BottomSheetBehavior.from(listSheet);
        listSheetCallback.setScrollEnabled(false);
        // With fitToContents off, the sheet has three stops: an 84 dp peek, half-expanded at 40 %
        // of the parent height, and expanded down from the top by expandedOffset.
        listSheetBehavior.setPeekHeight(dpToPx(84));
        listSheetBehavior.setFitToContents(false);
        listSheetBehavior.setHalfExpandedRatio(0.4f);
        listSheetBehavior.setExpandedOffset(dpToPx(expandedOffset));
        // Posted 50 ms later so the heights read here come from a finished layout. The list is
        // sized to fill the space below the header when fully expanded.
        listSheet.postDelayed(() -> {
            expandedOffset = listTopBar.getHeight() - 1;
            listSheetBehavior.setExpandedOffset(expandedOffset);

            FrameLayout.LayoutParams parkingListViewParams =
                    (FrameLayout.LayoutParams) parkingListView.getLayoutParams();
            parkingListViewParams.height = rootView.getHeight() - labelLayout.getHeight() -
                    topLayout.getHeight() - expandedOffset;
            parkingListView.setLayoutParams(parkingListViewParams);

            // slideThreshold is the half-expanded point as a fraction of the peek-to-expanded
            // range, plus 0.005. Example: a root of 2000 px, a peek of 252 px and an offset of 150
            // px give (800 - 252) / (1850 - 252) ≈ 0.343, so about 0.348.
            slideThreshold = (rootView.getHeight() * 0.4f - listSheetBehavior.getPeekHeight())
                    / ((rootView.getHeight() - expandedOffset) - listSheetBehavior.getPeekHeight
                    ()) + 0.005f;
        }, 50);
        listSheetBehavior.setBottomSheetCallback(listSheetCallback);

        topBarImage = (ImageView) rootView.findViewById(R.id.iv_top_bar);
        topBarImage.setOnClickListener(v -> listSheetBehavior.setState(BottomSheetBehavior
                .STATE_HALF_EXPANDED));

        initLabelFilter();

        nearbyInfoView = (TextView) rootView.findViewById(R.id.nearby_info_tv);
        nearbyInfoView.setText(getString(R.string.no_parking_found_nearby));
    }

    private void hideAnimatedViews() {
        // Fades every view in animatedViews from 1 to 0 over 125 ms.
        animateViewsAlpha(animatedViews, 1, 0, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The alpha animation does not keep its end value, so the views are made invisible
                // when it ends; otherwise they would reappear fully opaque.
                for (View view : animatedViews) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initLabelFilter() {
        LabelLayout filterLabelLayout = (LabelLayout) rootView.findViewById(R.id.label_layout);
        List<Label> filterList = new ArrayList<>();
        int size = labelIds.length;
        // The index i stays shared between labelIds and labelNameResIds even when an id is
        // skipped, so names remain paired with their ids.
        for (int i = 0; i < size; i++) {
            int labelId = labelIds[i];
            if (labelId == 2 && !UiConfig.isBagable()) {
                continue;
            }
            if (labelId == 3 && !UiConfig.isCharging()) {
                continue;
            }
            LabelItem item = new LabelItem();
            item.labelId = String.valueOf(labelIds[i]);
            item.labelName = getString(labelNameResIds[i]);
            filterList.add(item);
        }
        filterLabelLayout.setLabels(filterList);
        filterLabelLayout.setOnCheckChangedListener(new LabelLayout.OnCheckChangedListener() {

            // Tracks whether the "all" label is in effect. It is set before the other labels are
            // unchecked, so those uncheck events already see it as true.
            boolean allSelected = true;

            @Override
            public void onCheckChanged(Label label, boolean isChecked) {
                // Checking "all" disables it, so it cannot be unchecked by tapping, and unchecks
                // every other label from child 1 on. When it is the only checked label nothing
                // more happens. Unchecking it while no label is checked checks it again.
                if (Integer.valueOf(label.getId()) == 0) {
                    if (isChecked) {
                        filterLabelLayout.getChildAt(0).setEnabled(false);
                        allSelected = true;
                        if (filterLabelLayout.getCheckedLabelsCount() <= 1) {
                            return;
                        }
                        // Each uncheck here fires this listener for that label with isChecked
                        // false, and with allSelected already true each of those calls
                        // presenter.reset as well.
                        int i = 1;
                        while (filterLabelLayout.getChildAt(i) != null) {
                            ((CheckBox) filterLabelLayout.getChildAt(i)).setChecked(false);
                            i++;
                        }
                        presenter.reset();
                    } else {
                        if (filterLabelLayout.getCheckedLabelsCount() == 0) {
                            ((CheckBox) filterLabelLayout.getChildAt(0)).setChecked(true);
                        }
                    }
                } else {
                    // Checking a specific label re-enables and unchecks "all". That uncheck finds
                    // this label still checked, so "all" is not checked again.
                    if (isChecked) {
                        allSelected = false;
                        filterLabelLayout.getChildAt(0).setEnabled(true);
                        ((CheckBox) filterLabelLayout.getChildAt(0)).setChecked(false);
                        Analytics.onEventWithChild(getActivity(), "park_filter_business_type",
                                labelTypeName(Integer.valueOf(label.getId())));
                    }
                    // Any change to a specific label resets the filter while "all" is in effect;
                    // otherwise the presenter gets the ids of every checked label.
                    if (allSelected) {
                        presenter.reset();
                    } else {
                        List<String> tagList = filterLabelLayout.getCheckedLabelIds();
                        presenter.applyFilterTags(tagList);
                    }
                }
            }

            @Override
            public void onLabelsCleared() {
            }

            // Analytics name for a label type; any type other than 2 or 3 gives an empty string.
            private String labelTypeName(int type) {
                String name = "";
                switch (type) {
                    case 2:
                        name = "可包月车位";
                        break;
                    case 3:
                        name = "充电车位";
                        break;
                }
                return name;
            }
        });
    }

    private void animateViewsAlpha(List<View> views, int from, int to, @Nullable Animation.AnimationListener listener) {
        // One animation object is shared by all the given views, so they fade in step over 125 ms.
        AlphaAnimation alpha = new AlphaAnimation(from, to);
        alpha.setDuration(125);
        alpha.setAnimationListener(listener);
        for (View view : views) {
            view.startAnimation(alpha);
        }
    }

    private void setSheetElevated(RelativeLayout sheetLayout, boolean elevated) {
        // On Lollipop and later the sheet animates a 16 dp translationZ for its shadow. Older
        // versions switch between a shadowed background with a 7 dp top inset and plain white with
        // no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sheetLayout.animate().translationZ(elevated ? dpToPx(16) : 0).start();
        } else {
            if (elevated) {
                sheetLayout.setBackgroundResource(R.drawable.bg_bottom_sheet);
                sheetLayout.setPadding(0, dpToPx(7), 0, 0);
            } else {
                sheetLayout.setBackgroundColor(Color.WHITE);
                sheetLayout.setPadding(0, 0, 0, 0);
            }
        }
    }

    private int measureTopBarHeight() {
        // Measuring with unspecified sizes gives the toolbar's natural height even while it is
        // invisible and has no laid-out height.
        toolbarLayout.measure(0, 0);
        return toolbarLayout.getMeasuredHeight();
    }

    private void updateSheetTransition(float slideOffset) {
        // currOffset maps the range from slideThreshold to 1 onto 0 to 1, clamped. Example with a
        // threshold of 0.35: an offset of 0.675 gives 0.5, so the top bar sits half its height
        // above its place and the search bar, buttons and filter have alpha (0.5)^2 = 0.25.
        float currOffset = Math.max(Math.min((slideOffset - slideThreshold) / (1 - slideThreshold), 1f), 0f);
        listTopBar.setTranslationY(-listTopBar.getHeight() * (1f - currOffset));
        searchView.setAlpha((float) Math.pow(1f - currOffset, 2));
        bottomButtonLayout.setAlpha((float) Math.pow(1f - currOffset, 2));
        filterLayout.setAlpha((float) Math.pow(1f - currOffset, 2));
        // The list fades in well before the threshold. At an offset of threshold / 1.5 the alpha
        // is already 1. At 0.1 with a threshold of 0.35 it is about 0.43, so the list shows at
        // about 0.18 and the count text at 0.57.
        float alpha = Math.max(Math.min(slideOffset / slideThreshold * 1.5f, 1f), 0f);
        parkingListView.setAlpha(alpha * alpha);   // 与threshold相关的动态alpha
        nearbyInfoView.setAlpha(1.0f - alpha);

        if (slideOffset > slideThreshold) {
            listTopBar.setVisibility(View.VISIBLE);
            // 随滑动调整列表顶部圆角
            GradientDrawable drawable = (GradientDrawable) listSheet.getBackground();
            // The top corners stay at 15 dp up to an offset of 0.9 and then shrink linearly: 7.5
            // dp at 0.95 and 0 at 1. Only the first four array entries, the top-left and top-right
            // pairs, are set. The sheet's background has to be a GradientDrawable for this cast.
            float radius = Math.min((float) ((1 - ((double) slideOffset - 0.9d) * 10) * dpToPx
                    (15))
                    , (float) dpToPx(15));
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            listSheet.setBackground(drawable);
        } else {
            listTopBar.setVisibility(View.INVISIBLE);
        }

        // The empty view is resized only while it is shown.
        if (listAdapter != null && listAdapter.getEmptyViewCount() != 0) {
            updateEmptyListHeight(slideOffset);
        }
    }

    private void updateEmptyListHeight(float slideOffset) {
        if (emptyView == null) {
            return;
        }
        // 取当前偏移和threshold两者对应高度的最大值
        int height = Math.max(computeEmptyListHeight(slideOffset), computeEmptyListHeight
                (slideThreshold));
        // Skipping an unchanged height avoids setting the layout and the empty view again on every
        // slide event.
        if (emptyView.getLayoutParams().height == height) {
            return;
        }
        ViewGroup.LayoutParams switchLayoutParams = new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, height);
        emptyView.setLayoutParams(switchLayoutParams);
        // Passed to the adapter again so it takes up the new layout params.
        listAdapter.setEmptyView(emptyView);
    }

    private int computeEmptyListHeight(float slideOffset) {
        // Space left for the empty view at a given offset: the sheet's travel range scaled by the
        // offset, minus the header and label rows. Example: a 2000 px view, a 150 px top bar, an
        // offset of 0.5 and rows of 100 and 80 px give 1850 × 0.5 - 180 = 745. Small offsets can
        // go negative, which the caller's maximum with the threshold height covers.
        return (int) ((requireView().getHeight() - listTopBar.getHeight())
                * slideOffset - topLayout.getHeight() - labelLayout.getHeight());
    }

    private void hideParkingDetail() {
        detailSheet.setVisibility(View.GONE);
        detailButtonLayout.setVisibility(View.GONE);
        // Setting the tag to false keeps the sheet's onSlide from showing the buttons again.
        detailButtonLayout.setTag(false);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.remove(detailFragment);
        ft.addToBackStack(null);
        ft.commit();
        // Cleared after removal, so the next showParkingDetail builds a fresh fragment with the
        // new park id.
        detailFragment = null;
    }

    private void deselectSelectedPark() {
        // Redraws the selected marker with the unselected icon from its stored Bundle. Nothing
        // happens when no marker is selected.
        if (mapController.getSelectedData() != null) {
            Bundle markerData = mapController.getSelectedData();
            long parkId = markerData.getLong("park_id");
            int isRoadSide = markerData.getInt("is_roadside", 0);
            int leftSpaceNum = markerData.getInt("left_space_num", 0);
            boolean isShortTimePark = markerData.getBoolean("is_short", false);
            boolean isOfflineInfoPark = markerData.getBoolean("is_offline", false);
            boolean canCharge = markerData.getBoolean("can_charge");
            boolean isNearestPark = markerData.getBoolean("is_nearest");
            MapItemHolder pih = MarkerFactory.createMarker(getActivity(), isShortTimePark,
                    !isOfflineInfoPark, leftSpaceNum, false, isRoadSide, canCharge,
                    isNearestPark);
            // The last argument is true only when no search is pending.
            mapController.deselectMarker(parkId, pih, searchElement == null);
        }
    }

    private void updateUiForListState(int newState) {
        Log.d(TAG, "updateUiWhenParkingListBottomSheetBehaviorStateChanged: " + newState);
        switch (newState) {
            case BottomSheetBehavior.STATE_HIDDEN:
                break;
            // At half height the list is visible and opaque. The top bar is moved fully above the
            // sheet, the map controls return to full alpha and map drags may collapse the sheet
            // again.
            case BottomSheetBehavior.STATE_HALF_EXPANDED: {
                parkingListView.setVisibility(View.VISIBLE);
                listTopBar.setTranslationY(-listTopBar.getHeight());
                setSheetElevated(listSheet, true);
                searchView.setAlpha(1);
                bottomButtonLayout.setAlpha(1);
                filterLayout.setAlpha(1);
                updateNearbyInfoAlpha(true);
                autoCollapseOnDrag = true;
                break;
            }
            // Collapsed shows only the count text; the list is made invisible and the filter row
            // fades back when it is in use.
            case BottomSheetBehavior.STATE_COLLAPSED: {
                updateNearbyInfoAlpha(false);
                if (UiConfig.isSpecialParkingType()) {
                    filterLayout.animate().alpha(1).start();
                }
                setSheetElevated(listSheet, true);
                parkingListView.setVisibility(View.INVISIBLE);
            }
            break;
            case BottomSheetBehavior.STATE_EXPANDED: {
                parkingListView.setVisibility(View.VISIBLE);
                setSheetElevated(listSheet, false);
            }
            break;
            case BottomSheetBehavior.STATE_DRAGGING:
            // While moving, the sheet loses its elevation and the list is made visible so its fade
            // can be seen during the slide.
            case BottomSheetBehavior.STATE_SETTLING: {
                setSheetElevated(listSheet, false);
                if (parkingListView.getVisibility() != View.VISIBLE) {
                    parkingListView.setVisibility(View.VISIBLE);
                }
            }
            break;
            default:
                break;
        }
    }

    private void setHeaderVisible(boolean show) {
        // Hiding slides the top row down by its own height while fading it, and moves the label
        // row up by half that height; showing puts both back. Called from setScrollEnabled, so the
        // header is hidden while the list cannot be scrolled.
        if (!show) {
            topLayout.animate().translationY(topLayout.getHeight()).alpha(0).start();
            labelLayout.animate().translationY(-topLayout.getHeight() / 2.0f).start();
        } else {
            topLayout.animate().translationY(0).alpha(1).start();
            labelLayout.animate().translationY(0).start();
        }
    }

    private void showAnimatedViews() {
        // Reverses hideAnimatedViews when the detail sheet closes, fading the same views from 0 to
        // 1 over 125 ms.
        animateViewsAlpha(animatedViews, 0, 1, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views stay visible only after the fade-in ends. hideAnimatedViews mirrors this
                // by making them invisible when its fade-out ends.
                listSheet.setVisibility(View.VISIBLE);
                for (View view : animatedViews) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void updateNearbyInfoAlpha(boolean entireListVisible) {
        // Either the count text or the list is shown, never both, when the sheet settles.
        nearbyInfoView.setAlpha(entireListVisible ? 0 : 1);
        parkingListView.setAlpha(entireListVisible ? 1 : 0);
    }

    private void resizeDetailSheet() {
        ViewGroup.LayoutParams params = detailSheet.getLayoutParams();
        // Sized to the coordinator's height minus the toolbar's height, so a fully expanded detail
        // sheet ends just below the toolbar.
        params.height = coordinatorLayout.getHeight() - measureTopBarHeight();
        detailSheet.setLayoutParams(params);
    }

    private void showGuideline() {
        Guideline.Target.Builder builder = Guideline.create()
                .target(listSheet)
                .layout(R.layout.guide_bottom_sheet);
        // The guide is anchored to the list sheet and drawn 50 px above it, in style 1.
        builder.offsetY(-50f);
        builder.style(1);
        Guideline guideline = builder.build();
        GuidelineView guideView = GuidelineView.create(getContext());
        guideView.addGuideline(guideline);
        guideView.setGuideListener(new GuidelineView.GuideListener() {

            @Override
            public void onGuideChanged(int index, Guideline current) {
            }

            @Override
            public void onStart() {
                // While the guide is on screen the sheet is pinned collapsed: the callback forces
                // this state back whenever another one is reached.
                listSheetCallback.setTargetState(BottomSheetBehavior.STATE_COLLAPSED);
            }

            @Override
            public void onFinish() {
                // The pin is released before the sheet is set, so the new state is not forced back
                // to collapsed.
                listSheetCallback.clearPendingState();
                setSheetStateByCount(listAdapter.getItemCount());
            }
        });
        // Shown through GuideHelper under a fixed key.
        GuideHelper.showOnce(requireActivity(), "GUIDE_BOTTOM_SHEET_VER2", guideView);
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(getResources(), dp);
    }

    private void resetToLocation() {
        // Clearing searchElement makes the move to the device location behave like a plain drag in
        // onMapCenterChanged.
        mapController.enableMyLocation();
        mapController.moveToMyLocation(true);
        searchElement = null;
    }

    private void startSearch() {
        Intent i = new Intent(getActivity(), SearchActivity.class);
        // The background city lookup may not have finished yet, so the last city saved in prefs is
        // used instead.
        if(TextUtils.isEmpty(locateCity)) {
            locateCity = AppPrefs.getLocateCity(getActivity());
        }
        i.putExtra("locate_city", locateCity);
        i.putExtra("map_city", mapCity);
        startActivityForResult(i, REQUEST_CODE_SEARCH);
    }

    private void shiftMapCenter() {
        // Does nothing while the center pole is fully transparent. Otherwise the pole is swapped
        // for a center marker drawn on the map.
        if (poleImage.getAlpha() == 0) {
            return;
        }
        mapController.addCenterMarker();
        poleImage.setVisibility(View.INVISIBLE);

        Point screenPoint = mapController.toScreenPoint(mapController.getCenter());
        // Midpoint of the area above the detail sheet, with the sheet top moved down by 25 dp.
        float listSheetCenterY = (detailSheet.getTop() + dpToPx(25)) / 2f;

        // The selected park is moved by the distance between the map center and that midpoint.
        // Example: center y 1000, sheet top 1175, 25 dp = 75 px give a midpoint of 625 and a delta
        // of 375. A park at y 900 yields a target of 1275; once the map centers there, the park
        // sits at 625.
        float yMovedDelta = screenPoint.y - listSheetCenterY;
        Point recordPoint = mapController.toScreenPoint(mapController.getSelectedPosition());
        Point targetPoint = new Point();
        targetPoint.x = recordPoint.x;
        targetPoint.y = (int) (recordPoint.y + yMovedDelta);

        CommonLatLng target = mapController.fromScreenPoint(targetPoint);
        mapController.animateTo(target.latitude, target.longitude);
    }

    private void onListStateChanged(int newState) {
    }

    /**
     * Callback of the list sheet that records its slide offset, can pin the sheet to one state and
     * keeps it collapsed while scrolling is disabled.
     */
    @SuppressLint("WrongConstant")
    class ParkingListSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

        /**
         * While true, any other state the sheet reaches is replaced by targetState; cleared only
         * by clearPendingState.
         */
        private boolean statePending;

        private float slideOffset;
        private int targetState;
        private boolean scrollEnabled = true;

        float getSlideOffset() {
            return slideOffset;
        }

        /**
         * Sets the pin before changing the state, so the callbacks from this change are already
         * checked against it.
         */
        void setTargetState(int targetState) {
            statePending = true;
            this.targetState = targetState;
            listSheetBehavior.setState(targetState);
        }

        void setScrollEnabled(boolean enable) {
            // Disabling scrolling also stops the list's nested scrolling and hides the header
            // rows.
            this.scrollEnabled = enable;
            parkingListView.setNestedScrollingEnabled(enable);
            setHeaderVisible(enable);
        }

        void clearPendingState() {
            statePending = false;
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // The UI is updated for every state before the pin or the scroll lock may send the
            // sheet elsewhere.
            updateUiForListState(newState);
            if (statePending && newState != targetState) {
                listSheetBehavior.setState(targetState);
                return;
            }
            if (newState == BottomSheetBehavior.STATE_DRAGGING
                    || newState == BottomSheetBehavior.STATE_SETTLING) {
                // With scrolling disabled, any attempt to move the sheet is sent back to
                // collapsed.
                if (!scrollEnabled) {
                    listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // Stored for refreshParkingList, which needs an offset when no slide event is in
            // progress.
            this.slideOffset = slideOffset;
            updateSheetTransition(slideOffset);
        }

    }
}
