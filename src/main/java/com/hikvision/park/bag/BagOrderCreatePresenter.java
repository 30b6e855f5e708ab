/*
 * Holds the state behind the monthly-package order screen and drives its view. init must supply
 * the park, an optional plate and the rule id before attachView, which throws otherwise.
 * loadInitialData then fetches the related parks and the packages for the plate colour, selects
 * the first package and shows its time window. The user can pick another package, a start time
 * within that package's bounds, or new plates, which clears the selection. createOrder checks
 * packages, plates and pay type, then hands the package, start and end time to submitOrder on the
 * view.
 */
package com.hikvision.park.bag;

import android.text.TextUtils;

import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.TimeRangeInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.DateRangeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 包月下单
 *
 */
public class BagOrderCreatePresenter extends BasePresenter<BagOrderCreateView>
        implements BagOrderCreatePresenterContract {

    private long parkId;
    private String parkName;
    private String parkAddr;
    private long ruleId;
    /**
     * Order matters here, because package loading uses the colour of the last plate in this list.
     */
    private List<PlateInfo> plateNumbers = new ArrayList<>();
    private List<TimeRangeInfo> packages = new ArrayList<>();
    /**
     * Set only after the first successful load in loadPackagesAndPlates; attachView uses it to
     * reload packages when a later attach finds no selection.
     */
    private boolean hasLoadedPackages = false;

    /**
     * Null until a package is chosen, and null again after resetSelection; createOrder refuses to
     * submit while it is null.
     */
    private TimeRangeInfo selectedPackage;
    /**
     * The raw user choice, which may be stale; getSelectedStartTime checks it against the current
     * package's bounds before it is used.
     */
    private String selectedStartTime;

    /**
     * Only its size is read, to tell the view whether more than one related park exists.
     */
    private List<ParkInfo> parkingList;

    public void loadInitialData() {
        // 请求车场下的车场列表
        request(httpHelper.getRelativeBagParks(parkId), response -> {
            parkingList = response.getList();
            // hasAssociatedParks is true only for two or more parks; an empty or single-park list
            // gives false.
            getView().showParkInfo(parkName, parkAddr, parkingList.size() > 1);
        });

        //加载包月产品和车牌
        loadPackagesAndPlates();
    }

    private boolean initialized = false;

    public void init(long parkId, String parkName, String parkAddr,
                     String plateNo, int plateColor, long ruleId) {
        this.parkId = parkId;
        this.parkName = parkName;
        this.parkAddr = parkAddr;
        this.ruleId = ruleId;

        // An empty plate number adds nothing, which leaves the list empty so that createOrder
        // later prompts for plates.
        if (!TextUtils.isEmpty(plateNo)) {
            PlateInfo plate = new PlateInfo(plateNo, plateColor);
            plateNumbers.add(plate);
        }
        initialized = true;
    }

    @Override
    protected void attachView(BagOrderCreateView view) {
        super.attachView(view);
        if (!initialized) {
            throw new RuntimeException("Params must be init before attach view");
        }

        // On a re-attach after the first load, packages are fetched again in type 2 mode only if
        // the selection was cleared, for example by setPlateNumbers.
        if (hasLoadedPackages && selectedPackage == null) {
            loadPackages(2);
        }
    }

    private void loadPackages(final int type) {
        // 以最后一个车牌的颜色为准
        boolean specialColor = false;
        // The loop overwrites the flag on each pass, so only the last plate decides; for example,
        // colours [5, 2] give false and the request passes 0.
        if (plateNumbers.size() > 0) {
            for (PlateInfo pl : plateNumbers) {
                specialColor = pl.getPlateColor() == 5;
            }
        }
        request(httpHelper.getBagPackages(parkId, specialColor ? 1 : 0), response -> {
            // The list is replaced rather than appended to, so repeated refreshes do not duplicate
            // packages.
            packages.clear();
            packages.addAll(response.getList());
            showPackages(type);
        });
    }

    /**
     * Type 1 reopens the chooser with the current package preselected, and type 2 selects the
     * first package and shows the list; any other type does nothing after the empty check.
     */
    private void showPackages(int type) {
        //如果包列表为空
        if (packages.isEmpty()) {
            refreshPayButton();
            return;
        }

        // case 1显示popwindow
        if (type == 1) {
            int pos = 0;

            // Packages are matched by duration, not by identity, because the list has just been
            // reloaded; if no entry matches, pos stays 0 and the first entry is highlighted.
            if (selectedPackage != null) {
                for (int i = 0; i < packages.size(); i++) {
                    if (packages.get(i).getDuration().intValue() == selectedPackage.getDuration().intValue()) {
                        pos = i;
                        break;
                    }
                }
            }
            getView().showPackageChooser(packages, pos);

            // case 2 加载页面时会走到这一步
        } else if (type == 2) {
            selectPackage(packages.get(0));  // 选择套餐
            getView().showPackages(packages);    // 显示套餐
        }
    }

    public void selectPackage(TimeRangeInfo pkg) {
        // Assigned first because isTimeRangeValid and getSelectedStartTime both read it.
        selectedPackage = pkg;
        getView().showSelectedPackage(pkg);

        // 如果时间范围不合法（比如包月上下具备点都是08:00）
        if (!isTimeRangeValid()) {
            // With an invalid window, any earlier start choice is dropped and the package's
            // default start and end are shown with the flag set to false.
            selectedStartTime = null;
            getView().showTimeText(pkg.getDefaultStartTime(), pkg.getDefaultEndTime(), false);
        }

        // 时间范围合法
        else {
            // An earlier start time is reused if it still fits the new package's window; otherwise
            // the package default is used.
            selectedStartTime = getSelectedStartTime();
            getView().showTimeText(selectedStartTime, DateRangeUtil.shiftDate(selectedStartTime,
                    selectedPackage.getDuration().intValue(), selectedPackage.getDayOffset().intValue()), true);
            getView().showSelectedTimeRange(pkg.getMinStartTime(), pkg.getMaxStartTime(), selectedStartTime);
        }
    }

    public void selectStartTime(String time) {
        // Assumes a package is selected. The bounds are compared as strings, which orders
        // correctly only when all times share one fixed-width format; an out-of-range time is
        // logged and ignored.
        if (time.compareTo(selectedPackage.getMinStartTime()) < 0 || time.compareTo(selectedPackage.getMaxStartTime()) > 0) {
            PLog.e("Start time is out of range");
            return;
        }

        selectedStartTime = time;
        getView().showTimeText(selectedStartTime, DateRangeUtil.shiftDate(time,
                selectedPackage.getDuration().intValue(), selectedPackage.getDayOffset().intValue()), isTimeRangeValid());
    }

    /**
     * Returns "" when no package is selected; otherwise it shifts the validated start time by the
     * package's duration and day offset.
     */
    private String getEndTime() {
        if (selectedPackage == null) {
            return "";
        }
        return DateRangeUtil.shiftDate(getSelectedStartTime(),
                selectedPackage.getDuration(), selectedPackage.getDayOffset());
    }

    /**
     * 获取开始时间
     */
    private String getSelectedStartTime() {
        if (selectedPackage == null) {
            return "";
        }
        // For example, with bounds "07:00" and "09:00", a stored "08:30" is returned, while
        // "10:00" or an empty value falls back to the package default.
        if (!TextUtils.isEmpty(selectedStartTime)
                && selectedStartTime.compareTo(selectedPackage.getMinStartTime()) >= 0
                && selectedStartTime.compareTo(selectedPackage.getMaxStartTime()) <= 0) {
            return selectedStartTime;
        } else {
            return selectedPackage.getDefaultStartTime();
        }
    }

    /**
     * First load. Unlike loadPackages it appends without clearing, shows the plates, selects the
     * first package and sets hasLoadedPackages; an empty result only refreshes the pay button and
     * leaves the flag false.
     */
    private void loadPackagesAndPlates() {
        // 以最后一个车牌的颜色为准
        boolean specialColor = false;
        if (plateNumbers.size() > 0) {
            for (PlateInfo pl : plateNumbers) {
                specialColor = pl.getPlateColor() == 5;
            }
        }
        request(httpHelper.getBagPackages(parkId, specialColor ? 1 : 0), response -> {
            List<TimeRangeInfo> rs = response.getList();
            if (rs.isEmpty()) {
                refreshPayButton();
                return;
            }
            packages.addAll(rs);
            getView().showPlateNumbers(plateNumbers);
            selectPackage(packages.get(0));
            getView().showPackages(packages);
            hasLoadedPackages = true;
        });
    }

    /**
     * Valid only when both bounds are non-empty and the minimum sorts strictly before the maximum,
     * so equal bounds count as invalid.
     */
    private boolean isTimeRangeValid() {
        return !(TextUtils.isEmpty(selectedPackage.getMinStartTime()) || TextUtils.isEmpty(selectedPackage.getMaxStartTime()))
                && selectedPackage.getMinStartTime().compareTo(selectedPackage.getMaxStartTime()) < 0;
    }


    public void createOrder(int payType) {
        // The checks run in order: no packages or no selection refreshes the pay button, no plates
        // shows a prompt, and a payType of -1 returns silently.
        if (packages == null || packages.isEmpty() || selectedPackage == null) {
            refreshPayButton();
            return;
        }

        if (plateNumbers.isEmpty()) {
            getView().showNoPlates();
            return;
        }

        if (payType == -1) {
            return;
        }

        // Start and end are computed through the validators instead of read from
        // selectedStartTime, so a stale start falls back to the package default.
        getView().submitOrder(payType, parkId, ruleId, plateNumbers,
                selectedPackage.getDuration(), selectedPackage.getDayOffset(),
                selectedPackage.getPackageId(), getSelectedStartTime(), getEndTime());
    }

    public void refreshPackages() {
        loadPackages(1);
    }

    // 打开套餐列表界面
    public void openPackageList() {
        getView().openPackageDetail(parkId);
    }

    /**
     * 点击选择车牌后，刷新车牌
     *
     * @param plateNos
     */
    public void setPlateNumbers(List<PlateInfo> plateNos) {
        // 切换车牌时先清空已选套餐和时间
        resetSelection();
        // The plate list is replaced as a whole; a null or empty argument leaves no plates and
        // keeps the previous ruleId, while otherwise ruleId comes from the first plate's id.
        plateNumbers.clear();
        if (plateNos != null && !plateNos.isEmpty()) {
            plateNumbers.addAll(plateNos);
            // 产品id
            ruleId = plateNumbers.get(0).getPlateId();
        }
        getView().showPlateNumbers(plateNumbers);
    }

    /**
     * 切换车牌重置状态，各种数据
     */
    private void resetSelection() {
        // Clearing the package makes the next attachView reload packages once a load has
        // succeeded, and blocks createOrder until a package is chosen again.
        selectedPackage = null;
        selectedStartTime = null;
        getView().clearTimes();
        getView().showTimeText("", "", false);
    }

    private void refreshPayButton() {
        boolean enable = false;
        boolean yellowCar = false;
        boolean greenCar = false;
        // The pay button is enabled only when at least one plate exists and every plate has colour
        // 5; for example, [5] enables it, while [5, 2] and [] disable it.
        for (PlateInfo plate : plateNumbers) {
            if (5 == plate.getPlateColor()) {
                yellowCar = true;
            } else {
                greenCar = true;
            }
        }

        // 如果选择车牌只有黄车，按钮才可以点
        if (yellowCar && !greenCar) {
            enable = true;
        }

        getView().setPayEnabled(enable);
    }
}
