/*
 * Fetches the plates that can be chosen for a bag purchase at one park and opens
 * BagOrderCreateActivity for the first eligible plate. The constructor reads park_id from the
 * given bundle and keeps that same bundle, which later receives the plate extras and is forwarded
 * to the activity. start() replaces the request container, then loadPlates shows a cancelable
 * loading dialog and subscribes to the request. Success opens the order screen and failure shows a
 * toast. The dialog and the request share one CompositeDisposable, so dismissing the dialog also
 * ends the request.
 */
package com.hikvision.park.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.bag.BagOrderCreateActivity;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.PlateBagInfo;
import com.hikvision.park.common.remote.ParkRequestManager;

import app.network.exception.ApiException;
import app.network.exception.NetworkException;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class BagOrderLauncher {

    private Activity activity;
    private ParkRequestManager parkApi;
    private LoadingDialog loadingDialog = null;
    private long parkId;
    private Bundle extras;
    private CompositeDisposable disposable;

    public BagOrderLauncher(Activity activity, Bundle params) {
        parkApi = new ParkRequestManager(activity);
        this.activity = activity;
        this.extras = params;
        parkId = params.getLong("park_id");
    }

    /**
     * Picks the first entry whose getBagable() is 1; for example, flags [0, 1, 1] select the
     * second entry. If no entry qualifies, or the list is empty, the screen still opens with only
     * the caller's extras and no plate keys.
     */
    private void launchBagOrderCreate(List<PlateBagInfo> plateInfos) {
        Intent intent = new Intent(activity, BagOrderCreateActivity.class);
        PlateInfo plate = null;
        for (int i = 0; i < plateInfos.size(); i++) {
            if (plateInfos.get(i).getBagable() == 1) {
                plate = plateInfos.get(i);
                break;
            }
        }
        if (plate != null) {
            // These writes change the caller's own Bundle, because extras is the same object that
            // was passed to the constructor.
            extras.putInt("plate_color", plate.getPlateColor());
            extras.putString("plate_no", plate.getPlateNo());
            extras.putLong("plate_id", plate.getPlateId());
        }
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * Disposing the old container first cancels any load still running from an earlier start().
     */
    private void resetDisposable() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = new CompositeDisposable();
    }

    private void loadPlates() {
        showLoadingDialog();
        disposable.add(parkApi.getBagChoosePlates(parkId)
                .subscribe(resource -> {
                    dismissLoadingDialog();
                    launchBagOrderCreate(resource.getList());
                }, throwable -> {
                    PLog.e(throwable);
                    dismissLoadingDialog();
                    // Server-side errors show the server's own message. Other failures fall back
                    // to a fixed string: network_not_connected for NetworkException and
                    // server_or_network_error for anything else.
                    if (throwable instanceof ApiException) {
                        ToastUtils.showShortToast(activity,
                                ((ApiException) throwable).getErrorMsg(), false);
                    } else {
                        int errorRes;
                        if (throwable instanceof NetworkException) {
                            errorRes = R.string.network_not_connected;
                        } else {
                            errorRes = R.string.server_or_network_error;
                        }
                        ToastUtils.showShortToast(activity, errorRes, false);
                    }
                    dismissLoadingDialog();
                }));
    }

    private void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialog.show(activity, "", true, RelativeLayout.CENTER_IN_PARENT);
        // Dismissing the dialog, whether the user cancels it or the handlers above close it,
        // disposes the container the field holds at that moment and stops its pending request.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        });
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each call starts a fresh load, and the previous container is disposed before the new request
     * is added.
     */
    public void start() {
        resetDisposable();
        // 请求获取车牌
        loadPlates();
    }
}
