package com.hikvision.park.common.api.bean.model;

import com.cloud.api.bean.BaseBean;

/**
 * A message to the driver, from the message list or from a push. Its data is JSON whose shape
 * depends on the type.
 */
public class PushMessage extends BaseBean {

    /**
     * Boxed; null when the message carries no id.
     */
    private Long msgId;
    /**
     * The type decides how the msgData JSON is read. The same data field holds a different shape
     * for each type.
     */
    private int msgType;
    private String msgTitle;
    private String msgContent;
    private String msgData;
    private String msgTime;

    public Long getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgData() {
        return msgData;
    }

    public String getMsgTime() {
        return msgTime;
    }
}
