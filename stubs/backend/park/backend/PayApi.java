/*
 * Backend replacement (see Backend): parking bills and paying them — a bill's detail with the fee
 * left to pay (the total less what was paid before and the chosen coupons; a finished bill's total
 * is the stored one, a bill in progress is charged by its car park's "feeRule", the numbers of its
 * chargingRule text, for the minutes parked so far), its usable coupons,
 * payment records and the vehicle's arrears; the car park's pay methods and the driver's balance;
 * pay orders (balance and free bills are settled at once, Alipay and WeChat orders wait unpaid
 * with their trade parameters) and their state.
 */
package park.backend;

import static park.backend.Store.num;
import static park.backend.Store.str;
import static park.backend.Store.yuan;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class PayApi {

    /** Pay orders by bill number. */
    static final class PayState {
        final Map<String, JsonObject> orders = new LinkedHashMap<>();
    }

    private PayApi() {
    }

    static void register(Backend b) {
        b.on("POST", "charge/v2/api/parkOrders/msp/detail", c -> detail(c, bill(c)));
        b.on("GET", "charge/v2/api/parkOrders/msp/usableCoupons", c -> Call.list(usableCoupons(c, bill(c))));
        b.on("GET", "charge/v2/api/parkOrders/msp/payRecords", c -> {
            JsonObject bill = bill(c);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject r : c.store.listOf("payRecords", c.driver())) {
                if (str(r, "uniqueId").equals(str(bill, "uniqueId"))) {
                    records.add(r);
                }
            }
            return Call.list(records);
        });
        b.on("GET", "charge/v2/api/parkOrders/msp/arrearsRecords", c -> {
            JsonObject bill = bill(c);
            String plateNo = c.str("plateNo") != null ? c.str("plateNo") : str(bill, "plateNo");
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject o : arrearsOf(c, plateNo, str(bill, "uniqueId"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uniqueId", str(o, "uniqueId"));
                item.put("parkId", o.get("parkId").getAsLong());
                item.put("parkName", str(park(c, o), "parkName"));
                item.put("parkStartTime", str(o, "parkStartTime"));
                item.put("parkTimeText", durationText(minutes(o)));
                item.put("shouldPayLeft", num(o, "arrearsMoney"));
                list.add(item);
            }
            return Call.list(list);
        });
        b.on("POST", "charge/v2/api/payCharges", PayApi::payCharges);
        b.on("GET", "charge/v2/api/payCharges/sync/{billNo}", c -> {
            JsonObject order = state(c).orders.get(c.str("billNo"));
            if (order == null || order.get("driverId").getAsLong() != c.driver().id) {
                throw new ApiError(3004, "订单不存在");
            }
            Map<String, Object> result = new LinkedHashMap<>();
            boolean paid = order.get("paid").getAsBoolean();
            // 1: paid, 2: waiting for the payment app's payment
            result.put("orderState", paid ? 1 : 2);
            result.put("paySuccessText", paid ? "已支付¥" + yuan(num(order, "amount")) : null);
            return result;
        });
        b.on("GET", "dealer/v2/api/parkPayTypesFetch", c -> {
            JsonObject park = c.store.find("parks", "parkId", c.required("parkId"));
            // parkId 0 names no car park (a top-up); every car park takes the platform's pay methods
            if (park == null && c.num("parkId", 0) != 0) {
                throw new ApiError(2001, "车场不存在");
            }
            return Collections.singletonMap("payTypes", new int[]{2, 3});
        });
        b.on("GET", "driver/v2/api/balanceInfo", c -> Collections.singletonMap("balance", c.driver().balance));
    }

    static PayState state(Call c) {
        return c.store.area(PayState.class, s -> new PayState());
    }

    /** The driver's bill named by uniqueId (and parkId, when given and not empty). */
    static JsonObject bill(Call c) {
        String uniqueId = c.required("uniqueId");
        String parkId = c.str("parkId");
        for (JsonObject o : c.store.listOf("parkOrders", c.driver())) {
            if (str(o, "uniqueId").equals(uniqueId) && (parkId == null || parkId.isEmpty()
                    || str(o, "parkId").equals(String.valueOf(c.num("parkId", 0))))) {
                return o;
            }
        }
        throw new ApiError(3001, "账单不存在");
    }

    private static JsonObject park(Call c, JsonObject bill) {
        JsonObject park = c.store.find("parks", "parkId", str(bill, "parkId"));
        return park != null ? park : new JsonObject();
    }

    static boolean paid(JsonObject bill) {
        return bill.has("paid") && bill.get("paid").getAsBoolean();
    }

    /** The fee of the bill not paid yet, before coupons. */
    static int left(Store store, JsonObject bill) {
        return Math.max(0, total(store, bill) - num(bill, "actualPaidTotal"));
    }

    /**
     * The bill's fee in fen: a finished bill keeps its stored one; a bill in progress is charged by
     * its car park's feeRule for the minutes parked so far: each whole capMinutes costs capFee, the
     * rest firstFee for its firstMinutes and unitFee for each unitMinutes begun after, at most capFee.
     */
    static int total(Store store, JsonObject bill) {
        if (bill.has("parkEndTime")) {
            return num(bill, "shouldPayTotal");
        }
        JsonObject rule = store.find("parks", "parkId", str(bill, "parkId")).getAsJsonObject("feeRule");
        long minutes = minutes(bill);
        int capMinutes = num(rule, "capMinutes");
        long capped = capMinutes > 0 ? minutes / capMinutes : 0;
        long rest = minutes - capped * capMinutes;
        int unitMinutes = num(rule, "unitMinutes");
        long fee = rest == 0 ? 0 : num(rule, "firstFee") + (Math.max(0, rest - num(rule, "firstMinutes"))
                + unitMinutes - 1) / unitMinutes * num(rule, "unitFee");
        if (capMinutes > 0) {
            fee = capped * num(rule, "capFee") + Math.min(fee, num(rule, "capFee"));
        }
        return (int) fee;
    }

    /** The driver's unused coupons that suit the bill's car park. */
    private static List<JsonObject> usableCoupons(Call c, JsonObject bill) {
        String parkName = str(park(c, bill), "parkName");
        List<JsonObject> usable = new ArrayList<>();
        for (JsonObject coupon : c.store.listOf("coupons", c.driver())) {
            String parks = str(coupon, "suitableParks");
            if (num(coupon, "state") == 1 && (parks.isEmpty() || parks.equals("全部停车场") || parks.contains(parkName))) {
                usable.add(coupon);
            }
        }
        return usable;
    }

    /** The chosen coupons among the usable ones; an unknown or used code is refused. */
    private static List<JsonObject> chosenCoupons(Call c, JsonObject bill, List<String> codes) {
        List<JsonObject> usable = usableCoupons(c, bill);
        List<JsonObject> chosen = new ArrayList<>();
        for (String code : codes) {
            JsonObject found = null;
            for (JsonObject coupon : usable) {
                if (str(coupon, "couponCode").equals(code)) {
                    found = coupon;
                }
            }
            if (found == null) {
                throw new ApiError(3002, "优惠券不可用");
            }
            if (!chosen.contains(found)) {
                chosen.add(found);
            }
        }
        return chosen;
    }

    /**
     * What the coupons take off the fee: a deduction (1) its value in fen, a discount (2) the
     * percent off its value leaves, a free coupon (3) all of it, a time coupon (4) the share of
     * its minutes in the parking time.
     */
    private static int discount(Store store, JsonObject bill, List<JsonObject> coupons) {
        int fee = left(store, bill);
        int off = 0;
        for (JsonObject coupon : coupons) {
            int value = num(coupon, "couponValue");
            switch (num(coupon, "couponType")) {
                case 1:
                    off += value;
                    break;
                case 2:
                    off += fee * Math.max(0, 100 - value) / 100;
                    break;
                case 3:
                    off += fee;
                    break;
                case 4:
                    long minutes = Math.max(1, minutes(bill));
                    off += (int) (fee * Math.min(value, minutes) / minutes);
                    break;
                default:
                    break;
            }
        }
        return Math.min(fee, off);
    }

    private static Map<String, Object> detail(Call c, JsonObject bill) {
        boolean useCoupon = c.num("isUseCoupon", 0) == 1;
        List<JsonObject> coupons = useCoupon ? chosenCoupons(c, bill, c.strList("couponCodes")) : new ArrayList<>();
        boolean paid = paid(bill);
        int total = total(c.store, bill);
        int paidTotal = num(bill, "actualPaidTotal");
        int off = paid ? 0 : discount(c.store, bill, coupons);
        int arrears = 0;
        for (JsonObject o : arrearsOf(c, str(bill, "plateNo"), str(bill, "uniqueId"))) {
            arrears += num(o, "arrearsMoney");
        }
        long minutes = minutes(bill);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uniqueId", str(bill, "uniqueId"));
        d.put("parkId", bill.get("parkId").getAsLong());
        d.put("parkName", str(park(c, bill), "parkName"));
        d.put("parkAddr", str(park(c, bill), "parkAddr"));
        d.put("plateNo", str(bill, "plateNo"));
        d.put("formatPlateNo", str(bill, "plateNo"));
        d.put("berthNo", str(bill, "berthNo"));
        d.put("parkStartTime", str(bill, "parkStartTime"));
        d.put("parkTime", minutes);
        d.put("parkTimeText", durationText(minutes));
        d.put("parkState", num(bill, "parkState"));
        d.put("isFinished", num(bill, "isFinished"));
        d.put("shouldPayTotal", total);
        d.put("actualPaidTotal", paidTotal);
        // what was paid before counts against the fee while the bill is still open
        d.put("precharge", paid ? 0 : paidTotal);
        d.put("shouldPayLeft", paid ? 0 : left(c.store, bill) - off);
        d.put("supportPayment", paid ? 0 : num(bill, "supportPayment"));
        d.put("hasPayRecord", hasPayRecord(c, bill) ? 1 : 0);
        d.put("arrearsId", bill.has("arrearsId") ? str(bill, "arrearsId") : null);
        d.put("arrearsMoney", arrears);
        if (!coupons.isEmpty()) {
            Map<String, Object> info = new LinkedHashMap<>();
            List<String> codes = new ArrayList<>();
            for (JsonObject coupon : coupons) {
                codes.add(str(coupon, "couponCode"));
            }
            info.put("discount", off);
            info.put("couponName", coupons.size() == 1
                    ? str(coupons.get(0), "couponValueText") + str(coupons.get(0), "typeName")
                    : coupons.size() + "张优惠券");
            info.put("couponCodes", codes);
            d.put("couponInfo", info);
            d.put("couponState", 1);
        } else {
            // 2: coupons could be used, 4: none suits this bill
            d.put("couponState", usableCoupons(c, bill).isEmpty() ? 4 : 2);
        }
        return d;
    }

    private static boolean hasPayRecord(Call c, JsonObject bill) {
        for (JsonObject r : c.store.listOf("payRecords", c.driver())) {
            if (str(r, "uniqueId").equals(str(bill, "uniqueId"))) {
                return true;
            }
        }
        return false;
    }

    /** The driver's unpaid arrears of the plate, other than the bill itself. */
    private static List<JsonObject> arrearsOf(Call c, String plateNo, String exceptUniqueId) {
        List<JsonObject> arrears = new ArrayList<>();
        for (JsonObject o : c.store.listOf("parkOrders", c.driver())) {
            if (str(o, "plateNo").equals(plateNo) && !str(o, "uniqueId").equals(exceptUniqueId)
                    && !paid(o) && num(o, "arrearsMoney") > 0) {
                arrears.add(o);
            }
        }
        return arrears;
    }

    private static Object payCharges(Call c) {
        JsonObject bill = bill(c);
        if (paid(bill)) {
            throw new ApiError(3003, "账单已支付");
        }
        if (num(bill, "supportPayment") != 1) {
            throw new ApiError(3005, "该账单不支持线上缴费");
        }
        List<JsonObject> coupons = chosenCoupons(c, bill, c.strList("couponCodes"));
        int off = discount(c.store, bill, coupons);
        int amount = left(c.store, bill) - off;
        int payType = (int) c.num("payType", -1);
        JsonObject order = order(c, amount);
        order.addProperty("uniqueId", str(bill, "uniqueId"));
        if (payType == 7) {
            // the coupons pay it all
            if (amount > 0) {
                throw new ApiError(3007, "账单需支付¥" + yuan(amount));
            }
            settle(c, bill, order, coupons, off, "优惠券抵扣");
        } else if ((payType == 2 || payType == 3) && amount <= 0) {
            throw new ApiError(3007, "账单无需支付");
        }
        return pay(c, state(c).orders, order, "billNo", amount, "停车缴费",
                () -> settle(c, bill, order, coupons, off, "余额支付"));
    }

    /** A parking pay order of the amount by the request's payType, not paid yet. */
    static JsonObject order(Call c, int amount) {
        JsonObject order = new JsonObject();
        order.addProperty("billNo", "P" + System.currentTimeMillis() + c.store.nextId());
        order.addProperty("driverId", c.driver().id);
        order.addProperty("payType", (int) c.num("payType", -1));
        order.addProperty("amount", amount);
        order.addProperty("paid", false);
        return order;
    }

    /**
     * Pays the order, numbered by its field key, and keeps it in orders: the balance (6) pays the
     * amount at once, recorded as the bargainType, and settle marks what it pays for paid; Alipay
     * (2) and WeChat (3) orders wait unpaid, the reply carrying their trade parameters. Any other
     * pay type is refused, unless the caller settled the order already.
     */
    static Map<String, Object> pay(Call c, Map<String, JsonObject> orders, JsonObject order, String key, int amount,
                                   String bargainType, Runnable settle) {
        String no = str(order, key);
        int payType = num(order, "payType");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put(key, no);
        reply.put("method", payType);
        if (payType == 6) {
            Store.Driver driver = c.driver();
            if (driver.balance < amount) {
                throw new ApiError(3006, "余额不足");
            }
            driver.balance -= amount;
            BalanceApi.record(c, driver, bargainType, -amount, no);
            settle.run();
        } else if (payType == 2 || payType == 3) {
            reply.put("tradeParam", tradeParam(payType, no, amount));
        } else if (!order.get("paid").getAsBoolean()) {
            throw new ApiError(3008, "不支持的支付方式");
        }
        orders.put(no, order);
        return reply;
    }

    /** The payment app's order: WeChat's pay request fields, or Alipay's signed order string. */
    static String tradeParam(int payType, String billNo, int amount) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if (payType == 3) {
            JsonObject req = new JsonObject();
            req.addProperty("appid", "YOUR_WX_APP_ID");
            req.addProperty("partnerid", "1900000109");
            req.addProperty("prepayid", "wx" + billNo);
            req.addProperty("noncestr", nonce);
            req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.addProperty("package", "Sign=WXPay");
            // The sign here is an uppercase MD5 of bill number, nonce and amount. WeChat Pay's app
            // pay sign is computed differently: over the request fields sorted as key=value pairs,
            // joined with the merchant's API key.
            req.addProperty("sign", Crypto.md5Hex(billNo + nonce + amount).toUpperCase(Locale.ROOT));
            return req.toString();
        }
        String biz = "{\"out_trade_no\":\"" + billNo + "\",\"total_amount\":\"" + yuan(amount)
                + "\",\"subject\":\"停车费\"}";
        // This order string carries only an MD5 sign of the biz content and a nonce that is not
        // sent. Alipay instead signs all of its sorted parameters with the app's RSA key and names
        // the method in sign_type.
        return "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + biz
                + "&sign=" + Crypto.md5Hex(biz + nonce);
    }

    /**
     * Marks the bill paid: the parking ends (a bill in progress keeps the fee it has now), the
     * coupons are used and the payment is recorded.
     */
    static void settle(Call c, JsonObject bill, JsonObject order, List<JsonObject> coupons, int off,
                               String payTypeText) {
        String now = Store.now();
        int amount = num(order, "amount");
        order.addProperty("paid", true);
        bill.addProperty("paid", true);
        bill.addProperty("isFinished", 1);
        bill.addProperty("parkState", 2);
        if (!bill.has("parkEndTime")) {
            bill.addProperty("shouldPayTotal", total(c.store, bill));
            bill.addProperty("parkEndTime", now);
        }
        bill.addProperty("actualPaidTotal", num(bill, "actualPaidTotal") + amount);
        bill.addProperty("arrearsMoney", 0);
        bill.addProperty("payTime", now);
        for (JsonObject coupon : coupons) {
            coupon.addProperty("state", 2);
        }
        JsonObject record = new JsonObject();
        record.addProperty("uniqueId", str(bill, "uniqueId"));
        record.addProperty("driverId", order.get("driverId").getAsLong());
        record.addProperty("tradeNo", str(order, "billNo"));
        record.addProperty("payMoney", amount);
        record.addProperty("discount", off);
        record.addProperty("payTime", now);
        record.addProperty("payTypeText", payTypeText);
        c.store.list("payRecords").add(record);
    }

    /** Minutes parked, up to the end of the parking or now. */
    static long minutes(JsonObject bill) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(Store.TIME_FORMAT, Locale.CHINA);
            long start = format.parse(str(bill, "parkStartTime")).getTime();
            long end = bill.has("parkEndTime") ? format.parse(str(bill, "parkEndTime")).getTime()
                    : System.currentTimeMillis();
            return Math.max(0, (end - start) / 60000);
        } catch (Exception e) {
            return 0;
        }
    }

    /** A parking time as the bills show it, e.g. "1天2小时30分钟". */
    static String durationText(long minutes) {
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        return (days > 0 ? days + "天" : "") + (days > 0 || hours > 0 ? hours + "小时" : "") + minutes % 60 + "分钟";
    }

}
