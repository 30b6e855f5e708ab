/*
 * Holds the appeal details of a parking bill: the claimed entry and exit times, the remarks, the
 * state and type, and which appeal types are still open. Callers read it through getters, and
 * isAppealable turns the numeric flag into a boolean.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppealInfo extends BaseBean {
    private String appealInTime;
    private String appealOutTime;
    private String appealRemark;
    private Integer appealState;
    private String appealStateText;
    private Integer appealType;
    private List<Integer> appealableTypes;
    private String handleRemark;
    /**
     * Gson maps the JSON key "appealable" onto this field; a value of 1 marks the bill as
     * appealable.
     */
    @SerializedName("appealable")
    private Integer appealable;

    public String getAppealInTime() {
        return appealInTime;
    }

    public String getAppealOutTime() {
        return appealOutTime;
    }

    public String getAppealRemark() {
        return appealRemark;
    }

    public Integer getAppealState() {
        return appealState;
    }

    public String getAppealStateText() {
        return appealStateText;
    }

    public Integer getAppealType() {
        return appealType;
    }

    /**
     * The appeal types the bill may still be appealed with (1: 时长申诉, 2: 未停车).
     */
    public List<Integer> getAppealableTypes() {
        return appealableTypes;
    }

    public String getHandleRemark() {
        return handleRemark;
    }

    /**
     * A null flag, or any value other than 1, gives false, so a missing flag reads as not
     * appealable.
     */
    public boolean isAppealable() {
        return appealable != null && appealable == 1;
    }
}
