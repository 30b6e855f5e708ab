/*
 * Screen callbacks the presenter drives: the initial list, in-place refreshes, a missing client
 * app and a failed authorization.
 */
package com.hikvision.park.setting.account.binding;

import com.hikvision.park.common.api.bean.AuthInfo;
import com.hikvision.park.common.base.MvpView;

import java.util.List;

/**
 * 账号绑定 View。
 */
interface AuthAccountBindView extends MvpView {

    void showAuthAccounts(List<AuthInfo> accountList);

    void notifyListChanged();

    void showAppNotInstalled(int type);

    void showAuthLoginFail();
}
