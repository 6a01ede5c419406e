package com.zalnetia.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data, in memory, seeded from seed.json. Acts run one at a time, so no locking.
 */
public class State {

    private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public final Gson gson = new Gson();
    /** Where the server is reached, e.g. http://127.0.0.1:40123 (set when it starts). */
    public String baseUrl;
    public final Map<String, Session> sessions = new HashMap<String, Session>();
    /** Uploaded files by their name under /WeiLe/upload/. */
    public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /** Members by memberId (AccountActs seeds them). */
    public final Map<String, Member> members = new HashMap<String, Member>();
    /** The last SMS code made for each phone number. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Bulletin categories and the neighbours' bulletins (BulletinActs seeds them). */
    public final List<Bulletin.Category> categories = new ArrayList<Bulletin.Category>();
    public final List<Bulletin> bulletins = new ArrayList<Bulletin>();
    /** Communities, stored ones and map places (CommunityActs seeds them). */
    public final List<Community> communities = new ArrayList<Community>();
    /** The community shops with their goods (ShopActs seeds them). */
    public final List<Shop> shops = new ArrayList<Shop>();
    /** The members' delivery orders and vouchers (OrderActs seeds them). */
    public final List<Order> orders = new ArrayList<Order>();
    public final List<Voucher> vouchers = new ArrayList<Voucher>();
    /** The shops' group-buy activities and the members' group orders (GroupBuyActs seeds them). */
    public final List<GroupBuy> groupBuys = new ArrayList<GroupBuy>();
    public final List<GroupBuy.Order> groupOrders = new ArrayList<GroupBuy.Order>();
    /** The members' message box and the feedback they sent (MessageActs, MimeActs). */
    public final List<Message> messages = new ArrayList<Message>();
    public final List<String> feedbacks = new ArrayList<String>();
    /** The latest app version (MimeActs seeds it). */
    public Version version;

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();

    public State(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
    }

    /** A section of seed.json mapped to type, or null when absent. */
    public <T> T seed(String section, Type type) {
        JsonElement element = seed.get(section);
        return element == null ? null : gson.<T>fromJson(element, type);
    }

    public Session newSession() {
        Session session = new Session(randomText(32), randomText(16));
        sessions.put(session.id, session);
        return session;
    }

    public String randomText(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return text.toString();
    }
}
