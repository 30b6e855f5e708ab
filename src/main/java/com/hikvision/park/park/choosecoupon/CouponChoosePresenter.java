/*
 * Holds the selection state for the coupon choice screen. The list always has a "no coupon"
 * placeholder at index 0, and selectedType and totalAmount track the current choice. loadCoupons
 * fills the list from the server and checks the pre-chosen codes. onCouponClick applies the rules
 * for single and stacking coupons, and selectCoupon carries out a switch the user has confirmed.
 * Every check change goes through setItemChecked so the view refreshes that row. getSelectedCodes
 * reads the final result.
 */
package com.hikvision.park.park.choosecoupon;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hikvision.park.common.api.bean.CouponInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CouponChoosePresenter extends BasePresenter<CouponChooseListView> implements
        ICouponChoosePresenter {

    /**
     * A value of -1 means no coupon type is chosen. Otherwise it holds the type the current
     * selection is built on. Stacking applies only to types 1 and 4.
     */
    private int selectedType = -1;
    /**
     * The sum of getCouponValue over checked coupons. It is compared with realPay for type 1 and
     * with parkTime for type 4.
     */
    private Integer totalAmount = 0;
    private ArrayList<CouponInfo> couponList = new ArrayList<>();
    /**
     * The upper limit on checked rows. A value of 1 turns off all stacking branches.
     */
    private int maxSelectable = Integer.MAX_VALUE;
    //停车时长，单位分钟
    private int parkTime;
    //订单金额，单位分
    private int realPay;

    public void setParkInfo(int parkTime, int realPay) {
        this.parkTime = parkTime;
        this.realPay = realPay;
    }

    /**
     * 查询优惠券列表
     */
    public void loadCoupons(String uniqueId, Long parkId, @NonNull final List<String>
            couponCodes) {
        // Each response rebuilds the list: first the placeholder (type 99, value 0, not stacking),
        // then the server's coupons.
        request(httpHelper.getParkCoupons(uniqueId, parkId), response -> {
            couponList.clear();
            CouponInfo coupon = new CouponInfo();
            coupon.setCouponType(99);
            coupon.setCouponCode("");
            coupon.setCouponValue(0);
            coupon.setIsSuperposition(0);
            couponList.add(0, coupon);
            couponList.addAll(response.getList());
            totalAmount = 0;
            boolean hasCouponInfoChecked = false;
            // Every passed code is matched against every row, and each match is checked and adds
            // its value. For example, codes A (300) and B (200) give totalAmount 500, and
            // selectedType is taken from A's type if it was still -1. A code listed twice is added
            // twice.
            for (String couponCode : couponCodes) {
                for (int i = 0; i < couponList.size(); i++) {
                    coupon = couponList.get(i);
                    if (TextUtils.equals(couponCode, coupon.getCouponCode())) {
                        coupon.setIsCheck(true);
                        totalAmount += coupon.getCouponValue();
                        if (selectedType == -1) {
                            selectedType = coupon.getCouponType();
                        }
                        hasCouponInfoChecked = true;
                    }
                }
            }
            CouponInfo couponInfo;
            // The placeholder is checked only when no code matched, so "no coupon" and real
            // coupons are never both checked after a load.
            if (hasCouponInfoChecked) {
                couponInfo = couponList.get(0);
                couponInfo.setIsCheck(false);
            } else {
                couponList.get(0).setIsCheck(true);
            }
            getView().showCouponList(couponList);
            // coupon here is the last item scanned, not necessarily a checked one, so a
            // single code shows totals only when that item stacks.
            if (!couponCodes.isEmpty() && (couponCodes.size() > 1 || coupon.getIsSuperposition
                    () == 1)) {
                // The count shown is the number of codes passed in, not the number of rows that
                // matched.
                getView().showTotalInfo(couponCodes.size(), totalAmount, selectedType);
            } else {
                getView().hideTotalInfo();
            }

        });
    }

    /**
     * 选择优惠券
     *
     * @param position 被点击的列表项下标
     */
    public void onCouponClick(final int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= couponList.size()) {
            return;
        }
        CouponInfo selectedCoupon = couponList.get(position);
        Integer selectedCouponType = selectedCoupon.getCouponType();
        int selectedCount = 0;
        CouponInfo selectedCouponInfo = null;
        int index = 0;
        // Counts the checked rows and remembers the first one and its index, which is used when a
        // single selection is replaced.
        for (int i = 0; i < couponList.size(); i++) {
            if (couponList.get(i).isCheck()) {
                selectedCount++;
                if (selectedCouponInfo == null) {
                    selectedCouponInfo = couponList.get(i);
                    index = i;
                }
            }
        }
        //点击可叠加优惠券，此时的优惠金额或减免时长已达到停车费或停车时长
        if (maxSelectable > 1 && !selectedCoupon.isCheck() && selectedCoupon.getIsSuperposition()
                == 1 && selectedCouponInfo != null && selectedCouponInfo.getIsSuperposition()
                == 1 && (selectedCouponType == 1 && selectedType == 1 && totalAmount >= realPay
                || selectedCouponType == 4 && selectedType == 4 && totalAmount >= parkTime)) {
            // Blocks adding one more stacking coupon of the same type once the total already
            // covers the order. For example, with realPay 1000 and checked deduction coupons worth
            // 600 and 400, clicking a third stacking deduction only shows the toast.
            getView().showOverParkFeeToast();
            return;
        }

        // Several rows are checked. Clicking a checked row unchecks it. A stacking coupon of the
        // current type is added if the limit allows it. Anything else asks the user to confirm a
        // switch.
        if (selectedCount > 1) {
            //可以多选时：点击多张已选优惠券中的某一张，默认取消该券的使用
            if (selectedCoupon.isCheck() || this.selectedType == selectedCouponType
                    && selectedCoupon.getIsSuperposition() == 1) {
                if (selectedCoupon.isCheck()) {
                    setItemChecked(position, false);
                } else {
                    if (selectedCount >= maxSelectable && !selectedCoupon.isCheck()) {
                        getView().showCouponLimitToast(maxSelectable);
                        return;
                    }
                    setItemChecked(position, true);
                }
            } else {
                getView().confirmCouponChange(position, selectedCoupon);
                return;
            }
        } else if (selectedCount == 1) {
            // The only checked row was clicked. The placeholder cannot be unchecked, but any other
            // coupon is unchecked, leaving no row checked and selectedType -1.
            if (selectedCoupon.isCheck()) {
                if (position == 0) {//避免不选优惠券，即position == 0这种情况下，导致无优惠券可用
                    return;
                }
                //去掉该选择
                setItemChecked(position, false);
                selectedType = -1;
            } else {
                // With a limit of 1, setting -1 makes the check below fail unless the checked
                // coupon's type is -1, so the earlier coupon is replaced.
                if (maxSelectable == 1) {//最大选择数为1
                    selectedType = -1;
                } else {
                    selectedType = selectedCouponType;
                }
                // When the types match and both coupons stack as type 1 or 4, the earlier coupon
                // is kept and the new one is added. In every other case the earlier one at index
                // is unchecked first. For example, switching from the placeholder (type 99) to a
                // type 1 coupon unchecks the placeholder.
                if (selectedType == selectedCouponInfo.getCouponType()) {
                    if ((selectedType == 1 || selectedType == 4) && selectedCouponInfo
                            .getIsSuperposition() == 1 && selectedCoupon.getIsSuperposition
                            () == 1) {
                        //缴费、减时优惠可叠加
                        if (selectedCount < maxSelectable) {
                            //不做处理
                        } else {
                            //提示：最多能使用maxSelectable张优惠券
                            getView().showCouponLimitToast(maxSelectable);
                            return;
                        }
                    } else {
                        setItemChecked(index, false);
                    }
                } else {
                    setItemChecked(index, false);
                }

                setItemChecked(position, true);
            }
        } else if (selectedCount == 0) {
            //之前未选择任何优惠券
            setItemChecked(position, true);
            // Nothing was checked, so the clicked row alone sets the type.
            selectedType = selectedCouponType;
        }
        // Totals show only for stacking types 1 and 4 when the clicked coupon stacks and more than
        // one coupon is allowed. In that case count and total are recomputed from all checked
        // rows. For example, type 4 coupons of 30 and 60 minutes show a count of 2 and a total of
        // 90.
        if ((selectedType != 1 && selectedType != 4) || selectedCoupon.getIsSuperposition() != 1
                || maxSelectable <= 1) {
            getView().hideTotalInfo();
        } else {
            totalAmount = 0;
            selectedCount = 0;
            for (int i = 0; i < couponList.size(); i++) {
                if (couponList.get(i).isCheck()) {
                    selectedCount++;
                    totalAmount += couponList.get(i).getCouponValue();
                }
            }

            getView().showTotalInfo(selectedCount, totalAmount, selectedType);
        }
    }

    /**
     * Called after the user confirms a switch. The chosen row is checked and every other row is
     * unchecked. Type and total then come from that coupon alone, so the summary is hidden.
     */
    public void selectCoupon(int position, CouponInfo selectedCoupon) {
        for (int i = 0; i < couponList.size(); i++) {
            if (position == i) {
                setItemChecked(position, true);
                continue;
            }
            CouponInfo couponInfo = couponList.get(i);
            if (couponInfo.isCheck()) {
                setItemChecked(i, false);
            }
        }
        selectedType = selectedCoupon.getCouponType();
        totalAmount = selectedCoupon.getCouponValue();
        getView().hideTotalInfo();
    }

    /**
     * @param itemPosition recyclerView列表项下标，等同于优惠列表集合下标
     */
    public void setItemChecked(int itemPosition, boolean checkStatus) {
        CouponInfo couponInfo = couponList.get(itemPosition);
        // Only a real change triggers a row refresh, so repeated calls with the same state redraw
        // nothing.
        if (couponInfo.isCheck() != checkStatus) {
            couponInfo.setIsCheck(checkStatus);
            getView().notifyItemChanged(itemPosition);
        }
    }

    public ArrayList<String> getSelectedCodes() {
        ArrayList<String> selectedCodes = new ArrayList<>();
        // A checked placeholder means "use no coupon". In all other cases the placeholder is
        // unchecked, so the loop below never adds it.
        if (couponList.isEmpty() || couponList.get(0).isCheck()) {//不选优惠券
            return new ArrayList<>();
        }

        for (CouponInfo couponInfo : couponList) {
            if (couponInfo.isCheck()) {
                selectedCodes.add(couponInfo.getCouponCode());
            }
        }
        return selectedCodes;
    }

}
