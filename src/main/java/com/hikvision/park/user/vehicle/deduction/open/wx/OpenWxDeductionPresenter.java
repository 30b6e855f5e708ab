/*
 * Runs each network request behind a WeChat authorization. A public entry point packs its
 * parameters in a Bundle, authorizes through JShare, and on success posts a message carrying the
 * access token to a handler 100 ms later. The handler extracts the openid and, by message code,
 * either fetches the mini program path for a plate or loads the plate list. The plate list is kept
 * between loads and refilled in place. Pending handler messages are dropped on dispose.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

import com.hikvision.park.common.api.bean.PlateControlInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class OpenWxDeductionPresenter extends BasePresenter<OpenWxDeductionView>
        implements DeductionPresenterContract {

    /**
     * Null until the first load; after that the same instance is cleared and refilled rather than
     * replaced.
     */
    private List<PlateControlInfo> plates;

    // what == 1: open the mini program for a plate; what == 2: load the plate list
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // A missing token leaves openId null, which is still passed on to the request.
            AccessTokenInfo accessTokenInfo = bundle.getParcelable("token_info");
            String openId = null;
            if (accessTokenInfo != null) {
                openId = accessTokenInfo.getOpenid();
            }
            switch (msg.what) {
                case 1:
                    String plateNo = bundle.getString("plate_no");
                    openMiniProgram(openId, plateNo);
                    break;
                case 2:
                    loadPlates(openId);
                    break;
            }
        }
    };

    /**
     * Shows loading before authorizing, and each listener callback hides it. The caller's bundle
     * is reused to carry the token to the handler, so callers put their own values in it first.
     */
    private void authorizeWechat(int what, @NonNull final Bundle bundle) {
        getMvpView().showLoading();
        JShareInterface.authorize(Wechat.Name, new AuthListener() {
            @Override public void onCancel(Platform platform, int action) {
                // A cancel arriving after the view is detached is ignored.
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().hideLoading();
            }

            @Override public void onComplete(Platform platform, int action,
                                             BaseResponseInfo baseResponseInfo) {
                getMvpView().hideLoading();
                // Only a successful authorize action that returned an access token continues; any
                // other result just stops the loading indicator.
                if (action == Platform.ACTION_AUTHORIZING && baseResponseInfo instanceof AccessTokenInfo) {
                    AccessTokenInfo accessTokenInfo = (AccessTokenInfo) baseResponseInfo;
                    Message msg = Message.obtain();
                    msg.what = what;
                    bundle.putParcelable("token_info", accessTokenInfo);
                    msg.setData(bundle);
                    // Goes through the handler with a 100 ms delay rather than calling the request
                    // directly; dispose removes it if the presenter goes away first.
                    handler.sendMessageDelayed(msg, 100);
                }
            }

            @Override public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
                getMvpView().hideLoading();
                // Errors from other actions only hide the loading indicator.
                if (action == Platform.ACTION_AUTHORIZING) {
                    getView().showAuthFailed();
                }
            }
        });
    }

    private void openMiniProgram(String openId, String plateNo) {
        request(httpHelper.getWxCarServiceParams(openId, plateNo),
                resourcePath -> getView().launchMiniProgram(resourcePath.getPath()));
    }

    private void loadPlates(String openId) {
        request(httpHelper.getPlateControlInfos(openId, 3),
                response -> {
                    List<PlateControlInfo> data = response.getList();
                    // First load creates the list and lets the view build its adapter around it.
                    // Later loads refill the same list and only report the new count, e.g. loading
                    // 2 plates then 4 gives one showPlates and then onPlateCountChanged(4).
                    if (plates == null) {
                        plates = new ArrayList<>();
                        plates.addAll(data);
                        getView().showPlates(plates);
                    } else {
                        plates.clear();
                        plates.addAll(data);
                        getView().onPlateCountChanged(data.size());
                    }
                });
    }

    /**
     * Called from a row tap; the plate number rides in the bundle to the handler's code 1 branch.
     */
    public void authorizeForPlate(String plateNo) {
        Bundle bundle = new Bundle();
        bundle.putString("plate_no", plateNo);
        authorizeWechat(1, bundle);
    }

    /**
     * Drops any delayed token message so no request starts after disposal.
     */
    @Override protected void dispose() {
        super.dispose();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Code 2 needs no extra parameters, so an empty bundle is passed.
     */
    public void refreshPlates() {
        authorizeWechat(2, new Bundle());
    }
}
