// Stand-in for the app's backend server (which can't be had): the VIP paths on the trade host (the
// packages and their terms, the service text, ordering a package with an invite code, renewing, the
// payment page and the payment requests).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class TradeVipArea extends Area {

    // VIP order status: 1 not paid, 2 paid (a member from begin_time to expire_time). renew 1 marks a
    // renewal order. As with the goods orders, the stand-in never confirms a payment itself.

    TradeVipArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        String t = StubServer.TRADE;
        server.on(t, "/api/vip_package/getList", this::packages);
        server.on(t, "/api/vip_package/getPackageExplain", this::explain);
        server.on(t, "/api/vip_package/getServeInfo", this::serveInfo);
        server.on(t, "/api/vip_order/addOrder", this::add);
        server.on(t, "/api/vip_order/addRenewOrder", this::addRenew);
        server.on(t, "/api/vip_order/payPage", this::payPage);
        server.on(t, "/api/vip_order/payOrder", r -> pay(r, false));
        server.on(t, "/api/vip_order/payRenewOrder", r -> pay(r, true));
    }

    private Object packages(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject p : store.table("vip_packages")) data.add(pick(p, "id", "title", "price", "unit"));
        if (data.size() == 0) return refuse("暂无VIP套餐");
        return ok(data);
    }

    private Object explain(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject p : store.table("vip_packages")) data.add(pick(p, "title", "price", "unit", "content", "half_year"));
        return ok(data);
    }

    private Object serveInfo(Request r) {
        if (store.table("vip_serve").isEmpty()) return refuse("暂无服务说明");
        return ok(pick(store.table("vip_serve").get(0), "serve_info"));
    }

    /** The user's latest VIP order (renewals or not, as asked) with the status, or null. */
    private JsonObject latest(JsonObject u, String status, boolean renew) {
        JsonObject found = null;
        for (JsonObject o : store.where("vip_orders", "user_id", s(u, "id"))) {
            if (s(o, "status").equals(status) && s(o, "renew").equals(renew ? "1" : "0")) found = o;
        }
        return found;
    }

    /** The order's id and status (a member's with the membership's begin_time and expire_time). */
    private static JsonObject idAndStatus(JsonObject o) {
        JsonObject data = pick(o, "id", "begin_time", "expire_time");
        data.addProperty("status", Store.toInt(s(o, "status")));
        return data;
    }

    private JsonObject newOrder(JsonObject u, JsonObject p, boolean renew) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", s(u, "id"));
        o.addProperty("order_number", "VIP" + OrderArea.seconds() + store.hex(1).toUpperCase());
        o.addProperty("renew", renew ? "1" : "0");
        o.addProperty("status", 1);
        o.addProperty("create_time", OrderArea.seconds());
        usePackage(o, p);
        return o;
    }

    private static void usePackage(JsonObject o, JsonObject p) {
        o.addProperty("package_id", s(p, "id"));
        o.addProperty("title", s(p, "title"));
        o.addProperty("price", s(p, "price"));
        o.addProperty("unit", s(p, "unit"));
    }

    /**
     * Orders the package with a store's invite code (an unpaid order is taken over). A member, even
     * one whose membership has run out, gets the store's new contact and the membership (status 2):
     * the app then opens the VIP service order, which offers the renewal.
     */
    private Object add(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject code = null;
        for (JsonObject c : store.table("vip_codes")) {
            if (s(c, "code").equalsIgnoreCase(r.get("vip_code").trim())) code = c;
        }
        if (code == null) return refuse("邀请码不正确");
        JsonObject p = store.byId("vip_packages", r.get("package_id"));
        if (p == null) return refuse("请选择VIP套餐");
        if (r.get("contact_name").trim().isEmpty()) return refuse("门店/联系人不能为空");
        if (r.get("address").trim().isEmpty()) return refuse("请选择地址");
        JsonObject member = latest(u, "2", false);
        JsonObject o = member != null ? member : latest(u, "1", false);
        if (o == null) o = store.insert("vip_orders", newOrder(u, p, false));
        if (member == null) {
            usePackage(o, p);
            o.addProperty("vip_code", s(code, "code"));
        }
        for (String k : new String[]{"contact_name", "address", "longitude", "latitude", "phone"}) {
            o.addProperty(k, r.get(k).trim());
        }
        if (member != null) return ok("您已开通VIP服务", idAndStatus(member));
        return ok("下单成功，请尽快支付", idAndStatus(o));
    }

    /** A renewal of the member's package (the unpaid renewal when there is one). */
    private Object addRenew(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject member = null;
        for (JsonObject o : store.where("vip_orders", "user_id", s(u, "id"))) {
            if (s(o, "status").equals("2")) member = o;
        }
        if (member == null) return refuse("您还未开通VIP服务");
        JsonObject o = latest(u, "1", true);
        if (o == null) {
            JsonObject p = store.byId("vip_packages", s(member, "package_id"));
            if (p == null) return refuse("该套餐已下架");
            o = newOrder(u, p, true);
            store.insert("vip_orders", o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", s(o, "id"));
        return ok("续费订单已生成", data);
    }

    private Object payPage(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = owned("vip_orders", r.get("id"), u);
        if (o == null) return refuse("订单不存在");
        if (!s(o, "status").equals("1")) return refuse("订单已支付");
        JsonObject data = pick(o, "id", "title", "price", "unit");
        data.addProperty("create_time", Long.parseLong(s(o, "create_time")));
        return ok(data);
    }

    /** The payment request of an unpaid (renewal) order: Alipay's order string (pay_way 1) or WeChat's fields (2). */
    private Object pay(Request r, boolean renew) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = owned("vip_orders", r.get("id"), u);
        if (o == null || !s(o, "renew").equals(renew ? "1" : "0")) return refuse("订单不存在");
        if (!s(o, "status").equals("1")) return refuse("订单已支付");
        JsonObject data = payRequest(r.get("pay_way"), s(o, "order_number"), s(o, "price"), s(o, "title"));
        if (data == null) return refuse("请选择支付方式");
        return ok("获取成功", data);
    }
}
