/*
 * Every request takes one lock and bumps a counter, then is matched in order. A path listed under
 * pages returns that HTML, and getAppUrl returns the urls entry. Anything else needs the
 * X-Access-Token of a known user, or it gets 401. Known users reach four endpoints; any other name
 * gets 404 in the same reply shape. Sign-in days start empty and records start from the data file,
 * both kept in memory by token. The success flag is true only when the code is 200.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.qcloud.tuikit.timcommon.util.DESUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in of the app's server (https://api.example/jeecg-boot/...): an HTTPS server on
 * 127.0.0.1:443 with the certificate that the build made. Replies have the jeecg shape {success,
 * message, code, result}. Users (by token), their friends, who is live and the older records come
 * from stubs/server/data.json; sign-ins are kept from the calls. The results of getIsSignToday and
 * selectFrindIsInLive are DES text under the key that DESUtils decodes.
 */
public class ApiServer {
    private static final String PREFIX = "/jeecg-boot/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static HttpsServer sServer;
    private static final AtomicInteger sRequests = new AtomicInteger();

    private final JsonObject data;
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private final Map<String, JsonObject> usersByName = new HashMap<>();
    private final Map<String, Set<LocalDate>> signDays = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();

    private ApiServer(JsonObject data) {
        this.data = data;
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            String token = user.get("token").getAsString();
            usersByToken.put(token, user);
            usersByName.put(user.get("username").getAsString(), user);
            List<JsonObject> userRecords = new ArrayList<>();
            if (user.has("records")) {
                user.getAsJsonArray("records").forEach(record -> userRecords.add(record.getAsJsonObject()));
            }
            records.put(token, userRecords);
            signDays.put(token, new HashSet<>());
        }
    }

    /**
     * Starts the server once per class loader, with the data file and keystore that the system
     * properties apiserver.data and apiserver.keystore name.
     */
    public static synchronized void start() throws Exception {
        if (sServer != null) {
            return;
        }
        JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(System.getProperty("apiserver.data")),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("apiserver.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        ApiServer api = new ApiServer(data);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", api::handle);
        server.start();
        sServer = server;
    }

    /**
     * How many requests have come in, so that a test can tell whether a page sent one.
     */
    public static int requestCount() {
        return sRequests.get();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        sRequests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        JsonObject pages = data.getAsJsonObject("pages");
        if (pages.has(path)) {
            send(exchange, 200, "text/html", pages.get(path).getAsString());
            return;
        }
        String api = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
        if (api.equals("app/tAppConfig/getAppUrl")) {
            reply(exchange, 200, "", data.get("urls"));
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("X-Access-Token");
        JsonObject user = token == null ? null : usersByToken.get(token);
        if (user == null) {
            reply(exchange, 401, "Token失效，请重新登录!", null);
            return;
        }
        boolean signedToday = signDays.get(token).contains(LocalDate.now());
        switch (api) {
            case "app/tAppSignIn/getIsSignToday":
                reply(exchange, 200, "", new Gson().toJsonTree(des(signedToday ? "1" : "0")));
                break;
            case "app/tAppSignIn/signToday":
                if (signedToday) {
                    reply(exchange, 500, "今日已签到，请明天再来", null);
                } else {
                    signDays.get(token).add(LocalDate.now());
                    JsonObject record = new JsonObject();
                    record.addProperty("typeCode", "DAY_SIGN");
                    record.addProperty("integral", "10");
                    record.addProperty("createTime", LocalDateTime.now().format(TIME));
                    records.get(token).add(record);
                    reply(exchange, 200, "签到成功", null);
                }
                break;
            case "system/tAppCustomerService/selectFrindIsInLive":
                reply(exchange, 200, "", new Gson().toJsonTree(des(liveFriends(user).toString())));
                break;
            case "app/tAppSignIn/getSignRecordList":
                reply(exchange, 200, "", recordPage(token, exchange.getRequestURI().getQuery()));
                break;
            default:
                reply(exchange, 404, "接口不存在: " + api, null);
        }
    }

    private JsonArray liveFriends(JsonObject user) {
        JsonArray friends = new JsonArray();
        if (user.has("friends")) {
            for (JsonElement name : user.getAsJsonArray("friends")) {
                JsonObject friend = usersByName.get(name.getAsString());
                if (friend != null && friend.has("live")) {
                    JsonObject live = friend.getAsJsonObject("live");
                    JsonObject item = new JsonObject();
                    item.add("avatar", friend.get("avatar"));
                    item.add("realname", friend.get("realname"));
                    item.add("liveName", live.get("liveName"));
                    item.add("username", friend.get("username"));
                    item.add("startDate", live.get("startDate"));
                    friends.add(item);
                }
            }
        }
        return friends;
    }

    // Newest first, one page of pageSize (10 unless asked otherwise) at pageNo (from 1).
    private JsonObject recordPage(String token, String query) {
        Map<String, Integer> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2 && keyValue[1].matches("\\d{1,6}")) {
                    params.put(keyValue[0], Integer.parseInt(keyValue[1]));
                }
            }
        }
        int pageNo = Math.max(1, params.getOrDefault("pageNo", 1));
        int pageSize = Math.max(1, params.getOrDefault("pageSize", 10));
        List<JsonObject> all = new ArrayList<>(records.get(token));
        all.sort(Comparator.comparing((JsonObject record) -> record.get("createTime").getAsString()).reversed());
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            page.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("records", page);
        result.addProperty("total", all.size());
        result.addProperty("size", pageSize);
        result.addProperty("current", pageNo);
        result.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        return result;
    }

    private static String des(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DESUtils.KEY.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, int code, String message, JsonElement result) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("success", code == 200);
        body.addProperty("message", message);
        body.addProperty("code", code);
        body.add("result", result);
        send(exchange, code, "application/json;charset=UTF-8", body.toString());
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
