/*
 * Backend replacement (see Backend): the driver's vehicles — binding, listing, the default plate
 * and deleting plates (the shared "plates" records), balance auto-deduction per plate, the
 * no-password payment state of each plate with Alipay (etcType 2) and WeChat (etcType 3) and the
 * WeChat car-service mini program's parameters, and which plates may join a park's monthly
 * package.
 */
package park.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

final class VehiclesApi {

    /** A plate number: a province and a letter (or WJ), then letters, digits and a special end. */
    private static final Pattern PLATE_NO =
            Pattern.compile("^([\\u4e00-\\u9fa5][A-Z]|WJ)[A-Z0-9]{4,6}([A-Z0-9]|[\\u4e00-\\u9fa5]{1,2})$");

    private VehiclesApi() {
    }

    static void register(Backend b) {
        b.on("POST", "driver/v2/api/plates", VehiclesApi::addPlate);
        b.on("GET", "driver/v2/api/plates", c -> {
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("plateList", c.store.listOf("plates", c.driver()));
            list.put("maxPlateCount", settings(c.store).get("maxPlateCount").getAsInt());
            return list;
        });
        b.on("GET", "driver/v2/api/plates/{plateId}", c -> ownPlate(c, c.required("plateId")));
        b.on("DELETE", "driver/v2/api/plates", c -> {
            JsonObject plate = ownPlate(c, c.required("plateId"));
            c.store.list("plates").remove(plate);
            List<JsonObject> left = c.store.listOf("plates", c.driver());
            if (isDefault(plate) && !left.isEmpty()) {
                left.get(0).addProperty("isDefault", 1);
            }
            return null;
        });
        b.on("PUT", "driver/v2/api/defaultPlate", c -> {
            JsonObject plate = ownPlate(c, c.required("plateId"));
            for (JsonObject o : c.store.listOf("plates", c.driver())) {
                o.addProperty("isDefault", o == plate ? 1 : 0);
            }
            return null;
        });
        b.on("GET", "driver/v2/api/plateCount", c ->
                Collections.singletonMap("intValue", c.store.listOf("plates", c.driver()).size()));
        b.on("POST", "driver/v2/api/changeBalanceDeductionState", VehiclesApi::changeBalanceDeduction);
        b.on("GET", "pay/v2/api/platesEtcStatusInfo", VehiclesApi::etcStatus);
        b.on("GET", "pay/v2/api/wxCarServiceMiniProgramReqParams", c -> {
            String openId = c.required("openId");
            String plateNo = c.required("plateNo");
            if (c.store.listOf("plates", c.driver()).stream()
                    .noneMatch(o -> o.get("plateNo").getAsString().equals(plateNo))) {
                throw new ApiError(2004, "车辆不存在");
            }
            return Collections.singletonMap("path", "pages/carService/index?plateNo="
                    + URLEncoder.encode(plateNo, StandardCharsets.UTF_8)
                    + "&openId=" + URLEncoder.encode(openId, StandardCharsets.UTF_8));
        });
        b.on("GET", "special/v2/api/bagChoosePlates/{parkId}", VehiclesApi::bagChoosePlates);
    }

    /** The seed's settings of this area: maxPlateCount as the app reads it, and plateLimit. */
    private static JsonObject settings(Store store) {
        return store.seed.getAsJsonObject("vehicles");
    }

    private static boolean isDefault(JsonObject plate) {
        return plate.has("isDefault") && plate.get("isDefault").getAsInt() == 1;
    }

    private static JsonObject ownPlate(Call c, String plateId) {
        for (JsonObject o : c.store.listOf("plates", c.driver())) {
            if (o.get("plateId").getAsString().equals(plateId)) {
                return o;
            }
        }
        throw new ApiError(2004, "车辆不存在");
    }

    private static Object addPlate(Call c) {
        String plateNo = c.required("plateNo").trim().toUpperCase(Locale.ROOT);
        int plateColor = (int) c.num("plateColor", 0);
        if (plateColor < 1 || plateColor > 5 || !PLATE_NO.matcher(plateNo).matches()
                || plateNo.length() != (plateColor == 5 ? 8 : 7) && !plateNo.startsWith("WJ")
                && !plateNo.endsWith("应急")) {
            throw new ApiError(2001, "车牌号格式不正确");
        }
        JsonObject bound = c.store.find("plates", "plateNo", plateNo);
        if (bound != null) {
            throw bound.get("driverId").getAsLong() == c.driver().id
                    ? new ApiError(2002, "该车辆已绑定，请勿重复添加")
                    : new ApiError(2003, "该车牌已被其他账号绑定");
        }
        List<JsonObject> mine = c.store.listOf("plates", c.driver());
        int limit = settings(c.store).get("plateLimit").getAsInt();
        if (mine.size() >= limit) {
            throw new ApiError(2005, "最多绑定" + limit + "辆车");
        }
        JsonObject plate = new JsonObject();
        plate.addProperty("plateId", c.store.nextId());
        plate.addProperty("driverId", c.driver().id);
        plate.addProperty("plateNo", plateNo);
        plate.addProperty("plateColor", plateColor);
        plate.addProperty("isDefault", mine.isEmpty() ? 1 : 0);
        plate.addProperty("supportBalanceDeduction", 1);
        plate.addProperty("balanceDeductionState", 0);
        c.store.list("plates").add(plate);
        return plate;
    }

