// Stand-in for the app's backend (not rebuilt: the real one commands cabinets): in-memory state and rules.
// Run alone: java -cp "target/classes:$(cat target/cp.txt)" backend.BackendServer 8080
// (cp.txt from: mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt)
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the backend stand-in knows, seeded from seed.json, with the rules of the app's calls.
 * One instance at a time (reset() swaps in a fresh one); every method that reads or changes data
 * runs under the instance's lock. Money is held in cents and answered as "12.50" strings; times are
 * Unix seconds.
 */
final class State {

    static final long SMS_TTL = 5 * 60;
    static final long TOKEN_TTL = 30L * 24 * 3600;

    /** A failed call: HTTP status and message of the {"message","server_time"} body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final long serverTime;

        ApiError(int status, String message) {
            this(status, message, now());
        }

        ApiError(int status, String message, long serverTime) {
            super(message);
            this.status = status;
            this.serverTime = serverTime;
        }
    }

    // Seed shapes (field names as in seed.json).
    static final class Merchant {
        int id;
        String merchants_name, latitude, longitude, picture, advertising_image, ad_message;
        String merchants_phone, address, addr, averageprice;
        int shopstart, shopend;
        String per_deposit, per_price, per_ceiling;
        int per_freetime, per_billingunit, per_billingtime;
    }

    static final class Cabinet {
        String cabinet_id, model;
        int merchant_id, sid, devicenum, available, online;
    }

    static final class CouponCode {
        String code, name, amount;
        int channel, days;
    }

    static final class User {
        int id;
        String name, email, mobile, countryCode, passwordHash, picture;
        String accountKey; // platform:code for third-party sign-in
        long balance;
    }

    static final class Order {
        String orderNo, cabinetId;
        int userId, status = 1; // 1 on loan, 2 paid, 3 overdue, 4 abnormal
        Merchant loan, back;
        long start, end;
        long deposit, price, ceiling;
        int unit, unitCount, free; // billing unit (1 hour, 2 minute), units per block, free minutes
        long amount, discount, real, cost;
        Coupon coupon;
    }

    static final class Coupon {
        String no, name, code;
        int userId, channel, status; // 0 unused, 1 used, 2 expired, 3 invalid
        int expire;
        long amount;
        String orderNo; // the order it is held for
    }

    static final class Message {
        int userId, type; // userId 0: every user; type 1 system, 2 lease, 3 coupon
        String icon, title, text;
        long time;
    }

    static final class Txn {
        String orderNo;
        int userId, type, channel, payChannel; // type 1 income, 2 expense
        long amount, time;
    }

    static final class Card {
        int id, userId, month, year;
        String number, name, code;
    }

    static final class Refund {
        String orderNo, name, account, bank;
        int userId, type, status;
        long amount, time;
    }

    static final class TopUp {
        String orderNo, ref, orderStr, transactionId, bank;
        int userId, payChannel; // 1 WeChat, 2 Alipay, 3 card (2C2P), 4 savings card, 5 PayPal
        long amount;
        boolean paid;
    }

    private static State instance;

    static synchronized State get() {
        if (instance == null) {
            instance = new State();
        }
        return instance;
    }

    static synchronized void reset() {
        instance = new State();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();

    private final JsonObject seed;
    private final JsonObject config;
    private final Map<Integer, Merchant> merchants = new LinkedHashMap<>();
    private final Map<String, Cabinet> cabinets = new LinkedHashMap<>();
    private final Map<String, CouponCode> couponCodes = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokenUser = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // "cc-phone|scenario" -> {code, expiry}
    private final Map<String, String> lastSms = new HashMap<>(); // phone and cc-phone -> last code
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Txn> txns = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<Refund> refunds = new ArrayList<>();
    private final List<TopUp> topUps = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> applications = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> braintreeFingerprints = new HashMap<>(); // client token fingerprint -> user id
    private final Map<String, JsonObject> paypalCheckouts = new HashMap<>(); // checkout token -> create_payment_resource body
    private int nextUserId = 10001, nextCardId = 1, seq;
    boolean paypalNoncesAccepted;

    private State() {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot read seed.json from the class path", e);
        }
        config = seed.getAsJsonObject("config").deepCopy();
        // The app unescapes the agreement HTML (&lt; &gt; &amp; &quot; &copy;) before showing it.
        JsonObject agreement = config.getAsJsonObject("agreement");
        for (String kind : agreement.keySet()) {
            JsonObject langs = agreement.getAsJsonObject(kind);
            for (String lang : langs.keySet()) {
                langs.addProperty(lang, escapeHtml(langs.get(lang).getAsString()));
            }
        }
        List<Merchant> ms = GSON.fromJson(seed.get("merchants"), new TypeToken<List<Merchant>>() { }.getType());
        for (Merchant m : ms) {
            merchants.put(m.id, m);
        }
        List<Cabinet> cs = GSON.fromJson(seed.get("cabinets"), new TypeToken<List<Cabinet>>() { }.getType());
        for (Cabinet c : cs) {
            cabinets.put(c.cabinet_id, c);
        }
        List<CouponCode> ccs = GSON.fromJson(seed.get("coupon_codes"), new TypeToken<List<CouponCode>>() { }.getType());
        for (CouponCode cc : ccs) {
            couponCodes.put(cc.code.toUpperCase(), cc);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.type = o.get("type").getAsInt();
            m.icon = o.get("icon").getAsString();
            m.title = o.get("title").getAsString();
            m.text = o.get("message").getAsString();
            m.time = now() - o.get("days_ago").getAsLong() * 86400;
            messages.add(m);
        }
    }

    // ---------------------------------------------------------------- static content

    synchronized JsonObject config() {
        JsonObject c = config.deepCopy();
        c.addProperty("service_time", now());
        return c;
    }

    synchronized Object advertising() {
        return obj("advertising", seed.get("advertising"));
    }

    synchronized Object guide() {
        return seed.get("guide");
    }

    synchronized Object help() {
        return obj("help", escapeHtml(seed.get("help").getAsString()));
    }

    synchronized String page(String name) {
        JsonElement p = seed.getAsJsonObject("pages").get(name);
        return p == null ? null : p.getAsString();
    }

    synchronized Object problemTypes() {
        return obj("list", seed.get("problem_types"));
    }

    synchronized Object cooperationTypes() {
        return obj("list", seed.get("cooperation_types"));
    }

    // ---------------------------------------------------------------- SMS codes and accounts

    /** Sends (prints) a 6-digit code for phone+country_code and scenario. */
    synchronized void sendCode(JsonObject b) {
        String cc = required(b, "country_code"), phone = phone(b);
        String scenario = str(b, "scenario");
        User owner = userByPhone(cc, phone);
        switch (scenario) {
            case "register":
            case "change_mobile_phone_number":
                if (owner != null) {
                    throw new ApiError(409, "This phone number is already registered");
                }
                break;
            case "login":
            case "find_password":
                if (owner == null) {
                    throw new ApiError(404, "This phone number is not registered");
                }
                break;
            default:
                throw new ApiError(400, "Unknown scenario: " + scenario);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(cc + "-" + phone + "|" + scenario, new String[]{code, String.valueOf(now() + SMS_TTL)});
        lastSms.put(phone, code);
        lastSms.put(cc + "-" + phone, code);
        System.out.println("[backend] SMS code for " + cc + "-" + phone + " (" + scenario + "): " + code);
    }

    synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Checks a code; a right code is used up, a wrong one stays until it expires. */
    private void useCode(String cc, String phone, String scenario, String code) {
        String key = cc + "-" + phone + "|" + scenario;
        String[] sent = smsCodes.get(key);
        if (sent == null || Long.parseLong(sent[1]) < now()) {
            smsCodes.remove(key);
            throw new ApiError(400, "The verification code has expired, please request a new one");
        }
        if (!sent[0].equals(code)) {
            throw new ApiError(400, "Wrong verification code");
        }
        smsCodes.remove(key);
    }

    synchronized Map<String, Object> register(JsonObject b) {
        String cc = required(b, "country_code"), phone = phone(b);
        String password = newPassword(b);
        if (userByPhone(cc, phone) != null) {
            throw new ApiError(409, "This phone number is already registered");
        }
        useCode(cc, phone, "register", str(b, "valdate_code"));
        User u = newUser();
        u.countryCode = cc;
        u.mobile = phone;
        u.name = "User " + phone.substring(Math.max(0, phone.length() - 4));
        u.passwordHash = hash(password);
        return session(u);
    }

    synchronized Map<String, Object> login(JsonObject b) {
        String cc = required(b, "country_code"), phone = phone(b);
        User u = userByPhone(cc, phone);
        String type = str(b, "login_type");
        if ("PASSWORD".equals(type)) {
            if (u == null || u.passwordHash == null || !u.passwordHash.equals(hash(str(b, "password")))) {
                throw new ApiError(400, "Wrong phone number or password");
            }
        } else if ("SMS".equals(type)) {
            if (u == null) {
                throw new ApiError(404, "This phone number is not registered");
            }
            useCode(cc, phone, "login", str(b, "valdate_code"));
        } else {
            throw new ApiError(400, "Unknown login_type: " + type);
        }
        return session(u);
    }

    /** The Alipay auth-info string the app hands to the Alipay SDK (getParam). */
    synchronized String alipayAuthInfo() {
        return "app_id=" + seed.get("alipay_app_id").getAsString()
                + "&method=alipay.open.auth.sdk.code.get&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + hex(8);
    }

    /**
     * Third-party sign-in: one user per platform and platform user. LINE's access token and Alipay's auth code
     * start with the platform's user id ("&lt;user id&gt;.&lt;..&gt;"), which the real backend would ask the platform
     * for; the other platforms' codes stand for their user as they are.
     */
    synchronized Map<String, Object> oauthLogin(JsonObject b) {
        String platform = required(b, "platform"), code = required(b, "code");
        String key = platform + ":" + (platform.equals("line") || platform.equals("alipay") ? code.split("\\.")[0] : code);
        for (User u : users.values()) {
            if (key.equals(u.accountKey)) {
                return session(u);
            }
        }
        User u = newUser();
        u.accountKey = key;
        u.name = Character.toUpperCase(platform.charAt(0)) + platform.substring(1) + " user " + u.id;
        return session(u);
    }

    synchronized void logout(String token) {
        tokenUser.remove(token);
        tokenExpiry.remove(token);
    }

    /** The user of a token; 401 when unknown or expired. */
    synchronized User userForToken(String token) {
        Integer id = token == null ? null : tokenUser.get(token);
        if (id == null) {
            throw new ApiError(401, "Please sign in", 0);
        }
        if (tokenExpiry.get(token) < now()) {
            logout(token);
            throw new ApiError(401, "Your session has expired, please sign in again", 0);
        }
        return users.get(id);
    }

    synchronized Map<String, Object> user(User u) {
        return userJson(u);
    }

    /** PUT user/1: password change, phone change, name, e-mail or picture, by the fields sent. */
    synchronized void updateUser(User u, JsonObject b) {
        if (b.has("old_password")) {
            if (u.passwordHash == null || !u.passwordHash.equals(hash(str(b, "old_password")))) {
                throw new ApiError(400, "The old password is wrong");
            }
            u.passwordHash = hash(newPassword(b));
            // Every session of the user ends: the app signs in again with the new password.
            tokenUser.values().removeIf(id -> id == u.id);
            tokenExpiry.keySet().retainAll(tokenUser.keySet());
        } else if (b.has("mobile_phone_number")) {
            String cc = required(b, "country_code"), phone = phone(b);
            User owner = userByPhone(cc, phone);
            if (owner != null && owner != u) {
                throw new ApiError(409, "This phone number is already registered");
            }
            useCode(cc, phone, "change_mobile_phone_number", str(b, "valdate_code"));
            u.countryCode = cc;
            u.mobile = phone;
        } else if (b.has("name")) {
            u.name = required(b, "name");
        } else if (b.has("email")) {
            String email = str(b, "email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError(400, "Please enter a valid e-mail address");
            }
            u.email = email;
        } else if (b.has("picture")) {
            u.picture = required(b, "picture");
        } else {
            throw new ApiError(400, "Nothing to change");
        }
    }

    /** PUT password/1: a forgotten password, reset with an SMS code. */
    synchronized void resetPassword(JsonObject b) {
        String cc = required(b, "country_code"), phone = phone(b);
        String password = newPassword(b);
        User u = userByPhone(cc, phone);
        if (u == null) {
            throw new ApiError(404, "This phone number is not registered");
        }
        useCode(cc, phone, "find_password", str(b, "valdate_code"));
        u.passwordHash = hash(password);
    }

    private String newPassword(JsonObject b) {
        String password = str(b, "password");
        if (password.length() < 6) {
            throw new ApiError(400, "The password needs at least 6 characters");
        }
        if (!password.equals(str(b, "re_password"))) {
            throw new ApiError(400, "The two passwords are not the same");
        }
        return password;
    }

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        users.put(u.id, u);
        return u;
    }

