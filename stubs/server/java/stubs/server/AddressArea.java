// Stand-in for the app's backend server (which can't be had): the user's service addresses on the
// api host (list, details, default, add, change, delete; changing an order's address).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class AddressArea extends Area {

    private static final String[] KEYS = {"id", "name", "phone", "area", "address", "detail_address",
            "longitude", "latitude", "is_default"};

    AddressArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        String a = StubServer.API;
        server.on(a, "/Api/Address/getList", this::list);
        server.on(a, "/Api/Address/getInfo", this::info);
        server.on(a, "/Api/Address/getDefault", this::getDefault);
        server.on(a, "/Api/Address/add", this::add);
        server.on(a, "/Api/Address/edit", this::edit);
        server.on(a, "/Api/Address/del", this::del);
    }

    private List<JsonObject> mine(JsonObject u) {
        return store.where("addresses", "user_id", s(u, "id"));
    }

    /** The user's default address, or the first one when none is marked; null when there is none. */
    static JsonObject defaultAddress(Store store, JsonObject u) {
        List<JsonObject> list = store.where("addresses", "user_id", s(u, "id"));
        for (JsonObject a : list) {
            if (s(a, "is_default").equals("1")) return a;
        }
        return list.isEmpty() ? null : list.get(0);
    }

    private Object list(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonArray data = new JsonArray();
        for (JsonObject a : mine(u)) data.add(pick(a, KEYS));
        if (data.size() == 0) return refuse("您还没有添加地址");
        return ok(data);
    }

    private Object info(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject a = owned("addresses", r.get("id"), u);
        if (a == null) return refuse("地址不存在");
        return ok(pick(a, KEYS));
    }

    private Object getDefault(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject a = defaultAddress(store, u);
        if (a == null) return refuse("请添加地址");
        return ok(pick(a, KEYS));
    }

    /** Copies the fields sent into the address; a refusal when one is missing or wrong. */
    private JsonObject fill(JsonObject a, Request r) {
        if (r.get("name").trim().isEmpty()) return refuse("请填写联系人");
        if (!r.get("phone").matches("1\\d{10}")) return refuse("手机号格式不正确");
        if (r.get("address").trim().isEmpty()) return refuse("请选择地址");
        for (String k : new String[]{"name", "phone", "area", "address", "detail_address", "longitude", "latitude"}) {
            a.addProperty(k, r.get(k).trim());
        }
        return null;
    }

    private void makeDefault(JsonObject u, JsonObject a) {
        for (JsonObject other : mine(u)) other.addProperty("is_default", 0);
        a.addProperty("is_default", 1);
    }

    private Object add(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject a = new JsonObject();
        JsonObject refusal = fill(a, r);
        if (refusal != null) return refusal;
        a.addProperty("user_id", s(u, "id"));
        a.addProperty("is_default", 0);
        boolean first = mine(u).isEmpty();
        store.insert("addresses", a);
        if (first || r.get("is_default").equals("1")) makeDefault(u, a);
        return ok("添加成功", null);
    }

    /** Changes the address; with order_id the order (not yet in service) is sent to it too. */
    private Object edit(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject a = owned("addresses", r.get("id"), u);
        if (a == null) return refuse("地址不存在");
        JsonObject order = null;
        if (r.has("order_id")) {
            order = owned("orders", r.get("order_id"), u);
            if (order == null) return refuse("订单不存在");
            String state = s(order, "order_state");
            if (!state.equals("1") && !state.equals("2")) return refuse("订单当前状态不能修改地址");
        }
        JsonObject refusal = fill(a, r);
        if (refusal != null) return refusal;
        if (r.get("is_default").equals("1")) makeDefault(u, a);
        else if (r.get("is_default").equals("0")) a.addProperty("is_default", 0);
        if (order != null) {
            order.addProperty("address_id", s(a, "id"));
            order.addProperty("contact_name", s(a, "name"));
            order.addProperty("phone", s(a, "phone"));
            order.addProperty("address", s(a, "address") + s(a, "detail_address"));
            order.addProperty("longitude", s(a, "longitude"));
            order.addProperty("latitude", s(a, "latitude"));
            return ok("订单地址已修改", null);
        }
        return ok("修改成功", null);
    }

    private Object del(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject a = owned("addresses", r.get("id"), u);
        if (a == null) return refuse("地址不存在");
        store.remove("addresses", a);
        if (s(a, "is_default").equals("1") && !mine(u).isEmpty()) makeDefault(u, mine(u).get(0));
        return ok("删除成功", null);
    }
}
