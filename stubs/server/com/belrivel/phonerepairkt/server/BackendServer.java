// Backend replacement for the app's PHP server, for tests and runs: a small HTTP server on the JDK's
// com.sun.net.httpserver answering the app's /appa/*.php requests (users, SMS codes, news, customer-service
// messages, version check, protocol pages) and a plain stand-in for the WeChat OAuth service under /weixin/.
// Also a plain stand-in for WeChat Pay (billing, not rebuilt) under /wxpay/: its unified order answers a prepay_id and
// every trade stays unpaid unless a test's own call (payByWechat) pays it.
// The shop's /shopx/app/*.php requests (goods, cart, shop orders) and the goods' introduction pages (/shopx/m/) too.
// State is kept in memory; the catalogue comes from backend-data.json beside this file.
package com.belrivel.phonerepairkt.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer implements HttpHandler {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	private static final String JSON = "application/json; charset=utf-8";
	private static final String HTML = "text/html; charset=utf-8";
	/** System property holding the base URL of the server running in this JVM (set once). */
	private static final String RUNNING = "phonerepair.server.running";
	private static final String PAY = "phonerepair.server.pay";

	private static BackendServer instance;

	private final String base;
	/** False for a handle onto a server started by another class loader (e.g. another Robolectric sandbox). */
	private final boolean local;

	private final Map<String, Object> data;
	private final byte[] apk;
	private int latestVersion;
	private final List<User> users = new ArrayList<User>();
	private final Map<String, String> captchas = new HashMap<String, String>();
	private final Map<String, List<String[]>> kefu = new HashMap<String, List<String[]>>();
	private final Map<String, String> wechatTokens = new HashMap<String, String>();
	/** Profiles saved by wansan_zl.php (its form fields) and the days signed by qiaodao.php, per uid. */
	private final Map<String, Map<String, String>> profiles = new HashMap<String, Map<String, String>>();
	private final Map<String, List<String>> signIns = new HashMap<String, List<String>>();
	/** Service orders of every kind, stored by the booking endpoints and read back by the order screens' endpoints. */
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private final SecureRandom random = new SecureRandom();
	/** Delivery addresses of every user: addr_id, uid, name, mobile, addr_name, isDefault. */
	private final List<Map<String, Object>> addresses = new ArrayList<Map<String, Object>>();
	private int lastAddressId;
	/** WeChat Pay stand-in: prepaid trades by out_trade_no (prepay_id, total_fee, paid). */
	private final Map<String, Map<String, Object>> wxTrades = new HashMap<String, Map<String, Object>>();
	/** Coupons used on a paid order, as "uid:id". */
	private final java.util.Set<String> usedCoupons = new java.util.HashSet<String>();
	/** The users' appliances (b_id, uid, t_cp, t_pp, t_xh, t_riqi), added by jiadian_tj.php. */
	private final List<Map<String, Object>> appliances = new ArrayList<Map<String, Object>>();
	private int applianceIds;

	private static final class User {
		int uid;
		String uname, mobile, password, qq, weixin;
	}

	private BackendServer(String base, boolean local) throws IOException {
		this.base = base;
		this.local = local;
		this.data = local ? readData() : null;
		this.latestVersion = local ? ((Number) data.get("version")).intValue() : 0;
		StringBuilder b = new StringBuilder();
		while (local && b.length() < 20000) b.append("not a signed package\n");
		this.apk = b.toString().getBytes(UTF8);
	}

	/** Starts the server once per JVM on a free loopback port and points the app's URL properties at it. */
	public static synchronized BackendServer start() {
		if (instance == null) instance = startOn(0);
		return instance;
	}

	private static BackendServer startOn(int port) {
		Properties props = System.getProperties();
		// one lock for every class loader: Robolectric sandboxes each load their own copy of this class
		synchronized (props) {
			try {
				String running = System.getProperty(RUNNING);
				if (running != null) return new BackendServer(running, false);
				final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
				BackendServer server = new BackendServer(base, true);
				http.createContext("/", server);
				http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, "backend-server");
						t.setDaemon(true);
						return t;
					}
				}));
				// the dispatcher thread takes its daemon flag from the thread that starts it
				Thread starter = new Thread(new Runnable() {
					public void run() {
						http.start();
					}
				});
				starter.setDaemon(true);
				starter.start();
				starter.join();
				System.setProperty("phonerepair.baseUrl", base);
				System.setProperty("phonerepair.weixinApi", base + "weixin/");
				System.setProperty("phonerepair.wxpayApi", base + "wxpay/");
				System.setProperty(RUNNING, base);
				// a test's pay call from another class loader, kept off HTTP so that the app cannot pay a trade
				props.put(PAY, (java.util.function.Predicate<String>) server::payByWechat);
				return server;
			} catch (Exception e) {
				throw new IllegalStateException("backend server did not start", e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		synchronized (BackendServer.class) {
			instance = startOn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		}
		System.out.println(instance.baseUrl());
		new CountDownLatch(1).await();
	}

	public String baseUrl() {
		return base;
	}

	public void setLatestVersion(int version) {
		if (!local) {
			control("control/version?v=" + version);
			return;
		}
		synchronized (this) {
			latestVersion = version;
		}
	}

	/** The stored orders of a kind, for tests. */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> orders(String kind) {
		if (!local) return (List<Map<String, Object>>) control("control/orders?kind=" + enc(kind)).get("result");
		synchronized (this) {
			return ordersOf(kind);
		}
	}

	/** The SMS code last made for mobile, as the user's phone would receive it (the replies do not hold it). */
	public String lastCaptcha(String mobile) {
		if (!local) {
			Object code = control("control/captcha?mobile=" + enc(mobile)).get("code");
			return "".equals(code) ? null : (String) code;
		}
		synchronized (this) {
			return captchas.get(mobile);
		}
	}

	/** Customer service answers the user's latest message, as the back office would. */
	public void reply(int uid, String text) {
		if (!local) {
			control("control/reply?uid=" + uid + "&text=" + enc(text));
			return;
		}
		synchronized (this) {
			kefu.get(String.valueOf(uid)).get(0)[2] = text;
		}
	}

	/** Calls the server's control endpoints, for a handle made in another class loader. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> control(String path) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
			return (Map<String, Object>) Json.parse(new String(readAll(c.getInputStream()), UTF8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> readData() throws IOException {
		InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json");
		if (in == null) throw new IOException("backend-data.json is not on the class path");
		return (Map<String, Object>) Json.parse(new String(readAll(in), UTF8));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	// ---------- HTTP ----------

	private static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			// a POST form (the app's Volley requests with parameters) adds its fields to the query's
			String body = "POST".equals(ex.getRequestMethod()) ? new String(readAll(ex.getRequestBody()), UTF8) : "";
			if (ex.getRequestURI().getPath().equals("/wxpay/pay/unifiedorder")) r = unifiedOrder(body);
			else {
				q.putAll(query(body));
				r = answer(ex.getRequestURI().getPath(), q);
			}
		} catch (RuntimeException e) {
			r = new Reply(500, "text/plain; charset=utf-8", e.toString().getBytes(UTF8));
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
		OutputStream out = ex.getResponseBody();
		out.write(r.body);
		out.close();
	}

	/** Decodes the query; raw (unencoded) UTF-8 bytes arrive as Latin-1 characters and are turned back first. */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null || raw.isEmpty()) return q;
		boolean latin1 = false;
		for (int k = 0; k < raw.length(); k++) {
			if (raw.charAt(k) > 0xff) { latin1 = false; break; }
			if (raw.charAt(k) > 0x7f) latin1 = true;
		}
		if (latin1) raw = new String(raw.getBytes(LATIN1), UTF8);
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(dec(k), dec(v));
		}
		return q;
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s; // a stray '%' sent unencoded
		}
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Reply json(Object... kv) {
		return new Reply(200, JSON, Json.write(Json.obj(kv)).getBytes(UTF8));
	}

	private static Reply ok(Object... kv) {
		Object[] all = new Object[kv.length + 2];
		all[0] = "message";
		all[1] = "1";
		System.arraycopy(kv, 0, all, 2, kv.length);
		return json(all);
	}

	private static Reply fail(String msg) {
		return json("message", "0", "msg", msg);
	}

	private static Reply page(int status, String title, String... paragraphs) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
				.append(esc(title)).append("</title></head>\n<body>\n<h1>").append(esc(title)).append("</h1>\n");
		for (String p : paragraphs) b.append("<p>").append(esc(p)).append("</p>\n");
		return new Reply(status, HTML, b.append("</body></html>\n").toString().getBytes(UTF8));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String p(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v.trim();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	// ---------- endpoints ----------

	private synchronized Reply answer(String path, Map<String, String> q) {
		if (path.startsWith("/appa/img/") && path.endsWith(".png")) return new Reply(200, "image/png", png(path));
		if (path.equals("/appa/download/phonerepair.apk")) return new Reply(200, "application/vnd.android.package-archive", apk);
		if (path.equals("/weixin/sns/oauth2/access_token")) return wechatToken(p(q, "code"));
		if (path.equals("/weixin/sns/userinfo")) return wechatUser(p(q, "access_token"), p(q, "openid"));
		if (path.equals("/control/version")) {
			latestVersion = Integer.parseInt(p(q, "v"));
			return ok("version", String.valueOf(latestVersion));
		}
		if (path.equals("/control/orders")) return ok("result", ordersOf(p(q, "kind")));
		if (path.equals("/control/captcha")) {
			String code = captchas.get(p(q, "mobile"));
			return ok("code", code == null ? "" : code);
		}
		if (path.equals("/control/neworder")) {
			Map<String, Object> o = addOrder(p(q, "kind"), p(q, "uid"));
			for (Map.Entry<String, String> e : q.entrySet()) if (!e.getKey().equals("kind")) o.put(e.getKey(), e.getValue());
			return ok("b_id", o.get("b_id"), "d_bianhao", o.get("d_bianhao"));
		}
		if (path.startsWith("/shopx/")) return shop(path.substring(7), q);
		if (path.equals("/control/reply")) {
			kefu.get(p(q, "uid")).get(0)[2] = p(q, "text");
			return ok();
		}
		if (path.equals("/control/order")) return json("order", lastOrder(p(q, "kind")));
		String name = path.startsWith("/appa/") ? path.substring(6) : "";
		String mobile = p(q, "mobile");
		User user = byUid(p(q, "uid"));
		switch (name) {
		case "app_version.php":
			return ok("version", String.valueOf(latestVersion), "url", base + "appa/download/phonerepair.apk",
					"size", String.valueOf(apk.length));
		case "zixun.php":
			return newsList(p(q, "p"));
		case "news_xq.php":
			for (Map<String, Object> n : rows("news")) {
				if (n.get("id").equals(p(q, "id")))
					return page(200, (String) n.get("b_name"), (String) n.get("b_time"), (String) n.get("b_content"));
			}
			return page(404, "not found", "没有找到这条资讯");
		case "kefu.php":
			return kefuAdd(p(q, "uid"), p(q, "content"));
		case "kefulis.php": {
			List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
			List<String[]> msgs = kefu.get(p(q, "uid"));
			if (msgs != null) {
				for (String[] m : msgs) result.add(Json.obj("b_time", m[0], "b_con", m[1], "b_huif", m[2]));
			}
			return ok("result", result);
		}
		case "zc_yzm.php":
			if (mobile.isEmpty()) return fail("请输入手机号");
			if (byMobile(mobile) != null) return fail("该手机号已注册");
			newCaptcha(mobile);
			return ok();
		case "log_reg.php":
			if (!p(q, "code").equals(captchas.get(mobile))) return fail("验证码不正确");
			return register(mobile, p(q, "password"), p(q, "uname"));
		case "log_check.php": {
			User u = byMobile(mobile);
			String pw = p(q, "password");
			if (u == null || pw.isEmpty() || !pw.equals(u.password)) return fail("手机号或密码错误");
			return ok("uid", String.valueOf(u.uid), "uname", u.uname, "mobile", u.mobile);
		}
		case "wjmm_yzm.php":
			if (mobile.isEmpty() || byMobile(mobile) == null) return fail("该手机号未注册");
			newCaptcha(mobile);
			return ok();
		case "user_edit_wjpas.php": {
			User u = byMobile(mobile);
			if (u == null) return fail("该手机号未注册");
			if (!p(q, "code").equals(captchas.get(mobile))) return fail("验证码不正确");
			if (p(q, "password").isEmpty()) return fail("密码不能为空");
			u.password = p(q, "password");
			return ok();
		}
		case "user_edit_pas.php":
			if (user == null || !p(q, "oldpwd").equals(orEmpty(user.password))) return fail("原密码错误");
			if (p(q, "newpwd").isEmpty()) return fail("新密码不能为空");
			user.password = p(q, "newpwd");
			return ok();
		case "bd_yzm.php": {
			if (mobile.isEmpty()) return fail("请输入手机号");
			User owner = byMobile(mobile);
			if (owner != null && owner != user) return fail("该手机号已被绑定");
			newCaptcha(mobile);
			return ok();
		}
		case "user_edit_bdpas.php": {
			String tel = p(q, "tel");
			if (user == null || !p(q, "pwd").equals(orEmpty(user.password))) return fail("密码不正确");
			if (tel.isEmpty()) return fail("请输入手机号");
			if (!p(q, "code").equals(captchas.get(tel))) return fail("验证码不正确");
			User owner = byMobile(tel);
			if (owner != null && owner != user) return fail("该手机号已被绑定");
			user.mobile = tel;
			return ok();
		}
		case "qq_check.php":
			return socialLogin(true, p(q, "qq"), p(q, "name"));
		case "weixin_check.php":
			return socialLogin(false, p(q, "weixin"), p(q, "name"));
		case "user_lis.php": {
			if (user == null) return fail("用户不存在");
			List<Object> result = new ArrayList<Object>();
			Map<String, String> pr = profiles.containsKey(p(q, "uid")) ? profiles.get(p(q, "uid")) : new HashMap<String, String>();
			result.add(Json.obj("u_id", String.valueOf(user.uid), "username", orEmpty(user.uname), "tel", orEmpty(user.mobile),
					"qq", p(pr, "qq"), "email", p(pr, "email"), "birthday", p(pr, "date"), "sex", p(pr, "sex"),
					"xhshouji", p(pr, "xhshouji"), "sijia", p(pr, "sijia"), "xhmeishi", p(pr, "xhmeishi"),
					"xhsport", p(pr, "xhsport"), "xhcity", p(pr, "xhcity"), "xhgame", p(pr, "xhgame"), "qt", p(pr, "qt")));
			return ok("result", result);
		}
		case "zcxy.php":
			return page(200, "注册协议", "欢迎注册手机维修平台账号。注册即表示您同意遵守本平台的各项服务规则。",
					"您应妥善保管账号和密码，因自身原因造成的账号损失由您自行承担。",
					"本平台将依法保护您的个人信息，不会向第三方泄露。");
		case "zulinxy.php":
			return page(200, "租赁协议", "租赁期间设备归出租方所有，承租方应妥善使用和保管。",
					"租期届满后承租方应按时归还设备，逾期将按日收取租金。",
					"设备在租赁期间出现非人为故障的，由出租方负责免费维修。");
		case "baoyang.php": {
			String t = p(q, "title");
			return page(200, t + "保养说明", "请避免让" + (t.isEmpty() ? "设备" : t) + "长时间处于高温、潮湿的环境。",
					"定期清洁机身和接口，使用原装充电器充电。", "如出现异常，请及时到维修点检测。");
		}
		case "zhifu_xq.php": {
			Map<String, Object> o = order(p(q, "dingdanhao"));
			if (o == null || !o.get("uid").equals(p(q, "uid"))) return fail("订单不存在");
			List<Object> result = new ArrayList<Object>();
			result.add(Json.obj("d_bianhao", o.get("d_bianhao"), "jine", payAmount(o, p(q, "uid"), p(q, "yhjid")).toPlainString()));
			return ok("result", result);
		}
		case "paoh_dd.php":
			return orderList(p(q, "uid"), p(q, "p"));
		case "shangmen_xq.php":
			return orderDetail(p(q, "d_id"), "home", "pickup");
		case "youji_xq.php":
			return orderDetail(p(q, "d_id"), "mail");
		case "paihao_xq.php":
			return orderDetail(p(q, "d_id"), "queue");
		case "huishou_xq.php":
			return orderDetail(p(q, "d_id"), "recover");
		case "zhihuan_xq.php":
			return orderDetail(p(q, "d_id"), "zhihuan");
		case "zulin_xq.php":
			return orderDetail(p(q, "d_id"), "rent");
		case "jiadian_xq.php":
			return orderDetail(p(q, "d_id"), "repair");
		case "baoyang_xq.php":
			return orderDetail(p(q, "d_id"), "care");
		case "del_dd.php":
			return cancelOrder(p(q, "uid"), p(q, "dingdanhao"));
		case "syyhj.php":
			if (userCoupon(p(q, "uid"), p(q, "yhjid")) == null) return fail("礼券不可用");
			usedCoupons.add(p(q, "uid") + ":" + p(q, "yhjid"));
			return ok();
		case "tiyan.php":
			return trialList(p(q, "lx"));
		case "tiyan_xq.php":
			for (Map<String, Object> t : rows("trial")) {
				if (t.get("id").equals(p(q, "id"))) return page(200, (String) t.get("b_name"), (String) t.get("b_jianjie"));
			}
			return page(404, "not found", "没有找到这篇评测");
		case "jiekc.php": {
			// an unpaid shop order: the stock check reserved nothing, so there is nothing to give back
			Map<String, Object> o = order(p(q, "dingdanhao"));
			return o == null || !"shop".equals(o.get("kind")) ? fail("订单不存在") : ok();
		}
		case "ddzt.php": {
			Map<String, Object> trade = wxTrades.get(p(q, "dingdanhao"));
			if (trade == null || !Boolean.TRUE.equals(trade.get("paid"))) return fail("订单未支付");
			Map<String, Object> o = order(p(q, "dingdanhao"));
			if (o != null && "3".equals(o.get("zt"))) o.put("zt", "4");
			return ok("zt", o == null ? "" : o.get("zt"));
		}
		case "wansan_zl.php":
			if (user == null) return fail("用户不存在");
			if (p(q, "name").isEmpty()) return fail("请输入姓名");
			user.uname = p(q, "name");
			profiles.put(p(q, "uid"), q);
			return ok();
		case "days.php": {
			List<Object> result = new ArrayList<Object>();
			for (String day : signedDays(p(q, "uid"))) result.add(Json.obj("data", day));
			return ok("result", result);
		}
		case "qiaodao.php": {
			if (user == null) return fail("请先登录");
			if (!p(q, "data").equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) return fail("只能签到当天");
			if (signedDays(p(q, "uid")).contains(p(q, "data"))) return fail("今天已签到");
			signedDays(p(q, "uid")).add(p(q, "data"));
			return ok();
		}
		case "appewm.php":
			return ok("picurl", base + "appa/img/appewm.png");
		case "yhj.php":
			if (user == null) return fail("请先登录");
			return ok("result", claimedCoupons(user.uid));
		case "yhj_lis.php": {
			List<Object> result = new ArrayList<Object>();
			for (Map<String, Object> c : rows("coupons")) {
				if (user == null || !claimedCoupons(user.uid).contains(c)) result.add(c);
			}
			return ok("result", result);
		}
		case "yhj_lq.php": {
			if (user == null) return fail("请先登录");
			for (Map<String, Object> c : rows("coupons")) {
				if (!c.get("id").equals(p(q, "id"))) continue;
				if (claimedCoupons(user.uid).contains(c)) return fail("您已领取过该礼券");
				claimedCoupons(user.uid).add(c);
				return ok();
			}
			return fail("礼券不存在");
		}
		case "ptyhj.php":
		case "smyhj1.php":
			return usableCoupons(user, p(q, "price"), name.equals("smyhj1.php"));
		case "shouji_pp.php":
			return ok("result", pick(rows("repair_brands"), "b_id", "b_name"));
		case "shouji_xh.php":
			return ok("result", pick(sub(rows("repair_brands"), "b_id", p(q, "b_id"), "models"), "b_id", "b_name"));
		case "shouji_ys.php":
			for (Map<String, Object> b : rows("repair_brands")) {
				Map<String, Object> model = find(list(b.get("models")), "b_id", p(q, "t_id"));
				if (model != null) return ok("result", named(p(q, "t_id"), model.get("colors")));
			}
			return ok("result", new ArrayList<Object>());
		case "shouji_bb.php": {
			Map<String, Object> brand = find(rows("repair_brands"), "b_name", p(q, "id"));
			return ok("result", brand == null ? new ArrayList<Object>() : named((String) brand.get("b_id"), brand.get("versions")));
		}
		case "shouji_gz1.php":
			return ok("result", pick(rows("repair_faults"), "b_id", "b_name"));
		case "shouji_gzej.php":
			return ok("result", pick(sub(rows("repair_faults"), "b_id", p(q, "ef_id"), "subs"), "b_id", "b_name"));
		case "kuaidi.php":
			return ok("result", rows("repair_couriers"));
		case "zuobiaos.php":
			return ok("result", pick(rows("repair_regions"), "id", "name"));
		case "zuobiaoh.php":
			return ok("result", sub(rows("repair_regions"), "id", p(q, "b_id"), "cities"));
		case "zuobiaow.php": {
			List<Object> result = new ArrayList<Object>();
			for (Map<String, Object> shop : rows("repair_shops")) {
				if (shop.get("city").equals(p(q, "c_id")) && ("," + shop.get("brand") + ",").contains("," + p(q, "pinpai") + ",")) {
					Map<String, Object> row = new HashMap<String, Object>(shop);
					row.put("picurl", base + "appa/img/shop" + shop.get("id") + ".png");
					result.add(row);
				}
			}
			return ok("result", result);
		}
		case "time.php": {
			String day = p(q, "riqi");
			if (!day.matches("\\d{4}-\\d{2}-\\d{2}") || day.compareTo(today()) < 0) return fail("请重新选择预约日期，预约日期不得小于当前日期");
			List<Object> result = new ArrayList<Object>();
			for (Object slot : (List<?>) data.get("repair_time_slots")) {
				if (slotFree(day, (String) slot)) result.add(Json.obj("time", slot));
			}
			return ok("result", result);
		}
		case "weixiufs.php": {
			Map<String, Object> fault = subFault("", p(q, "c_id"));
			List<Object> result = new ArrayList<Object>();
			List<Map<String, Object>> ways = rows("repair_ways");
			for (int k = 0; fault != null && k < ways.size(); k++) {
				result.add(Json.obj("title", ways.get(k).get("title"), "way", ways.get(k).get("way"), "time", fault.get("time"),
						"price", ((List<?>) fault.get("prices")).get(k)));
			}
			return ok("result", result);
		}
		case "shangmen_fei.php": {
			List<Object> result = new ArrayList<Object>();
			result.add(Json.obj("fuwufei", data.get("repair_door_fee")));
			return ok("result", result);
		}
		case "paihao_tj.php":
			return bookQueue(q);
		case "shangmen_tj.php":
		case "youji_tj.php":
			return bookRepair(name.startsWith("shangmen"), q);
		case "jiadianwx.php":
			return ok("result", applianceOptions("jiadian_pl", null, null));
		case "jiadianwx1.php":
			return ok("result", applianceOptions("jiadian_pp", "c_id", p(q, "c_id")));
		case "jiadianwx2.php":
			return ok("result", applianceOptions("jiadian_xh", "d_id", p(q, "d_id")));
		case "jiadian_tj.php": {
			String uid = p(q, "uid");
			if (uid.isEmpty() || uid.equals("0")) return fail("请先登录");
			if (p(q, "t_cp").isEmpty() || p(q, "t_pp").isEmpty()) return fail("请选择品类和品牌");
			appliances.add(Json.obj("b_id", String.valueOf(++applianceIds), "uid", uid, "t_cp", p(q, "t_cp"),
					"t_pp", p(q, "t_pp"), "t_xh", p(q, "t_xh"), "t_riqi", p(q, "t_riqi")));
			return ok();
		}
		case "jiadian_lis.php": {
			List<Object> result = new ArrayList<Object>();
			for (Map<String, Object> a : appliances) if (a.get("uid").equals(p(q, "uid"))) result.add(a);
			return ok("result", result);
		}
		case "jiadian_del.php":
			return appliances.remove(appliance(p(q, "id"), null)) ? ok() : fail("家电不存在");
		case "baoyfei.php": {
			String price = carePrice(p(q, "title"));
			return price == null ? fail("暂无该品类的保养服务") : ok("price", price);
		}
		case "jiadian_yuyue.php":
		case "jiadian_baoy.php":
			return applianceOrder(name.equals("jiadian_baoy.php"), q);
		case "user_addr_lis.php": {
			List<Object> result = new ArrayList<Object>();
			for (Map<String, Object> a : addresses) if (a.get("uid").equals(p(q, "uid"))) result.add(a);
			return ok("result", result);
		}
		case "user_addr_add.php":
			return saveAddress(user, null, p(q, "name"), p(q, "phone"), p(q, "addr_name"));
		case "user_addr_edit.php":
			return saveAddress(user, address(p(q, "addr_id")), p(q, "name"), mobile, p(q, "addr_name"));
		case "user_addr_del.php":
			return addresses.remove(address(p(q, "id"))) ? ok() : fail("地址不存在");
		case "user_addr_is.php": {
			Map<String, Object> chosen = address(p(q, "addr_id"));
			if (chosen == null || !chosen.get("uid").equals(p(q, "uid"))) return fail("地址不存在");
			for (Map<String, Object> a : addresses) if (a.get("uid").equals(chosen.get("uid"))) a.put("isDefault", a == chosen ? "1" : "0");
			return ok();
		}
		case "dizhizb.php":
			return storesNear(Double.parseDouble(p(q, "la")), Double.parseDouble(p(q, "lo")));
		case "zulin_pl.php":
			return zulinList("zulin_pl", null, "", "id", "name");
		case "zulin_pp.php":
			return zulinList("zulin_pp", "type_id", p(q, "type_id"), "jdt_id", "jdt_name");
		case "zulin_xh.php":
			return zulinList("zulin_xh", "jdt_id", p(q, "jdt_id"), "id", "name");
		case "zulin_rl.php":
			return zulinList("zulin_rl", "t_id", p(q, "t_id"), "m_id", "m_name");
		case "zulin_ys.php":
			return zulinList("zulin_ys", "m_id", p(q, "m_id"), "id", "name");
		case "zulin_bb.php":
			return zulinList("zulin_bb", null, "", "c_id", "c_name");
		case "zunlin_je.php": {
			List<Object> result = new ArrayList<Object>();
			for (Map<String, Object> r : rows("zulin_je")) {
				if (p(q, "t_id").isEmpty() || r.get("t_id").equals(p(q, "t_id")))
					result.add(Json.obj("c_id", r.get("c_id"), "yajin", r.get("yajin"), "zujin", r.get("zujin")));
			}
			return ok("result", result);
		}
		case "zulin_tj.php":
			return leaseSubmit(q);
		case "huishou_pp.php":
			return ok("result", names(rows("huishou_pp"), "b_id", "b_name"));
		case "huishou_xh.php":
			return ok("result", names(models("huishou_pp", p(q, "c_id")), "b_id", "b_name"));
		case "huishou_rl.php":
			return options("huishou_pp", HUISHOU, p(q, "t_id"), 0, false);
		case "huishou_ys.php":
			return options("huishou_pp", HUISHOU, p(q, "s_id"), 1, false);
		case "huishou_bb.php":
			return options("huishou_pp", HUISHOU, p(q, "g_id"), 2, false);
		case "huishou_nx.php":
			return options("huishou_pp", HUISHOU, p(q, "n_id"), 3, false);
		case "huishou_cs.php":
			return qualities(p(q, "cs_id"));
		case "huishou_xx.php": {
			List<Object> result = new ArrayList<Object>();
			String[] keys = {"memory", "color", "vertion", "year"};
			for (int k = 0; k < keys.length; k++) {
				List<Object> values = new ArrayList<Object>();
				for (Map<String, Object> o : rows(HUISHOU[k])) values.add(o.get("name"));
				result.add(Json.obj("key", keys[k], "value", values));
			}
			return new Reply(200, JSON, Json.write(result).getBytes(UTF8));
		}
		case "zhihuan_pp.php":
			return ok("result", names(rows("zhihuan_pp"), "jdt_id", "jdt_name"));
		case "zhihuan_xh.php":
			return ok("result", names(models("zhihuan_pp", p(q, "jdt_id")), "id", "name"));
		case "zhihuan_rl.php":
			return options("zhihuan_pp", ZHIHUAN, p(q, "t_id"), 0, false);
		case "zhihuan_ys.php":
			return options("zhihuan_pp", ZHIHUAN, p(q, "m_id"), 1, false);
		case "zhihuan_bb.php":
			return options("zhihuan_pp", ZHIHUAN, p(q, "c_id"), 2, true);
		case "huishou_tj.php":
		case "zhihuan_tj.php":
			return handOverOrder(name.startsWith("huishou") ? "recover" : "zhihuan", q);
		default:
			return new Reply(404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(UTF8));
		}
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> rows(String key) {
		return (List<Map<String, Object>>) data.get(key);
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	private User byMobile(String mobile) {
		for (User u : users) if (!mobile.isEmpty() && mobile.equals(u.mobile)) return u;
		return null;
	}

	private User byUid(String uid) {
		for (User u : users) if (String.valueOf(u.uid).equals(uid)) return u;
		return null;
	}

	private User newUser(String uname) {
		User u = new User();
		u.uid = users.size() + 1;
		u.uname = uname;
		users.add(u);
		return u;
	}

	private String newCaptcha(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		captchas.put(mobile, code);
		return code;
	}

	private Reply register(String mobile, String password, String uname) {
		if (mobile.isEmpty() || password.isEmpty()) return fail("手机号和密码不能为空");
		if (byMobile(mobile) != null) return fail("该手机号已注册");
		User u = newUser(uname.isEmpty() ? mobile : uname);
		u.mobile = mobile;
		u.password = password;
		return ok("uid", String.valueOf(u.uid));
	}

	private Reply socialLogin(boolean qq, String openid, String name) {
		if (openid.isEmpty()) return fail(qq ? "QQ登录失败" : "微信登录失败");
		for (User u : users) {
			if (openid.equals(qq ? u.qq : u.weixin)) return ok("uid", String.valueOf(u.uid));
		}
		User u = newUser(name.isEmpty() ? (qq ? "QQ用户" : "微信用户") : name);
		if (qq) u.qq = openid;
		else u.weixin = openid;
		return ok("uid", String.valueOf(u.uid));
	}

	/**
	 * Stores an order of a kind (queue, home, mail, recover, zhihuan, rent, repair, care) for a user: status zt 0 (未审核),
	 * a new id b_id and order number d_bianhao; kv are its fields, as strings, under the names its order screen reads.
	 */
	private Map<String, Object> addOrder(String kind, String uid, Object... kv) {
		Map<String, Object> o = Json.obj(kv);
		String id = String.valueOf(orders.size() + 1);
		o.put("b_id", id);
		o.put("kind", kind);
		o.put("uid", uid);
		o.put("zt", "0");
		o.put("d_bianhao", new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + String.format("%04d", orders.size() + 1));
		o.put("sjtime", now());
		orders.add(o);
		return o;
	}

	private Reply newsList(String page) {
		int p;
		try {
			p = Math.max(1, Integer.parseInt(page));
		} catch (NumberFormatException e) {
			p = 1;
		}
		List<Map<String, Object>> all = rows("news");
		List<Object> result = new ArrayList<Object>();
		for (int k = (p - 1) * 10; k < Math.min(all.size(), p * 10); k++) {
			Map<String, Object> n = all.get(k);
			result.add(Json.obj("id", n.get("id"), "b_time", n.get("b_time"), "b_name", n.get("b_name"),
					"b_jianjie", n.get("b_jianjie"), "picurl", base + "appa/img/news" + n.get("id") + ".png"));
		}
		return ok("result", result);
	}

	private Reply kefuAdd(String uid, String content) {
		if (uid.isEmpty()) return fail("请先登录");
		if (content.isEmpty()) return fail("内容不能为空");
		List<String[]> msgs = kefu.get(uid);
		if (msgs == null) kefu.put(uid, msgs = new ArrayList<String[]>());
		msgs.add(0, new String[] {now(), content, ""});
		return ok();
	}

	/**
	 * Unlike WeChat's OAuth endpoint, appid, secret and grant_type are not read, a code may be
	 * used any number of times, and the answer has no refresh_token or scope. The openid comes
	 * from the wechat.openid property and the token is a hash of openid and code, so the same code
	 * always gives the same token.
	 */
	private Reply wechatToken(String code) {
		String openid = System.getProperty("wechat.openid");
		if (openid == null || openid.isEmpty() || code.isEmpty()) return json("errcode", 40029, "errmsg", "invalid code");
		String token = "wx" + sha256(openid + ":" + code).substring(0, 32);
		wechatTokens.put(token, openid);
		return json("openid", openid, "access_token", token, "expires_in", 7200);
	}

	/**
	 * A token here stays valid for the server's whole life despite the expires_in of 7200 seconds
	 * that WeChat enforces. An empty openid is let through, though WeChat requires it, and the
	 * answer holds only openid and nickname, without WeChat's sex, location, headimgurl, privilege
	 * or unionid fields.
	 */
	private Reply wechatUser(String token, String openid) {
		String owner = wechatTokens.get(token);
		if (owner == null || (!openid.isEmpty() && !openid.equals(owner)))
			return json("errcode", 40001, "errmsg", "invalid credential");
		return json("openid", owner, "nickname", System.getProperty("wechat.nickname", owner));
	}

	private static String sha256(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF8))) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A 120x80 solid-colour PNG, the colour taken from the file name. */
	private static byte[] png(String name) {
		int w = 120, h = 80, rgb = name.hashCode() | 0x404040;
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(pixels);
			for (int y = 0; y < h; y++) {
				z.write(0);
				for (int x = 0; x < w; x++) {
					z.write(rgb >> 16);
					z.write(rgb >> 8);
					z.write(rgb);
				}
			}
			z.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(LATIN1));
		crc.update(body);
		writeInt(out, body.length);
		out.write(type.getBytes(LATIN1));
		out.write(body);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	/** A test's own order, stored as a booking would store it (addOrder); extra fields such as zt override. */
	public Map<String, Object> placeOrder(String kind, int uid, String... kv) {
		StringBuilder path = new StringBuilder("control/neworder?kind=" + enc(kind) + "&uid=" + uid);
		for (int k = 0; k + 1 < kv.length; k += 2) path.append("&").append(enc(kv[k])).append("=").append(enc(kv[k + 1]));
		return control(path.toString());
	}

	/** A test's own call: the WeChat Pay stand-in counts the prepaid trade as paid (it answers unpaid otherwise). */
	public boolean payByWechat(String outTradeNo) {
		if (!local) return ((java.util.function.Predicate<String>) System.getProperties().get(PAY)).test(outTradeNo);
		synchronized (this) {
			Map<String, Object> trade = wxTrades.get(outTradeNo);
			if (trade != null) trade.put("paid", Boolean.TRUE);
			return trade != null;
		}
	}

	private Map<String, Object> order(String orderNo) {
		for (Map<String, Object> o : orders) if (o.get("d_bianhao").equals(orderNo)) return o;
		return null;
	}

	/** The order's amount (d_jine, else price) less its coupon: a 免上门服务费 coupon (c_id 8) takes off fuwufei. */
	private java.math.BigDecimal payAmount(Map<String, Object> o, String uid, String couponId) {
		Object amount = o.get("d_jine") != null ? o.get("d_jine") : o.get("price");
		java.math.BigDecimal pay = new java.math.BigDecimal(amount == null || "".equals(amount) ? "0" : (String) amount);
		Map<String, Object> c = userCoupon(uid, couponId);
		if (c != null) {
			Object off = "8".equals(String.valueOf(c.get("c_id"))) ? o.get("fuwufei") : c.get("money");
			if (off != null && !"".equals(off)) pay = pay.subtract(new java.math.BigDecimal(String.valueOf(off)));
		}
		return pay.max(java.math.BigDecimal.ZERO);
	}

	/** A coupon the user holds and has not used. */
	private Map<String, Object> userCoupon(String uid, String couponId) {
		if (byUid(uid) == null || usedCoupons.contains(uid + ":" + couponId)) return null;
		for (Map<String, Object> c : claimedCoupons(Integer.parseInt(uid))) if (c.get("id").equals(couponId)) return c;
		return null;
	}

	/** The user's orders, newest first, 10 a page: what the list shows and what it hands to each order's screen. */
	private Reply orderList(String uid, String page) {
		int p = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
		List<Object> result = new ArrayList<Object>();
		int n = 0;
		for (int k = orders.size() - 1; k >= 0; k--) {
			Map<String, Object> o = orders.get(k);
			if (!o.get("uid").equals(uid) || !ORDER_TITLES.containsKey(o.get("kind")) || n++ < (p - 1) * 10 || result.size() == 10) continue;
			Object amount = o.get("d_jine") != null ? o.get("d_jine") : o.get("price");
			result.add(Json.obj("b_id", o.get("b_id"), "type", o.get("kind"), "title", ORDER_TITLES.get(o.get("kind")),
					"d_bianhao", o.get("d_bianhao"), "zt", o.get("zt"), "sjtime", o.get("sjtime"),
					"d_jine", amount == null ? "" : amount, "fuwufei", o.get("fuwufei") == null ? "" : o.get("fuwufei")));
		}
		return ok("result", result);
	}

	private static final Map<Object, String> ORDER_TITLES = new HashMap<Object, String>();
	static {
		String[] t = {"queue", "排号维修", "home", "上门维修", "pickup", "取送修", "mail", "快递维修", "recover", "手机回收",
				"zhihuan", "以旧换新", "rent", "手机租赁", "repair", "家电维修", "care", "家电保养"};
		for (int k = 0; k < t.length; k += 2) ORDER_TITLES.put(t[k], t[k + 1]);
	}

	/** One order of the given kinds, by its id, as flat strings (message "1"). */
	private Reply orderDetail(String id, String... kinds) {
		for (Map<String, Object> o : orders) {
			if (!o.get("b_id").equals(id) || !java.util.Arrays.asList(kinds).contains(o.get("kind"))) continue;
			Map<String, Object> r = new HashMap<String, Object>(o);
			r.put("message", "1");
			if (r.get("title") == null) r.put("title", ORDER_TITLES.get(o.get("kind")));
			return new Reply(200, JSON, Json.write(r).getBytes(UTF8));
		}
		return fail("订单不存在");
	}

	/** Cancel: only an order not yet in service (未审核, 待服务) of this user; it becomes 已取消 (5). */
	private Reply cancelOrder(String uid, String orderNo) {
		Map<String, Object> o = order(orderNo);
		if (o == null || !o.get("uid").equals(uid)) return fail("订单不存在");
		if (!"0".equals(o.get("zt")) && !"1".equals(o.get("zt"))) return fail("该订单不能取消");
		o.put("zt", "5");
		return ok();
	}

	/** The trial centre's two lists (lx 1, 2) from the catalogue, each item with the address of its page. */
	private Reply trialList(String lx) {
		List<Object> result = new ArrayList<Object>();
		for (Map<String, Object> t : rows("trial")) {
			if (!t.get("lx").equals(lx)) continue;
			Map<String, Object> r = new HashMap<String, Object>(t);
			r.put("picurl", base + "appa/img/trial" + t.get("id") + ".png");
			r.put("uri", base + "appa/tiyan_xq.php?id=" + t.get("id"));
			result.add(r);
		}
		return ok("result", result);
	}

	/** WeChat Pay's unified order, stand-in: checks the fields, keeps the trade unpaid, answers a prepay_id. */
	private synchronized Reply unifiedOrder(String body) {
		Map<String, String> f = new HashMap<String, String>();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)\\]\\]>|([^<]*))</\\1>").matcher(body);
		while (m.find()) f.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
		StringBuilder xml = new StringBuilder("<xml>");
		for (String k : new String[] {"appid", "mch_id", "nonce_str", "body", "out_trade_no", "total_fee", "sign"}) {
			if (f.get(k) == null || f.get(k).isEmpty())
				return new Reply(200, "text/xml; charset=utf-8", ("<xml><return_code>FAIL</return_code><return_msg>缺少参数" + k
						+ "</return_msg></xml>").getBytes(UTF8));
		}
		String prepayId = "wx" + sha256(f.get("out_trade_no") + f.get("nonce_str")).substring(0, 30);
		Map<String, Object> trade = Json.obj("prepay_id", prepayId, "total_fee", f.get("total_fee"), "paid", Boolean.FALSE);
		wxTrades.put(f.get("out_trade_no"), trade);
		xml.append("<return_code>SUCCESS</return_code><result_code>SUCCESS</result_code><appid>").append(f.get("appid"))
				.append("</appid><mch_id>").append(f.get("mch_id")).append("</mch_id><trade_type>APP</trade_type><prepay_id>")
				.append(prepayId).append("</prepay_id></xml>");
		return new Reply(200, "text/xml; charset=utf-8", xml.toString().getBytes(UTF8));
	}

	private List<String> signedDays(String uid) {
		if (!signIns.containsKey(uid)) signIns.put(uid, new ArrayList<String>());
		return signIns.get(uid);
	}

	/** Coupons each user claimed (rows of the catalogue's "coupons"), by uid. */
	private final Map<Integer, List<Map<String, Object>>> coupons = new HashMap<Integer, List<Map<String, Object>>>();

	private List<Map<String, Object>> claimedCoupons(int uid) {
		List<Map<String, Object>> list = coupons.get(uid);
		if (list == null) coupons.put(uid, list = new ArrayList<Map<String, Object>>());
		return list;
	}

	/**
	 * The user's coupons usable for an order of this price (tiaojian, the least order price, at most price); the
	 * on-site list also holds the c_id 8 coupons, which waive the on-site service fee.
	 */
	private Reply usableCoupons(User user, String price, boolean onSite) {
		if (user == null) return fail("请先登录");
		double amount;
		try {
			amount = Double.parseDouble(price);
		} catch (NumberFormatException e) {
			return fail("金额有误");
		}
		List<Object> result = new ArrayList<Object>();
		for (Map<String, Object> c : claimedCoupons(user.uid)) {
			if (Double.parseDouble((String) c.get("tiaojian")) <= amount && (onSite || !"8".equals(c.get("c_id")))) result.add(c);
		}
		return ok("result", result);
	}

	/** Rows of the catalogue list, each with the given keys only. */
	private static List<Object> pick(List<Map<String, Object>> list, String... keys) {
		List<Object> result = new ArrayList<Object>();
		for (Map<String, Object> row : list) {
			Map<String, Object> r = new HashMap<String, Object>();
			for (String k : keys) r.put(k, row.get(k));
			result.add(r);
		}
		return result;
	}

	private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
		for (Map<String, Object> row : list) if (value.equals(row.get(key))) return row;
		return null;
	}

	/** The nested list field of the row whose key is value (empty when there is none). */
	private static List<Map<String, Object>> sub(List<Map<String, Object>> list, String key, String value, String field) {
		Map<String, Object> row = find(list, key, value);
		return list(row == null ? null : row.get(field));
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Object value) {
		return value == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) value;
	}

	/** Plain names as b_id/b_name rows, numbered under the parent's id. */
	private static List<Object> named(String parent, Object names) {
		List<Object> result = new ArrayList<Object>();
		int n = 0;
		for (Object name : (List<?>) names) result.add(Json.obj("b_id", parent + (++n), "b_name", name));
		return result;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** A slot is free while fewer walk-in and on-site orders than the capacity hold it on that day. */
	private boolean slotFree(String day, String slot) {
		if (!((List<?>) data.get("repair_time_slots")).contains(slot)) return false;
		int taken = 0;
		for (Map<String, Object> o : orders) {
			if ((day + " " + slot).equals(o.get("yytim"))) taken++;
		}
		return taken < ((Number) data.get("repair_slot_capacity")).intValue();
	}

	/** The sub-fault with that id, or (id empty) with that name. */
	private Map<String, Object> subFault(String name, String id) {
		for (Map<String, Object> category : rows("repair_faults")) {
			for (Map<String, Object> f : list(category.get("subs"))) {
				if (id.isEmpty() ? name.equals(f.get("b_name")) : id.equals(f.get("b_id"))) return f;
			}
		}
		return null;
	}

	private Reply bookQueue(Map<String, String> q) {
		String day = p(q, "resev_date"), slot = p(q, "sjtime");
		Map<String, Object> shop = find(rows("repair_shops"), "id", p(q, "dm_id"));
		if (p(q, "mobile").isEmpty()) return fail("请填写联系方式");
		if (shop == null) return fail("请选择店面");
		if (day.compareTo(today()) < 0) return fail("请重新选择预约日期，预约日期不得小于当前日期");
		if (!slotFree(day, slot)) return fail("该时间段已约满，请重新选择");
		int number = 1;
		for (Map<String, Object> o : orders) {
			if ("queue".equals(o.get("kind")) && shop.get("name").equals(o.get("b_name")) && ((String) o.get("yytim")).startsWith(day)) number++;
		}
		String sevCode = String.format("A%03d", number);
		addOrder("queue", p(q, "uid"), "d_cp", p(q, "b_name") + " " + p(q, "t_name"), "d_gz", "", "d_name", p(q, "uname"),
				"d_tel", p(q, "mobile"), "d_fangshi", "网络排号", "d_jine", "0", "yytim", day + " " + slot, "sevCode", sevCode,
				"b_name", shop.get("name"), "b_jd", shop.get("jd"), "b_wd", shop.get("wd"), "b_dz", shop.get("address"));
		return ok("sevCode", sevCode, "y_time", day + " " + slot, "b_name", shop.get("name"), "b_jd", shop.get("jd"), "b_wd", shop.get("wd"));
	}

	/**
	 * On-site (door) and mail-in repair: the price is the sum, over the faults in errlists, of each fault's price for the chosen
	 * repair way, plus the door fee on site. An on-site order gets a technician; a mail-in order names a courier and a shop.
	 */
	private Reply bookRepair(boolean door, Map<String, String> q) {
		if (p(q, "uname").isEmpty() || p(q, "mobile").isEmpty()) return fail("请填写姓名和联系方式");
		int way = -1;
		List<Map<String, Object>> ways = rows("repair_ways");
		for (int k = 0; k < ways.size(); k++) if (ways.get(k).get("title").equals(p(q, "weixiufs"))) way = k;
		if (way < 0) return fail("请选择维修方式");
		Object errlists;
		try {
			errlists = Json.parse(p(q, "errlists"));
		} catch (RuntimeException e) {
			errlists = null;
		}
		List<?> faults = errlists instanceof List ? (List<?>) errlists : null;
		if (faults == null || faults.isEmpty()) return fail("请选择故障");
		double price = door ? Double.parseDouble((String) data.get("repair_door_fee")) : 0;
		StringBuilder gz = new StringBuilder();
		for (Object t : faults) {
			Object name = ((Map<?, ?>) t).get("trouble2");
			Map<String, Object> f = subFault(name == null ? "" : name.toString(), "");
			if (f == null) return fail("未知故障：" + name);
			price += Double.parseDouble((String) ((List<?>) f.get("prices")).get(way));
			gz.append(gz.length() == 0 ? "" : "、").append(name);
		}
		String total = String.valueOf(price);
		String cp = p(q, "b_name") + " " + p(q, "t_name") + " " + p(q, "c_name");
		if (door) {
			String day = p(q, "resev_date"), slot = p(q, "sjtime");
			if (p(q, "sevdisName").isEmpty()) return fail("请选择上门服务地址");
			if (day.compareTo(today()) < 0) return fail("请重新选择预约日期，预约日期不得小于当前日期");
			if (!slotFree(day, slot)) return fail("该时间段已约满，请重新选择");
			List<Map<String, Object>> techs = rows("repair_technicians");
			Map<String, Object> tech = techs.get(orders.size() % techs.size());
			String pic = base + "appa/img/tech" + tech.get("d_ghao") + ".png";
			Map<String, Object> o = addOrder("home", p(q, "uid"), "d_cp", cp + " " + p(q, "banben"), "d_gz", gz.toString(),
					"d_fangshi", p(q, "weixiufs"), "d_name", p(q, "uname"), "d_tel", p(q, "mobile"), "d_dizhi", p(q, "sevdisName"),
					"yytim", day + " " + slot, "d_jine", total, "fuwufei", data.get("repair_door_fee"), "d_ghao", tech.get("d_ghao"),
					"d_xinm", tech.get("d_xinm"), "d_lxfs", tech.get("d_lxfs"), "d_pic", pic);
			o.put("sjtime", day + " " + slot); // the on-site screen shows sjtime as its 预约时间
			String when = Integer.parseInt(day.substring(5, 7)) + "月" + Integer.parseInt(day.substring(8)) + "号 " + slot;
			return ok("sevpeCode", o.get("d_bianhao"), "y_tim", when, "sevpeName", tech.get("d_xinm"), "sevpeMobile", tech.get("d_lxfs"),
					"picurl", pic, "fwprice", data.get("repair_door_fee"), "d_jine", total);
		}
		Map<String, Object> courier = find(rows("repair_couriers"), "name", p(q, "kuaidi"));
		Map<String, Object> shop = find(rows("repair_shops"), "name", p(q, "lc_dizhi"));
		if (courier == null) return fail("请选择物流公司");
		if (shop == null) return fail("请选择店面");
		Map<String, Object> o = addOrder("mail", p(q, "uid"), "d_cp", cp, "d_gz", gz.toString(), "d_fangshi", p(q, "weixiufs"),
				"d_name", p(q, "uname"), "d_tel", p(q, "mobile"), "d_jine", total, "kuaidi", courier.get("name"),
				"b_name", shop.get("name"), "d_dizhi", shop.get("address"));
		return ok("d_bianhao", o.get("d_bianhao"), "d_jine", total, "b_name", shop.get("name"), "d_dizhi", shop.get("address"));
	}

	private List<Map<String, Object>> ordersOf(String kind) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : orders) if (o.get("kind").equals(kind)) result.add(o);
		return result;
	}

	/** Rows of an appliance catalogue table (categories, brands, models) as b_id/b_name, those whose key is value. */
	private List<Object> applianceOptions(String table, String key, String value) {
		List<Object> result = new ArrayList<Object>();
		for (Map<String, Object> r : rows(table)) {
			if (key == null || r.get(key).equals(value)) result.add(Json.obj("b_id", r.get("b_id"), "b_name", r.get("b_name")));
		}
		return result;
	}

	/** A stored appliance by its id, and of that user unless uid is null. */
	private Map<String, Object> appliance(String id, String uid) {
		for (Map<String, Object> a : appliances) {
			if (a.get("b_id").equals(id) && (uid == null || a.get("uid").equals(uid))) return a;
		}
		return null;
	}

	private String carePrice(String category) {
		for (Map<String, Object> r : rows("jiadian_pl")) if (r.get("b_name").equals(category)) return (String) r.get("baoyfei");
		return null;
	}

	/** jiadian_yuyue.php (repair, the service fee) and jiadian_baoy.php (care, the category's care price): a stored order. */
	private Reply applianceOrder(boolean care, Map<String, String> q) {
		String uid = p(q, "user_id");
		if (uid.isEmpty() || uid.equals("0")) return fail("请先登录");
		if (p(q, "lc_name").isEmpty() || p(q, "lc_tel").isEmpty() || p(q, "lc_yytim").isEmpty() || p(q, "sjtime").isEmpty()
				|| p(q, "lc_dizhi").isEmpty()) return fail("请填写完整的预约信息");
		if (!slotFree(p(q, "lc_yytim"), p(q, "sjtime"))) return fail("该时间段已约满，请重新选择");
		String fee = (String) data.get("repair_door_fee");
		String price = care ? carePrice(p(q, "lc_chanp")) : fee;
		if (care && (price == null || appliance(p(q, "b_id"), uid) == null)) return fail("该家电不能预约保养");
		addOrder(care ? "care" : "repair", uid, "title", care ? "家电保养" : "家电维修", "jd_id", p(q, "b_id"),
				"d_name", p(q, "lc_name"), "d_tel", p(q, "lc_tel"),
				"d_cp", p(q, "lc_chanp") + " " + p(q, "lc_pinpai") + " " + p(q, "lc_xinhao"), "d_gmriqi", p(q, "lc_gmriqi"),
				"dizhi", p(q, "lc_dizhi"), "yytim", p(q, "lc_yytim") + " " + p(q, "sjtime"), "fuwufei", care ? "" : fee,
				"d_jine", price, "youhui", "0");
		return ok();
	}

	private Map<String, Object> address(String id) {
		for (Map<String, Object> a : addresses) if (a.get("addr_id").equals(id)) return a;
		return null;
	}

	/** Adds (existing null) or edits a user's address; the first address of a user is the default. */
	private Reply saveAddress(User user, Map<String, Object> existing, String name, String mobile, String place) {
		if (user == null) return fail("用户不存在");
		if (name.isEmpty() || mobile.isEmpty() || place.isEmpty()) return fail("联系人、手机号和地址不能为空");
		if (existing == null) {
			boolean first = true;
			for (Map<String, Object> a : addresses) if (a.get("uid").equals(String.valueOf(user.uid))) first = false;
			existing = Json.obj("addr_id", String.valueOf(++lastAddressId), "uid", String.valueOf(user.uid), "isDefault", first ? "1" : "0");
			addresses.add(existing);
		} else if (!existing.get("uid").equals(String.valueOf(user.uid))) {
			return fail("地址不存在");
		}
		existing.put("name", name);
		existing.put("mobile", mobile);
		existing.put("addr_name", place);
		return ok("addr_id", existing.get("addr_id"));
	}

	/** The catalogue's stores within 30 km of a point (la latitude, lo longitude), nearest first. */
	private Reply storesNear(final double la, final double lo) {
		List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> store : rows("stores")) if (km(store, la, lo) <= 30) near.add(store);
		near.sort(new java.util.Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(km(a, la, lo), km(b, la, lo));
			}
		});
		return near.isEmpty() ? fail("附近没有店铺") : ok("result", near);
	}

	private static double km(Map<String, Object> store, double la, double lo) {
		double dLat = Math.toRadians(Double.parseDouble((String) store.get("b_wd")) - la);
		double dLng = Math.toRadians(Double.parseDouble((String) store.get("b_jd")) - lo);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(la)) * Math.cos(Math.toRadians(la + Math.toDegrees(dLat))) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	// ---------- shop (/shopx/app/*.php and the goods' introduction pages /shopx/m/*.php) ----------

	/** Cart rows of every user: id, uid, gid, title, price, num, picurl, guige, yunfei. */
	private final List<Map<String, Object>> cartRows = new ArrayList<Map<String, Object>>();
	private int cartIds;

	private Reply shop(String name, Map<String, String> q) {
		String uid = p(q, "uid");
		switch (name) {
		case "app/banner.php": {
			List<Object> result = new ArrayList<Object>();
			for (Object pic : (List<?>) data.get("shop_banner")) result.add(Json.obj("picurl", base + "appa/img/" + pic + ".png"));
			return ok("result", result);
		}
		case "app/ads.php":
			return ok("result", java.util.Collections.singletonList(Json.obj("picurl", base + "appa/img/" + data.get("shop_ads") + ".png")));
		case "app/goods_type.php": {
			List<Object> result = new ArrayList<Object>();
			for (Map<String, Object> t : rows("shop_types")) {
				result.add(Json.obj("id", t.get("id"), "name", t.get("name"), "picurl", base + "appa/img/shoptype" + t.get("id") + ".png"));
			}
			return ok("result", result);
		}
		case "app/goods_fenlei.php": {
			List<Object> result = new ArrayList<Object>();
			for (Map<String, Object> t : rows("shop_types")) result.add(t.containsKey("brands")
					? Json.obj("id", t.get("id"), "name", t.get("name"), "b_name1", t.get("brands")) : Json.obj("id", t.get("id"), "name", t.get("name")));
			return ok("result", result);
		}
		case "app/goods_list.php": {
			int size = ((Number) data.get("shop_page_size")).intValue();
			int page = p(q, "p").matches("\\d+") ? Math.max(1, Integer.parseInt(p(q, "p"))) : 1;
			List<Map<String, Object>> all = rows("shop_goods");
			return goodsRows(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
		}
		case "app/goods_show.php": {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : rows("shop_goods")) if (g.get("type").equals(p(q, "id")) || g.get("brand").equals(p(q, "id"))) found.add(g);
			return goodsRows(found);
		}
		case "app/sousou.php": {
			if (p(q, "title").isEmpty()) return fail("请输入关键字");
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : rows("shop_goods")) {
				if (((String) g.get("title")).toLowerCase().contains(p(q, "title").toLowerCase())) found.add(g);
			}
			return goodsRows(found);
		}
		case "app/goods.php": {
			Map<String, Object> g = goods(p(q, "id"));
			if (g == null) return fail("商品不存在");
			List<Object> specs = new ArrayList<Object>(), prices = new ArrayList<Object>();
			for (Map<?, ?> spec : (List<Map<?, ?>>) g.get("specs")) {
				specs.add(spec.get("name"));
				prices.add(spec.get("price"));
			}
			if (specs.isEmpty()) specs.add("");
			String pic = base + "appa/img/goods" + g.get("id");
			return ok("result", java.util.Collections.singletonList(Json.obj("id", g.get("id"), "name", g.get("title"),
					"retitle", g.get("retitle"), "price", g.get("price"), "cuxiao", g.get("cuxiao"), "picurl", pic + ".png",
					"normname", g.get("title"), "url1", base + "shopx/m/intro.php?id=" + g.get("id"),
					"url2", base + "shopx/m/params.php?id=" + g.get("id"))),
					"guige", specs, "jiage", prices, "pics", java.util.Arrays.asList(pic + ".png", pic + "b.png"));
		}
		case "m/intro.php":
		case "m/params.php": {
			Map<String, Object> g = goods(p(q, "id"));
			if (g == null) return page(404, "not found", "没有找到这件商品");
			return page(200, (String) g.get("title"), (String) g.get(name.equals("m/intro.php") ? "intro" : "params"));
		}
		case "app/goods_cart.php":
			return addToCart(uid, goods(p(q, "id")), p(q, "guige"), p(q, "num"));
		case "app/cart_list.php": {
			List<Object> result = new ArrayList<Object>();
			for (Map<String, Object> row : cartRows) if (row.get("uid").equals(uid)) result.add(row);
			return ok("result", result);
		}
		case "app/del_cart.php": {
			List<String> ids = java.util.Arrays.asList(p(q, "id").split(","));
			int before = cartRows.size();
			for (java.util.Iterator<Map<String, Object>> it = cartRows.iterator(); it.hasNext();) {
				Map<String, Object> row = it.next();
				if (row.get("uid").equals(uid) && ids.contains(row.get("id"))) it.remove();
			}
			return cartRows.size() < before ? ok() : fail("购物车中没有这些商品");
		}
		case "app/goods_order.php":
			return shopOrder(q);
		case "app/order_lis.php": {
			List<Object> result = new ArrayList<Object>();
			for (Map<String, Object> o : ordersOf("shop")) {
				if (o.get("uid").equals(uid)) result.add(Json.obj("dingdanhao", o.get("d_bianhao"), "price", o.get("price"), "num", o.get("num"), "zt", o.get("zt"), "sjtime", o.get("sjtime")));
			}
			return ok("result", result);
		}
		case "app/order_xq.php": {
			Map<String, Object> o = order(p(q, "dingdan"));
			if (o == null || !"shop".equals(o.get("kind")) || !o.get("uid").equals(uid)) return fail("订单不存在");
			return ok("result", java.util.Collections.singletonList(o));
		}
		case "app/kucun.php": {
			Map<String, Object> o = order(p(q, "dingdanhao"));
			if (o == null || !"shop".equals(o.get("kind"))) return fail("订单不存在");
			for (Map<?, ?> row : (List<Map<?, ?>>) o.get("list")) {
				if (((Number) goods((String) row.get("gid")).get("stock")).intValue() < Integer.parseInt((String) row.get("num"))) return fail("库存不足");
			}
			return ok();
		}
		case "app/del_order.php":
			return cancelOrder(uid, p(q, "dingdan"));
		case "app/zhifu.php": {
			// a shop order paid through WeChat Pay (its stand-in's answer): zt 1, the goods leave the stock
			Map<String, Object> o = order(p(q, "dingdanhao"));
			Map<String, Object> trade = wxTrades.get(p(q, "dingdanhao"));
			if (o == null || !"shop".equals(o.get("kind"))) return fail("订单不存在");
			if (trade == null || !Boolean.TRUE.equals(trade.get("paid"))) return fail("订单未支付");
			if ("0".equals(o.get("zt"))) {
				o.put("zt", "1");
				for (Map<?, ?> row : (List<Map<?, ?>>) o.get("list")) {
					Map<String, Object> g = goods((String) row.get("gid"));
					g.put("stock", ((Number) g.get("stock")).intValue() - Integer.parseInt((String) row.get("num")));
				}
			}
			return ok();
		}
		default:
			return new Reply(404, "text/plain; charset=utf-8", ("Not found: /shopx/" + name).getBytes(UTF8));
		}
	}

	private Map<String, Object> goods(String id) {
		for (Map<String, Object> g : rows("shop_goods")) if (g.get("id").equals(id)) return g;
		return null;
	}

	private Reply goodsRows(List<Map<String, Object>> goods) {
		List<Object> result = new ArrayList<Object>();
		for (Map<String, Object> g : goods) {
			result.add(Json.obj("id", g.get("id"), "title", g.get("title"), "price", g.get("price"), "picurl", base + "appa/img/goods" + g.get("id") + ".png"));
		}
		return ok("result", result);
	}

	/** Adds num (may be negative: the cart's -) of a good in a spec to the user's cart row, at the catalogue's price. */
	private Reply addToCart(String uid, Map<String, Object> g, String spec, String num) {
		if (byUid(uid) == null) return fail("请先登录");
		if (g == null) return fail("商品不存在");
		if (!num.matches("-?\\d+")) return fail("数量不正确");
		String price = (String) g.get("price");
		boolean known = spec.isEmpty() && ((List<?>) g.get("specs")).isEmpty();
		for (Map<?, ?> s : (List<Map<?, ?>>) g.get("specs")) {
			if (s.get("name").equals(spec)) {
				known = true;
				price = (String) s.get("price");
			}
		}
		if (!known) return fail("请选择规格");
		Map<String, Object> row = null;
		for (Map<String, Object> r : cartRows) if (r.get("uid").equals(uid) && r.get("gid").equals(g.get("id")) && r.get("guige").equals(spec)) row = r;
		int count = (row == null ? 0 : Integer.parseInt((String) row.get("num"))) + Integer.parseInt(num);
		if (count < 1 || count > 99) return fail("数量应在1到99之间");
		if (row == null) {
			row = Json.obj("id", String.valueOf(++cartIds), "uid", uid, "gid", g.get("id"), "title", g.get("title"), "price", price,
					"picurl", base + "appa/img/goods" + g.get("id") + ".png", "guige", spec, "yunfei", g.get("yunfei"));
			cartRows.add(row);
		}
		row.put("num", String.valueOf(count));
		return ok("msg", "已加入购物车");
	}

	/** An order from the user's chosen cart rows (which then leave the cart): goods plus freight, stored as kind "shop". */
	private Reply shopOrder(Map<String, String> q) {
		String uid = p(q, "uid");
		if (byUid(uid) == null) return fail("请先登录");
		if (p(q, "name").isEmpty() || p(q, "tel").isEmpty() || p(q, "dizhi").isEmpty()) return fail("请选择地址");
		if (!p(q, "zhifu").matches("[12]")) return fail("请选择支付方式");
		List<String> ids = java.util.Arrays.asList(p(q, "id").split(","));
		List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
		java.math.BigDecimal goodsTotal = java.math.BigDecimal.ZERO, freight = java.math.BigDecimal.ZERO;
		for (Map<String, Object> row : cartRows) {
			if (!row.get("uid").equals(uid) || !ids.contains(row.get("id"))) continue;
			chosen.add(row);
			goodsTotal = goodsTotal.add(new java.math.BigDecimal((String) row.get("price")).multiply(new java.math.BigDecimal((String) row.get("num"))));
			freight = freight.add(new java.math.BigDecimal((String) row.get("yunfei")));
		}
		if (chosen.size() != ids.size()) return fail("购物车中没有这些商品");
		cartRows.removeAll(chosen);
		Map<String, Object> o = addOrder("shop", uid, "name", p(q, "name"), "dizhi", p(q, "dizhi"), "tel", p(q, "tel"),
				"zhifu", p(q, "zhifu"), "beizhu", p(q, "beizhu"), "yunfei", freight.toPlainString(),
				"price", goodsTotal.add(freight).toPlainString(), "num", String.valueOf(chosen.size()), "list", chosen);
		return ok("dingdanhao", o.get("d_bianhao"));
	}

	/** Rows of a rental catalogue table (id, name, parent field) under the keys the picker reads; parent null lists all. */
	private Reply zulinList(String table, String parent, String value, String idKey, String nameKey) {
		List<Object> result = new ArrayList<Object>();
		for (Map<String, Object> r : rows(table)) {
			if (parent == null || r.get(parent).equals(value)) result.add(Json.obj(idKey, r.get("id"), nameKey, r.get("name")));
		}
		return ok("result", result);
	}


	/** A lease booking: rent and deposit of the model from the catalogue, the door fee when served at home; stored as a "rent" order. */
	private Reply leaseSubmit(Map<String, String> q) {
		for (String k : new String[] {"name", "tel", "type_name", "t_name", "resev_date", "sjtime", "way", "place"}) {
			if (p(q, k).isEmpty()) return fail("请填写完整的租赁信息");
		}
		Map<String, Object> price = null;
		for (Map<String, Object> m : rows("zulin_xh")) {
			if (m.get("name").equals(p(q, "t_name"))) {
				for (Map<String, Object> r : rows("zulin_je")) if (r.get("t_id").equals(m.get("id"))) price = r;
			}
		}
		if (price == null) return fail("该机型暂不支持租赁");
		boolean home = "上门服务".equals(p(q, "way"));
		Map<String, Object> shop = home ? null : find(rows("repair_shops"), "id", p(q, "dm_id"));
		if (!home && shop == null) return fail("请选择店面");
		if (p(q, "resev_date").compareTo(today()) < 0) return fail("请重新选择预约日期，预约日期不得小于当前日期");
		String fee = home ? (String) data.get("repair_door_fee") : "";
		String yajin = (String) price.get("yajin"), zujin = (String) price.get("zujin");
		double total = Double.parseDouble(yajin) + Double.parseDouble(zujin) + (home ? Double.parseDouble(fee) : 0);
		Map<String, Object> o = addOrder("rent", p(q, "uid"), "name", p(q, "name"), "tel", p(q, "tel"), "type_name", p(q, "type_name"),
				"jdt_name", p(q, "jdt_name"), "t_name", p(q, "t_name"), "m_name", p(q, "m_name"), "c_name", p(q, "c_name"),
				"v_name", p(q, "v_name"), "resev_date", p(q, "resev_date"), "way", p(q, "way"), "place", p(q, "place"),
				"dm_id", p(q, "dm_id"), "yajin", yajin, "zujin", zujin, "fuwufei", fee, "price", String.format("%.2f", total));
		o.put("sjtime", p(q, "sjtime"));
		if (shop != null) o.putAll(Json.obj("b_jd", shop.get("jd"), "b_wd", shop.get("wd"), "b_dz", shop.get("address")));
		return ok("d_bianhao", o.get("d_bianhao"));
	}

	// ---------- recycle and trade-in ----------

	private static final String[] HUISHOU = {"huishou_rl", "huishou_ys", "huishou_bb", "huishou_nx"};
	private static final String[] ZHIHUAN = {"zhihuan_rl", "zhihuan_ys", "zhihuan_bb"};

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> models(String brands, String brandId) {
		for (Map<String, Object> b : rows(brands)) {
			if (b.get("id").equals(brandId)) return (List<Map<String, Object>>) b.get("models");
		}
		return new ArrayList<Map<String, Object>>();
	}

	private static List<Object> names(List<Map<String, Object>> rows, String idKey, String nameKey) {
		List<Object> result = new ArrayList<Object>();
		for (Map<String, Object> r : rows) result.add(Json.obj(idKey, r.get("id"), nameKey, r.get("name")));
		return result;
	}

	/**
	 * The price of what a key path names ("model-i-j-…": a model, then the index of the option chosen at each level),
	 * the model's price plus each option's add; -1 when the catalogue has no such path.
	 */
	private int priceOf(String brands, String[] levels, String key) {
		String[] path = key.split("-");
		int price = -1;
		for (Map<String, Object> b : rows(brands)) {
			for (Map<String, Object> m : models(brands, (String) b.get("id"))) {
				if (m.get("id").equals(path[0])) price = ((Number) m.get("price")).intValue();
			}
		}
		for (int k = 1; k < path.length && price >= 0; k++) {
			List<Map<String, Object>> opts = k <= levels.length ? rows(levels[k - 1]) : new ArrayList<Map<String, Object>>();
			int i = path[k].matches("\\d+") ? Integer.parseInt(path[k]) : -1;
			price = i < 0 || i >= opts.size() ? -1 : price + ((Number) opts.get(i).get("add")).intValue();
		}
		return price;
	}

	/** The options of a level for the path chosen before it: each with its own key path, its name and, if asked, the price it makes. */
	private Reply options(String brands, String[] levels, String key, int level, boolean money) {
		int price = priceOf(brands, levels, key);
		if (price < 0 || key.split("-").length != level + 1) return fail("暂无数据");
		List<Object> result = new ArrayList<Object>();
		List<Map<String, Object>> opts = rows(levels[level]);
		for (int i = 0; i < opts.size(); i++) {
			Map<String, Object> row = Json.obj("key", key + "-" + i, "value", opts.get(i).get("name"));
			if (money) row.put("money", String.valueOf(price + ((Number) opts.get(i).get("add")).intValue()));
			result.add(row);
		}
		return ok("result", result);
	}

	/** The conditions, each with the valuation of the phone the full key path names at that condition. */
	private Reply qualities(String key) {
		int price = priceOf("huishou_pp", HUISHOU, key);
		if (price < 0 || key.split("-").length != HUISHOU.length + 1) return fail("暂无数据");
		List<Object> result = new ArrayList<Object>();
		List<Map<String, Object>> rows = rows("huishou_cs");
		for (int i = 0; i < rows.size(); i++) {
			Map<String, Object> c = rows.get(i);
			result.add(Json.obj("b_id", String.valueOf(i), "b_name", c.get("b_name"), "b_jianjie", c.get("b_jianjie"),
					"b_jine", String.valueOf(price * ((Number) c.get("percent")).intValue() / 100)));
		}
		return ok("result", result);
	}

	/** Stores a recycle (huishou_tj) or trade-in (zhihuan_tj) order under the names the order screens read. */
	private Reply handOverOrder(String kind, Map<String, String> q) {
		boolean recover = kind.equals("recover");
		String tel = p(q, recover ? "lc_tel" : "mobile");
		if (p(q, "lc_name").isEmpty() || tel.isEmpty()) return fail("请填写姓名和联系方式");
		if (p(q, "lc_yytim").isEmpty() || p(q, "sjtime").isEmpty()) return fail("请选择预约时间");
		if (p(q, "lc_dizhi").isEmpty()) return fail("请选择地址");
		if (!p(q, "lc_price").matches("-?\\d+(\\.\\d+)?")) return fail("价格有误");
		Map<String, Object> o = addOrder(kind, p(q, "uid"), "d_name", p(q, "lc_name"), "d_tel", tel,
				"yytim", p(q, "lc_yytim") + " " + p(q, "sjtime"), "lc_qhfs", p(q, "lc_qhfs"), "d_dizhi", p(q, "lc_dizhi"),
				"dm_id", p(q, "dm_id"), "fuwufei", p(q, "fuwufei"), "price", p(q, "lc_price"));
		String[][] fields = recover
				? new String[][] {{"d_pp", "b_name"}, {"d_xh", "t_name"}, {"d_neicun", "d_neicum"}, {"d_yans", "c_name"},
						{"d_banben", "banben"}, {"d_nianx", "nianx"}, {"chengse", "chengse"}}
				: new String[][] {{"jsj_pp", "b_name"}, {"jsj_lx", "t_name1"}, {"jsj_rl", "d_neicun"}, {"jsj_ys", "c_name1"},
						{"jsj_bb", "banben"}, {"jsj_nx", "nianx"}, {"d_pp", "jdt_name"}, {"d_xh", "t_name"}, {"d_neicun", "m_name"},
						{"d_yans", "c_name"}, {"d_banben", "v_name"}};
		for (String[] f : fields) o.put(f[0], p(q, f[1]));
		Map<String, Object> shop = find(rows("repair_shops"), "id", p(q, "dm_id"));
		if (shop != null) o.putAll(Json.obj("b_jd", shop.get("jd"), "b_wd", shop.get("wd"), "b_dz", shop.get("address")));
		return ok("b_id", o.get("b_id"), "d_bianhao", o.get("d_bianhao"));
	}

	/** The last order of a kind stored, for tests (through the control endpoint for a handle from another class loader). */
	@SuppressWarnings("unchecked")
	public Map<String, Object> lastOrder(String kind) {
		if (!local) return (Map<String, Object>) control("control/order?kind=" + kind).get("order");
		synchronized (this) {
			for (int k = orders.size() - 1; k >= 0; k--) if (orders.get(k).get("kind").equals(kind)) return orders.get(k);
			return null;
		}
	}
}
