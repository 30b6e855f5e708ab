package com.hikvision.park.detail;

/**
 * 停车场详情逻辑处理接口
 */
public interface ParkingDetailMarker {
}
