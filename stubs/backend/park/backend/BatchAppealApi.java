/*
 * Backend replacement (see Backend): paying several arrears at once (as PayApi pays one bill: the
 * balance settles them at once, Alipay and WeChat orders wait unpaid), a bill's appeal (one per
 * finished bill, read-only once submitted), the bills a driver may report or appeal, billing-error
 * reports (kept as feedback records about the bill) and coupon QR codes (each grants its coupon
 * once to a driver).
 * Shared lists: "parkOrders" (a bill's "payCapacities" are its pay channels, {payType, payId}),
 * "feedbackRecords", "coupons"; its own: "parkOrderAppeals" (AppealInfo fields with uniqueId and
 * driverId) and "qrCodes" ({qrCode, coupon: the CouponInfo fields it grants}).
 */
package park.backend;

import static park.backend.Store.num;
import static park.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class BatchAppealApi {

    /** How many of the latest finished bills a billing error may be reported on. */
    static final int FEEDBACK_BILLS = 10;

    private BatchAppealApi() {
    }

    static void register(Backend b) {
        b.on("POST", "charge/v2/api/payCharges/batch", BatchAppealApi::payBatch);
        b.on("GET", "charge/v2/api/parkOrderAppeals/msp", c -> {
            JsonObject bill = PayApi.bill(c);
            JsonObject appeal = appeal(c, bill);
            if (appeal != null) {
                JsonObject info = appeal.deepCopy();
                info.addProperty("appealable", 0);
                return info;
            }
            checkAppealable(bill);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("appealable", 1);
            info.put("appealableTypes", new int[]{1, 2});
            // the recorded times, for the driver to correct
            info.put("appealInTime", str(bill, "parkStartTime"));
            info.put("appealOutTime", str(bill, "parkEndTime"));
            return info;
        });
        b.on("POST", "charge/v2/api/parkOrderAppeals/msp", BatchAppealApi::submitAppeal);
        b.on("GET", "charge/v2/api/parkOrders/msp/forFeedBack", c -> {
            List<JsonObject> bills = new ArrayList<>();
            for (JsonObject bill : c.store.listOf("parkOrders", c.driver())) {
                if (num(bill, "isFinished") == 1) {
                    bills.add(HomeMapApi.toBill(c.store, bill));
                }
            }
            bills.sort(Comparator.comparing((JsonObject o) -> str(o, "parkStartTime")).reversed());
            // 2: a billing-error report, on the latest bills only; 1: an appeal, on any of them
            boolean feedback = c.num("requestType", 1) == 2;
            if (feedback && bills.size() > FEEDBACK_BILLS) {
                bills = new ArrayList<>(bills.subList(0, FEEDBACK_BILLS));
            }
            Map<String, Object> page = c.page(bills);
            page.put("footerText", feedback ? "仅可对最近" + FEEDBACK_BILLS + "笔已结束的停车账单纠错" : null);
            return page;
        });
        b.on("POST", "driver/v2/api/feedbackParkBillIssue", c -> {
            String content = c.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(400, "反馈内容不能为空");
            }
            JsonObject bill = PayApi.bill(c);
            JsonObject record = new JsonObject();
            record.addProperty("recordId", c.store.nextId());
            record.addProperty("driverId", c.driver().id);
            record.addProperty("content", content);
            record.addProperty("uniqueId", str(bill, "uniqueId"));
            record.addProperty("createTime", Store.now());
            record.addProperty("isReplied", 0);
            c.store.list("feedbackRecords").add(record);
            return null;
        });
        b.on("POST", "coupon/v2/api/scanQRCode", c -> {
            JsonObject code = c.store.find("qrCodes", "qrCode", c.required("qrCode"));
            if (code == null) {
                throw new ApiError(4001, "无效的二维码");
            }
            if (!code.has("claimedBy")) {
                code.add("claimedBy", new JsonArray());
            }
            JsonArray claimedBy = code.getAsJsonArray("claimedBy");
            for (JsonElement id : claimedBy) {
                if (id.getAsLong() == c.driver().id) {
                    throw new ApiError(4002, "您已领取过该优惠券");
                }
            }
            JsonObject coupon = code.getAsJsonObject("coupon").deepCopy();
            coupon.addProperty("couponCode", "C" + c.store.nextId());
            coupon.addProperty("driverId", c.driver().id);
            coupon.addProperty("state", 1);
            c.store.list("coupons").add(coupon);
            claimedBy.add(c.driver().id);
            return null;
        });
    }

    /** One order over the chosen arrears, paid and settled the way PayApi pays a bill. */
    private static Object payBatch(Call c) {
        List<String> ids = c.strList("arrearsIds");
        if (ids.isEmpty()) {
            throw new ApiError(400, "请选择需要缴费的账单");
        }
        int payType = (int) c.num("payType", -1);
        List<JsonObject> bills = new ArrayList<>();
        Set<String> channels = null;
        int amount = 0;
        for (String id : new LinkedHashSet<>(ids)) {
            JsonObject bill = null;
            for (JsonObject o : c.store.listOf("parkOrders", c.driver())) {
                if (id.equals(str(o, "arrearsId"))) {
                    bill = o;
                }
            }
            if (bill == null) {
                throw new ApiError(3001, "账单不存在");
            }
            if (PayApi.paid(bill)) {
                throw new ApiError(3003, "账单已支付");
            }
            if (num(bill, "supportPayment") != 1) {
                throw new ApiError(3005, "该账单不支持线上缴费");
            }
            // an app payment goes to one merchant, so the bills must share its pay channel
            if ((payType == 2 || payType == 3) && bill.has("payCapacities")) {
                Set<String> own = new HashSet<>();
                for (JsonElement e : bill.getAsJsonArray("payCapacities")) {
                    if (num(e.getAsJsonObject(), "payType") == payType) {
                        own.add(str(e.getAsJsonObject(), "payId"));
                    }
                }
                if (channels == null) {
                    channels = own;
                } else {
                    channels.retainAll(own);
                }
                if (channels.isEmpty()) {
                    throw new ApiError(3009, "所选账单不能合并支付");
                }
            }
            bills.add(bill);
            amount += PayApi.left(c.store, bill);
        }
        JsonObject order = PayApi.order(c, amount);
        return PayApi.pay(c, PayApi.state(c).orders, order, "billNo", amount, "停车缴费", () -> {
            for (JsonObject bill : bills) {
                JsonObject part = order.deepCopy();
                part.addProperty("amount", PayApi.left(c.store, bill));
                PayApi.settle(c, bill, part, new ArrayList<>(), 0, "余额支付");
            }
            order.addProperty("paid", true);
        });
    }

    private static Object submitAppeal(Call c) {
        JsonObject bill = PayApi.bill(c);
        if (appeal(c, bill) != null) {
            throw new ApiError(3011, "该账单已提交申诉");
        }
        checkAppealable(bill);
        long type = c.num("appealType", 0);
        if (type != 1 && type != 2) {
            throw new ApiError(400, "请选择申诉类型");
        }
        String remark = c.str("appealRemark");
        if (remark == null || remark.trim().isEmpty()) {
            throw new ApiError(400, "请填写申诉理由");
        }
        JsonObject appeal = new JsonObject();
        appeal.addProperty("uniqueId", str(bill, "uniqueId"));
        appeal.addProperty("driverId", c.driver().id);
        appeal.addProperty("appealType", type);
        if (type == 1) {
            Date in = time(c.str("appealInTime"));
            Date out = time(c.str("appealOutTime"));
            if (in == null || out == null || !out.after(in)) {
                throw new ApiError(400, "申诉的入场、离场时间有误");
            }
            appeal.addProperty("appealInTime", c.str("appealInTime"));
            appeal.addProperty("appealOutTime", c.str("appealOutTime"));
        }
        appeal.addProperty("appealRemark", remark.trim());
        // 1: waiting for the car park or the platform to handle it
        appeal.addProperty("appealState", 1);
        appeal.addProperty("appealStateText", "申诉处理中");
        appeal.addProperty("handleRemark", "申诉已提交，将在3个工作日内处理");
        appeal.addProperty("createTime", Store.now());
        c.store.list("parkOrderAppeals").add(appeal);
        bill.addProperty("hasAppeal", 1);
        return null;
    }

    private static JsonObject appeal(Call c, JsonObject bill) {
        for (JsonObject appeal : c.store.listOf("parkOrderAppeals", c.driver())) {
            if (str(appeal, "uniqueId").equals(str(bill, "uniqueId"))) {
                return appeal;
            }
        }
        return null;
    }

    /** Only a bill whose parking has ended can be appealed. */
    private static void checkAppealable(JsonObject bill) {
        if (num(bill, "isFinished") != 1) {
            throw new ApiError(3010, "停车尚未结束，暂不能申诉");
        }
    }

    private static Date time(String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(Store.TIME_FORMAT, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

}
