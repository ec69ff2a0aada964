// Stand-in for the app's backend server (which can't be had): the account paths on the api host
// (SMS codes, log-in by code, password or WeChat, phone and WeChat binding, password, profile).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class UserArea extends Area {

    UserArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        String a = StubServer.API;
        server.on(a, "/Api/Verification/getCode", this::getCode);
        server.on(a, "/Api/User/smsLogin", this::smsLogin);
        server.on(a, "/Api/User/login", this::login);
        server.on(a, "/Api/User/forgetPwd", this::forgetPwd);
        server.on(a, "/Api/User/alterPwd", this::alterPwd);
        server.on(a, "/Api/User/weChat", this::weChat);
        server.on(a, "/Api/User/bindWeChat", this::bindWeChat);
        server.on(a, "/Api/User/unbindWeChat", this::unbindWeChat);
        server.on(a, "/Api/User/verifyPhone", this::verifyPhone);
        server.on(a, "/Api/User/bindPhone", this::bindPhone);
        server.on(a, "/Api/User/getInfo", this::getInfo);
        server.on(a, "/Api/User/editUserInfo", this::editUserInfo);
        server.on(a, "/Api/User/getNoticeInfo", this::getNoticeInfo);
        server.on(a, "/Api/User/setLocation", this::setLocation);
        server.on(a, "/Api/User/close", this::close);
    }

    /** The user's fields that a log-in hands back (the screens keep them in "userinfo"). */
    private JsonObject loginData(JsonObject u) {
        store.logIn(u);
        return pick(u, "id", "token", "phone", "nick", "nickname", "gender", "cover", "openid");
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** Matches the password kept (md5) with the one sent, sent plain or already md5. */
    private static boolean pwdMatches(JsonObject u, String sent) {
        String kept = s(u, "pwd");
        return !sent.isEmpty() && (kept.equalsIgnoreCase(sent) || kept.equalsIgnoreCase(Store.md5(sent)));
    }

    private JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("pwd", "");
        u.addProperty("nick", phone.isEmpty() ? "" : "用户" + phone.substring(phone.length() - 4));
        u.addProperty("nickname", "");
        u.addProperty("gender", "1");
        u.addProperty("cover", "");
        u.addProperty("openid", "");
        u.addProperty("balance", "0.00");
        u.addProperty("income", "0.00");
        u.addProperty("create_time", OrderArea.seconds());
        return store.insert("users", u);
    }

    // type 1 log-in, 2 forgotten password, 3 new phone to bind, 5 the phone now bound
    private Object getCode(Request r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) return refuse("手机号格式不正确");
        JsonObject u = store.first("users", "phone", phone);
        String type = r.get("type");
        if ((type.equals("2") || type.equals("5")) && u == null) return refuse("该手机号不存在");
        if (type.equals("3") && u != null) return refuse("该手机号已被绑定");
        store.sendCode(phone);
        return ok("验证码已发送", null);
    }

    private Object smsLogin(Request r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) return refuse("手机号格式不正确");
        if (!store.useCode(phone, r.get("code"))) return refuse("验证码错误");
        JsonObject u = store.first("users", "phone", phone);
        if (u == null) u = newUser(phone);
        return ok("登录成功", loginData(u));
    }

    private Object login(Request r) {
        JsonObject u = store.first("users", "phone", r.get("phone"));
        if (u == null) return refuse("该手机号未注册");
        if (!pwdMatches(u, r.get("pwd"))) return refuse("账号或密码错误");
        return ok("登录成功", loginData(u));
    }

    private Object forgetPwd(Request r) {
        String phone = r.get("phone");
        JsonObject u = store.first("users", "phone", phone);
        if (u == null) return refuse("手机号不存在，请先注册");
        if (r.get("pwd").length() < 6) return refuse("密码不能少于6位");
        if (!store.useCode(phone, r.get("code"))) return refuse("验证码错误");
        u.addProperty("pwd", Store.md5(r.get("pwd")));
        return ok("密码修改成功", null);
    }

    private Object alterPwd(Request r) {
        JsonObject u = userById(r);
        if (u == null) return expired();
        if (!s(u, "pwd").isEmpty() && !pwdMatches(u, r.get("pwd"))) return refuse("原密码错误");
        if (r.get("new_pwd").length() < 6) return refuse("新密码不能少于6位");
        u.addProperty("pwd", Store.md5(r.get("new_pwd")));
        return ok("密码修改成功", null);
    }

    /**
     * The WeChat account behind the code that WeChat handed the app. The server can't ask WeChat,
     * so the code itself stands for the account: the same code gives the same openid.
     */
    static String openid(String code) {
        return "o" + Store.md5("wechat:" + code).substring(0, 27);
    }

    /** WeChat log-in: the user bound to the account logs in; a new account gets a new user (no phone yet). */
    private Object weChat(Request r) {
        String code = r.get("code");
        if (code.isEmpty()) return refuse("微信授权失败");
        String openid = openid(code);
        JsonObject u = store.first("users", "openid", openid);
        if (u == null) {
            u = newUser("");
            u.addProperty("openid", openid);
            u.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
            u.addProperty("nick", s(u, "nickname"));
        }
        return ok("登录成功", loginData(u));
    }

    private Object bindWeChat(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        if (r.get("code").isEmpty()) return refuse("微信授权失败");
        String openid = openid(r.get("code"));
        JsonObject other = store.first("users", "openid", openid);
        if (other != null && other != u) return refuse("该微信已绑定其他账号");
        u.addProperty("openid", openid);
        u.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
        return ok("绑定成功", pick(u, "openid", "nickname"));
    }

    private Object unbindWeChat(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        if (s(u, "openid").isEmpty()) return refuse("您还未绑定微信");
        u.addProperty("openid", "");
        u.addProperty("nickname", "");
        return ok("解绑成功", null);
    }

    /** Step one of changing the phone: the code sent to the phone now bound. */
    private Object verifyPhone(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        if (!r.get("phone").equals(s(u, "phone"))) return refuse("手机号与当前绑定的不一致");
        if (!store.useCode(r.get("phone"), r.get("code"))) return refuse("验证码错误");
        u.addProperty("phone_verified", "1");
        return ok("验证成功", null);
    }

    /** Step two: the new phone and the code sent to it. */
    private Object bindPhone(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        String phone = r.get("phone");
        if (!isPhone(phone)) return refuse("手机号格式不正确");
        if (!s(u, "phone").isEmpty() && !"1".equals(s(u, "phone_verified"))) return refuse("请先验证原手机号");
        JsonObject other = store.first("users", "phone", phone);
        if (other != null && other != u) return refuse("该手机号已被绑定");
        if (!store.useCode(phone, r.get("code"))) return refuse("验证码错误");
        u.addProperty("phone", phone);
        u.addProperty("phone_verified", "0");
        return ok("绑定成功", null);
    }

    private Object getInfo(Request r) {
        JsonObject u = userById(r);
        if (u == null) return expired();
        return ok(pick(u, "id", "phone", "nick", "nickname", "gender", "cover", "openid", "balance", "income"));
    }

    private Object editUserInfo(Request r) {
        JsonObject u = userById(r);
        if (u == null) return expired();
        String nick = r.get("nick").trim();
        if (nick.isEmpty()) return refuse("昵称不能为空");
        if (nick.length() > 10) return refuse("昵称不能大于10个字符");
        u.addProperty("nick", nick);
        if (r.has("gender")) u.addProperty("gender", r.get("gender"));
        for (Request.Part p : r.files("cover")) u.addProperty("cover", store.saveUpload(p, "cover"));
        return ok("修改成功", null);
    }

    /** The notices shown to users: each a title and its lines. */
    private Object getNoticeInfo(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject n : store.table("notices")) data.add(pick(n, "id", "title", "content"));
        if (data.size() == 0) return refuse("暂无通知");
        return ok(data);
    }

    private Object setLocation(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        u.addProperty("longitude", r.get("longitude"));
        u.addProperty("latitude", r.get("latitude"));
        return ok("上传成功", null);
    }

    /** Closes the account: the user and their log-ins are gone. */
    private Object close(Request r) {
        JsonObject u = user(r);
        if (u == null) return expired();
        store.logOut(u);
        store.remove("users", u);
        return ok("账号已注销", null);
    }
}
