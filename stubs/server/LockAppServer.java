// Stand-in for the lock app's HTTP backend (behind Contract.BaseUrl): an in-memory server on a loopback port that
// reads the bodies RequestEncryptInterceptor sends and answers in the app's RxBaseResponse envelope, in Chinese.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import library.net.retrofit.util.EncryptUtils;

public class LockAppServer {

    private static final String[] DEVICE_INT_KEYS = {"dbtopen", "dsharetype", "dshareflag", "dautoupdate", "dvoice",
            "dauthflag", "id", "misdefault", "dtwofa", "dmaxconninterval", "disdel", "dpower", "dtype", "dtypeflag", "rssi"};
    private static final String[] DEVICE_STRING_KEYS = {"hid", "dmac", "mid", "dregtime", "dsharemid", "rid",
            "dfactoryid", "dname", "dversion", "dstarttime", "dauth", "dendtime", "dsharetime", "daddr", "did", "dsn"};

    /** The calls marked NeedEndParams: true, answered only with a live token and its mid. */
    private static final List<String> AUTH_CALLS = Arrays.asList("POST user/checkCode", "POST user/changePhone",
            "POST user/setState", "POST user/logout", "POST user/uploadImg", "POST user/updateMember",
            "POST user/changePass", "POST device/getList", "POST device/addDevice", "POST device/editDevice",
            "POST device/delDevice", "POST device/getBind", "POST device/batchAddBind1", "POST device/editBind",
            "POST device/delBind", "POST device/clearOneBind", "POST record/addLog", "POST record/get",
            "POST version/check");

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private final List<Map<String, Object>> accounts = new ArrayList<>();
    private final List<Map<String, Object>> devices = new ArrayList<>();
    private final List<Map<String, Object>> binds = new ArrayList<>();
    private final List<Map<String, Object>> records = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> mid
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1;

    private int latestCode = -1;
    private String latestName = "";
    private String packageName = "";
    private byte[] apk;
    private int apkCode;

    /** An error answered as isSuccess 0 with a readable errorDesc. */
    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private LockAppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "LockAppServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static LockAppServer start(int port) {
        try {
            LockAppServer server = new LockAppServer(port);
            server.http.start();
            System.out.println("[server] stand-in server at " + server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on port " + port, e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows;
        switch (name) {
            case "accounts": rows = accounts; break;
            case "devices": rows = devices; break;
            case "binds": rows = binds; break;
            case "records": rows = records; break;
            default: throw new IllegalArgumentException("no table " + name);
        }
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> c = new LinkedHashMap<>(row);
            for (Map.Entry<String, Object> e : c.entrySet()) {
                if (e.getValue() instanceof List) e.setValue(new ArrayList<>((List<?>) e.getValue()));
            }
            copy.add(c);
        }
        return copy;
    }

