/*
 * Activity-side MvpView: messages and errors appear as short toasts, and loading uses one
 * LoadingDialog, except that activities implementing RefreshableView send setLoading to their
 * refresh layout and get no dialog while refreshing.
 */
package com.hikvision.park.common.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.dialog.LoadingDialog;
import com.hikvision.park.loginregister.login.LoginActivity;

public class MvpActivityBaseView extends AppCompatActivity implements MvpView {
    //loading dialog
    private LoadingDialog loadingDialog = null;

    @Override
    public void showToast(final String text) {
        // Plain messages pass true to ToastUtils, while warnings and error notices pass false.
        ToastUtils.showShortToast(this, text,true);
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // Only RefreshableView activities react; other activities ignore setLoading.
        if (this instanceof RefreshableView) {
            ((RefreshableView) this).setRefreshing(pullToRefresh);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showWarning(final String text) {
        ToastUtils.showShortToast(this, text,false);
    }

    @Override
    public void showLoading() {
        if (this instanceof RefreshableView && ((RefreshableView) this).isRefreshing()) {
            return;
        }
        // Any earlier dialog is dismissed first so only one is tracked, then a new one is shown
        // with an empty message.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialog.show(this, "", true);
    }

    @Override
    public void showNetworkNotConnected() {
        ToastUtils.showShortToast(this, R.string.network_not_connected, false);
    }

    @Override
    public void showServerError() {
        ToastUtils.showShortToast(this, R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkTimeout() {
        ToastUtils.showShortToast(this, R.string.network_timeout, false);
    }

    @Override
    public void startLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
