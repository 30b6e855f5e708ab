package com.cloud.api.Interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import app.network.model.ApiResponse;
import app.network.config.MspUrlProvider;

import com.cloud.api.bean.CustomPayloadBean;
import com.cloud.api.bean.request.RequestUserInfoBean;
import com.cloud.api.bean.response.RefreshTokenInfo;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;

import h.b0;
import h.e0;
import h.f0;
import h.g0;
import h.h0;
import h.y;
import h.z;

import i.f_2;
import i.h_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * Adds auth, client type and payload headers to every request and, when the body reports code 401,
 * refreshes the token and retries once.
 */
public class HttpHeaderInterceptor implements y {
    private final Context appContext;
    private final String clientType;

    public HttpHeaderInterceptor(Context appContext) {
        this.appContext = appContext;
        // Computed once, since the package name cannot change while the app runs.
        this.clientType = getClientType();
    }

    // Maps the running application's package to the client type sent in the header
    private String getClientType() {
        String packageName = this.appContext.getPackageName();
        int c;
        // The hash switch is a compiled string switch; the equals checks guard against hash
        // collisions, so an unknown package falls through to "0".
        switch (packageName.hashCode()) {
            case -1079295721:
                if (packageName.equals("com.hikvision.cloudparkop")) {
                    c = 0;
                    break;
                }
                c = -1;
                break;
            case 539658422:
                if (packageName.equals("com.hikvision.cloudpark")) {
                    c = 1;
                    break;
                }
                c = -1;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            case 0:
                return String.valueOf(7);
            case 1:
                return String.valueOf(1);
            default:
                return String.valueOf(0);
        }
    }

    private String readResponseBody(h0 responseBody) {
        h_2 source = responseBody.source();
        try {
            // Requests the whole body into the buffer; on IOException only what was read so far is
            // decoded.
            source.a(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        f_2 buffer = source.m();
        Charset charset = StandardCharsets.UTF_8;
        z contentType = responseBody.contentType();
        if (contentType != null) {
            // Falls back to UTF-8 when the content type names no charset.
            charset = contentType.a(StandardCharsets.UTF_8);
        }
        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }
        // Decodes a clone so the source buffer stays unread and the caller still receives the full
        // body.
        return buffer.clone().a(charset);
    }

    /**
     * Looks at the JSON "code" field, not the HTTP status, so a 200 reply carrying code 401 counts
     * as unauthorized.
     */
    private boolean isUnauthorized(g0 response) {
        boolean unauthorized = false;
        h0 responseBody = response.a();
        if (responseBody != null) {
            String body = readResponseBody(responseBody);
            if (!TextUtils.isEmpty(body)) {
                // An empty body or a JSON reply without "code" leaves code at 0 and is not treated
                // as unauthorized.
                BaseResponse baseResponse = new d.f.a.f_2().a(body, BaseResponse.class);
                if (baseResponse != null && baseResponse.code == 401) {
                    unauthorized = true;
                }
            }
        }
        return unauthorized;
    }

    static class BaseResponse {

        @Keep
        public int code;
        @Keep
        public String msg;
    }

    private String buildCustomPayload() {
        CustomPayloadBean customPayloadBean = new CustomPayloadBean();
        customPayloadBean.setDriverDealerId((Long)SPUtils.get(this.appContext, "driverDealerId", 0L));
        // The nonce is the MD5 of the current time in milliseconds, so two calls in the same
        // millisecond share it.
        customPayloadBean.setNs(MD5Utils.getMD5(String.valueOf(System.currentTimeMillis())));
        customPayloadBean.setTs(System.currentTimeMillis());
        // Flag 2 is Base64.NO_WRAP, which keeps the header value on one line.
        return Base64.encodeToString(new d.f.a.f_2().a(customPayloadBean).getBytes(), 2);
    }

    private void redirectToLogin() {
        // Starts an activity from a plain Context, so it may need FLAG_ACTIVITY_NEW_TASK when the
        // context is not an activity.
        Intent intent = new Intent(this.appContext.getPackageName() + ".action.login");
        this.appContext.startActivity(intent);
    }

    private String refreshToken() {
        String refreshToken = (String) SPUtils.get(this.appContext, "refreshToken", "");
        RequestUserInfoBean refreshTokenBody = new RequestUserInfoBean();
        refreshTokenBody.setRefreshToken(refreshToken);
        // Uses a new client without this interceptor, so the refresh call cannot trigger itself
        // again.
        b0 okHttpClient = new b0();
        d.f.a.f_2 gson = new d.f.a.f_2();
        f0 requestBody = f0.create(gson.a(refreshTokenBody), z.b("application/json;charset=UTF-8"));
        e0.a builder = new e0.a();
        builder.b(MspUrlProvider.getBaseUrl(this.appContext) + "auth/v2/api/refreshToken");
        builder.a(requestBody);
        builder.a("Content-type", "application/json;charset=UTF-8");
        builder.a("Authorization", (String) Objects.requireNonNull(SPUtils.get(this.appContext, "token", "")));
        builder.a("ClientType", this.clientType);
        builder.a("CustomPayload", buildCustomPayload());
        h.f_2 call = okHttpClient.a(builder.a());
        String responseBody = null;
        try {
            h0 body = call.execute().a();
            if (body != null) {
                responseBody = readResponseBody(body);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A network failure or an empty body returns null, and the caller then redirects to login.
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        ApiResponse<RefreshTokenInfo> refreshTokenApiResponse = gson.a(responseBody, new d.f.a.z.a<ApiResponse<RefreshTokenInfo>>() {
        }.getType());
        RefreshTokenInfo refreshTokenInfo = refreshTokenApiResponse != null ? refreshTokenApiResponse.getData() : null;
        // Both tokens must be present; otherwise nothing is stored and the old pair stays in
        // place.
        if (refreshTokenInfo == null || TextUtils.isEmpty(refreshTokenInfo.getToken()) || TextUtils.isEmpty(refreshTokenInfo.getRefreshToken())) {
            return null;
        }
        // Stores the new pair before returning, so later requests read the refreshed token.
        SPUtils.put(this.appContext, "token", refreshTokenInfo.getToken());
        SPUtils.put(this.appContext, "refreshToken", refreshTokenInfo.getRefreshToken());
        return refreshTokenInfo.getToken();
    }

    @Override
    public g0 intercept(y.a chain) throws IOException {
        // Header calls add values, so headers already set on the request remain alongside these.
        e0.a requestBuilder = chain.request().g();

        requestBuilder.a("Content-type", "application/json;charset=UTF-8");
        requestBuilder.a("Authorization", (String) Objects.requireNonNull(SPUtils.get(this.appContext, "token", "")));

        requestBuilder.a("ClientType", this.clientType);
        requestBuilder.a("CustomPayload", buildCustomPayload());
        g0 response = chain.proceed(requestBuilder.a());

        // On 401 try to refresh the token once and repeat the request, otherwise go to login
        if (isUnauthorized(response)) {
            String token = refreshToken();
            if (TextUtils.isEmpty(token)) {
                redirectToLogin();
            } else {
                // Builds the retry from the original request, not the first one, so headers are
                // not added twice. It happens only once, and a second 401 is returned as it is.
                e0.a retryBuilder = chain.request().g();
                retryBuilder.a("Content-type", "application/json;charset=UTF-8");
                retryBuilder.a("Authorization", Objects.requireNonNull(token));
                retryBuilder.a("ClientType", this.clientType);
                retryBuilder.a("CustomPayload", buildCustomPayload());
                // The first response is not closed before the request is sent again.
                response = chain.proceed(retryBuilder.a());
            }
        }

        return response;
    }
}
