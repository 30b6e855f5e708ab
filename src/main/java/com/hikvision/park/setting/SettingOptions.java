/*
 * Empty interface implemented by SettingPresenter; it declares no methods.
 */
package com.hikvision.park.setting;

interface SettingOptions {
}