    /**
     * Turns balance auto-deduction on or off. Turning it on is refused, with the reason, for a
     * plate that does not support it or while the balance is empty; the answer then keeps the
     * plate's state.
     */
    private static Object changeBalanceDeduction(Call c) {
        JsonObject plate = ownPlate(c, c.required("plateId"));
        int wanted = (int) c.num("balanceDeductionState", 0) == 1 ? 1 : 0;
        Map<String, Object> info = new LinkedHashMap<>();
        if (wanted == 1 && plate.get("supportBalanceDeduction").getAsInt() != 1) {
            info.put("explain", "该车辆暂不支持余额自动抵扣");
        } else if (wanted == 1 && c.driver().balance <= 0) {
            info.put("explain", "账户余额不足，请先充值后再开通");
        } else {
            plate.addProperty("balanceDeductionState", wanted);
        }
        info.put("balanceDeductionState", plate.get("balanceDeductionState").getAsInt());
        return info;
    }

    /**
     * The driver's plates with their no-password payment state for one payment app. A plate is
     * opened for an app when its record lists the etcType under openedEtcTypes; opening and
     * closing happen in the payment app, so the app only explains how to close. White plates
     * can't be opened.
     */
    private static Object etcStatus(Call c) {
        int etcType = (int) c.num("etcType", 0);
        if (etcType != 2 && etcType != 3) {
            throw new ApiError(400, "参数格式错误: etcType");
        }
        if (etcType == 3) {
            c.required("openId");
        }
        String app = etcType == 2 ? "支付宝" : "微信";
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject plate : c.store.listOf("plates", c.driver())) {
            boolean opened = false;
            JsonArray types = plate.has("openedEtcTypes") ? plate.getAsJsonArray("openedEtcTypes") : new JsonArray();
            for (JsonElement t : types) {
                opened |= t.getAsInt() == etcType;
            }
            boolean openable = plate.get("plateColor").getAsInt() != 4;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("plateId", plate.get("plateId").getAsLong());
            info.put("plateNo", plate.get("plateNo").getAsString());
            info.put("plateColor", plate.get("plateColor").getAsInt());
            info.put("status", opened ? 1 : 0);
            info.put("supportOpen", openable ? 1 : 0);
            info.put("openExplain", openable ? "" : "该类车牌暂不支持开通" + app + "免密支付");
            info.put("supportClose", 0);
            info.put("closeExplain", "请在" + app + "中关闭该车辆的免密支付");
            list.add(info);
        }
        return Call.list(list);
    }

    /**
     * The driver's plates for a monthly package at the park: a plate that already holds a
     * package there (a "bags" record of the park with its plateNo, not yet expired or cancelled)
     * can't be chosen again.
     */
    private static Object bagChoosePlates(Call c) {
        String parkId = c.required("parkId");
        JsonObject park = c.store.find("parks", "parkId", parkId);
        if (park == null) {
            throw new ApiError(2006, "停车场不存在");
        }
        if (park.get("supportBag").getAsInt() != 1) {
            throw new ApiError(2007, "该停车场暂不支持包月");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject plate : c.store.listOf("plates", c.driver())) {
            boolean bagged = c.store.listOf("bags", c.driver()).stream().anyMatch(bag ->
                    bag.get("parkId").getAsString().equals(parkId)
                            && bag.get("plateNo").getAsString().equals(plate.get("plateNo").getAsString())
                            && (!bag.has("bagState") || bag.get("bagState").getAsInt() <= BagsApi.NOT_STARTED));
            JsonObject info = plate.deepCopy();
            info.addProperty("bagable", bagged ? 0 : 1);
            info.addProperty("explain", bagged ? "该车辆在此停车场已有包月" : "");
            list.add(info);
        }
        return Call.list(list);
    }
}
