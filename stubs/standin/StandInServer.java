/*
 * Each route records the request's params, with its path, before doing anything else, so a down
 * server still counts the calls it refuses. Params come from the query string plus a form body,
 * while a JSON body is kept whole under "json". A handler throws Refused to answer with that
 * exception's code and message. Any other JSON or runtime failure becomes code 500 carrying the
 * exception text. The accounts, codes and orders live in public maps that tests read and fill
 * directly.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the account, payment, config, activities and tracking servers, which cannot be had here. It
 * answers each path from what it was sent before: the accounts it was told of or that registered,
 * the tokens it issued and the codes it sent. Every answer is {"code":0,"data":...} or {"code":N,"msg":...}. The plug-in finds it
 * through the system property plugin.server.
 */
public final class StandInServer {
    private static final Random RANDOM = new Random();
    private final HttpServer server;
    /** Accounts by openid, as the server knows them. */
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** The sub-account each main account last chose per client package ("openid|package"). */
    final Map<String, String> selections = new ConcurrentHashMap<>();
    /** What the config server hands out. */
    public final Map<String, Object> config = new ConcurrentHashMap<>(Map.of("configInterval", 86400000L,
            "trackEnable", true, "uploadInterval", 300000L, "uploadWithMobile", true, "mobileEventCount", 50));
    /** While down, every request is recorded and answered with HTTP 503. */
    public volatile boolean down;
    /** The last code sent to each phone number or email address, as its owner would read it. */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Proofs that an account's bound phone or email was verified, to the openid. */
    final Map<String, String> pcodes = new ConcurrentHashMap<>();
    /** Login codes issued with logins that need verification, to the openid they verify. */
    public final Map<String, String> loginCodes = new ConcurrentHashMap<>();
    /** Each client package's customer-service info, for its feedback page. */
    public final Map<String, String> serviceInfo = new ConcurrentHashMap<>();
    /** The feedback received: its params, the opinion under "content". */
    public final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    /** The pop-up each client package is offered at its next login, as a test's own call put it. */
    public final Map<String, JSONObject> popups = new ConcurrentHashMap<>();
    /** The activities each user subscribed to ("openid|activityId"). */
    public final Set<String> subscriptions = ConcurrentHashMap.newKeySet();
    /** Orders by number, as the payment pages sent them; an order is paid only when a test puts "paid". */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** What the payment server offers an order: its channels, the default one and the fast-pay flags. */
    public final JSONObject channelInfo = new JSONObject(Map.of("payChannels", new JSONArray(List.of(
            Map.of("payType", 1, "name", "Balance"), Map.of("payType", 7, "name", "WeChat Pay"), Map.of("payType", 8, "name", "QQ Wallet"))),
            "extraChannels", new JSONArray(), "defaultPayType", "7", "fastPayEnabled", true, "fastPayChecked", false, "securePay", false));
    /** The payment notice of each app id. */
    public final Map<String, String> notices = new ConcurrentHashMap<>();
    /** Each request received: its params, and its path under "path". */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    /** Openids whose free-pay contract stands signed: signing is done in the pay app, so only a test's own call adds one. */
    public final Set<String> freePaySigned = ConcurrentHashMap.newKeySet();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/account/exchangeToken", this::exchangeToken);
        route("/account/login", this::login);
        route("/account/sysLogin", params -> ok(view(knownAccount(params))));
        route("/account/subAccounts", this::subAccounts);
        route("/account/subAccount/add", this::addSubAccount);
        route("/account/subAccount/rename", params -> ok(view(knownAccount(params).put("nickname", params.get("nickname")))));
        route("/account/reportSubAccount", params -> {
            selections.put(params.get("openid") + "|" + params.get("p_n"), params.get("subopenid"));
            return ok(null);
        });
        route("/config", params -> ok(new JSONObject(config)));
        route("/account/changePwd", this::changePwd);
        route("/account/find/account", this::findAccount);
        route("/account/find/sendCode", params -> sendCode(findTarget(byUuid(params))));
        route("/account/find/verifyCode", params -> checkCode(findTarget(byUuid(params)), params.get("code"), null));
        route("/account/find/setPwd", this::setPwd);
        route("/account/register/sendCode", params -> sendCode(params.get("account")));
        route("/account/register/commit", this::register);
        route("/account/bind/sendCode", params -> sendCode(bindTarget(params)));
        route("/account/bind/checkCode", this::checkBindCode);
        route("/account/old/sendCode", params -> sendCode(boundAccount(params)));
        route("/account/old/checkCode", params -> checkCode(boundAccount(params), params.get("code"),
                new JSONObject().put("pcode", issue(pcodes, byVivoToken(params).getString("openid")))));
        route("/account/protect/sendCode", params -> sendCode(protectedPhone(params)));
        route("/account/protect/checkCode", params -> checkCode(protectedPhone(params), params.get("code"),
                new JSONObject().put("openid", params.get("openid")).put("authtoken", accounts.get(params.get("openid")).optString("authtoken"))));
        route("/account/protocol", params -> ok(new JSONObject().put("url", "http://127.0.0.1:" + getPort() + "/protocol.html")));
        server.createContext("/protocol.html", exchange -> reply(exchange, "text/html", "<html><body><h1>User protocol</h1></body></html>"));
        route("/feedback/serviceInfo", params -> ok(serviceInfo.get(params.get("p_n"))));
        route("/feedback/submit", this::feedback);
        route("/client/login", params -> ok(new JSONObject().put("openid", params.get("uid")).put("pkgName", params.get("clientPkg"))));
        route("/pay/channelInfo", this::channelInfo);
        route("/pay/params", this::payParams);
        route("/pay/query", params -> {
            JSONObject order = knownOrder(params);
            return order.optBoolean("paid") ? ok(new JSONObject().put("code", "200").put("msg", "paid").put("remindPrice", "0"))
                    : ok(new JSONObject().put("code", "201").put("msg", "The order is not paid yet").put("remindPrice", order.optString("orderAmount", order.optString("payAmount"))));
        });
        route("/pay/channelList", this::channelList);
        route("/pay/detect", params -> ok(new JSONObject().put("paid", knownOrder(params).optBoolean("paid"))));
        route("/pay/rechargeDetect", params -> ok(new JSONObject().put("paid", knownOrder(params).optBoolean("paid"))));
        route("/pay/notice", params -> ok(notices.get(String.valueOf(params.get("noticeId")))));
        route("/acts/login", params -> ok(popups.remove(String.valueOf(params.get("p_n")))));
        route("/acts/subscribe", params -> params.get("openid") == null || params.get("activityId") == null ? error(10020, "nothing to subscribe")
                : subscriptions.add(params.get("openid") + "|" + params.get("activityId")) ? ok(null) : error(10021, "already subscribed"));
        for (String path : new String[]{"/client/report", "/report/activate", "/track/upload", "/track/payUpload"}) {
            route(path, params -> ok(null));
        }
        route("/account/realName", this::realName);
        route("/pay/freePay/signParams", this::signParams);
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The params of the last request to path, or null. */
    public Map<String, String> lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (path.equals(requests.get(i).get("path"))) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    private interface Handler {
        JSONObject answer(Map<String, String> params) throws JSONException;
    }

