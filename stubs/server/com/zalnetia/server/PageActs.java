package com.zalnetia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The information pages the app opens in its web page (Navigator): GET /WeiLe/page/NAME.html
 * answers a plain HTML page with the page's title; an unknown name answers 404.
 */
public class PageActs implements HttpHandler {

    private static final Map<String, String> PAGES = new LinkedHashMap<String, String>();

    static {
        PAGES.put("userAgreement", "用户协议");
        PAGES.put("groupBuyRules", "拼团规则");
        PAGES.put("expert", "达人申请");
        PAGES.put("addService", "申请服务站");
        PAGES.put("voucherTransfer", "抵用券转赠");
        PAGES.put("entry", "商家入驻");
        PAGES.put("master", "达人");
        PAGES.put("activity", "活动");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String title = PAGES.get(name);
        int status = title == null ? 404 : 200;
        String html = title == null ? "<html><body>页面不存在</body></html>"
                : "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + title + "的说明。</p></body></html>";
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
