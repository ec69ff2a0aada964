// Stand-in for the app's backend server (which can't be had): the user's own lists on the api host
// (collected services, browsing history, coupons) and their counts.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MineArea extends Area {

    // History type 1 a service (service_id), 2 second-hand goods (goods_id, from the trade host).
    // Coupon status as answered: 0 usable, 1 not usable for this order, 2 used, 3 expired.

    MineArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        String a = StubServer.API;
        server.on(a, "/Api/Collect/changeStatus", this::toggleCollect);
        server.on(a, "/Api/Collect/isCollected", this::isCollected);
        server.on(a, "/Api/Collect/getMyCollection", this::collections);
        server.on(a, "/Api/Collect/getCollectionNumber", this::collectionNumber);
        server.on(a, "/Api/History/add", this::historyAdd);
        server.on(a, "/Api/History/getMyHistory", this::history);
        server.on(a, "/Api/History/clear", this::historyClear);
        server.on(a, "/Api/History/getHistoryNumber", this::historyNumber);
        server.on(a, "/Api/UserCoupon/getList", this::coupons);
        server.on(a, "/Api/UserCoupon/getNumber", this::couponNumber);
    }

    private JsonObject serviceJson(String id) {
        JsonObject sv = store.byId("services", id);
        return sv == null ? null : pick(sv, HomeArea.SERVICE_LIST_KEYS);
    }

    // ---- collections

    private Object toggleCollect(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        if (store.byId("services", r.get("service_id")) == null) return refuse("服务项不存在");
        JsonObject c = userRow("collects", u, "service_id", r.get("service_id"));
        if (c != null) {
            store.remove("collects", c);
            return ok("已取消收藏", null);
        }
        c = new JsonObject();
        c.addProperty("user_id", s(u, "id"));
        c.addProperty("service_id", r.get("service_id"));
        c.addProperty("create_time", OrderArea.seconds());
        store.insert("collects", c);
        return ok("收藏成功", null);
    }

    private Object isCollected(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        return ok(new JsonPrimitive(userRow("collects", u, "service_id", r.get("service_id")) != null));
    }

    private Object collections(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.where("collects", "user_id", s(u, "id"))) {
            if (store.byId("services", s(c, "service_id")) != null) rows.add(c);
        }
        Collections.reverse(rows);
        return paged(rows, r, "暂无收藏", this::collectionRow);
    }

    private JsonObject collectionRow(JsonObject c) {
        JsonObject j = pick(c, "id", "service_id", "create_time");
        j.add("service", serviceJson(s(c, "service_id")));
        return j;
    }

    /** Collected services and collected second-hand goods (kept by the trade host in goods_collects). */
    private Object collectionNumber(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        int n = store.where("collects", "user_id", s(u, "id")).size()
                + store.where("goods_collects", "user_id", s(u, "id")).size();
        return ok(new JsonPrimitive(String.valueOf(n)));
    }

    // ---- history

    /** Adds what the key's id names to the user's history (moving it to the top when already there). */
    static void addHistory(Store store, JsonObject u, String type, String key, String id) {
        for (JsonObject h : store.where("histories", "user_id", s(u, "id"))) {
            if (s(h, "type").equals(type) && s(h, key).equals(id)) store.remove("histories", h);
        }
        JsonObject h = new JsonObject();
        h.addProperty("user_id", s(u, "id"));
        h.addProperty("type", type);
        h.addProperty(key, id);
        h.addProperty("create_time", OrderArea.seconds());
        store.insert("histories", h);
    }

    private Object historyAdd(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        if (store.byId("services", r.get("service_id")) == null) return refuse("服务项不存在");
        addHistory(store, u, "1", "service_id", r.get("service_id"));
        return ok("添加成功", null);
    }

    private Object history(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : store.where("histories", "user_id", s(u, "id"))) {
            boolean goods = s(h, "type").equals("2");
            if (goods ? store.byId("goods", s(h, "goods_id")) != null : serviceJson(s(h, "service_id")) != null) {
                rows.add(h);
            }
        }
        Collections.reverse(rows);
        return paged(rows, r, "暂无浏览记录", this::historyRow);
    }

    private JsonObject historyRow(JsonObject h) {
        JsonObject j = pick(h, "id", "type", "create_time");
        if (s(h, "type").equals("2")) {
            j.add("goods", pick(store.byId("goods", s(h, "goods_id")), "id", "title", "thumbnail", "cost_price", "click"));
        } else {
            j.add("service", serviceJson(s(h, "service_id")));
        }
        return j;
    }

    private Object historyClear(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> mine = store.where("histories", "user_id", s(u, "id"));
        if (mine.isEmpty()) return refuse("暂无浏览记录");
        for (JsonObject h : mine) store.remove("histories", h);
        return ok("清空成功", null);
    }

    private Object historyNumber(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        return ok(new JsonPrimitive(String.valueOf(store.where("histories", "user_id", s(u, "id")).size())));
    }

    // ---- coupons

    static boolean outOfDate(JsonObject userCoupon) {
        return Store.toInt(s(userCoupon, "expiration_time")) < System.currentTimeMillis() / 1000;
    }

    /** Whether the unused coupon can go on an order of the class and amount (either unknown, or class "0": not checked). */
    static boolean usable(JsonObject userCoupon, JsonObject coupon, String classId, double amount) {
        if (!s(userCoupon, "status").equals("0") || outOfDate(userCoupon)) return false;
        String cls = s(coupon, "class_id");
        if (!classId.isEmpty() && !classId.equals("0") && !cls.equals("0") && !cls.equals(classId)) return false;
        return amount < 0 || amount >= Store.toDouble(s(coupon, "full"));
    }

    /** is_valid 1: the coupons usable (for the class and amount when given); 0: the others, with why. */
    private Object coupons(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        boolean valid = r.get("is_valid").equals("1");
        String classId = r.get("class_id");
        double amount = r.has("amount") ? Store.toDouble(r.get("amount")) : -1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject uc : store.where("user_coupons", "user_id", s(u, "id"))) {
            JsonObject c = store.byId("coupons", s(uc, "coupon_id"));
            if (c == null) continue;
            String status;
            if (s(uc, "status").equals("2")) status = "2";
            else if (outOfDate(uc)) status = "3";
            else if (!usable(uc, c, classId, amount)) status = "1";
            else status = "0";
            if (valid != status.equals("0")) continue;
            JsonObject j = pick(uc, "id", "expiration_time");
            j.addProperty("status", status);
            j.addProperty("class_id", s(c, "class_id"));
            j.add("coupon", pick(c, "id", "title", "amount", "full", "class_id", "content", "last_time"));
            rows.add(j);
        }
        List<JsonObject> page = page(rows, r);
        if (page.isEmpty()) return refuse(valid ? "暂无可用优惠券" : "您没有失效的优惠券");
        return ok(Store.array(page));
    }

    private Object couponNumber(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        int n = 0;
        for (JsonObject uc : store.where("user_coupons", "user_id", s(u, "id"))) {
            JsonObject c = store.byId("coupons", s(uc, "coupon_id"));
            if (c != null && usable(uc, c, "", -1)) n++;
        }
        return ok(new JsonPrimitive(String.valueOf(n)));
    }
}
