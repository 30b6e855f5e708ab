/*
 * Backend replacement (see Backend): the counts of the Mine page (favourites, usable coupons, bills
 * not yet paid) and closing an account. Closing runs the checks of the seed's
 * "accountDeleteRules", each judged from the driver's state: "unpaidBills" passes when none of the
 * driver's parking bills is unpaid, "balance" when the balance is zero. A closed account can no
 * longer log in.
 */
package park.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MineApi {

    private MineApi() {
    }

    static void register(Backend b) {
        b.on("GET", "dealer/v2/api/collectParksCount", c ->
                Collections.singletonMap("intValue", c.store.listOf("collections", c.driver()).size()));
        b.on("GET", "coupon/v2/api/couponsCount", c -> {
            int usable = 0;
            for (JsonObject coupon : c.store.listOf("coupons", c.driver())) {
                usable += coupon.get("state").getAsInt() == 1 ? 1 : 0;
            }
            return Collections.singletonMap("intValue", usable);
        });
        b.on("GET", "charge/v2/api/parkOrders/msp/countUnfinished", c -> {
            List<JsonObject> unpaid = unpaidBills(c);
            boolean parking = false;
            for (JsonObject bill : unpaid) {
                parking |= bill.get("isFinished").getAsInt() == 0;
            }
            Map<String, Object> query = new LinkedHashMap<>();
            query.put("count", unpaid.size());
            query.put("arrearsOnly", !unpaid.isEmpty() && !parking ? 1 : 0);
            return query;
        });
        b.on("GET", "driver/v2/api/accountDeleteCheckList", c -> {
            Map<String, Object> checks = checks(c, false);
            checks.put("needCheck", 1);
            return checks;
        });
        b.on("GET", "driver/v2/api/accountDeleteCheckResult", c -> checks(c, true));
        b.on("DELETE", "driver/v2/api/account", c -> {
            if ((int) checks(c, true).get("isDeletable") != 1) {
                throw new ApiError(1201, "账号未通过注销检测，暂不能注销");
            }
            c.driver().deleted = true;
            c.store.closeSessions(c.driver().id);
            return null;
        });
    }

    /** The driver's parking bills not paid yet: those parked now and the arrears. */
    private static List<JsonObject> unpaidBills(Call c) {
        List<JsonObject> unpaid = new ArrayList<>();
        for (JsonObject bill : c.store.listOf("parkOrders", c.driver())) {
            if (!PayApi.paid(bill)) {
                unpaid.add(bill);
            }
        }
        return unpaid;
    }

    /** The rules of closing an account, with whether the driver passes each when judged. */
    private static Map<String, Object> checks(Call c, boolean judge) {
        List<Map<String, Object>> items = new ArrayList<>();
        boolean deletable = true;
        for (JsonElement e : c.store.array("accountDeleteRules")) {
            JsonObject rule = e.getAsJsonObject();
            String check = rule.get("check").getAsString();
            boolean passed = "unpaidBills".equals(check) ? unpaidBills(c).isEmpty()
                    : "balance".equals(check) && c.driver().balance == 0;
            deletable &= passed;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("itemName", rule.get("itemName").getAsString());
            item.put("itemContent", rule.get("itemContent").getAsString());
            item.put("passed", judge && passed);
            items.add(item);
        }
        Map<String, Object> checks = new LinkedHashMap<>();
        checks.put("list", items);
        checks.put("isDeletable", judge && deletable ? 1 : 0);
        return checks;
    }
}
