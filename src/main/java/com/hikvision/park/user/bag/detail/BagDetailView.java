/*
 * View side of the bag detail screen; it receives the combined list of parks followed by bills to
 * display.
 */
package com.hikvision.park.user.bag.detail;

import com.cloud.api.bean.BaseBean;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

interface BagDetailView extends MvpView {

    void showBagDetails(List<BaseBean> list);
}
