package lib.json.core;

import com.google.gson.Gson;

/**
 * Maps JSON text to beans.
 */
public class JsonMapper {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
