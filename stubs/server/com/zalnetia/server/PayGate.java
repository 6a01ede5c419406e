package com.zalnetia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pay gateway under /WeiLe/paygate/: GET unionPayAction?orderId= answers {"token"} (the
 * UnionPay trade number) for an unpaid order, an empty one otherwise; POST log keeps the pay
 * library's diagnostics.
 */
public class PayGate implements HttpHandler {

    private final State state;
    public final List<String> logs = new ArrayList<String>();

    public PayGate(State state) {
        this.state = state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (path.endsWith("/log") && "POST".equals(exchange.getRequestMethod())) {
            logs.add(read(exchange.getRequestBody()));
            answer = "{}";
        } else if (path.endsWith("/unionPayAction")) {
            String query = exchange.getRequestURI().getQuery();
            String orderId = query == null ? "" : query.replace("orderId=", "");
            String token = null;
            for (Order order : state.orders) {
                if (order.orderId.equals(orderId) && order.status == 2)
                    token = "TN" + orderId;
            }
            answer = state.gson.toJson(Collections.singletonMap("token", token));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
