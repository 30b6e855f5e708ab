package com.hikvision.park.common.base;

/**
 * <p>
 * 类功能：   处理是否使能或者禁用后退按键的处理器
 * </p>
 */
public interface BackHandleable {

    /**
     * 后退事件处理回调
     *
     * @return true --> 消费掉返回事件
     * false --> 使用android默认返回键的逻辑
     */
    boolean handleBackPressed();
}
