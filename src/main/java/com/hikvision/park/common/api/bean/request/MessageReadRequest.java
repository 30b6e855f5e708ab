/*
 * Carries the id of one message, which is set through setMsgId.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonRequest;

public class MessageReadRequest extends CommonRequest {

    private Long msgId;

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }
}
