/*
 * View for the refreshed check result: it shows the evaluated rules and whether deletion is
 * allowed.
 */
package com.hikvision.park.setting.logoff;

import com.hikvision.park.common.api.bean.model.CheckItem;

import java.util.List;

public interface DeleteCheckResultView extends AccountDeleteBaseView {
    void showSelectedRules(List<CheckItem> rules);

    void setDeleteAllowed(boolean allowed);
}
