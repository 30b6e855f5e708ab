/*
 * Backend replacement (see Backend): monthly packages ("bags"). A car park's packages (by month
 * or year, for general or new-energy plates) and the car parks a package covers; buying one for a
 * plate and renewing it (balance pays at once and the package starts or grows; Alipay and WeChat
 * orders wait unpaid) and the order's state; the driver's packages with their bills; cancelling
 * one, with the refund of the days left.
 * Shared list "bags": one record per package, {bagId, driverId, parkId, plateId, plateNo,
 * plateColor, isNewEnergy, packageType, duration, startTime, endTime, bagState, bills}; dates are
 * yyyy/MM/dd as the app shows them. A seeded record may give "startsInDays" (from today) instead
 * of its dates. "bagPackages": {packageId, parkId, packageType (1 month, 2 year), duration, price
 * in fen, isNewEnergy}. A car park's "bagParkIds" are the car parks its packages cover (itself
 * when it has none).
 */
package park.backend;

import static park.backend.Store.num;
import static park.backend.Store.str;
import static park.backend.Store.yuan;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BagsApi {

    static final int IN_EFFECT = 1;
    static final int NOT_STARTED = 2;
    static final int EXPIRED = 3;
    static final int CANCELLED = 4;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    /** How many days ahead a new package may start. */
    private static final int START_WINDOW_DAYS = 30;
    /** A package this close to its end is coming due. */
    private static final int COMING_DUE_DAYS = 7;
    /** How long the refund of a cancel preview holds. */
    private static final long CANCEL_PREVIEW_MS = 60_000;

    /** Pay orders by order number: {orderNo, driverId, bagId (renewals), request, amount, paid}. */
    static final class BagState {
        final Map<String, JsonObject> orders = new LinkedHashMap<>();

        BagState(Store store) {
            for (JsonObject bag : store.list("bags")) {
                if (bag.has("startsInDays")) {
                    LocalDate start = LocalDate.now().plusDays(bag.remove("startsInDays").getAsInt());
                    LocalDate end = end(start, num(bag, "packageType"), num(bag, "duration"));
                    bag.addProperty("startTime", start.format(DAY));
                    bag.addProperty("endTime", end.format(DAY));
                    for (JsonElement e : bills(bag)) {
                        JsonObject bill = e.getAsJsonObject();
                        bill.addProperty("startTime", start.format(DAY));
                        bill.addProperty("endTime", end.format(DAY));
                        bill.addProperty("payTime", start.minusDays(1).format(DAY).replace('/', '-') + " 09:00:00");
                    }
                }
                state(bag);
            }
        }
    }

    private BagsApi() {
    }

    static void register(Backend b) {
        b.on("GET", "special/v2/api/relativeBagParks/{parkId}", c -> Call.list(coveredParks(c, bagPark(c, c.required("parkId")))));
        b.on("GET", "special/v2/api/bagPackages", c -> {
            JsonObject park = bagPark(c, c.required("parkId"));
            LocalDate today = LocalDate.now();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject pkg : packages(c, park, (int) c.num("isNewEnergy", 0))) {
                list.add(offer(pkg, today, today.plusDays(START_WINDOW_DAYS), today));
            }
            return Call.list(list);
        });
        b.on("POST", "special/v2/api/bagPayOrder", BagsApi::payOrder);
        b.on("GET", "special/v2/api/bagOrderState", c -> {
            JsonObject order = orders(c).get(c.required("orderNo"));
            if (order == null || order.get("driverId").getAsLong() != c.driver().id) {
                throw new ApiError(5004, "订单不存在");
            }
            // 1: the package is made (or renewed), 2: waiting for the payment app's payment
            return Collections.singletonMap("orderState", order.get("paid").getAsBoolean() ? 1 : 2);
        });
        b.on("GET", "special/v2/api/renewBagPackages/{bagId}", c -> {
            JsonObject bag = ownBag(c, c.required("bagId"));
            if (!inUse(bag)) {
                throw new ApiError(5005, "该包月已结束，无法续费");
            }
            LocalDate from = day(str(bag, "endTime")).plusDays(1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject pkg : packages(c, park(c, str(bag, "parkId")), num(bag, "isNewEnergy"))) {
                list.add(offer(pkg, from, from, from));
            }
            return Call.list(list);
        });
        b.on("POST", "special/v2/api/renewBagPayOrder", BagsApi::renewOrder);
        b.on("GET", "special/v2/api/bagRecords", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject bag : bags(c)) {
                list.add(0, toBagInfo(c, bag));
            }
            return c.page(list);
        });
        b.on("GET", "special/v2/api/bagRecords/{bagId}", c -> {
            JsonObject bag = ownBag(c, c.required("bagId"));
            List<Map<String, Object>> bills = new ArrayList<>();
            for (JsonElement e : bills(bag)) {
                bills.add(0, toBagBill(e.getAsJsonObject()));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("parkInfos", coveredParks(c, park(c, str(bag, "parkId"))));
            info.put("bagBills", bills);
            return info;
        });
        b.on("GET", "special/v2/api/previewBagCancel/{bagId}", c -> cancelPreview(ownBag(c, c.required("bagId"))));
        b.on("POST", "special/v2/api/bagCancel", BagsApi::cancel);
    }

    private static Map<String, JsonObject> orders(Call c) {
        return c.store.area(BagState.class, BagState::new).orders;
    }

    /** The driver's packages, their seeded dates made first. */
    private static List<JsonObject> bags(Call c) {
        orders(c);
        return c.store.listOf("bags", c.driver());
    }

    /** The car park, which must sell packages. */
    private static JsonObject bagPark(Call c, String parkId) {
        JsonObject park = park(c, parkId);
        if (num(park, "supportBag") != 1) {
            throw new ApiError(5002, "该停车场暂不支持包月");
        }
        return park;
    }

    private static JsonObject park(Call c, String parkId) {
        JsonObject park = c.store.find("parks", "parkId", parkId);
        if (park == null || HomeMapApi.isDeleted(park)) {
            throw new ApiError(5001, "停车场不存在");
        }
        return park;
    }

    private static List<Map<String, Object>> coveredParks(Call c, JsonObject park) {
        List<Map<String, Object>> parks = new ArrayList<>();
        JsonArray ids = park.has("bagParkIds") ? park.getAsJsonArray("bagParkIds") : null;
        for (JsonElement id : ids != null ? ids : single(park.get("parkId"))) {
            JsonObject p = c.store.find("parks", "parkId", id.getAsString());
            if (p != null) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("parkId", p.get("parkId").getAsLong());
                info.put("parkName", str(p, "parkName"));
                info.put("parkAddr", str(p, "parkAddr"));
                info.put("shareUrl", HomeMapApi.shareUrl(c, p));
                parks.add(info);
            }
        }
        return parks;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray array = new JsonArray();
        array.add(e);
        return array;
    }

    /** The car park's packages for general (0) or new-energy (1) plates. */
    private static List<JsonObject> packages(Call c, JsonObject park, int isNewEnergy) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pkg : c.store.list("bagPackages")) {
            if (str(pkg, "parkId").equals(str(park, "parkId")) && num(pkg, "isNewEnergy") == isNewEnergy) {
                list.add(pkg);
            }
        }
        return list;
    }

    /** A package as the app reads it (TimeRangeInfo), starting between min and max. */
    private static Map<String, Object> offer(JsonObject pkg, LocalDate min, LocalDate max, LocalDate start) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("packageId", num(pkg, "packageId"));
        info.put("packageType", num(pkg, "packageType"));
        info.put("duration", num(pkg, "duration"));
        info.put("count", num(pkg, "duration"));
        // the app counts a month package's length in 30-day months, a year package's in years
        info.put("dayOffset", num(pkg, "packageType"));
        info.put("price", num(pkg, "price"));
        info.put("minStartTime", min.format(DAY));
        info.put("maxStartTime", max.format(DAY));
        info.put("defaultStartTime", start.format(DAY));
        info.put("defaultEndTime", end(start, num(pkg, "packageType"), num(pkg, "duration")).format(DAY));
        return info;
    }

    /** The package the request names: its type and length among the car park's for the plate. */
    private static JsonObject chosenPackage(Call c, JsonObject park, int isNewEnergy) {
        long type = c.num("packageType", -1);
        long duration = c.num("duration", -1);
        for (JsonObject pkg : packages(c, park, isNewEnergy)) {
            if (num(pkg, "packageType") == type && num(pkg, "duration") == duration) {
                return pkg;
            }
        }
        throw new ApiError(5003, "套餐不存在或已下架");
    }

    /** The last day of a package of the type and length starting that day. */
    static LocalDate end(LocalDate start, int packageType, int duration) {
        return packageType == 1 ? start.plusDays(30L * duration - 1) : start.plusYears(duration).minusDays(1);
    }

    private static LocalDate day(String value) {
        return LocalDate.parse(value, DAY);
    }

    private static JsonObject ownBag(Call c, String bagId) {
        for (JsonObject bag : bags(c)) {
            if (str(bag, "bagId").equals(bagId)) {
                return bag;
            }
        }
        throw new ApiError(5006, "包月不存在");
    }

    private static JsonArray bills(JsonObject bag) {
        if (!bag.has("bills")) {
            bag.add("bills", new JsonArray());
        }
        return bag.getAsJsonArray("bills");
    }

    /** The package's state today, kept in its record too. */
    static int state(JsonObject bag) {
        int state;
        if (num(bag, "bagState") == CANCELLED) {
            state = CANCELLED;
        } else if (LocalDate.now().isAfter(day(str(bag, "endTime")))) {
            state = EXPIRED;
        } else if (LocalDate.now().isBefore(day(str(bag, "startTime")))) {
            state = NOT_STARTED;
        } else {
            state = IN_EFFECT;
        }
        bag.addProperty("bagState", state);
        return state;
    }

    private static boolean inUse(JsonObject bag) {
        int state = state(bag);
        return state == IN_EFFECT || state == NOT_STARTED;
    }

    private static Object payOrder(Call c) {
        JsonObject park = bagPark(c, c.required("parkId"));
        JsonObject plate = null;
        for (JsonObject p : c.store.listOf("plates", c.driver())) {
            if (str(p, "plateId").equals(c.required("plateId"))) {
                plate = p;
            }
        }
        if (plate == null) {
            throw new ApiError(5007, "请选择包月车辆");
        }
        int isNewEnergy = num(plate, "plateColor") == 5 ? 1 : 0;
        JsonObject pkg = chosenPackage(c, park, isNewEnergy);
        LocalDate start;
        try {
            start = day(c.required("startTime"));
        } catch (RuntimeException e) {
            throw new ApiError(400, "参数格式错误: startTime");
        }
        if (start.isBefore(LocalDate.now()) || start.isAfter(LocalDate.now().plusDays(START_WINDOW_DAYS))) {
            throw new ApiError(5008, "开始日期不在可选范围内");
        }
        for (JsonObject bag : bags(c)) {
            if (str(bag, "parkId").equals(str(park, "parkId")) && str(bag, "plateNo").equals(str(plate, "plateNo"))
                    && inUse(bag)) {
                throw new ApiError(5009, "该车辆在此停车场已有包月");
            }
        }
        JsonObject order = order(c, pkg);
        order.addProperty("parkId", park.get("parkId").getAsLong());
        order.addProperty("plateId", plate.get("plateId").getAsLong());
        order.addProperty("plateNo", str(plate, "plateNo"));
        order.addProperty("plateColor", num(plate, "plateColor"));
        order.addProperty("isNewEnergy", isNewEnergy);
        order.addProperty("startTime", start.format(DAY));
        return pay(c, order);
    }

    private static Object renewOrder(Call c) {
        JsonObject bag = ownBag(c, c.required("bagId"));
        if (!inUse(bag)) {
            throw new ApiError(5005, "该包月已结束，无法续费");
        }
        JsonObject order = order(c, chosenPackage(c, park(c, str(bag, "parkId")), num(bag, "isNewEnergy")));
        order.addProperty("bagId", bag.get("bagId").getAsLong());
        return pay(c, order);
    }

    private static JsonObject order(Call c, JsonObject pkg) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "BG" + System.currentTimeMillis() + c.store.nextId());
        order.addProperty("driverId", c.driver().id);
        order.addProperty("payType", (int) c.num("payType", -1));
        order.addProperty("packageType", num(pkg, "packageType"));
        order.addProperty("duration", num(pkg, "duration"));
        order.addProperty("price", num(pkg, "price"));
        order.addProperty("paid", false);
        return order;
    }

    /** Balance pays at once; Alipay and WeChat orders wait with their trade parameters (PayApi.pay). */
    private static Object pay(Call c, JsonObject order) {
        return PayApi.pay(c, orders(c), order, "orderNo", num(order, "price"), "包期购买", () -> settle(c, order));
    }

    /** The paid order makes its package, or lengthens the one it renews, with its bill. */
    private static void settle(Call c, JsonObject order) {
        order.addProperty("paid", true);
        JsonObject bag;
        LocalDate start;
        if (order.has("bagId")) {
            bag = ownBag(c, str(order, "bagId"));
            start = day(str(bag, "endTime")).plusDays(1);
        } else {
            bag = new JsonObject();
            bag.addProperty("bagId", c.store.nextId());
            bag.addProperty("driverId", c.driver().id);
            for (String field : new String[]{"parkId", "plateId", "plateNo", "plateColor", "isNewEnergy",
                    "packageType", "duration", "startTime"}) {
                bag.add(field, order.get(field));
            }
            start = day(str(order, "startTime"));
            c.store.list("bags").add(bag);
        }
        LocalDate end = end(start, num(order, "packageType"), num(order, "duration"));
        bag.addProperty("endTime", end.format(DAY));
        JsonObject bill = new JsonObject();
        bill.addProperty("billNo", str(order, "orderNo"));
        bill.addProperty("payType", num(order, "payType"));
        bill.addProperty("price", num(order, "price"));
        bill.addProperty("packageType", num(order, "packageType"));
        bill.addProperty("duration", num(order, "duration"));
        bill.addProperty("startTime", start.format(DAY));
        bill.addProperty("endTime", end.format(DAY));
        bill.addProperty("payTime", Store.now());
        bills(bag).add(bill);
        state(bag);
    }

    /**
     * What cancelling today gives back: all of a package not started yet, else what was paid for
     * the days after today. A package bought at the car park has no bill here and is cancelled
     * there.
     */
    private static Map<String, Object> cancelPreview(JsonObject bag) {
        Map<String, Object> preview = new LinkedHashMap<>();
        int refund = 0;
        String explain;
        if (!inUse(bag)) {
            explain = "该包月已结束";
        } else if (bills(bag).size() == 0) {
            explain = "该包月由停车场办理，请到停车场办理退订";
        } else {
            LocalDate start = day(str(bag, "startTime"));
            LocalDate end = day(str(bag, "endTime"));
            LocalDate from = LocalDate.now().isBefore(start) ? start : LocalDate.now().plusDays(1);
            long total = ChronoUnit.DAYS.between(start, end) + 1;
            long left = Math.max(0, ChronoUnit.DAYS.between(from, end) + 1);
            int paid = 0;
            for (JsonElement e : bills(bag)) {
                paid += num(e.getAsJsonObject(), "price");
            }
            refund = (int) (paid * left / total);
            explain = refund > 0 ? "退还剩余" + left + "天的费用，按原支付方式退回" : "包月即将到期，不可退订";
        }
        preview.put("cancelable", refund > 0 ? 1 : 0);
        preview.put("refundMoney", refund);
        preview.put("cancelTime", System.currentTimeMillis());
        preview.put("explain", explain);
        return preview;
    }

    private static Object cancel(Call c) {
        JsonObject bag = ownBag(c, c.required("bagId"));
        long cancelTime = c.num("cancelTime", 0);
        if (System.currentTimeMillis() - cancelTime > CANCEL_PREVIEW_MS) {
            throw new ApiError(5010, "退订信息已过期，请重新操作");
        }
        Map<String, Object> preview = cancelPreview(bag);
        int refund = (int) preview.get("refundMoney");
        if (refund <= 0) {
            throw new ApiError(5011, (String) preview.get("explain"));
        }
        // the refund goes back the way the last bill was paid: to the balance when it paid
        JsonArray bills = bills(bag);
        JsonObject last = bills.get(bills.size() - 1).getAsJsonObject();
        last.addProperty("refundMoney", refund);
        if (num(last, "payType") == 6) {
            c.driver().balance += refund;
            BalanceApi.record(c, c.driver(), "包期退订", refund, str(last, "billNo"));
        }
        bag.addProperty("bagState", CANCELLED);
        return null;
    }

    /** A package as the list shows it (BagInfo). */
    private static Map<String, Object> toBagInfo(Call c, JsonObject bag) {
        int state = state(bag);
        boolean inUse = state == IN_EFFECT || state == NOT_STARTED;
        long daysLeft = ChronoUnit.DAYS.between(LocalDate.now(), day(str(bag, "endTime")));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bagId", bag.get("bagId").getAsLong());
        info.put("bagState", state);
        info.put("berthCount", 1);
        info.put("extraInfo", new String[]{"", "生效中", "待生效", "已过期", "已退订"}[state]);
        info.put("isComingDue", inUse && daysLeft < COMING_DUE_DAYS ? 1 : 0);
        info.put("parkInfos", coveredParks(c, park(c, str(bag, "parkId"))));
        Map<String, Object> plate = new LinkedHashMap<>();
        plate.put("plateId", bag.get("plateId").getAsLong());
        plate.put("plateNo", str(bag, "plateNo"));
        plate.put("plateColor", num(bag, "plateColor"));
        info.put("plateInfos", List.of(plate));
        info.put("validTime", str(bag, "startTime") + "-" + str(bag, "endTime"));
        info.put("cancelable", inUse ? 1 : 0);
        info.put("renewable", inUse ? 1 : 0);
        info.put("rebagable", inUse ? 0 : 1);
        JsonArray bills = bills(bag);
        info.put("orderNo", bills.size() > 0 ? str(bills.get(bills.size() - 1).getAsJsonObject(), "billNo") : null);
        return info;
    }

    /** A bill as the package's detail shows it (BagBill). */
    private static Map<String, Object> toBagBill(JsonObject bill) {
        int price = num(bill, "price");
        int refund = num(bill, "refundMoney");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("billNo", str(bill, "billNo"));
        info.put("billStateText", "¥" + yuan(price) + (refund > 0 ? "  已退款¥" + yuan(refund) : "  已支付"));
        info.put("bagPackage", num(bill, "duration") + (num(bill, "packageType") == 1 ? "个月" : "年"));
        info.put("berthCount", 1);
        info.put("price", price);
        info.put("payTime", str(bill, "payTime"));
        info.put("payTypeText", num(bill, "payType") == 6 ? "余额支付" : num(bill, "payType") == 2 ? "支付宝" : "微信支付");
        info.put("validTime", str(bill, "startTime") + "-" + str(bill, "endTime"));
        info.put("refundMoney", refund);
        return info;
    }

}
