/*
 * Empty interface that UserMessageListPresenter implements; it declares no methods.
 */
package com.hikvision.park.user.message;

interface UserMessageListContract {
}
