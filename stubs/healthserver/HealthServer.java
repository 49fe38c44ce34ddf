/*
 * Stand-in for the app's server: a small HTTP server (the JDK's com.sun.net.httpserver and fastjson) that
 * serves the paths the app calls under /app-user/api on a loopback port. It keeps everything in memory,
 * starting from seed.json beside this class (hospitals, departments, doctors, articles, banners, pages...).
 * This class holds the HTTP side, accounts, sessions, codes, favourites and content; ReservationDesk and
 * RiskDesk hold the appointment and risk-assessment parts. Test support: the public methods below start().
 *
 * Envelope of every API answer: {code, msg, data, time_diff}
 *   code 0     success (msg is toasted by the app: empty for reads)
 *   code 10    token empty: the call needs a logged-in user and none is named; data = a new guest user
 *   code 11    token expired: the named session is unknown or expired; data = a new guest user
 *   code 16    time difference (never sent: requests are not signature-checked, time_diff is always 0)
 *   code 1001  bad parameters                    code 1002  wrong or expired verification code
 *   code 1003  wrong account/password, unknown mobile   code 1004  the mobile is already registered
 *   code 1005  not found                         code 1006  not allowed in the current state
 * Lists are {list, more, more_params}; the next page sends more_params back as parameters ("page").
 * Session: header "token" (or a "token" parameter) names the session; "uid", when sent, must be its user.
 * GET/DELETE parameters come in the query string; POST bodies may be form-urlencoded, multipart or JSON.
 * Other paths: /app-user/static/{img/<rrggbb>-<w>x<h>.png, page/<name>.html, article/<id>.html,
 * uploads/<key>} and POST /app-user/upload (the upload host named by /common/getQiniuToken; it answers as
 * 七牛 does, outside the envelope: {key, hash, url}, or {error} with an error status).
 */
package healthserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each API request is parsed into a Req from its query string and body and matched to a route
 * under the key "METHOD path". While holding the server's lock, the session is resolved for any
 * path not registered as open, and then the route runs. A route either returns data, which is
 * wrapped with Req.msg into a code-0 envelope, or throws Fail, whose code, message and data fill
 * the envelope instead. A path with no route gets code 404, or 405 when another method serves it,
 * and a RuntimeException gets code 500, all sent with HTTP status 200. Static and upload requests
 * and the public test methods synchronize on the same server, so its maps change one call at a
 * time. ReservationDesk and RiskDesk are built from the seed in loadSeed() and add their routes at
 * the end of registerRoutes(), so the seed must be loaded first.
 */
public class HealthServer {

    public static final int OK = 0, TOKEN_EMPTY = 10, TOKEN_EXPIRED = 11, BAD_PARAM = 1001, BAD_CODE = 1002,
            BAD_ACCOUNT = 1003, USER_EXISTS = 1004, NOT_FOUND = 1005, NOT_ALLOWED = 1006;
    public static final String VERIFY_NONE = "none", VERIFY_PENDING = "pending", VERIFY_PASSED = "passed",
            VERIFY_REJECTED = "rejected";
    private static final String API = "/app-user/api", STATIC = "/app-user/static", UPLOAD = "/app-user/upload";
    private static final long CODE_LIFE_MS = 10 * 60 * 1000L, UPLOAD_TOKEN_LIFE_MS = 60 * 60 * 1000L;
    private static final int PAGE_SIZE = 10;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final HttpServer http;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keys;
    final String root, staticUrl;
    private JSONObject seed;

    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> openPaths = new HashSet<>();
    private final Map<String, Account> accountsByMobile = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();           // "mobile#type" or "contact#id"
    private final Map<String, String> lastCodes = new HashMap<>();     // mobile -> last code sent to it
    private final Map<String, Long> uploadTokens = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    final Map<String, JSONObject> articles = new LinkedHashMap<>();
    private ReservationDesk reservation;
    private RiskDesk risk;
    private boolean registrationOpen;
    int nextId = 100000;

    interface Route {
        Object run(Req r) throws Fail;
    }

    static class Fail extends Exception {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    static class Session {
        String token, key;
        Account account;       // null for a guest
        boolean expired;
    }