    private void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            Map<String, String> params = readParams(exchange);
            params.put("path", path);
            requests.add(params);
            if (down) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_UNAVAILABLE, -1);
                exchange.close();
                return;
            }
            JSONObject answer;
            try {
                answer = handler.answer(params);
            } catch (Refused e) {
                answer = new JSONObject(Map.of("code", e.code, "msg", e.getMessage()));
            } catch (JSONException | RuntimeException e) {
                answer = new JSONObject(Map.of("code", 500, "msg", String.valueOf(e)));
            }
            reply(exchange, "application/json", answer.toString());
        });
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            params.put("json", body);
        } else if (!body.isEmpty()) {
            query = query == null ? body : query + "&" + body;
        }
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("data", data);
    }

    static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /**
     * Issues a new vivo token for an auth token. An account the server knows must bring its own
     * auth token.
     */
    private JSONObject exchangeToken(Map<String, String> params) throws JSONException {
        String openId = params.get("openid");
        String authToken = params.get("authtoken");
        JSONObject account = openId == null ? null : accounts.get(openId);
        if (openId == null || authToken == null || authToken.isEmpty()
                || (account != null && !authToken.equals(account.optString("authtoken")))) {
            return error(20002, "authtoken invalid");
        }
        String vivoToken = "vt-" + UUID.randomUUID();
        if (account != null) {
            account.put("vivotoken", vivoToken);
        }
        return ok(new JSONObject().put("openid", openId).put("vivotoken", vivoToken));
    }

    /** An account as the server shows it: without its password and protection flag. */
    private static JSONObject view(JSONObject account) throws JSONException {
        JSONObject view = new JSONObject(account.toString());
        view.remove("pwd");
        view.remove("protect");
        return view;
    }

    /** The account of params' openid when params bring its auth token; refused otherwise. */
    private JSONObject knownAccount(Map<String, String> params) throws JSONException {
        JSONObject account = accounts.get(String.valueOf(params.get("openid")));
        if (account == null || !account.optString("authtoken").equals(params.get("authtoken"))) {
            throw new Refused(20002, "authtoken invalid");
        }
        return account;
    }

    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("plugin-pwd-key16".getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Login by name and password. A protected account is answered with needverify and a login
     * code to verify with.
     */
    private JSONObject login(Map<String, String> params) throws JSONException {
        String name = params.get("name");
        for (JSONObject account : accounts.values()) {
            if (name != null && name.equals(account.optString("name"))) {
                String pwd = params.get("pwd") == null ? null : decrypt(params.get("pwd"));
                if (!account.optString("pwd").equals(pwd)) {
                    return error(10001, "wrong password");
                }
                if (!account.has("authtoken")) {
                    account.put("authtoken", "at-" + UUID.randomUUID());
                }
                JSONObject answer = view(account);
                if ("1".equals(account.optString("protect"))) {
                    String code = "lc-" + UUID.randomUUID();
                    loginCodes.put(code, account.getString("openid"));
                    answer.put("needverify", "1").put("logincode", code);
                }
                return ok(answer);
            }
        }
        return error(10002, "no such account");
    }

    /** The main account and its sub-accounts, the one last chosen for the package selected. */
    private JSONObject subAccounts(Map<String, String> params) throws JSONException {
        JSONObject main = knownAccount(params);
        String mainOpenId = main.getString("openid");
        String chosen = selections.getOrDefault(mainOpenId + "|" + params.get("p_n"), mainOpenId);
        JSONArray list = new JSONArray().put(view(main).put("selected", chosen.equals(mainOpenId) ? "1" : "0"));
        for (JSONObject account : accounts.values()) {
            if (mainOpenId.equals(account.optString("parentopenid"))) {
                list.put(view(account).put("selected", chosen.equals(account.optString("openid")) ? "1" : "0"));
            }
        }
        return ok(list);
    }

    /** A new sub-account of the main account that asks, under the nickname it was given. */
    private JSONObject addSubAccount(Map<String, String> params) throws JSONException {
        String openId = "s-" + UUID.randomUUID();
        JSONObject account = new JSONObject().put("openid", openId).put("parentopenid", knownAccount(params).getString("openid"))
                .put("nickname", params.get("nickname")).put("authtoken", "at-" + UUID.randomUUID());
        accounts.put(openId, account);
        return ok(view(account));
    }

    /** The order of the order number sent, or of the recharge order number. */
    private JSONObject knownOrder(Map<String, String> params) {
        JSONObject order = orders.get(String.valueOf(params.getOrDefault("orderNumber", params.get("rechargeOrderNumber"))));
        if (order == null) {
            throw new Refused(10030, "no such order");
        }
        return order;
    }

    /** Takes an order it has not seen, and refuses one that is paid (406). */
    private JSONObject channelInfo(Map<String, String> params) throws JSONException {
        String number = params.get("orderNumber");
        if (number == null || number.isEmpty()) {
            return error(10030, "no order number");
        }
        orders.putIfAbsent(number, new JSONObject(params));
        if (orders.get(number).optBoolean("paid")) {
            return error(406, "This order is paid already");
        }
        String appId = String.valueOf(params.get("appId"));
        return ok(new JSONObject(channelInfo.toString()).put("notice", notices.containsKey(appId) ? appId : ""));
    }

    /**
     * A recharge's channels, once its params bring app, user, token and signature; the answer
     * says whether the user signed free pay.
     */
    private JSONObject channelList(Map<String, String> params) throws JSONException {
        for (String key : new String[]{"appId", "uid", "token", "yid"}) {
            if (params.get(key) == null) {
                return error(10030, "no " + key);
            }
        }
        return ok(new JSONObject(channelInfo.toString()).put("signed", freePaySigned.contains(params.get("uid"))).put("singleAmountLimit", 50000));
    }

    /** The pay params of a known order for the channel asked for, signed over what was sent. */
    private JSONObject payParams(Map<String, String> params) throws JSONException {
        // A recharge order is taken when it is first paid; its amount to pay is the last one sent
        String rechargeNumber = params.get("rechargeOrderNumber");
        if (params.get("orderNumber") == null && rechargeNumber != null) {
            orders.putIfAbsent(rechargeNumber, new JSONObject(params).put("orderNumber", rechargeNumber));
        }
        JSONObject order = knownOrder(params).put("payType", params.get("payType")).put("payAmount", params.get("payAmount"));
        String nonce = UUID.randomUUID().toString().substring(0, 8);
        long now = System.currentTimeMillis() / 1000;
        String sign = digest(order.getString("orderNumber") + "&" + params.get("payAmount") + "&" + nonce + "&" + now);
        switch (String.valueOf(params.get("payType"))) {
            case "7":
                return ok(new JSONObject().put("appId", "wx-standin").put("partnerId", "standin").put("prepayId", "wx-" + UUID.randomUUID())
                        .put("nonceStr", nonce).put("timeStamp", String.valueOf(now)).put("packageValue", "Sign=WXPay").put("sign", sign));
            case "8":
                return ok(new JSONObject().put("appId", "qq-standin").put("serialNumber", "qs-" + UUID.randomUUID()).put("billSerialNumber", "qb-" + UUID.randomUUID())
                        .put("tokenId", "qt-" + UUID.randomUUID()).put("nonce", nonce).put("timeStamp", now).put("bargainorId", "standin")
                        .put("sigType", "SHA-256").put("sig", sign));
            default:
                return ok(new JSONObject().put("orderNumber", order.getString("orderNumber")).put("paid", order.optBoolean("paid")));
        }
    }

    static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String issue(Map<String, String> issued, String openId) {
        String code = "pc-" + UUID.randomUUID();
        issued.put(code, openId);
        return code;
    }

    private JSONObject sendCode(String to) throws JSONException {
        sentCodes.put(to, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok(null);
    }

    /** The answer when code is the one last sent to "to"; refused otherwise. */
    private JSONObject checkCode(String to, String code, JSONObject answer) throws JSONException {
        if (code == null || !code.equals(sentCodes.get(to))) {
            return error(10010, "wrong code");
        }
        return ok(answer);
    }

    private JSONObject byVivoToken(Map<String, String> params) {
        JSONObject account = accounts.get(String.valueOf(params.get("openid")));
        if (account == null || !account.optString("vivotoken").equals(params.get("vivotoken"))) {
            throw new Refused(20003, "vivotoken invalid");
        }
        return account;
    }

    private JSONObject byUuid(Map<String, String> params) {
        for (JSONObject account : accounts.values()) {
            if (account.optString("uuid").equals(params.get("uuid"))) {
                return account;
            }
        }
        throw new Refused(10002, "no such account");
    }

    /** The phone ("type" 0) or email (1) an account has bound. */
    private String boundAccount(Map<String, String> params) {
        return byVivoToken(params).optString("0".equals(params.get("type")) ? "phonenum" : "email");
    }

    /** The new phone or email to bind; the password, or a pcode for a change, must come along. */
    private String bindTarget(Map<String, String> params) {
        JSONObject account = byVivoToken(params);
        String pcode = params.get("pcode");
        if (pcode != null ? !account.optString("openid").equals(pcodes.get(pcode))
                : params.get("pwd") != null && !account.optString("pwd").equals(decrypt(params.get("pwd")))) {
            throw new Refused(10011, "not allowed");
        }
        return params.get("newAcc");
    }

    private JSONObject checkBindCode(Map<String, String> params) throws JSONException {
        String target = bindTarget(params);
        JSONObject answer = checkCode(target, params.get("code"), new JSONObject());
        if (answer.getInt("code") == 0) {
            byVivoToken(params).put("0".equals(params.get("type")) ? "phonenum" : "email", target);
            pcodes.remove(String.valueOf(params.get("pcode")));
        }
        return answer;
    }

    /** The phone of an account whose login is waiting for verification with this login code. */
    private String protectedPhone(Map<String, String> params) {
        JSONObject account = accounts.get(String.valueOf(params.get("openid")));
        if (account == null || !account.optString("openid").equals(loginCodes.get(params.get("loginCode")))
                || !account.optString("phonenum").equals(params.get("phonenum"))) {
            throw new Refused(10012, "login code invalid");
        }
        return params.get("phonenum");
    }

    private JSONObject changePwd(Map<String, String> params) throws JSONException {
        JSONObject account = byVivoToken(params);
        if (!account.optString("pwd").equals(decrypt(params.get("oldPwd")))) {
            return error(522, "old password wrong");
        }
        account.put("pwd", decrypt(params.get("newPwd"))).put("authtoken", "at-" + UUID.randomUUID());
        return ok(new JSONObject().put("openid", account.getString("openid")).put("authtoken", account.getString("authtoken"))
                .put("tips", "password changed"));
    }

    /** Where a recovery code for the account goes: its phone, else its email. */
    private static String findTarget(JSONObject account) {
        return account.has("phonenum") ? account.optString("phonenum") : account.optString("email");
    }

    /** The account a password recovery is for: the code goes to its phone, else its email. */
    private JSONObject findAccount(Map<String, String> params) throws JSONException {
        String name = params.get("account");
        for (JSONObject account : accounts.values()) {
            if (name != null && (name.equals(account.optString("name")) || name.equals(account.optString("phonenum"))
                    || name.equals(account.optString("email")))) {
                if (!account.has("uuid")) {
                    account.put("uuid", "u-" + UUID.randomUUID());
                }
                return ok(new JSONObject().put("openid", account.getString("openid")).put("uuid", account.getString("uuid")).put("name", findTarget(account)));
            }
        }
        return error(10002, "no such account");
    }

    private JSONObject setPwd(Map<String, String> params) throws JSONException {
        JSONObject account = byUuid(params);
        JSONObject answer = checkCode(findTarget(account), params.get("code"), null);
        if (answer.getInt("code") == 0) {
            account.put("pwd", decrypt(params.get("newPwd")));
        }
        return answer;
    }

    /** A new account for the code last sent to its phone or email. */
    private JSONObject register(Map<String, String> params) throws JSONException {
        String name = params.get("account");
        JSONObject answer = checkCode(name, params.get("code"), null);
        if (answer.getInt("code") != 0) {
            return answer;
        }
        String openId = params.containsKey("openid") ? params.get("openid") : "o-" + UUID.randomUUID();
        JSONObject account = new JSONObject().put("openid", openId).put("name", name).put("pwd", decrypt(params.get("pwd")))
                .put("authtoken", "at-" + UUID.randomUUID()).put(name.contains("@") ? "email" : "phonenum", name);
        accounts.put(openId, account);
        return ok(view(account));
    }

    /** Keeps a feedback that brings its opinion and contact, and answers with its number. */
    private JSONObject feedback(Map<String, String> params) throws JSONException {
        if (params.getOrDefault("content", "").isEmpty() || params.getOrDefault("contact", "").isEmpty()) {
            return error(10020, "opinion and contact needed");
        }
        feedbacks.add(params);
        return ok(new JSONObject().put("id", feedbacks.size()));
    }

    /** Records the real name and ID sent for the account of the openid and vivotoken. */
    private JSONObject realName(Map<String, String> params) throws JSONException {
        JSONObject account = byVivoToken(params).put("realName", params.get("realName")).put("idCard", params.get("idCard"));
        return ok(new JSONObject().put("openid", account.getString("openid")).put("tips", "Real name recorded: " + params.get("realName")));
    }

    /** The sign params of the account's free-pay contract: signStatus 1 once signed, 2 while not. */
    private JSONObject signParams(Map<String, String> params) throws JSONException {
        String openId = byVivoToken(params).getString("openid");
        return ok("openid=" + URLEncoder.encode(openId, StandardCharsets.UTF_8) + "&p_n=" + URLEncoder.encode(String.valueOf(params.get("p_n")), StandardCharsets.UTF_8)
                + "&signStatus=" + (freePaySigned.contains(openId) ? 1 : 2));
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = start(Integer.getInteger("standin.port", 8080));
        System.out.println("Stand-in server listening on http://127.0.0.1:" + standIn.getPort());
    }
}
