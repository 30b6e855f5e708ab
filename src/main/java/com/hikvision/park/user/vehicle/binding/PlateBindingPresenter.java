/*
 * Sends a plate and its colour to the server to bind them to the account, then records the result
 * locally and tells the view whether balance deduction applies. It also supplies the plate-type
 * codes that the view offers. Both methods report back only through getView().
 */
package com.hikvision.park.user.vehicle.binding;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.request.PlateRequest;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class PlateBindingPresenter extends BasePresenter<PlateBindingView> implements
        PlateBindingContract {

    public void bindPlate(String plateNo, Integer plateColor) {
        PlateRequest request = new PlateRequest();
        request.setPlateNo(plateNo);
        request.setPlateColor(plateColor);
        // Re-applies the submitted colour and the plate in upper case to the returned record, so
        // "ab123" is shown as "AB123".
        request(httpHelper.addPlate(request), (PlateInfo result) -> {
            result.setPlateColor(plateColor);
            result.setPlateNo(plateNo.toUpperCase());
            // Saves the result as user info only when none is stored yet; an existing profile is
            // kept.
            if (accountManager.getUserInfo() == null) {
                accountManager.saveUserInfo(result);
            }
            // The preference starts at 0 when absent and each successful bind adds one, e.g. 2
            // becomes 3.
            int vehicleCount = (int) SPUtils.get(getContext(), "VEHICLE_COUNT", 0);
            SPUtils.put(getContext(), "VEHICLE_COUNT", vehicleCount + 1);
            // The null check comes first; only the value 1 passes true, and null or any other
            // value passes false.
            if (result.getBalanceDeductionState() != null && result.getBalanceDeductionState() == 1) {
                getView().showBindSuccess(result, true);
            } else {
                getView().showBindSuccess(result, false);
            }
        });
    }

    @Override
    public void loadOptions() {
        // The view receives the codes in exactly this order: 2, 1, 5, 4, 3.
        List<Integer> plateTypes = new ArrayList<>();
        plateTypes.add(2);
        plateTypes.add(1);
        plateTypes.add(5);
        plateTypes.add(4);
        plateTypes.add(3);
        getView().showPlateTypes(plateTypes);
    }
}
