package com.hikvision.park.customerservice;

/**
 * 客服Presenter契约类.
 */
public interface CustomerServicePresenterContract {

}
