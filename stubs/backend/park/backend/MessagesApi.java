/*
 * Backend replacement (see Backend): the driver's messages and the public ones, read marks and the
 * unread count; the customer service number; feedback and its replies; the notices and the plain
 * pages they point to.
 * Shared lists: "appMessages" (PushMessage fields, msgData as a JSON object, isRead, driverId),
 * "publicMessages", and "feedbackRecords" (FeedbackInfo fields with driverId; a record about a
 * parking bill names its uniqueId, and its billInfo is read from "parkOrders").
 */
package park.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class MessagesApi {

    private MessagesApi() {
    }

    static void register(Backend b) {
        b.on("GET", "message/v2/api/appMessages", c ->
                c.page(toMessages(newestFirst(c.store.listOf("appMessages", c.driver()), "msgTime"))));
        b.on("DELETE", "message/v2/api/appMessages/{msgId}", c -> {
            c.store.list("appMessages").remove(ownMessage(c, c.num("msgId", -1)));
            return null;
        });
        b.on("GET", "message/v2/api/unreadMessageCount", c -> {
            int unread = 0;
            for (JsonObject m : c.store.listOf("appMessages", c.driver())) {
                unread += isRead(m) ? 0 : 1;
            }
            return Collections.singletonMap("intValue", unread);
        });
        b.on("POST", "message/v2/api/readMessage", c -> {
            long msgId = c.num("msgId", -1);
            if (msgId == 0) {
                for (JsonObject m : c.store.listOf("appMessages", c.driver())) {
                    m.addProperty("isRead", 1);
                }
            } else {
                ownMessage(c, msgId).addProperty("isRead", 1);
            }
            return null;
        });
        b.open("GET", "publicity/v2/api/messages", c ->
                c.page(toMessages(newestFirst(c.store.list("publicMessages"), "msgTime"))));

        b.open("GET", "driver/v2/api/customerServiceInfo", c -> {
            JsonElement phone = c.store.seed.getAsJsonObject("customerService").get("phone");
            return Collections.singletonMap("stringValue", phone == null || phone.isJsonNull() ? null : phone.getAsString());
        });

        b.on("POST", "driver/v2/api/feedback", c -> {
            String content = c.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(400, "反馈内容不能为空");
            }
            JsonObject record = new JsonObject();
            record.addProperty("recordId", c.store.nextId());
            record.addProperty("driverId", c.driver().id);
            record.addProperty("content", content);
            record.addProperty("createTime", Store.now());
            record.addProperty("isReplied", 0);
            c.store.list("feedbackRecords").add(record);
            return null;
        });
        b.on("GET", "driver/v2/api/feedbackRecords", c ->
                c.page(newestFirst(c.store.listOf("feedbackRecords", c.driver()), "createTime")));
        b.on("GET", "driver/v2/api/feedbackRecords/{recordId}", c -> {
            JsonObject record = c.store.find("feedbackRecords", "recordId", c.required("recordId"));
            if (record == null || record.get("driverId").getAsLong() != c.driver().id) {
                throw new ApiError(404, "反馈记录不存在");
            }
            JsonObject detail = record.deepCopy();
            if (record.has("uniqueId")) {
                detail.add("billInfo", billInfo(c.store, record.get("uniqueId").getAsString()));
            }
            return detail;
        });

        b.open("GET", "basic/v2/api/viewNotice", c -> {
            String type = c.required("noticeType");
            notice(c.store, type);
            return Collections.singletonMap("stringValue", c.backend.url() + "basic/v2/notices/" + type);
        });
        b.open("GET", "basic/v2/notices/{type}", c -> {
            JsonObject notice = notice(c.store, c.str("type"));
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(notice.get("title").getAsString()).append("</title></head><body><h3>")
                    .append(notice.get("title").getAsString()).append("</h3>");
            for (JsonElement p : notice.getAsJsonArray("paragraphs")) {
                html.append("<p>").append(p.getAsString()).append("</p>");
            }
            return new Backend.Page("text/html;charset=UTF-8", html.append("</body></html>").toString());
        });
    }

    private static boolean isRead(JsonObject message) {
        return message.has("isRead") && message.get("isRead").getAsInt() == 1;
    }

    private static JsonObject ownMessage(Call c, long msgId) {
        for (JsonObject m : c.store.listOf("appMessages", c.driver())) {
            if (m.get("msgId").getAsLong() == msgId) {
                return m;
            }
        }
        throw new ApiError(404, "消息不存在");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records, String timeField) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort(Comparator.comparing((JsonObject o) -> o.get(timeField).getAsString()).reversed());
        return sorted;
    }

    /** The messages as the app reads them: msgData is JSON text. */
    private static List<JsonObject> toMessages(List<JsonObject> records) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject record : records) {
            JsonObject m = record.deepCopy();
            if (m.has("msgData") && m.get("msgData").isJsonObject()) {
                m.addProperty("msgData", m.get("msgData").toString());
            }
            messages.add(m);
        }
        return messages;
    }

    private static JsonObject notice(Store store, String type) {
        JsonObject notices = store.seed.getAsJsonObject("notices");
        if (type == null || !notices.has(type)) {
            throw new ApiError(404, "公告不存在");
        }
        return notices.getAsJsonObject(type);
    }

    /** The parking bill a feedback is about, as the bill lists show it. */
    private static JsonObject billInfo(Store store, String uniqueId) {
        JsonObject order = store.find("parkOrders", "uniqueId", uniqueId);
        return order == null ? null : HomeMapApi.toBill(store, order);
    }
}
