/*
 * Holds one parking record as received: the lot, times, amounts paid and due, plate, berth,
 * payment options, coupon, arrears and status flags. The client also keeps a local selectable flag
 * and derives string keys for the payment options. Two inner classes model a payment option and
 * the applied coupon.
 */
package com.hikvision.park.common.api.bean;

import androidx.annotation.Keep;

import com.cloud.api.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 停车记录详情 bean
 *
 */
public class ParkRecordInfo extends BaseBean {

    /**
     * 车场停车记录id
     */
    private Long parkId;

    /**
     * 车场名
     */
    private String parkName;

    /**
     * 车场地址
     */
    private String parkAddr;

    /**
     * 停车开始时间
     */
    private String parkStartTime;

    /**
     * 停车时长 分钟
     */
    private Integer parkTime;

    /**
     * 停车时长 对应的文字 例如 2天 3小时 12分
     */
    private String parkTimeText;

    /**
     * 应付总额
     */
    private Integer shouldPayTotal;

    /**
     * 已支付金额
     */
    private Integer actualPaidTotal;

    /**
     * 应付剩余金额
     */
    private Integer shouldPayLeft;

    /**
     * 泊位号
     */
    private String berthNo;

    /**
     * 车牌号
     */
    private String plateNo;

    /**
     * 格式化后车牌号
     */
    private String formatPlateNo;

    /**
     * 是否支持缴费
     */
    private Integer supportPayment;

    /**
     * 支付方式列表
     */
    private List<PayCapacity> payCapacities;

    /**
     * Cache for getPayCapacityStrings, null until that method first runs.
     */
    private List<String> payCapacityStrs;

    /**
     * 0：停车中，1：停车完成
     */
    private Integer parkState;

    /**
     * 是否有缴费记录
     */
    private Integer hasPayRecord;

    /**
     * 页面描述，例如，充电时间未达到最小白名单免费时长，请协商处理
     */
    private String comment;

    /**
     * 缴费售后入口文字
     */
    private String commentTitle;

    /**
     * 是否有申诉记录 1为有
     */
    private Integer hasAppeal;

    /**
     * 0：未结束，1：已结束
     */
    private Integer isFinished;

    private String arrearsId;

    private Integer arrearsMoney;

    public class PayCapacity {

        /**
         * 支付标识
         */
        @Keep
        private String payId;

        /**
         * 支付类型
         */
        @Keep
        private Integer payType;

        public String getPayId() {
            return payId;
        }

        public Integer getPayType() {
            return payType;
        }
    }

    /**
     * 优惠券信息
     */
    private CouponInfo couponInfo;

    /**
     * 优惠券应用状态描述
     */
    private Integer couponState;

    /**
     * Client-side flag that defaults to true; setSelectable changes it in place.
     */
    private boolean selectable = true; // 账单list 是否可选

    /**
     * 缴费失败提示信息，例如，剩余10分钟允许离场，请离场后再续费。
     */
    private String feeErrorText;

    /**
     * Filled from the lingerTime key.
     */
    @SerializedName("lingerTime")
    private Integer lingerDuration;

    /**
     * Filled from the precharge key.
     */
    @SerializedName("precharge")
    private Integer preCharge;

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    private String uniqueId;

    public Integer getActualPaidTotal() {
        return actualPaidTotal;
    }

    public String getArrearsId() {
        return arrearsId;
    }

    public Integer getArrearsMoney() {
        return arrearsMoney;
    }

    public String getBerthNo() {
        return berthNo;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public Integer getCouponState() {
        return couponState;
    }

    public String getFeeErrorText() {
        return feeErrorText;
    }

    public String getFormatPlateNo() {
        return formatPlateNo;
    }

    public Integer getHasPayRecord() {
        return hasPayRecord;
    }

    public Integer getIsFinished() {
        return isFinished;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public Integer getParkState() {
        return parkState;
    }

    public Integer getParkTime() {
        return parkTime;
    }

    public String getParkTimeText() {
        return parkTimeText;
    }

    public List<PayCapacity> getPayCapacities() {
        // Returns the raw list, which may be null; getPayCapacityStrings handles that case itself.
        return payCapacities;
    }

    public List<String> getPayCapacityStrings() {
        // Built once and cached, so later changes to payCapacities are not reflected in the
        // returned list.
        if (payCapacityStrs == null) {
            // Presized to the number of options, or 0 when payCapacities is null.
            payCapacityStrs = new ArrayList<>(payCapacities == null ? 0 : payCapacities.size());
            // A null list is iterated as empty, so the result is then an empty list rather than
            // null.
            for (PayCapacity payCapacity : payCapacities == null ? new ArrayList<PayCapacity>() : payCapacities) {
                // Each entry is payType, a dash, then payId. For example, payType 2 and payId "7"
                // give "2-7", and a null part prints as "null".
                payCapacityStrs.add(payCapacity.getPayType() + "-" + payCapacity.getPayId());
            }
        }
        // Returns the cached list itself, so a caller that modifies it also changes what later
        // calls return.
        return payCapacityStrs;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public Integer getPreCharge() {
        return preCharge;
    }

    public Integer getShouldPayLeft() {
        return shouldPayLeft;
    }

    public Integer getShouldPayTotal() {
        return shouldPayTotal;
    }

    public Integer getSupportPayment() {
        return supportPayment;
    }

    /**
     * Coupon details exposed through getters. The fields are package-private, so code in this
     * package can also set them directly.
     */
    public class CouponInfo implements Serializable {

        /**
         * 优惠金额
         */
        Integer discount;
        /**
         * 优惠券名称
         */
        String couponName;
        /**
         * 优惠券码列表
         */
        ArrayList<String> couponCodes;

        public ArrayList<String> getCouponCodes() {
            // Returns the stored list itself, possibly null.
            return couponCodes;
        }

        public String getCouponName() {
            return couponName;
        }

        public Integer getDiscount() {
            return discount;
        }
    }

}
