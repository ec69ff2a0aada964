// Stand-in for the app's backend server (which can't be had): the wallet on the api host (withdrawal
// accounts, withdrawing from the balance, the income and expense records).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class WalletArea extends Area {

    // Account type 1 WeChat, 2 Alipay. Record type 2 withdrawal, 7 second-hand payment, 9 second-hand income.

    WalletArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        String a = StubServer.API;
        server.on(a, "/Api/CashAccount/getUserInfo", this::account);
        server.on(a, "/Api/CashAccount/setUserInfo", this::bind);
        server.on(a, "/Api/CashAccount/userUnbind", this::unbind);
        server.on(a, "/Api/Order/userCash", this::withdraw);
        server.on(a, "/Api/Transfer/getList", this::records);
    }

    private Object account(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject c = userRow("cash_accounts", u, "type", r.get("type"));
        if (c == null) return refuse("未绑定提现账户");
        return ok(pick(c, "id", "type", "nickname", "account"));
    }

    /** Binds the WeChat (1) or Alipay (2) account that the authorisation code stands for. */
    private Object bind(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        String type = r.get("type");
        if (!type.equals("1") && !type.equals("2")) return refuse("账户类型错误");
        String code = r.get("code");
        if (code.isEmpty() || code.equals("null")) return refuse("授权失败，请重试");
        JsonObject c = userRow("cash_accounts", u, "type", type);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("user_id", s(u, "id"));
            c.addProperty("type", type);
            store.insert("cash_accounts", c);
        }
        if (type.equals("1")) {
            String openid = UserArea.openid(code);
            c.addProperty("account", openid);
            c.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
        } else {
            // The Alipay account is the one that signs in with the user's phone (the screens mask it as one).
            c.addProperty("account", s(u, "phone"));
            c.addProperty("nickname", "支付宝用户");
        }
        return ok("绑定成功", null);
    }

    private Object unbind(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject c = userRow("cash_accounts", u, "type", r.get("type"));
        if (c == null) return refuse("未绑定该账户");
        store.remove("cash_accounts", c);
        return ok("解绑成功", null);
    }

    /** Withdraws to a bound account: the balance goes down and a record is added. */
    private Object withdraw(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        String type = r.get("type");
        if (userRow("cash_accounts", u, "type", type) == null) {
            return refuse(type.equals("2") ? "请先绑定支付宝账户" : "请先绑定微信账户");
        }
        double amount;
        try {
            amount = Double.parseDouble(r.get("amount").trim());
        } catch (NumberFormatException e) {
            return refuse("请输入正确的提现金额");
        }
        if (amount <= 0) return refuse("请输入正确的提现金额");
        double balance = Store.toDouble(s(u, "balance"));
        if (amount > balance + 1e-9) return refuse("提现金额超出可用余额");
        u.addProperty("balance", money(balance - amount));
        JsonObject t = new JsonObject();
        t.addProperty("user_id", s(u, "id"));
        t.addProperty("type", "2");
        t.addProperty("way", type);
        t.addProperty("money", "-" + money(amount));
        t.addProperty("create_time", OrderArea.seconds());
        store.insert("transfers", t);
        return ok("提现申请已提交", null);
    }

    private Object records(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> rows = new ArrayList<>(store.where("transfers", "user_id", s(u, "id")));
        Collections.reverse(rows);
        List<JsonObject> page = page(rows, r);
        if (page.isEmpty()) return refuse("没有更多数据了");
        JsonArray data = new JsonArray();
        for (JsonObject t : page) data.add(pick(t, "id", "type", "money", "create_time"));
        return ok(data);
    }
}
