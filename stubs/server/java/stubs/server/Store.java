// Stand-in for the app's backend server (which can't be had): its data, in memory. Tables of JSON rows
// loaded from the seed file, the log-in tokens, the SMS codes sent and the pictures uploaded.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<String[]> smsLog = new ArrayList<>();
    private final Map<String, Request.Part> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static Store load(String seedPath) throws IOException {
        Store store = new Store();
        try (Reader reader = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
                store.tables.put(e.getKey(), rows);
            }
        }
        return store;
    }

    // ---- tables

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public JsonObject byId(String table, String id) {
        return first(table, "id", id);
    }

    public JsonObject first(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, key))) return row;
        }
        return null;
    }

    public List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, key))) list.add(row);
        }
        return list;
    }

    /** Adds the row with the next free id (kept as "id") and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        int id = lastIds.computeIfAbsent(table, k -> {
            int max = 0;
            for (JsonObject r : table(k)) max = Math.max(max, toInt(str(r, "id")));
            return max;
        }) + 1;
        lastIds.put(table, id);
        row.addProperty("id", id);
        table(table).add(row);
        return row;
    }

    public void remove(String table, JsonObject row) {
        table(table).remove(row);
    }

    // ---- users and log-in

    public JsonObject user(String userId, String token) {
        if (userId.isEmpty() || token.isEmpty() || !userId.equals(tokens.get(token))) return null;
        return byId("users", userId);
    }

    /** Makes a new token for the user and returns it. */
    public String logIn(JsonObject user) {
        String token = hex(16);
        tokens.put(token, str(user, "id"));
        user.addProperty("token", token);
        return token;
    }

    public void logOut(JsonObject user) {
        tokens.values().removeIf(id -> id.equals(str(user, "id")));
    }

    /** "Sends" a code to the phone: the text message goes to the log, the code is kept for the phone. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        String text = "您的验证码是" + code + "，5分钟内有效，请勿泄露给他人。";
        smsLog.add(new String[]{phone, text});
        System.out.println("[stub server] SMS to " + phone + ": " + text);
        return code;
    }

    /** True once for the code last sent to the phone. */
    public boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    public synchronized String lastSmsCode(String phone) {
        for (int i = smsLog.size() - 1; i >= 0; i--) {
            if (smsLog.get(i)[0].equals(phone)) {
                return smsLog.get(i)[1].replaceAll("^.*验证码是(\\d+).*$", "$1");
            }
        }
        return null;
    }

    // ---- uploads

    /** Keeps an uploaded picture and returns its name under the upload folder, e.g. "cover/20240101/ab12.jpg". */
    public String saveUpload(Request.Part part, String folder) {
        String name = part.filename == null ? "" : part.filename;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = folder + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + hex(8) + ext;
        uploads.put(path, part);
        return path;
    }

    StubServer.Page uploadPage(String path) {
        Request.Part part = uploads.get(path);
        if (part == null) {
            return new StubServer.Page(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String type = part.contentType;
        if (type == null || type.isEmpty() || type.startsWith("application/octet-stream")) {
            String p = path.toLowerCase();
            type = p.endsWith(".png") ? "image/png" : p.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
        }
        return new StubServer.Page(200, type, part.bytes);
    }

    // ---- helpers

    public static String str(JsonObject row, String key) {
        if (row == null || !row.has(key) || row.get(key).isJsonNull()) return "";
        JsonElement e = row.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }
}
