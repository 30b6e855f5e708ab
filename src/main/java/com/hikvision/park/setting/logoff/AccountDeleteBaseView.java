/*
 * View contract whose one callback reports that the account was deleted.
 */
package com.hikvision.park.setting.logoff;

import com.hikvision.park.common.base.MvpView;

public interface AccountDeleteBaseView extends MvpView {

    void showAccountDeleted();


}
