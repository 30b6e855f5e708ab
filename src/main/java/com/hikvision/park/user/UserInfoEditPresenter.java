package com.hikvision.park.user;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Personal info presenter: reads the driver's account from the server and shows its phone number.
 */
public class UserInfoEditPresenter extends BasePresenter<UserInfoEditView> {

    public void loadUserInfo() {
        // Only the phone number of the login info is used.
        request(httpHelper.getLoginInfo(), loginInfo -> getView().showPhoneNum(loginInfo.getPhone()));
    }
}
