package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Stand-in for the app's backend: one HTTPS server on 127.0.0.1:443 for every host of
 * stubs/server/hosts. Content comes from stubs/server/data.json; users, tokens, settings, follows,
 * bindings, reports and collections live in memory and change what later reads return.
 */
public final class StubServer {
    static final Path DIR = Paths.get(System.getProperty("stubserver.dir", "stubs/server"));
    static final Path KEYS = Paths.get(System.getProperty("stubserver.keystore", "target/server/stub.p12"));
    static final Path HOSTS = KEYS.resolveSibling("hosts");
    static final Gson G = new Gson();
    static final SecureRandom RND = new SecureRandom();
    static final AtomicInteger IDS = new AtomicInteger(100000);
    static final Map<String, Route> ROUTES = new HashMap<>();
    static final Map<String, User> TOKENS = new ConcurrentHashMap<>(), USERS = new ConcurrentHashMap<>();
    static final Map<String, String> SMS = new ConcurrentHashMap<>(), WX = new ConcurrentHashMap<>();
    static final JsonArray REPORTS = new JsonArray();
    static final JsonObject CONFIGS = new JsonObject();
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    static JsonObject data;

    interface Route { Object run(Req q) throws Exception; }

    /** Starts it once per JVM (whichever class loader asks first); later calls do nothing. */
    public static synchronized void start() {
        if (System.getProperty("stubserver.started") != null) return;
        try {
            data = JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
            routes();
            HttpsServer s = null;
            String ip = "127.0.0.1";
            for (int i = 0; s == null; i++) {
                // another test JVM may hold 127.0.0.1:443: take another loopback address and map the hosts to it
                try { s = HttpsServer.create(new InetSocketAddress(ip, 443), 50); }
                catch (BindException e) { if (i > 20) throw e; ip = "127.0." + RND.nextInt(256) + "." + (2 + RND.nextInt(250)); }
            }
            s.setHttpsConfigurator(new HttpsConfigurator(tls()));
            s.createContext("/", StubServer::serve);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
            Files.writeString(HOSTS, Files.readString(DIR.resolve("hosts")).replace("127.0.0.1", ip));
            System.setProperty("stubserver.started", ip);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("stub server on https://" + System.getProperty("stubserver.started") + ":443 for the hosts of " + HOSTS);
    }

    /** Named in surefire's "listener" property: the test JVM starts the server before any test. */
    public static final class Listener extends RunListener {
        @Override public void testRunStarted(Description d) { start(); }
    }

    /** Key pair for all hosts of the hosts file, made with keytool when missing or older than that file. */
    static SSLContext tls() throws Exception {
        Path hosts = DIR.resolve("hosts");
        if (!Files.exists(KEYS) || Files.getLastModifiedTime(KEYS).compareTo(Files.getLastModifiedTime(hosts)) < 0) {
            Files.createDirectories(KEYS.toAbsolutePath().getParent());
            Files.deleteIfExists(KEYS);
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
            for (String l : Files.readAllLines(hosts)) if (!l.isBlank() && !l.startsWith("#")) san.append(",dns:").append(l.trim().split("\\s+")[1]);
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", KEYS.toString(), "-storetype", "PKCS12", "-storepass", "changeit",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stubserver", "-ext", san.toString()).inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEYS)) { ks.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
        c.init(kmf.getKeyManagers(), new TrustManager[0], null);
        c.createSSLEngine(); // initialises the JDK's TLS classes now, before Robolectric puts Conscrypt first among the providers
        return c;
    }

    // ---- routes: paths as the app names them (HomeApi, MineApi, request classes), the rest proposed for api.ApiService

    static void r(String path, Route h) { ROUTES.put(path, h); }

