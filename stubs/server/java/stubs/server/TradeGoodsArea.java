// Stand-in for the app's backend server (which can't be had): the second-hand goods paths on the trade
// host (market lists, search, the scrolling notices, details, publishing, editing, price changes,
// taking goods down, collecting goods, contacting the seller).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TradeGoodsArea extends Area {

    // Goods status: 1 on sale, 2 taken by a buyer (purchase_id), -1 taken down (its details still
    // answer, for the orders and the history that link to it). Pictures are kept as full URLs under
    // the trade pictures folder (ERSHOUJIAOYI_IMAGE); detail_image holds them comma-separated.
    // buy_years: -1 new, 0 under a year, 1 to 10 years, 11 over ten years.

    static final String PICTURES = "http://" + StubServer.FILE + "/Uploads/";
    static final String AVATARS = "http://" + StubServer.API + "/uploads/";

    TradeGoodsArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        String t = StubServer.TRADE;
        server.on(t, "/api/goods/getRecommendGoods", this::recommend);
        server.on(t, "/api/goods/getLatestGoods", this::latest);
        server.on(t, "/api/goods/getScrollBubble", this::bubbles);
        server.on(t, "/api/goods/getGoodsByGoodsTitle", this::search);
        server.on(t, "/api/goods/getGoodsById", this::details);
        server.on(t, "/api/goods/insertGoods", this::insert);
        server.on(t, "/api/goods/updateGoods", this::update);
        server.on(t, "/api/goods/updateGoodsPrice", this::updatePrice);
        server.on(t, "/api/goods/deleteGoods", this::delete);
        server.on(t, "/api/goods/getGoodsListByUserId", this::mine);
        server.on(t, "/api/goods/addCollectByUserId", this::collect);
        server.on(t, "/api/goods/DeleteCollectByUserId", this::uncollect);
        server.on(t, "/api/goods/getCollectByUserId", this::collections);
        server.on(t, "/api/goods/contactSeller", this::contact);
    }

    // ---- shared with the other trade areas

    /** The user's avatar as a full URL ("" when none). */
    static String avatar(JsonObject user) {
        String cover = s(user, "cover");
        return cover.isEmpty() || cover.startsWith("http") ? cover : AVATARS + cover;
    }

    /** The name shown for a user: the nick, else the phone. */
    static String name(JsonObject user) {
        return s(user, "nick").isEmpty() ? s(user, "phone") : s(user, "nick");
    }

    /** The name with all but its first character hidden (a phone keeps its first 3 and last 4). */
    static String masked(JsonObject user) {
        String n = name(user);
        if (n.matches("1\\d{10}")) return n.substring(0, 3) + "****" + n.substring(7);
        return n.isEmpty() ? "匿名用户" : n.charAt(0) + "**";
    }

    /** The goods row with the id, or null. */
    JsonObject goods(String id) {
        return store.byId("goods", id);
    }

    private static boolean onSale(JsonObject g) {
        return s(g, "status").equals("1");
    }

    private int wants(JsonObject g) {
        return store.where("goods_collects", "goods_id", s(g, "id")).size();
    }

    /** The goods on sale, newest first. */
    private List<JsonObject> onSale() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.table("goods")) {
            if (onSale(g)) rows.add(g);
        }
        Collections.reverse(rows);
        return rows;
    }

    private static JsonObject card(JsonObject g) {
        return pick(g, "id", "title", "thumbnail", "cost_price", "click", "buy_years");
    }

    // ---- market

    /** Recommended goods: those on sale that are viewed most. */
    private Object recommend(Request r) {
        List<JsonObject> rows = onSale();
        rows.sort((x, y) -> Integer.compare(Store.toInt(s(y, "click")), Store.toInt(s(x, "click"))));
        return paged(rows, r, "暂无推荐宝贝", TradeGoodsArea::card);
    }

    private Object latest(Request r) {
        return paged(onSale(), r, "暂无宝贝", TradeGoodsArea::card);
    }

    /** The scrolling notices: who lately bought or published what, newest first. */
    private Object bubbles(Request r) {
        List<JsonObject[]> events = new ArrayList<>();
        for (JsonObject o : store.table("goods_orders")) {
            events.add(new JsonObject[]{o, store.byId("users", s(o, "buyer_id"))});
        }
        for (JsonObject g : store.table("goods")) {
            events.add(new JsonObject[]{g, store.byId("users", s(g, "uid"))});
        }
        events.sort((x, y) -> Integer.compare(Store.toInt(s(y[0], "create_time")), Store.toInt(s(x[0], "create_time"))));
        JsonArray data = new JsonArray();
        for (JsonObject[] e : events) {
            if (data.size() >= 10) break;
            if (e[1] == null) continue;
            JsonObject b = new JsonObject();
            b.addProperty("head", avatar(e[1]));
            b.addProperty("content", masked(e[1]) + (e[0].has("buyer_id") ? " 拍下了 " : " 发布了 ") + s(e[0], "title"));
            data.add(b);
        }
        if (data.size() == 0) return refuse("暂无动态");
        return ok(data);
    }

    /** Goods on sale whose title or description holds the words searched for. */
    private Object search(Request r) {
        String words = r.get("title").trim().toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : onSale()) {
            if (s(g, "title").toLowerCase().contains(words) || s(g, "description").toLowerCase().contains(words)) {
                rows.add(g);
            }
        }
        return paged(rows, r, "没有找到相关宝贝", TradeGoodsArea::card);
    }

    /** The goods with its seller; a logged-in viewer's view is counted and kept in their history. */
    private Object details(Request r) {
        JsonObject g = goods(r.get("id"));
        if (g == null) return refuse("宝贝不存在或已下架");
        JsonObject viewer = user(r);
        g.addProperty("click", Store.toInt(s(g, "click")) + 1);
        JsonObject seller = store.byId("users", s(g, "uid"));
        JsonObject data = pick(g, "goods_id", "title", "description", "price", "cost_price", "detail_image",
                "address_id", "location", "area", "city", "district", "longitude", "latitude");
        data.addProperty("id", Store.toInt(s(g, "id")));
        data.addProperty("uid", Store.toInt(s(g, "uid")));
        data.addProperty("purchase_id", Store.toInt(s(g, "purchase_id")));
        data.addProperty("status", Store.toInt(s(g, "status")));
        data.addProperty("buy_years", Store.toInt(s(g, "buy_years")));
        data.addProperty("cover", avatar(seller));
        data.addProperty("name", s(seller, "nick"));
        data.addProperty("phone", s(seller, "phone"));
        boolean collected = viewer != null && userRow("goods_collects", viewer, "goods_id", s(g, "id")) != null;
        data.addProperty("collect", collected ? 1 : 0);
        if (viewer != null) MineArea.addHistory(store, viewer, "2", "goods_id", s(g, "id"));
        return ok(data);
    }

    // ---- publishing

    /** Copies the fields sent into the goods; a refusal when one is missing or wrong, else null. */
    private JsonObject fill(JsonObject g, JsonObject u, Request r) {
        if (r.get("title").trim().isEmpty()) return refuse("请填写商品标题");
        if (r.get("description").trim().isEmpty()) return refuse("请填写转手原因");
        if (Store.toDouble(r.get("cost_price")) <= 0) return refuse("价格不能为0");
        if (!r.get("buy_years").matches("-?\\d+")) return refuse("请选择购买年限");
        List<Request.Part> images = r.files("image");
        if (images.isEmpty()) return refuse("图片不能为空");
        JsonObject address = owned("addresses", r.get("address_id"), u);
        if (address == null && r.get("location").trim().isEmpty()) return refuse("请选择地址");
        g.addProperty("title", r.get("title").trim());
        g.addProperty("description", r.get("description").trim());
        g.addProperty("cost_price", money(Store.toDouble(r.get("cost_price"))));
        g.addProperty("price", money(Store.toDouble(r.get("price"))));
        g.addProperty("buy_years", Store.toInt(r.get("buy_years")));
        String area = address == null ? "" : s(address, "area");
        String city = area.replaceFirst("^.*?省", "");
        int cut = city.indexOf('市');
        g.addProperty("address_id", address == null ? "0" : s(address, "id"));
        g.addProperty("location", r.get("location").trim().isEmpty() ? s(address, "address") : r.get("location").trim());
        g.addProperty("area", area);
        g.addProperty("city", cut < 0 ? "" : city.substring(0, cut + 1));
        g.addProperty("district", cut < 0 ? city : city.substring(cut + 1));
        String lng = r.get("longitude").trim();
        String lat = r.get("latitude").trim();
        g.addProperty("longitude", lng.isEmpty() ? s(address, "longitude") : lng);
        g.addProperty("latitude", lat.isEmpty() ? s(address, "latitude") : lat);
        List<String> pictures = new ArrayList<>();
        for (Request.Part p : images) pictures.add(PICTURES + store.saveUpload(p, "goods"));
        g.addProperty("detail_image", String.join(",", pictures));
        g.addProperty("thumbnail", pictures.get(0));
        return null;
    }

    private Object insert(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject g = new JsonObject();
        JsonObject refusal = fill(g, u, r);
        if (refusal != null) return refusal;
        g.addProperty("goods_id", "G" + number());
        g.addProperty("uid", s(u, "id"));
        g.addProperty("status", 1);
        g.addProperty("purchase_id", 0);
        g.addProperty("click", 0);
        g.addProperty("contact", 0);
        g.addProperty("create_time", OrderArea.seconds());
        store.insert("goods", g);
        TradeMessageArea.send(store, s(u, "id"), TradeMessageArea.SYSTEM, 0, "您的宝贝「" + s(g, "title") + "」已发布成功");
        return ok("发布成功", null);
    }

    /** [refusal] or [null, user, goods] for the user's own goods with the id. */
    private Object[] own(Request r) {
        JsonObject u = user(r);
        if (u == null) return new Object[]{expired()};
        JsonObject g = goods(r.get("id"));
        if (g == null || !s(g, "uid").equals(s(u, "id")) || s(g, "status").equals("-1")) {
            return new Object[]{refuse("宝贝不存在或已下架")};
        }
        return new Object[]{null, u, g};
    }

    private Object update(Request r) {
        Object[] own = own(r);
        if (own[0] != null) return own[0];
        JsonObject g = (JsonObject) own[2];
        if (!onSale(g)) return refuse("宝贝已被拍下，不能修改");
        JsonObject refusal = fill(g, (JsonObject) own[1], r);
        if (refusal != null) return refusal;
        return ok("重新发布成功", null);
    }

    /** A new price: for the goods on sale, or for its order while the buyer has not paid. */
    private Object updatePrice(Request r) {
        Object[] own = own(r);
        if (own[0] != null) return own[0];
        JsonObject g = (JsonObject) own[2];
        double price = Store.toDouble(r.get("cost_price"));
        if (price <= 0) return refuse("请输入正确的价格");
        JsonObject order = null;
        if (!onSale(g)) {
            for (JsonObject o : store.where("goods_orders", "gid", s(g, "id"))) {
                if (s(o, "status").equals("1")) order = o;
            }
            if (order == null) return refuse("买家已付款，不能修改价格");
        }
        g.addProperty("cost_price", money(price));
        if (order != null) {
            order.addProperty("total_price", money(price));
            TradeMessageArea.send(store, s(order, "buyer_id"), TradeMessageArea.TRADE, TradeMessageArea.BUY,
                    "卖家已将「" + s(g, "title") + "」的价格修改为￥" + money(price));
        }
        return ok("修改价格成功", null);
    }

    /** Takes the goods down (not while a buyer has it). */
    private Object delete(Request r) {
        Object[] own = own(r);
        if (own[0] != null) return own[0];
        JsonObject g = (JsonObject) own[2];
        if (!onSale(g)) return refuse("宝贝已被拍下，不能删除");
        g.addProperty("status", -1);
        for (JsonObject c : store.where("goods_collects", "goods_id", s(g, "id"))) store.remove("goods_collects", c);
        return ok("删除成功", null);
    }

    /** The user's goods on sale, newest first. */
    private Object mine(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.where("goods", "uid", s(u, "id"))) {
            if (onSale(g)) rows.add(g);
        }
        Collections.reverse(rows);
        return paged(rows, r, "您还没有发布宝贝", this::mineRow);
    }

    private JsonObject mineRow(JsonObject g) {
        JsonObject j = pick(g, "id", "title", "cost_price", "detail_image", "click", "contact");
        j.addProperty("cover", s(g, "thumbnail"));
        j.addProperty("want", String.valueOf(wants(g)));
        return j;
    }

    // ---- collections

    private Object collect(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject g = goods(r.get("id"));
        if (g == null) return refuse("宝贝不存在或已下架");
        if (userRow("goods_collects", u, "goods_id", s(g, "id")) != null) return refuse("您已收藏过该宝贝");
        JsonObject c = new JsonObject();
        c.addProperty("user_id", s(u, "id"));
        c.addProperty("goods_id", s(g, "id"));
        c.addProperty("create_time", OrderArea.seconds());
        store.insert("goods_collects", c);
        if (!s(g, "uid").equals(s(u, "id"))) {
            TradeMessageArea.send(store, s(g, "uid"), TradeMessageArea.TRADE, 0,
                    masked(u) + " 收藏了您的宝贝「" + s(g, "title") + "」");
        }
        return ok("收藏成功", null);
    }

    private Object uncollect(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        JsonObject c = userRow("goods_collects", u, "goods_id", r.get("id"));
        if (c == null) return refuse("您还没有收藏该宝贝");
        store.remove("goods_collects", c);
        return ok("已取消收藏", null);
    }

    private Object collections(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.where("goods_collects", "user_id", s(u, "id"))) {
            JsonObject g = goods(s(c, "goods_id"));
            if (g != null) rows.add(g);
        }
        Collections.reverse(rows);
        return paged(rows, r, "暂无收藏", TradeGoodsArea::card);
    }

    /** Someone calls about the goods: the seller's contact count goes up (not for the seller's own calls). */
    private Object contact(Request r) {
        JsonObject g = store.first("goods", "goods_id", r.get("goods_id"));
        if (g == null) return refuse("宝贝不存在或已下架");
        JsonObject u = user(r);
        if (u == null || !s(u, "id").equals(s(g, "uid"))) {
            g.addProperty("contact", Store.toInt(s(g, "contact")) + 1);
        }
        return ok("联系成功", null);
    }
}
