/*
 * Declares the view callback the user-info presenter uses to show the phone number.
 */
package com.hikvision.park.user;

import com.hikvision.park.common.base.MvpView;

public interface UserInfoEditView extends MvpView {

  /**
   * 显示手机号
   */
  void showPhoneNum(String phoneNum);
}
