/*
 * Drives a user page made of three menu lists: common services, parking business, and vehicle,
 * collection and coupon counts. The menu items are filled with numbers from a VariousInfo summary.
 * Each load method builds its list on the first call and hands it to the view. On later calls it
 * clears and refills that same list object and only asks the view to refresh. loadVariousInfo
 * first shows the summary cached in SharedPreferences, then stores and applies the server copy
 * through refreshVariousInfo, which keeps it in variousInfo for the getters and builders.
 * attachView sets the counts back to zero once the token is gone.
 */
package com.hikvision.park.main.mine;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hikvision.cloudpark.R;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.VariousInfo;
import com.hikvision.park.common.api.bean.model.ArrearsQuery;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util2.UiConfig;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter<MineView> implements MineTag {

    /**
     * Filled by the first getLoginInfo response, so later share dialogs open without a new
     * request.
     */
    private String avatarUrl;

    /**
     * Last applied summary; null before the first refresh and again after attachView's logout
     * reset, in which case every getter returns 0.
     */
    private VariousInfo variousInfo;

    private List<EntryItem> commonMenus = new ArrayList<>();

    private List<EntryItem> parkingMenus = new ArrayList<>();

    private List<EntryItem> vehicleMenus = new ArrayList<>();
    /**
     * One ArrearsQuery, created lazily in buildParkingMenus, is reused as the data of parking item
     * 1 across rebuilds, and refreshParkingMenuInfo changes it in place.
     */
    private ArrearsQuery feeInfo; // 待缴费信息

    @Override
    protected void attachView(MineView mvpView) {
        super.attachView(mvpView);
        // Resets only when there is no token and a summary was applied earlier, so a page that
        // never showed counts is left alone.
        if (!accountManager.hasToken()) {
            if (variousInfo != null) {
                // Cleared before the views are notified, so later menu rebuilds read 0 from the
                // getters instead of the old counts.
                variousInfo = null;
                for (EntryItem entryItem : vehicleMenus) {
                    entryItem.setData(0);
                }
                getMvpView().notifyVariousCountInfoChanged();
                int index = 0;
                for (EntryItem entryItem : commonMenus) {
                    // Item id 1 is the account balance entry; index counts its adapter position so
                    // that only that row is redrawn.
                    if (entryItem.getItemId() == 1) {
                        entryItem.setData(0);
                        getMvpView().notifyServiceItemChanged(index);
                        break;
                    }
                    index++;
                }
                // Zero unpaid bills and arrearsOnly 0 so the parking fee badge is cleared as well.
                refreshParkingMenuInfo(0, 0);
            }
        }
    }

    public void loadUserInfo() {
        // The login info is fetched only while no avatar URL is cached.
        if (TextUtils.isEmpty(avatarUrl)) {
            request(httpHelper.getLoginInfo(), driverInfo -> {
                avatarUrl = driverInfo.getAvatarUrl();
                getMvpView().showShareDialog(avatarUrl);
            });
        } else {
            getMvpView().showShareDialog(avatarUrl);
        }
    }

    public void loadParkingMenus() {
        // The first call hands the new list to the view; later calls keep the same list object and
        // only signal a data change.
        if (parkingMenus.isEmpty()) {
            buildParkingMenus();
            getMvpView().renderMainBusiness(parkingMenus);
        } else {
            parkingMenus.clear();
            buildParkingMenus();
            getMvpView().notifyMainBusinessDataChanged();
        }
    }

    public void loadCommonMenus() {
        if (commonMenus.isEmpty()) {
            buildCommonMenus();
            getMvpView().renderServiceItems(commonMenus);
        } else {
            commonMenus.clear();
            buildCommonMenus();
            getMvpView().refreshServiceItems();
        }
    }

    public void loadUnreadMessageCount() {
        // The false flag is passed to requestWithLoading, and the callback forwards the count's
        // int value to the view.
        requestWithLoading(httpHelper.getUnreadMessageCount(), false, countInfo -> getMvpView().updateMessageCount(countInfo.getIntValue()));
    }

    public void loadVehicleMenus() {
        if (vehicleMenus.isEmpty()) {
            // true puts -1 into the vehicle count as a loading mark, which setMenuInfo never
            // overwrites with -1; false uses the last known count.
            buildVehicleMenus(true);
            getMvpView().renderVariousCountInfo(vehicleMenus);
        } else {
            vehicleMenus.clear();
            buildVehicleMenus(false);
            getMvpView().notifyVariousCountInfoChanged();
        }
    }

    public void loadVariousInfo() {
        final Gson gson = new Gson();
        // doOnSubscribe runs before the request returns, so the cached summary is shown first; the
        // empty-string default means nothing is cached and the step is skipped.
        requestWithLoading(httpHelper.getVariousInfo().doOnSubscribe(disposable -> {
            String variousInfo = (String) SPUtils.get(getContext(), "various_info", "");
            if (!TextUtils.isEmpty(variousInfo)) {
                refreshVariousInfo(gson.fromJson(variousInfo, VariousInfo.class));
            }
        }), false, variousInfo -> {
            // Saves the full summary as JSON for the next cached display and the vehicle count
            // under its own key.
            SPUtils.put(getContext(), "various_info", gson.toJson(variousInfo));
            SPUtils.put(getContext(), "VEHICLE_COUNT", variousInfo.getVehicleNum());
            refreshVariousInfo(variousInfo);
        });
    }

    /**
     * An unpaidCount of -1 leaves feeInfo unchanged but still redraws the parking fee item; only
     * item id 1 is touched.
     */
    private void refreshParkingMenuInfo(int unpaidCount, int arrearsOnly) {
        int index = 0;
        for (EntryItem parkingMenu : parkingMenus) {
            if (parkingMenu.getItemId() == 1) { // 待缴费
                if (unpaidCount != -1) {
                    feeInfo.setCount(unpaidCount);
                    feeInfo.setArrearsOnly(arrearsOnly);
                    parkingMenu.setData(feeInfo);
                }
                getMvpView().notifyMainBusinessItemChanged(index);
                break;
            }
            index++;
        }
    }

    private void refreshVariousInfo(VariousInfo variousInfo) {
        for (EntryItem entryItem : vehicleMenus) {
            // Items with another id hit continue, so their data is not changed.
            int count = 0;
            switch (entryItem.getItemId()) {
                case 1: // 车辆
                    count = variousInfo.getVehicleNum();
                    break;
                case 2: // 收藏
                    count = variousInfo.getCollectionNum();
                    break;
                case 3: // 卡券
                    count = variousInfo.getCouponNum();
                    break;
                default:
                    continue;
            }
            setMenuInfo(entryItem, count);
        }
        getMvpView().notifyVariousCountInfoChanged();
        Log.d("MinePresenter", "refreshVariousInfo: info bean" + variousInfo);
        Log.d("MinePresenter", "refreshVariousInfo: menu list" + vehicleMenus);
        // this.variousInfo still holds the previous summary here; e.g. previous null gives 0, new
        // balance 5 differs, so the balance item is set to 5 and redrawn.
        if (getAccountCount() != variousInfo.getBalance().intValue()) { // 余额
            int index = 0;
            for (EntryItem entryItem : commonMenus) {
                if (entryItem.getItemId() == 1) {
                    setMenuInfo(entryItem, variousInfo.getBalance().intValue());
                    getMvpView().notifyServiceItemChanged(index);
                    break;
                }
                ++index;
            }
        }
        // Refreshes the fee item only when the bill count differs from the previous summary; an
        // equal count skips it even if arrearsOnly changed.
        if (getFeeBalance() != variousInfo.getParkingBillNum().intValue()) {
            refreshParkingMenuInfo(variousInfo.getParkingBillNum().intValue(), variousInfo.getArrearsOnly().intValue());
        }
        // Must come last, because the comparisons above read the old summary through the getters.
        this.variousInfo = variousInfo;
    }

    private void setMenuInfo(EntryItem entryItem, int count) {
        // -1 is treated as "no value", so it never replaces a count already shown.
        if (count != -1) {
            entryItem.setData(count);
        }
    }

    private void buildVehicleMenus(boolean loading) {
        EntryItem entryItem1 = new EntryItem();
        entryItem1.setNameResId(R.string.vehicle);
        entryItem1.setData(loading ? -1 : getVehicleCount());
        entryItem1.setItemId(1);
        vehicleMenus.add(entryItem1);
        EntryItem entryItem2 = new EntryItem();
        entryItem2.setNameResId(R.string.collection);
        // Collection and coupon counts use the last known summary even on the loading build, so
        // they show 0 until one arrives.
        entryItem2.setData(getCollectionCount());
        entryItem2.setItemId(2);
        vehicleMenus.add(entryItem2);
        if (UiConfig.isCouponEnabled()) { // 卡券
            EntryItem entryItem3 = new EntryItem();
            entryItem3.setNameResId(R.string.coupon);
            entryItem3.setData(getCouponCount());
            entryItem3.setItemId(3);
            vehicleMenus.add(entryItem3);
        }
    }

    private void buildParkingMenus() {
        EntryItem entryItem1 = new EntryItem();
        entryItem1.setNameResId(R.string.pay_parking_fee);
        entryItem1.setIconResId(R.drawable.ic_main_business_parking_payment);
        entryItem1.setItemId(1);
        // Created once and then reused, so refreshParkingMenuInfo and the view keep pointing at
        // the same object.
        if (feeInfo == null) {
            feeInfo = new ArrearsQuery();
        }
        // Starts from the last known bill count, or 0 when no summary has been applied yet.
        feeInfo.setCount(getFeeBalance());
        if (variousInfo != null) {
            feeInfo.setArrearsOnly(variousInfo.getArrearsOnly());
        } else {
            feeInfo.setArrearsOnly(0);
        }
        entryItem1.setData(feeInfo);
        parkingMenus.add(entryItem1);
        EntryItem entryItem2 = new EntryItem();
        entryItem2.setNameResId(R.string.park_record);
        entryItem2.setIconResId(R.drawable.ic_main_business_parking_record);
        entryItem2.setItemId(2);
        parkingMenus.add(entryItem2);
        if (UiConfig.isBagable()) {
            EntryItem entryItem3 = new EntryItem();
            entryItem3.setNameResId(R.string.bag_manage);
            entryItem3.setIconResId(R.drawable.ic_main_business_bag);
            entryItem3.setItemId(3);
            parkingMenus.add(entryItem3);
        }
    }

    private void buildCommonMenus() {
        // Defaults to -1L when nothing is stored; the cast needs the stored value to be a Long.
        long driverDealerId = (long) SPUtils.get(getContext(), "driverDealerId", -1L);
        // The balance entry (id 1) appears when the feature flag is on or a positive dealer id is
        // stored.
        if (UiConfig.isBalanceEnabled() || driverDealerId > 0) {
            EntryItem entryItem1 = new EntryItem();
            entryItem1.setNameResId(R.string.account_balance);
            entryItem1.setIconResId(R.drawable.ic_mine_amount);
            entryItem1.setItemId(1);
            commonMenus.add(entryItem1);
        }
        if (UiConfig.isAutoDeduction()) {
            EntryItem entryItem2 = new EntryItem();
            entryItem2.setNameResId(R.string.open_withhold);
            entryItem2.setIconResId(R.drawable.ic_mine_withhold);
            entryItem2.setItemId(2);
            commonMenus.add(entryItem2);
        }
        if (UiConfig.isInvoiceEnabled()) {
            EntryItem entryItem3 = new EntryItem();
            entryItem3.setNameResId(R.string.invoice_manage);
            entryItem3.setIconResId(R.drawable.ic_mine_invoice_manage);
            entryItem3.setItemId(3);
            commonMenus.add(entryItem3);
        }
        // Customer service, recommend and settings (ids 4 to 6) are added no matter what the flags
        // are.
        EntryItem entryItem4 = new EntryItem();
        entryItem4.setNameResId(R.string.customer_service);
        entryItem4.setIconResId(R.drawable.ic_mine_customer_service);
        entryItem4.setItemId(4);
        commonMenus.add(entryItem4);
        EntryItem entryItem5 = new EntryItem();
        entryItem5.setNameResId(R.string.recommend_to_friends);
        entryItem5.setIconResId(R.drawable.ic_mine_recommend);
        entryItem5.setItemId(5);
        commonMenus.add(entryItem5);
        EntryItem entryItem6 = new EntryItem();
        entryItem6.setNameResId(R.string.system_setting);
        entryItem6.setIconResId(R.drawable.ic_mine_setting);
        entryItem6.setItemId(6);
        commonMenus.add(entryItem6);
    }

    // getter

    private int getAccountCount() {
        // Each getter returns 0 until a summary has been applied.
        if (variousInfo != null) {
            return variousInfo.getBalance().intValue();
        }
        return 0;
    }

    private int getCollectionCount() {
        if (variousInfo != null) {
            return variousInfo.getCollectionNum();
        }
        return 0;
    }

    private int getCouponCount() {
        if (variousInfo != null) {
            return variousInfo.getCouponNum();
        }
        return 0;
    }

    private int getFeeBalance() {
        if (variousInfo != null) {
            return variousInfo.getParkingBillNum().intValue();
        }
        return 0;
    }

    private int getVehicleCount() {
        if (variousInfo != null) {
            return variousInfo.getVehicleNum();
        }
        return 0;
    }
}
