/*
 * An OkHttp interceptor that stops a call before it is sent when the supplied checker reports no
 * network, and otherwise passes the request down the chain unchanged.
 */
package com.cloud.api.Interceptor;

import androidx.annotation.NonNull;

import app.network.exception.NoNetworkException;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class ConnectivityInterceptor<T extends ConnectivityChecker> implements Interceptor {

    private final T checker;

    public ConnectivityInterceptor(T checker) {
        this.checker = checker;
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        if (!this.checker.isNetworkAvailable()) {
            // Nothing is sent, and later interceptors never see this call.
            throw new NoNetworkException();
        }
        return chain.proceed(chain.request());
    }
}