    static void routes() {
        // sign-in: SMS code, phone login, token login, cookie and user info from that login
        r("/api/v1/user/sms/send", q -> { SMS.put(q.need("phone", "mobile"), String.format("%06d", RND.nextInt(1000000))); return true; });
        r("/api/v1/user/login/phone", q -> {
            // a WeChat login (unionid) whose account has a phone needs no code; a phone with its code binds the unionid to it
            String union = q.get("unionid"), ph = q.get("phone", "mobile"), bound = wxPhone(union);
            if (ph == null && bound != null) ph = bound;
            else {
                ph = q.need("phone", "mobile");
                if (!q.need("code", "smsCode", "verifyCode").equals(SMS.get(ph))) throw new Fail(200, "1", "验证码错误");
                SMS.remove(ph);
            }
            User u = USERS.computeIfAbsent(ph, k -> new User(String.valueOf(IDS.incrementAndGet()), k));
            if (union != null) u.s.addProperty("unionid", union);
            return cookie(u, issue(u, true));
        });
        r("/api/v1/user/login/token", q -> { User u = TOKENS.get(q.need("loginToken", "token")); if (u == null) throw new Fail(401, "401", "登录已失效"); return cookie(u, issue(u, true)); });
        r("/api/v1/user/cookie", q -> cookie(q.user(), q.token()));
        r("/api/v1/user/info", q -> { User u = q.user(); return o("Id", u.id, "UserId", u.id, "EncryId", enc(u), "authorization", q.token()); });
        r("/api/v1/user/token/refresh", q -> { User u = q.user();
            return o("token", issue(u, false), "tokenExpires", String.valueOf(System.currentTimeMillis() / 1000 + 7200), "vzUserId", u.id, "encUserid", enc(u)); });
        r("/api/v1/user/is_new_user", q -> { JsonObject i = parse(String.valueOf(q.get("userinfo")));
            return o("newUser", i == null || wxPhone(str(i, "unionid")) == null && account(str(i, "phone")) == null); });
        r("/api/v1/user/is_new_login", q -> { User u = q.user(); return o("isNewLogin", !q.token().equals(u.token)); });
        r("/api/v1/user/cookie/sync", q -> q.need("cookieVal").equals(enc(q.user())));
        r("/api/v1/user/cache/clear", q -> q.need("cookieVal").equals(enc(q.user())));
        r("/api/v1/wx/indextemplate/get_user_info", q -> {
            User u = q.user(); JsonObject c = cookie(u, q.token()), room = room(q);
            c.addProperty("isFocus", follows(u).contains(room.get("zbId"))); c.addProperty("roleId", str(c, "roles"));
            c.addProperty("legacyMessageCount", unread(u, q)); c.addProperty("liveFocusCount", follows(u).size());
            c.addProperty("isNewLogin", q.token().equals(u.token) ? 0 : 1); c.add("siteInfoModuleName", room.get("name"));
            return c;
        });
        // WeChat's sign-in service (api.weixin.qq.com), a plain stand-in: a code answers with a token and an openid of its
        // own (the same code, the same WeChat account), the token with that account's user info; no envelope, as WeChat answers
        r("/sns/oauth2/access_token", q -> {
            // WeChat checks appid and secret and takes each code only once; here any code is
            // accepted, again and again.
            String t = UUID.randomUUID().toString();
            WX.put(t, md5(q.need("code").getBytes()).substring(0, 16));
            // WeChat sends expires_in as a number and adds a refresh_token; here expires_in is a
            // string and no refresh_token comes back.
            return json(200, o("access_token", t, "expires_in", "7200", "openid", "o" + WX.get(t), "scope", "snsapi_userinfo"));
        });
        r("/sns/userinfo", q -> {
            String id = WX.get(String.valueOf(q.get("access_token")));
            // WeChat sends errcode as a number; this stub sends it as a string.
            if (id == null || !("o" + id).equals(q.get("openid"))) return json(200, o("errcode", "40001", "errmsg", "invalid credential"));
            // WeChat's answer also carries fields such as headimgurl and privilege, which this
            // stub leaves out.
            return json(200, o("openid", "o" + id, "unionid", "u" + id, "nickname", "微信用户" + id.substring(0, 4)));
        });
        r("/liveajax/CheckPhoneAuthSceneNonLive", q -> o("phone", q.user().phone));
        // invitation and agent bindings
        r("/api/v1/user/invite/relation", q -> q.user().s.has("invite"));
        r("/api/v1/user/invite/bind", q -> {
            User u = q.user(); String code = q.need("inviteCode");
            if (!has(arr("inviteCodes"), code)) throw new Fail(200, "1", "邀请码无效");
            u.s.addProperty("invite", code);
            return o("success", true, "bindCode", code, "userCode", "U" + u.id);
        });
        r("/api/v1/agent/bind", q -> bindAgent(q, linkFor(q.need("path")).get("paramValue").getAsString()));
        r("/health/v1/h5/customer/bindAgent", q -> bindAgent(q, q.need("agentId", "agentUserId", "followId")));
        r("/health/v1/h5/customer/getFollowInfo", q -> {
            JsonObject b = st(q.user(), "agents").getAsJsonObject(str(room(q), "zbId"));
            JsonObject a = b == null ? null : find("agents", "id", str(b, "agentId"));
            if (a == null) return o("isAgent", false, "showFollowInfo", false);
            return o("isAgent", false, "showFollowInfo", true, "followId", a.get("id"), "agentId", a.get("id"), "followName", a.get("agentName"),
                    "agentName", a.get("agentName"), "followPhone", a.get("agentPhone"), "showStoreInfo", a.has("storeInfo"), "storeInfo", a.get("storeInfo"),
                    "openAgentCenterAccountLogin", room(q).get("agentCenterOpen"), "generalizeUserId", a.get("id"), "customerOriginPhone", a.get("customerPhone"));
        });
        r("/health/v1/h5/agentCard/getByAgentUserId", q -> need(find("agents", "id", q.need("agentUserId")), "名片不存在"));
        r("/api/v1/link/match", q -> {
            JsonObject l = linkFor(q.need("link")), rm = find("rooms", "zbId", str(l, "zbId"));
            JsonObject m = merge(l, null);
            m.add("linkAttr", o("isDifferentZb", str(l, "zbId").equals(str(room(q), "zbId")) ? "0" : "1", "zbName", rm == null ? null : rm.get("name")));
            return m;
        });
        // app settings, version, patch
        r("/api/v1/app/basic_setting", q -> data.get("appSettings"));
        r("/api/v1/app/version", q -> {
            JsonObject v = data.getAsJsonObject("version"), d = merge(v.get("detail"), null);
            d.addProperty("md5", md5(file(java.net.URI.create(str(d, "renewAddress")).getPath())));
            boolean newer = q.num("versionCode", 0) < v.get("versionCode").getAsInt();
            return o("upgradeStatus", newer ? v.get("upgradeStatus") : 0, "detail", d, "mobile", o("isHealth", room(q).get("isHealth")));
        });
        r("/api/v1/app/patch", q -> { JsonObject p = data.getAsJsonObject("patch");
            return p.get("baseVersion").getAsString().equals(q.get("baseVersion")) ? p : o("baseVersion", q.get("baseVersion")); });
        r("/source/app/patchinfo.json", q -> raw(200, "application/json", data.get("patchInfo").toString().getBytes(StandardCharsets.UTF_8)));
        r("/api/live/get_site_info", q -> data.get("site"));
        // message settings and live subscriptions, per user
        r("/api/v1/msg/setting", q -> merge(data.get("msgSetting"), q.user().s.get("msgSetting")));
        r("/api/v1/msg/setting/save", q -> {
            User u = q.user(); JsonObject m = merge(data.get("msgSetting"), u.s.get("msgSetting"));
            JsonObject in = q.json.isJsonObject() ? q.json.getAsJsonObject() : parse(G.toJson(q.p));
            for (String k : in.keySet()) if (!in.get(k).isJsonNull()) m.add(k, in.get(k));
            u.s.add("msgSetting", m);
            return m;
        });
        r("/api/v1/msg/unread", q -> unread(q.user(), q));
        // rooms: lists, follows, room-scoped settings from data.json
        r("/api/v1/live/list", q -> {
            User u = q.user(); JsonArray l = new JsonArray();
            for (JsonElement e : arr("rooms")) { JsonObject r = merge(e, null); r.addProperty("Id", str(r, "zbId")); r.add("Name", r.get("name")); r.add("LogoImg", r.get("logoImg")); r.addProperty("isFollow", follows(u).contains(r.get("zbId"))); l.add(r); }
            return page(l, q);
        });
        r("/liveajax/savefocus", q -> {
            JsonArray f = follows(q.user()); JsonElement z = room(q).get("zbId");
            String want = q.get("isFocus", "isfocus", "focus", "type");
            if (want == null ? f.contains(z) : want.equals("0") || want.equals("false")) f.remove(z); else if (!f.contains(z)) f.add(z);
            return f.contains(z);
        });
        r("/generic/v1/homepage/personal/getUserLiveFocus", q -> follows(q.user()).size());
        r("/api/v1/wx/indextemplate/get_siteinfomodule_data", q -> {
            JsonObject rm = room(q), m = merge(rm, null); User u = q.userOrNull();
            int fans = rm.get("focusCount").getAsInt();
            for (User x : USERS.values()) if (follows(x).contains(rm.get("zbId"))) fans++;
            m.addProperty("focusCount", String.valueOf(fans)); m.addProperty("isFocus", u != null && follows(u).contains(rm.get("zbId")));
            return m;
        });
        r("/home/api/Generalize/SiteInfoById", q -> merge(room(q), o("id", room(q).get("zbId"))));
        r("/api/v1/live/domain", q -> room(q).get("domainUrl"));
        r("/api/v1/live/check_zbid", q -> find("rooms", "zbId", q.get("zbid", "zbId")) != null);
        r("/api/v1/live/broadcast_switch", q -> o("appBroadcastReminderSwitch", room(q).get("broadcastReminder")));
        r("/api/v1/live/shop_switch", q -> merge(room(q).get("shopSwitch"), o("Id", room(q).get("zbId"), "Name", room(q).get("name"), "LogoImg", room(q).get("logoImg"))));
        r("/api/v1/live/bottom_setting", q -> merge(room(q).get("bottomSetting"), o("mShopSwitchBean", room(q).get("shopSwitch"))));
        r("/generic/v1/wx/indexTemplate/bottomnaviga_info", q -> o("menus", items("menus", q)));
        r("/generic/v1/wx/indexTemplate/get_inusetemplate", q -> roomPart(q, "template"));
        r("/generic/v1/wx/indexTemplate/get_use_indextemplate_data", q -> roomPart(q, "templateData"));
        r("/generic/v1/wx/indexTemplate/get_use_indextemplate_data_pv", q -> roomPart(q, "templateData"));
        r("/shop/v3/H5/shop/product/getStoreSetting", q -> roomPart(q, "storeSetting"));
        r("/home/api/Generalize/Generalizerule", q -> roomPart(q, "generalizeRule"));
        r("/integral/v1/h5/basic/getIntegralBasic", q -> roomPart(q, "integralBasic"));
        r("/marketing/wx/v1/public/private_domain/drainage/detail", q -> roomPart(q, "drainage"));
        r("/health/gray/openAgentCenterAccountLogin", q -> o("open", room(q).get("agentCenterOpen")));
        r("/api/v1/siteinfo/get_site_attribute_value_cache", q -> o("attrval", room(q).getAsJsonObject("attrs").get(q.need("attrType", "type"))));
        r("/api/live/get_site_attrs", q -> room(q).get("attrs"));
        r("/generic/v1/homepage/personal/getConfig", q -> roomPart(q, "personalConfig"));
        r("/generic/common/isGray", q -> { JsonObject g = new JsonObject(); for (String n : q.need("names").split(",")) g.add(n, room(q).getAsJsonObject("gray").get(n)); return g; });
        r("/home/api/Generalize/SalesManByCenter", q -> roomPart(q, "salesMan"));
        r("/marketing/api/MemberLevel/GetMemberLevelDetail", q -> roomPart(q, "memberLevels"));
        // topics, categories, channels, videos, products, points
        r("/datalive/v1/h5/es/topics/getTopicList", q -> filter(items("topics", q), "cId", q.get("cId", "categoryId")));
        r("/api/v1/wx/topic/get_topic_category", q -> items("categories", q));
        r("/liveajax/GetChannelList", q -> items("channels", q));
        r("/liveajax/GetMiniVideoTypeList", q -> items("videoTypes", q));
        r("/live/GetMiniList", q -> filter(items("videos", q), "typeId", q.get("typeId", "cId")));
        r("/liveajax/TopicIsExist", q -> need(find("topics", "id", q.need("tpid", "topicId", "tpId")), "话题不存在").get("id"));
        r("/api/v1/topic/info", q -> need(find("topics", "id", q.need("topicId", "tpId")), "话题不存在"));
        r("/api/v1/topic/attrs", q -> { JsonObject t = need(find("topics", "id", q.need("topicId")), "话题不存在");
            return filter(t.getAsJsonArray("attrs"), "type", q.get("types")); });
        r("/health/v1/h5/livePage/getShowTpIds", q -> ids(filter(items("topics", q), "show", "true")));
        r("/health/v1/h5/livePage/getCategoryVisibleTpIds", q -> ids(filter(items("topics", q), "cId", q.get("cId", "categoryId"))));
        r("/health/v1/h5/livePage/getMicroPageTp", q -> filter(items("topics", q), "micro", "true"));
        r("/health/v1/h5/livePage/getAgentTp", q -> {
            JsonObject b = st(q.user(), "agents").getAsJsonObject(str(room(q), "zbId"));
            return b == null ? new JsonArray() : filter(items("topics", q), "agentId", str(b, "agentId"));
        });
        r("/api/v1/topic/history/save", q -> {
            User u = q.user(); JsonObject t = need(find("topics", "id", q.need("tpId", "topicId")), "话题不存在");
            JsonArray h = sa(u, "history"), n = new JsonArray();
            n.add(o("tpId", t.get("id"), "zbId", t.get("zbId"), "title", t.get("title"), "cover", t.get("cover"), "lastViewedAt", String.valueOf(System.currentTimeMillis()),
                    "liveUrl", str(find("rooms", "zbId", str(t, "zbId")), "domainUrl") + "/live/page/" + str(t, "id")));
            for (JsonElement e : h) if (!str(e, "tpId").equals(str(t, "id"))) n.add(e);
            u.s.add("history", n);
            return n.get(0);
        });
        r("/api/v1/topic/history/list", q -> page(sa(q.user(), "history"), q));
        r("/api/v1/topic/history/detail", q -> need(find(sa(q.user(), "history"), "tpId", q.need("tpId", "topicId")), "无观看记录"));
        r("/api/v2/product/getproductlistbyindex", q -> items("products", q));
        r("/shop/v3/H5/shop/product/getMainPageProductIds", q -> ids(filter(items("products", q), "mainPage", "true")));
        r("/integral/v1/h5/activity/getMainIntegralActivityList", q -> items("pointsMall", q));
        r("/integral/v1/h5/activity/checkIntegralActivity", q -> find("pointsMall", "id", q.need("id", "activityId")) != null);
        // orders, members, coupons, points, after-sale
        r("/api/UserOrder/GetOrderListCount", q -> {
            int[] n = new int[9];
            for (JsonElement e : orders(q.user(), q)) n[e.getAsJsonObject().get("state").getAsInt()]++;
            return o("unpaidOrder", n[0], "waitingOrder", n[1], "deliveryOrder", n[2]);
        });
        r("/marketing/api/MemberLevel/getMemberPayRecord", q -> o("rows", page(filter(orders(q.user(), q), "member", "true"), q)));
        r("/marketing/api/MemberLevel/GetUserMemberLevelInfo", q -> { boolean m = filter(orders(q.user(), q), "member", "true").size() > 0;
            return o("isMember", m, "levelName", m ? room(q).getAsJsonObject("memberLevels").get("name") : null); });
        r("/marketing/api/MemberLevel/CheckMemberInfoByIds", q -> {
            User u = q.user(); JsonArray l = new JsonArray();
            for (String z : q.need("zbIds", "ids").replaceAll("[\\[\\]\" ]", "").split(",")) { q.p.put("zbId", z); l.add(o("isMember", filter(orders(u, q), "member", "true").size() > 0)); }
            return l;
        });
        r("/yxapi/api/v1/coupon/getusercouponbaseinfo", q -> { User u = q.user(); JsonArray c = filter(arr("coupons"), "phone", u.phone);
            return o("couponCount", c.size(), "coupons", c); });
        r("/integral/v1/h5/userDetail/getUserIntegralStatistics", q -> o("name", room(q).getAsJsonObject("integralBasic").get("title"), "total", points(q.user())));
        r("/health/v1/h5/newcomer/gift/activity/info", q -> { User u = q.userOrNull(); JsonObject g = roomPart(q, "newcomerGift");
            g.addProperty("received", u != null && sa(u, "gifts").contains(room(q).get("zbId"))); return g; });
        r("/health/v1/h5/newcomer/gift/activity/userState", q -> { JsonArray g = sa(q.user(), "gifts"); JsonElement z = room(q).get("zbId");
            if (g.contains(z)) throw new Fail(200, "1", "已领取"); g.add(z); return o("received", true); });
        r("/liveajax/getappraisenum", q -> filter(orders(q.user(), q), "appraised", "false").size());
        r("/health/v1/client/afterSalePhone/getPhoneByIp", q -> arr("afterSale").get(0));
        r("/health/v1/client/afterSalePhone/page", q -> {
            JsonArray l = filter(filter(arr("afterSale"), "provinceCode", q.get("provinceCode")), "cityCode", q.get("cityCode"));
            String k = q.get("searchKey"); JsonArray m = new JsonArray();
            for (JsonElement e : l) if (k == null || str(e, "areaFullName").contains(k)) m.add(e);
            return o("list", page(m, q), "rows", page(m, q));
        });
        r("/api/v1/business/manager", q -> { q.user(); return data.get("businessManager"); });
        // home-service catalogue (jdt)
        r("/api/v1/jdt/areas", q -> arr("jdtAreas"));
        r("/api/v1/jdt/categories", q -> arr("jdtCategories"));
        r("/api/v1/jdt/projects", q -> o("records", page(filter(arr("jdtProjects"), "categoryName", q.get("categoryName")), q)));
        r("/api/v1/jdt/shop_link", q -> data.get("jdtShopLink"));
        // short plays: gray names, collections, unlocks, watch records, points, sign-in
        r("/api/v1/drama/names", q -> { JsonArray l = new JsonArray(); for (String n : q.need("names").split(",")) if (room(q).getAsJsonObject("gray").has(n) && room(q).getAsJsonObject("gray").get(n).getAsBoolean()) l.add(n); return l; });
        r("/api/v1/drama/collections", q -> { JsonArray l = new JsonArray(); for (JsonElement e : sa(q.user(), "collections")) l.add(e.getAsJsonObject().get("dramaId").getAsLong()); return l; });
        r("/api/v1/drama/collect", q -> {
            JsonArray c = sa(q.user(), "collections"), n = new JsonArray(); String id = q.need("dramaId");
            for (JsonElement e : c) if (!str(e, "dramaId").equals(id)) n.add(e);
            if (!"0".equals(q.get("operate"))) n.add(o("dramaId", id, "dramaTitle", q.get("dramaTitle"), "dramaCover", q.get("dramaCover")));
            q.user().s.add("collections", n);
            return true;
        });
        r("/api/v1/drama/unlock", q -> { JsonObject d = q.json.getAsJsonObject().deepCopy(); d.addProperty("userId", q.user().id); sa(q.user(), "unlocks").add(d); return true; });
        r("/api/v1/drama/unlocked", q -> { JsonArray l = new JsonArray(); for (JsonElement e : sa(q.user(), "unlocks")) { JsonObject d = e.getAsJsonObject();
            l.add(o("id", d.get("dramaId"), "dramaId", d.get("dramaId"), "dramaTitle", d.get("dramaTitle"), "dramaCover", d.get("dramaCover"), "userId", d.get("userId"), "episeode", d.get("episodes") instanceof JsonArray ? d.getAsJsonArray("episodes").size() : 0)); }
            return o("rows", page(l, q)); });
        r("/api/v1/drama/records", q -> {
            User u = q.user(); String id = q.need("dramaId"); JsonObject d = find("dramas", "dramaId", id);
            JsonArray n = new JsonArray(); n.add(merge(need(d, "短剧不存在"), o("episeode", q.num("episeode", 1), "userId", u.id)));
            for (JsonElement e : sa(u, "records")) if (!str(e, "dramaId").equals(id)) n.add(e);
            u.s.add("records", n);
            return true;
        });
        r("/api/v1/drama/collections/page", q -> { User u = q.user(); JsonArray l = new JsonArray();
            for (JsonElement e : sa(u, "collections")) { JsonObject w = find(sa(u, "records"), "dramaId", str(e, "dramaId"));
                l.add(merge(e, o("id", str(e, "dramaId"), "userId", u.id, "episeode", w == null ? 0 : w.get("episeode").getAsInt()))); }
            return o("rows", page(l, q)); });
        r("/api/v1/drama/points_config", q -> merge(data.get("dramaPoints"), o("integralCount", points(q.user()))));
        r("/api/v1/drama/sign", q -> data.get("dramaSign"));
        // reports: player stats, page visits, logs (sink), player config; all kept and readable at /stub/reports
        Route report = q -> { JsonObject e = q.json.isJsonObject() ? q.json.getAsJsonObject().deepCopy() : parse(G.toJson(q.p));
            if (!q.json.isJsonObject() && q.body.length > 0) e.addProperty("body", new String(q.body, StandardCharsets.UTF_8));
            User u = q.userOrNull(); e.addProperty("path", q.path); e.addProperty("user", u == null ? null : u.id);
            synchronized (REPORTS) { REPORTS.add(e); } return true; };
        r("/api/v1/report/player", report);
        r("/api/v1/report/visit", report);
        r("/api/v1/report/upload", q -> { report.run(q); return "ok"; });
        r("/v1/common/sink", q -> { report.run(q); return "ok"; });
        r("/v1/common/sink_config", q -> { long now = System.currentTimeMillis() / 1000;
            return o("now", now, "ywSinkUrl", "https://live-service.example/v1/common/sink", "ywSinkMd5", md5(("sink" + now / 3600).getBytes()), "ywSinkExpires", now + 3600); });
        r("/log/usertrack_list", q -> { JsonArray l = new JsonArray(); long now = System.currentTimeMillis() / 1000;
            l.add(o("type", 2, "url", "https://live-service.example/v1/common/sink", "now", now, "expires", now + 3600)); return l; });
        r("/appserver/config", q -> {
            String id = q.need("userId");
            synchronized (CONFIGS) { if (!CONFIGS.has(id)) CONFIGS.add(id, merge(parse(new String(q.body, StandardCharsets.UTF_8)), data.get("playerConfig"))); }
            return raw(200, "application/json", CONFIGS.get(id).toString().getBytes(StandardCharsets.UTF_8));
        });
        // inspection for tests: the SMS code sent to a phone (a real SMS cannot be read), the reports
        r("/stub/sms", q -> need(SMS.get(q.need("phone")), "未发送验证码"));
        r("/stub/reports", q -> { synchronized (REPORTS) { return REPORTS.deepCopy(); } });
    }

