// Stand-in for the app's backend server (which can't be had): the second-hand order paths on the trade
// host (buying goods, my buys and my sales, order details, paying, cancelling, refunds, reminders,
// confirming receipt, deleting). Each change is seen by both buyer and seller and sends them messages.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TradeOrderArea extends Area {

    // Order status: 1 to pay, 2 paid (refund 1 waiting for receipt, 2 refund asked, 3 refunded), 3 done,
    // -1 closed. pay_way 0 not paid, 1 Alipay, 2 WeChat. The stand-in never confirms a payment itself:
    // the app reports none for goods orders, so only the seed holds paid orders.

    TradeOrderArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        String t = StubServer.TRADE;
        server.on(t, "/api/goods_order/addOrderByUserId", this::add);
        server.on(t, "/api/goods/getBuyGoodsByUserId", r -> list(r, true));
        server.on(t, "/api/goods/getSaleGoodsByUserId", r -> list(r, false));
        server.on(t, "/api/goods_order/getUserOrderDetailById", this::details);
        server.on(t, "/api/goods_order/payUserOrderById", this::pay);
        server.on(t, "/api/goods_order/userCancelOrder", this::cancel);
        server.on(t, "/api/goods_order/userApplyRefund", this::applyRefund);
        server.on(t, "/api/goods_order/userCancelApplyRefund", this::cancelRefund);
        server.on(t, "/api/goods_order/agreeRefund", this::agreeRefund);
        server.on(t, "/api/goods_order/userConfirmOrder", this::confirm);
        server.on(t, "/api/goods_order/reminderSign", this::remindSign);
        server.on(t, "/api/goods_order/reminderRefund", this::remindRefund);
        server.on(t, "/api/goods_order/deleteGoodsOrderById", this::delete);
    }

    private static boolean buyer(JsonObject u, JsonObject o) {
        return s(o, "buyer_id").equals(s(u, "id"));
    }

    private static boolean seller(JsonObject u, JsonObject o) {
        return s(o, "seller_id").equals(s(u, "id"));
    }

    /** Whether the order is the user's (as buyer or seller) and not deleted from their list. */
    private static boolean mine(JsonObject u, JsonObject o) {
        return buyer(u, o) && !s(o, "buyer_deleted").equals("1") || seller(u, o) && !s(o, "seller_deleted").equals("1");
    }

    private static String status(JsonObject o) {
        return s(o, "status");
    }

    private static String refund(JsonObject o) {
        return s(o, "refund");
    }

    /** The user's order named by id, else the user's latest order of the goods named by goods_id; or null. */
    private JsonObject order(JsonObject u, Request r) {
        JsonObject o = store.byId("goods_orders", r.get("id"));
        if (o != null && mine(u, o) && (!r.has("goods_id") || r.get("goods_id").equals(s(o, "goods_id")))) return o;
        o = null;
        for (JsonObject x : store.where("goods_orders", "goods_id", r.get("goods_id"))) {
            if (mine(u, x)) o = x;
        }
        return o;
    }

    /** [refusal] or [null, user, order] for the user's order. */
    private Object[] find(Request r) {
        JsonObject u = user(r);
        if (u == null) return new Object[]{expired()};
        JsonObject o = order(u, r);
        if (o == null) return new Object[]{refuse("订单不存在")};
        return new Object[]{null, u, o};
    }

    private void tell(JsonObject o, boolean toBuyer, String title) {
        TradeMessageArea.send(store, s(o, toBuyer ? "buyer_id" : "seller_id"), TradeMessageArea.TRADE,
                toBuyer ? TradeMessageArea.BUY : TradeMessageArea.SELL, title);
    }

    /** The goods goes back on sale (the order was closed or refunded). */
    private void release(JsonObject o) {
        JsonObject g = store.byId("goods", s(o, "gid"));
        if (g != null && s(g, "purchase_id").equals(s(o, "buyer_id"))) {
            g.addProperty("status", 1);
            g.addProperty("purchase_id", 0);
        }
    }

    private static void shipTo(JsonObject o, JsonObject address) {
        o.addProperty("address_id", Store.toInt(s(address, "id")));
        o.addProperty("buyer_name", s(address, "name"));
        o.addProperty("buyer_phone", s(address, "phone"));
    }

    /** The buyer takes the goods: an order to pay, sent to the default address. */
    private Object add(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject g = store.byId("goods", r.get("id"));
        if (g == null) g = store.first("goods", "goods_id", r.get("goods_id"));
        if (g == null) return refuse("宝贝不存在或已下架");
        if (s(g, "uid").equals(s(u, "id"))) return refuse("不能购买自己发布的宝贝");
        if (!s(g, "status").equals("1")) return refuse(s(g, "status").equals("2") ? "该宝贝已被拍下" : "宝贝不存在或已下架");
        JsonObject address = AddressArea.defaultAddress(store, u);
        if (address == null) return refuse("购买前请添加地址");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", number());
        o.addProperty("gid", s(g, "id"));
        o.addProperty("goods_id", s(g, "goods_id"));
        o.addProperty("buyer_id", s(u, "id"));
        o.addProperty("seller_id", s(g, "uid"));
        o.addProperty("title", s(g, "title"));
        o.addProperty("thumbnail", s(g, "thumbnail"));
        o.addProperty("description", s(g, "description"));
        o.addProperty("total_price", s(g, "cost_price"));
        o.addProperty("status", 1);
        o.addProperty("refund", 1);
        o.addProperty("pay_way", 0);
        shipTo(o, address);
        o.addProperty("create_time", OrderArea.seconds());
        store.insert("goods_orders", o);
        g.addProperty("status", 2);
        g.addProperty("purchase_id", Store.toInt(s(u, "id")));
        tell(o, false, "您的宝贝「" + s(g, "title") + "」已被拍下，等待买家付款");
        tell(o, true, "您已拍下「" + s(g, "title") + "」，请在30分钟内完成付款");
        return ok("拍下成功，请尽快付款", null);
    }

    /** The other side of the order (the seller for the buyer, the buyer for the seller). */
    private JsonObject other(JsonObject u, JsonObject o) {
        return store.byId("users", s(o, buyer(u, o) ? "seller_id" : "buyer_id"));
    }

    private JsonObject row(JsonObject u, JsonObject o) {
        JsonObject j = pick(o, "id", "gid", "goods_id", "title", "thumbnail", "total_price", "buyer_phone");
        j.addProperty("status", Store.toInt(status(o)));
        j.addProperty("refund", Store.toInt(refund(o)));
        JsonObject other = other(u, o);
        j.addProperty("cover", TradeGoodsArea.avatar(other));
        j.addProperty("name", TradeGoodsArea.name(other));
        j.addProperty("phone", s(other, "phone"));
        return j;
    }

    /** My buys or my sales, newest first. */
    private Object list(Request r, boolean buys) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.table("goods_orders")) {
            if (buys ? buyer(u, o) && !s(o, "buyer_deleted").equals("1")
                    : seller(u, o) && !s(o, "seller_deleted").equals("1")) {
                rows.add(o);
            }
        }
        Collections.reverse(rows);
        return paged(rows, r, buys ? "您还没有买到宝贝" : "您还没有卖出宝贝", o -> row(u, o));
    }

    private Object details(Request r) {
        Object[] f = find(r);
        if (f[0] != null) return f[0];
        JsonObject u = (JsonObject) f[1];
        JsonObject o = (JsonObject) f[2];
        JsonObject j = row(u, o);
        j.remove("gid");
        j.addProperty("order_id", s(o, "order_id"));
        j.addProperty("description", s(o, "description"));
        j.addProperty("buyer_name", s(o, "buyer_name"));
        j.addProperty("address_id", Store.toInt(s(o, "address_id")));
        j.addProperty("pay_way", Store.toInt(s(o, "pay_way")));
        j.addProperty("create_time", Long.parseLong(s(o, "create_time")));
        return ok(j);
    }

    /** The payment request for the order (Alipay's order string, or WeChat's fields), to the address chosen. */
    private Object pay(Request r) {
        Object[] f = find(r);
        if (f[0] != null) return f[0];
        JsonObject u = (JsonObject) f[1];
        JsonObject o = (JsonObject) f[2];
        if (!buyer(u, o)) return refuse("订单不存在");
        if (status(o).equals("-1")) return refuse("订单已关闭");
        if (!status(o).equals("1")) return refuse("订单已支付");
        JsonObject address = owned("addresses", r.get("address_id"), u);
        if (address == null) return refuse("请选择收货人");
        JsonObject data = payRequest(r.get("pay_way"), s(o, "order_id"), s(o, "total_price"), s(o, "title"));
        if (data == null) return refuse("请选择支付方式");
        shipTo(o, address);
        return ok("获取成功", data);
    }

    /** Buyer or seller closes an order not yet paid; the goods goes back on sale. */
    private Object cancel(Request r) {
        Object[] f = find(r);
        if (f[0] != null) return f[0];
        JsonObject u = (JsonObject) f[1];
        JsonObject o = (JsonObject) f[2];
        if (!status(o).equals("1")) return refuse(status(o).equals("-1") ? "订单已关闭" : "买家已付款，不能取消订单");
        o.addProperty("status", -1);
        o.addProperty("cancel_time", OrderArea.seconds());
        release(o);
        boolean byBuyer = buyer(u, o);
        tell(o, !byBuyer, (byBuyer ? "买家" : "卖家") + "取消了「" + s(o, "title") + "」的订单");
        return ok("订单已取消", null);
    }

    /** [refusal] or [null, order] for the buyer's (or seller's) paid order in the refund state given. */
    private Object[] paid(Request r, boolean asBuyer, String refund) {
        Object[] f = find(r);
        if (f[0] != null) return f;
        JsonObject u = (JsonObject) f[1];
        JsonObject o = (JsonObject) f[2];
        if (asBuyer ? !buyer(u, o) : !seller(u, o)) return new Object[]{refuse("订单不存在")};
        if (!status(o).equals("2") || !refund(o).equals(refund)) return new Object[]{refuse("订单当前状态不能进行此操作")};
        return new Object[]{null, o};
    }

    private Object applyRefund(Request r) {
        Object[] p = paid(r, true, "1");
        if (p[0] != null) return p[0];
        JsonObject o = (JsonObject) p[1];
        o.addProperty("refund", 2);
        o.addProperty("refund_time", OrderArea.seconds());
        tell(o, false, "买家申请了「" + s(o, "title") + "」的退款，请尽快处理");
        return ok("申请成功，等待卖家处理", null);
    }

    private Object cancelRefund(Request r) {
        Object[] p = paid(r, true, "2");
        if (p[0] != null) return p[0];
        JsonObject o = (JsonObject) p[1];
        o.addProperty("refund", 1);
        tell(o, false, "买家撤销了「" + s(o, "title") + "」的退款申请");
        return ok("已撤销退款申请", null);
    }

    /** The seller agrees: the money goes back to the buyer and the goods back on sale. */
    private Object agreeRefund(Request r) {
        Object[] p = paid(r, false, "2");
        if (p[0] != null) return p[0];
        JsonObject o = (JsonObject) p[1];
        o.addProperty("refund", 3);
        o.addProperty("refunded_time", OrderArea.seconds());
        release(o);
        tell(o, true, "卖家已同意「" + s(o, "title") + "」的退款，￥" + s(o, "total_price") + "将原路退回");
        return ok("已同意退款", null);
    }

    /** The buyer signs for the goods: the order is done and the money goes to the seller's balance. */
    private Object confirm(Request r) {
        Object[] p = paid(r, true, "1");
        if (p[0] != null) return p[0];
        JsonObject o = (JsonObject) p[1];
        o.addProperty("status", 3);
        o.addProperty("finish_time", OrderArea.seconds());
        JsonObject seller = store.byId("users", s(o, "seller_id"));
        double amount = Store.toDouble(s(o, "total_price"));
        if (seller != null) {
            seller.addProperty("balance", money(Store.toDouble(s(seller, "balance")) + amount));
            seller.addProperty("income", money(Store.toDouble(s(seller, "income")) + amount));
            JsonObject t = new JsonObject();
            t.addProperty("user_id", s(seller, "id"));
            t.addProperty("type", "9");
            t.addProperty("money", money(amount));
            t.addProperty("create_time", OrderArea.seconds());
            store.insert("transfers", t);
        }
        tell(o, false, "买家已确认收货「" + s(o, "title") + "」，货款￥" + money(amount) + "已转入您的余额");
        return ok("确认签收成功", null);
    }

    private Object remindSign(Request r) {
        Object[] p = paid(r, false, "1");
        if (p[0] != null) return p[0];
        JsonObject o = (JsonObject) p[1];
        tell(o, true, "卖家提醒您尽快签收「" + s(o, "title") + "」");
        return ok("已提醒买家签收", null);
    }

    private Object remindRefund(Request r) {
        Object[] p = paid(r, true, "2");
        if (p[0] != null) return p[0];
        JsonObject o = (JsonObject) p[1];
        tell(o, false, "买家提醒您尽快处理「" + s(o, "title") + "」的退款");
        return ok("已提醒卖家退款", null);
    }

    /** Removes a finished order (closed, done or refunded) from the user's own list. */
    private Object delete(Request r) {
        Object[] f = find(r);
        if (f[0] != null) return f[0];
        JsonObject u = (JsonObject) f[1];
        JsonObject o = (JsonObject) f[2];
        boolean finished = status(o).equals("-1") || status(o).equals("3") || refund(o).equals("3");
        if (!finished) return refuse("订单进行中，不能删除");
        o.addProperty(buyer(u, o) ? "buyer_deleted" : "seller_deleted", "1");
        return ok("删除成功", null);
    }
}
