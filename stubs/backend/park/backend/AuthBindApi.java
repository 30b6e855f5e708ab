/*
 * Backend replacement (see Backend): the third-party accounts (WeChat, authType 1) bound to a
 * driver. The platforms offered are the seed's "authPlatforms"; each binding is a record of the
 * "authAccounts" list: {driverId, authType, authId}. An authId binds to one driver only.
 */
package park.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AuthBindApi {

    private AuthBindApi() {
    }

    static void register(Backend b) {
        b.on("GET", "driver/v2/api/authBindInfos", c -> {
            List<Map<String, Object>> infos = new ArrayList<>();
            for (JsonElement e : c.store.array("authPlatforms")) {
                JsonObject platform = e.getAsJsonObject();
                JsonObject bound = binding(c, platform.get("authType").getAsLong());
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("authType", platform.get("authType").getAsInt());
                info.put("authName", platform.get("authName").getAsString());
                info.put("authId", bound == null ? null : bound.get("authId").getAsString());
                info.put("bindState", bound == null ? 0 : 1);
                infos.add(info);
            }
            return Call.list(infos);
        });
        b.on("POST", "driver/v2/api/authAccount", c -> {
            long authType = c.num("authType", 0);
            String authId = c.required("authId");
            if (binding(c, authType) != null) {
                throw new ApiError(1101, "已绑定该类型的第三方账号");
            }
            for (JsonObject o : c.store.list("authAccounts")) {
                if (o.get("authType").getAsLong() == authType && o.get("authId").getAsString().equals(authId)) {
                    throw new ApiError(1102, "该第三方账号已绑定其他手机号");
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("driverId", c.driver().id);
            record.addProperty("authType", authType);
            record.addProperty("authId", authId);
            c.store.list("authAccounts").add(record);
            return null;
        });
        b.on("DELETE", "driver/v2/api/authAccount", c -> {
            JsonObject bound = binding(c, c.num("authType", 0));
            if (bound == null || !bound.get("authId").getAsString().equals(c.str("authId"))) {
                throw new ApiError(1103, "未绑定该第三方账号");
            }
            c.store.list("authAccounts").remove(bound);
            return null;
        });
    }

    /** The driver's binding of the type, or null. */
    private static JsonObject binding(Call c, long authType) {
        for (JsonObject o : c.store.listOf("authAccounts", c.driver())) {
            if (o.get("authType").getAsLong() == authType) {
                return o;
            }
        }
        return null;
    }
}
