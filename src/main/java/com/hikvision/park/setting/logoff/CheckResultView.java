/*
 * View for the first check screen: it shows the rules and enables or disables deletion.
 */
package com.hikvision.park.setting.logoff;

import com.hikvision.park.common.api.bean.model.CheckItem;

import java.util.List;

public interface CheckResultView extends AccountDeleteBaseView {

    void showRules(List<CheckItem> rules);

    void setDeleteEnabled(boolean enabled);

}
