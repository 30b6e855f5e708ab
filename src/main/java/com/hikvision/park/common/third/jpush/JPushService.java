package com.hikvision.park.common.third.jpush;

import android.annotation.SuppressLint;

import cn.jpush.android.service.JCommonService;

/**
 * 极光服务
 *
 */
@SuppressLint("Registered")
public class JPushService extends JCommonService {}
