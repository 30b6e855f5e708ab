/*
 * One feedback record: its content, creation time, reply text and replied flag, plus the parking
 * record it concerns as a nested ParkRecordInfo.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

public class FeedbackInfo extends BaseBean {
    private Long recordId;
    private ParkRecordInfo billInfo;
    private String content;
    /**
     * Gson reads the reply text from the JSON key "replyContent".
     */
    @SerializedName(value = "replyContent")
    private String reply;
    private String createTime;
    private Integer isReplied;

    public ParkRecordInfo getBillInfo() {
        return billInfo;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returned raw as an Integer, so callers must allow for null.
     */
    public Integer getIsReplied() {
        return isReplied;
    }

    public Long getRecordId() {
        return recordId;
    }

    public String getReply() {
        return reply;
    }
}
