/*
 * Screen callbacks for plate binding: available plate types and a completed binding with its
 * deduction flag.
 */
package com.hikvision.park.user.vehicle.binding;

import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface PlateBindingView extends MvpView {
	void showPlateTypes(List<Integer> plateTypes);

	void showBindSuccess(PlateInfo plateInfo, boolean openDeduction);
}
