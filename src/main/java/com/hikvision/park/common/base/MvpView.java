/*
 * Callbacks a presenter uses on its screen: toasts, warnings, loading state, error notices by
 * failure kind, and opening login.
 */
package com.hikvision.park.common.base;

/**
 * <p>
 * 类功能：当前界面弹出的一些东西
 * </p>
 */
public interface MvpView {

    //弹出提示
    void showToast(String text);

    void setLoading(boolean isHideIndicator);

    void hideLoading();

    //警告提示
    void showWarning(String text);

    void showLoading();

    void showNetworkNotConnected();

    void showServerError();

    void showNetworkTimeout();

    void startLogin();

}
