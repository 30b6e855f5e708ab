/*
 * Signs every request with JSON content type, the stored access token, a client type code and a
 * Base64 custom payload, then recovers from expired sessions. After the chain returns, the
 * response body's JSON "code" field is checked, and 401 triggers a blocking token refresh through
 * a separate client. The refreshed token and refresh token go into the same preference store that
 * the next request reads its Authorization header from. A successful refresh retries the original
 * request once. A failed refresh opens the login screen and passes the 401 response back to the
 * caller.
 */
package com.cloud.api.Interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import app.network.ApiResponse;
import app.network.config.MspUrlProvider;

import com.cloud.api.bean.CustomPayloadBean;
import com.cloud.api.bean.request.RequestUserInfoBean;
import com.cloud.api.bean.response.RefreshTokenInfo;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class HttpHeaderInterceptor implements Interceptor {
    private final Context appContext;
    /**
     * Computed once in the constructor, so every header this instance adds carries the same value:
     * "7", "1" or "0".
     */
    private final String clientType;

    public HttpHeaderInterceptor(Context appContext) {
        this.appContext = appContext;
        this.clientType = getClientType();
    }

    // Maps the running application's package to the client type sent in the header
    private String getClientType() {
        String packageName = this.appContext.getPackageName();
        int packageIndex;
        // Switches on the hash first and then confirms with equals, because different strings can
        // share a hash value.
        switch (packageName.hashCode()) {
            case -1079295721:
                if (packageName.equals("com.hikvision.cloudparkop")) {
                    packageIndex = 0;
                    break;
                }
                packageIndex = -1;
                break;
            case 539658422:
                if (packageName.equals("com.hikvision.cloudpark")) {
                    packageIndex = 1;
                    break;
                }
                packageIndex = -1;
                break;
            default:
                packageIndex = -1;
                break;
        }
        // Example: the second package name matches case 539658422 and passes equals, giving index
        // 1 and the header "1". Any package not listed falls to -1 and gets "0".
        switch (packageIndex) {
            case 0:
                return String.valueOf(7);
            case 1:
                return String.valueOf(1);
            default:
                return String.valueOf(0);
        }
    }

    /**
     * Buffers the whole body by requesting Long.MAX_VALUE bytes. If that read fails, the error is
     * only logged and whatever was already buffered is decoded.
     */
    private String readResponseBody(ResponseBody responseBody) {
        BufferedSource source = responseBody.source();
        try {
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // Uses the charset declared in the content type, falling back to UTF-8 when it is
            // missing or unrecognised.
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }
        // Reads from a clone so the original buffer stays full, and the caller can still consume
        // the same response body afterwards.
        return buffer.clone().readString(charset);
    }

    /**
     * Detects expiry from the body's JSON code field, not from the HTTP status. An absent or empty
     * body gives false, as do unparsable text and JSON without a code, because the int field
     * defaults to 0.
     */
    private boolean isUnauthorized(Response response) {
        boolean unauthorized = false;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            String body = readResponseBody(responseBody);
            if (!TextUtils.isEmpty(body)) {
                BaseResponse baseResponse = null;
                try {
                    baseResponse = new Gson().fromJson(body, BaseResponse.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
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

    /**
     * Builds the payload as JSON with the stored dealer id, the MD5 of the current millisecond
     * time and that time itself. It is encoded with NO_WRAP so the header value has no line
     * breaks.
     */
    private String buildCustomPayload() {
        CustomPayloadBean customPayloadBean = new CustomPayloadBean();
        // The 0L default means a missing key still yields a Long for the cast.
        customPayloadBean.setDriverDealerId((Long)SPUtils.get(this.appContext, "driverDealerId", 0L));
        customPayloadBean.setNs(MD5Utils.getMD5(String.valueOf(System.currentTimeMillis())));
        customPayloadBean.setTs(System.currentTimeMillis());
        return Base64.encodeToString(new Gson().toJson(customPayloadBean).getBytes(), Base64.NO_WRAP);
    }

    private void redirectToLogin() {
        // Starts an activity from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(this.appContext.getPackageName() + ".action.login");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.appContext.startActivity(intent);
    }

    /**
     * Posts the stored refresh token synchronously on the calling thread. It returns the new
     * access token, or null if the call, the parsing or the response content fails.
     */
    private String refreshToken() {
        String refreshToken = (String) SPUtils.get(this.appContext, "refreshToken", "");
        RequestUserInfoBean refreshTokenBody = new RequestUserInfoBean();
        refreshTokenBody.setRefreshToken(refreshToken);
        // A new client has none of this interceptor chain, so the refresh call cannot recurse into
        // intercept.
        OkHttpClient okHttpClient = new OkHttpClient();
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gson.toJson(refreshTokenBody));
        Request.Builder builder = new Request.Builder();
        builder.url(MspUrlProvider.getBaseUrl(this.appContext) + "auth/v2/api/refreshToken");
        builder.post(requestBody);
        builder.addHeader("Content-type", "application/json;charset=UTF-8");
        builder.addHeader("Authorization", (String) Objects.requireNonNull(SPUtils.get(this.appContext, "token", "")));
        builder.addHeader("ClientType", this.clientType);
        builder.addHeader("CustomPayload", buildCustomPayload());
        Call call = okHttpClient.newCall(builder.build());
        String responseBody = null;
        try {
            ResponseBody body = call.execute().body();
            if (body != null) {
                responseBody = readResponseBody(body);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null covers both an I/O failure and an empty body.
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        ApiResponse<RefreshTokenInfo> refreshTokenApiResponse = null;
        try {
            refreshTokenApiResponse = gson.fromJson(responseBody, new TypeToken<ApiResponse<RefreshTokenInfo>>() {
            }.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        RefreshTokenInfo refreshTokenInfo = refreshTokenApiResponse != null ? refreshTokenApiResponse.getData() : null;
        // Both tokens must be present. Otherwise nothing is stored and the old values stay in
        // preferences.
        if (refreshTokenInfo == null || TextUtils.isEmpty(refreshTokenInfo.getToken()) || TextUtils.isEmpty(refreshTokenInfo.getRefreshToken())) {
            return null;
        }
        // Both tokens are stored before returning, so requests built later read the refreshed
        // token.
        SPUtils.put(this.appContext, "token", refreshTokenInfo.getToken());
        SPUtils.put(this.appContext, "refreshToken", refreshTokenInfo.getRefreshToken());
        return refreshTokenInfo.getToken();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        requestBuilder.addHeader("Content-type", "application/json;charset=UTF-8");
        requestBuilder.addHeader("Authorization", (String) Objects.requireNonNull(SPUtils.get(this.appContext, "token", "")));

        requestBuilder.addHeader("ClientType", this.clientType);
        requestBuilder.addHeader("CustomPayload", buildCustomPayload());
        Response response = chain.proceed(requestBuilder.build());

        // On 401 try to refresh the token once and repeat the request, otherwise go to login
        if (isUnauthorized(response)) {
            String token = refreshToken();
            if (TextUtils.isEmpty(token)) {
                // The user is sent to login, and the original unauthorized response is still
                // returned below.
                redirectToLogin();
            } else {
                // Builds from the untouched original request, because addHeader appends and
                // reusing requestBuilder would send two Authorization values.
                Request.Builder retryBuilder = chain.request().newBuilder();
                retryBuilder.addHeader("Content-type", "application/json;charset=UTF-8");
                retryBuilder.addHeader("Authorization", Objects.requireNonNull(token));
                retryBuilder.addHeader("ClientType", this.clientType);
                retryBuilder.addHeader("CustomPayload", buildCustomPayload());
                // The first response is closed before the request is sent again.
                response.close();
                // Only one retry is made. If this response is also unauthorized, it is returned as
                // is.
                response = chain.proceed(retryBuilder.build());
            }
        }

        return response;
    }
}
