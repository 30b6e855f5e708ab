package com.hikvision.park.loginregister.retrieve;

/**
 * @desc 找回密码Presenter接口
 */
public interface RetrievePasswordPresenterContract {
}
