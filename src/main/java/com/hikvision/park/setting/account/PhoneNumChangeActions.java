package com.hikvision.park.setting.account;

import com.cloud.api.bean.BaseBean;

import io.reactivex.functions.Consumer;

/**
 * Function: Phone number change actions.
 */
interface PhoneNumChangeActions {

    /**
     * Success callback of a request: the reply arrives in onResponse.
     */
    abstract class SubscriberCallBack<T extends BaseBean> implements Consumer<T> {

        public abstract void onResponse(T data);

        @Override
        public void accept(T data) {
            // RxJava calls accept for each success item. This hands it unchanged to onResponse.
            onResponse(data);
        }
    }
}
