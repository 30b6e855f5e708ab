package com.hikvision.park.setting.account.binding;

/**
 * 账号绑定 Presenter 契约类。
 */
interface AuthAccountBindPresenterContract {

}