    private User userByPhone(String cc, String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.mobile) && cc.equals(u.countryCode)) {
                return u;
            }
        }
        return null;
    }

    /** The decrypted data of login, oauth2 login and register: user fields plus the token. */
    private Map<String, Object> session(User u) {
        String token = hex(16);
        long expiry = now() + TOKEN_TTL;
        tokenUser.put(token, u.id);
        tokenExpiry.put(token, expiry);
        Map<String, Object> m = userJson(u);
        m.put("user_token", token);
        m.put("user_token_expire_time", expiry);
        return m;
    }

    private Map<String, Object> userJson(User u) {
        return obj("id", u.id, "name", u.name, "email", u.email, "mobile", u.mobile, "picture", u.picture,
                "balance", money(u.balance), "country_code", u.countryCode);
    }

    // ---------------------------------------------------------------- merchants and cabinets

    /** Merchants sorted by distance from the point; near: only those within near_radius_km. */
    synchronized Object merchants(double lat, double lon, boolean near, int size, int page) {
        double radius = seed.get("near_radius_km").getAsDouble();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Merchant m : merchants.values()) {
            double d = distance(lat, lon, m);
            if (!near || d <= radius) {
                all.add(merchantJson(m, d, false));
            }
        }
        all.sort(Comparator.comparingDouble(m -> (Double) m.get("distance_sort")));
        return obj("page", page, "count", all.size(), "merchants", page(all, size, page));
    }

    /** merchants/{id}: an array of one, hours as "HHMM" strings. */
    synchronized Object merchant(String id, double lat, double lon) {
        Merchant m = merchantById(id);
        return Arrays.asList(merchantJson(m, distance(lat, lon, m), true));
    }

    /** Battery/{merchantId}: power banks to borrow and free slots in the merchant's online cabinets. */
    synchronized Object battery(String merchantId) {
        Merchant m = merchantById(merchantId);
        int available = 0, vacancy = 0;
        for (Cabinet c : cabinets.values()) {
            if (c.merchant_id == m.id && c.online == 1) {
                available += c.available;
                vacancy += c.devicenum - c.available;
            }
        }
        return Arrays.asList(obj("available", available, "vacancy", vacancy));
    }

    synchronized Object cabinet(String cabinetId) {
        Cabinet c = cabinetById(cabinetId);
        Merchant m = merchants.get(c.merchant_id);
        Map<String, Object> rules = obj("merchants_name", m.merchants_name, "name", m.merchants_name,
                "picture", m.picture, "is_delete", 0, "per_deposit", m.per_deposit, "per_price", m.per_price,
                "per_billingunit", m.per_billingunit, "per_billingtime", m.per_billingtime,
                "per_freetime", m.per_freetime, "per_ceiling", m.per_ceiling);
        return obj("cabinet_id", c.cabinet_id, "sid", c.sid, "aid", m.id, "is_delete", 0,
                "devicenum", c.devicenum, "online", c.online, "status", 1, "merchants", rules);
    }

    private Merchant merchantById(String id) {
        Merchant m = null;
        try {
            m = merchants.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (m == null) {
            throw new ApiError(404, "No such merchant: " + id);
        }
        return m;
    }

    private Cabinet cabinetById(String id) {
        Cabinet c = id == null ? null : cabinets.get(id);
        if (c == null) {
            throw new ApiError(404, "No such cabinet: " + id);
        }
        return c;
    }

    private Map<String, Object> merchantJson(Merchant m, double distance, boolean detail) {
        List<Object> cab = new ArrayList<>();
        for (Cabinet c : cabinets.values()) {
            if (c.merchant_id == m.id) {
                cab.add(obj("cabinet_id", c.cabinet_id, "online", c.online, "sid", c.sid, "status", 1,
                        "devicenum", c.devicenum, "model", c.model, "is_delete", 0, "heartbeattime", now()));
            }
        }
        return obj("id", m.id, "merchants_name", m.merchants_name, "latitude", m.latitude, "longitude", m.longitude,
                "picture", m.picture, "advertising_image", m.advertising_image, "ad_message", m.ad_message,
                "distance_sort", distance,
                "shopstart", detail ? String.format("%04d", m.shopstart) : m.shopstart,
                "shopend", detail ? String.format("%04d", m.shopend) : m.shopend,
                "averageprice", m.averageprice, "address", m.address, "addr", m.addr,
                "merchants_phone", m.merchants_phone, "cabinet", cab);
    }

    /** Great-circle distance in km, 2 decimals; 0 when the caller sent no usable point. */
    private static double distance(double lat, double lon, Merchant m) {
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return 0;
        }
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(Double.parseDouble(m.latitude));
        double dLa = la2 - la1, dLo = Math.toRadians(Double.parseDouble(m.longitude) - lon);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        double km = 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
        return Math.round(km * 100) / 100.0;
    }

    // ---------------------------------------------------------------- lease orders

    /** POST leaseOrder: holds the deposit from the balance and takes a power bank out of the cabinet. */
    synchronized Object createOrder(User u, String cabinetId) {
        Cabinet c = cabinetById(cabinetId);
        Merchant m = merchants.get(c.merchant_id);
        if (c.online != 1) {
            throw new ApiError(409, "This cabinet is offline, please try another one");
        }
        if (c.available <= 0) {
            throw new ApiError(409, "No power bank is available in this cabinet");
        }
        long deposit = cents(m.per_deposit);
        if (u.balance < deposit) {
            throw new ApiError(402, "Your balance does not cover the deposit of " + money(deposit));
        }
        Order o = new Order();
        o.orderNo = number("L");
        o.userId = u.id;
        o.cabinetId = c.cabinet_id;
        o.loan = m;
        o.start = now();
        o.deposit = deposit;
        o.price = cents(m.per_price);
        o.ceiling = cents(m.per_ceiling);
        o.unit = m.per_billingunit;
        o.unitCount = Math.max(1, m.per_billingtime);
        o.free = m.per_freetime;
        // The borrow coupon that runs out first is held for this order and applied at the return.
        Coupon best = null;
        for (Coupon cp : coupons) {
            if (cp.userId == u.id && cp.channel == 1 && cp.status == 0 && cp.orderNo == null
                    && cp.expire >= now() && (best == null || cp.expire < best.expire)) {
                best = cp;
            }
        }
        if (best != null) {
            best.orderNo = o.orderNo;
            o.coupon = best;
        }
        orders.put(o.orderNo, o);
        c.available--;
        u.balance -= deposit;
        txn(u.id, o.orderNo, 2, deposit, 3, 0);
        message(u.id, 2, "2000", "Power bank borrowed",
                "Order " + o.orderNo + " at " + m.merchants_name + ". A deposit of " + money(deposit) + " is held.");
        return obj("order_no", o.orderNo);
    }

    /** GET leaseOrder: the user's orders, newest first; status 0 is all. */
    synchronized Object orders(User u, int status, int size, int page) {
        List<Map<String, Object>> all = new ArrayList<>();
        List<Order> list = new ArrayList<>(orders.values());
        for (int i = list.size() - 1; i >= 0; i--) {
            Order o = list.get(i);
            if (o.userId == u.id && (status == 0 || o.status == status)) {
                all.add(orderJson(o));
            }
        }
        return obj("count", all.size(), "list", page(all, size, page));
    }

    synchronized Object order(User u, String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.userId != u.id) {
            throw new ApiError(404, "No such order: " + orderNo);
        }
        Map<String, Object> m = orderJson(o);
        m.put("server_time", now());
        return m;
    }

    private Map<String, Object> orderJson(Order o) {
        boolean open = o.status == 1 || o.status == 4;
        String unit = o.unit == 1 ? "hour" : "minute";
        String rules = money(o.price) + " per " + o.unitCount + " " + unit + (o.unitCount > 1 ? "s" : "")
                + (o.free > 0 ? ", first " + o.free + " minutes free" : "")
                + (o.ceiling > 0 ? ", at most " + money(o.ceiling) + " a day" : "")
                + ", deposit " + money(o.deposit);
        return obj("order_no", o.orderNo, "status", o.status, "cabinet_id", o.cabinetId,
                "loan_merchant_name", o.loan.merchants_name,
                "return_merchant_name", o.back == null ? null : o.back.merchants_name,
                "starttime", o.start, "endtime", open ? 0 : o.end,
                "billingunit", o.unit, "billingtime", o.unitCount, "freetime", o.free,
                "per_price", money(o.price), "ceiling", money(o.ceiling), "deposit", money(o.deposit),
                "accounting_rules", rules,
                "coupons_no", o.coupon == null ? null : o.coupon.no,
                "coupon_name", o.coupon == null ? null : o.coupon.name,
                "amount", money(o.amount), "discountamount", money(o.discount),
                "real_amount", open ? null : money(o.real), "cost_price", money(o.cost));
    }

    /**
     * A power bank goes back into a cabinet: closes the order (the given one, or the newest on loan),
     * takes the fee from the deposit, applies the held coupon and returns the rest to the balance.
     * minutes (optional) bills the order as if it had been borrowed that many minutes ago.
     * Answers the push payload the app's receiver reads.
     */
    synchronized Map<String, Object> returnPowerBank(String orderNo, String cabinetId, Integer minutes) {
        Order o = null;
        if (orderNo != null && !orderNo.isEmpty()) {
            o = orders.get(orderNo);
        } else {
            for (Order x : orders.values()) {
                if (x.status == 1 || x.status == 4) {
                    o = x;
                }
            }
        }
        if (o == null) {
            throw new ApiError(404, "No such order on loan");
        }
        if (o.status != 1 && o.status != 4) {
            throw new ApiError(409, "Order " + o.orderNo + " is already closed");
        }
        Cabinet c = cabinetById(cabinetId == null || cabinetId.isEmpty() ? o.cabinetId : cabinetId);
        if (c.online != 1) {
            throw new ApiError(409, "This cabinet is offline");
        }
        if (c.available >= c.devicenum) {
            throw new ApiError(409, "This cabinet has no free slot");
        }
        if (minutes != null) {
            o.start = now() - minutes * 60L;
        }
        o.end = now();
        o.back = merchants.get(c.merchant_id);
        o.amount = fee(o, o.end - o.start);
        // A fee that used up the whole deposit marks the order overdue.
        o.status = o.amount >= o.deposit ? 3 : 2;
        o.cost = 0;
        if (o.coupon != null && o.amount > 0) {
            o.discount = Math.min(o.coupon.amount, o.amount);
            o.coupon.status = 1;
        } else if (o.coupon != null) {
            o.coupon.orderNo = null; // nothing to pay: the coupon stays for another rental
            o.coupon = null;
        }
        o.real = o.amount - o.discount;
        c.available++;
        User u = users.get(o.userId);
        u.balance += o.deposit - o.real;
        txn(u.id, o.orderNo, 1, o.deposit, 4, 0);
        if (o.real > 0) {
            txn(u.id, o.orderNo, 2, o.real, 5, 0);
        }
        message(u.id, 2, "3000", "Power bank returned", "Order " + o.orderNo + " returned at " + o.back.merchants_name
                + ". Fee " + money(o.real) + ", " + money(o.deposit - o.real) + " of the deposit is back in your balance.");
        Map<String, Object> data = obj("status", o.status, "action", "return", "order_no", o.orderNo,
                "billingunit", o.unit, "billingtime", o.unitCount, "freetime", o.free,
                "starttime", String.valueOf(o.start), "endtime", String.valueOf(o.end),
                "per_price", money(o.price), "ceiling", money(o.ceiling), "deposit", money(o.deposit),
                "amount", money(o.amount), "cost_price", money(o.cost), "real_amount", money(o.real),
                "discountamount", money(o.discount),
                "coupons_no", o.coupon == null ? null : o.coupon.no,
                "coupon_name", o.coupon == null ? null : o.coupon.name,
                "loan_merchant_name", o.loan.merchants_name, "return_merchant_name", o.back.merchants_name);
        return obj("type", "2", "data", data);
    }

    /**
     * The fee the order screen counts live: free minutes first, started units (hours or minutes) in
     * blocks of billingtime units at per_price, each full day at most the daily cap, never more than
     * the deposit.
     */
    static long fee(Order o, long seconds) {
        long charged = seconds - o.free * 60L;
        if (charged <= 0) {
            return 0;
        }
        int unitSeconds = o.unit == 1 ? 3600 : 60;
        int unitsPerDay = o.unit == 1 ? 24 : 1440;
        double blocks = Math.ceil(charged / (double) unitSeconds) / o.unitCount;
        long fee;
        if (o.ceiling > 0) {
            double days = Math.floor(blocks * o.unitCount / unitsPerDay);
            long rest = o.price * (long) Math.ceil(blocks - unitsPerDay * days / o.unitCount);
            fee = Math.min(rest, o.ceiling) + o.ceiling * (long) days;
        } else {
            fee = o.price * (long) Math.ceil(blocks);
        }
        return Math.min(fee, o.deposit);
    }

    // ---------------------------------------------------------------- payments

    /** POST pay: PAYPAL credits at once when the nonce is accepted; the others open a pending top-up. */
    synchronized Object pay(User u, JsonObject b) {
        String type = str(b, "pay_type");
        double amount = num(b, "amount");
        // PayPal sends major units, the others cents.
        long cents = Math.round("PAYPAL".equals(type) ? amount * 100 : amount);
        if (cents <= 0) {
            throw new ApiError(400, "Please enter an amount");
        }
        TopUp t = new TopUp();
        t.orderNo = number("P");
        t.userId = u.id;
        t.amount = cents;
        switch (type) {
            case "PAYPAL":
                if (str(b, "payment_method_nonce").isEmpty() || !paypalNoncesAccepted) {
                    throw new ApiError(402, "PayPal did not accept this payment");
                }
                t.payChannel = 5;
                t.ref = str(b, "payment_method_nonce");
                topUps.add(t);
                paid(t);
                return obj("order_no", t.orderNo, "transaction_id", t.transactionId);
            case "WECHAT":
                t.payChannel = 1;
                t.ref = "wx" + hex(14);
                topUps.add(t);
                return obj("appId", seed.get("wechat_app_id").getAsString(), "prepay_id", t.ref,
                        "package", "Sign=WXPay", "nonceStr", hex(16), "timeStamp", String.valueOf(now()));
            case "ALIPAY":
                t.payChannel = 2;
                t.ref = t.orderNo;
                t.orderStr = "app_id=" + seed.get("alipay_app_id").getAsString() + "&method=alipay.trade.app.pay"
                        + "&out_trade_no=" + t.orderNo + "&total_amount=" + money(cents) + "&subject=Balance%20top-up";
                topUps.add(t);
                return obj("order_str", t.orderStr, "mch_order_no", t.orderNo);
            case "2c2p":
                t.payChannel = 3;
                t.ref = "pt" + hex(16);
                topUps.add(t);
                return obj("payment_token", t.ref);
            default:
                throw new ApiError(400, "Unknown pay_type: " + type);
        }
    }

    /** Marks a pending top-up paid (by prepay_id, payment_token, order_str or order number); credits once. */
    synchronized String markPaid(String reference) {
        for (TopUp t : topUps) {
            if (reference != null && (reference.equals(t.ref) || reference.equals(t.orderNo) || reference.equals(t.orderStr))) {
                if (!t.paid) {
                    paid(t);
                }
                return t.transactionId;
            }
        }
        throw new IllegalArgumentException("backend: no pending payment " + reference);
    }

    private void paid(TopUp t) {
        t.paid = true;
        // A 2C2P payment is named by the SHA-1 hex of its payment token, as the 2C2P SDK answers the app
        t.transactionId = t.payChannel == 3 ? hash(t.ref, "SHA-1") : String.format("T%d%03d", now(), ++seq % 1000);
        users.get(t.userId).balance += t.amount;
        txn(t.userId, t.orderNo, 1, t.amount, 1, t.payChannel);
        message(t.userId, 1, "5000", "Top-up received", money(t.amount) + " was added to your balance.");
    }

    /** QueryTransactionId/{id}: "000" only for a payment the billing side reported paid. */
    synchronized Object query(User u, String transactionId) {
        for (TopUp t : topUps) {
            if (t.userId == u.id && transactionId.equals(t.transactionId) && t.paid) {
                return obj("resp_code", "000", "respDesc", "Success", "amount", money(t.amount));
            }
        }
        return obj("resp_code", "001", "respDesc", "The payment was not completed");
    }

    synchronized Object paypalToken(User u) {
        // A Braintree client token, for the stand-in of Braintree's gateway under api/v1/paypal/.
        String fingerprint = hex(16);
        braintreeFingerprints.put(fingerprint, u.id);
        String json = "{\"version\":2,\"authorizationFingerprint\":\"" + fingerprint
                + "\",\"configUrl\":\"{base}api/v1/paypal/configuration\"}";
        return obj("client_token", json);
    }

    /** The user a Braintree call's fingerprint was issued to; 401 for any other. */
    private int braintreeUser(String fingerprint) {
        Integer id = braintreeFingerprints.get(fingerprint);
        if (id == null) {
            throw new ApiError(401, "Unknown authorization fingerprint");
        }
        return id;
    }

    /** Braintree's configuration: PayPal enabled, checkout by browser switch, the gateway at clientApiUrl. */
    synchronized JsonObject braintreeConfiguration(String fingerprint) {
        braintreeUser(fingerprint);
        return seed.getAsJsonObject("braintree_configuration");
    }

    /** create_payment_resource: a PayPal checkout of the amount and currency; the browser opens its page. */
    synchronized Object paypalPaymentResource(JsonObject b) {
        int userId = braintreeUser(str(b, "authorizationFingerprint"));
        String token = "EC-" + hex(8).toUpperCase();
        JsonObject c = b.deepCopy();
        c.addProperty("user_id", userId);
        paypalCheckouts.put(token, c);
        return obj("paymentResource", obj("redirectUrl", "{base}api/v1/paypal/checkout?token=" + token
                + "&amount=" + required(b, "amount") + "&currency=" + required(b, "currency_iso_code")));
    }

    /** The checkout page: the amount, and PayPal's ways back to the app (return_url approves, cancel_url cancels). */
    synchronized String paypalCheckoutPage(String token) {
        JsonObject c = paypalCheckouts.get(token);
        if (c == null) {
            throw new ApiError(404, "No such checkout");
        }
        return page("paypal-checkout").replace("{amount}", str(c, "amount")).replace("{currency}", str(c, "currency_iso_code"))
                .replace("{return}", str(c, "return_url") + "?token=" + token + "&PayerID=PAYER" + str(c, "user_id"))
                .replace("{cancel}", str(c, "cancel_url") + "?token=" + token);
    }

    /** paypal_accounts: the approved checkout (its token in the returned webURL) as a nonce made from the request. */
    synchronized Object paypalAccount(JsonObject b) {
        int userId = braintreeUser(str(b, "authorizationFingerprint"));
        JsonObject account = b.has("paypalAccount") ? b.getAsJsonObject("paypalAccount") : new JsonObject();
        String webUrl = account.has("response") ? str(account.getAsJsonObject("response"), "webURL") : "";
        Matcher m = Pattern.compile("[?&]token=([^&]+)").matcher(webUrl);
        JsonObject c = m.find() ? paypalCheckouts.get(m.group(1)) : null;
        if (c == null || (int) num(c, "user_id") != userId) {
            throw new ApiError(422, "No approved PayPal checkout");
        }
        String nonce = UUID.nameUUIDFromBytes(b.toString().getBytes(StandardCharsets.UTF_8)).toString();
        return obj("paypalAccounts", Arrays.asList(obj("type", "PayPalAccount", "nonce", nonce, "description", "PayPal",
                "details", obj("payerInfo", obj("payerId", "PAYER" + userId)))));
    }

    /** api/v1/cashPay, the bank's page: a pending savings-card top-up (amount in cents) that only markPaid approves. */
    synchronized String cashPayPage(String userId, String amount, String bank) {
        User u = users.get(userId.matches("\\d{1,9}") ? Integer.valueOf(userId) : null);
        String bankName = null;
        for (JsonElement e : config.getAsJsonArray("pay_list")) {
            if (bank.equals(str(e.getAsJsonObject(), "code_name")) && "4".equals(str(e.getAsJsonObject(), "type"))) {
                bankName = str(e.getAsJsonObject(), "name");
            }
        }
        long cents;
        try {
            cents = Math.round(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            cents = 0;
        }
        if (u == null || bankName == null || cents <= 0) {
            throw new ApiError(400, "Unknown user, bank or amount");
        }
        TopUp t = new TopUp();
        t.orderNo = number("P");
        t.ref = t.orderNo;
        t.userId = u.id;
        t.amount = cents;
        t.payChannel = 4;
        t.bank = bank;
        topUps.add(t);
        return page("cashpay").replace("{bank}", bankName).replace("{amount}", money(cents)).replace("{order_no}", t.orderNo);
    }

    // ---------------------------------------------------------------- cards

    synchronized List<Object> cards(User u) {
        List<Object> list = new ArrayList<>();
        for (Card c : cards) {
            if (c.userId == u.id) {
                list.add(obj("id", c.id, "card_no_unencrypted", c.number,
                        "card_encrypted", "**** **** **** " + c.number.substring(c.number.length() - 4),
                        "expiry_month", c.month, "expiry_year", c.year, "security_code", c.code, "name", c.name));
            }
        }
        return list;
    }

    synchronized Object addCard(User u, JsonObject b) {
        String number = str(b, "card_no").replaceAll("[\\s-]", "");
        if (!number.matches("\\d{12,19}")) {
            throw new ApiError(400, "Please enter a valid card number");
        }
        int month = (int) num(b, "expiry_month"), year = (int) num(b, "expiry_year");
        if (month < 1 || month > 12 || year < 2000) {
            throw new ApiError(400, "Please enter a valid expiry date");
        }
        String code = str(b, "security_code");
        if (!code.matches("\\d{3,4}")) {
            throw new ApiError(400, "Please enter the security code");
        }
        for (Card c : cards) {
            if (c.userId == u.id && c.number.equals(number)) {
                throw new ApiError(409, "This card is already saved");
            }
        }
        Card c = new Card();
        c.id = nextCardId++;
        c.userId = u.id;
        c.number = number;
        c.month = month;
        c.year = year;
        c.code = code;
        c.name = str(b, "name");
        cards.add(c);
        return obj("id", c.id, "card_encrypted", "**** **** **** " + number.substring(number.length() - 4));
    }

    synchronized void deleteCard(User u, String id) {
        if (!cards.removeIf(c -> c.userId == u.id && String.valueOf(c.id).equals(id))) {
            throw new ApiError(404, "No such card");
        }
    }

    // ---------------------------------------------------------------- coupons, messages, share

    synchronized Object coupons(User u, int channel, int size, int page) {
        List<Object> all = new ArrayList<>();
        for (int i = coupons.size() - 1; i >= 0; i--) {
            Coupon c = coupons.get(i);
            if (c.userId == u.id && (channel == 0 || c.channel == channel)) {
                int status = c.status == 0 && c.expire < now() ? 2 : c.status;
                all.add(obj("coupons_no", c.no, "name", c.name, "status", status, "expire_time", c.expire,
                        "channel", c.channel, "amount", money(c.amount)));
            }
        }
        return obj("count", all.size(), "list", page(all, size, page));
    }

    /** POST coupons {code}: each seed code gives its coupon once per user. */
    synchronized Map<String, Object> redeem(User u, String code) {
        CouponCode cc = couponCodes.get(code.trim().toUpperCase());
        if (cc == null) {
            throw new ApiError(404, "This code does not exist");
        }
        for (Coupon c : coupons) {
            if (c.userId == u.id && cc.code.equals(c.code)) {
                throw new ApiError(409, "You have already used this code");
            }
        }
        Coupon c = new Coupon();
        c.no = number("C");
        c.code = cc.code;
        c.name = cc.name;
        c.userId = u.id;
        c.channel = cc.channel;
        c.amount = cents(cc.amount);
        c.expire = (int) (now() + cc.days * 86400L);
        coupons.add(c);
        message(u.id, 3, "4000", "New coupon", c.name + " (" + c.no + "), valid for " + cc.days + " days.");
        return obj("coupons_no", c.no, "name", c.name, "channel", c.channel, "expire_time", c.expire);
    }

    synchronized Object messages(User u, int type, int size, int page) {
        List<Message> mine = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if ((m.userId == 0 || m.userId == u.id) && (type == 0 || m.type == type)) {
                mine.add(m);
            }
        }
        // Newest first; within the same second, the one written last first.
        mine.sort(Comparator.comparingLong((Message m) -> m.time).reversed());
        List<Object> all = new ArrayList<>();
        for (Message m : mine) {
            all.add(obj("icon", m.icon, "title", m.title, "message", m.text, "create_time", date(m.time), "type", m.type));
        }
        return obj("count", all.size(), "list", page(all, size, page));
    }

    synchronized Object share(User u) {
        // Nobody signs up with an invite code here, so there is nothing to count yet (sum null).
        return obj("count", 0, "sum", null, "invite_code", Integer.toString(u.id, 36).toUpperCase());
    }

    // ---------------------------------------------------------------- feedback and cooperation

    synchronized void report(User u, JsonObject b) {
        int type = (int) num(b, "type_id");
        if (!hasId(seed.getAsJsonArray("problem_types"), type)) {
            throw new ApiError(400, "Please choose a problem type");
        }
        if (str(b, "content").isEmpty()) {
            throw new ApiError(400, "Please describe the problem");
        }
        JsonObject r = b.deepCopy();
        r.addProperty("user_id", u.id);
        r.addProperty("create_time", now());
        reports.add(r);
    }

    synchronized void apply(User u, JsonObject b) {
        int type = (int) num(b, "tyep_id"); // sic: the app's key
        if (!hasId(seed.getAsJsonArray("cooperation_types"), type)) {
            throw new ApiError(400, "Please choose a cooperation type");
        }
        required(b, "name");
        required(b, "mobile_phone_number");
        required(b, "company_name");
        JsonObject a = b.deepCopy();
        a.addProperty("user_id", u.id);
        a.addProperty("create_time", now());
        applications.add(a);
    }

    synchronized JsonObject lastApplication() {
        return applications.isEmpty() ? null : applications.get(applications.size() - 1).deepCopy();
    }

    private static boolean hasId(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- wallet

    /** amountDetail: the balance ledger, newest first (the app's only ledger is type 1, so all rows). */
    synchronized Object transactions(User u, int size, int page) {
        List<Object> all = new ArrayList<>();
        for (int i = txns.size() - 1; i >= 0; i--) {
            Txn t = txns.get(i);
            if (t.userId == u.id) {
                all.add(obj("order_no", t.orderNo, "type", t.type, "amount", money(t.amount), "channel", t.channel,
                        "pay_channel", t.payChannel, "change_time", t.time));
            }
        }
        return obj("count", all.size(), "list", page(all, size, page));
    }

    synchronized Object refunds(User u, int size, int page) {
        List<Object> all = new ArrayList<>();
        for (int i = refunds.size() - 1; i >= 0; i--) {
            Refund r = refunds.get(i);
            if (r.userId == u.id) {
                all.add(obj("order_no", r.orderNo, "status", r.status, "amount", money(r.amount), "type", r.type,
                        "create_time", date(r.time)));
            }
        }
        return obj("count", all.size(), "list", page(all, size, page));
    }

    /** POST refund: a withdrawal to Alipay (type 1) or a bank card (type 2), waiting for review (status 0). */
    synchronized Object withdraw(User u, JsonObject b) {
        long amount = cents(str(b, "amount"));
        if (amount <= 0) {
            throw new ApiError(400, "Please enter an amount");
        }
        if (amount > u.balance) {
            throw new ApiError(400, "The amount is more than your balance");
        }
        Refund r = new Refund();
        r.type = (int) num(b, "type");
        r.name = required(b, "name");
        if (r.type == 1) {
            r.account = required(b, "username");
        } else if (r.type == 2) {
            r.bank = required(b, "bank_name");
            r.account = required(b, "card_no");
        } else {
            throw new ApiError(400, "Unknown withdrawal type");
        }
        r.orderNo = number("W");
        r.userId = u.id;
        r.amount = amount;
        r.time = now();
        refunds.add(r);
        u.balance -= amount;
        txn(u.id, r.orderNo, 2, amount, 2, r.type == 1 ? 2 : 4);
        message(u.id, 1, "6000", "Withdrawal requested", money(amount) + " will be paid out after review.");
        return obj("order_no", r.orderNo, "status", r.status);
    }

    // ---------------------------------------------------------------- uploads

    synchronized String saveUpload(byte[] data, String ext) {
        String name = "up" + (++seq) + hex(4) + "." + ext;
        uploads.put(name, data);
        return name;
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    // ---------------------------------------------------------------- helpers

    private void txn(int userId, String orderNo, int type, long amount, int channel, int payChannel) {
        Txn t = new Txn();
        t.userId = userId;
        t.orderNo = orderNo;
        t.type = type;
        t.amount = amount;
        t.channel = channel;
        t.payChannel = payChannel;
        t.time = now();
        txns.add(t);
    }

    private void message(int userId, int type, String icon, String title, String text) {
        Message m = new Message();
        m.userId = userId;
        m.type = type;
        m.icon = icon;
        m.title = title;
        m.text = text;
        m.time = now();
        messages.add(m);
    }

    private String number(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq % 10000);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String hash(String password) {
        return hash(password, "SHA-256");
    }

    private static String hash(String text, String algorithm) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> List<T> page(List<T> all, int size, int page) {
        int from = Math.max(0, page) * Math.max(1, size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static String required(JsonObject b, String key) {
        String s = str(b, key);
        if (s.isEmpty()) {
            throw new ApiError(400, "Missing " + key);
        }
        return s;
    }

    private static String phone(JsonObject b) {
        String phone = required(b, "mobile_phone_number").replaceAll("[\\s-]", "");
        if (!phone.matches("\\d{5,15}")) {
            throw new ApiError(400, "Please enter a valid phone number");
        }
        return phone;
    }

    /** A number sent as a JSON number or a string ("03", "1250.0"). */
    static double num(JsonObject b, String key) {
        try {
            return Double.parseDouble(required(b, key));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Not a number: " + key);
        }
    }

    static long cents(String major) {
        try {
            return new BigDecimal(major.trim()).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            throw new ApiError(400, "Not an amount: " + major);
        }
    }

    static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
