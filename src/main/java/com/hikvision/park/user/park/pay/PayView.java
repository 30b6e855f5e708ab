package com.hikvision.park.user.park.pay;

import com.hikvision.common.generic.ModifierData;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.MvpView;
import com.hikvision.park.common.pay.model.PayMethodsInfo;

import java.util.List;

/**
 * View contract for the batch payment page; every call comes from BatchPayPresenter on the page's
 * main thread.
 */
interface PayView extends MvpView {
    /**
     * Set all select checkbox.
     */
    void setSelectAllEnabled(boolean enabled);

    /**
     * No item is selected.
     */
    void showEmptyState();

    /**
     * Show select total tips.
     *
     * @param selectedIds   The bill ids of select item.
     * @param totalUnpay    选中项的金额合计
     * @param paymentStatus The payment information
     */
    void showPayTotal(List<String> selectedIds, int totalUnpay, PayMethodsInfo paymentStatus);

    /**
     * No more park records to load.
     */
    void showNoRecords();

    /**
     * Show the park records view and list data.
     *
     * @param hasVehicle    是否有车辆
     * @param list 记录数据
     */
    void showRecordList(boolean hasVehicle, List<ParkRecordInfo> list);

    /**
     * 显示可选择的待支付记录
     * @param hasVehicle    是否有车辆
     * @param items         未支付数据
     */
    void showPagedRecords(boolean hasVehicle, List<ModifierData<ParkRecordInfo, Boolean>> items);

    /**
     * 列表项切换了选择，需要刷新当前项的显示状态
     *
     * @param position 刷新位置
     */
    void notifyArrearsItemChanged(int position);

    /**
     * All item mod state changed.
     */
    void notifyDataChanged();

    /**
     * Show all select check mark.
     *
     * @param selectAll  All item is selected, or not selected.
     * @param itemCount  The selected item count.
     * @param totalPrice The select item price.
     */
    void showSelectionSummary(boolean selectAll, int itemCount, int totalPrice);

    /**
     * Show no more pages tips.
     */
    void showNoMorePages();

    /**
     * No payable bill is selected.
     */
    void showEmptyPayMessage();
}