    // ---- handlers' helpers

    /** A new token for u; a login's token becomes u's latest one (older ones then report isNewLogin). */
    static String issue(User u, boolean login) {
        String t = UUID.randomUUID().toString();
        TOKENS.put(t, u);
        if (login) u.token = t;
        return t;
    }

    static String enc(User u) { return md5(u.id.getBytes()).substring(0, 16); }

    static JsonObject cookie(User u, String token) {
        JsonObject c = merge(data.get("cookie"), account(u.phone));
        if (!c.has("nickname")) c.addProperty("nickname", "用户" + u.phone.substring(Math.max(0, u.phone.length() - 4)));
        c.addProperty("id", u.id); c.addProperty("key", "k" + u.id); c.addProperty("encryId", enc(u));
        c.addProperty("phone", u.phone); c.addProperty("authorization", token); c.addProperty("hasAccount", account(u.phone) != null);
        c.add("firstZBID", arr("rooms").get(0).getAsJsonObject().get("zbId"));
        return c;
    }

    /** The phone a WeChat unionid belongs to: bound on this server by a phone login, else an account of the data. */
    static String wxPhone(String unionid) {
        for (User u : USERS.values()) if (unionid != null && unionid.equals(str(u.s, "unionid"))) return u.phone;
        JsonObject a = find("accounts", "unionid", unionid);
        return a == null ? null : str(a, "phone");
    }

