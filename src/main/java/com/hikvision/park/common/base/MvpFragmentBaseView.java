/*
 * Fragment-side MvpView that mirrors the activity version, but uses the host activity from
 * getActivity() as context for toasts, the loading dialog and the login intent. Fragments
 * implementing RefreshableView send setLoading to their refresh layout and skip the dialog while
 * refreshing.
 */
package com.hikvision.park.common.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.dialog.LoadingDialog;
import com.hikvision.park.loginregister.login.LoginActivity;

public class MvpFragmentBaseView extends Fragment implements MvpView {

    /**
     * Last shown loading dialog; replaced on each showLoading and only dismissed, never cleared.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public void showToast(String text) {
        ToastUtils.showShortToast(getActivity(), text, true);
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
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
    public void showWarning(String text) {
        ToastUtils.showShortToast(getActivity(), text, false);
    }

    @Override
    public void showLoading() {
        // While the refresh layout is refreshing, no dialog is shown, so the two indicators never
        // appear together.
        if (this instanceof RefreshableView && ((RefreshableView) this).isRefreshing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialog.show(getActivity(), "", true);
    }

    @Override
    public void showNetworkNotConnected() {
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    }

    @Override
    public void showServerError() {
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkTimeout() {
        ToastUtils.showShortToast(getActivity(), R.string.network_timeout, false);
    }

    @Override
    public void startLogin() {
        // Starts LoginActivity with no extras and no result request.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
