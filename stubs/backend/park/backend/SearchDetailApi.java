/*
 * Backend replacement (see Backend): the cities with car parks, the car parks near a searched
 * place (those selling monthly packages only, when asked), one car park's details for the driver,
 * the car park's invoice time limit, and adding and removing the driver's favourites; the page a car
 * park's share link opens (its name, address and free spaces now), served as a plain page on the
 * backend's own address.
 * Shared lists: "parks" (a car park's "invoiceValidDays" is how long after paying an invoice can
 * be had; without it the car park gives none) and "collections"; "cities" (CityInfo fields).
 */
package park.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class SearchDetailApi {

    /** The path of a car park's shared page, before its parkId. */
    static final String SHARE_PAGE = "dealer/h5/parks/";

    private SearchDetailApi() {
    }

    static void register(Backend b) {
        b.open("GET", "dealer/v2/api/citys", c -> Call.list(c.store.list("cities")));
        b.open("GET", "dealer/v2/api/nearbyParksPro", c ->
                Call.list(HomeMapApi.nearby(c, c.num("supportBag", 0) == 1)));
        b.open("GET", "dealer/v2/api/parks", c -> HomeMapApi.toPark(c, park(c, c.required("parkId")), null));
        b.open("GET", SHARE_PAGE + "{parkId}", c -> {
            JsonObject park = park(c, c.required("parkId"));
            return InvoicesApi.html(InvoicesApi.esc(park.get("parkName").getAsString()), "<p>地址："
                    + InvoicesApi.esc(park.get("parkAddr").getAsString()) + "</p><p>空余车位："
                    + park.get("leftParkSpaceNum").getAsInt() + "/" + park.get("totalParkSpaceNum").getAsInt()
                    + "</p>");
        });
        b.open("GET", "invoice/v2/api/invoiceValidTime", c -> {
            JsonObject park = park(c, c.required("parkId"));
            Map<String, Object> value = new LinkedHashMap<>();
            int days = park.has("invoiceValidDays") ? park.get("invoiceValidDays").getAsInt() : 0;
            value.put("intValue", days);
            value.put("stringValue", days > 0 ? "支持开具电子发票，请在缴费后" + days + "天内申请" : "");
            return value;
        });
        b.on("POST", "dealer/v2/api/collectParks", c -> {
            JsonObject park = park(c, c.required("parkId"));
            long parkId = park.get("parkId").getAsLong();
            if (HomeMapApi.collection(c, parkId) == null) {
                JsonObject collection = new JsonObject();
                collection.addProperty("driverId", c.driver().id);
                collection.addProperty("parkId", parkId);
                c.store.list("collections").add(collection);
            }
            return null;
        });
        b.on("DELETE", "dealer/v2/api/collectParks/{parkId}", c -> {
            JsonObject collection = HomeMapApi.collection(c, c.num("parkId", 0));
            if (collection == null) {
                throw new ApiError(1301, "未收藏该停车场");
            }
            c.store.list("collections").remove(collection);
            return null;
        });
    }

    private static JsonObject park(Call c, String parkId) {
        JsonObject park = c.store.find("parks", "parkId", parkId);
        if (park == null || HomeMapApi.isDeleted(park)) {
            throw new ApiError(1300, "停车场不存在");
        }
        return park;
    }
}
