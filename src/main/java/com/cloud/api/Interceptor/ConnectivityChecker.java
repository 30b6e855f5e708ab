/*
 * Reports whether a network connection is currently available.
 */
package com.cloud.api.Interceptor;

public interface ConnectivityChecker {
    boolean isNetworkAvailable();
}
