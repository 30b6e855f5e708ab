/*
 * Backend replacement (see Backend): one request as a handler sees it.
 */
package park.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Call {

    public final Backend backend;
    public final Store store;
    public final JsonObject body;
    public final Map<String, String> query;
    public final Map<String, String> pathParams = new LinkedHashMap<>();
    /** The logged-in driver, or null on an open endpoint called without a valid token. */
    public Store.Driver driver;

    Call(Backend backend, Store store, HttpExchange exchange, JsonObject body) {
        this.backend = backend;
        this.store = store;
        this.body = body;
        this.query = Backend.parseQuery(exchange.getRequestURI().getRawQuery());
    }

    /** A string from the JSON body, the query or the path, or null. */
    public String str(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A string that must be there and not be empty. */
    public String required(String name) {
        String value = str(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "缺少参数: " + name);
        }
        return value;
    }

    public long num(String name, long fallback) {
        String value = str(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数格式错误: " + name);
        }
    }

    public List<String> strList(String name) {
        List<String> list = new ArrayList<>();
        JsonElement e = body.get(name);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> list.add(item.getAsString()));
        }
        return list;
    }

    /** The driver, who must be logged in. */
    public Store.Driver driver() {
        if (driver == null) {
            throw new ApiError(401, "登录已过期，请重新登录");
        }
        return driver;
    }

    /** One page of a list, in the shape DataBean reads: list, pageNo, totalPage. */
    public <T> Map<String, Object> page(List<T> all) {
        int pageNo = (int) Math.max(1, num("pageNo", 1));
        int pageSize = (int) Math.max(1, num("pageSize", 20));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(all.subList(from, to)));
        page.put("pageNo", pageNo);
        page.put("totalPage", Math.max(1, (all.size() + pageSize - 1) / pageSize));
        return page;
    }

    /** A list as a whole, in the shape DataBean reads. */
    public static <T> Map<String, Object> list(List<T> all) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(all));
        page.put("pageNo", 1);
        page.put("totalPage", 1);
        return page;
    }
}
