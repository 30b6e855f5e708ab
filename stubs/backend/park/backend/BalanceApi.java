/*
 * Backend replacement (see Backend): the driver's account balance — top-up packages and top-up
 * orders (paid through Alipay or WeChat, so they wait unpaid with their trade parameters, as
 * PayApi's orders do) and their state, the balance records, withdrawals (up to the balance,
 * within the single limits of the seed's "withdrawal"), and the driver's coupons by state
 * (1 unused, 2 used, 3 expired).
 * Every change of a balance is recorded through record() in the shared list "balanceBargains"
 * (BargainInfo fields plus driverId; PayApi records the bills paid from the balance, BagsApi the
 * packages paid from it and the refunds into it).
 */
package park.backend;

import static park.backend.Store.yuan;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BalanceApi {

    /** The most one top-up may bring, in fen (10,000 yuan). */
    private static final int RECHARGE_LIMIT = 1_000_000;

    /** Top-up orders by order number. */
    static final class BalanceState {
        final Map<String, JsonObject> orders = new LinkedHashMap<>();
    }

    private BalanceApi() {
    }

    static void register(Backend b) {
        b.on("GET", "driver/v2/api/rechargePackages", c -> {
            JsonObject recharge = c.store.seed.getAsJsonObject("recharge");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("balance", c.driver().balance);
            info.put("list", recharge.get("packages"));
            info.put("supportCustom", recharge.get("supportCustom").getAsInt());
            info.put("useLimitTip", recharge.get("useLimitTip").getAsString());
            return info;
        });
        b.on("POST", "driver/v2/api/rechargeOrder", BalanceApi::rechargeOrder);
        b.on("GET", "driver/v2/api/rechargeOrderState", c -> {
            JsonObject order = state(c).orders.get(c.required("orderNo"));
            if (order == null || order.get("driverId").getAsLong() != c.driver().id) {
                throw new ApiError(4003, "订单不存在");
            }
            boolean paid = order.get("paid").getAsBoolean();
            Map<String, Object> result = new LinkedHashMap<>();
            // 1: paid, 2: waiting for the payment app's payment
            result.put("orderState", paid ? 1 : 2);
            result.put("paySuccessText", paid ? "已充值¥" + yuan(order.get("amount").getAsInt()) : null);
            return result;
        });
        b.on("GET", "driver/v2/api/balanceBargains", c -> {
            List<JsonObject> bargains = c.store.listOf("balanceBargains", c.driver());
            Collections.reverse(bargains);
            return c.page(bargains);
        });
        b.on("GET", "driver/v2/api/withdrawableAmountInfo", c -> {
            JsonObject rules = withdrawal(c);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("withdrawableAmount", c.driver().balance);
            info.put("singleMinAmount", rules.get("singleMinAmount").getAsInt());
            info.put("singleMaxAmount", rules.get("singleMaxAmount").getAsInt());
            info.put("explain", rules.get("explain").getAsString());
            return info;
        });
        b.on("POST", "driver/v2/api/previewWithdrawal", c -> {
            int amount = withdrawable(c);
            Map<String, Object> preview = new LinkedHashMap<>();
            preview.put("intValue", amount);
            preview.put("stringValue", "提现¥" + yuan(amount) + "将原路退回，" + withdrawal(c).get("arrival").getAsString());
            return preview;
        });
        b.on("POST", "driver/v2/api/withdrawal", c -> {
            int amount = withdrawable(c);
            Store.Driver driver = c.driver();
            driver.balance -= amount;
            record(c, driver, "余额提现", -amount, "W" + System.currentTimeMillis() + c.store.nextId());
            return null;
        });
        b.on("GET", "coupon/v2/api/userCoupons", c -> {
            long state = c.num("requestType", 1);
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonObject coupon : c.store.listOf("coupons", c.driver())) {
                if (coupon.get("state").getAsInt() == state) {
                    coupons.add(coupon);
                }
            }
            return c.page(coupons);
        });
    }

    /** Records a change of the driver's balance, made already: the amount (negative when spent). */
    static void record(Call c, Store.Driver driver, String bargainType, int amount, String orderNo) {
        String now = Store.now();
        JsonObject bargain = new JsonObject();
        bargain.addProperty("driverId", driver.id);
        bargain.addProperty("orderNo", orderNo);
        bargain.addProperty("bargainType", bargainType);
        bargain.addProperty("bargainAmount", amount);
        bargain.addProperty("balance", driver.balance);
        bargain.addProperty("bargainTime", now);
        bargain.addProperty("bargainMonth", now.substring(0, 4) + "年" + now.substring(5, 7) + "月");
        c.store.list("balanceBargains").add(bargain);
    }

    private static BalanceState state(Call c) {
        return c.store.area(BalanceState.class, s -> new BalanceState());
    }

    private static Object rechargeOrder(Call c) {
        int amount = (int) c.num("amount", 0);
        int payType = (int) c.num("payType", -1);
        if (amount <= 0) {
            throw new ApiError(4001, "请选择或输入充值金额");
        }
        if (amount > RECHARGE_LIMIT) {
            throw new ApiError(4001, "单次充值金额不能超过10000元");
        }
        if (payType != 2 && payType != 3) {
            throw new ApiError(4002, "不支持的支付方式");
        }
        String orderNo = "R" + System.currentTimeMillis() + c.store.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("driverId", c.driver().id);
        order.addProperty("amount", amount);
        order.addProperty("payType", payType);
        order.addProperty("paid", false);
        state(c).orders.put(orderNo, order);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("orderNo", orderNo);
        reply.put("method", payType);
        reply.put("tradeParam", PayApi.tradeParam(payType, orderNo, amount));
        return reply;
    }

    private static JsonObject withdrawal(Call c) {
        return c.store.seed.getAsJsonObject("withdrawal");
    }

    /** The amount asked for, once it is within the balance and the single limits. */
    private static int withdrawable(Call c) {
        JsonObject rules = withdrawal(c);
        int amount = (int) c.num("amount", 0);
        if (amount <= 0) {
            throw new ApiError(4101, "请输入提现金额");
        }
        if (amount > c.driver().balance) {
            throw new ApiError(4102, "提现金额超过可提现金额¥" + yuan(c.driver().balance));
        }
        if (amount < rules.get("singleMinAmount").getAsInt()) {
            throw new ApiError(4103, "单次提现金额不能低于¥" + yuan(rules.get("singleMinAmount").getAsInt()));
        }
        if (amount > rules.get("singleMaxAmount").getAsInt()) {
            throw new ApiError(4104, "单次提现金额不能超过¥" + yuan(rules.get("singleMaxAmount").getAsInt()));
        }
        return amount;
    }

}
