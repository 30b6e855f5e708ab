/*
 * Backend replacement (see Backend): the app distribution platform's latest version record, which
 * the maker's version client reads, and the package it points to.
 */
package park.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

final class DistributionApi {

    private DistributionApi() {
    }

    static void register(Backend b) {
        b.open("GET", "distribution/v1/apps/{app}/latest", c -> {
            JsonObject record = latest(c.store).deepCopy();
            String file = record.get("displayName").getAsString() + "-" + record.get("versionName").getAsString() + ".apk";
            record.addProperty("address", c.backend.url() + "distribution/v1/packages/" + file);
            record.addProperty("plugfileMD5", Crypto.md5Hex(packageBytes(file)));
            return new Backend.Page("application/json;charset=UTF-8", new Gson().toJson(record));
        });
        b.open("GET", "distribution/v1/packages/{file}", c ->
                new Backend.Page("application/vnd.android.package-archive", packageBytes(c.str("file"))));
    }

    /** The content of a package: a plain stand-in for the APK file. */
    private static String packageBytes(String file) {
        return "package " + file;
    }

    /** The record the backend offers; tests and the debug flow may replace its fields. */
    static JsonObject latest(Store store) {
        return store.seed.getAsJsonObject("distribution");
    }
}
