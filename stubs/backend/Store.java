// Stand-in for the app's backend server: its in-memory state, seeded from stubs/backend/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Users (with their passwords, saved apps and grants), tokens, SMS codes, feedback, reports and
 * files, plus the seed's catalogue (apps, news, ...), read with {@link #seed(String)}.
 */
class Store {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** codeKey → {mobile, code}; lastSms: mobile → its last code. */
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    /** Phones whose SMS code was checked (checkphone), for the WeChat bind/set-password steps. */
    final Set<String> verifiedPhones = new HashSet<>();
    /** uid → true once its ID card is checked too (or need not be): forgotPwd may then run. */
    final Map<String, Boolean> resets = new HashMap<>();
    final Map<Integer, List<Integer>> userApps = new HashMap<>();
    /** "userId/appId" → the user fields granted to that app. */
    final Map<String, Set<String>> grants = new HashMap<>();
    final Set<String> reads = new HashSet<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();

    Store() {
        InputStreamReader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8);
        seed = JsonParser.parseReader(in).getAsJsonObject();
        for (JsonElement u : seed("users")) {
            users.add(u.getAsJsonObject().deepCopy());
        }
        Matcher m = Pattern.compile("files/[\\w/.-]+").matcher(seed.toString());
        while (m.find()) {
            files.put(m.group(), m.group().endsWith(".apk") ? apk(m.group()) : picture(m.group()));
        }
    }

    /** A seed list by name ("apps", "news", ...). */
    JsonArray seed(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    JsonObject seedObject(String name) {
        return seed.getAsJsonObject(name);
    }

    /** A map from key/value pairs, for answers. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String str(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    /** The app's password rule: 8 to 16 characters. */
    static void checkPassword(String pwd) {
        if (pwd.length() < 8 || pwd.length() > 16) {
            throw new BackendServer.Fail(400, "请输入8~16位密码");
        }
    }

    /** An 18-digit ID number with a right check digit, or 15 digits. */
    static boolean isIdCard(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // ---- apps ----

    JsonObject app(int id) {
        for (JsonElement a : seed("apps")) {
            if (a.getAsJsonObject().get("id").getAsInt() == id) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    List<JsonObject> apps(String cityCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement a : seed("apps")) {
            if (str(a.getAsJsonObject(), "cityCode").equals(cityCode)) {
                list.add(a.getAsJsonObject());
            }
        }
        return list;
    }

    /** The apps of these ids that exist, in that order. */
    JsonArray appsOf(Iterable<?> ids) {
        JsonArray list = new JsonArray();
        for (Object id : ids) {
            JsonObject app = app(id instanceof JsonElement ? ((JsonElement) id).getAsInt() : (Integer) id);
            if (app != null) {
                list.add(app);
            }
        }
        return list;
    }

    // ---- users, tokens, SMS ----

    JsonObject userBy(String field, String value) {
        for (JsonObject u : users) {
            if (!value.isEmpty() && str(u, field).equalsIgnoreCase(value)) {
                return u;
            }
        }
        return null;
    }

    JsonObject newUser(String mobile, String pwd) {
        JsonObject u = new JsonObject();
        u.addProperty("id", users.stream().mapToInt(x -> x.get("id").getAsInt()).max().orElse(0) + 1);
        u.addProperty("tele", mobile);
        u.addProperty("userName", "用户" + mobile.substring(mobile.length() - 4));
        u.addProperty("pwd", pwd);
        u.addProperty("status", 0);
        u.addProperty("regSource", 0);
        users.add(u);
        return u;
    }

    /** The user as the app sees it: everything but the password. */
    static JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("pwd");
        return v;
    }

    /** The token answer of auth/*: {"access_token": ..., "token_type": "bearer"}. */
    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsInt());
        return BackendServer.GSON.toJson(obj("access_token", token, "token_type", "bearer", "scope", "server"));
    }

    JsonObject userOfToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : userBy("id", String.valueOf(id));
    }

    /** Makes a 4-digit code for the phone, keeps it under a new key and "sends" it (prints it). */
    String sendSms(String mobile) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        String key = UUID.randomUUID().toString();
        sms.put(key, new String[]{mobile, code});
        lastSms.put(mobile, code);
        System.out.println("[sms " + mobile + "] 您的验证码是 " + code + "，5分钟内有效。");
        return key;
    }

    /** Checks and uses up an SMS code; 400 when it does not match the key and phone. */
    void useSms(String key, String mobile, String code) {
        String[] sent = sms.get(key);
        if (sent == null || !sent[0].equals(mobile) || !sent[1].equals(code)) {
            throw new BackendServer.Fail(400, "验证码错误");
        }
        sms.remove(key);
    }

    // ---- files ----

    /** A picture for a seeded path: a plain square whose colour comes from the path. */
    private static byte[] picture(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The package file of a seeded APK path: a zip naming its version. */
    private static byte[] apk(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(path.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
