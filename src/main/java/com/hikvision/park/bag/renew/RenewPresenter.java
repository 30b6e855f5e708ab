/*
 * Holds renewal state for RenewFragment: the plates, the cached package list and the latest
 * BagInfo. loadPackages fetches packages once per presenter and reuses the cache afterwards. An
 * empty result goes to checkNewEnergy, which chooses the no-package tip from plate colors. pay
 * reaches the view only after setPlates has supplied a non-empty plate list, and then uses the
 * first park and the pass id.
 */
package com.hikvision.park.bag.renew;

import android.text.TextUtils;

import com.hikvision.park.common.api.bean.BagInfo;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.TimeRangeInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 包月续费 P
 */

public class RenewPresenter extends BasePresenter<RenewView> implements RenewTag {

    private List<TimeRangeInfo> packages;
    private List<PlateInfo> plates;
    private BagInfo bagOrderInfo;

    @Override
    protected void attachView(RenewView view) {
        super.attachView(view);
    }

    public void pay(int payMethod) {
        // Without plates, pay does nothing and no dialog appears.
        if (plates != null && !plates.isEmpty()) {
            getView().showPayDialog(payMethod, bagOrderInfo.getParkInfos().get(0).getParkId(),
                    plates, bagOrderInfo.getBagId());
        }
    }

    public void loadPackages(final BagInfo bagInfo) {
        bagOrderInfo = bagInfo;
        // bagOrderInfo is updated before this check so pay uses the latest value. Once loaded, the
        // cache makes later resumes skip both the request and showPackages.
        if (packages != null) {
            //数据未发生变化
            return;
        }
        request(httpHelper.getRenewBagPackages(bagInfo.getBagId()), response -> {
            packages = response.getList();
            // An empty list is cached too, so later resumes do not show the tip again.
            if (packages.isEmpty()) {
                checkNewEnergy(bagInfo);
                return;
            }
            getView().showPackages(packages);
        });
    }

    /**
     * Keeps the plates for pay and sends their plate numbers to the view.
     */
    public void setPlates(List<PlateInfo> plates) {
        this.plates = plates;
        ArrayList<String> plateNos = new ArrayList<>();
        for (PlateInfo plate : this.plates) {
            plateNos.add(plate.getPlateNo());
        }
        getView().showPlateNos(plateNos);
    }

    public void checkNewEnergy(BagInfo bagInfo) {
        ArrayList<String> plateColors = new ArrayList<>();
        for (PlateInfo plateInfo : bagInfo.getPlateInfos()) {
            plateColors.add(String.valueOf(plateInfo.getPlateColor()));
        }
        boolean contains = false;
        boolean allNewEnergy = true;
        // 车牌颜色 5 为新能源
        for (String color : plateColors) {
            if (TextUtils.equals(color, String.valueOf(5))) {
                contains = true;
            } else {
                allNewEnergy = false;
            }
        }
        // Example: colors 5 and 5 give true, 5 and 2 give false, and no plates leaves contains
        // false, which also gives false.
        getView().showNoPackageTip(allNewEnergy && contains);
    }

}