    static JsonObject account(String phone) { return phone == null ? null : find("accounts", "phone", phone); }

    static Object bindAgent(Req q, String agentId) {
        JsonObject a = need(find("agents", "id", agentId), "代理不存在");
        st(q.user(), "agents").add(str(room(q), "zbId"), o("agentId", a.get("id"), "path", q.get("path")));
        return o("id", a.get("id"), "appid", q.get("appid"));
    }

    static JsonObject linkFor(String link) {
        for (JsonElement e : arr("links")) if (link.contains(str(e, "match"))) return e.getAsJsonObject();
        throw new Fail(200, "1", "无法识别的链接");
    }

    static JsonArray follows(User u) { return sa(u, "follows"); }

    static JsonArray orders(User u, Req q) { return filter(filter(arr("orders"), "phone", u.phone), "zbId", str(room(q), "zbId")); }

    static JsonArray messages(User u, Req q) {
        JsonArray l = new JsonArray();
        for (JsonElement m : items("messages", q)) if (str(m, "phone") == null || u.phone.equals(str(m, "phone"))) l.add(m);
        return l;
    }

    static int unread(User u, Req q) { return messages(u, q).size(); }

    static int points(User u) {
        int n = 0;
        for (JsonElement z : sa(u, "gifts")) { JsonObject r = find("rooms", "zbId", z.getAsString()); n += r.getAsJsonObject("newcomerGift").get("points").getAsInt(); }
        return n;
    }

