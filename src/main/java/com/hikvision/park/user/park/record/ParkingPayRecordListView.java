/*
 * Screen callbacks for the paged record list: first page, later page loaded, no more pages.
 */
package com.hikvision.park.user.park.record;

import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface ParkingPayRecordListView extends MvpView {
	void showRecords(List<ParkRecordInfo> records);

	void showLoadEnd();

	void showLoadComplete();
}
