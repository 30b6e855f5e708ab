/*
 * A read-only view of one invoice, with getters for its amount, titles, state, times and delivery
 * details. Three fields use JSON keys that differ from their field names, so those annotations,
 * not the field names, must match the keys in the data.
 */
package com.hikvision.park.common.api.bean;

import com.cloud.api.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

public class InvoiceInfo extends BaseBean {

    private String groupId;
    private Integer invoiceAmount;
    /**
     * Filled from the JSON key "completeTime".
     */
    @SerializedName("completeTime")
    private String invoiceCompleteTime;
    private String invoiceContent;
    private String invoiceId;
    private String invoiceNo;
    private String invoiceTitle;
    private Integer invoiceState;
    private Integer invoiceTitleType;
    private String invoiceTitleTypeText;
    private String taxpayerId;
    private String requestTime;
    /**
     * Filled from the JSON key "resendUrl".
     */
    @SerializedName("resendUrl")
    private String resendInvoiceURL;
    /**
     * Filled from the key "eMail", with a capital M.
     */
    @SerializedName("eMail")
    private String email;

    public String getEmail() {
        return email;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceCompleteTime() {
        return invoiceCompleteTime;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * A numeric state code returned raw; it is null when the key is missing.
     */
    public Integer getInvoiceState() {
        return invoiceState;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public Integer getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public String getInvoiceTitleTypeText() {
        return invoiceTitleTypeText;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getResendInvoiceURL() {
        return resendInvoiceURL;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }
}