    static JsonObject room(Req q) {
        String z = q.get("zbId", "zbid", "liveId", "zbID", "");
        for (JsonElement r : arr("rooms")) if (z == null || z.equals("0") || z.equals(str(r, "zbId"))) return r.getAsJsonObject();
        throw new Fail(200, "404", "直播间不存在");
    }

    static JsonObject roomPart(Req q, String key) { return merge(room(q).get(key), null); }

    /** Items of data[key] that belong to the room asked for (items without zbId belong to every room), one page of them. */
    static JsonArray items(String key, Req q) { return page(filter(arr(key), "zbId", str(room(q), "zbId")), q); }

    /** Elements whose field equals value; all when value is null; elements without the field match too. */
    static JsonArray filter(JsonArray a, String field, String value) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a) { String v = str(e, field); if (value == null || v == null || v.equals(value)) r.add(e); }
        return r;
    }

    static JsonArray page(JsonArray a, Req q) {
        int size = q.num("pageSize", q.num("size", a.size())), i = Math.max(1, q.num("pageIndex", q.num("page", 1)));
        if (size <= 0) size = a.size();
        JsonArray r = new JsonArray();
        for (int k = (i - 1) * size; k < Math.min(a.size(), i * size); k++) r.add(a.get(k));
        return r;
    }

    static JsonArray ids(JsonArray a) { JsonArray r = new JsonArray(); for (JsonElement e : a) r.add(str(e, "id")); return r; }

    static JsonObject find(String key, String field, String value) { return find(arr(key), field, value); }

    static JsonObject find(JsonArray a, String field, String value) {
        for (JsonElement e : a) if (value != null && value.equals(str(e, field))) return e.getAsJsonObject();
        return null;
    }

    static <T> T need(T v, String msg) { if (v == null) throw new Fail(200, "404", msg); return v; }

    static boolean has(JsonArray a, String s) { for (JsonElement e : a) if (e.getAsString().equals(s)) return true; return false; }

    static JsonArray arr(String key) { JsonElement e = data.get(key); return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }

    static String str(JsonElement o, String k) {
        JsonElement e = o.isJsonObject() ? o.getAsJsonObject().get(k) : null;
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject st(User u, String key) { if (!u.s.has(key)) u.s.add(key, new JsonObject()); return u.s.getAsJsonObject(key); }

    static JsonArray sa(User u, String key) { if (!u.s.has(key)) u.s.add(key, new JsonArray()); return u.s.getAsJsonArray(key); }

    /** A copy of base with the fields of over laid on it. */
    static JsonObject merge(JsonElement base, JsonElement over) {
        JsonObject r = base != null && base.isJsonObject() ? base.getAsJsonObject().deepCopy() : new JsonObject();
        if (over != null && over.isJsonObject()) for (Map.Entry<String, JsonElement> e : over.getAsJsonObject().entrySet()) r.add(e.getKey(), e.getValue().deepCopy());
        return r;
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
        return r;
    }

    static JsonObject parse(String s) {
        try { JsonElement e = JsonParser.parseString(s); return e.isJsonObject() ? e.getAsJsonObject() : null; } catch (RuntimeException e) { return null; }
    }

    static String md5(byte[] b) {
        try { StringBuilder s = new StringBuilder(); for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x)); return s.toString(); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- files: generated payloads of the sizes data.json names (Range supported), a tiny PNG for images

    static byte[] file(String path) {
        JsonElement n = data.getAsJsonObject("files").get(path);
        if (n == null) return path.matches(".*\\.(png|jpe?g|gif|webp)$") ? PNG : null;
        byte[] b = new byte[n.getAsInt()];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + path.length());
        return b;
    }

    static Object serveFile(Req q) {
        byte[] b = file(q.path);
        if (b == null) throw new Fail(404, "404", "not found: " + q.path);
        String range = q.x.getRequestHeaders().getFirst("Range");
        Raw w;
        if (range != null && range.matches("bytes=\\d*-\\d*")) {
            String[] ab = range.substring(6).split("-", -1);
            int from = ab[0].isEmpty() ? Math.max(0, b.length - Integer.parseInt(ab[1])) : Integer.parseInt(ab[0]);
            int to = ab[0].isEmpty() || ab[1].isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(ab[1]));
            if (from >= b.length) { w = raw(416, "application/octet-stream", new byte[0]); w.headers.put("Content-Range", "bytes */" + b.length); return w; }
            w = raw(206, "application/octet-stream", java.util.Arrays.copyOfRange(b, from, to + 1));
            w.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        } else w = raw(200, b == PNG ? "image/png" : "application/octet-stream", b);
        w.headers.put("Accept-Ranges", "bytes");
        return w;
    }

    // ---- HTTP plumbing

    static void serve(HttpExchange x) throws IOException {
        Raw w;
        try {
            Req q = new Req(x);
            Route r = ROUTES.get(q.path);
            Object res;
            synchronized (StubServer.class) { res = r != null ? r.run(q) : serveFile(q); } // one request at a time over the shared state
            w = res instanceof Raw ? (Raw) res : envelope(200, true, "0", "ok", G.toJsonTree(res));
        } catch (Fail f) {
            w = envelope(f.status, false, f.code, f.getMessage(), JsonNull.INSTANCE);
        } catch (Exception e) {
            w = envelope(500, false, "500", String.valueOf(e), JsonNull.INSTANCE);
        }
        w.headers.forEach(x.getResponseHeaders()::set);
        x.getResponseHeaders().set("Content-Type", w.type);
        boolean head = x.getRequestMethod().equals("HEAD");
        x.sendResponseHeaders(w.status, head ? -1 : w.body.length == 0 ? -1 : w.body.length);
        try (OutputStream out = x.getResponseBody()) { if (!head) out.write(w.body); }
    }

    /** The app's envelope: BaseResponse(isok, code, data, msg, dataObj); data and dataObj carry the same value. */
    static Raw envelope(int status, boolean ok, String code, String msg, JsonElement d) {
        return json(status, o("isok", ok, "code", code, "msg", msg, "data", d, "dataObj", d));
    }

    static Raw json(int status, JsonObject o) { return raw(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8)); }

    static Raw raw(int status, String type, byte[] body) { return new Raw(status, type, body); }

    static final class Raw {
        final int status; final String type; final byte[] body; final Map<String, String> headers = new HashMap<>();
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    static final class Fail extends RuntimeException {
        final int status; final String code;
        Fail(int status, String code, String msg) { super(msg); this.status = status; this.code = code; }
    }

    static final class User {
        final String id, phone; final JsonObject s = new JsonObject(); volatile String token;
        User(String id, String phone) { this.id = id; this.phone = phone; }
    }

    /** One request: query, form and top-level JSON fields in p; the JSON body in json. */
    static final class Req {
        final HttpExchange x; final String path; final Map<String, String> p = new HashMap<>(); final byte[] body; JsonElement json = JsonNull.INSTANCE;

        Req(HttpExchange x) throws IOException {
            this.x = x;
            path = x.getRequestURI().getPath().replaceAll("/{2,}", "/");
            form(x.getRequestURI().getRawQuery());
            body = x.getRequestBody().readAllBytes();
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")), s = new String(body, StandardCharsets.UTF_8);
            if (ct.contains("form")) form(s);
            else if (ct.contains("json") && !s.isBlank()) {
                json = JsonParser.parseString(s);
                if (json.isJsonObject()) for (String k : json.getAsJsonObject().keySet()) p.put(k, str(json, k));
            }
        }

        void form(String qs) {
            if (qs != null) for (String kv : qs.split("&")) if (!kv.isEmpty()) {
                int i = kv.indexOf('=');
                p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }

        static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        String get(String... keys) { for (String k : keys) { String v = p.get(k); if (v != null && !v.isEmpty()) return v; } return null; }

        String need(String... keys) { String v = get(keys); if (v == null) throw new Fail(200, "400", "缺少参数 " + keys[0]); return v; }

        int num(String k, int def) { try { return Integer.parseInt(p.get(k)); } catch (RuntimeException e) { return def; } }

        String token() { String a = x.getRequestHeaders().getFirst("Authorization"); return a == null ? "" : a.replaceFirst("^Bearer\\s*", "").trim(); }

        User userOrNull() { return TOKENS.get(token()); }

        /** The caller's user; without a valid token the app gets HTTP 401 (its HttpException path). */
        User user() { User u = userOrNull(); if (u == null) throw new Fail(401, "401", "未登录或登录已失效"); return u; }
    }
}
