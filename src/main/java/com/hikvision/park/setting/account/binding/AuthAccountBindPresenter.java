/*
 * Loads the user's auth-account bindings, keeps the type-1 entries in one list that the view
 * displays, and runs the bind and unbind requests against the server. Binding starts in
 * startAuthorization and continues in authListener when the share SDK returns a token. It then
 * reaches bindAuthAccount through a delayed handler message. Each successful bind or unbind
 * reloads the list. dispose drops pending handler messages, so a bind queued before disposal does
 * not run afterwards.
 */
package com.hikvision.park.setting.account.binding;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.AuthInfo;
import com.hikvision.park.common.api.bean.request.AuthRequest;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.model.WechatAuthInfo;
import com.hikvision.park.common.share.ShareHelper;
import com.hikvision.park.common.util.AppPrefs;
import app.network.ApiClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号绑定 Presenter。
 */
public class AuthAccountBindPresenter
        extends BasePresenter<AuthAccountBindView> implements AuthAccountBindPresenterContract {
    /**
     * Null until the first load result arrives. After that it is created once and then cleared and
     * refilled in place, because the view's adapter holds this same instance.
     */
    private List<AuthInfo> authAccounts;
    /**
     * Uses the looper of the thread that creates the presenter. Message 100 carries the auth type
     * in arg1 and the auth id in obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                bindAuthAccount(msg.arg1, (String) msg.obj);
            }
        }
    };
    private AuthListener authListener = new AuthListener() {
        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo data) {
            // Skips all work once the view is detached. Loading is hidden for every action before
            // the action type is checked.
            if (getMvpView() == null) {
                return;
            }
            getMvpView().hideLoading();
            if (action == Platform.ACTION_AUTHORIZING) {
                if (data instanceof AccessTokenInfo) {        //授权信息
                    String originData = ((AccessTokenInfo) data).getOriginData();
                    // Only token results from the Wechat platform lead to a bind. Other platforms,
                    // other actions or non-token data just hide loading.
                    if (TextUtils.equals(platform.getName(), Wechat.Name)) {
                        WechatAuthInfo authInfo = httpHelper
                                .parseJson(originData, WechatAuthInfo.class);
                        // The bind is posted 100 ms later through the handler rather than
                        // requested inside the SDK callback. For example, what 100 with arg1 1 and
                        // the parsed id becomes bindAuthAccount(1, id).
                        Message msg = Message.obtain();
                        msg.what = 100;
                        msg.arg1 = 1;
                        msg.obj = authInfo.getAuthId();
                        handler.sendMessageDelayed(msg, 100L);
                    }
                }
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            if (getMvpView() == null) {
                return;
            }
            getMvpView().hideLoading();
            if (action == Platform.ACTION_AUTHORIZING) {
                // Failures of other actions only hide loading, with no message.
                getView().showAuthLoginFail();
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // Like the other callbacks, a cancel arriving after detach is ignored.
            if (getMvpView() == null) {
                return;
            }
            getMvpView().hideLoading();
        }
    };

    /**
     * Only type 1 can pass the install check, so any other type ends in showAppNotInstalled.
     */
    public void startAuthorization(Integer type) {
        if (isAppInstalled(type)) {
            ShareHelper.authorize(type, authListener);
        } else {
            getView().showAppNotInstalled(type);
        }
    }

    private boolean isAppInstalled(int type) {
        boolean installed = false;
        if (type == 1) {
            // Asks the Wechat open SDK whether its client app is installed. For every other type,
            // installed stays false.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
            installed = wxApi.isWXAppInstalled();
        }
        return installed;
    }

    public void unbindAuthAccount(String authId, final Integer authType) {
        // On success, the list is reloaded first, then the share SDK's stored authorization for
        // this type is cancelled.
        request(httpHelper.deleteAuthAccount(authType, authId), (response) -> {
            loadAuthAccounts();      //重新加载绑定列表
            ShareHelper.cancelAuthorize(authType);
            //保存的授权类型与解绑类型一致时移除
            if (SPUtils.contains(getContext(), "AUTH_TYPE")
                    && AppPrefs.getAuthType(getContext()) == authType) {
                SPUtils.remove(getContext(), "AUTH_TYPE");
            }
        });
    }

    private void bindAuthAccount(int authType, String authId) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setAuthType(authType);
        authRequest.setAuthId(authId);
        // A successful add reloads the list, so the row shows as bound.
        request(httpHelper.addAuthAccount(authRequest), (response) -> loadAuthAccounts());
    }

    @Override
    protected void dispose() {
        super.dispose();
        // Removes queued bind messages, so a token received just before disposal starts no request
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    public void loadAuthAccounts() {
        request(httpHelper.getAuthBindInfos(), (response) -> {
            // On the first result, the list is created and handed to the view, which builds its
            // adapter. Later results reuse the list, so only a data-change notice is needed.
            if (authAccounts == null) {
                authAccounts = new ArrayList<>();
                addWechatAccounts(response.getList());
                getView().showAuthAccounts(authAccounts);
            } else {
                authAccounts.clear();
                addWechatAccounts(response.getList());
                getView().notifyListChanged();
            }
        });
    }

    private void addWechatAccounts(List<AuthInfo> authList) {
        // Keeps only auth type 1 entries. For example, a response with types 1, 2, 1 leaves two
        // rows.
        for (AuthInfo authInfo : authList) {
            if (authInfo.getAuthType() == 1) {
                authAccounts.add(authInfo);
            }
        }
    }
}
