// Stand-in for the app's backend (not rebuilt: the real one commands cabinets). Serves every Api path the app
// calls, under its protocol (sign, access-user-token, DES data), from in-memory state seeded by seed.json.
// Also billing stand-ins that approve nothing by themselves: Braintree's gateway (api/v1/paypal/...) and the
// bank's savings-card page (api/v1/cashPay).
// Run alone (after a Maven build, from the repo root; target/cp.txt from
//   mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt):
//   java -cp "target/classes:$(cat target/cp.txt)" backend.BackendServer 8080
// In-process (launcher, tests): BackendServer s = BackendServer.start(); Api.BASE_URL = s.baseUrl(); ... s.stop();
package backend;

import com.cw.hichange.config.DepositField;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import backend.State.ApiError;
import backend.State.User;

/**
 * HTTP side of the backend stand-in: routing, the sign / token / DES protocol and the answer
 * envelopes. Success: {"status":200,"message":..,"data":..}; any other status: {"message":..,"server_time":..}.
 * Test hooks (static): reset(), lastSmsCode(phone), markPaid(reference), setPaypalNoncesAccepted(bool),
 * returnPowerBank(orderNo, cabinetId, minutes); HTTP POST stub/return does the same return.
 */
public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Largest clock difference a sign may have, in seconds. */
    private static final long SIGN_SKEW = 300;

    private final HttpServer http;
    private final ExecutorService pool;

    private BackendServer(int port, boolean daemon) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        if (daemon) {
            // The server's dispatcher thread inherits daemon-ness from the thread that starts it.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            http.start();
        }
    }

    /** Starts a server on a free loopback port (daemon threads); state is shared by all servers in the JVM. */
    public static BackendServer start() {
        try {
            return new BackendServer(0, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, false);
        System.out.println("[backend] listening on " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", for Api.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- test hooks

    /** Back to the seed: no users, orders or payments. */
    public static void reset() {
        State.reset();
    }

    /** The last SMS code sent to a phone number ("0812345678" or "66-0812345678"), or null. */
    public static String lastSmsCode(String phone) {
        return State.get().lastSmsCode(phone);
    }

    /**
     * The billing side reports a pending top-up paid (reference: prepay_id, payment_token, order_str or
     * its order number): the balance is credited once; answers the transactionID QueryTransactionId knows.
     */
    public static String markPaid(String reference) {
        return State.get().markPaid(reference);
    }

    /** Whether pay PAYPAL accepts a payment_method_nonce (none by default: a real nonce cannot exist here). */
    public static void setPaypalNoncesAccepted(boolean accepted) {
        State s = State.get();
        synchronized (s) {
            s.paypalNoncesAccepted = accepted;
        }
    }

    /**
     * A power bank goes back into a cabinet (orderNo null: the newest on loan; cabinetId null: the one it
     * came from; minutes null: billed until now). Answers the push payload JSON ({"type":"2","data":{..}}).
     */
    public static String returnPowerBank(String orderNo, String cabinetId, Integer minutes) {
        return GSON.toJson(State.get().returnPowerBank(orderNo, cabinetId, minutes));
    }

    /** The last business-cooperation application taken (cooperation POST), as JSON, or null. */
    public static String lastCooperation() {
        JsonObject a = State.get().lastApplication();
        return a == null ? null : GSON.toJson(a);
    }

    // ---------------------------------------------------------------- request handling

    /** One request: its parts, and the answers. */
    private static final class Req {
        final HttpExchange ex;
        final String method;
        final List<String> segs = new ArrayList<>();
        final String base;
        byte[] raw;
        JsonObject body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            // Empty segments are dropped, so "api/v1//paypal" is "api/v1/paypal".
            for (String s : ex.getRequestURI().getPath().split("/")) {
                if (!s.isEmpty()) {
                    segs.add(s);
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            raw = ex.getRequestBody().readAllBytes();
        }

        /** A parameter of the query string, or "". */
        String query(String name) {
            String q = ex.getRequestURI().getRawQuery();
            for (String kv : q == null ? new String[0] : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0 && URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                    return URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return "";
        }

        String seg(int i) {
            return i < segs.size() ? segs.get(i) : null;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        int intHeader(String name, int def) {
            try {
                return Integer.parseInt(header(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        double doubleHeader(String name) {
            try {
                return Double.parseDouble(header(name).trim());
            } catch (RuntimeException e) {
                return Double.NaN;
            }
        }

        /** The JSON body (the app sends JSON whatever content-type it names). */
        JsonObject body() {
            if (body == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                try {
                    body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(400, "The request body is not a JSON object");
                }
            }
            return body;
        }

        /** {base} in seed texts becomes this server's address. */
        String json(Object o) {
            return GSON.toJson(o).replace("{base}", base);
        }

        void ok(String message, Object data) throws IOException {
            Map<String, Object> m = State.obj("status", 200, "message", message);
            if (data != null) {
                m.put("data", data);
            }
            send(200, "application/json; charset=utf-8", json(m).getBytes(StandardCharsets.UTF_8));
        }

        /** data as the DES text of its JSON (user/1, creditCard, login, oauth2, register). */
        void okEncrypted(String message, Object data) throws IOException {
            ok(message, encrypt(data instanceof String ? (String) data : json(data)));
        }

        /** data as its JSON, without the envelope (Braintree's gateway). */
        void bare(Object data) throws IOException {
            send(200, "application/json; charset=utf-8", json(data).getBytes(StandardCharsets.UTF_8));
        }

        void html(String page) throws IOException {
            send(200, "text/html; charset=utf-8", page.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        }

        void error(int status, String message, long serverTime) throws IOException {
            byte[] b = json(State.obj("message", message, "server_time", serverTime)).getBytes(StandardCharsets.UTF_8);
            send(status, "application/json; charset=utf-8", b);
        }

        void send(int status, String type, byte[] b) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
            if (b.length > 0) {
                ex.getResponseBody().write(b);
            }
        }
    }

    private void handle(HttpExchange ex) {
        Req r = null;
        try {
            r = new Req(ex);
            route(r);
        } catch (ApiError e) {
            try {
                r.error(e.status, e.getMessage(), e.serverTime);
            } catch (IOException ignored) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (r != null) {
                    r.error(500, "Server error: " + e, State.now());
                }
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void route(Req r) throws IOException {
        String top = r.seg(0);
        if ("files".equals(top) && r.seg(1) != null) {
            file(r, r.seg(1));
            return;
        }
        if ("pages".equals(top) && r.seg(1) != null) {
            String page = State.get().page(r.seg(1));
            if (page == null) {
                throw new ApiError(404, "No such page");
            }
            r.html(page);
            return;
        }
        if ("stub".equals(top) && "return".equals(r.seg(1)) && r.method.equals("POST")) {
            // A cabinet reports a power bank put back: {order_no?, cabinet_id?, minutes?}.
            JsonObject b = r.body();
            Integer minutes = b.has("minutes") ? (int) State.num(b, "minutes") : null;
            r.ok("Returned", State.get().returnPowerBank(emptyToNull(State.str(b, "order_no")),
                    emptyToNull(State.str(b, "cabinet_id")), minutes));
            return;
        }
        if (!"api".equals(top) || !"v1".equals(r.seg(1)) || r.seg(2) == null) {
            throw new ApiError(404, "Not found: " + r.ex.getRequestURI().getPath());
        }
        String res = r.seg(2), id = r.seg(3), m = r.method;
        State st = State.get();
        if (res.equals("paypal") && id != null) {
            // Braintree's gateway for the PayPal checkout: its calls carry the client token's fingerprint, not the sign.
            braintree(r, st, String.join("/", r.segs.subList(3, r.segs.size())));
            return;
        }
        if (res.equals("cashPay") && m.equals("GET")) {
            // The bank's page of a savings-card top-up, loaded by the app's web view.
            r.html(st.cashPayPage(r.query("id"), r.query("amount"), r.query("bank")));
            return;
        }
        if (!res.equals("config")) {
            checkSign(r);
        }
        switch (res + " " + m) {
            case "config GET":
                r.ok("OK", st.config());
                return;
            case "advertising GET":
                r.ok("OK", st.advertising());
                return;
            case "guide GET":
                r.ok("OK", st.guide());
                return;
            case "help GET":
                r.ok("OK", st.help());
                return;
            case "merchants GET":
                if (id == null) {
                    r.ok("OK", st.merchants(r.doubleHeader("latitude"), r.doubleHeader("longitude"),
                            "true".equals(r.header("near")), r.intHeader("show-number", 10), r.intHeader("current-page-no", 0)));
                } else {
                    r.ok("OK", st.merchant(id, r.doubleHeader("latitude"), r.doubleHeader("longitude")));
                }
                return;
            case "Battery GET":
                r.ok("OK", st.battery(need(id)));
                return;
            case "cabinet GET":
                r.ok("OK", st.cabinet(need(id)));
                return;
            case "problemReport GET":
                r.ok("OK", st.problemTypes());
                return;
            case "problemReport POST":
                st.report(user(r), r.body());
                r.ok("Thank you, we have received your feedback", null);
                return;
            case "cooperation GET":
                r.ok("OK", st.cooperationTypes());
                return;
            case "cooperation POST":
                st.apply(user(r), r.body());
                r.ok("Thank you, we will contact you soon", null);
                return;
            case "valdateCode POST":
                st.sendCode(r.body());
                r.ok("The verification code has been sent", null);
                return;
            case "user POST":
                if (id != null) {
                    break;
                }
                r.okEncrypted("Registration succeeded", st.register(r.body()));
                return;
            case "user GET":
                r.okEncrypted("OK", st.user(user(r)));
                return;
            case "user PUT":
                st.updateUser(user(r), r.body());
                r.ok("Saved", null);
                return;
            case "password PUT":
                st.resetPassword(r.body());
                r.ok("Your password has been changed", null);
                return;
            case "login POST":
                r.okEncrypted("Signed in", st.login(r.body()));
                return;
            case "login DELETE":
                // The token travels in the path; signing out an unknown or expired token is still a success.
                String token = tokenOf(need(id));
                if (token != null) {
                    st.logout(token);
                }
                r.ok("Signed out", null);
                return;
            case "oauth2 POST": {
                JsonObject b = r.body();
                if ("getParam".equals(State.str(b, "action"))) {
                    if (!"alipay".equals(State.str(b, "platform"))) {
                        throw new ApiError(400, "Unknown platform: " + State.str(b, "platform"));
                    }
                    r.okEncrypted("OK", st.alipayAuthInfo());
                } else if ("login".equals(State.str(b, "action"))) {
                    r.okEncrypted("Signed in", st.oauthLogin(b));
                } else {
                    throw new ApiError(400, "Unknown action: " + State.str(b, "action"));
                }
                return;
            }
            case "leaseOrder POST":
                r.ok("Please take out the power bank", st.createOrder(user(r), State.required(r.body(), "cabinet_id")));
                return;
            case "leaseOrder GET":
                if (id == null) {
                    User u = user(r);
                    r.ok("OK", st.orders(u, r.intHeader("status", 0), r.intHeader("show-number", 10), r.intHeader("current-page-no", 0)));
                } else {
                    r.ok("OK", st.order(user(r), id));
                }
                return;
            case "pay POST":
                r.ok("OK", st.pay(user(r), r.body()));
                return;
            case "paypal POST":
                r.ok("OK", st.paypalToken(user(r)));
                return;
            case "QueryTransactionId GET":
                r.ok("OK", st.query(user(r), need(id)));
                return;
            case "creditCard GET":
                r.okEncrypted("OK", st.cards(user(r)));
                return;
            case "creditCard POST":
                r.okEncrypted("The card has been saved", st.addCard(user(r), r.body()));
                return;
            case "creditCard DELETE":
                st.deleteCard(user(r), need(id));
                r.ok("The card has been removed", null);
                return;
            case "coupons GET": {
                User u = user(r);
                r.ok("OK", st.coupons(u, r.intHeader("channel", 0), r.intHeader("show-number", 10), r.intHeader("current-page-no", 0)));
                return;
            }
            case "coupons POST": {
                Map<String, Object> c = st.redeem(user(r), State.required(r.body(), "code"));
                r.ok("Coupon redeemed: " + c.get("name"), c);
                return;
            }
            case "message GET": {
                User u = user(r);
                r.ok("OK", st.messages(u, r.intHeader("type", 0), r.intHeader("show-number", 10), r.intHeader("current-page-no", 0)));
                return;
            }
            case "shareInfo GET":
                r.ok("OK", st.share(user(r)));
                return;
            case "amountDetail GET": {
                User u = user(r);
                r.ok("OK", st.transactions(u, r.intHeader("show-number", 10), r.intHeader("current-page-no", 0)));
                return;
            }
            case "refund GET": {
                User u = user(r);
                r.ok("OK", st.refunds(u, r.intHeader("show-number", 10), r.intHeader("current-page-no", 0)));
                return;
            }
            case "refund POST":
                r.ok("Your withdrawal request has been received", st.withdraw(user(r), r.body()));
                return;
            case "picture POST":
            case "images POST":
                user(r);
                r.ok("Uploaded", State.obj("url", "{base}files/" + saveUpload(r)));
                return;
            default:
                break;
        }
        throw new ApiError(404, "Not found: " + m + " " + r.ex.getRequestURI().getPath());
    }

    /**
     * Braintree's gateway, as far as the Braintree SDK goes for a PayPal one-time payment by browser switch:
     * configuration, payment resource, the checkout page the browser opens, and the tokenising of the account.
     */
    private static void braintree(Req r, State st, String path) throws IOException {
        switch (path + " " + r.method) {
            case "configuration GET":
                r.bare(st.braintreeConfiguration(r.query("authorizationFingerprint")));
                return;
            case "v1/paypal_hermes/create_payment_resource POST":
                r.bare(st.paypalPaymentResource(r.body()));
                return;
            case "checkout GET":
                r.html(st.paypalCheckoutPage(r.query("token")));
                return;
            case "v1/payment_methods/paypal_accounts POST":
                r.bare(st.paypalAccount(r.body()));
                return;
            default:
                throw new ApiError(404, "Not found: " + r.method + " " + r.ex.getRequestURI().getPath());
        }
    }

    private static String need(String id) {
        if (id == null) {
            throw new ApiError(404, "Missing id in the path");
        }
        return id;
    }

    private static String emptyToNull(String s) {
        return s.isEmpty() ? null : s;
    }

    // ---------------------------------------------------------------- protocol

    /** sign = DES text of {"udid","time"}; 403 with the server time when undecodable or off by more than 300 s. */
    private static void checkSign(Req r) {
        long now = State.now();
        String sign = r.header("sign");
        long time;
        try {
            time = JsonParser.parseString(decrypt(sign.trim())).getAsJsonObject().get("time").getAsLong();
        } catch (Exception e) {
            throw new ApiError(403, "Invalid request signature, please restart the app", now);
        }
        if (Math.abs(time - now) > SIGN_SKEW) {
            throw new ApiError(403, "The time of this device is wrong, please restart the app", now);
        }
    }

    /** The signed-in user of access-user-token; 401 (server_time 0) when missing, unknown or expired. */
    private static User user(Req r) {
        String header = r.header("access-user-token");
        String token = header == null ? null : tokenOf(header);
        return State.get().userForToken(token);
    }

    /** access-user-token = URL-safe Base64 of the DES text of {"access_user_token","time"}. */
    private static String tokenOf(String header) {
        try {
            String des = new String(Base64.getUrlDecoder().decode(header.replaceAll("\\s", "")), StandardCharsets.UTF_8);
            return JsonParser.parseString(decrypt(des)).getAsJsonObject().get("access_user_token").getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    /** DES/ECB/PKCS5 with the first 8 bytes of DepositField.KEY, as standard Base64 on one line. */
    static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DepositField.KEY.getBytes(StandardCharsets.UTF_8))));
        return c;
    }

    // ---------------------------------------------------------------- files

    /** Stores the multipart part "picture"; answers the stored file name. */
    private static String saveUpload(Req r) {
        String type = r.header("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!m.find()) {
            throw new ApiError(400, "Expected a multipart upload");
        }
        byte[] body = r.raw;
        byte[] delimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // Parts start after "--boundary"; the first one has no CRLF before it.
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int headStart = pos + delimiter.length - 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int end = indexOf(body, delimiter, headEnd + 4);
            if (end < 0) {
                break;
            }
            if (head.contains("name=\"picture\"")) {
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
                if (data.length == 0) {
                    break;
                }
                boolean png = data.length > 4 && data[0] == (byte) 0x89 && data[1] == 'P';
                return State.get().saveUpload(data, png ? "png" : "jpg");
            }
            pos = end + 2;
        }
        throw new ApiError(400, "Missing the picture");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** GET files/<name>: an upload, or for any other picture name a small generated PNG. */
    private static void file(Req r, String name) throws IOException {
        byte[] up = State.get().upload(name);
        if (up != null) {
            r.send(200, name.endsWith(".png") ? "image/png" : "image/jpeg", up);
        } else if (name.matches("[A-Za-z0-9_.-]+\\.(png|jpg|jpeg)")) {
            r.send(200, "image/png", png(name));
        } else {
            throw new ApiError(404, "No such file");
        }
    }

    /** A 64x64 PNG in one colour picked from the name. */
    private static byte[] png(String name) throws IOException {
        int size = 64, rgb = name.hashCode() | 0x808080;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < size; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
