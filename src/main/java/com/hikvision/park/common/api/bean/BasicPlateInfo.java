package com.hikvision.park.common.api.bean;

/**
 * 简单的车牌信息
 */
public class BasicPlateInfo extends PlateInfo {
}
