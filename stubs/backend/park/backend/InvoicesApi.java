/*
 * Backend replacement (see Backend): invoices. A paid bill not yet invoiced can be invoiced, by
 * the invoicing group of its car park (the operator that issues the invoice). Parking bills are the
 * shared parkOrders; package bills are kept here until the packages area has its own. Requesting
 * an invoice records it (being issued) and answers the address of the invoicing service's page,
 * which the backend serves itself as a plain page on the same address: the driver fills in the
 * title and e-mail there, which issues the invoice; a second page sends an issued one again. The
 * invoicing service's mail is a plain stand-in that writes each sending to the backend's log.
 */
package park.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class InvoicesApi {

    static final int PARKING = 1;
    static final int BAG = 2;
    static final int ISSUING = 1;
    static final int ISSUED = 2;
    static final int FAILED = 3;

    /** Invoicing groups, package bills and invoices, made from the seed's "invoices". */
    static final class InvoiceState {
        final List<JsonObject> groups = new ArrayList<>();
        final List<JsonObject> bagBills = new ArrayList<>();
        final List<JsonObject> invoices = new ArrayList<>();

        InvoiceState(Store store) {
            JsonObject seed = store.seed.has("invoices") ? store.seed.getAsJsonObject("invoices") : new JsonObject();
            copy(seed, "groups", groups);
            copy(seed, "bagBills", bagBills);
            copy(seed, "invoices", invoices);
        }

        private static void copy(JsonObject seed, String name, List<JsonObject> into) {
            if (seed.has(name)) {
                for (JsonElement e : seed.getAsJsonArray(name)) {
                    into.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
    }

    private InvoicesApi() {
    }

    static void register(Backend b) {
        b.on("GET", "invoice/v2/api/invoiceableParkingBills", c -> c.page(invoiceable(c, PARKING)));
        b.on("GET", "invoice/v2/api/invoiceableBagBills", c -> c.page(invoiceable(c, BAG)));
        b.on("POST", "invoice/v2/api/getInvoiceUrl", InvoicesApi::request);
        b.on("GET", "invoice/v2/api/invoiceRecords", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject inv : state(c).invoices) {
                if (inv.get("driverId").getAsLong() == c.driver().id) {
                    list.add(0, view(c, inv));
                }
            }
            return c.page(list);
        });
        b.on("GET", "invoice/v2/api/invoiceDetail", c -> {
            JsonObject inv = invoice(c, "invoiceId", c.required("invoiceId"));
            if (inv == null || inv.get("driverId").getAsLong() != c.driver().id
                    || !str(inv, "groupId").equals(c.str("groupId"))) {
                throw new ApiError(4004, "发票不存在");
            }
            return view(c, inv);
        });
        b.open("GET", "invoice/h5/issue/{token}", c -> issuePage(c, page(c), null));
        b.open("GET", "invoice/h5/issue/{token}/submit", InvoicesApi::issue);
        b.open("GET", "invoice/h5/resend/{token}", c -> resendPage(c, page(c), null));
        b.open("GET", "invoice/h5/resend/{token}/submit", InvoicesApi::resend);
    }

    private static InvoiceState state(Call c) {
        return c.store.area(InvoiceState.class, InvoiceState::new);
    }

    /** The driver's paid bills of the type in no invoice but failed ones, by month, then group. */
    private static List<Map<String, Object>> invoiceable(Call c, int type) {
        List<Map<String, Object>> bills = new ArrayList<>();
        for (JsonObject bill : type == PARKING ? c.store.listOf("parkOrders", c.driver()) : state(c).bagBills) {
            if (bill.get("driverId").getAsLong() == c.driver().id && PayApi.paid(bill)
                    && group(c, str(bill, "parkId")) != null && invoiceOf(c, type, billNo(type, bill)) == null) {
                bills.add(item(c, type, bill));
            }
        }
        bills.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("bargainMonth")).reversed()
                .thenComparing(m -> (String) m.get("groupId"))
                .thenComparing(Comparator.comparing((Map<String, Object> m) -> (String) m.get("payTime")).reversed()));
        return bills;
    }

    private static String billNo(int type, JsonObject bill) {
        return str(bill, type == PARKING ? "uniqueId" : "billNo");
    }

    /** The invoice, issued or being issued, that holds the bill, or null. */
    private static JsonObject invoiceOf(Call c, int type, String billNo) {
        for (JsonObject inv : state(c).invoices) {
            if (inv.get("billType").getAsInt() == type && inv.get("invoiceState").getAsInt() != FAILED) {
                for (JsonElement no : inv.getAsJsonArray("billNos")) {
                    if (no.getAsString().equals(billNo)) {
                        return inv;
                    }
                }
            }
        }
        return null;
    }

    /** The invoicing group of the car park, or null where its bills can't be invoiced. */
    private static JsonObject group(Call c, String parkId) {
        for (JsonObject g : state(c).groups) {
            for (JsonElement id : g.getAsJsonArray("parkIds")) {
                if (id.getAsString().equals(parkId)) {
                    return g;
                }
            }
        }
        return null;
    }

    /** A bill as the app's BillItem / BagBillItem read it. */
    private static Map<String, Object> item(Call c, int type, JsonObject bill) {
        String parkId = str(bill, "parkId");
        JsonObject park = c.store.find("parks", "parkId", parkId);
        JsonObject group = group(c, parkId);
        String payTime = str(bill, "payTime");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("billNo", billNo(type, bill));
        item.put("dealerId", str(group, "dealerId"));
        item.put("groupId", str(group, "groupId"));
        item.put("parkId", Long.parseLong(parkId));
        item.put("parkName", park != null ? str(park, "parkName") : "");
        item.put("payTime", payTime);
        item.put("bargainMonth", payTime.substring(0, 4) + "年" + payTime.substring(5, 7) + "月");
        if (type == PARKING) {
            item.put("formatPlateNo", str(bill, "plateNo"));
            item.put("invoiceAmount", bill.get("actualPaidTotal").getAsInt());
        } else {
            List<String> plates = new ArrayList<>();
            bill.getAsJsonArray("plateNos").forEach(p -> plates.add(p.getAsString()));
            item.put("formatPlateNos", String.join("、", plates));
            item.put("invoiceAmount", bill.get("amount").getAsInt());
            item.put("validTime", str(bill, "startTime") + "至" + str(bill, "endTime"));
            item.put("bagState", bill.get("bagState").getAsInt());
        }
        return item;
    }

    /** Records the request for the bills, all of one group, and answers its page's address. */
    private static Object request(Call c) {
        int type = (int) c.num("billType", 0);
        if (type != PARKING && type != BAG) {
            throw new ApiError(4000, "开票类型错误");
        }
        List<String> billNos = new ArrayList<>(new LinkedHashSet<>(c.strList("billNos")));
        if (billNos.isEmpty()) {
            throw new ApiError(4000, "请选择开票账单");
        }
        String groupId = c.required("groupId");
        int amount = 0;
        for (String no : billNos) {
            Map<String, Object> bill = null;
            for (Map<String, Object> b : invoiceable(c, type)) {
                if (b.get("billNo").equals(no)) {
                    bill = b;
                }
            }
            if (bill == null) {
                throw new ApiError(4002, "账单" + no + "不可开票");
            }
            if (!bill.get("groupId").equals(groupId) || !bill.get("dealerId").equals(c.str("dealerId"))) {
                throw new ApiError(4003, "所选账单不属于同一开票单位");
            }
            amount += (Integer) bill.get("invoiceAmount");
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("invoiceId", "INV" + c.store.nextId());
        inv.addProperty("driverId", c.driver().id);
        inv.addProperty("groupId", groupId);
        inv.addProperty("billType", type);
        JsonArray nos = new JsonArray();
        billNos.forEach(nos::add);
        inv.add("billNos", nos);
        inv.addProperty("invoiceAmount", amount);
        inv.addProperty("invoiceContent", type == PARKING ? "停车费" : "包期停车费");
        inv.addProperty("invoiceState", ISSUING);
        inv.addProperty("requestTime", Store.now());
        inv.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        state(c).invoices.add(inv);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("stringValue", c.backend.url() + "invoice/h5/issue/" + str(inv, "token"));
        return reply;
    }

    /** An invoice as the app's InvoiceInfo reads it. */
    private static Map<String, Object> view(Call c, JsonObject inv) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String f : new String[]{"invoiceId", "groupId", "invoiceNo", "invoiceContent", "invoiceTitle",
                "taxpayerId", "requestTime", "completeTime", "eMail"}) {
            v.put(f, inv.has(f) ? str(inv, f) : null);
        }
        v.put("invoiceAmount", inv.get("invoiceAmount").getAsInt());
        v.put("invoiceState", inv.get("invoiceState").getAsInt());
        Integer titleType = inv.has("invoiceTitleType") ? inv.get("invoiceTitleType").getAsInt() : null;
        v.put("invoiceTitleType", titleType);
        v.put("invoiceTitleTypeText", titleType == null ? null : titleType == 1 ? "个人" : "企业");
        v.put("resendUrl", inv.get("invoiceState").getAsInt() == ISSUED
                ? c.backend.url() + "invoice/h5/resend/" + str(inv, "token") : null);
        return v;
    }

    private static JsonObject invoice(Call c, String field, String value) {
        for (JsonObject inv : state(c).invoices) {
            if (inv.has(field) && str(inv, field).equals(value)) {
                return inv;
            }
        }
        return null;
    }

    private static JsonObject page(Call c) {
        JsonObject inv = invoice(c, "token", c.required("token"));
        if (inv == null) {
            throw new ApiError(4004, "发票不存在");
        }
        return inv;
    }

    /** The invoicing page's form: issues the invoice to the title and e-mail filled in. */
    private static Object issue(Call c) {
        JsonObject inv = page(c);
        if (inv.get("invoiceState").getAsInt() != ISSUING) {
            return issuePage(c, inv, null);
        }
        int titleType = "2".equals(c.str("titleType")) ? 2 : 1;
        String title = trim(c.str("title"));
        String taxpayerId = trim(c.str("taxpayerId"));
        String email = trim(c.str("email"));
        String error = title.isEmpty() ? "请填写发票抬头"
                : titleType == 2 && taxpayerId.isEmpty() ? "企业抬头须填写税号"
                : !isEmail(email) ? "请填写正确的邮箱地址" : null;
        if (error != null) {
            return issuePage(c, inv, error);
        }
        inv.addProperty("invoiceTitleType", titleType);
        inv.addProperty("invoiceTitle", title);
        if (titleType == 2) {
            inv.addProperty("taxpayerId", taxpayerId);
        }
        inv.addProperty("eMail", email);
        inv.addProperty("invoiceNo", String.format("%08d", c.store.nextId()));
        inv.addProperty("invoiceState", ISSUED);
        inv.addProperty("completeTime", Store.now());
        send(c, inv, email);
        return issuePage(c, inv, null);
    }

    private static Object resend(Call c) {
        JsonObject inv = page(c);
        String email = trim(c.str("email"));
        if (inv.get("invoiceState").getAsInt() != ISSUED) {
            return resendPage(c, inv, "发票尚未开具");
        }
        if (!isEmail(email)) {
            return resendPage(c, inv, "请填写正确的邮箱地址");
        }
        send(c, inv, email);
        return html("发票已发送", "<p>发票" + esc(str(inv, "invoiceNo")) + "已发送至" + esc(email) + "</p>");
    }

    private static void send(Call c, JsonObject inv, String email) {
        c.backend.log("Invoice mail to " + email + ": invoice " + str(inv, "invoiceNo"));
    }

    private static Backend.Page issuePage(Call c, JsonObject inv, String error) {
        StringBuilder body = new StringBuilder(summary(c, inv));
        if (inv.get("invoiceState").getAsInt() == ISSUED) {
            body.append("<p>发票已开具，发票号码").append(esc(str(inv, "invoiceNo"))).append("，已发送至")
                    .append(esc(str(inv, "eMail"))).append("</p>");
            return html("发票已开具", body.toString());
        }
        if (error != null) {
            body.append("<p class=\"error\">").append(esc(error)).append("</p>");
        }
        body.append("<form action=\"").append(str(inv, "token")).append("/submit\" method=\"get\">")
                .append("<p><label><input type=\"radio\" name=\"titleType\" value=\"1\" checked>个人</label>")
                .append("<label><input type=\"radio\" name=\"titleType\" value=\"2\">企业</label></p>")
                .append("<p>发票抬头 <input name=\"title\"></p><p>税号 <input name=\"taxpayerId\"></p>")
                .append("<p>邮箱 <input name=\"email\" type=\"email\"></p>")
                .append("<p><button type=\"submit\">提交开票</button></p></form>");
        return html("开具发票", body.toString());
    }

    private static Backend.Page resendPage(Call c, JsonObject inv, String error) {
        StringBuilder body = new StringBuilder(summary(c, inv));
        if (error != null) {
            body.append("<p class=\"error\">").append(esc(error)).append("</p>");
        }
        body.append("<form action=\"").append(str(inv, "token")).append("/submit\" method=\"get\">")
                .append("<p>邮箱 <input name=\"email\" type=\"email\" value=\"")
                .append(esc(inv.has("eMail") ? str(inv, "eMail") : "")).append("\"></p>")
                .append("<p><button type=\"submit\">重新发送</button></p></form>");
        return html("重发发票", body.toString());
    }

    private static String summary(Call c, JsonObject inv) {
        String groupName = "";
        for (JsonObject g : state(c).groups) {
            if (str(g, "groupId").equals(str(inv, "groupId"))) {
                groupName = str(g, "groupName");
            }
        }
        int amount = inv.get("invoiceAmount").getAsInt();
        return "<p>开票单位：" + esc(groupName) + "</p><p>发票内容：" + esc(str(inv, "invoiceContent"))
                + "</p><p>账单：" + inv.getAsJsonArray("billNos").size() + "笔</p><p>金额：¥"
                + String.format(Locale.ROOT, "%d.%02d", amount / 100, amount % 100) + "</p>";
    }

    static Backend.Page html(String title, String body) {
        return new Backend.Page("text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title>"
                + "<style>.error{color:#E53935}</style></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    private static boolean isEmail(String s) {
        return s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String str(JsonObject o, String field) {
        return o.get(field).getAsString();
    }
}
