// Stand-in for the app's backend server (which can't be had): the order paths on the api host
// (placing, listing, details, tracking, time/phone changes, cancel, delete, pay, VIP orders, the
// bill, a master's cancel request and order hand-over, comments, complaints and feedback).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class OrderArea extends Area {

    // order_state: 1 waiting for a master, 2 taken, 3 in service, 4 to pay, 5 to evaluate, 6 done, -1 cancelled.
    // VIP orders (exclusive 1): 1 waiting, 2 taken, 3 bill to pay, 4 paid, 6 done, -1 cancelled.

    OrderArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        String a = StubServer.API;
        server.on(a, "/Api/Order/add", this::add);
        server.on(a, "/Api/Order/submit", this::submit);
        server.on(a, "/Api/Order/vipAdd", this::vipAdd);
        server.on(a, "/Api/Order/getIngList", r -> list(r, false));
        server.on(a, "/Api/Order/getFinishList", r -> list(r, true));
        server.on(a, "/Api/Order/getInfo", this::info);
        server.on(a, "/Api/Order/getTrackInfo", this::track);
        server.on(a, "/Api/Order/getNearShop", this::nearShop);
        server.on(a, "/Api/Order/callShop", this::callShop);
        server.on(a, "/Api/Order/alterCall", this::alterCall);
        server.on(a, "/Api/Order/alterServiceTime", this::alterServiceTime);
        server.on(a, "/Api/Order/cancel", this::cancel);
        server.on(a, "/Api/Order/del", this::del);
        server.on(a, "/Api/Order/aliPay", this::aliPay);
        server.on(a, "/Api/Order/wxPay", this::wxPay);
        server.on(a, "/Api/Order/alipaySuccess", this::paid);
        server.on(a, "/Api/Order/notPay", this::notPay);
        server.on(a, "/Api/Order/fulfilService", this::fulfil);
        server.on(a, "/Api/Order/getBulletinList", this::bulletins);
        server.on(a, "/Api/Listing/getInfo", this::listing);
        server.on(a, "/Api/Call/getInfo", this::callInfo);
        server.on(a, "/Api/Chargeback/getNewInfo", this::chargebackInfo);
        server.on(a, "/Api/Chargeback/review", this::chargebackReview);
        server.on(a, "/Api/Chargeback/cancel", this::chargebackCancel);
        server.on(a, "/Api/PendOrder/getInfo", this::pendInfo);
        server.on(a, "/Api/PendOrder/review", this::pendReview);
        server.on(a, "/Api/Comment/add", this::commentAdd);
        server.on(a, "/Api/Comment/edit", this::commentEdit);
        server.on(a, "/Api/Comment/getInfo", this::commentInfo);
        server.on(a, "/Api/Comment/serviceGetList", this::comments);
        server.on(a, "/Api/Complain/add", this::complain);
        server.on(a, "/Api/Feedback/add", this::feedback);
    }

    static String seconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A time the app sends ("2024-05-01 14:30", or seconds) as the seconds the screens read; "0" if none. */
    static String toSeconds(String time) {
        time = time.trim();
        if (time.matches("\\d+")) return time;
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return String.valueOf(new SimpleDateFormat(format).parse(time).getTime() / 1000);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return "0";
    }

    /** The user's order with the id (not deleted), or null. */
    private JsonObject order(JsonObject u, String id) {
        JsonObject o = owned("orders", id, u);
        return o == null || "1".equals(s(o, "deleted")) ? null : o;
    }

    private static String state(JsonObject o) {
        return s(o, "order_state");
    }

    private static boolean vip(JsonObject o) {
        return "1".equals(s(o, "exclusive"));
    }

    /** The order as the screens read it: its fields with its service, class and master. */
    JsonObject orderJson(JsonObject o) {
        JsonObject j = o.deepCopy();
        j.remove("deleted");
        JsonObject service = store.byId("services", s(o, "service_id"));
        JsonObject cls = store.byId("classes", s(o, "class_id"));
        JsonObject sv = service != null ? pick(service, "id", "title", "cover", "price")
                : pick(cls, "title", "cover");
        if (service == null && !s(o, "title").isEmpty()) sv.addProperty("title", s(o, "title"));
        if (!sv.has("cover")) sv.addProperty("cover", "");
        if (!sv.has("title")) sv.addProperty("title", "");
        j.add("service", sv);
        if (cls != null) j.add("class_info", pick(cls, "id", "title"));
        JsonObject shop = store.byId("shops", s(o, "shop_id"));
        if (shop != null) {
            j.add("shop", pick(shop, "id", "true_name", "nick", "phone", "cover", "latitude", "longitude", "score"));
        }
        return j;
    }

    /** Keeps the pictures sent as "cover" in the folder; their names, comma-separated ("" when none). */
    private String savePictures(Request r, String folder) {
        List<String> names = new ArrayList<>();
        for (Request.Part p : r.files("cover")) names.add(store.saveUpload(p, folder));
        return String.join(",", names);
    }

    private JsonObject newOrder(JsonObject u, Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", s(u, "id"));
        o.addProperty("order_number", number());
        o.addProperty("address_id", r.get("address_id"));
        o.addProperty("contact_name", r.get("contact_name"));
        o.addProperty("phone", r.get("phone"));
        o.addProperty("address", r.get("address"));
        o.addProperty("longitude", r.get("longitude"));
        o.addProperty("latitude", r.get("latitude"));
        o.addProperty("service_time", toSeconds(r.get("service_time")));
        o.addProperty("remark", r.get("remark"));
        String pictures = savePictures(r, "order");
        if (!pictures.isEmpty()) o.addProperty("picture", pictures);
        o.addProperty("shop_id", "0");
        o.addProperty("order_state", "1");
        o.addProperty("advance", "0");
        o.addProperty("exclusive", "0");
        o.addProperty("fitting", "0");
        o.addProperty("odds", "0");
        o.addProperty("price", "0.00");
        o.addProperty("extra_price", "0.00");
        o.addProperty("tel_x", "");
        o.addProperty("create_time", seconds());
        return o;
    }

    /**
     * Refusal for a new order, or null when the user may order. Code 3024: the same service (or,
     * for a quick order, class) is already ordered and still waiting for a master.
     */
    private JsonObject orderCheck(JsonObject u, Request r, String serviceId, String classId) {
        if (r.get("address").isEmpty() || r.get("contact_name").isEmpty() || r.get("phone").isEmpty()) {
            return refuse("请选择服务地址");
        }
        for (JsonObject o : store.where("orders", "user_id", s(u, "id"))) {
            if ("1".equals(s(o, "deleted")) || vip(o) || !state(o).equals("1")) continue;
            boolean same = serviceId.equals("0") ? s(o, "service_id").equals("0") && s(o, "class_id").equals(classId)
                    : s(o, "service_id").equals(serviceId);
            if (same) return answer(3024, "您已有相同服务的订单正在等待师傅接单", null);
        }
        return null;
    }

    /** Notifies the masters of the class: the count shown as "已通知N位师傅". */
    private int waitShops(String classId) {
        int n = 0;
        for (JsonObject shop : store.table("shops")) {
            if (Arrays.asList(s(shop, "class_ids").split(",")).contains(classId)) n++;
        }
        return Math.max(n, 1);
    }

    /** An order for the promotion's class or service takes one of its places (odds 1: at the promotion price). */
    private void takePromotion(JsonObject o) {
        for (JsonObject a : store.table("actives")) {
            boolean match = s(a, "service_id").equals(s(o, "service_id")) || s(a, "class_id").equals(s(o, "class_id"));
            int quota = Store.toInt(s(a, "quota"));
            if (match && "1".equals(s(a, "switch")) && quota > 0) {
                a.addProperty("quota", quota - 1);
                o.addProperty("odds", "1");
                return;
            }
        }
    }

    /** Quick order from the home tab: a service class and a title. */
    private Object add(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject cls = store.byId("classes", r.get("class_id"));
        if (cls == null || "0".equals(s(cls, "pid"))) return refuse("请选择服务类别");
        JsonObject refusal = orderCheck(u, r, "0", s(cls, "id"));
        if (refusal != null) return refusal;
        JsonObject o = newOrder(u, r);
        o.addProperty("class_id", s(cls, "id"));
        o.addProperty("service_id", "0");
        o.addProperty("title", r.has("title") ? r.get("title") : s(cls, "title"));
        o.addProperty("wait_shops", String.valueOf(waitShops(s(cls, "id"))));
        takePromotion(o);
        store.insert("orders", o);
        return ok("下单成功", new JsonPrimitive(s(o, "id")));
    }

    /** Order from a service's page, to all its masters or (shop_id) to one. */
    private Object submit(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject service = store.byId("services", r.get("service_id"));
        if (service == null) return refuse("服务项不存在");
        JsonObject refusal = orderCheck(u, r, s(service, "id"), s(service, "class_id"));
        if (refusal != null) return refusal;
        JsonObject o = newOrder(u, r);
        o.addProperty("class_id", s(service, "class_id"));
        o.addProperty("service_id", s(service, "id"));
        o.addProperty("title", s(service, "title"));
        o.addProperty("price", s(service, "price"));
        String shopId = r.get("shop_id");
        if (!shopId.isEmpty() && !shopId.equals("0") && store.byId("shops", shopId) != null) {
            o.addProperty("shop_id", shopId);
            o.addProperty("wait_shops", "1");
        } else {
            o.addProperty("wait_shops", String.valueOf(waitShops(s(service, "class_id"))));
        }
        takePromotion(o);
        store.insert("orders", o);
        service.addProperty("order_number", Store.toInt(s(service, "order_number")) + 1);
        return ok("下单成功", new JsonPrimitive(s(o, "id")));
    }

    /** A VIP member's order for their store (store_id: the paid VIP order), served by the store's master. */
    private Object vipAdd(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject vip = owned("vip_orders", r.get("store_id"), u);
        if (vip == null || !s(vip, "status").equals("2")) return refuse("您还未开通VIP服务");
        if (Store.toDouble(s(vip, "expire_time")) <= Store.toDouble(seconds())) return refuse("您的VIP服务已到期，请续费");
        if (r.get("service_time").isEmpty()) return refuse("请选择服务时间");
        JsonObject address = owned("addresses", r.get("address_id"), u);
        if (address == null) return refuse("请选择服务地址");
        JsonObject shop = store.table("shops").isEmpty() ? null : store.table("shops").get(0);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", s(u, "id"));
        o.addProperty("order_number", "VIP" + seconds() + store.hex(1).toUpperCase());
        o.addProperty("store_id", r.get("store_id"));
        o.addProperty("address_id", s(address, "id"));
        o.addProperty("contact_name", s(vip, "contact_name"));
        o.addProperty("phone", s(address, "phone"));
        o.addProperty("address", s(address, "address") + s(address, "detail_address"));
        o.addProperty("longitude", s(address, "longitude"));
        o.addProperty("latitude", s(address, "latitude"));
        o.addProperty("service_time", toSeconds(r.get("service_time")));
        o.addProperty("remark", "");
        o.addProperty("class_id", "0");
        o.addProperty("service_id", "0");
        o.addProperty("title", "VIP专属服务");
        o.addProperty("shop_id", shop == null ? "0" : s(shop, "id"));
        o.addProperty("order_state", "1");
        o.addProperty("advance", "0");
        o.addProperty("exclusive", "1");
        o.addProperty("fitting", r.get("fitting").equals("1") ? "1" : "0");
        o.addProperty("odds", "0");
        o.addProperty("price", "0.00");
        o.addProperty("extra_price", "0.00");
        o.addProperty("tel_x", "");
        o.addProperty("wait_shops", "1");
        o.addProperty("create_time", seconds());
        store.insert("orders", o);
        return ok("下单成功", null);
    }

    /** The order tab (under way: states 1 to 5) or my orders (finished: 6 and cancelled), newest first. */
    private Object list(Request r, boolean finished) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.where("orders", "user_id", s(u, "id"))) {
            if ("1".equals(s(o, "deleted"))) continue;
            boolean done = state(o).equals("6") || state(o).equals("-1");
            if (done == finished) rows.add(o);
        }
        Collections.reverse(rows);
        return paged(rows, r, "暂无订单", this::orderJson);
    }

    private Object info(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("id"));
        if (o == null) return refuse("订单不存在");
        return ok(orderJson(o));
    }

    private Object track(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("id"));
        if (o == null) return refuse("订单不存在");
        String[][] steps = {
                {"create_time", "订单已创建"}, {"receive_time", "师傅已接单"}, {"visit_time", "师傅已上门"},
                {"serviced_time", "服务已完成"}, {"pay_time", "订单已支付"}, {"comment_time", "订单已评价"},
                {"cancel_time", "订单已取消"}};
        JsonArray data = new JsonArray();
        for (String[] step : steps) {
            String t = s(o, step[0]);
            if (t.isEmpty() || t.equals("0")) continue;
            JsonObject e = new JsonObject();
            e.addProperty("order_state", step[1]);
            e.addProperty("order_time", t);
            data.add(e);
        }
        return ok(data);
    }

    private static double distance(String lat1, String lng1, String lat2, String lng2) {
        double dy = Store.toDouble(lat1) - Store.toDouble(lat2);
        double dx = Store.toDouble(lng1) - Store.toDouble(lng2);
        return dx * dx + dy * dy;
    }

    /** The masters of the class, nearest to the address first. */
    private Object nearShop(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject address = owned("addresses", r.get("address_id"), u);
        if (address == null) return refuse("请先选择服务地址");
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject shop : store.table("shops")) {
            if (r.get("class_id").isEmpty()
                    || Arrays.asList(s(shop, "class_ids").split(",")).contains(r.get("class_id"))) {
                shops.add(shop);
            }
        }
        if (shops.isEmpty()) return refuse("附近暂无可服务的师傅");
        shops.sort((x, y) -> Double.compare(
                distance(s(x, "latitude"), s(x, "longitude"), s(address, "latitude"), s(address, "longitude")),
                distance(s(y, "latitude"), s(y, "longitude"), s(address, "latitude"), s(address, "longitude"))));
        JsonArray data = new JsonArray();
        for (JsonObject shop : shops) data.add(pick(shop, "id", "true_name", "nick", "cover", "score", "labels", "services"));
        return ok(data);
    }

    private Object callShop(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        JsonObject shop = store.byId("shops", s(o, "shop_id"));
        if (shop == null) return refuse("订单暂无师傅接单");
        JsonObject data = new JsonObject();
        data.addProperty("tel_x", s(o, "tel_x").isEmpty() ? s(shop, "phone") : s(o, "tel_x"));
        return ok("正在为您接通师傅", data);
    }

    /** The user calls from another number: the order keeps that number. */
    private Object alterCall(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        if (!r.get("phone").matches("1\\d{10}")) return refuse("手机号格式不正确");
        o.addProperty("phone", r.get("phone"));
        JsonObject shop = store.byId("shops", s(o, "shop_id"));
        JsonObject data = new JsonObject();
        data.addProperty("tel_x", shop == null ? "" : s(shop, "phone"));
        return ok("联系电话已修改", data);
    }

    private Object alterServiceTime(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        if (!state(o).equals("1") && !state(o).equals("2")) return refuse("订单当前状态不能修改预约时间");
        String time = toSeconds(r.get("service_time"));
        if (time.equals("0")) return refuse("请选择预约时间");
        o.addProperty("service_time", time);
        return ok("预约时间已修改", null);
    }

    /** Cancels an order no master has taken yet. */
    private Object cancel(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("id"));
        if (o == null) return refuse("订单不存在");
        if (!state(o).equals("1")) return refuse("师傅已接单，订单不能直接取消");
        o.addProperty("order_state", "-1");
        o.addProperty("cancel_time", seconds());
        return ok("订单已取消", null);
    }

    private Object del(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("id"));
        if (o == null) return refuse("订单不存在");
        if (!state(o).equals("-1") && !state(o).equals("6")) return refuse("只能删除已完成或已取消的订单");
        o.addProperty("deleted", "1");
        return ok("订单已删除", null);
    }

    /** What the pay screen shows as due: the order's price, or for a VIP order the bill of its listing. */
    private String dueAmount(JsonObject o) {
        JsonObject l = vip(o) ? store.first("listings", "order_id", s(o, "id")) : null;
        return money(Store.toDouble(s(l != null ? l : o, "price")));
    }

    /** The order waiting for payment and what it costs with the coupon chosen (null amount: refused). */
    private Object[] payment(Request r) {
        JsonObject u = user(r);
        if (u == null) return new Object[]{expired()};
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return new Object[]{refuse("订单不存在")};
        boolean due = vip(o) ? state(o).equals("3") : state(o).equals("4");
        if (!due) return new Object[]{refuse("该订单无需支付")};
        double amount = Store.toDouble(dueAmount(o));
        String couponId = r.get("user_coupon_id");
        if (!couponId.isEmpty() && !couponId.equals("0")) {
            JsonObject uc = store.byId("user_coupons", couponId);
            JsonObject c = uc == null ? null : store.byId("coupons", s(uc, "coupon_id"));
            if (uc == null || c == null || !s(uc, "user_id").equals(s(u, "id"))
                    || !MineArea.usable(uc, c, s(o, "class_id"), amount)) {
                return new Object[]{refuse("优惠券不可用")};
            }
            amount = Math.max(0.01, amount - Store.toDouble(s(c, "amount")));
        }
        o.addProperty("pay_coupon_id", couponId);
        o.addProperty("pay_amount", money(amount));
        return new Object[]{null, o};
    }

    private Object aliPay(Request r) {
        Object[] p = payment(r);
        if (p[0] != null) return p[0];
        JsonObject o = (JsonObject) p[1];
        return ok("获取成功", new JsonPrimitive(alipayOrder(s(o, "order_number"), s(o, "pay_amount"), s(o, "title"))));
    }

    private Object wxPay(Request r) {
        Object[] p = payment(r);
        if (p[0] != null) return p[0];
        return ok("获取成功", wxPayRequest());
    }

    /** The payment went through: the order moves on and the coupon is used. */
    private Object paid(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        boolean due = vip(o) ? state(o).equals("3") : state(o).equals("4");
        if (!due) return refuse("订单已支付");
        String amount = s(o, "pay_amount").isEmpty() ? dueAmount(o) : s(o, "pay_amount");
        o.addProperty("pay_price", amount);
        o.addProperty("pay_time", seconds());
        o.addProperty("order_state", vip(o) ? "4" : "5");
        JsonObject uc = store.byId("user_coupons", s(o, "pay_coupon_id"));
        if (uc != null) uc.addProperty("status", "2");
        o.addProperty("coupon_id", s(o, "pay_coupon_id"));
        return ok("支付成功", null);
    }

    /** A VIP order's bill is declined: the customer buys the parts, the master just serves. */
    private Object notPay(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        if (!vip(o) || !state(o).equals("3")) return refuse("该订单无需支付");
        o.addProperty("fitting", "1");
        o.addProperty("order_state", "4");
        return ok("已选择自行购买配件", null);
    }

    /** The user confirms a VIP order's service is done. */
    private Object fulfil(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        if (!vip(o) || !state(o).equals("4")) return refuse("订单当前状态不能完成服务");
        o.addProperty("order_state", "6");
        o.addProperty("serviced_time", seconds());
        return ok("服务已完成", null);
    }

    private Object bulletins(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject b : store.table("bulletins")) data.add(b.deepCopy());
        return ok(data);
    }

    /** The bill the master made for the order. */
    private Object listing(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        JsonObject l = store.first("listings", "order_id", s(o, "id"));
        if (l == null) return refuse("师傅暂未提交清单");
        JsonObject data = l.deepCopy();
        data.addProperty("service_id", s(o, "service_id"));
        data.addProperty("create_time", s(o, "create_time"));
        data.add("order", pick(o, "id", "price", "odds", "order_number"));
        return ok(data);
    }

    private Object callInfo(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        JsonObject shop = o == null ? null : store.byId("shops", s(o, "shop_id"));
        if (shop == null) return refuse("订单暂无师傅接单");
        return ok(pick(shop, "phone", "true_name"));
    }

    /** A master's latest request to give up the order (for the user to agree to or refuse). */
    private JsonObject openChargeback(String orderId) {
        for (JsonObject c : store.where("chargebacks", "order_id", orderId)) {
            if (s(c, "review_state").equals("0")) return c;
        }
        return null;
    }

    private Object chargebackInfo(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        JsonObject c = openChargeback(s(o, "id"));
        if (c == null) return refuse("暂无退单申请");
        JsonObject data = c.deepCopy();
        data.addProperty("order_number", s(o, "order_number"));
        return ok(data);
    }

    /** The user agrees (1: the order goes back to waiting for a master) or refuses (-1). */
    private Object chargebackReview(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        JsonObject c = openChargeback(s(o, "id"));
        if (c == null) return refuse("该退单申请已处理");
        String review = r.get("review_state");
        if (!review.equals("1") && !review.equals("-1")) return refuse("审核状态错误");
        c.addProperty("review_state", review);
        c.addProperty("review_time", seconds());
        if (review.equals("1")) {
            o.addProperty("order_state", "1");
            o.addProperty("shop_id", "0");
            o.addProperty("advance", "0");
            o.remove("receive_time");
            return ok("您已同意师傅退单，订单将重新派单", null);
        }
        return ok("您已拒绝师傅退单", null);
    }

    /** The user cancels an order a master has taken (before the service starts). */
    private Object chargebackCancel(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        if (state(o).equals("1")) return refuse("订单尚未被接单，请直接取消");
        if (!state(o).equals("2")) return refuse("订单已在服务中，不能取消");
        JsonObject c = new JsonObject();
        c.addProperty("order_id", s(o, "id"));
        c.addProperty("from", "user");
        c.addProperty("content", "用户取消订单");
        c.addProperty("review_state", "1");
        c.addProperty("create_time", seconds());
        store.insert("chargebacks", c);
        o.addProperty("order_state", "-1");
        o.addProperty("cancel_time", seconds());
        return ok("订单已取消", null);
    }

    private JsonObject openPend(String orderId) {
        for (JsonObject p : store.where("pend_orders", "order_id", orderId)) {
            if (s(p, "review_state").equals("0")) return p;
        }
        return null;
    }

    /** A master's request to hand the order over to another master. */
    private Object pendInfo(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        JsonObject p = openPend(s(o, "id"));
        if (p == null) return refuse("暂无挂单申请");
        JsonObject data = p.deepCopy();
        data.addProperty("order_number", s(o, "order_number"));
        return ok(data);
    }

    private Object pendReview(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        JsonObject p = openPend(s(o, "id"));
        if (p == null) return refuse("该挂单申请已处理");
        String review = r.get("review_state");
        if (!review.equals("1") && !review.equals("-1")) return refuse("审核状态错误");
        p.addProperty("review_state", review);
        if (review.equals("1")) {
            o.addProperty("shop_id", s(p, "to_shop_id"));
            return ok("您已同意转单", null);
        }
        return ok("您已拒绝转单", null);
    }

    // ---- comments

    private String labelTitles(String ids) {
        List<String> titles = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject l = store.byId("labels", id.trim());
            if (l != null) titles.add(s(l, "title"));
        }
        return String.join(",", titles);
    }

    private void rescore(String serviceId) {
        JsonObject service = store.byId("services", serviceId);
        if (service == null) return;
        List<JsonObject> list = store.where("comments", "service_id", serviceId);
        if (list.isEmpty()) return;
        double sum = 0;
        for (JsonObject c : list) sum += Store.toDouble(s(c, "level"));
        service.addProperty("score", money(sum / list.size()));
    }

    private Object commentFields(JsonObject c, Request r) {
        String level = r.get("level");
        if (!level.equals("1") && !level.equals("3") && !level.equals("5")) return refuse("请选择评价等级");
        if (r.get("content").trim().isEmpty()) return refuse("请输入评价内容");
        c.addProperty("level", level);
        c.addProperty("content", r.get("content"));
        c.addProperty("labels", r.get("labels"));
        c.addProperty("label_info", labelTitles(r.get("labels")));
        c.addProperty("anonym", r.get("anonym").equals("1") ? "1" : "0");
        String pictures = savePictures(r, "comment");
        if (!pictures.isEmpty()) c.addProperty("cover", pictures);
        return null;
    }

    private Object commentAdd(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        if (o == null) return refuse("订单不存在");
        if (!state(o).equals("5")) return refuse("该订单当前不能评价");
        JsonObject c = new JsonObject();
        c.addProperty("order_id", s(o, "id"));
        c.addProperty("service_id", s(o, "service_id"));
        c.addProperty("user_id", s(u, "id"));
        c.addProperty("cover", "");
        Object refusal = commentFields(c, r);
        if (refusal != null) return refusal;
        c.addProperty("create_time", seconds());
        store.insert("comments", c);
        o.addProperty("order_state", "6");
        o.addProperty("comment_time", seconds());
        rescore(s(o, "service_id"));
        return ok("评价成功", null);
    }

    private Object commentEdit(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        JsonObject c = o == null ? null : store.first("comments", "order_id", s(o, "id"));
        if (c == null) return refuse("评价不存在");
        Object refusal = commentFields(c, r);
        if (refusal != null) return refusal;
        rescore(s(o, "service_id"));
        return ok("修改评价成功", null);
    }

    private Object commentInfo(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject o = order(u, r.get("order_id"));
        JsonObject c = o == null ? null : store.first("comments", "order_id", s(o, "id"));
        if (c == null) return refuse("评价不存在");
        return ok(pick(c, "id", "order_id", "level", "content", "labels", "label_info", "anonym", "cover", "create_time"));
    }

    /** A service's comments, newest first, with the writer (hidden when anonymous). */
    private Object comments(Request r) {
        List<JsonObject> rows = new ArrayList<>(store.where("comments", "service_id", r.get("service_id")));
        Collections.reverse(rows);
        return paged(rows, r, "暂无评价", this::commentRow);
    }

    private JsonObject commentRow(JsonObject c) {
        JsonObject j = pick(c, "id", "level", "content", "label_info", "cover", "create_time");
        JsonObject writer = store.byId("users", s(c, "user_id"));
        JsonObject w = new JsonObject();
        boolean anonym = s(c, "anonym").equals("1") || writer == null;
        w.addProperty("nick", anonym ? "匿名用户" : s(writer, "nick"));
        w.addProperty("cover", anonym ? "" : s(writer, "cover"));
        j.add("user", w);
        return j;
    }

    // ---- complaints and feedback

    private Object complain(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        if (r.get("type").isEmpty()) return refuse("请选择投诉类型");
        if (r.get("content").trim().isEmpty()) return refuse("请填写投诉内容");
        JsonObject c = new JsonObject();
        for (String k : new String[]{"type", "order_id", "content", "contact_name", "phone"}) c.addProperty(k, r.get(k));
        c.addProperty("user_id", s(u, "id"));
        c.addProperty("cover", savePictures(r, "complain"));
        c.addProperty("create_time", seconds());
        store.insert("complains", c);
        return ok("投诉已提交，我们会尽快处理", null);
    }

    private Object feedback(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        if (r.get("content").trim().isEmpty()) return refuse("请填写反馈内容");
        JsonObject f = new JsonObject();
        for (String k : new String[]{"type_id", "type", "content", "contact"}) f.addProperty(k, r.get(k));
        f.addProperty("user_id", s(u, "id"));
        f.addProperty("cover", savePictures(r, "feedback"));
        f.addProperty("create_time", seconds());
        store.insert("feedbacks", f);
        return ok("感谢您的反馈", null);
    }
}
