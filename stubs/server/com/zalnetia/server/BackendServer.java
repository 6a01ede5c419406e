package com.zalnetia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: serves the app's protocol at /WeiLe/WeiLeService?act=NAME on 127.0.0.1.
 * A POST carries the form field "request" = {session, data, encryptType} (multipart for uploads);
 * data is a JSON object, encrypted with the session key when encryptType is 1 or when it is not
 * plain JSON, and a "sign" query value must be the MD5 of the request. The answer is
 * {resultCode, msg, act, encryptType, data}: "0" for success, "9000" for an unknown session.
 * The answer's data is encrypted when the request's was, except for uploads (UploadTask reads it
 * plain).
 */
public class BackendServer {

    public static final String SEED = "stubs/server/seed.json";

    public final State state;
    public final Acts acts = new Acts();
    private HttpServer server;
    private ExecutorService executor;
    private boolean verbose;

    public BackendServer() throws IOException {
        state = new State(new String(Files.readAllBytes(new File(SEED).toPath()), StandardCharsets.UTF_8));
        for (ActGroup group : groups(state)) {
            group.register(acts);
        }
    }

    /** One group per area of the protocol. */
    private static List<ActGroup> groups(State state) {
        return Arrays.<ActGroup>asList(
                new SessionActs(state),
                new AccountActs(state),
                new UploadActs(state),
                new BulletinActs(state),
                new TopicActs(state),
                new CommunityActs(state),
                new ShopActs(state),
                new OrderActs(state),
                new GroupBuyActs(state),
                new LaunchActs(state),
                // after the order and group acts: it wraps those that change an order
                new MessageActs(state),
                new MimeActs(state));
    }

    /** Starts on 127.0.0.1, on the given port or a free one (0). */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // one thread: acts run one at a time
        executor = Executors.newSingleThreadExecutor();
        server.setExecutor(executor);
        server.createContext("/WeiLe/WeiLeService", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.createContext("/WeiLe/page/", new PageActs());
        server.createContext("/WeiLe/paygate/", new PayGate(state));
        server.createContext("/WeiLe/upload/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveUpload(exchange);
            }
        });
        server.start();
        state.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return this;
    }

    /** The address to give the app's server setting (ServerConfig adds /WeiLe). */
    public String getUrl() {
        return state.baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer();
        backend.verbose = true;
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + backend.getUrl() + " (the app's server setting)");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = contentType != null && contentType.startsWith("multipart/form-data");
        Map<String, String> fields = new HashMap<String, String>();
        List<Call.Upload> files = new ArrayList<Call.Upload>();
        if (multipart) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), fields, files);
        } else {
            fields = parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String act = query.get("act");
        JsonObject answer = answer(act, query.get("sign"), fields.get("request"), files, multipart);
        answer.addProperty("act", act);
        if (verbose)
            System.out.println(act + " -> " + answer.get("resultCode").getAsString() + " " + answer.get("msg").getAsString());
        send(exchange, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String act, String sign, String request, List<Call.Upload> files, boolean multipart) {
        Act handler = act == null ? null : acts.get(act);
        if (handler == null)
            return error("1", "不支持的接口：" + act);
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(request).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("1", "请求格式错误");
        }
        Session session = null;
        if (envelope.has("session") && !envelope.get("session").isJsonNull())
            session = state.sessions.get(envelope.get("session").getAsString());
        if (session == null && !acts.isPublic(act))
            return error("9000", "会话已过期，请重新登录");
        JsonElement dataElement = envelope.get("data");
        String raw = dataElement == null || dataElement.isJsonNull() ? "" : dataElement.isJsonPrimitive()
                ? dataElement.getAsString() : dataElement.toString();
        boolean encrypted = (envelope.has("encryptType") && "1".equals(envelope.get("encryptType").getAsString()))
                || (raw.length() > 0 && !raw.startsWith("{"));
        Map<String, String> data;
        try {
            if (sign != null && !sign.equals(Crypto.sign(request)))
                return error("1", "签名错误");
            String json = raw;
            if (encrypted) {
                if (session == null)
                    return error("9000", "会话已过期，请重新登录");
                json = Crypto.decrypt(session.key, raw);
            }
            data = state.gson.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            return error("1", "请求数据无法解析");
        }
        if (data == null)
            data = new HashMap<String, String>();
        Object result;
        try {
            result = handler.handle(new Call(act, session, data, raw, encrypted, files));
        } catch (ActError e) {
            return error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return error("1", "服务器异常");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "0");
        answer.addProperty("msg", "成功");
        if (encrypted && !multipart) {
            answer.addProperty("encryptType", "1");
            try {
                answer.addProperty("data", Crypto.encrypt(session.key, state.gson.toJson(result)));
            } catch (Exception e) {
                return error("1", "服务器异常");
            }
        } else {
            answer.addProperty("encryptType", "0");
            if (result != null)
                answer.add("data", state.gson.toJsonTree(result));
        }
        return answer;
    }

    private static JsonObject error(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("msg", msg);
        answer.addProperty("encryptType", "0");
        return answer;
    }

    private void serveUpload(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes = state.uploads.get(path.substring(path.lastIndexOf('/') + 1));
        if (bytes == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg")
                    ? "image/jpeg" : "application/octet-stream";
            send(exchange, 200, type, bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null || text.isEmpty())
            return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** Splits a multipart body: text parts into fields, parts with a filename into files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, List<Call.Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart > body.length)
                break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // less the CRLF before the delimiter
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null)
                files.add(new Call.Upload(fileName, content));
            else if (name != null)
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0)
            at = headers.indexOf(";" + key + "=\"");
        if (at < 0)
            return null;
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j])
                    continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
