// Stand-in for the app's backend server (which can't be had): invoices on the api host (orders that
// can be invoiced, issuing one for chosen orders, the history, details, reopening, the title last used).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class InvoiceArea extends Area {

    // issue_state: -1 refused, 0 applied for, 1 issued, 2 asked to send again. type 1: home services.

    InvoiceArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        String a = StubServer.API;
        server.on(a, "/Api/Order/getInvoiceList", this::invoiceable);
        server.on(a, "/Api/Order/getInvoicedList", this::ordersOf);
        server.on(a, "/Api/Invoice/submit", this::submit);
        server.on(a, "/Api/Invoice/getList", this::list);
        server.on(a, "/Api/Invoice/getInfo", this::info);
        server.on(a, "/Api/Invoice/reopen", this::reopen);
        server.on(a, "/Api/Invoice/getUserInfo", this::userInfo);
    }

    private static boolean invoiceable(JsonObject o) {
        String state = s(o, "order_state");
        return (state.equals("5") || state.equals("6")) && !s(o, "pay_price").isEmpty()
                && s(o, "invoice_id").isEmpty() && !"1".equals(s(o, "deleted"));
    }

    private JsonObject orderRow(JsonObject o) {
        JsonObject j = pick(o, "id", "order_number", "pay_price", "address", "create_time", "pay_time");
        JsonObject service = store.byId("services", s(o, "service_id"));
        JsonObject sv = new JsonObject();
        sv.addProperty("title", service != null ? s(service, "title") : s(o, "title"));
        j.add("service", sv);
        return j;
    }

    /** Paid orders not invoiced yet, newest first. */
    private Object invoiceable(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.where("orders", "user_id", s(u, "id"))) {
            if (invoiceable(o)) rows.add(o);
        }
        Collections.reverse(rows);
        return paged(rows, r, "暂无可开票订单", this::orderRow);
    }

    /** The orders an invoice covers (order_ids as the invoice's details give them). */
    private Object ordersOf(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonArray data = new JsonArray();
        for (String id : r.get("order_ids").split(",")) {
            JsonObject o = owned("orders", id.trim(), u);
            if (o != null) data.add(orderRow(o));
        }
        return ok(data);
    }

    private Object submit(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        String titleType = r.get("title_type");
        if (!titleType.equals("1") && !titleType.equals("2")) return refuse("请选择抬头类型");
        if (r.get("title").trim().isEmpty()) return refuse("请填写发票抬头");
        if (titleType.equals("1") && r.get("tax_id").trim().isEmpty()) return refuse("税号不能为空");
        if (!r.get("e_mail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return refuse("邮箱格式不正确");
        List<JsonObject> orders = new ArrayList<>();
        double money = 0;
        for (String id : r.get("order_ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject o = owned("orders", id.trim(), u);
            if (o == null || !invoiceable(o)) return refuse("订单不存在或已开票");
            orders.add(o);
            money += Store.toDouble(s(o, "pay_price"));
        }
        if (orders.isEmpty()) return refuse("请选择开票订单");
        JsonObject inv = new JsonObject();
        inv.addProperty("user_id", s(u, "id"));
        inv.addProperty("type", "1");
        List<String> ids = new ArrayList<>();
        for (JsonObject o : orders) ids.add(s(o, "id"));
        inv.addProperty("order_ids", String.join(",", ids));
        inv.addProperty("order_count", String.valueOf(orders.size()));
        inv.addProperty("money", money(money));
        for (String k : new String[]{"title_type", "title", "tax_id", "content", "address", "phone", "bank",
                "bank_account", "remark", "e_mail"}) {
            inv.addProperty(k, r.get(k).trim());
        }
        if (titleType.equals("2")) inv.addProperty("tax_id", "");
        inv.addProperty("issue_state", "0");
        inv.addProperty("picture", "");
        inv.addProperty("create_time", OrderArea.seconds());
        store.insert("invoices", inv);
        for (JsonObject o : orders) o.addProperty("invoice_id", s(inv, "id"));
        u.addProperty("invoice_title_type", titleType);
        u.addProperty("invoice_title", s(inv, "title"));
        u.addProperty("invoice_tax_id", s(inv, "tax_id"));
        u.addProperty("invoice_e_mail", s(inv, "e_mail"));
        return ok("提交成功，发票将发送至您的邮箱", null);
    }

    private Object list(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> rows = new ArrayList<>(store.where("invoices", "user_id", s(u, "id")));
        Collections.reverse(rows);
        List<JsonObject> page = page(rows, r);
        if (page.isEmpty()) return refuse("暂无开票记录");
        JsonArray data = new JsonArray();
        for (JsonObject inv : page) data.add(pick(inv, "id", "type", "money", "issue_state", "e_mail", "create_time"));
        return ok(data);
    }

    private Object info(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject inv = owned("invoices", r.get("id"), u);
        if (inv == null) return refuse("发票不存在");
        JsonObject j = inv.deepCopy();
        j.remove("user_id");
        return ok(j);
    }

    /** Asks for an issued invoice to be sent again (to the e-mail given). */
    private Object reopen(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject inv = owned("invoices", r.get("id"), u);
        if (inv == null) return refuse("发票不存在");
        if (!r.get("e_mail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return refuse("邮箱格式不正确");
        String state = s(inv, "issue_state");
        if (state.equals("0")) return refuse("发票正在申请中，请耐心等待");
        if (state.equals("2")) return refuse("您已申请重发，请耐心等待");
        if (state.equals("-1")) return refuse("该发票申请已被拒绝");
        inv.addProperty("issue_state", "2");
        inv.addProperty("e_mail", r.get("e_mail"));
        return ok("重发申请已提交", null);
    }

    /** The title the user last invoiced to. */
    private Object userInfo(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        if (s(u, "invoice_title").isEmpty()) return refuse("暂无开票信息");
        JsonObject data = new JsonObject();
        data.addProperty("title_type", s(u, "invoice_title_type"));
        data.addProperty("title", s(u, "invoice_title"));
        data.addProperty("tax_id", s(u, "invoice_tax_id"));
        data.addProperty("e_mail", s(u, "invoice_e_mail"));
        return ok(data);
    }
}
