/*
 * Fetches plates, deletes them and sets the default plate for the list screen, and keeps the
 * account's current plate in step. It owns one plates list that is cleared and refilled on each
 * load and passed to the view. The view keeps that list by reference, so in-place edits here show
 * after refreshPlates. maxPlateCount is set only by the general plate list request.
 */
package com.hikvision.park.user.vehicle.list;

import android.text.TextUtils;

import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.request.PlateRequest;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表界面Presenter接口的实现
 */

public class PlateListPresenterImpl extends BasePresenter<PlateListView> implements PlateListPresenter {

    /**
     * Null until loadPlateList completes, and fetchPlates leaves it unchanged.
     */
    private Integer maxPlateCount;

    private List<PlateInfo> plates = new ArrayList<>();

    public void loadPlates(int busiType, long parkId, ArrayList<String> platNos) {
        // Any busiType other than 1, including the default -1, loads the user's full list.
        if (busiType != 1) {
            loadPlateList();
        } else {
            fetchPlates(parkId,platNos);
        }
    }

    /**
     * 获取停车场下可勾选的车牌，并标记已选中的车牌
     */
    private void fetchPlates(long parkId,ArrayList<String> platNos) {
        request(httpHelper.getBagChoosePlates(parkId), response -> {
                    plates.clear();
                    List<? extends PlateInfo> datas = response.getList();
                    // A null or empty response leaves the list empty before showPlates is called.
                    if (datas != null && !datas.isEmpty()) {
                        plates.addAll(datas);
                    }
                    // Marks each requested plate number on its first match and ignores numbers
                    // that are not found. For example, numbers [A, C] over plates [A, B, C] check
                    // the first and the third.
                    if (platNos != null && !platNos.isEmpty()) {
                        for (int i = 0; i < platNos.size(); i++) {
                            for (int j = 0; j < plates.size(); j++) {
                                if(TextUtils.equals(platNos.get(i),plates.get(j).getPlateNo())){
                                    plates.get(j).setCheck(true);
                                    break;
                                }
                            }
                        }
                    }
                    this.getView().showPlates(plates);
                }
        );
    }

    private void loadPlateList() {
        request(httpHelper.getPlates(), response -> {
            plates.clear();
            List<PlateInfo> datas = response.getPlateList();
            maxPlateCount = response.getMaxPlateCount();
            if (datas != null && !datas.isEmpty()) {
                plates.addAll(datas);
                // The first plate flagged with isDefault 1 is saved as the account's current
                // plate, and later ones are ignored.
                for (PlateInfo plateInfo : datas) {
                    if (plateInfo.getIsDefault() != null && plateInfo.getIsDefault() == 1) {
                        updateCurrentPlate(plateInfo);
                        break;
                    }
                }
            } else {
                // An empty list clears the saved current plate.
                accountManager.saveUserInfo(null);
            }
            this.getView().showPlates(plates);
        });
    }

    /**
     * 更新默认车信息
     */
    private void updateCurrentPlate(PlateInfo defaultPlate) {
        PlateInfo currPlate = accountManager.getUserInfo();
        // Saves when nothing is stored yet or when given null. Otherwise it writes only if the
        // plate number or the color differs.
        if (currPlate == null || defaultPlate == null) {
            accountManager.saveUserInfo(defaultPlate);
        } else if (!TextUtils.equals(currPlate.getPlateNo(), defaultPlate.getPlateNo()) || currPlate
                .getPlateColor().intValue() != defaultPlate.getPlateColor().intValue()) {
            accountManager.saveUserInfo(defaultPlate);
        }
    }


    public void deletePlate(PlateInfo plateInfo) {
        request(httpHelper.deletePlate(plateInfo.getPlateId()), bean -> {
            this.getView().onPlateDeleted();
            // Reloads from the server instead of removing the item locally, which also refreshes
            // the current plate and the footer count.
            this.loadPlateList();
        });
    }

    public void setDefaultPlate(PlateInfo plateInfo) {
        PlateRequest request = new PlateRequest();
        request.setPlateId(plateInfo.getPlateId());
        request(httpHelper.setDefaultPlate(request), (bean) -> {
            // The passed item comes from this.plates, the list the fragment shows. The loop below
            // flags only the matching id as default and clears the rest, then the view redraws.
            plateInfo.setIsDefault(1);
            this.getView().onDefaultPlateSet();
            accountManager.saveUserInfo(plateInfo);
            for (PlateInfo pInfo : this.plates) {
                if (pInfo.getPlateId().intValue() != plateInfo.getPlateId().longValue()) {
                    pInfo.setIsDefault(0);
                } else {
                    pInfo.setIsDefault(1);
                }
            }
            this.getView().refreshPlates();
        });
    }

    /**
     * Read by the list fragment to decide whether the detail label shows and whether taps open the
     * detail screen.
     */
    public Integer getMaxPlateCount() {
        return maxPlateCount;
    }
}
