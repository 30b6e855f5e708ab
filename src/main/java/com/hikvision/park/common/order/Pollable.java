package com.hikvision.park.common.order;

/**
 * 轮询接口
 */
public interface Pollable {
}
