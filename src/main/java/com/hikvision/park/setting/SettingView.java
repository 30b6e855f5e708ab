/*
 * Callbacks through which the settings presenter reports version check results and logout to the
 * screen.
 */
package com.hikvision.park.setting;

import com.hikvision.park.common.api.bean.AppVersionInfo;
import com.hikvision.park.common.base.MvpView;

interface SettingView extends MvpView {

    void showLatestVersion();

    void showVersionCheckFail();

    void showLogoutSuccess();

    void showUpdateDialog(AppVersionInfo info);
}