    static class Code {
        String code;
        long at;
    }

    static class Upload {
        byte[] bytes;
        String type;
    }

    static class Account {
        String uid, mobile, password = "", nickName = "", avatar = "", gender = "", age = "", regTime;
        boolean isNew;
        String verifyState = VERIFY_NONE, verifyName = "", verifyIdcard = "", verifyPhoto = "", verifyReason = "";
        final LinkedHashMap<String, JSONObject> favourites = new LinkedHashMap<>();
        final List<JSONObject> assessments = new ArrayList<>();

        boolean verified() {
            return VERIFY_PASSED.equals(verifyState);
        }
    }

    // ------------------------------------------------------------------------------------------
    // start, stop, base url

    private HealthServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "health-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        root = "http://127.0.0.1:" + http.getAddress().getPort();
        staticUrl = root + STATIC;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        loadSeed();
        registerRoutes();
        http.createContext(API + "/", this::serveApi);
        http.createContext(STATIC + "/", this::serveStatic);
        http.createContext(UPLOAD, this::serveUpload);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static HealthServer start(int port) {
        try {
            HealthServer server = new HealthServer(port);
            server.http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("health server could not start", e);
        }
    }

    public String baseUrl() {
        return root + API;
    }

    public static void main(String[] args) throws InterruptedException {
        HealthServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------
    // test support

    /** The last verification code sent to this mobile (by /user/code or /reservation/sms), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Adds a registered user (or changes the password of an existing one) and returns its uid. */
    public synchronized String addUser(String mobile, String password) {
        Account account = accountsByMobile.get(mobile);
        if (account == null) {
            account = newAccount(mobile);
        }
        account.password = password;
        account.isNew = false;
        return account.uid;
    }

    /** Sets the real-name state: VERIFY_NONE, VERIFY_PENDING, VERIFY_PASSED or VERIFY_REJECTED (with reason). */
    public synchronized void setVerificationState(String mobile, String state, String reason) {
        Account account = accountsByMobile.get(mobile);
        account.verifyState = state;
        account.verifyReason = reason == null ? "" : reason;
    }

    /** Marks the user as verified with this name and 18-digit ID card. */
    public synchronized void verifyUser(String mobile, String name, String idcard) {
        Account account = accountsByMobile.get(mobile);
        account.verifyName = name;
        account.verifyIdcard = idcard;
        account.verifyState = VERIFY_PASSED;
    }

    /** The next request naming this token gets code 11. */
    public synchronized void setTokenExpired(String token) {
        Session session = sessions.get(token);
        if (session != null) {
            session.expired = true;
        }
    }

    /** Sets the status of an order: "1" awaiting, "4" visited, "5" cancelled, "6" missed. */
    public synchronized void setOrderStatus(String orderId, String status) {
        reservation.setOrderStatus(orderId, status);
    }

    public synchronized void setRegistrationOpen(boolean open) {
        registrationOpen = open;
    }

    /** What the server holds for the user with this mobile (user fields, favourites, contacts, orders,
     * assessments, verification), or null. */
    public synchronized JSONObject snapshot(String mobile) {
        Account account = accountsByMobile.get(mobile);
        if (account == null) {
            return null;
        }
        JSONObject o = userJson(account, null);
        o.put("password", account.password);
        o.put("verification", verificationJson(account));
        o.getJSONObject("verification").put("photo", account.verifyPhoto);
        o.put("favourites", new JSONArray(new ArrayList<Object>(account.favourites.values())));
        o.put("contacts", reservation.contactsJson(account));
        o.put("orders", reservation.ordersJson(account));
        o.put("assessments", copies(account.assessments));
        return JSON.parseObject(JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
    }

    public synchronized List<JSONObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The bytes stored for an uploaded file's URL, or null. */
    public synchronized byte[] uploaded(String url) {
        Upload upload = uploads.get(url.substring(url.lastIndexOf('/') + 1));
        return upload == null ? null : upload.bytes;
    }

    // ------------------------------------------------------------------------------------------
    // seed

    private void loadSeed() throws IOException {
        String text;
        try (InputStream in = HealthServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("healthserver/seed.json is not on the class path");
            }
            text = new String(readAll(in), StandardCharsets.UTF_8);
        }
        seed = JSON.parseObject(text.replace("{static}", staticUrl), Feature.OrderedField);
        registrationOpen = seed.getBooleanValue("registration_switch");
        for (JSONObject article : list(seed, "articles")) {
            articles.put(article.getString("id"), article);
        }
        reservation = new ReservationDesk(this, seed);
        risk = new RiskDesk(this, seed);
        for (JSONObject user : list(seed, "users")) {
            Account account = newAccount(user.getString("mobile"));
            account.password = user.getString("password");
            account.nickName = user.getString("nickName");
            if (user.getBooleanValue("verified")) {
                account.verifyName = user.getString("name");
                account.verifyIdcard = user.getString("idcard");
                account.verifyState = VERIFY_PASSED;
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // routes

    void route(String method, String path, boolean open, Route route) {
        routes.put(method + " " + path, route);
        if (open) {
            openPaths.add(path);
        }
    }

    private void registerRoutes() {
        // common
        route("GET", "/common/appConfig", true, r -> {
            JSONObject config = copy(seed.getJSONObject("app_config"));
            config.put("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            return config;
        });
        route("GET", "/common/aboutApp", true, r -> copy(seed.getJSONObject("about")));
        route("GET", "/common/getQiniuToken", false, r -> {
            need(r);
            String token = randomHex(16);
            uploadTokens.put(token, System.currentTimeMillis() + UPLOAD_TOKEN_LIFE_MS);
            return obj("token", token, "upload_url", root + UPLOAD, "domain", staticUrl + "/uploads");
        });
        // sessions
        route("GET", "/token", true, this::login);
        route("GET", "/token/fast", true, this::fastLogin);
        route("GET", "/token/guest", true, r -> guestJson(newSession(null)));
        route("DELETE", "/token/logout", true, r -> {
            sessions.remove(tokenOf(r));
            return guestJson(newSession(null));
        });
        // user
        route("POST", "/user/registe", true, this::register);
        route("GET", "/user/code", true, this::sendCode);
        route("GET", "/user/code/check", true, r -> {
            checkCode(r.p("mobile"), r.p("verify_code"), false);
            return null;
        });
        route("POST", "/user/password/reset", true, this::resetPassword);
        route("GET", "/user/info", false, r -> {
            Account account = need(r);
            if (!r.p("id").isEmpty() && !r.p("id").equals(account.uid)) {
                throw new Fail(NOT_FOUND, "用户不存在", null);
            }
            return userJson(account, r.session);
        });
        route("POST", "/user/updateInfo", false, this::updateInfo);
        route("GET", "/user/verification/submit/info", false, r -> verificationJson(need(r)));
        route("POST", "/user/verification/submit", false, this::submitVerification);
        route("POST", "/user/feedback", false, r -> {
            if (r.p("comments").isEmpty()) {
                throw new Fail(BAD_PARAM, "请填写反馈内容", null);
            }
            Account account = user(r);
            feedbacks.add(obj("uid", account == null ? "" : account.uid, "comments", r.p("comments"),
                    "contact", r.p("contact"), "time", LocalDateTime.now().format(STAMP)));
            r.msg = "感谢您的反馈";
            return null;
        });
        route("GET", "/user/center", false, r -> obj("show", registrationOpen));
        route("GET", "/user/isSignDoctor", false, r -> obj("isSignDoctor", String.valueOf(familyDoctorOf(need(r)) != null)));
        route("GET", "/user/familyDoctor", false, r -> {
            Account account = need(r);
            JSONObject doctor = familyDoctorOf(account);
            if (doctor == null) {
                throw new Fail(NOT_FOUND, "您还没有签约家庭医生", null);
            }
            JSONObject o = copy(doctor);
            o.remove("patients");
            o.put("uid", account.uid);
            return o;
        });
        // favourites
        route("POST", "/collect/news/addDel", false, this::toggleFavourite);
        route("GET", "/collect/news/list", false, r -> page(r, new ArrayList<Object>(reversed(need(r).favourites.values()))));
        route("GET", "/collect/news/check", false, this::checkFavourite);
        // content
        route("GET", "/home/index", false, r -> {
            JSONObject home = seed.getJSONObject("home");
            JSONArray news = new JSONArray();
            for (Object id : home.getJSONArray("news")) {
                news.add(copy(articles.get(id)));
            }
            return obj("banners", copies(list(home, "banners")), "news", news,
                    "tcm_constitution_url", home.getString("tcm_constitution_url"), "registration_switch", registrationOpen);
        });
        route("GET", "/article/articleCategoty", false, r -> copies(list(seed, "article_categories")));
        route("GET", "/article/articleList", false, r -> {
            List<Object> found = new ArrayList<>();
            for (JSONObject article : articles.values()) {
                if (r.p("cat_id").isEmpty() || r.p("cat_id").equals(article.getString("cat_id"))) {
                    found.add(copy(article));
                }
            }
            return page(r, found);
        });
        route("GET", "/healthRecord/url", false, r -> {
            Account account = need(r);
            if (!account.verified()) {
                throw new Fail(NOT_ALLOWED, "请先完成实名认证", null);
            }
            if (!r.p("personcard").equalsIgnoreCase(account.verifyIdcard)) {
                throw new Fail(BAD_PARAM, "身份证号与实名信息不符", null);
            }
            JSONObject urls = copy(seed.getJSONObject("health_record"));
            for (String key : urls.keySet()) {
                urls.put(key, urls.getString(key) + "?personcard=" + enc(account.verifyIdcard));
            }
            return urls;
        });
        reservation.register();
        risk.register();
    }

    // ------------------------------------------------------------------------------------------
    // accounts and sessions

    Account newAccount(String mobile) {
        Account account = new Account();
        account.uid = String.valueOf(++nextId);
        account.mobile = mobile;
        account.regTime = LocalDateTime.now().format(STAMP);
        accountsByMobile.put(mobile, account);
        return account;
    }

    Session newSession(Account account) {
        Session session = new Session();
        session.token = randomHex(16);
        session.key = randomHex(8);
        session.account = account;
        sessions.put(session.token, session);
        return session;
    }

    private static String tokenOf(Req r) {
        String token = r.header("token");
        return token.isEmpty() ? r.p("token") : token;
    }

    /** The named session, null when none is named; an unknown or expired one fails with code 11. */
    private Session session(Req r) throws Fail {
        String token = tokenOf(r);
        if (token.isEmpty()) {
            return null;
        }
        Session session = sessions.get(token);
        if (session == null || session.expired) {
            sessions.remove(token);
            throw new Fail(TOKEN_EXPIRED, "登录已过期，请重新登录", guestJson(newSession(null)));
        }
        return session;
    }

    static Account user(Req r) {
        return r.session == null ? null : r.session.account;
    }

    /** The logged-in user; code 10 when there is none, 1001 when the sent uid names another user. */
    Account need(Req r) throws Fail {
        Account account = user(r);
        if (account == null) {
            throw new Fail(TOKEN_EMPTY, "请先登录", guestJson(newSession(null)));
        }
        String uid = r.p("uid");
        if (!uid.isEmpty() && !"guest".equals(uid) && !uid.equals(account.uid)) {
            throw new Fail(BAD_PARAM, "用户信息不符", null);
        }
        return account;
    }

    private JSONObject userJson(Account a, Session s) {
        boolean verified = a.verified();
        return obj("uid", a.uid, "token", s == null ? "" : s.token, "key", s == null ? "" : s.key, "userType", "patient",
                "mobile", a.mobile, "nickName", a.nickName, "name", verified ? a.verifyName : "", "avatar", a.avatar,
                "gender", verified ? genderOf(a.verifyIdcard) : a.gender,
                "age", verified ? String.valueOf(ageOf(a.verifyIdcard)) : a.age,
                "idcard", verified ? a.verifyIdcard : "", "medicarecard", "", "verified", verified, "isNew", a.isNew,
                "registration_switch", registrationOpen, "regTime", a.regTime);
    }

    JSONObject guestJson(Session s) {
        return obj("uid", "", "token", s.token, "key", s.key, "userType", "guest", "registration_switch", registrationOpen);
    }

    private Object loginInfo(Account account) {
        return obj("user", userJson(account, newSession(account)));
    }

    /** The password as sent: RSA/ECB/PKCS1Padding with the public key of /common/appConfig, Base64; plain
     * text when it does not decrypt (the app sends it plain before it has a config). */
    private String password(String sent) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return sent;
        }
    }

    private String newPassword(Req r) throws Fail {
        String password = password(r.p("password"));
        if (password.length() < 6 || password.length() > 20) {
            throw new Fail(BAD_PARAM, "密码长度为6-20位", null);
        }
        return password;
    }

    private Object login(Req r) throws Fail {
        Account account = accountsByMobile.get(r.p("account"));
        if (account == null || account.password.isEmpty() || !account.password.equals(password(r.p("password")))) {
            throw new Fail(BAD_ACCOUNT, "账号或密码错误", null);
        }
        return loginInfo(account);
    }

    /** SMS-code login; an unknown mobile becomes a new user (isNew) who then sets a password. */
    private Object fastLogin(Req r) throws Fail {
        String mobile = r.p("mobile");
        checkCode(mobile, r.p("verify_code"), false);
        Account account = accountsByMobile.get(mobile);
        if (account == null) {
            account = newAccount(mobile);
            account.isNew = true;
        }
        return loginInfo(account);
    }

    private Object register(Req r) throws Fail {
        String mobile = r.p("mobile");
        if (accountsByMobile.containsKey(mobile)) {
            throw new Fail(USER_EXISTS, "该手机号已注册，是否直接登录？", null);
        }
        String password = newPassword(r);
        checkCode(mobile, r.p("verify_code"), true);
        Account account = newAccount(mobile);
        account.password = password;
        r.msg = "注册成功";
        return loginInfo(account);
    }

    private Object resetPassword(Req r) throws Fail {
        Account account = accountsByMobile.get(r.p("mobile"));
        if (account == null) {
            throw new Fail(BAD_ACCOUNT, "该手机号未注册", null);
        }
        String password = newPassword(r);
        checkCode(account.mobile, r.p("verify_code"), true);
        account.password = password;
        account.isNew = false;
        r.msg = "密码设置成功";
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // verification codes: type "1" register (mobile must be new), "3" reset (mobile must exist), others login

    private Object sendCode(Req r) throws Fail {
        String mobile = r.p("mobile"), type = r.p("type");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(BAD_PARAM, "请输入正确的手机号", null);
        }
        if ("1".equals(type) && accountsByMobile.containsKey(mobile)) {
            throw new Fail(USER_EXISTS, "该手机号已注册，是否直接登录？", null);
        }
        if ("3".equals(type) && !accountsByMobile.containsKey(mobile)) {
            throw new Fail(BAD_ACCOUNT, "该手机号未注册", null);
        }
        issueCode(mobile + "#" + type, mobile);
        r.msg = "验证码已发送";
        return null;
    }

    void issueCode(String key, String mobile) {
        Code code = new Code();
        code.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        code.at = System.currentTimeMillis();
        codes.put(key, code);
        lastCodes.put(mobile, code.code);
    }

    /** A code counts when any live code sent to the mobile matches; consume removes it. */
    private void checkCode(String mobile, String sent, boolean consume) throws Fail {
        for (Map.Entry<String, Code> e : codes.entrySet()) {
            if (e.getKey().startsWith(mobile + "#") && matches(e.getValue(), sent)) {
                if (consume) {
                    codes.remove(e.getKey());
                }
                return;
            }
        }
        throw new Fail(BAD_CODE, "验证码错误或已过期", null);
    }

    static boolean matches(Code code, String sent) {
        return code != null && !sent.isEmpty() && code.code.equals(sent)
                && System.currentTimeMillis() - code.at < CODE_LIFE_MS;
    }

    // ------------------------------------------------------------------------------------------
    // profile, real-name verification, family doctor

    private Object updateInfo(Req r) throws Fail {
        Account account = need(r);
        String gender = r.p("gender"), age = r.p("age");
        if (!gender.isEmpty() && !gender.matches("[12]") || !age.isEmpty() && !age.matches("\\d{1,3}")) {
            throw new Fail(BAD_PARAM, "资料格式不正确", null);
        }
        if (!r.p("nickName").isEmpty()) {
            account.nickName = r.p("nickName");
        }
        if (!r.p("avatar").isEmpty()) {
            account.avatar = r.p("avatar");
        }
        if (!gender.isEmpty()) {
            account.gender = gender;
        }
        if (!age.isEmpty()) {
            account.age = age;
        }
        return userJson(account, r.session);
    }

    private JSONObject verificationJson(Account a) {
        JSONObject o = obj("uid", a.uid, "name", a.verifyName, "idcard", a.verifyIdcard, "msg", "");
        switch (a.verifyState) {
            case VERIFY_PASSED:
                o.putAll(obj("status", "已通过", "success", true, "can_submit", false));
                break;
            case VERIFY_PENDING:
                o.putAll(obj("status", "审核中", "success", false, "can_submit", false));
                break;
            case VERIFY_REJECTED:
                o.putAll(obj("status", "审核失败", "success", false, "can_submit", true, "msg", a.verifyReason));
                break;
            default:
                o.putAll(obj("status", "未认证", "success", null, "can_submit", true));
        }
        return o;
    }

    private Object submitVerification(Req r) throws Fail {
        Account account = need(r);
        if (account.verified() || VERIFY_PENDING.equals(account.verifyState)) {
            throw new Fail(NOT_ALLOWED, account.verified() ? "您已通过实名认证" : "认证资料审核中，请勿重复提交", null);
        }
        if (r.p("name").isEmpty() || !validIdCard(r.p("idcard")) || r.p("photo").isEmpty()) {
            throw new Fail(BAD_PARAM, r.p("photo").isEmpty() ? "请上传身份证照片" : "请填写正确的姓名和身份证号", null);
        }
        account.verifyName = r.p("name");
        account.verifyIdcard = r.p("idcard").toUpperCase(Locale.US);
        account.verifyPhoto = r.p("photo");
        account.verifyReason = "";
        account.verifyState = VERIFY_PENDING;
        r.msg = "提交成功，请等待审核";
        return null;
    }

    /** The family doctor whose patients include the verified user's ID card, or null. */
    private JSONObject familyDoctorOf(Account account) {
        for (JSONObject doctor : list(seed, "family_doctors")) {
            if (account.verified() && doctor.getJSONArray("patients").contains(account.verifyIdcard)) {
                return doctor;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // favourites

    private JSONObject articleFor(String id, String url) {
        JSONObject article = articles.get(id);
        if (article == null && !url.isEmpty()) {
            for (JSONObject a : articles.values()) {
                if (url.startsWith(a.getString("url"))) {
                    article = a;
                }
            }
        }
        return article;
    }

    private Object toggleFavourite(Req r) throws Fail {
        Account account = need(r);
        String url = r.p("articleurl");
        JSONObject article = articleFor(r.p("id"), url);
        String id = article != null ? article.getString("id") : r.p("id");
        if (id.isEmpty()) {
            throw new Fail(BAD_PARAM, "缺少文章", null);
        }
        if (account.favourites.remove(id) != null) {
            r.msg = "已取消收藏";
        } else {
            account.favourites.put(id, article != null ? copy(article)
                    : obj("id", id, "title", url, "desc", "", "thumb", "", "url", url, "pv", "0", "img_type", 1));
            r.msg = "收藏成功";
        }
        return r.msg;
    }

    private Object checkFavourite(Req r) {
        Account account = user(r);
        String url = r.p("url").isEmpty() ? r.p("articleurl") : r.p("url");
        JSONObject article = articleFor(r.p("id"), url);
        JSONObject share = null;
        if (article != null) {
            share = obj("id", article.getIntValue("id"), "title", article.getString("title"), "desc", article.getString("desc"),
                    "thumb", article.getString("thumb"), "url", article.getString("url"));
        } else if (!url.isEmpty()) {
            share = obj("id", 0, "title", "健康服务", "desc", "", "thumb", "", "url", url);
        }
        return obj("share", share, "can_favorite", article != null && account != null,
                "is_favorite", article != null && account != null && account.favourites.containsKey(article.getString("id")));
    }

    // ------------------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------------------
    // HTTP: API dispatch, static files, upload

    static class Req {
        final String method;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        final HttpExchange exchange;
        final byte[] body;
        Session session;
        String msg = "";

        Req(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod().toUpperCase(Locale.US);
            form(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            String type = header("Content-Type").toLowerCase(Locale.US);
            if (body.length == 0) {
                return;
            }
            if (type.startsWith("multipart/")) {
                for (Part part : Part.parse(body, header("Content-Type"))) {
                    if (part.filename != null) {
                        files.put(part.name, part);
                    } else {
                        params.putIfAbsent(part.name, new String(part.data, StandardCharsets.UTF_8));
                    }
                }
            } else if (type.contains("json")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                    params.putIfAbsent(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            } else if (type.isEmpty() || type.contains("x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String text) throws IOException {
            if (text == null) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    if (!pair.isEmpty()) {
                        params.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                } catch (IllegalArgumentException ignored) {
                    // not form text (e.g. a raw upload body)
                }
            }
        }

        String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value.trim();
        }
    }

    static class Part {
        String name, filename, type;
        byte[] data;

        static List<Part> parse(byte[] body, String contentType) {
            List<Part> parts = new ArrayList<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return parts;
            }
            String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                int headEnd = indexOf(body, blank, start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                Part part = new Part();
                for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase(Locale.US);
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attribute(line, "name");
                        part.filename = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.type = line.substring(13).trim();
                    }
                }
                part.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                if (part.name != null) {
                    parts.add(part);
                }
                pos = next;
            }
            return parts;
        }

        private static String attribute(String line, String name) {
            for (String piece : line.split(";")) {
                String p = piece.trim();
                if (p.startsWith(name + "=")) {
                    return p.substring(name.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    private void serveApi(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String path = ex.getRequestURI().getPath().substring(API.length());
            Route route = routes.get(r.method + " " + path);
            JSONObject envelope;
            if (route == null) {
                boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                envelope = envelope(known ? 405 : 404, known ? "请求方式不支持" : "接口不存在", null);
            } else {
                synchronized (this) {
                    try {
                        if (!openPaths.contains(path)) {
                            r.session = session(r);
                        }
                        Object data = route.run(r);
                        envelope = envelope(OK, r.msg, data);
                    } catch (Fail f) {
                        envelope = envelope(f.code, f.getMessage(), f.data);
                    }
                }
            }
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(envelope,
                    SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(envelope(500, "服务器错误: " + e, null),
                    SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject envelope(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data, "time_diff", 0);
    }

    private void serveStatic(HttpExchange ex) throws IOException {
        readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath().substring(STATIC.length() + 1);
        String name = path.substring(path.indexOf('/') + 1);
        byte[] bytes = null;
        String type = "text/html; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("img/") && name.matches("[0-9a-fA-F]{6}-\\d{1,4}x\\d{1,4}\\.png")) {
                bytes = image(name);
                type = "image/png";
            } else if (path.startsWith("page/") && name.endsWith(".html")) {
                String title = seed.getJSONObject("pages").getString(name.substring(0, name.length() - 5));
                bytes = title == null ? null : html(title, title + "（健康服务平台）");
            } else if (path.startsWith("article/") && name.endsWith(".html")) {
                JSONObject article = articles.get(name.substring(0, name.length() - 5));
                bytes = article == null ? null : html(article.getString("title"), article.getString("desc"));
            } else if (path.startsWith("uploads/") && uploads.containsKey(name)) {
                bytes = uploads.get(name).bytes;
                type = uploads.get(name).type;
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    /** A solid PNG for "<rrggbb>-<w>x<h>.png", made once and kept. */
    private byte[] image(String name) throws IOException {
        byte[] bytes = images.get(name);
        if (bytes == null) {
            String[] size = name.substring(7, name.length() - 4).split("x");
            int w = Math.min(2000, Math.max(1, Integer.parseInt(size[0]))), h = Math.min(2000, Math.max(1, Integer.parseInt(size[1])));
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(Integer.parseInt(name.substring(0, 6), 16)));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            images.put(name, bytes);
        }
        return bytes;
    }

    private static byte[] html(String title, String text) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;"), x = text.replace("&", "&amp;").replace("<", "&lt;");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t
                + "</h3><p>" + x + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** POST /app-user/upload: multipart (token, optional key, file) or a raw body with ?token=&key= (or
     * "Authorization: UpToken <token>"). Stores the bytes; answers {key, hash, url}. */
    private void serveUpload(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        JSONObject answer;
        int status = 200;
        synchronized (this) {
            String token = r.p("token");
            Long expiry = uploadTokens.get(token);
            Part file = r.files.isEmpty() ? null : r.files.containsKey("file") ? r.files.get("file") : r.files.values().iterator().next();
            byte[] bytes = file != null ? file.data : r.header("Content-Type").toLowerCase(Locale.US).startsWith("multipart/") ? null : r.body;
            if (!"POST".equals(r.method) || expiry == null || expiry < System.currentTimeMillis()) {
                status = 401;
                answer = obj("error", "上传凭证无效或已过期");
            } else if (bytes == null || bytes.length == 0) {
                status = 400;
                answer = obj("error", "缺少文件");
            } else {
                String name = file != null && file.filename != null ? file.filename : "";
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.US) : ".jpg";
                String key = r.p("key").replaceAll("[^A-Za-z0-9._-]", "");
                key = key.isEmpty() ? randomHex(8) + ext : key;
                Upload upload = new Upload();
                upload.bytes = bytes;
                upload.type = file != null && file.type != null ? file.type : ext.equals(".png") ? "image/png" : "image/jpeg";
                uploads.put(key, upload);
                answer = obj("key", key, "hash", sha1(bytes), "url", staticUrl + "/uploads/" + key);
            }
        }
        send(ex, status, "application/json; charset=utf-8", JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue)
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ------------------------------------------------------------------------------------------
    // small helpers

    /** An ordered JSON object from name/value pairs. */
    static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    static JSONArray copies(List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.add(copy(item));
        }
        return array;
    }

    static JSONObject copy(JSONObject source) {
        JSONObject o = new JSONObject(true);
        o.putAll(source);
        return o;
    }

    static List<JSONObject> list(JSONObject source, String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = source.getJSONArray(key);
        for (int i = 0; array != null && i < array.size(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    static <T> List<T> reversed(java.util.Collection<T> items) {
        List<T> list = new ArrayList<>(items);
        Collections.reverse(list);
        return list;
    }

    /** One page of items ("page" parameter, from 1) as {list, more, more_params}. */
    static JSONObject page(Req r, List<Object> items) {
        int page = Math.max(1, (int) number(r.p("page")));
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE), to = Math.min(items.size(), from + PAGE_SIZE);
        JSONObject more = new JSONObject(true);
        if (to < items.size()) {
            more.put("page", String.valueOf(page + 1));
        }
        return obj("list", new JSONArray(new ArrayList<>(items.subList(from, to))), "more", to < items.size(), "more_params", more);
    }

    static JSONObject whole(JSONArray items) {
        return obj("list", items, "more", false, "more_params", new JSONObject());
    }

    static double number(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            LocalDate birth = birthOf(id);
            return birth.getYear() >= 1900 && !birth.isAfter(LocalDate.now());
        } catch (DateTimeException e) {
            return false;
        }
    }

    private static LocalDate birthOf(String id) {
        return LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
    }

    static int ageOf(String id) {
        return validIdCard(id) ? Period.between(birthOf(id), LocalDate.now()).getYears() : 0;
    }

    /** "1" male when the 17th digit is odd, else "2". */
    static String genderOf(String id) {
        return id != null && id.length() >= 17 ? ((id.charAt(16) - '0') % 2 == 1 ? "1" : "2") : "";
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
