// Stand-in for the app's backend server (which can't be had): base of the classes that answer one area
// of paths. It holds the answer shapes: code 1 done, 0 refused (msg says why), -1 not logged in.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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

    static JsonArray array(List<JsonObject> rows) {
        return Store.array(rows);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
