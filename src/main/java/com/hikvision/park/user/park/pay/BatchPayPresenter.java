/*
 * Runs the batch-payment screen for unpaid parking records, and separately loads a paged list of
 * park records. loadPage wraps each unpaid record as a ModifierData whose Boolean flag marks it as
 * selected. toggleItem and selectAll change the flags and report counts and totals. submitPay
 * collects the selected bill ids and amount, then resolves the allowed pay methods. Outside dealer
 * and restricted modes, two shared lists of pay-capacity strings are kept in step with the loaded
 * items and the selection. These lists decide which items can be combined and which methods are
 * offered. attachView must run before the other calls, because it sets the vehicle flag, the mode
 * flags and the record-loader callback.
 */
package com.hikvision.park.user.park.pay;

import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.api.bean.BalanceInfo;
import com.hikvision.park.common.api.bean.model.Balance;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util2.UiConfig;
import com.hikvision.park.common.pay.model.PayMethodsInfo;
import com.hikvision.park.common.util.PageLoader;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BatchPayPresenter extends BasePresenter<PayView> implements PaySelectable {

    /**
     * Whether the user has any vehicle.
     */
    private boolean hasVehicle;

    /**
     * If is dealer mode.
     */
    private boolean dealerMode;

    /**
     * If is restricted mode.
     */
    private boolean restrictedMode;

    /**
     * The pay page data loader.
     */
    private PageLoader<ParkRecordInfo> recordCache = new PageLoader<>();

    /**
     * The bill ids of select item.
     */
    private ArrayList<String> selectedIds;

    /**
     * 支付状态
     */
    private PayMethodsInfo payStatus;

    /**
     * 上次查询支付方式时使用的车场ID
     */
    private long lastParkId = 0;


    /**
     * 待支付数据列表
     */
    private List<ModifierData<ParkRecordInfo, Boolean>> items;

    /**
     * 下一页页码，没有更多时为-1
     */
    private int nextPage;

    /**
     * 已选项共有的支付类型
     */
    private List<String> checkedIds;

    /**
     * 已加载项共有的支付类型
     */
    private List<String> selectableIds;


    /**
     * nextPage starts at 1 so that the first loadMore requests page 1.
     */
    public BatchPayPresenter() {
        nextPage = 1;
        selectedIds = new ArrayList<>();
        checkedIds = new ArrayList<>();
        selectableIds = new ArrayList<>();
    }

    /**
     * 支付状态构造
     *
     * @param info 支付信息
     * @return 支付状态
     */
    private PayMethodsInfo buildPayStatus(BalanceInfo info) {
        // Every method starts disabled; a null payTypes array leaves only the balance, set below
        // in dealer mode.
        PayMethodsInfo status = new PayMethodsInfo(false, false, false);
        Integer[] payTypes = info.getPayTypes();
        if (payTypes != null) {
            for (Integer payType : payTypes) {
                // Type 2 turns on the Alipay flag and type 3 the WeChat flag through the setters;
                // other values are ignored.
                if (payType == 2) {
                    status.setAlipayEnable(true);
                } else if (payType == 3) {
                    status.setWxpayEnable(true);
                }
            }
        }

        if (dealerMode) {
            status.setBalanceEnable(true);
            status.setBalance(info.getBalance());
        }
        return status;
    }

    private List<ModifierData<ParkRecordInfo, Boolean>> toModifierList(List<ParkRecordInfo> list) {
        List<ModifierData<ParkRecordInfo, Boolean>> modList = new ArrayList<>();

        for (ParkRecordInfo record : list) {
            modList.add(new ModifierData<>(record, false));
        }

        return modList;
    }

    /**
     * total is the selected amount; parkId is the park id of the first selected item.
     */
    private void refreshPayStatus(int total, long parkId) {
        Single<BalanceInfo> source;
        Consumer<BalanceInfo> consumer;
        // Dealer mode needs both the park's pay types and the account balance. Each request falls
        // back on error, so one failure does not cancel the zip. The falls-backs are an empty
        // BalanceInfo and a zero Balance.
        if (dealerMode) {
            source = Single.zip(
                httpHelper.getParkPayTypes(parkId).onErrorReturn(error -> {
                    PLog.e(error);
                    handleError(error);
                    return new BalanceInfo();
                }),
                httpHelper.getBalanceInfo().onErrorReturn(error -> {
                    PLog.e(error);
                    handleError(error);
                    return new Balance(0);
                }),
                (info, balance) -> {
                    BalanceInfo balanceInfo = new BalanceInfo();
                    balanceInfo.setPayTypes(info.getPayTypes());
                    balanceInfo.setBalance(balance.getBalance());
                    return balanceInfo;
                }
            );
            consumer = info -> {
                payStatus = buildPayStatus(info);
                // The total is shown only when at least one method survives, so a double failure
                // with no pay types shows nothing.
                if (payStatus.isAlipayEnable() || payStatus.isWxpayEnable() || payStatus.isBalanceEnable()) {
                    getMvpView().showPayTotal(selectedIds, total, payStatus);
                }
            };
        } else if (!restrictedMode) {
            payStatus = new PayMethodsInfo(false, false, false);
            for (String payCapacity : checkedIds) {
                String payType = payCapacity.split("-")[0];
                int type = Integer.parseInt(payType);
                if (type == 2) {
                    payStatus.setAlipayEnable(true);
                } else if (type == 3) {
                    payStatus.setWxpayEnable(true);
                }
            }
            if (payStatus.isAlipayEnable() || payStatus.isWxpayEnable()) {
                getMvpView().showPayTotal(selectedIds, total, payStatus);
            }
            // Returns early because there is no source to pass to request.
            return;
        } else {
            // In restricted mode the park's pay types come from the server, and the total is shown
            // even if no method is enabled.
            source = httpHelper.getParkPayTypes(parkId);
            consumer = info -> {
                payStatus = buildPayStatus(info);
                getMvpView().showPayTotal(selectedIds, total, payStatus);
            };
        }

        request(source, consumer);
    }

    /**
     * 根据某项选择状态的变化更新已选项共有的支付类型
     *
     * @param item 某页的某项
     */
    private void syncCheckedIds(ModifierData<ParkRecordInfo, Boolean> item) {
        // Selecting an item narrows checkedIds to the strings it shares with the item. An empty
        // list counts as no selection yet, so the item's strings are copied in whole.
        if (item.getMod()) {
            if (checkedIds.isEmpty()) {
                checkedIds.addAll(item.getData().getPayCapacityStrings());
            } else {
                // 找出一样的部分并置为支付列表
                List<String> ids = new ArrayList<>();

                for (String id : item.getData().getPayCapacityStrings()) {
                    for (String checkedId : checkedIds) {
                        if (id.equals(checkedId)) {
                            ids.add(id);
                            break;
                        }
                    }

                }
                checkedIds.clear();
                checkedIds.addAll(ids);
            }
        } else {
            // 刷新缓存选择ID
            checkedIds.clear();

            boolean first = true;
            List<String> checkedBuffer = new ArrayList<>();
            for (ModifierData<ParkRecordInfo, Boolean> checkedItem : items) {
                if (checkedItem.getMod()) {

                    List<String> payCapacities = checkedItem.getData().getPayCapacityStrings();
                    for (String payCapacity : payCapacities) {
                        // The first selected item seeds the list; each later one is intersected
                        // with it through checkedBuffer.
                        if (first) {
                            checkedIds.add(payCapacity);
                            continue;
                        }

                        for (String checkedId : checkedIds) {
                            if (payCapacity.equals(checkedId)) {
                                checkedBuffer.add(checkedId);
                                break;
                            }
                        }
                    }

                    if (!first) {
                        checkedIds.clear();
                        checkedIds.addAll(checkedBuffer);
                        checkedBuffer.clear();
                    }

                    first = false;
                }
            }
        }
    }

    /**
     * 计算列表各项共有的支付类型；first为true时以第一项为初值，否则与已有结果取交集
     */
    private void filterSelectableIds(boolean first, List<ModifierData<ParkRecordInfo, Boolean>> list) {
        List<String> ids = new ArrayList<>();
        boolean firstItem = true;
        for (ModifierData<ParkRecordInfo, Boolean> checkedItem : list) {
            for (String payCapacity : checkedItem.getData().getPayCapacityStrings()) {
                // With first true, the first item's strings are appended as the seed, so callers
                // clear selectableIds beforehand. With first false, every item is intersected with
                // the existing list.
                if (firstItem && first) {
                    selectableIds.add(payCapacity);
                    continue;
                }
                for (String checkedId : selectableIds) {
                    if (payCapacity.equals(checkedId)) {
                        ids.add(checkedId);
                        break;
                    }
                }
            }

            if (!firstItem || !first) {
                selectableIds.clear();
                selectableIds.addAll(ids);
                ids.clear();

                // Once no common string remains, further intersections cannot add any, so the scan
                // stops.
                if (selectableIds.isEmpty()) {
                    return;
                }
            }

            firstItem = false;
        }
    }

    /**
     * 根据已选项共有的支付类型标记各项是否可选
     *
     * @param list 列表数据
     */
    private void markChecked(List<ModifierData<ParkRecordInfo, Boolean>> list) {
        for (ModifierData<ParkRecordInfo, Boolean> checkedItem : list) {
            boolean checked = false;

            for (String payCapacity : checkedItem.getData().getPayCapacityStrings()) {
                for (String checkedId : checkedIds) {
                    if (payCapacity.equals(checkedId)) {
                        checked = true;
                        break;
                    }
                }
                if (checked) {
                    break;
                }
            }

            // An item stays selectable if it shares at least one pay capacity with the current
            // selection.
            checkedItem.getData().setSelectable(checked);
        }
    }

    /**
     * 将已选项的支付类型交集写入已选缓存
     *
     * @param list 列表数据
     */
    private void updateCheckedIds(List<ModifierData<ParkRecordInfo, Boolean>> list) {
        // Gives the same result as the deselect branch of syncCheckedIds, but over the given list
        // rather than always over items.
        List<String> ids = new ArrayList<>();
        checkedIds.clear();

        boolean first = true;
        for (ModifierData<ParkRecordInfo, Boolean> checkedItem : list) {
            if (checkedItem.getMod()) {

                List<String> payCapacities = checkedItem.getData().getPayCapacityStrings();
                for (String payCapacity : payCapacities) {
                    if (first) {
                        checkedIds.add(payCapacity);
                        continue;
                    }

                    for (String checkedId : checkedIds) {
                        if (payCapacity.equals(checkedId)) {
                            ids.add(checkedId);
                            break;
                        }
                    }
                }

                if (!first) {
                    checkedIds.clear();
                    checkedIds.addAll(ids);
                    ids.clear();
                }

                first = false;
            }
        }
    }

    private boolean hasSelectedItem() {
        for (ModifierData<ParkRecordInfo, Boolean> modifierData : items) {
            if (modifierData.getMod()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 刷新未选中项的可选状态并刷新视图
     */
    private void refreshItemChecks() {

        for (int i = 0; i < items.size(); i++) {
            ModifierData<ParkRecordInfo, Boolean> modifierData = items.get(i);

            if (!modifierData.getMod()) {
                // selected starts true, so an item with no capacities, or an empty checkedIds,
                // leaves the item selectable. Otherwise the flag ends true only if some capacity
                // matches a cached id.
                boolean selected = true;
                for (String payCapacity : modifierData.getData().getPayCapacityStrings()) {
                    boolean cached = false;
                    for (String checkedId : checkedIds) {
                        if (payCapacity.equals(checkedId)) {
                            cached = true;
                            selected = true;
                            break;
                        } else {
                            selected = false;
                        }
                    }
                    if (cached) {
                        break;
                    }
                }
                modifierData.getData().setSelectable(selected);
                // Only unselected rows are re-rendered; selected rows keep their state.
                getMvpView().notifyArrearsItemChanged(i);
            }
        }
    }

    public void toggleItem(int position) {
        ModifierData<ParkRecordInfo, Boolean> modifierData = items.get(position);
        modifierData.setMod(!modifierData.getMod());
        getMvpView().notifyArrearsItemChanged(position);

        // Per-item narrowing is used only when the loaded items share no common type. When they
        // do, any combination is payable and checkedIds is rebuilt at submit instead.
        if (!restrictedMode && !dealerMode && selectableIds.isEmpty()) {
            syncCheckedIds(modifierData);
            refreshItemChecks();
        }

        int selectCount = 0;
        int payTotal = 0;
        for (ModifierData<ParkRecordInfo, Boolean> itemModifierData : items) {
            if (itemModifierData.getMod()) {
                selectCount++;
                payTotal += itemModifierData.getData().getArrearsMoney();
            }
        }

        if (selectCount == 0) {
            getMvpView().showEmptyState();
        } else {
            // Select-all is reported only when the toggled item became selected and no other item
            // is unselected; deselecting always clears it.
            boolean selectAll = modifierData.getMod();
            if (selectAll) {
                for (ModifierData<ParkRecordInfo, Boolean> itemModifierData : items) {
                    if (!itemModifierData.getMod()) {
                        selectAll = false;
                        break;
                    }
                }
            }
            getMvpView().showSelectionSummary(selectAll, selectCount, payTotal);
        }
    }

    @Override
    protected void attachView(PayView mvpView) {
        super.attachView(mvpView);

        //获取车辆数量
        if (SPUtils.contains(getContext(), "VEHICLE_COUNT")) {
            hasVehicle = (int) SPUtils.get(getContext(), "VEHICLE_COUNT", 0) > 0;
        } else {
            request(httpHelper.getPlateCount(), info -> {
                hasVehicle = info.getIntValue() > 0;
                SPUtils.put(getContext(), "VEHICLE_COUNT", info.getIntValue());
            });
        }

        recordCache.setCallback(new PageLoader.PageCallback<ParkRecordInfo>() {
            @Override
            public void onDataLoaded(int pageNo, List<ParkRecordInfo> list) {
                getMvpView().showRecordList(hasVehicle, list);
            }
        });

        long dealerId = (long) SPUtils.get(getContext(), "driverDealerId", -1L);
        // Either the UI config or a stored positive dealer id turns dealer mode on; a missing id
        // reads as -1.
        if (UiConfig.isDealerMode() || dealerId > 0) {
            dealerMode = true;
        }

        if (UiConfig.isRestrictedMode()) {
            restrictedMode = true;
        }
    }

    /**
     * 全选或取消全选；非受限模式下全选时已选类型取已加载项共有的支付类型
     *
     * @param selectAll 全选
     */
    public void selectAll(boolean selectAll) {
        if (!restrictedMode && !dealerMode) {
            if (selectAll) {
                checkedIds.clear();
                // Selecting everything is valid only for the types common to all loaded items, so
                // those become the selection's types. Deselecting leaves checkedIds as it is.
                checkedIds.addAll(selectableIds);
            }
        }

        int selectCount = 0;
        int payTotal = 0;
        for (ModifierData<ParkRecordInfo, Boolean> itemModifierData : items) {
            itemModifierData.setMod(selectAll);
            if (selectAll) {
                selectCount++;
                payTotal += itemModifierData.getData().getArrearsMoney();
            }
        }

        getMvpView().notifyDataChanged();

        PayView view = getMvpView();
        if (selectCount == 0) {
            view.showEmptyState();
        } else {
            // A nonzero count here means everything was selected, so the select-all mark is passed
            // as true.
            view.showSelectionSummary(true, selectCount, payTotal);
        }
    }

    public void loadPage(int requestPage) {
        request(httpHelper.getParkRecords(requestPage, 20, 2), pageData -> {
            // For example, a response with pageNo 3 of totalPage 3 gives -1, and loadMore then
            // reports no more pages.
            nextPage = pageData.getTotalPage() > pageData.getPageNo() ? pageData.getPageNo() + 1 : -1;
            List<ParkRecordInfo> recordInfos = pageData.getList();
            // Only the first record is checked: an empty capacity list there switches the
            // presenter to restricted mode for good.
            if (!recordInfos.isEmpty() && recordInfos.get(0).getPayCapacities().isEmpty()) {
                restrictedMode = true;
            }

            List<ModifierData<ParkRecordInfo, Boolean>> freshItems = toModifierList(recordInfos);
            if (items == null) {
                items = new ArrayList<>();
                items.addAll(freshItems);

                if (!restrictedMode && !dealerMode) {
                    filterSelectableIds(true, items);
                    getMvpView().setSelectAllEnabled(!selectableIds.isEmpty());
                }
                getMvpView().showPagedRecords(hasVehicle, items);
            } else {
                // Page 1 on an existing list is a refresh: selection and both caches restart from
                // the fresh items.
                if (requestPage == 1) {
                    items.clear();

                    if (!restrictedMode && !dealerMode) {
                        // 清除缓存
                        selectableIds.clear();
                        checkedIds.clear();
                        filterSelectableIds(true, freshItems);
                        getMvpView().setSelectAllEnabled(!selectableIds.isEmpty());

                    }
                } else {
                    // For later pages in ordinary mode, new items first narrow selectableIds. If
                    // nothing is common afterwards, checkedIds is rebuilt from the items loaded
                    // before this page, and the new items are marked as selectable or not against
                    // it.
                    if (restrictedMode || dealerMode) {
                        getMvpView().setSelectAllEnabled(true);
                    } else {
                        if (!selectableIds.isEmpty()) {
                            // 过滤可选列表
                            filterSelectableIds(false, freshItems);
                        }
                        if (selectableIds.isEmpty()) {
                            updateCheckedIds(items);

                            if (!checkedIds.isEmpty()) {
                                markChecked(freshItems);
                            }
                        }
                        getMvpView().setSelectAllEnabled(!selectableIds.isEmpty());
                    }
                }

                // New items are appended only after the filtering above, which must see the old
                // list without them.
                items.addAll(freshItems);

                if (!items.isEmpty()) {
                    // The empty state is shown when nothing is selected, for example after a
                    // page-1 refresh cleared the selection.
                    if (!hasSelectedItem()) {
                        getMvpView().showEmptyState();
                    }
                } else {
                    getMvpView().showEmptyState();
                }

                getMvpView().notifyDataChanged();
            }
        });
    }

    /**
     * Load the given page of park records.
     */
    public void loadRecords(int pageNo) {
        // Goes through the page loader rather than items, with a different final argument than
        // loadPage.
        request(httpHelper.getParkRecords(pageNo, 20, 1), pageData -> {
            recordCache.onResult(pageData);
        });
    }

    public void submitPay() {
        selectedIds.clear();
        int amount = 0;
        long parkId = 0;
        for (ModifierData<ParkRecordInfo, Boolean> checkedItem : items) {
            if (checkedItem.getMod()) {
                // The park id comes from the first selected item with a nonzero id; 0 counts as
                // unset.
                if (parkId == 0) {
                    parkId = checkedItem.getData().getParkId();
                }
                selectedIds.add(checkedItem.getData().getArrearsId());
                amount += checkedItem.getData().getArrearsMoney();
            }
        }

        // A selection whose arrears sum to zero or less is treated like an empty one.
        if (selectedIds.isEmpty() || amount <= 0) {
            PLog.e("Batch pay bill count is empty!");
            getMvpView().showEmptyPayMessage();
            return;
        }

        // When all loaded items share types, checkedIds was not kept up to date during toggles, so
        // it is rebuilt here before refreshPayStatus reads it.
        if (!restrictedMode && !dealerMode && !selectableIds.isEmpty()) {
            updateCheckedIds(items);
        }

        // The cached methods are reused only for the same park and without a balance, since a
        // balance shown from the cache could be out of date.
        if (payStatus == null || payStatus.isBalanceEnable() || lastParkId != parkId) {
            lastParkId = parkId;
            refreshPayStatus(amount, lastParkId);
        } else {
            getMvpView().showPayTotal(selectedIds, amount, payStatus);
        }
    }

    public void loadMore() {
        // nextPage is -1 after the last page, so any positive value means more pages remain.
        if (nextPage > 0) {
            loadPage(nextPage);
        } else {
            getMvpView().showNoMorePages();
        }
    }

    public void reloadRecords() {
        // The page loader tracks its own paging, separate from nextPage.
        if (recordCache.hasNextPage()) {
            loadRecords(recordCache.getNextPageNo());
        } else {
            getMvpView().showNoRecords();
        }
    }
}
