// Stand-in for the app's backend server (which can't be had): the public catalogue paths on the api
// host (banners, service classes and services, search, prices, masters, cases, activities, help,
// posters, links, labels, the version check).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class HomeArea extends Area {

    static final String[] SERVICE_LIST_KEYS = {"id", "class_id", "title", "cover", "thumb_pic", "poster", "price",
            "order_number", "received_number", "sales", "score"};

    HomeArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        String a = StubServer.API;
        server.on(a, "/Api/Banner/getList", r -> all("banners"));
        server.on(a, "/Api/Class/getList", this::classes);
        server.on(a, "/Api/Class/getListByClass1", this::classesWithServices);
        server.on(a, "/Api/Class/getInfo", this::classInfo);
        server.on(a, "/Api/Service/getHotList", this::hotList);
        server.on(a, "/Api/Service/getList", this::serviceList);
        server.on(a, "/Api/Service/getPreferenceList", this::preferenceList);
        server.on(a, "/Api/Service/search", this::search);
        server.on(a, "/Api/Service/add", this::searchAdd);
        server.on(a, "/Api/Search/getHot", this::searchHot);
        server.on(a, "/Api/Service/getInfo", this::serviceInfo);
        server.on(a, "/Api/PriceList/getInfo", this::priceList);
        server.on(a, "/Api/Shop/getLocation", this::shopLocation);
        server.on(a, "/Api/Shop/getRecommendList", this::recommendShops);
        server.on(a, "/Api/Shop/getImList", this::imShops);
        server.on(a, "/Api/Case/getList", this::caseList);
        server.on(a, "/Api/Case/getInfo", this::caseInfo);
        server.on(a, "/Api/Label/getList", r -> all("labels"));
        server.on(a, "/Api/Active/getList", this::activeList);
        server.on(a, "/Api/Active/isActive", this::isActive);
        server.on(a, "/Api/Active/getInfo", this::activeInfo);
        server.on(a, "/Api/Active/getHomeInfo", this::activeHomeInfo);
        server.on(a, "/Api/Link/getInfo", r -> one("links", r.get("id"), "暂无内容"));
        server.on(a, "/Api/Poster/getList", r -> all("posters"));
        server.on(a, "/Api/Blacklist/getList", r -> all("blacklist"));
        server.on(a, "/Api/Help/getList", r -> all("helps"));
        server.on(a, "/Api/Download/getInfo", this::download);
    }

    private Object all(String table) {
        JsonArray data = new JsonArray();
        for (JsonObject row : store.table(table)) data.add(row.deepCopy());
        if (data.size() == 0) return refuse("暂无数据");
        return ok(data);
    }

    private Object one(String table, String id, String none) {
        JsonObject row = store.byId(table, id);
        return row == null ? refuse(none) : ok(row.deepCopy());
    }

    private static boolean on(JsonObject row, String key) {
        return "1".equals(s(row, key));
    }

    private List<JsonObject> children(String pid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.where("classes", "pid", pid)) {
            if (!"0".equals(s(c, "status"))) list.add(c);
        }
        return list;
    }

    private JsonArray serviceArray(List<JsonObject> services) {
        JsonArray a = new JsonArray();
        for (JsonObject sv : services) a.add(pick(sv, SERVICE_LIST_KEYS));
        return a;
    }

    /** The services of a class, or of all its sub-classes when it is a top class. */
    private List<JsonObject> servicesOf(String classId) {
        List<JsonObject> list = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        ids.add(classId);
        for (JsonObject c : children(classId)) ids.add(s(c, "id"));
        for (JsonObject sv : store.table("services")) {
            if (ids.contains(s(sv, "class_id"))) list.add(sv);
        }
        return list;
    }

    /** Top classes, each with its sub-classes (the home tab's category picker). */
    private Object classes(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject top : children("0")) {
            JsonObject t = pick(top, "id", "title", "cover", "icon", "image_link", "odds");
            JsonArray subs = new JsonArray();
            for (JsonObject c : children(s(top, "id"))) subs.add(pick(c, "id", "title", "cover", "icon"));
            t.add("classes", subs);
            data.add(t);
        }
        return ok(data);
    }

    /** A top class's sub-classes with their services, three sub-classes a page (all of them for all=1). */
    private Object classesWithServices(Request r) {
        List<JsonObject> subs = children(r.get("class_id"));
        int page = Math.max(1, r.getInt("page", 1));
        int size = r.get("all").equals("1") ? Math.max(1, subs.size()) : r.getInt("size", 3);
        int from = Math.min(subs.size(), (page - 1) * size);
        List<JsonObject> part = subs.subList(from, Math.min(subs.size(), from + size));
        if (part.isEmpty()) return refuse("没有更多数据了");
        JsonArray data = new JsonArray();
        for (JsonObject c : part) {
            JsonObject j = c.deepCopy();
            j.remove("pid");
            j.addProperty("class_id", s(c, "pid"));
            j.add("service", serviceArray(servicesOf(s(c, "id"))));
            data.add(j);
        }
        return ok(data);
    }

    private Object classInfo(Request r) {
        JsonObject c = store.byId("classes", r.get("class_id").isEmpty() ? r.get("id") : r.get("class_id"));
        if (c == null) return refuse("服务分类不存在");
        JsonObject j = c.deepCopy();
        JsonArray subs = new JsonArray();
        for (JsonObject sub : children(s(c, "id"))) subs.add(pick(sub, "id", "title", "cover", "icon"));
        j.add("classes", subs);
        j.add("service", serviceArray(servicesOf(s(c, "id"))));
        return ok(j);
    }

    private Object hotList(Request r) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject sv : r.has("class_id") ? servicesOf(r.get("class_id")) : store.table("services")) {
            if (on(sv, "hot")) hot.add(sv);
        }
        List<JsonObject> page = page(hot, r);
        if (page.isEmpty()) return refuse("暂无热门服务");
        return ok(serviceArray(page));
    }

    private Object serviceList(Request r) {
        List<JsonObject> page = page(servicesOf(r.get("class_id")), r);
        if (page.isEmpty()) return refuse("暂无服务");
        return ok(serviceArray(page));
    }

    private Object preferenceList(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sv : store.table("services")) {
            if (on(sv, "preference")) list.add(sv);
        }
        List<JsonObject> page = page(list, r);
        if (page.isEmpty()) return refuse("暂无优质服务");
        return ok(serviceArray(page));
    }

    /** Services whose title (or class title) holds the words searched for. */
    private Object search(Request r) {
        String title = r.get("title").trim();
        List<JsonObject> found = new ArrayList<>();
        if (!title.isEmpty()) {
            for (JsonObject sv : store.table("services")) {
                JsonObject c = store.byId("classes", s(sv, "class_id"));
                if (s(sv, "title").contains(title) || s(c, "title").contains(title)) found.add(sv);
            }
        }
        return paged(found, r, "暂无搜索结果", sv -> pick(sv, SERVICE_LIST_KEYS));
    }

    /** Counts a search: often searched words become the hot words. */
    private Object searchAdd(Request r) {
        String title = r.get("title").trim();
        if (title.isEmpty()) return refuse("搜索内容不能为空");
        JsonObject row = store.first("searches", "title", title);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("title", title);
            row.addProperty("times", 0);
            store.insert("searches", row);
        }
        row.addProperty("times", Store.toInt(s(row, "times")) + 1);
        return ok("添加成功", null);
    }

    private Object searchHot(Request r) {
        List<JsonObject> list = new ArrayList<>(store.table("searches"));
        list.sort((x, y) -> Store.toInt(s(y, "times")) - Store.toInt(s(x, "times")));
        int top = r.getInt("top", 10);
        JsonArray data = new JsonArray();
        for (JsonObject row : list.subList(0, Math.min(top, list.size()))) data.add(pick(row, "id", "title"));
        if (data.size() == 0) return refuse("暂无热门搜索");
        return ok(data);
    }

    private Object serviceInfo(Request r) {
        JsonObject sv = store.byId("services", r.get("id"));
        if (sv == null) return refuse("服务项不存在");
        JsonObject j = sv.deepCopy();
        j.remove("hot");
        j.remove("preference");
        return ok(j);
    }

    private Object priceList(Request r) {
        List<JsonObject> rows = store.where("prices", "service_id", r.get("service_id"));
        if (rows.isEmpty()) return refuse("暂无价格表");
        JsonArray data = new JsonArray();
        for (JsonObject p : rows) data.add(pick(p, "id", "title", "price", "unit"));
        return ok(data);
    }

    private Object shopLocation(Request r) {
        JsonObject shop = store.byId("shops", r.get("shop_id"));
        if (shop == null) return refuse("店铺不存在");
        return ok(pick(shop, "latitude", "longitude"));
    }

    private String classTitles(JsonObject shop) {
        List<String> titles = new ArrayList<>();
        for (String id : s(shop, "class_ids").split(",")) {
            JsonObject c = store.byId("classes", id);
            if (c != null) titles.add(s(c, "title"));
        }
        return String.join(" ", titles);
    }

    /** The gold masters, best rated first. */
    private Object recommendShops(Request r) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject shop : store.table("shops")) {
            if (on(shop, "gold")) shops.add(shop);
        }
        shops.sort((x, y) -> Double.compare(Store.toDouble(s(y, "score")), Store.toDouble(s(x, "score"))));
        List<JsonObject> page = page(shops, r);
        if (page.isEmpty()) return refuse("暂无金牌店铺");
        JsonArray data = new JsonArray();
        for (JsonObject shop : page) {
            JsonObject j = pick(shop, "id", "true_name", "nick", "cover", "score", "phone", "labels", "services");
            j.addProperty("class_info", classTitles(shop));
            data.add(j);
        }
        return ok(data);
    }

    private Object imShops(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject shop : store.table("shops")) {
            if (on(shop, "gold")) data.add(pick(shop, "id", "true_name", "nick", "cover", "phone"));
        }
        if (data.size() == 0) return refuse("暂无店铺");
        return ok(data);
    }

    private Object caseList(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.table("cases")) {
            if (!r.has("type") || r.get("type").equals(s(c, "type"))) rows.add(c);
        }
        List<JsonObject> page = page(rows, r);
        if (page.isEmpty()) return refuse("暂无案例");
        JsonArray data = new JsonArray();
        for (JsonObject c : page) {
            data.add(pick(c, "id", "title", "cover", "address", "district", "score", "service_time", "class_id", "service_id"));
        }
        return ok(data);
    }

    private Object caseInfo(Request r) {
        return one("cases", r.get("id"), "案例不存在");
    }

    private List<JsonObject> liveActives() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : store.table("actives")) {
            if (on(a, "switch") && Store.toInt(s(a, "quota")) > 0) list.add(a);
        }
        return list;
    }

    private Object activeList(Request r) {
        List<JsonObject> list = liveActives();
        if (list.isEmpty()) return refuse("暂无活动");
        JsonArray data = new JsonArray();
        for (JsonObject a : list) data.add(pick(a, "id", "title", "desc", "cover", "class_id", "service_id"));
        return ok(data);
    }

    /** Whether the promotion still has places left. */
    private Object isActive(Request r) {
        return liveActives().isEmpty() ? refuse("活动已结束") : ok("活动进行中", null);
    }

    /** The promotion for a service, with its switch (switchX "1" on). */
    private Object activeInfo(Request r) {
        for (JsonObject a : store.table("actives")) {
            if (s(a, "service_id").equals(r.get("service_id")) || s(a, "class_id").equals(r.get("class_id"))) {
                if (!on(a, "switch")) break;
                JsonObject j = pick(a, "id", "title", "desc", "class_id", "service_id");
                j.addProperty("switchX", Store.toInt(s(a, "quota")) > 0 ? "1" : "0");
                return ok(j);
            }
        }
        return refuse("暂无活动");
    }

    private Object activeHomeInfo(Request r) {
        List<JsonObject> list = liveActives();
        if (list.isEmpty()) return refuse("暂无活动");
        return ok(pick(list.get(0), "id", "title", "cover", "link"));
    }

    private Object download(Request r) {
        List<JsonObject> rows = store.table("versions");
        if (rows.isEmpty()) return refuse("暂无版本信息");
        return ok(rows.get(rows.size() - 1).deepCopy());
    }
}
