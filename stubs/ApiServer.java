// Stand-in for the app's API server, which can't be had: it answers the seven requests of the splash
// (AppLoading) from the data in api-data.properties beside it. Start it with `java stubs/ApiServer.java [port]`
// from the project's root; it listens on 127.0.0.1:8780, where the app's api_base setting points.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

public class ApiServer {
    static final Properties data = new Properties();

    public static void main(String[] args) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/api-data.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8780;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String answer = signed(params) ? answer(path, params, exchange.getRequestHeaders().getFirst("token")) : result(0, "sign error", "null");
        System.out.println("POST " + path + " " + params + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(path.startsWith("/api/") ? 200 : 404, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The sign is the MD5 of the other parameters sorted by key, as key=value joined by '&'. */
    static boolean signed(Map<String, String> params) {
        Map<String, String> rest = new TreeMap<>(params);
        String sign = rest.remove("sign");
        StringJoiner text = new StringJoiner("&");
        rest.forEach((k, v) -> text.add(k + "=" + v));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5)).equals(sign);
        } catch (Exception e) {
            return false;
        }
    }

    static String answer(String path, Map<String, String> params, String token) {
        switch (path) {
            case "/api/app/basic": {
                String value = data.getProperty("basic." + params.get("keywords"));
                return value == null ? result(0, "unknown keyword", "null") : result(1, "ok", json(value, true));
            }
            case "/api/app/version":
                return result(1, "ok", object("version."));
            case "/api/user/refresh": {
                if (token == null || data.getProperty("user." + token + ".member_time") == null) {
                    return result(0, "please log in", "null");
                }
                for (String key : new String[]{"log", "lat", "place", "city", "IMEI", "version", "model"}) {
                    if (params.containsKey(key)) {
                        data.setProperty("record." + token + "." + key, params.get(key));
                    }
                }
                return result(1, "ok", object("user." + token + "."));
            }
            case "/api/app/maidian": {
                int joins = Integer.parseInt(data.getProperty("joins", "0")) + 1;
                data.setProperty("joins", String.valueOf(joins));
                data.setProperty("join." + joins, params.get("device") + " type " + params.get("type"));
                return result(1, "ok", String.valueOf(joins));
            }
            case "/api/banner/list": {
                StringJoiner banners = new StringJoiner(",", "[", "]");
                int num = params.containsKey("num") ? Integer.parseInt(params.get("num")) : Integer.MAX_VALUE;
                new TreeSet<>(data.stringPropertyNames()).stream().filter(k -> k.startsWith("banner." + params.get("cid") + "."))
                        .limit(num).forEach(k -> banners.add("{\"img\":" + json(data.getProperty(k), true) + "}"));
                return banners.length() == 2 ? result(0, "no banner in this category", "null") : result(1, "ok", banners.toString());
            }
            case "/api/pay/wechatAppId":
                return data.getProperty("pay.appid", "").isEmpty() ? result(0, "no app id", "null") : result(1, "ok", object("pay."));
            case "/api/app/sensitive": {
                long since = Long.parseLong(params.getOrDefault("update_time", "0"));
                long newest = since;
                StringJoiner rows = new StringJoiner(",", "[", "]");
                for (String key : new TreeSet<>(data.stringPropertyNames())) {
                    if (key.startsWith("sensitive.")) {
                        long changed = Long.parseLong(data.getProperty(key));
                        newest = Math.max(newest, changed);
                        if (changed > since) {
                            rows.add(json(key.substring("sensitive.".length()), true));
                        }
                    }
                }
                return result(1, "ok", "{\"update_time\":\"" + newest + "\",\"rows\":" + rows + "}");
            }
            default:
                return result(0, "not found", "null");
        }
    }

    static String result(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":" + json(msg, true) + ",\"data\":" + data + "}";
    }

    /** The data's keys under the prefix as one JSON object. */
    static String object(String prefix) {
        StringJoiner fields = new StringJoiner(",", "{", "}");
        for (String key : new TreeSet<>(data.stringPropertyNames())) {
            if (key.startsWith(prefix)) {
                fields.add(json(key.substring(prefix.length()), true) + ":" + json(data.getProperty(key), false));
            }
        }
        return fields.toString();
    }

    /** Numbers and booleans stay bare unless quoted is asked for; other values are JSON strings. */
    static String json(String value, boolean quoted) {
        if (!quoted && value.matches("-?\\d+|true|false")) {
            return value;
        }
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