    public synchronized void setLatestVersion(int code, String name) {
        latestCode = code;
        latestName = name;
    }


    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod();
            if (method.equals("GET") && (path.startsWith("img/") || path.startsWith("apk/"))) {
                serveFile(ex, path);
                return;
            }
            Object data;
            try {
                data = answer(method + " " + path, ex, body);
            } catch (Refusal r) {
                send(ex, 200, "application/json; charset=utf-8", envelope(0, r.code, r.getMessage(), new LinkedHashMap<>()));
                return;
            }
            if (data == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + method + " " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", envelope(1, "", "", data));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private byte[] envelope(int isSuccess, String errorCode, String errorDesc, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("isSuccess", isSuccess);
        env.put("errorCode", errorCode);
        env.put("errorDesc", errorDesc);
        env.put("data", data);
        return gson.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        String type;
        synchronized (this) {
            if (path.startsWith("apk/")) {
                bytes = path.endsWith(".apk") && latestCode >= 0 ? apkBytes() : null;
                type = "application/vnd.android.package-archive";
            } else {
                bytes = images.get(path);
                type = path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The request body as JSON: plain, or the {"EncrypKey": hex} form of RequestEncryptInterceptor. */
    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonObject o;
        try {
            o = new JsonParser().parse(text).getAsJsonObject();
            if (o.has("EncrypKey")) o = new JsonParser().parse(EncryptUtils.decrypt(o.get("EncrypKey").getAsString())).getAsJsonObject();
        } catch (Exception e) {
            throw new Refusal("PARAM", "请求内容无法读取");
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String need(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null || v.isEmpty()) throw new Refusal("PARAM", "缺少参数 " + key);
        return v;
    }


    private synchronized Object answer(String call, HttpExchange ex, byte[] body) {
        switch (call) {
            case "POST user/sendCode": return sendCode(json(body));
            case "POST user/register": return register(json(body));
            case "POST user/resetPass": return resetPass(json(body));
            case "POST user/login": return login(json(body));
            case "GET user/getMqttFlag": return data("mqttFlag", "0");
            default: break;
        }
        if (!AUTH_CALLS.contains(call)) return null;
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        Map<String, Object> me = caller(query);
        if (call.equals("POST user/uploadImg")) return uploadImg(me, ex.getRequestHeaders().getFirst("Content-Type"), body);
        JsonObject in = json(body);
        switch (call) {
            case "POST user/checkCode": return checkCode(me, in);
            case "POST user/changePhone": return changePhone(me, in);
            case "POST user/setState": return setState(me, in);
            case "POST user/logout":
                tokens.remove(query.get("token"));
                ((List<?>) me.get("tokens")).remove(query.get("token"));
                return message("已退出登录");
            case "POST user/updateMember":
                me.put("mnickname", need(in, "mnickname"));
                return message("昵称修改成功");
            case "POST user/changePass":
                if (!me.get("mpassword").equals(str(in, "mpassword"))) throw new Refusal("PASSWORD", "密码错误");
                me.put("mpassword", need(in, "mnewpassword"));
                return message("密码修改成功");
            case "POST device/getList": return data("errorData", rowsOf(devices, "mid", me.get("mid")));
            case "POST device/addDevice": return addDevice(me, in);
            case "POST device/editDevice":
                device(me, str(in, "did")).put("dname", need(in, "dname"));
                return message("设备名称修改成功");
            case "POST device/delDevice": {
                String did = need(in, "did");
                devices.remove(device(me, did));
                binds.removeIf(b -> did.equals(b.get("did")));
                records.removeIf(r -> did.equals(r.get("did")));
                return message("设备删除成功");
            }
            case "POST device/getBind": {
                String did = (String) device(me, str(in, "did")).get("did");
                String type = need(in, "bindType");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> b : binds) {
                    if (did.equals(b.get("did")) && type.equals(b.get("bindType"))) list.add(b);
                }
                return data("errorData", list);
            }
            case "POST device/batchAddBind1": return addBinds(me, in);
            case "POST device/editBind": {
                String value = str(in, "value") != null ? str(in, "value") : str(in, "oldValue");
                bind(me, in, "bindType", value).put("name", need(in, "name"));
                return message("名称修改成功");
            }
            case "POST device/delBind":
                binds.remove(bind(me, in, "bindType", str(in, "oldValue")));
                return message("删除成功");
            case "POST device/clearOneBind": {
                String did = (String) device(me, str(in, "did")).get("did");
                String type = need(in, "bindtype");
                binds.removeIf(b -> did.equals(b.get("did")) && type.equals(b.get("bindType")));
                return message("清空成功");
            }
            case "POST record/addLog": return addRecords(me, in);
            case "POST record/get":
                return data("errorData", rowsOf(records, "did", device(me, str(in, "did")).get("did")));
            case "POST version/check": return checkVersion(in);
            default: return null;
        }
    }

    private Map<String, Object> sendCode(JsonObject in) {
        String phone = need(in, "mphone");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code is only printed to standard output, and a test can also read it through
        // smsCode; no text message goes to the phone, unlike the backend, which sends one for this
        // call.
        System.out.println("[server] SMS to " + phone + ": code " + code);
        return message("验证码已发送至 " + phone);
    }

    private void checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Refusal("CODE", "验证码错误");
    }

    private Map<String, Object> register(JsonObject in) {
        String phone = need(in, "mphone");
        String password = need(in, "mpassword");
        checkSms(phone, str(in, "mcode"));
        if (account(phone) != null) throw new Refusal("PHONE", "该手机号已注册");
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("mid", String.valueOf(100000 + nextId++));
        a.put("mphone", phone);
        a.put("mpassword", password);
        a.put("mnickname", phone);
        a.put("mappheadimgurl", "");
        a.put("mshock", 1);
        a.put("mvoice", 1);
        a.put("mlanguage", 0);
        a.put("mcode", hex(8));
        a.put("phoneids", new ArrayList<String>());
        a.put("tokens", new ArrayList<String>());
        verify(a, str(in, "phoneid"));
        accounts.add(a);
        return message("注册成功");
    }

    private Map<String, Object> resetPass(JsonObject in) {
        Map<String, Object> a = known(need(in, "mphone"));
        String password = need(in, "mpassword");
        checkSms((String) a.get("mphone"), str(in, "mcode"));
        a.put("mpassword", password);
        verify(a, str(in, "phoneid"));
        return message("密码重置成功");
    }

    private Map<String, Object> login(JsonObject in) {
        Map<String, Object> a = known(need(in, "mphone"));
        if (!a.get("mpassword").equals(str(in, "mpassword"))) throw new Refusal("PASSWORD", "密码错误");
        String token = hex(16);
        tokens.put(token, (String) a.get("mid"));
        listOf(a, "tokens").add(token);
        Map<String, Object> u = new LinkedHashMap<>();
        for (String k : new String[]{"mid", "mphone", "mnickname", "mappheadimgurl", "mshock", "mvoice", "mlanguage", "mcode"}) {
            u.put(k, a.get(k));
        }
        for (String k : new String[]{"fid", "fmqttaccount", "fmqtthost", "fmqttpassword", "memail", "mage", "msex"}) {
            u.put(k, "");
        }
        u.put("token", token);
        u.put("phoneid", str(in, "phoneid"));
        u.put("checkPhone", listOf(a, "phoneids").contains(str(in, "phoneid")));
        return u;
    }

    private Map<String, Object> checkCode(Map<String, Object> me, JsonObject in) {
        if (!me.get("mphone").equals(str(in, "mphone"))) throw new Refusal("PHONE", "该手机号不是本账号的手机号");
        checkSms((String) me.get("mphone"), str(in, "mcode"));
        verify(me, need(in, "phoneid"));
        return message("手机号验证成功");
    }

    private Map<String, Object> changePhone(Map<String, Object> me, JsonObject in) {
        String phone = need(in, "mphone");
        checkSms(phone, str(in, "mcode"));
        if (account(phone) != null) throw new Refusal("PHONE", "该手机号已注册");
        me.put("mphone", phone);
        return message("手机号修改成功");
    }

    private Map<String, Object> setState(Map<String, Object> me, JsonObject in) {
        boolean any = false;
        for (String k : new String[]{"mshock", "mvoice", "mlanguage"}) {
            if (str(in, k) != null) {
                me.put(k, Integer.parseInt(str(in, k)));
                any = true;
            }
        }
        if (!any) throw new Refusal("PARAM", "缺少参数 mshock 或 mvoice");
        return message("设置已保存");
    }

    private Map<String, Object> uploadImg(Map<String, Object> me, String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) throw new Refusal("PARAM", "缺少文件");
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, delimiter, at + delimiter.length);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, at, headersEnd - at, StandardCharsets.UTF_8);
            int f = headers.indexOf("filename=\"");
            if (headers.contains("name=\"file\"") && f >= 0) {
                String file = headers.substring(f + 10, headers.indexOf('"', f + 10)).replaceAll("[^A-Za-z0-9._-]", "_");
                byte[] bytes = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, bytes, 0, bytes.length);
                String path = "img/" + me.get("mid") + "-" + nextId++ + "-" + file;
                images.put(path, bytes);
                me.put("mappheadimgurl", baseUrl + path);
                return message(baseUrl + path);
            }
            at = next;
        }
        throw new Refusal("PARAM", "缺少文件");
    }

    private Map<String, Object> addDevice(Map<String, Object> me, JsonObject in) {
        String mac = need(in, "dmac");
        devices.removeIf(d -> mac.equalsIgnoreCase((String) d.get("dmac")) && me.get("mid").equals(d.get("mid")));
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : DEVICE_INT_KEYS) d.put(k, 0);
        for (String k : DEVICE_STRING_KEYS) d.put(k, "");
        int id = nextId++;
        d.put("id", id);
        d.put("did", String.valueOf(200000 + id));
        d.put("dname", need(in, "dbluetooch"));
        d.put("dbluetooch", str(in, "dbluetooch"));
        d.put("dmac", mac);
        d.put("dauth", need(in, "dauth"));
        d.put("dsn", str(in, "dsn") == null ? "" : str(in, "dsn"));
        d.put("mid", me.get("mid"));
        d.put("dregtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        devices.add(d);
        Map<String, Object> out = message("设备添加成功");
        out.put("did", d.get("did"));
        out.put("dname", d.get("dname"));
        return out;
    }

    private Map<String, Object> addBinds(Map<String, Object> me, JsonObject in) {
        for (JsonElement e : new JsonParser().parse(need(in, "list")).getAsJsonArray()) {
            Map<String, Object> b = row(e.getAsJsonObject());
            device(me, (String) b.get("did"));
            if (b.get("bindType") == null || b.get("value") == null) throw new Refusal("PARAM", "缺少参数 bindType 或 value");
            Iterator<Map<String, Object>> it = binds.iterator();
            Object id = null;
            while (it.hasNext()) {
                Map<String, Object> old = it.next();
                if (old.get("did").equals(b.get("did")) && old.get("bindType").equals(b.get("bindType"))
                        && old.get("value").equals(b.get("value"))) {
                    id = old.get("id");
                    it.remove();
                }
            }
            b.put("id", id != null ? id : (long) nextId++);
            binds.add(b);
        }
        return message("上传成功");
    }

    private Map<String, Object> addRecords(Map<String, Object> me, JsonObject in) {
        List<Map<String, Object>> added = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(need(in, "list")).getAsJsonArray()) {
            Map<String, Object> r = row(e.getAsJsonObject());
            device(me, (String) r.get("did"));
            if (r.get("resourceCode") == null) throw new Refusal("PARAM", "缺少参数 resourceCode");
            boolean known = false;
            for (Map<String, Object> old : records) {
                known |= old.get("did").equals(r.get("did")) && old.get("resourceCode").equals(r.get("resourceCode"));
            }
            if (known) continue;
            if (r.get("mid") == null || "".equals(r.get("mid"))) r.put("mid", me.get("mid"));
            r.put("id", (long) nextId++);
            records.add(r);
            added.add(r);
        }
        return data("currUpLoadList", added);
    }

    private Map<String, Object> checkVersion(JsonObject in) {
        int current = Integer.parseInt(need(in, "aversion"));
        packageName = need(in, "aname");
        Map<String, Object> v = new LinkedHashMap<>();
        int code = latestCode >= 0 ? latestCode : current;
        v.put("Code", 0);
        v.put("UpdateStatus", code > current ? 1 : 0);
        v.put("VersionCode", code);
        v.put("VersionName", latestCode >= 0 ? latestName : "");
        if (latestCode >= 0) {
            byte[] bytes = apkBytes();
            v.put("ModifyContent", "版本 " + latestName);
            v.put("DownloadUrl", baseUrl + "apk/unso-" + latestName.replaceAll("[^A-Za-z0-9._-]", "_") + ".apk");
            v.put("ApkSize", (bytes.length + 1023) / 1024);
            v.put("ApkMd5", md5(bytes));
        }
        return v;
    }

    /** The latest version's package: a zip naming the package and version, with some payload to download. */
    private byte[] apkBytes() {
        if (apk != null && apkCode == latestCode) return apk;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("META-INF/version.properties"));
                zip.write(("package=" + packageName + "\nversionCode=" + latestCode + "\nversionName=" + latestName + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("assets/payload.bin"));
                // The package is a zip of a properties file and random bytes, not an installable
                // Android package. An update served from here can be downloaded and checked
                // against ApkMd5, but it cannot be installed.
                byte[] payload = new byte[64 * 1024];
                random.nextBytes(payload);
                zip.write(payload);
            }
            apk = out.toByteArray();
            apkCode = latestCode;
            return apk;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }


    private Map<String, Object> account(String phone) {
        for (Map<String, Object> a : accounts) if (a.get("mphone").equals(phone)) return a;
        return null;
    }

    private Map<String, Object> known(String phone) {
        Map<String, Object> a = account(phone);
        if (a == null) throw new Refusal("PHONE", "该手机号未注册");
        return a;
    }

    /** The account of a NeedEndParams call: its token must be live and belong to the mid sent with it. */
    private Map<String, Object> caller(Map<String, String> query) {
        String mid = tokens.get(query.get("token"));
        if (mid != null && mid.equals(query.get("mid"))) {
            for (Map<String, Object> a : accounts) if (a.get("mid").equals(mid)) return a;
        }
        throw new Refusal("100", "登录信息已失效，请重新登录");
    }

    private Map<String, Object> device(Map<String, Object> me, String did) {
        for (Map<String, Object> d : devices) {
            if (d.get("did").equals(did) && d.get("mid").equals(me.get("mid"))) return d;
        }
        throw new Refusal("NOT_FOUND", "设备不存在");
    }

    private Map<String, Object> bind(Map<String, Object> me, JsonObject in, String typeKey, String value) {
        String did = (String) device(me, str(in, "did")).get("did");
        for (Map<String, Object> b : binds) {
            if (did.equals(b.get("did")) && b.get("bindType").equals(str(in, typeKey)) && b.get("value").equals(value)) return b;
        }
        throw new Refusal("NOT_FOUND", "门锁用户不存在");
    }

    private static void verify(Map<String, Object> a, String phoneid) {
        if (phoneid != null && !listOf(a, "phoneids").contains(phoneid)) listOf(a, "phoneids").add(phoneid);
    }

    @SuppressWarnings("unchecked")
    private static List<String> listOf(Map<String, Object> a, String key) {
        return (List<String>) a.get(key);
    }

    private static List<Map<String, Object>> rowsOf(List<Map<String, Object>> table, String key, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : table) if (value.equals(r.get(key))) rows.add(r);
        return rows;
    }

    /** An uploaded bean as a row: its JSON keys without the client's local key genId; whole numbers as Long. */
    private static Map<String, Object> row(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equals("genId") || e.getValue().isJsonNull()) continue;
            Object v = e.getValue().toString();
            if (e.getValue().isJsonPrimitive()) {
                JsonPrimitive p = e.getValue().getAsJsonPrimitive();
                if (p.isBoolean()) v = p.getAsBoolean();
                else if (p.isString()) v = p.getAsString();
                else {
                    BigDecimal d = p.getAsBigDecimal();
                    v = d.stripTrailingZeros().scale() <= 0 ? (Object) d.longValue() : (Object) d.doubleValue();
                }
            }
            m.put(e.getKey(), v);
        }
        return m;
    }

    private static Map<String, Object> message(String text) {
        return data("changeMessage", text);
    }

    private static Map<String, Object> data(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return q;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
