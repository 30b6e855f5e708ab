package com.hikvision.park.common.api.bean.model;

import com.cloud.api.bean.BaseBean;

/**
 * The version of the privacy policy.
 */
public class VersionInfo extends BaseBean {
}
