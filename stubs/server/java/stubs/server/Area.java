// Stand-in for the app's backend server (which can't be had): base of the classes that answer one area
// of paths. It holds the answer shapes: code 1 done, 0 refused (msg says why), -1 not logged in.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

abstract class Area {

    protected final Store store;

    Area(Store store) {
        this.store = store;
    }

    /** Registers this area's paths on the server. */
    abstract void register(StubServer server);

    static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return answer(1, "成功", data);
    }

    static JsonObject ok(String msg, JsonElement data) {
        return answer(1, msg, data);
    }

    static JsonObject refuse(String msg) {
        return answer(0, msg, null);
    }

    static JsonObject expired() {
        return answer(-1, "登录已失效，请重新登录", null);
    }

    /** The logged-in user named by user_id and token, or null. */
    JsonObject user(Request r) {
        return store.user(r.get("user_id"), r.get("token"));
    }

    /** The same, for the calls that send the user's id as "id". */
    JsonObject userById(Request r) {
        return store.user(r.get("id"), r.get("token"));
    }

    /** The row of the table with the id when it is the user's (user_id), else null. */
    JsonObject owned(String table, String id, JsonObject u) {
        JsonObject row = store.byId(table, id);
        return row != null && s(row, "user_id").equals(s(u, "id")) ? row : null;
    }

    /** The user's row of the table whose key holds the value, or null. */
    JsonObject userRow(String table, JsonObject u, String key, String value) {
        for (JsonObject row : store.where(table, "user_id", s(u, "id"))) {
            if (s(row, key).equals(value)) return row;
        }
        return null;
    }

    /** A new order (or goods) number: the time to the second and four random hex digits. */
    String number() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.hex(2).toUpperCase();
    }

    /** Alipay's order string for a payment. */
    String alipayOrder(String number, String amount, String subject) {
        return "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + number
                + "&total_amount=" + amount + "&subject=" + subject + "&sign=" + store.hex(16);
    }

    /** WeChat's payment request fields. */
    JsonObject wxPayRequest() {
        JsonObject w = new JsonObject();
        w.addProperty("appid", "wx0000000000000000");
        w.addProperty("partnerid", "1000000000");
        w.addProperty("prepayid", "wx" + store.hex(14));
        w.addProperty("packageX", "Sign=WXPay");
        w.addProperty("noncestr", store.hex(16));
        w.addProperty("timestamp", System.currentTimeMillis() / 1000);
        w.addProperty("sign", store.hex(16).toUpperCase());
        return w;
    }

    /** The trade host's payment request: Alipay's order string (pay_way 1) or WeChat's fields (2); else null. */
    JsonObject payRequest(String payWay, String number, String amount, String subject) {
        JsonObject data = new JsonObject();
        if (payWay.equals("1")) {
            data.addProperty("order_str", alipayOrder(number, amount, subject));
        } else if (payWay.equals("2")) {
            data.add("order_str", wxPayRequest());
        } else {
            return null;
        }
        return data;
    }

    static String s(JsonObject row, String key) {
        return Store.str(row, key);
    }

    /** A copy of the row with only the keys named. */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (row != null && row.has(k)) o.add(k, row.get(k).deepCopy());
        }
        return o;
    }

    /** The page of rows asked for by page (from 1) and size or limit (default 10). */
    static List<JsonObject> page(List<JsonObject> rows, Request r) {
        int page = Math.max(1, r.getInt("page", 1));
        int size = r.getInt("size", r.getInt("limit", 10));
        if (size <= 0) size = 10;
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The page of rows, each as json makes it; refused when empty, past the first page as no more data. */
    static Object paged(List<JsonObject> rows, Request r, String none, Function<JsonObject, JsonElement> json) {
        List<JsonObject> page = page(rows, r);
        if (page.isEmpty()) return refuse(r.getInt("page", 1) > 1 ? "没有更多数据了" : none);
        JsonArray data = new JsonArray();
        for (JsonObject row : page) data.add(json.apply(row));
        return ok(data);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
