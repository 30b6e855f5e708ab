/*
 * Extends OrderInfo with lists of storage bills and parks. Each getter returns a new empty list
 * when its field is null, and that list is not stored back.
 */
package com.hikvision.park.common.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询寄存相关账单的结果的实体
 *
 */
public class BagBillsInfo extends OrderInfo {
    private List<BagBill> bagBills;
    private List<ParkInfo> parkInfos;

    public List<BagBill> getBagBills() {
        return bagBills != null ? bagBills : new ArrayList<>();
    }

    public List<ParkInfo> getParkInfos() {
        return parkInfos != null ? parkInfos : new ArrayList<>();
    }
}
