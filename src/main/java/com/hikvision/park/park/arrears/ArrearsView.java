/*
 * Callback the arrears presenter uses to deliver the loaded records and the plate they belong to.
 */
package com.hikvision.park.park.arrears;

import com.hikvision.park.common.base.MvpView;
import com.hikvision.park.common.api.bean.SimpleParkRecord;

import java.util.ArrayList;

/**
 * 欠费列表界面view
 *
 */
interface ArrearsView extends MvpView {

    void showArrears(ArrayList<SimpleParkRecord> list, String plateNo);
}
