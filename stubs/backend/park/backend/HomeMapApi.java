/*
 * Backend replacement (see Backend): car parks near a point (nearest first, within NEARBY_METRES,
 * with their distance and share link), their free spaces now, the adverts of a city, the driver's parking bills
 * (in progress, arrears, history) and the driver's favourite car parks.
 * Shared lists: "parks", "parkOrders" and "collections"; "advertisings" (AdvertInfo fields with
 * the cityName they are shown in, "全国" for every city).
 */
package park.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class HomeMapApi {

    /** How far from a point a car park counts as near it. */
    static final double NEARBY_METRES = 2500;

    private static final String WHOLE_NATION = "全国";

    private HomeMapApi() {
    }

    static void register(Backend b) {
        b.open("GET", "dealer/v2/api/nearbyParks", c -> Call.list(nearby(c, false)));
        b.open("POST", "dealer/v2/api/leftParkSpaceNum", c -> {
            List<JsonObject> spaces = new ArrayList<>();
            for (String parkId : c.strList("parkIds")) {
                JsonObject park = c.store.find("parks", "parkId", parkId);
                if (park != null) {
                    JsonObject space = new JsonObject();
                    for (String field : new String[]{"parkId", "leftParkSpaceNum", "isOnline", "isShort"}) {
                        space.add(field, park.get(field));
                    }
                    spaces.add(space);
                }
            }
            return Call.list(spaces);
        });
        b.open("GET", "publicity/v2/api/advertisings", c -> {
            String city = c.str("cityName");
            List<JsonObject> adverts = new ArrayList<>();
            for (JsonObject advert : c.store.list("advertisings")) {
                String where = advert.get("cityName").getAsString();
                if (where.equals(city) || where.equals(WHOLE_NATION)) {
                    adverts.add(advert);
                }
            }
            return Call.list(adverts);
        });
        b.on("GET", "charge/v2/api/parkOrders/msp", c -> {
            long type = c.num("requestType", 1);
            List<JsonObject> bills = new ArrayList<>();
            for (JsonObject bill : billsOfPlates(c)) {
                boolean paid = PayApi.paid(bill);
                boolean finished = bill.get("isFinished").getAsInt() == 1;
                boolean owing = bill.has("arrearsMoney") && bill.get("arrearsMoney").getAsInt() > 0;
                if (type == 1 ? !paid && !finished : type == 2 ? !paid && finished && owing : finished) {
                    bills.add(toBill(c.store, bill));
                }
            }
            bills.sort(Comparator.comparing((JsonObject o) -> o.get("parkStartTime").getAsString()).reversed());
            return c.page(bills);
        });
        b.on("GET", "dealer/v2/api/collectParks", c -> {
            List<JsonObject> favourites = new ArrayList<>();
            for (JsonObject collection : c.store.listOf("collections", c.driver())) {
                JsonObject park = c.store.find("parks", "parkId", collection.get("parkId").getAsString());
                JsonObject favourite = park == null ? new JsonObject() : toPark(c, park, null);
                favourite.add("parkId", collection.get("parkId"));
                favourite.addProperty("isDelete", park == null || isDeleted(park) ? 1 : 0);
                favourites.add(0, favourite);
            }
            return c.page(favourites);
        });
    }

    /** The car parks near destLat/destLng, nearest first; with bagOnly, those selling packages. */
    static List<JsonObject> nearby(Call c, boolean bagOnly) {
        double lat = number(c.required("destLat"), "destLat");
        double lng = number(c.required("destLng"), "destLng");
        List<JsonObject> parks = new ArrayList<>();
        for (JsonObject park : c.store.list("parks")) {
            double metres = metres(lat, lng, park.get("latitude").getAsDouble(), park.get("longitude").getAsDouble());
            if (metres <= NEARBY_METRES && !isDeleted(park) && (!bagOnly || park.get("supportBag").getAsInt() == 1)) {
                parks.add(toPark(c, park, (int) Math.round(metres)));
            }
        }
        parks.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
        for (int i = 0; i < parks.size(); i++) {
            parks.get(i).addProperty("isMostNearest", i == 0 ? 1 : 0);
        }
        return parks;
    }

    /** A car park as the app reads it: its distance when known, whether the driver keeps it, its share link. */
    static JsonObject toPark(Call c, JsonObject park, Integer distance) {
        JsonObject out = park.deepCopy();
        out.add("businessHours", park.get("businessTime"));
        out.addProperty("isMostNearest", 0);
        if (distance != null) {
            out.addProperty("distance", distance);
        }
        out.addProperty("isCollected", c.driver != null && collection(c, park.get("parkId").getAsLong()) != null ? 1 : 0);
        out.addProperty("shareUrl", shareUrl(c, park));
        return out;
    }

    /** The link that shares the car park: its page on the backend's own address. */
    static String shareUrl(Call c, JsonObject park) {
        return c.backend.url() + SearchDetailApi.SHARE_PAGE + park.get("parkId").getAsString();
    }

    /** The driver's favourite record of the car park, or null. */
    static JsonObject collection(Call c, long parkId) {
        for (JsonObject collection : c.store.listOf("collections", c.driver())) {
            if (collection.get("parkId").getAsLong() == parkId) {
                return collection;
            }
        }
        return null;
    }

    static boolean isDeleted(JsonObject park) {
        return park.has("isDelete") && park.get("isDelete").getAsInt() == 1;
    }

    /** The bills of the plates the driver has now. */
    private static List<JsonObject> billsOfPlates(Call c) {
        Set<String> plates = new HashSet<>();
        for (JsonObject plate : c.store.listOf("plates", c.driver())) {
            plates.add(plate.get("plateNo").getAsString());
        }
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject bill : c.store.list("parkOrders")) {
            if (plates.contains(bill.get("plateNo").getAsString())) {
                bills.add(bill);
            }
        }
        return bills;
    }

    static JsonObject toBill(Store store, JsonObject bill) {
        JsonObject out = bill.deepCopy();
        out.remove("driverId");
        JsonObject park = store.find("parks", "parkId", bill.get("parkId").getAsString());
        if (park != null) {
            out.add("parkName", park.get("parkName"));
            out.add("parkAddr", park.get("parkAddr"));
        }
        out.add("formatPlateNo", bill.get("plateNo"));
        long minutes = PayApi.minutes(bill);
        out.addProperty("parkTime", minutes);
        out.addProperty("parkTimeText", PayApi.durationText(minutes));
        out.addProperty("shouldPayTotal", PayApi.total(store, bill));
        return out;
    }

    private static double number(String value, String name) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数格式错误: " + name);
        }
    }

    /** The great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
