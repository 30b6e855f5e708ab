/*
 * Callbacks the activity implements so the presenter can open the detail or submit fragment for a
 * loaded appeal.
 */
package com.hikvision.park.park.complain;

import com.hikvision.park.common.api.bean.AppealInfo;
import com.hikvision.park.common.base.MvpView;

/**
 * 单据申诉
 */
interface BillComplainView extends MvpView {

    void showDetail(AppealInfo complaintInfo);

    void showSubmit(AppealInfo complaintInfo);

}
