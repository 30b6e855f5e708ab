/*
 * A paging request for invoices, filtered by bill type, group, dealer and a list of bill numbers,
 * which are set through chained setters that return this. The billType and parkId fields are
 * primitives, so an unset value is 0.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonPagingRequest;

import java.util.List;

public class InvoiceListRequest extends CommonPagingRequest {

    private int billType;
    private long parkId;
    private String groupId;
    private String dealerId;
    private String invoiceId;
    private List<String> billNos; //账单编号数组

    public InvoiceListRequest setBillType(int billType) {
        this.billType = billType;
        return this;
    }

    public InvoiceListRequest setDealerId(String dealerId) {
        this.dealerId = dealerId;
        return this;
    }

    public InvoiceListRequest setBillNos(List<String> billNos) {
        this.billNos = billNos;
        return this;
    }

    public InvoiceListRequest setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }
}
