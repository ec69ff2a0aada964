// Stand-in for the app's backend server (which can't be had): the message paths on the trade host (the
// newest trade and system message, their lists, unread totals, marking read, deleting). The goods and
// order paths add the messages here.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TradeMessageArea extends Area {

    // Message type 1 second-hand trade, 2 system. The action picks the screen a trade message leads
    // to: 0 my goods, 1 my buys, 2 my sales. is_read 0 or 1.

    static final String TRADE = "1";
    static final String SYSTEM = "2";
    static final int BUY = 1;
    static final int SELL = 2;

    TradeMessageArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        String t = StubServer.TRADE;
        server.on(t, "/api/message/getLatestMessageByUserId", this::latest);
        server.on(t, "/api/message/getMessageListByUserId", r -> list(r, TRADE));
        server.on(t, "/api/message/getSysMsgListByUserId", r -> list(r, SYSTEM));
        server.on(t, "/api/message/getUnReadMessageTotalByUserId", this::unreadTotal);
        server.on(t, "/api/message/getUserMessageTotal", this::tradeTotals);
        server.on(t, "/api/message/setAllUserBuyMsgRead", r -> read(r, TRADE, BUY));
        server.on(t, "/api/message/setAllUserSellMsgRead", r -> read(r, TRADE, SELL));
        server.on(t, "/api/message/setAllUserMessageRead", r -> read(r, TRADE, -1));
        server.on(t, "/api/message/setAllUserSysMsgRead", r -> read(r, SYSTEM, -1));
        server.on(t, "/api/message/deleteAllUserMsg", r -> delete(r, TRADE));
        server.on(t, "/api/message/deleteAllUserSysMsg", r -> delete(r, SYSTEM));
    }

    /** Adds a message for the user. */
    static void send(Store store, String userId, String type, int action, String title) {
        JsonObject m = new JsonObject();
        m.addProperty("user_id", userId);
        m.addProperty("type", type);
        m.addProperty("action", action);
        m.addProperty("title", title);
        m.addProperty("is_read", 0);
        m.addProperty("create_time", OrderArea.seconds());
        store.insert("goods_messages", m);
    }

    /** The user's messages of the type (and action, unless -1), oldest first. */
    private List<JsonObject> messages(JsonObject u, String type, int action) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.where("goods_messages", "user_id", s(u, "id"))) {
            if (s(m, "type").equals(type) && (action < 0 || s(m, "action").equals(String.valueOf(action)))) list.add(m);
        }
        list.sort((x, y) -> Integer.compare(Store.toInt(s(x, "create_time")), Store.toInt(s(y, "create_time"))));
        return list;
    }

    private static int unread(List<JsonObject> list) {
        int n = 0;
        for (JsonObject m : list) {
            if (!s(m, "is_read").equals("1")) n++;
        }
        return n;
    }

    /** The newest message of the type with the count of unread ones, or null when there is none. */
    private JsonObject newest(JsonObject u, String type) {
        List<JsonObject> list = messages(u, type, -1);
        if (list.isEmpty()) return null;
        JsonObject j = pick(list.get(list.size() - 1), "title", "create_time");
        j.addProperty("total", unread(list));
        return j;
    }

    private Object latest(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject goods = newest(u, TRADE);
        JsonObject system = newest(u, SYSTEM);
        if (goods == null && system == null) return refuse("暂无消息");
        JsonObject data = new JsonObject();
        if (goods != null) data.add("goods", goods);
        if (system != null) data.add("system", system);
        return ok(data);
    }

    private Object list(Request r, String type) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> rows = messages(u, type, -1);
        Collections.reverse(rows);
        return paged(rows, r, "暂无消息", m -> pick(m, "title", "action", "create_time"));
    }

    /** Unread trade and system messages together (the badge on the message tab). */
    private Object unreadTotal(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject data = new JsonObject();
        data.addProperty("total", unread(messages(u, TRADE, -1)) + unread(messages(u, SYSTEM, -1)));
        return ok(data);
    }

    /** Unread trade messages: all, about the user's buys and about the user's sales. */
    private Object tradeTotals(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject data = new JsonObject();
        data.addProperty("total", unread(messages(u, TRADE, -1)));
        data.addProperty("buy_total", unread(messages(u, TRADE, BUY)));
        data.addProperty("sell_total", unread(messages(u, TRADE, SELL)));
        return ok(data);
    }

    private Object read(Request r, String type, int action) {
        JsonObject u = user(r);
        if (u == null) return expired();
        for (JsonObject m : messages(u, type, action)) m.addProperty("is_read", 1);
        return ok("已读", null);
    }

    private Object delete(Request r, String type) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> list = messages(u, type, -1);
        if (list.isEmpty()) return refuse("暂无消息");
        for (JsonObject m : list) store.remove("goods_messages", m);
        return ok("删除成功", null);
    }
}
