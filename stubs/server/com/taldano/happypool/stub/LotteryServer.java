/*
 * Answers the app's HTTP calls. handle turns the path into a "controller/action" key, merges the
 * JSON body and query string into one map, resolves Session-ID to an Account and calls route under
 * the class lock, then turns the result into the reply (NEED_LOGIN 401, byte[] PNG, a string
 * starting "<" HTML, null 404, else JSON). Replies are LinkedHashMaps built by o, ok and err, so
 * keys keep their order. Accounts, orders, codes and sessions are static maps shared by route and
 * the synchronized test hooks. Draws, issues and results are recomputed per call from the clock
 * and from Random seeded by lottery, issue or team, so repeated calls agree.
 */
package com.taldano.happypool.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * A STAND-IN for the lottery server (sign-in, billing, orders and draw data) that the app talks to.
 * It is not the real server and rebuilds none of its business: it is written from the app's callers
 * so that the app's own code can run against plain HTTP on loopback.
 *
 * Run alone:   java -cp <classes> com.taldano.happypool.stub.LotteryServer   (port: -Dhappypool.port, else the port of
 *              -Dhappypool.server as GloableParams reads it, default 8765;
 *              data files: -Dhappypool.data, else stubs/data above the working directory or above this class's location)
 * In a test:   LotteryServer.start() ... LotteryServer.stop()   (both idempotent; start returns once listening).
 *
 * Routing: on the trailing "Controller/Action" pair of the path, case-insensitive, "//" collapsed; GET and POST alike;
 * request bodies are JSON objects. Replies use the app's flat envelope: Code (0 = ok), Message and the payload side by side.
 * A request that acts for a user without a known "Session-ID" header gets HTTP 401. AppLogin and RegisterApp set Session-ID.
 *
 * Accounts and orders are kept in memory as sent. Passwords go out DES-encrypted by the app (utils/DES, placeholder key/IV,
 * salted with "<server time>_"); the stand-in decrypts with the same key/IV, strips the salt and compares the plain secret.
 *
 * SMS codes: the VerCode endpoints issue a random 6-digit code per phone and say it in that answer's Message
 * ("验证码已发送：123456"); the endpoints that take a code check it against the last one issued for that phone.
 *
 * Money: a new account's balance is 0. Recharge pages never mark anything paid, withdrawals are refused and nothing over
 * HTTP credits an account. Only a test's own call credits: LotteryServer.credit(userName, amount); red packets likewise
 * come only from LotteryServer.giveRedPacket(userName, amount).
 * Other test hooks: setNewVersion(id, state, content) makes GetNewVersionData offer a newer APK (served with ranged GETs);
 * printTickets(orderId) prints an online order's tickets (store orders are printed by the stand-in's store at once);
 * shiftClock(seconds) moves the clock that issues and sale deadlines follow;
 * reset() forgets accounts, orders, sessions and the version offer; sms(phone) is the last code sent to a phone.
 *
 * Data: matches and odds, lottery list, banners, dictionaries and prize levels come from the JSON files in stubs/data; draws, trends,
 * issues and results are generated from the date, so issues and matches are always on sale relative to now.
 */
public final class LotteryServer {

	private static HttpServer server;
	private static ExecutorService pool;

	private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
	private static final Map<String, String> SESSIONS = new HashMap<>();
	private static final Map<String, String> CODES = new HashMap<>();
	private static final List<Order> ORDERS = new ArrayList<>();
	private static final Map<String, Map<String, Object>> PUSH = new HashMap<>();
	/**
	 * reset() resets neither counter, so ids keep rising across tests in one JVM; users start at
	 * 10001, orders at 100001.
	 */
	private static long nextUserId = 10001, nextOrderId = 100001;
	private static int versionId, versionState;
	private static long clockShift;
	private static String versionContent = "";
	/**
	 * Loaded once by data() and kept for the life of the JVM; reset() leaves it in place.
	 */
	private static Map<String, Object> data;

	private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter DTMS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
	private static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
	/**
	 * A sentinel compared by identity in handle, which turns it into HTTP 401 with Code 1100004.
	 */
	private static final Object NEED_LOGIN = new Object();
	/**
	 * 96 KiB, filled once by the static block at the end from a fixed seed, so every run serves
	 * the same bytes.
	 */
	private static final byte[] APK = new byte[96 * 1024];

	static final class Account {
		String userName, password, nick, mobile = "", payPwd, realName = "", idCard = "";
		String bankName, bankAccount, province = "", city = "", branch = "";
		long userId;
		double balance;
		/**
		 * Fund ledger rows, newest first: rows are always inserted at index 0.
		 */
		final List<Map<String, Object>> waste = new ArrayList<>();
		/** red packets (FoundId, amounts, dates, "used") and their ledger, newest first */
		final List<Map<String, Object>> hbs = new ArrayList<>(), hbWaste = new ArrayList<>();
	}

	static final class Order {
		long id;
		String user, sales, buyTime, wareIssue;
		int lot;
		double money;
		/** Store (O2O) orders are printed by the stand-in's store at once; online ones only by printTickets. */
		boolean o2o, printed;
		/** Store orders: 1 waiting for pick-up, 2 picked up, 3 pick-up cancelled. */
		int ticketStatus = 1;
		Map<String, Object> q, scheme;
	}

	private LotteryServer() {
	}

	// ------------------------------------------------------------------ public API

	public static synchronized void start() throws IOException {
		if (server != null) return;
		// Bound to the loopback address only; port() is read once, here.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
		server.createContext("/", LotteryServer::handle);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "lottery-stand-in");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.start();
	}

	public static synchronized void stop() {
		if (server == null) return;
		// stop(0) drops open exchanges at once; the pool's threads are daemons, so a missing stop
		// does not keep the JVM alive.
		server.stop(0);
		pool.shutdownNow();
		server = null;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Lottery server stand-in on http://localhost:" + port() + "/");
	}

	/** happypool.port, else the port of happypool.server (the app's one setting), else 8765. */
	public static int port() {
		String app = System.getProperty("happypool.server", "");
		int fromApp = app.matches("https?://[^/:]+:\\d+.*") ? Integer.parseInt(app.replaceFirst("https?://[^/:]+:(\\d+).*", "$1")) : 8765;
		return Integer.getInteger("happypool.port", fromApp);
	}

	/** Test hook, the only way money gets into an account. */
	public static synchronized void credit(String userName, double amount) {
		Account a = ACCOUNTS.get(userName);
		if (a == null) throw new IllegalArgumentException("no account " + userName);
		a.balance += amount;
		// GetAccountWasteRecord's filter counts the ReasonTypeDes 人工入账 as 充值 (type 2).
		a.waste.add(0, o("ChangeTime", DT.format(LocalDateTime.now()), "Amount", amount, "ChangeTypeDes", "加钱",
				"ReasonTypeDes", "人工入账", "FundAfter", a.balance, "LotteryId1", 0, "RuleId", "", "Is020", 0));
	}

	/** Test hook: the last SMS code sent to a phone (what the user reads on the handset); null if none. */
	public static synchronized String sms(String phone) {
		return CODES.get(phone);
	}

	/** Test hook, the only way a red packet gets into an account: worth amount, usable for 30 days. Returns its FoundId. */
	public static synchronized long giveRedPacket(String userName, double amount) {
		Account a = ACCOUNTS.get(userName);
		if (a == null) throw new IllegalArgumentException("no account " + userName);
		// The FoundId is 5001 plus the number of packets already held, so an account's first
		// packet is 5001 and its second 5002; ids repeat across accounts.
		LocalDateTime now = LocalDateTime.now();
		// as RedHbList lists it (#24); GetAvailableHb4 spells its own keys (#25)
		a.hbs.add(0, o("GetTime", DT.format(now), "RealAmount", amount, "InitAmount", amount, "Expiration", DT.format(now.plusDays(30)),
				"FoundId", 5001L + a.hbs.size(), "used", false));
		a.hbWaste.add(0, o("ChangeTime", DT.format(now), "ReasonTypeDesc2", "获得红包", "FrozenBefore", 0.0, "FundAfter", amount,
				"Amount", amount, "ChangeTypeDes", "加钱", "LotteryId1", 0, "RuleId", "", "Is020", 0));
		return (Long) a.hbs.get(0).get("FoundId");
	}

	/** Test hook: the order's tickets are printed (the stand-in never prints an online order on its own). */
	public static synchronized void printTickets(String orderId) {
		// Matched as text; an unknown id changes nothing.
		for (Order od : ORDERS) if (String.valueOf(od.id).equals(orderId)) od.printed = true;
	}

	/** Test hook: GetNewVersionData offers version id (State != 0 = forced update) to an app with a lower InsvnNo. id 0 = no newer version. */
	public static synchronized void setNewVersion(int id, int state, String content) {
		versionId = id;
		versionState = state;
		versionContent = content == null ? "" : content;
	}

	/** Test hook: the server's clock runs this many seconds ahead, so issues and sale deadlines move on. */
	public static synchronized void shiftClock(long seconds) {
		clockShift = seconds;
	}

	private static LocalDateTime now() {
		// Only the number-lottery schedule (curIdx) and the ServerDateTime and ServerTime answers
		// use this shifted clock; kick-offs, ZC issues, buy times and ledger times follow the real
		// clock.
		return LocalDateTime.now().plusSeconds(clockShift);
	}

	public static synchronized void reset() {
		clockShift = 0;
		ACCOUNTS.clear();
		SESSIONS.clear();
		CODES.clear();
		ORDERS.clear();
		PUSH.clear();
		setNewVersion(0, 0, "");
	}

	// ------------------------------------------------------------------ HTTP

	private static void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			// Empty segments are dropped, so
			// "/Phone.StoreAccount/api//UserCenter/GetUserCenterData" yields ctl "usercenter" and
			// act "getusercenterdata"; only the last two segments count.
			String[] seg = Arrays.stream(ex.getRequestURI().getPath().split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
			String ctl = seg.length > 1 ? seg[seg.length - 2].toLowerCase() : "";
			String act = seg.length > 0 ? seg[seg.length - 1].toLowerCase() : "";
			Map<String, Object> q = new LinkedHashMap<>();
			String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			// Only a body that starts with "{" is read; a query parameter overrides a body key of
			// the same name and arrives as a string.
			if (raw.startsWith("{")) q.putAll(map(new P(raw).v()));
			String query = ex.getRequestURI().getRawQuery();
			if (query != null) for (String kv : query.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			// Absolute URLs in replies reuse the Host the client called, so links point back at
			// the address it used.
			String base = "http://" + (host != null ? host : "localhost:" + port()) + "/";
			// The APK is served outside the lock and without the JSON envelope.
			if (ctl.equals("download")) {
				serveApk(ex);
				return;
			}
			Object r;
			// The static synchronized test hooks lock the same class object, so a hook never runs
			// in the middle of a route.
			synchronized (LotteryServer.class) {
				String sid = ex.getRequestHeaders().getFirst("Session-ID");
				// An unknown Session-ID maps to a null name and so to no account.
				Account me = sid == null ? null : ACCOUNTS.get(SESSIONS.get(sid));
				r = route(ctl, act, q, me, sid, base, ex);
			}
			if (r == NEED_LOGIN) {
				status = 401;
				r = err(1100004, "会话失效，请重新登录");
			}
			if (r instanceof byte[]) {
				type = "image/png";
				body = (byte[]) r;
			} else if (r instanceof String && ((String) r).startsWith("<")) {
				// Only strings that start with "<" are sent as HTML; other strings, such as
				// ServerDateTime's quoted time, go out unchanged as JSON text.
				type = "text/html; charset=utf-8";
				body = ((String) r).getBytes(StandardCharsets.UTF_8);
			} else if (r == null) {
				status = 404;
				body = json(err(404, "未知接口")).getBytes(StandardCharsets.UTF_8);
			} else {
				body = (r instanceof String ? (String) r : json(r)).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			// Any exception in parsing or routing, such as a missing JSON field, becomes HTTP 500
			// with the exception text as Message.
			e.printStackTrace();
			status = 500;
			body = json(err(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** The update APK: a generated byte array; a plain GET answers 200 with Content-Length, a ranged GET 206. */
	private static void serveApk(HttpExchange ex) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0, to = APK.length - 1, status = 200;
		// Worked: "bytes=1000-" gives 1000..98303, Content-Range "bytes 1000-98303/98304" and
		// 97304 bytes; an end past the file is clipped to its last byte.
		if (range != null && range.startsWith("bytes=")) {
			String[] p = range.substring(6).split("-", -1);
			from = Integer.parseInt(p[0].trim());
			if (p.length > 1 && !p[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(p[1].trim()));
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + APK.length);
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(status, to - from + 1);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(APK, from, to - from + 1);
		}
	}

	// ------------------------------------------------------------------ routes

	private static Object route(String ctl, String act, Map<String, Object> q, Account me, String sid, String base, HttpExchange ex) {
		// These controllers answer any action, with or without a session.
		switch (ctl) {
			case "helper":
				return page("帮助 · " + act, "<p>玩法说明（服务器替身页面）：" + act + "</p>");
			case "active":
				if (act.equals("forecast")) {
					Map<String, Object> f = anMatch(i(q, "MatchID"));
					return page("赛事预测", "<p>" + f.get("home") + " VS " + f.get("guest") + "</p><p>" + f.get("league") + "：主队近期状态更佳。</p>"
							+ "<p><a href=\"javascript:happypool.backApp()\">返回</a></p>");
				}
				return page("活动", "<p>活动页面（服务器替身）。</p><a href=\"happypool/open?lottery=72&rule=7299\">去投注</a>");
			case "recharge":
				if (act.equals("index")) return page("充值", "<p>账户充值</p><form><p>金额：<input name=\"money\" value=\"100\"></p></form>"
						+ "<p><a href=\"" + base + "Recharge/Pay?m=gdwechatpay&tokenid=0\">微信支付</a></p>"
						+ "<p><a href=\"" + base + "Recharge/Pay?m=gdalipay&tokenid=0\">支付宝支付</a></p>");
				// The pay page never changes a balance or an order.
				if (act.equals("pay")) return page("支付", "<p>未支付：支付服务不可用，余额未变。</p>");
				break;
			case "serverdatetime":
				return "\"" + DTMS.format(now()) + "\"";
		}
		// Keys are lower-case "controller/action". The list below, and every OrderBet action,
		// needs a session and answers NEED_LOGIN without one.
		String key = ctl + "/" + act;
		// ---- routes that need a signed-in user
		if (me == null && Arrays.asList("usercenter/getusercenterdata", "usercenter/checkauthentication", "usercenter/appaddauthbind2",
				"usercenter/getreallyinfo", "usercenter/bindmobiel", "usercenter/changepassword", "usercenter/modifyapppaypwd",
				"usercenter/setapppaypwd2", "usercenter/setappbankinfo2", "usercenter/getbankinfo", "usercenter/getaccountwasterecord",
				"usercenter/getrhbdetailslist", "usercenter/redhblist", "usercenter/getavailablehb4", "usercenter/getavailablehb2",
				"usercenter/getaccountbalance", "usercenter/getorderlist", "usercenter/getlotterydata2", "account/checkapppaypwdsmsvcode",
				"account/resetpaypassword", "recharge/phonedrawsetting", "recharge/phoneconfrmdrawmoney", "recharge/drawphonemoney",
				"hpobet/jcpersonalbet", "hpobet/dcpersonalbet", "hpobet/figurepersonalbet", "tradeo2ouser/executepickupticket").contains(key)
				|| me == null && ctl.equals("orderbet")) return NEED_LOGIN;
		switch (key) {
			// ================= account =================
			case "usercenter/getnewversiondata": {
				// Worked: after setNewVersion(5, ...) an app that sends InsvnNo 4 is offered 5,
				// while one that sends 5 or more gets Id 0 and empty URLs.
				int id = versionId > i(q, "InsvnNo") ? versionId : 0; // only a version newer than the app's (InsvnNo, its versionCode)
				return ok("AppVersionData", o("Id", id, "State", id == 0 ? 0 : versionState, "Content", id == 0 ? "" : versionContent,
						"ContentUrl", id == 0 ? "" : base + "Download/HappyPool.apk", "DownloadUrl", id == 0 ? "" : base + "Download/HappyPool.apk",
						"ModifyTime", DT.format(LocalDateTime.now()), "AppType", 12, "InSvnNo", id, "OutSvnNo", ""));
			}
			case "vercode/getvercode":
			case "vercode/getappregisterorresetpassvercode": {
				String phone = s(q, "Mobile");
				// The phone comes from Mobile, else username, else UserName.
				if (phone.isEmpty()) phone = s(q, "username").isEmpty() ? s(q, "UserName") : s(q, "username");
				if (phone.isEmpty()) return err(101004, "请输入手机号码");
				// TypeService 17 (register) refuses a known phone and 18 (reset) an unknown one;
				// any other type issues a code either way.
				String t = s(q, "TypeService");
				if (t.equals("17") && find(phone) != null) return err(101001, "该手机号已注册");
				if (t.equals("18") && find(phone) == null) return err(101002, "该手机号未注册");
				// Each request replaces the phone's previous code. A code is never used up, so it
				// stays valid until the next one is sent.
				String code = String.format("%06d", new Random().nextInt(1000000));
				CODES.put(phone, code);
				return ok("Message", "验证码已发送：" + code);
			}
			case "account/registerapp": {
				String name = s(q, "UserName");
				if (name.isEmpty() || s(q, "Password").isEmpty()) return err(101003, "请输入手机号和密码");
				if (find(name) != null) return err(101001, "该用户已注册");
				if (!codeOk(name, s(q, "VCode"))) return err(101005, "验证码错误");
				Account a = new Account();
				a.userName = name;
				a.mobile = name.matches("1\\d{10}") ? name : ""; // a name that is no phone number has no phone bound yet
				// Stored as decrypted plain text; every later check compares the results of
				// plain(...).
				a.password = plain(s(q, "Password"));
				a.nick = s(q, "NickName").isEmpty() ? name : s(q, "NickName");
				a.userId = nextUserId++;
				ACCOUNTS.put(name, a);
				// The new session id goes back in the Session-ID response header.
				login(a, ex);
				return ok("UserName", a.userName, "LoginId", a.userId, "UserId", a.userId, "NickName", a.nick);
			}
			case "account/applogin": {
				Account a = find(s(q, "UserName"));
				if (a == null) return err(101002, "用户名不存在");
				if (!a.password.equals(plain(s(q, "Password")))) return err(101006, "用户名或密码错误");
				login(a, ex);
				return info(a);
			}
			case "account/logout":
				if (sid != null) SESSIONS.remove(sid);
				return ok();
			case "account/checkapploginpwdsmsvcode": {
				Account a = find(s(q, "UserName"));
				if (a == null) return err(101002, "用户名不存在");
				return codeOk(s(q, "Mobile"), s(q, "VerCode")) ? ok() : err(101005, "验证码错误");
			}
			case "account/resetapppassword": {
				Account a = find(s(q, "UserName"));
				if (a == null) return err(101002, "用户名不存在");
				if (!codeOk(s(q, "Mobile"), s(q, "VerCode"))) return err(101005, "验证码错误");
				a.password = plain(s(q, "NewPassWord"));
				return ok("Message", "密码已重置");
			}
			case "account/checkapppaypwdsmsvcode":
				// codeOk(Account, ...) accepts a code sent to either the bound mobile or the user
				// name.
				return codeOk(me, s(q, "Vcode")) ? ok() : err(101005, "验证码错误");
			case "account/resetpaypassword":
				if (!codeOk(me, s(q, "Vcode"))) return err(101005, "验证码错误");
				if (!me.password.equals(plain(s(q, "LoginPassword")))) return err(101006, "登录密码错误");
				me.payPwd = plain(s(q, "PayPassword"));
				return ok("Message", "支付密码已重置");
			case "usercenter/getusercenterdata":
			case "usercenter/getaccountbalance":
				return info(me);
			case "usercenter/checkauthentication":
				return ok("IsAuthentication", !me.realName.isEmpty());
			case "usercenter/appaddauthbind2": {
				String n = plain(s(q, "RealName")), id = plain(s(q, "IdentityCard"));
				if (n.isEmpty() || id.length() < 15) return err(201101, "请填写正确的姓名和身份证号");
				me.realName = n;
				me.idCard = id;
				return ok("Message", "实名认证成功");
			}
			case "usercenter/getreallyinfo":
				// Worked: an 18-character id shows its first 4 and last 4 characters around 10
				// stars; an id of 8 characters or fewer is shown whole.
				return ok("ReallyName", me.realName, "PaperNumber", me.idCard.length() > 8
						? me.idCard.substring(0, 4) + "**********" + me.idCard.substring(me.idCard.length() - 4) : me.idCard);
			case "usercenter/bindmobiel":
				if (!codeOk(s(q, "Mobile"), s(q, "VCode"))) return err(101005, "验证码错误");
				me.mobile = s(q, "Mobile");
				return ok("Message", "手机绑定成功");
			case "usercenter/changepassword":
				if (!codeOk(me, s(q, "VerCode"))) return err(101005, "验证码错误");
				if (!me.password.equals(plain(s(q, "PassWordOld")))) return err(101006, "原密码错误");
				me.password = plain(s(q, "PassWordNew"));
				return ok("Message", "登录密码已修改");
			case "usercenter/modifyapppaypwd":
				if (!codeOk(me, s(q, "VCode"))) return err(101005, "验证码错误");
				if (me.payPwd == null) return err(201304, "您还没有设置支付密码");
				if (!me.payPwd.equals(plain(s(q, "OldPayPassword")))) return err(201403, "原支付密码错误");
				me.payPwd = plain(s(q, "NewPayPassword"));
				return ok("Message", "支付密码已修改");
			case "usercenter/setapppaypwd2":
				if (!codeOk(me, s(q, "Vcode"))) return err(101005, "验证码错误");
				if (me.payPwd != null) return err(201305, "支付密码已设置");
				me.payPwd = plain(s(q, "PayPassword"));
				return ok("Message", "支付密码设置成功");
			case "usercenter/getbankname":
				return ok("BankList", data("dict").get("banks"));
			case "usercenter/setappbankinfo2":
				if (s(q, "Account").length() < 8 || s(q, "BankName").isEmpty()) return err(201201, "请填写正确的银行卡信息");
				me.bankName = s(q, "BankName");
				me.bankAccount = s(q, "Account");
				me.province = s(q, "Province");
				me.city = s(q, "City");
				me.branch = s(q, "Subbranchname");
				return ok("Message", "银行卡绑定成功");
			case "usercenter/getbankinfo":
				if (me.bankAccount == null) return err(201202, "您还没有绑定银行卡");
				// SetAppBankInfo2 requires at least 8 characters, so both substrings are in range.
				return ok("BankName", me.bankName, "Account", me.bankAccount.substring(0, 4) + "********" + me.bankAccount.substring(me.bankAccount.length() - 4),
						"Provinces", me.province, "City", me.city, "Subbranchname", me.branch);
			case "usercenter/getaccountwasterecord": {
				int t = i(q, "AccountWasteChangeType");
				List<Object> l = new ArrayList<>();
				// Type 0 lists all rows; 1 购彩, 2 充值, 3 派奖 and 4 取款 match ReasonTypeDes by list
				// position, with credit's 人工入账 counted as 充值.
				for (Map<String, Object> w : me.waste)
					if (t == 0 || t == Arrays.asList("", "购彩", "充值", "派奖", "取款").indexOf(String.valueOf(w.get("ReasonTypeDes")).replace("人工入账", "充值"))) l.add(w);
				return ok("WasteRecord", page(l, i(q, "PageIndex"), 10));
			}
			case "usercenter/getrhbdetailslist":
				return ok("GetRedHbDetailsDatas", page(new ArrayList<>(me.hbWaste), i(q, "PageIndex"), 10));
			case "usercenter/redhblist": {
				List<Object> l = new ArrayList<>();
				// HbType 2 lists used packets; any other value lists unused ones.
				for (Map<String, Object> h : me.hbs)
					if (h.get("used").equals(i(q, "HbType") == 2)) l.add(o("GetTime", h.get("GetTime"), "RealAmount", h.get("RealAmount"), "InitAmount", h.get("InitAmount"), "Expiration", h.get("Expiration")));
				return ok("RedHbDatas", page(l, i(q, "PageIndex"), 10));
			}
			case "usercenter/getavailablehb4":
			case "usercenter/getavailablehb2": {
				List<Object> l = new ArrayList<>();
				// Getmode is 1 for the first packet listed and 0 for the rest.
				for (Map<String, Object> h : me.hbs)
					if (h.get("used").equals(false)) l.add(o("FoundId", h.get("FoundId"), "Initamount", money((Double) h.get("InitAmount")), "Gettime", h.get("GetTime"),
							"Expiration", h.get("Expiration"), "IsO2O", 0, "Realamount", h.get("RealAmount"), "Getmode", l.isEmpty() ? 1L : 0L, "Memo", "",
							"Frozenfund", "0", "UseMode", "1", "StakeholderName", "全部彩种可用", "Limitlottery", "不限彩种"));
				return ok("RedPacketDatas", l);
			}
			case "usercenter/getorderlist":
			case "usercenter/getlotterydata2": {
				List<Object> l = new ArrayList<>();
				// Type (R.array.screeningType): 0 all, 1 unsettled, 2 recent wins, 3 cancelled; no order here wins or is cancelled
				if (i(q, "Type") < 2) for (Order od : mine(me)) l.add(o("OrderId", String.valueOf(od.id), "LotteryId", od.lot, "RuleId", rule(od.sales), "Money", (int) Math.round(od.money),
						"BuyTime", od.buyTime, "StateDesc2", od.o2o ? pickUp(od) : od.printed ? "已出票" : "待出票", "StateDesc", od.printed ? "已出票" : "待出票", "RuleName", play(od.sales), "Bonus", 0,
						"LotteryName", lotName(od.lot), "GameName", play(od.sales), "BusinessType", od.o2o ? 1 : 0, "WareIssue", od.wareIssue));
				return ok("GetApplotteryDatas", page(l, i(q, "PageIndex"), 10));
			}
			case "usercenter/getimg":
				return png();
			case "push/setdefaultpushconfig":
				return ok();
			case "push/getpushconfig":
			case "push/updatepushconfig": {
				String uid = s(q, "UserId");
				// Keyed by the UserId parameter, not the session; a new user starts with every
				// switch at "1", and an update changes only the keys sent.
				Map<String, Object> p = PUSH.computeIfAbsent(uid, k -> o("UserId", uid, "ConfigId", "1", "IsPush", "1", "IsPushInfo", "1", "IsPushActive", "1", "IsPushDraw", "1"));
				if (act.startsWith("update")) for (String k : new String[]{"IsPush", "IsPushInfo", "IsPushActive", "IsPushDraw"})
					if (q.containsKey(k)) p.put(k, s(q, k));
				Map<String, Object> r = ok();
				r.putAll(p);
				return r;
			}
			// ================= money out (withdraw): never pays =================
			case "recharge/phonedrawsetting":
				// ok lets a later Code override its 0, so this answers Code 201202 along with the
				// balance.
				if (me.bankAccount == null) return ok("Code", 201202, "Message", "您还没有绑定银行卡", "AccountMoney", money(me.balance));
				return ok("BankCardId", des(me.bankAccount), "BankName", me.bankName, "AccountMoney", money(me.balance));
			case "recharge/phoneconfrmdrawmoney": {
				double m = d(q, "Money");
				// Code 208001 when Money exceeds the balance; nothing is deducted either way.
				return ok("Code", m > me.balance ? 208001 : 0, "Message", m > me.balance ? "提款金额不能大于账户余额" : "",
						"Money", money(m), "ProceduresMoney", "0.00", "AccountMoney", money(me.balance), "AccountMoneyEnd", money(me.balance - m),
						"ArriveTime", "1-3个工作日", "BankCardId", me.bankAccount == null ? "" : des(me.bankAccount), "BankName", me.bankName == null ? "" : me.bankName);
			}
			case "recharge/drawphonemoney":
				if (d(q, "Money") > me.balance) return err(208001, "提款金额不能大于账户余额");
				// Even with enough funds the withdrawal is refused and the balance stays as it is.
				return err(209001, "提款服务暂不可用，未扣款");
			// ================= orders =================
			case "hpobet/jcpersonalbet":
			case "hpobet/dcpersonalbet":
			case "hpobet/figurepersonalbet":
				// figure is true for FigurePersonalBet, the number lotteries, whose scheme carries
				// BetSchemeDetail instead of Matchs.
				return bet(me, q, act.startsWith("figure"));
			case "orderbet/getappnumorderdate":
			case "orderbet/getappjcorderdates":
			case "orderbet/getappdcorderdate":
			case "orderbet/getappnumorderdateo2o":
			case "orderbet/getappjcorderdateso2o":
			case "orderbet/getappdcorderdateo2o": {
				Order od = order(me, q);
				return od == null ? err(301001, "订单不存在") : ok("AppJcOrderData", orderData(od), "AppJcOrderContentDatas", contents(od));
			}
			case "orderbet/getticketdetail": {
				Order od = order(me, q);
				if (od == null) return err(301001, "订单不存在");
				List<Object> ms = new ArrayList<>();
				for (Map<String, Object> c : contents(od)) {
					List<Object> opts = new ArrayList<>();
					for (Map.Entry<?, ?> e : map(c.get("OptionsAndSpPrint")).entrySet())
						opts.add(o("OptionName", e.getKey(), "OptionOdds", "-".equals(e.getValue()) ? 0 : Double.parseDouble(e.getValue().toString()), "IsRight", false));
					ms.add(o("RuleId", c.get("RuleId"), "RuleName", c.get("LotteryName"), "MatchName", c.get("HomeTeamName") + " VS " + c.get("GuestTeamName"),
							"Handicap", Double.parseDouble(c.get("Hand").toString()), "Options", opts));
				}
				// One ticket only; a request that sends LastTicketId asks for the next page, which
				// is always empty.
				return ok("Ticksts", !s(q, "LastTicketId").isEmpty() ? new ArrayList<>() : List.of(o("PassMode", passModes(od), "Multiple", i(od.scheme, "Multiple"),
						"Chips", i(od.scheme, "Chips"), "Money", od.money, "Bonus", 0, "TicketId", od.id + "01", "Matchs", ms)));
			}
			case "orderbet/getappnumorderticketslisto2o":
			case "orderbet/getapporderticketslisto2o":
			case "orderbet/getappnumorderticketsdateo2o": {
				Order od = order(me, q);
				if (od == null) return err(301001, "订单不存在");
				List<Object> l = new ArrayList<>();
				int from = i(q, "TicketIndex"), n = 0;
				// TicketIndex is exclusive, so 0 starts at ticket 1; the list endpoints stop at 20
				// per call, while the ...dateo2o endpoint returns all the rest.
				for (Map<String, Object> t : tickets(od))
					if (i(t, "TicketIndex") > from && (act.endsWith("dateo2o") || n++ < 20)) l.add(t);
				return ok("AppNumOrderTicketsDatas", l);
			}
			case "orderbet/getreservationorderdata": {
				List<Object> l = new ArrayList<>();
				int st = i(q, "State");
				for (Order od : mine(me))
					if (od.o2o && st < 2) // State = the tab: 0 all, 1 unsettled, 2 recent wins, 3 cancelled; no order here wins or is cancelled
						l.add(o("BonusMoney", 0, "PrintMoney", 0, "ReturnMoney", 0, "Money", od.money, "BuyTime", od.buyTime, "RuleId", rule(od.sales),
								"StateDescribe", pickUp(od), "GameName", lotName(od.lot) + "-" + play(od.sales), "LotteryId", od.lot,
								"OrderId", String.valueOf(od.id), "WareId", wareId(od), "PrintStatus", od.printed ? 2 : 0, "BonusStatus", 0, "TicketStatus", od.ticketStatus));
				Map<String, Object> r = ok("ReservationOrderList", page(l, i(q, "PageIndex"), 10));
				r.put("code", 0);
				r.put("message", "");
				return r;
			}
			case "tradeo2ouser/executepickupticket": {
				Order od = order(me, q);
				// Pick-up goes from 1 (waiting) to 2 (picked up) here; ConfirmQuashReason then
				// moves 2 to 3, after which pick-up is refused.
				if (od == null || !od.o2o) return err(301001, "不是门店订单");
				if (od.ticketStatus == 3) return err(301002, "已撤销取票，不能再次提交取票申请");
				od.ticketStatus = 2;
				return ok("Message", "已确认取票");
			}
			case "orderbet/confirmquashreason": {
				Order od = order(me, q);
				if (od == null) return err(301001, "订单不存在");
				if (od.ticketStatus == 2) od.ticketStatus = 3;
				return ok("Message", "已确认");
			}
			case "orderbet/shareorder":
				return order(me, q) == null ? err(301001, "订单不存在") : ok("PageUrl", base + "Active/Share?OrderId=" + s(q, "OrderId"));
			// ================= hall, banners, dictionaries =================
			case "appbanner/getmainpageresponse":
			case "appbanner/getappcommendbannerresponse": {
				List<Object> l = new ArrayList<>();
				// Banner times are counted in days from today, using BeginDays and EndDays in
				// hall.json.
				for (Object x : (List<?>) data("hall").get("banners")) {
					Map<String, Object> b = map(x);
					l.add(o("Picture", base + "Phone.StoreAccount/api/UserCenter/GetImg?tofile=" + b.get("Picture"), "Columns", b.get("Columns"),
							"PlatForm", b.get("PlatForm"), "Campaignurl", base + "Active/Index?id=" + b.get("BannerId"), "Channel", b.get("Channel"),
							"Title", b.get("Title"), "BannerId", b.get("BannerId"),
							"BeginTime", DT.format(LocalDate.now().plusDays(i(b, "BeginDays")).atStartOfDay()),
							"EndTime", DT.format(LocalDate.now().plusDays(i(b, "EndDays")).atTime(23, 59, 59))));
				}
				Map<String, Object> r = ok("ApiMainPageInfos", l);
				r.put("code", 0);
				r.put("message", "");
				return r;
			}
			case "applottery/getapplotterydataresponse":
				return ok("ApiAppLotteryInfos", data("hall").get("lotteries"));
			case "dictionary/getprovinceslist": {
				List<Object> l = new ArrayList<>();
				for (Object x : (List<?>) data("dict").get("provinces"))
					l.add(o("Id", map(x).get("Id"), "City", map(x).get("City"), "PType", map(x).get("Id"), "CType", 0));
				return ok("GetProvincesDatas", l);
			}
			case "dictionary/getcitylist": {
				List<Object> l = new ArrayList<>();
				// Lists the cities of the province whose Id equals Type, numbered from 1 in CType.
				for (Object x : (List<?>) data("dict").get("provinces"))
					if (s(map(x), "Id").equals(s(q, "Type")))
						for (Object c : (List<?>) map(x).get("Cities")) l.add(o("City", c, "Type", map(x).get("Id"), "PType", map(x).get("Id"), "CType", l.size() + 1));
				return ok("GetCityDatas", l);
			}
			// ================= number lotteries =================
			case "match/dlgetprizeperiodofnow": {
				int lot = i(q, "LotteryId");
				long c = curIdx(lot);
				return ok("Issue", issueOf(lot, c), "ServerTime", DT.format(now()), "WareEndTime", DT.format(endOf(lot, c)), "StateExpressSelling", 1);
			}
			case "match/gettenbonusnotice":
				return ok("WareBonusNotice", notices(i(q, "LotteryId"), curIdx(i(q, "LotteryId")) - 1, 10, "|"));
			case "match/getlistofbonusnotice": {
				int lot = i(q, "LotteryId");
				String mi = s(q, "MatchIssue");
				long from = mi.isEmpty() || mi.equals("0") ? curIdx(lot) - 1 : idxOf(lot, mi) - 1;
				return ok("WareBonusNotice", notices(lot, from, 10, lot == 15 || lot == 16 ? "," : "|"));
			}
			case "match/getlistofbonusnoticebydate": {
				int lot = i(q, "LotteryId") == 0 ? 74 : i(q, "LotteryId");
				String day = s(q, "MatchDateTime");
				LocalDate dd = day.length() >= 10 ? LocalDate.parse(day.substring(0, 10)) : LocalDate.now();
				// Fast lotteries have 72 issues a day, so epoch day d covers indexes 72d..72d+71,
				// cut off at the last closed issue. Worked: at 10:05 today the current index is
				// 72d+30, so the list runs from 72d to 72d+29.
				long first = dd.toEpochDay() * 72, last = Math.min(first + 71, curIdx(lot) - 1);
				return ok("WareBonusNotice", last < first ? new ArrayList<>() : notices(lot, last, (int) (last - first + 1), "|"));
			}
			case "match/getthedetailofone": {
				int lot = i(q, "LotteryId");
				String mi = s(q, "MatchIssue");
				long idx = mi.isEmpty() || mi.equals("0") ? curIdx(lot) - 1 : idxOf(lot, mi);
				String issue = issueOf(lot, idx);
				StringBuilder r = new StringBuilder();
				int[] n = draw(lot, issue);
				for (int k = 0; k < n.length; k++) r.append(k > 0 ? "," : "").append('{').append(num(lot, n[k])).append('}');
				// the lottery's prize levels, usual sales and pool (stubs/data/hall.json "draws"); winners, sales and pool vary by issue
				Map<String, Object> dd = map(map(data("hall").get("draws")).get(String.valueOf(lot)));
				// Seeded by lottery and issue, so an issue shows the same winners, sales and pool
				// on every call.
				Random rr = rnd(lot * 7919L + issue.hashCode());
				List<Object> lv = new ArrayList<>();
				for (Object x : (List<?>) dd.getOrDefault("levels", List.of())) {
					// PL3's 组选3 wins only on a draw with a pair, its 组选6 only on three different digits
					double every = d(map(x), "prize"), cnt = lot == 15 && !lv.isEmpty() && Arrays.stream(n).distinct().count() != lv.size() + 1 ? 0 : Math.round(d(map(x), "winners") * (0.5 + rr.nextDouble()));
					lv.add(o("LotteryName", map(x).get("name"), "NumOfBouns", cnt, "NumOfBounsStr", String.valueOf((int) cnt), "NumOfEveryBouns", every, "NumOfEveryBounsStr", money(every)));
				}
				// Each figure varies between 80% and 120% of the value in the data file.
				long sell = Math.round(d(dd, "sales") * (0.8 + 0.4 * rr.nextDouble())), pool = Math.round(d(dd, "pool") * (0.8 + 0.4 * rr.nextDouble()));
				return ok("Issue", issue, "Result", r.toString(), "TotalSell", String.valueOf(sell), "TotalSellStr", String.format("%,d.00", sell), "GotoNextMoney", String.valueOf(pool),
						"GotoNextMoneyStr", pool == 0 ? "--" : String.format("%,d", pool), "BeginTime", DT.format(endOf(lot, idx - 1)), "EndTime", DT.format(endOf(lot, idx)), "DetailOfIssue", lv);
			}
			case "match/getk3tenbonusnotice": {
				List<Object> l = new ArrayList<>();
				long c = curIdx(165);
				for (int k = 1; k <= 10; k++) {
					String is = issueOf(165, c - k);
					int[] n = draw(165, is);
					// Draws are sorted, so n[0] == n[2] means three of a kind.
					int sum = n[0] + n[1] + n[2];
					l.add(o("DrawIssue", is, "NumbersAll", "" + n[0] + n[1] + n[2], "SumValue", String.valueOf(sum), "SumBigSmall", sum >= 11 ? "大" : "小",
							"FormType2", n[0] == n[2] ? "三同号" : n[0] == n[1] || n[1] == n[2] ? "二同号" : "三不同", "SumOddEven", sum % 2 == 1 ? "单" : "双"));
				}
				return ok("WareBonusNotice", l);
			}
			case "match/getk3currentnumbermissing":
				return k3Missing();
			case "match/getk3basictrend": {
				int cnt = Math.max(10, Math.min(200, i(q, "Count") == 0 ? 30 : i(q, "Count")));
				long c = curIdx(165);
				int[] miss = new int[6], maxMiss = new int[6], appear = new int[6], run = new int[6], maxRun = new int[6];
				List<Object> l = new ArrayList<>();
				// Starts 50 issues before the window shown, so miss counts are already running;
				// appearances and maxima count only the cnt issues shown.
				for (long k = c - cnt - 50; k < c; k++) {
					String is = issueOf(165, k);
					int[] n = draw(165, is);
					Map<String, Object> row = o("DrawIssue", is, "NumbersAll", "" + n[0] + n[1] + n[2], "SumValue", String.valueOf(n[0] + n[1] + n[2]), "SpanValue", String.valueOf(n[2] - n[0]));
					for (int f = 0; f < 6; f++) {
						boolean hit = n[0] == f + 1 || n[1] == f + 1 || n[2] == f + 1;
						miss[f] = hit ? 0 : miss[f] + 1;
						run[f] = hit ? run[f] + 1 : 0;
						if (k >= c - cnt) {
							if (hit) appear[f]++;
							maxMiss[f] = Math.max(maxMiss[f], miss[f]);
							maxRun[f] = Math.max(maxRun[f], run[f]);
						}
						// a drawn face holds minus the number of dice showing it (the chart badges 2 and 3)
						int dice = (n[0] == f + 1 ? 1 : 0) + (n[1] == f + 1 ? 1 : 0) + (n[2] == f + 1 ? 1 : 0);
						row.put("Number" + (f + 1), hit ? -dice : miss[f]);
					}
					if (k >= c - cnt) l.add(row);
				}
				return ok("TrendList", l, "MaxAppear", ints(appear), "MaxMissing", ints(maxMiss), "MaxContinueAppear", ints(maxRun));
			}
			case "notice/getnumberdrawresult": {
				int lot = i(q, "LotteryId") == 0 ? 165 : i(q, "LotteryId");
				return ok("Result", ints(draw(lot, s(q, "Issue"))));
			}
			case "trend/getdrawnumber":
			case "trend/getdrawnumberhot":
			case "trend/getdrawnumberform":
			case "trend/getpreoneform":
			case "trend/getnumbermissingtrend":
				return trend(act, s(q, "Rule"), i(q, "Count"));
			// ================= sports data =================
			case "match/jcgetfixedsellingmatchs":
				return jcMatchs(s(q, "LotteryId"));
			case "match/gethappypoolmatchs":
				return dcMatchs(i(q, "LotteryId"));
			case "match/zcgetissues": {
				List<Object> l = new ArrayList<>();
				long c = zcIdx();
				for (int k = 0; k < 3; k++) l.add(o("Issue", zcIssue(c + k), "NormalEndTime", DT.format(zcEnd(c + k))));
				return ok("IssueList", l);
			}
			case "match/zcgetmatchs": {
				List<Object> l = new ArrayList<>();
				long idx = zcIdxOf(s(q, "Issue"));
				List<Map<String, Object>> fb = list("football");
				for (int k = 0; k < 14; k++) {
					Map<String, Object> f = fb.get(k % fb.size());
					int id = 9016 + 16 * Math.floorMod(idx, 30) + k; // its own id, not JC's 9000 + k (see kickOf); with the 16 football rows anMatch names row k
					l.add(o("MatchNo", k + 1, "MatchTime", DT.format(kickOf(id)), "TournamentName", f.get("short"), "MatchColorRGB", f.get("color"),
							"DataCenterMatchId", id, "MatchId", id, "Teams", List.of(o("Name", f.get("home")), o("Name", f.get("guest"))), "EuropeanNowOffer", f.get("WDLNH")));
				}
				return ok("MatchList", l);
			}
			case "notice/getfirstannouncement2":
				return firstAnnouncements();
			case "notice/jcgetannouncement":
				return jcAnnouncements(s(q, "lotteryId"), s(q, "BeginTime"));
			case "notice/gethappypoolnoticeware": {
				List<Object> l = new ArrayList<>();
				for (int k = 1; k <= 3; k++) {
					LocalDate dd = LocalDate.now().minusDays(k);
					l.add(o("NoticeDate", D.format(dd), "WareIssue", List.of(dd.format(DateTimeFormatter.ofPattern("yyMMdd")))));
				}
				return ok("NoticeWares", l);
			}
			case "notice/gethappydrawnotice":
				return dcDrawNotice(i(q, "LotteryId"), s(q, "WareNo"));
			case "notice/getzcdrawinfonoticelist": {
				String mi = s(q, "MatchIssue");
				long from = mi.isEmpty() || mi.equals("0") ? zcIdx() - 1 : zcIdxOf(mi) - 1;
				List<Object> l = new ArrayList<>();
				for (long k = from; k > from - 10; k--)
					l.add(o("Issue", zcIssue(k), "LotteryId", i(q, "LotteryId") == 0 ? 10 : i(q, "LotteryId"), "BeginTime", DT.format(zcEnd(k - 1)),
							"EndTime", DT.format(zcEnd(k)), "DrawTime", DT.format(zcEnd(k).plusDays(2)), "Result", String.join("|", zcResults(k)), "State", 1, "Bonus", 568412.0));
				return ok("DrawWareList", l);
			}
			case "notice/getzcdrawinfonotice":
				return zcDrawNotice(s(q, "Issue"));
			case "match/getfirstpagetitle": {
				Map<String, Object> f = anMatch(i(q, "MatchID"));
				return ok("ForecastPageUrl", base + "Active/Forecast?MatchID=" + s(q, "MatchID"), "BasematchInfo", o("MatchName", f.get("league"),
						"MatchTime", DT.format(kickOf(i(q, "MatchID"))), "CourtName", f.get("home") + "主场", "HomeTeam", f.get("home"), "AwayTeam", f.get("guest"),
						"HomeTeamImageRoute", base + "Phone.StoreAccount/api/UserCenter/GetImg?tofile=home.png", "AwayTeamImageRoute", base + "Phone.StoreAccount/api/UserCenter/GetImg?tofile=away.png"));
			}
			case "match/getanalysismatchtitle2":
			case "match/getleagueteamsbymatchs":
			case "match/getnearhistorymatchs":
				return history(anMatch(i(q, "MatchID")), map(q.get("Conditions")));
			case "match/getanalysismatchdetail": {
				Map<String, Object> f = anMatch(i(q, "MatchId"));
				return ok("HomeTeamAnalysis", teamStats(s(f, "home"), rank(f, s(f, "home"))), "AwayTeamAnalysis", teamStats(s(f, "guest"), rank(f, s(f, "guest"))));
			}
			case "match/geteuropeanoffer":
			case "match/getasiaticoffer": {
				int id = i(q, "MatchId");
				Map<String, Object> f = anMatch(id);
				List<?> w = wdl(f);
				List<Object> l = new ArrayList<>();
				for (Object x : (List<?>) data("hall").get("bookmakers")) {
					Map<String, Object> b = map(x);
					double v = margin(i(b, "Id"));
					l.add(act.startsWith("geteuro")
							? o("MatchId", id, "MatchTime", DT.format(kickOf(id)), "BookMakerId", b.get("Id"), "BookMakerCName", b.get("Name"),
							"BeginOffer3", odd(d(w, 0) * v), "BeginOffer1", odd(d(w, 1) * v), "BeginOffer0", odd(d(w, 2) * v),
							"NowOffer3", odd(d(w, 0) * v * 0.98), "NowOffer1", odd(d(w, 1) * v), "NowOffer0", odd(d(w, 2) * v * 1.02),
							"NowOfferChange3", -1, "NowOfferChange1", 0, "NowOfferChange0", 1)
							: o("BookMakerId", b.get("Id"), "BookMakerCName", b.get("Name"), "BeginOfferSeed", odd(0.90 * v), "BeginOfferUnSeeded", odd(0.96 / v),
							"NowOfferSeed", odd(0.88 * v), "NowOfferUnSeeded", odd(0.98 / v), "NowOfferSeedChange", -1, "NowOfferUnSeededChange", 1,
							"NowOfferStr", "半球", "OfferStr", "半球"));
				}
				return act.startsWith("geteuro") ? ok("EuropeanOffer", l) : ok("AsiaticOffers", l);
			}
			case "match/geteuropeanofferhistory":
			case "match/getasiaticofferhistory": {
				Map<String, Object> f = anMatch(i(q, "MatchId"));
				List<?> w = wdl(f);
				List<Object> l = new ArrayList<>();
				double v = margin(i(q, "BookMakerId"));
				for (int k = 0; k < 3; k++) { // newest first: that bookmaker's current odds (as GetEuropeanOffer / GetAsiaticOffer), back to its opening ones
					l.add(o("MatchId", s(q, "MatchId"), "BookMakerId", s(q, "BookMakerId"), "OfferTime", DT.format(LocalDateTime.now().minusHours(6 * (k + 1)).truncatedTo(ChronoUnit.MINUTES)),
							"NowOffer3", odd(d(w, 0) * v * (0.98 + 0.01 * k)), "NowOffer1", odd(d(w, 1) * v), "NowOffer0", odd(d(w, 2) * v * (1.02 - 0.01 * k)), "NowOfferChange3", k == 2 ? 0 : -1,
							"NowOfferChange1", 0, "NowOfferChange0", k == 2 ? 0 : 1, "NowOfferStr", "半球", "NowOfferSeed", odd((0.88 + 0.01 * k) * v), "NowOfferUnSeeded", odd((0.98 - 0.01 * k) / v),
							"NowOfferSeedChange", k == 2 ? 0 : -1, "NowOfferUnSeededChange", k == 2 ? 0 : 1));
				}
				// the bookmaker's past matches with these teams' opening odds, newest first: the counts over all, the ten latest results
				Random r = rnd((s(f, "home") + s(f, "guest")).hashCode() * 31L + i(q, "BookMakerId"));
				List<Map<String, Object>> past = new ArrayList<>();
				List<String> results = new ArrayList<>();
				// At least 10 past games are made, so the ten latest results below always exist.
				for (int k = 10 + r.nextInt(21); k > 0; k--) past.add(o("Result", wdl(r.nextInt(4), r.nextInt(4))));
				for (int k = 0; k < 10; k++) results.add(s(past.get(k), "Result"));
				return ok("ChangeOffers", l, "Statistics", wdlCount(past), "Results", results);
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ accounts

	private static Account find(String nameOrPhone) {
		// Looks up by user name first, then by bound mobile.
		if (nameOrPhone == null || nameOrPhone.isEmpty()) return null;
		Account a = ACCOUNTS.get(nameOrPhone);
		if (a != null) return a;
		for (Account x : ACCOUNTS.values()) if (nameOrPhone.equals(x.mobile)) return x;
		return null;
	}

	private static void login(Account a, HttpExchange ex) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		SESSIONS.put(sid, a.userName);
		ex.getResponseHeaders().set("Session-ID", sid);
	}

	private static boolean codeOk(String phone, String code) {
		// An empty code never matches, even before any code has been sent.
		return phone != null && !code.isEmpty() && code.equals(CODES.get(phone));
	}

	private static boolean codeOk(Account a, String code) {
		return codeOk(a.mobile, code) || codeOk(a.userName, code);
	}

	private static Map<String, Object> info(Account a) {
		return ok("UserName", a.userName, "UserId", a.userId, "LoginId", a.userId, "NickName", a.nick, "Mobile", a.mobile, "Account", a.userName,
				"AmountFund", money(a.balance), "FrozenFund", "0.00", "HbAmountFund", money(hbLeft(a)), "HbCound", String.valueOf(a.hbs.stream().filter(h -> h.get("used").equals(false)).count()), "Balance", "0", "MessageCount", "0",
				"ReallyName", a.realName, "PaperNameber", a.idCard, "IsAuthentication", !a.realName.isEmpty(), "IsSetPayPassword", a.payPwd != null,
				"IsSetBank", a.bankAccount != null, "DcJurisdiction", true, "JcJurisdiction", true, "NumberJurisdiction", true);
	}

	private static double hbLeft(Account a) {
		double sum = 0;
		for (Map<String, Object> h : a.hbs) if (h.get("used").equals(false)) sum += (Double) h.get("RealAmount");
		return sum;
	}

	/** The app's DES (utils/DES.java): DES/CBC/PKCS5Padding, key "DES_KEY_", IV "DES_IV_P", Base64. The salt "<time>_" is dropped. */
	private static String plain(String enc) {
		if (enc == null || enc.isEmpty()) return "";
		try {
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("DES_KEY_".getBytes(), "DES"), new IvParameterSpec("DES_IV_P".getBytes()));
			String p = new String(c.doFinal(Base64.getMimeDecoder().decode(enc)), StandardCharsets.UTF_8);
			// Strips a leading "yyyy-MM-dd HH:mm:ss[.fff]_" salt. If decryption fails the input
			// comes back unchanged, so plain-text passwords also compare.
			return p.replaceFirst("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}(\\.\\d+)?_", "");
		} catch (Exception e) {
			return enc;
		}
	}

	private static String des(String s) {
		try {
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("DES_KEY_".getBytes(), "DES"), new IvParameterSpec("DES_IV_P".getBytes()));
			return Base64.getEncoder().encodeToString(c.doFinal(s.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ orders

	/** sales type, lottery, rule name (RuleIdEnmu ruleIds), play name */
	private static final String[][] PLAYS = {
			{"724", "72", "WDLNH", "胜平负"}, {"725", "72", "WDL", "让球胜平负"}, {"726", "72", "Score", "比分"}, {"727", "72", "Goal", "总进球"},
			{"728", "72", "HFWDL", "半全场"}, {"729", "72", "FootballMix", "混合过关"}, {"7299", "72", "FootballMix", "混合过关"},
			{"735", "73", "WL", "胜负"}, {"736", "73", "HandWL", "让分胜负"}, {"737", "73", "WinScore", "胜分差"}, {"738", "73", "BigSmall", "大小分"},
			{"739", "73", "BasketballMix", "混合过关"}, {"44", "44", "44", "胜平负"}, {"45", "45", "45", "总进球"}, {"46", "46", "46", "上下单双"},
			{"47", "47", "47", "比分"}, {"48", "48", "48", "半全场"}, {"76", "76", "76", "胜负过关"}};
	private static final String[] SCORES = {"10", "20", "21", "30", "31", "32", "40", "41", "42", "50", "51", "52", "90", "00", "11", "22", "33", "99",
			"01", "02", "12", "03", "13", "23", "04", "14", "24", "05", "15", "25", "09"};
	private static final int[] DC_SCORES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 30};
	private static final String[] HF = {"33", "31", "30", "13", "11", "10", "03", "01", "00"};

	private static String[] playOf(String sales) {
		for (String[] p : PLAYS) if (p[0].equals(sales)) return p;
		return new String[]{sales, sales, sales, "标准"};
	}

	private static String rule(String sales) {
		return playOf(sales)[2];
	}

	private static String play(String sales) {
		return playOf(sales)[3];
	}

	private static String lotName(int lot) {
		switch (lot) {
			case 72: return "竞彩足球";
			case 73: return "竞彩篮球";
			case 10: return "胜负彩";
			case 49: return "任选九";
			case 15: return "排列三";
			case 16: return "排列五";
			case 58: return "大乐透";
			case 74: return "山东11选5";
			case 14: return "双色球";
			case 165: return "快3";
			default: return "北京单场";
		}
	}

	private static Object bet(Account me, Map<String, Object> q, boolean figure) {
		Map<String, Object> sc = map(q.get("BetScheme"));
		String sales = s(sc, "LotteryId");
		double money = d(sc, "Money");
		if (sales.isEmpty() || money <= 0 || !figure && !(sc.get("Matchs") instanceof List) || figure && !(sc.get("BetSchemeDetail") instanceof List))
			return err(207001, "投注内容有误");
		if (me.payPwd == null) return err(201304, "您还没有设置支付密码");
		String pw = s(q, "PayPassWord");
		if (pw.isEmpty()) return err(201005, "请输入支付密码");
		if (!me.payPwd.equals(plain(pw))) return err(201403, "支付密码错误");
		Map<String, Object> hb = null; // the red packet the order spends (ViceFundId), if it is this user's and unused
		// The packet is chosen by ViceFundId among the user's unused ones; an id that matches none
		// means no packet is used.
		for (Map<String, Object> h : me.hbs) if (h.get("used").equals(false) && String.valueOf(h.get("FoundId")).equals(s(q, "ViceFundId"))) hb = h;
		// Worked: a 10-yuan bet with a 6-yuan packet takes 4 from the balance; with a 15-yuan
		// packet it takes 0, and the whole packet is marked used.
		double fromHb = hb == null ? 0 : Math.min(money, (Double) hb.get("RealAmount"));
		// The 1e-9 absorbs floating-point error when the balance exactly covers the bet.
		if (money - fromHb > me.balance + 1e-9) return err(208001, "账户余额不足，请充值");
		int lot = Integer.parseInt(playOf(sales)[1]);
		// A number-lottery bet must name the issue on sale now, by curIdx on the shifted clock.
		if (figure && !s(sc, "WareIssue").equals(issueOf(lot, curIdx(lot)))) return err(7002, "当前期次已截止，请选择新的期次");
		me.balance -= money - fromHb;
		if (hb != null) {
			hb.put("used", true);
			me.hbWaste.add(0, o("ChangeTime", DT.format(LocalDateTime.now()), "ReasonTypeDesc2", "使用红包", "FrozenBefore", fromHb, "FundAfter", 0.0,
					"Amount", fromHb, "ChangeTypeDes", "减钱", "LotteryId1", 0, "RuleId", "", "Is020", 0));
		}
		Order od = new Order();
		od.id = nextOrderId++;
		od.user = me.userName;
		od.sales = sales;
		od.lot = lot;
		od.money = money;
		od.q = q;
		od.scheme = sc;
		od.buyTime = DT.format(LocalDateTime.now());
		od.wareIssue = s(sc, "WareIssue");
		String o2o = s(q, "IsO2O");
		// Without IsO2O, lotteries 10, 49, 14 and 165 default to store orders; "1" or "true" makes
		// any order a store order.
		od.o2o = o2o.isEmpty() ? Arrays.asList(10, 49, 14, 165).contains(lot) : o2o.equals("1") || o2o.equalsIgnoreCase("true");
		// Store orders count as printed at once; online orders wait for printTickets.
		od.printed = od.o2o;
		ORDERS.add(od);
		me.waste.add(0, o("ChangeTime", od.buyTime, "Amount", money - fromHb, "ChangeTypeDes", "减钱", "ReasonTypeDes", "购彩", "FundAfter", me.balance,
				"LotteryId1", lot, "RuleId", rule(sales), "Is020", od.o2o ? 1 : 0, "OrderId", String.valueOf(od.id), "SchemeId", String.valueOf(od.id), "LotteryId", lot));
		return ok("BetVoucher", o("OrderId", od.id, "DecuctMoney", num(money), "SubViceFundAmount", num(fromHb), "GaveBonusFund", "0",
				"AmountFund", money(me.balance), "IsO2O", od.o2o));
	}

	private static List<Order> mine(Account me) {
		List<Order> l = new ArrayList<>();
		for (Order od : ORDERS) if (od.user.equals(me.userName)) l.add(0, od);
		return l;
	}

	private static Order order(Account me, Map<String, Object> q) {
		for (Order od : ORDERS) if (od.user.equals(me.userName) && String.valueOf(od.id).equals(s(q, "OrderId"))) return od;
		return null;
	}

	private static String pickUp(Order od) {
		return od.ticketStatus == 2 ? "已取票" : od.ticketStatus == 3 ? "已撤销取票" : "待取票";
	}

	private static String passModes(Order od) {
		List<String> p = new ArrayList<>();
		if (od.scheme.get("PassModes") instanceof List) for (Object x : (List<?>) od.scheme.get("PassModes")) p.add(String.valueOf(x));
		return p.isEmpty() ? "单关" : String.join(",", p);
	}

	private static int wareId(Order od) {
		try {
			return Integer.parseInt(od.wareIssue);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Map<String, Object> orderData(Order od) {
		Account a = ACCOUNTS.get(od.user);
		List<String> issues = new ArrayList<>();
		String first = "";
		if (od.lot == 72 || od.lot == 73) for (Object x : (List<?>) od.scheme.get("Matchs")) {
			String mi = s(map(x), "MatchIssue");
			if (!issues.contains(mi)) issues.add(mi);
			// MatchIssue 2003 (or 3003) gives match index 2, as jcMatchs numbers matches from 2001
			// and 3001.
			String k = DT.format(kick(i(map(x), "MatchIssue") % 1000 - 1, od.lot == 73));
			if (first.isEmpty() || k.compareTo(first) < 0) first = k;
		}
		Map<String, Object> store = o("StoreName", "服务器替身投注站", "StoreAddress", "本机", "StoreMobile", "", "StoreTel", "");
		Map<String, Object> r = o("OrderId", String.valueOf(od.id), "LotteryId", od.lot, "LotteryName", od.lot == 10 || od.lot == 49 ? lotName(od.lot) : play(od.sales),
				"LotteryName1", play(od.sales), "RuleId", rule(od.sales), "Money", num(od.money), "Multiple", s(od.scheme, "Multiple"), "Chips", s(od.scheme, "Chips"),
				"BuyTime", od.buyTime, "AcceptanceTime", od.buyTime, "WareIssue", od.wareIssue, "PassModeNames", od.lot == 72 || od.lot == 73 || od.lot < 50 ? passModes(od) : "",
				"OrderStateDesc", od.printed ? "已出票" : "待出票", "TicketsStatusDesc", od.printed ? "已出票" : "未出票", "PrintMoney", od.printed ? num(od.money) : "0",
				"PrintedTime", od.printed ? od.buyTime : "", "Bonus", "0", "EstimateBouns", "--",
				"IsBouns", false, "ReturnAwardTime", "", "Result", "", "QuashMoney", 0, "UserName", od.user, "NickName", a == null ? "" : a.nick,
				"IsBasedTicket", od.o2o ? 0 : 2, "MatchIssueList", issues, "StatsForTimeLine", List.of(true, od.printed, false, false),
				"StatsForTimeLineO2O", od.printed ? List.of(1, 1, 1, 0) : List.of(1, 0, 0, 0), "IsShowBotten", od.o2o && od.printed && od.ticketStatus == 1,
				"IsShowBotten1", od.o2o && od.ticketStatus == 2, "PreintStatusDesc", od.o2o ? pickUp(od) : "待出票",
				"TicketPhotoNames", od.o2o && od.printed ? List.of(od.id + "_1.png") : List.of(), "State", "0",
				"FirstMatchTime", first, "BonusStatus", "0", "BonusStatusDesc", "未开奖", "StrInfoData", store);
		r.putAll(store);
		return r;
	}

	/** Rows of the order detail, one per match and play (sports) or per scheme line (number lotteries), with what was sent. */
	private static List<Map<String, Object>> contents(Order od) {
		List<Map<String, Object>> rows = new ArrayList<>();
		if (!(od.scheme.get("Matchs") instanceof List)) {
			for (Object x : (List<?>) od.scheme.get("BetSchemeDetail"))
				rows.add(o("Content", s(map(x), "BetContent"), "Pass", s(map(x), "RuleName"), "IsBetContentRed", "", "LotteryName", lotName(od.lot),
						"RuleId", String.valueOf(od.lot), "LotterId", String.valueOf(od.lot), "Hand", "0", "MatchIssue", "", "Options", s(map(x), "BetContent"),
						"OptionsAndSpPrint", o(), "MatchContentDrawResult", "", "Scores", ""));
			return rows;
		}
		boolean jc = od.lot == 72 || od.lot == 73;
		for (Object x : (List<?>) od.scheme.get("Matchs")) {
			Map<String, Object> m = map(x);
			String sales = jc ? s(m, "RuleId") : od.sales;
			// A mixed-pass match with no RuleId of its own is shown as the plain 胜平负 or 胜负 play.
			if (jc && (sales.isEmpty() || sales.equals("729") || sales.equals("739"))) sales = od.lot == 73 ? "735" : "724";
			int k = jc ? i(m, "MatchIssue") % 1000 - 1 : i(m, "GameNo") - 1;
			Map<String, Object> f = od.lot == 73 ? bbMatch(k) : fbMatch(9000 + k);
			LocalDateTime kt = kick(k, od.lot == 73);
			Map<String, Object> opt = new LinkedHashMap<>();
			List<String> labels = new ArrayList<>(), sps = new ArrayList<>();
			if (m.get("OptionItems") instanceof List) for (Object c : (List<?>) m.get("OptionItems")) {
				// ZC orders (10, 49) carry no odds, shown as "-".
				String lb = label(sales, String.valueOf(c)), sp = od.lot == 10 || od.lot == 49 ? "-" : oddOf(sales, k, String.valueOf(c));
				opt.put(lb, sp);
				labels.add(lb);
				sps.add(sp);
			}
			String hand = sales.equals("725") || sales.equals("736") || sales.equals("44") ? num(d(f, "hand")) : sales.equals("738") ? num(d(f, "total")) : "0";
			rows.add(o("MatchIssue", jc ? s(m, "MatchIssue") : s(m, "GameNo"), "MatchNumber", week(kt) + String.format("%03d", k + 1), "MatchNumber1", week(kt),
					"MatchNumber2", String.format("%03d", k + 1), "HomeTeamName", f.get("home"), "GuestTeamName", f.get("guest"), "LeagueName", f.get("short"),
					"LotteryName", play(sales), "RuleId", rule(sales), "LotterId", String.valueOf(od.lot), "Hand", hand, "Scores", "", "IsDan", "true".equals(s(m, "IsDan")),
					"Pass", passModes(od), "Options", String.join(",", labels), "Sp", String.join(",", sps), "Content", String.join(",", labels),
					"OptionsAndSpPrint", opt, "MatchDrawed", 0, "MatchContentDrawResult", "", "IsBetContentRed", "", "LotteryRuletIdentification", false));
		}
		return rows;
	}

	private static List<Map<String, Object>> tickets(Order od) {
		List<Map<String, Object>> l = new ArrayList<>();
		if (od.scheme.get("BetSchemeDetail") instanceof List) for (Object x : (List<?>) od.scheme.get("BetSchemeDetail")) {
			Map<String, Object> t = map(x);
			l.add(o("LotteryId", od.lot, "RuleId", s(t, "RuleName"), "WareId", wareId(od), "BetContent", s(t, "BetContent"), "Money", s(t, "Money"),
					"Chips", i(t, "Chips"), "Multiple", i(t, "Multiple") == 0 ? 1 : i(t, "Multiple"), "PrintStatus", od.printed ? 2 : 0, "TicketIndex", l.size() + 1));
		}
		else {
			List<String> c = new ArrayList<>();
			for (Map<String, Object> r : contents(od)) c.add(r.get("MatchIssue") + ":" + r.get("Options"));
			l.add(o("LotteryId", od.lot, "RuleId", rule(od.sales), "WareId", wareId(od), "BetContent", String.join("|", c), "Money", num(od.money),
					"Chips", i(od.scheme, "Chips"), "Multiple", i(od.scheme, "Multiple"), "PrintStatus", od.printed ? 2 : 0, "TicketIndex", 1));
		}
		return l;
	}

	private static String label(String sales, String c) {
		switch (rule(sales)) {
			case "WDLNH": case "WDL": case "44": case "76":
				return c.equals("3") ? "胜" : c.equals("1") ? "平" : c.equals("0") ? "负" : c;
			case "Score": case "47":
				// Worked: "21" becomes "2:1"; 90, 99 and 09 are the win, draw and lose "other"
				// scores.
				return c.equals("90") ? "胜其他" : c.equals("99") ? "平其他" : c.equals("09") ? "负其他" : c.length() == 2 ? c.charAt(0) + ":" + c.charAt(1) : c;
			case "HFWDL": case "48":
				return c.length() == 2 ? label("724", c.substring(0, 1)) + label("724", c.substring(1)) : c;
			case "WL": case "WinScore":
				return c.equals("3") ? "主胜" : c.equals("0") ? "客胜" : c;
			case "HandWL":
				return c.equals("3") ? "让分主胜" : c.equals("0") ? "让分主负" : c;
			case "BigSmall":
				return c.equals("3") ? "大" : c.equals("0") ? "小" : c;
			case "46":
				int k = Arrays.asList("31", "32", "11", "12").indexOf(c);
				return k < 0 ? c : new String[]{"上单", "上双", "下单", "下双"}[k];
			default:
				return c;
		}
	}

	private static String oddOf(String sales, int k, String c) {
		List<Double> l;
		int idx;
		switch (rule(sales)) {
			case "WDLNH": case "WDL": case "44":
				l = sales.equals("44") ? dcOdds(44, k) : fbOdds(k, rule(sales));
				idx = Arrays.asList("3", "1", "0").indexOf(c);
				break;
			case "76":
				l = dcOdds(76, k);
				idx = Arrays.asList("3", "0").indexOf(c);
				break;
			case "Score":
				l = fbOdds(k, "Score");
				idx = Arrays.asList(SCORES).indexOf(c);
				break;
			case "47":
				l = dcOdds(47, k);
				idx = -1;
				for (int j = 0; j < DC_SCORES.length; j++) if (SCORES[DC_SCORES[j]].equals(c)) idx = j;
				break;
			case "Goal": case "45":
				l = sales.equals("45") ? dcOdds(45, k) : fbOdds(k, "Goal");
				idx = c.matches("\\d") ? Integer.parseInt(c) : -1;
				break;
			case "HFWDL": case "48":
				l = sales.equals("48") ? dcOdds(48, k) : fbOdds(k, "HFWDL");
				idx = Arrays.asList(HF).indexOf(c);
				break;
			case "46":
				l = dcOdds(46, k);
				idx = Arrays.asList("31", "32", "11", "12").indexOf(c);
				break;
			case "WL": case "HandWL": case "BigSmall": case "WinScore":
				l = bbOdds(k, rule(sales));
				// Basketball lists are read as [pick 0, pick 3] for WL, HandWL and WinScore, but
				// as [大, 小] for BigSmall.
				idx = (rule(sales).equals("BigSmall") ? Arrays.asList("3", "0") : Arrays.asList("0", "3")).indexOf(c);
				break;
			default:
				return "-";
		}
		return idx < 0 || idx >= l.size() ? "-" : num(l.get(idx));
	}

	// ------------------------------------------------------------------ sports data

	private static Map<String, Object> fbMatch(int id) {
		List<Map<String, Object>> l = list("football");
		// Ids from 9000 wrap round the football file, so 9000 + k and 9000 + k + size name the
		// same row.
		return l.get(Math.floorMod(id - 9000, l.size()));
	}

	/** The match an analysis id names: basketball from 9500, else football. */
	private static Map<String, Object> anMatch(int id) {
		return id >= 9500 ? bbMatch(id - 9500) : fbMatch(id);
	}

	private static Map<String, Object> bbMatch(int k) {
		List<Map<String, Object>> l = list("basketball");
		return l.get(Math.floorMod(k, l.size()));
	}

	private static LocalDateTime kick(int k, boolean basket) {
		LocalDateTime h = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
		// Football kicks off 3 hours after the current hour and then every 3 hours; basketball 5
		// hours after and then every 4. So every listed match is still on sale.
		return basket ? h.plusHours(5 + 4L * k) : h.plusHours(3 + 3L * k);
	}

	private static String week(LocalDateTime t) {
		return "周" + "一二三四五六日".charAt(t.getDayOfWeek().getValue() - 1);
	}

	private static List<Double> fbOdds(int k, String play) {
		Map<String, Object> f = fbMatch(9000 + k);
		List<?> w = (List<?>) f.get("WDLNH");
		// v scales Goal and Score odds by match: 0.90, 0.95, 1.00 and 1.05 for k mod 4 = 0..3.
		double h = d(w, 0), dr = d(w, 1), a = d(w, 2), v = 0.9 + 0.05 * (k % 4);
		List<Double> r = new ArrayList<>();
		switch (play) {
			case "WDLNH": case "WDL":
				for (Object x : (List<?>) f.get(play)) r.add(((Number) x).doubleValue());
				return r;
			case "Goal":
				for (double g : new double[]{11, 4.6, 3.3, 3.4, 5.3, 9.5, 17, 26}) r.add(odd(g * v));
				return r;
			case "HFWDL":
				for (double g : new double[]{h * 1.7, h * 9, a * 14, h * 3, dr * 1.6, a * 3, h * 14, a * 9, a * 1.7}) r.add(odd(g));
				return r;
			default:
				for (String sc : SCORES) {
					int x = sc.charAt(0) - '0', y = sc.charAt(1) - '0';
					// Worked: "21" is a home win with x + y − 1 = 2, so h × 3.2 × 1.8²; "11" is dr
					// × 1.2 × 3.2 × 1.8; any score with a 9 (the "other" scores) is 60.
					double base = x == 9 || y == 9 ? 60 : (x > y ? h : x == y ? dr * 1.2 : a) * 3.2 * Math.pow(1.8, x == y ? x : x + y - 1);
					r.add(odd(base * v));
				}
				return r;
		}
	}

	private static List<Double> bbOdds(int k, String play) {
		Map<String, Object> f = bbMatch(k);
		List<Double> r = new ArrayList<>();
		if (play.equals("WinScore")) {
			for (double g : new double[]{4.4, 4.2}) r.add(odd(g * (0.95 + 0.03 * (k % 3)))); // 客胜, 主胜: the app's two picks
			return r;
		}
		for (Object x : (List<?>) f.get(play)) r.add(((Number) x).doubleValue());
		return r;
	}

	private static List<Double> dcOdds(int lot, int k) {
		List<Double> r = new ArrayList<>(), src;
		switch (lot) {
			case 44: src = fbOdds(k, "WDL"); break;
			case 45: src = fbOdds(k, "Goal"); break;
			case 46: src = List.of(3.6, 3.4, 4.1, 3.2); break;
			case 47:
				src = new ArrayList<>();
				List<Double> all = fbOdds(k, "Score");
				for (int j : DC_SCORES) src.add(all.get(j));
				break;
			case 48: src = fbOdds(k, "HFWDL"); break;
			default:
				List<Double> w = fbOdds(k, "WDLNH");
				src = List.of(w.get(0) * 1.1, w.get(2) * 0.9);
		}
		for (double x : src) r.add(odd(x * 0.95));
		return r;
	}

	private static Map<String, Object> jcMatchs(String salesIn) {
		String sales = salesIn.equals("7299") ? "729" : salesIn;
		boolean basket = sales.startsWith("73");
		List<Object> ms = new ArrayList<>();
		List<String> days = new ArrayList<>();
		List<Map<String, Object>> src = list(basket ? "basketball" : "football");
		for (int k = 0; k < src.size(); k++) {
			Map<String, Object> f = src.get(k);
			LocalDateTime kt = kick(k, basket), stop = kt.minusMinutes(10);
			String day = D.format(kt);
			if (!days.contains(day)) days.add(day);
			Map<String, Object> game = o("HomeTeamName", f.get("home"), "GuestTeamName", f.get("guest"), "SortHomeTeamName", f.get("home"), "SortGuestTeamName", f.get("guest"),
					"ShortLeagueName", f.get("short"), "LeagueName", f.get("short"), "MatchColorRGB", f.get("color"), "TrueDayForMatchUnderTime", day,
					"GameBeginTime", DT.format(kt), "IsEuropeFiveMajorLeagues", k < 10 && !basket ? 1 : 0, "HomeTeamPosition", "[" + (k % 9 + 1) + "]",
					"GuestTeamPosition", "[" + (k % 7 + 3) + "]");
			Map<String, Object> m = o("MatchIssue", (basket ? 3001 : 2001) + k, "MatchNumber", week(kt) + String.format("%03d", k + 1),
					"StopSellingTime", DT.format(stop), "PreStopSellingTime", DT.format(stop), "UploadPreStopSellingTime", DT.format(stop),
					"StopTimeString", stop.format(DateTimeFormatter.ofPattern("HH:mm")), "Game", game, "CurrentTargetVersion", 1,
					"DataCenterMatchId", (basket ? 9500 : 9000) + k, "WareNo", kt.format(DateTimeFormatter.ofPattern("yyMMdd")));
			// Rows with an odd k support single bets; rows with an even k do not.
			int single = k % 2;
			m.put("MatchNumberFirst", week(kt));
			if (basket) {
				m.put("OptionsBonus", bbOdds(k, sales.equals("736") ? "HandWL" : sales.equals("738") ? "BigSmall" : sales.equals("737") ? "WinScore" : "WL"));
				m.put("OptionsRuleBonus2", o("WL", bbOdds(k, "WL"), "HandWL", bbOdds(k, "HandWL"), "BigSmall", bbOdds(k, "BigSmall")));
				m.put("SingleSupports", o("WL", single, "HandWL", single, "BigSmall", single, "WinScore", 1));
				m.put("TargetValue", sales.equals("738") ? d(f, "total") : sales.equals("737") ? 0 : d(f, "hand"));
				m.put("TargetRuleValue", List.of(o("RuleId", "HandWL", "TargetValue", d(f, "hand")), o("RuleId", "BigSmall", "TargetValue", d(f, "total"))));
			} else {
				String p = rule(sales);
				m.put("OptionsBonus", fbOdds(k, Arrays.asList("WDL", "Score", "Goal", "HFWDL").contains(p) ? p : "WDLNH"));
				m.put("OptionsRuleBonus2", o("WDLNH", fbOdds(k, "WDLNH"), "WDL", fbOdds(k, "WDL"), "Score", fbOdds(k, "Score"), "Goal", fbOdds(k, "Goal"),
						"HFWDL", fbOdds(k, "HFWDL")));
				m.put("SingleSupports", o("WDLNH", single, "WDL", single, "HFWDL", single, "Score", 1, "Goal", single));
				m.put("TargetValue", d(f, "hand"));
				m.put("TargetRuleValue", List.of(o("RuleId", "725", "TargetValue", d(f, "hand"))));
			}
			ms.add(m);
		}
		return ok("MatchDatas", days, "Matchs", ms, "TargetVersion", 1);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> dcMatchs(int lot) {
		Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
		List<Map<String, Object>> fb = list("football");
		for (int k = 0; k < fb.size(); k++) {
			Map<String, Object> f = fb.get(k);
			LocalDateTime kt = kick(k, false), stop = kt.minusMinutes(10);
			StringBuilder sp = new StringBuilder();
			for (double x : dcOdds(lot, k)) sp.append(sp.length() > 0 ? "," : "").append(num(x));
			Map<String, Object> g = groups.computeIfAbsent(D.format(kt), t -> o("GroupTime", t, "GroupState", true, "Week", week(kt), "MList", new ArrayList<>()));
			((List<Object>) g.get("MList")).add(o("GameNo", k + 1, "WareNo", LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd")), "MatchId", 9000 + k,
					"LeagueName", f.get("short"), "LeagueColor", f.get("color"), "SportColor", f.get("color"), "LeagueEvent", f.get("league"),
					"HostTeam", f.get("home"), "GuestTeam", f.get("guest"), "HostRank", String.valueOf(k % 9 + 1), "GuestRank", String.valueOf(k % 7 + 3),
					"Hand", lot == 44 ? d(f, "hand") : 0, "NowSp", sp.toString(), "GameTime", DT.format(kt), "EndTime", DT.format(stop),
					"UploadEndTime", DT.format(stop), "Result", "", "IsEuropeFiveMajorLeagues", k < 10 ? 1 : 0));
		}
		return ok("LGroup", new ArrayList<>(groups.values()));
	}

	/** A finished result for match k on a given day: {homeHalf, awayHalf, home, away}. */
	private static int[] score(int k, String day, boolean basket) {
		Random r = rnd(day.hashCode() * 31L + k);
		if (basket) {
			int[] s = {40 + r.nextInt(20), 40 + r.nextInt(20), 85 + r.nextInt(35), 85 + r.nextInt(35)};
			if (s[2] == s[3]) s[2 + r.nextInt(2)] += 1 + r.nextInt(9); // no basketball game ends level: overtime decides
			return s;
		}
		int h = r.nextInt(5), a = r.nextInt(4);
		return new int[]{r.nextInt(h + 1), r.nextInt(a + 1), h, a};
	}

	private static String wdl(int h, int a) {
		return h > a ? "胜" : h == a ? "平" : "负";
	}

	private static Map<String, Object> jcAnnouncements(String sales, String begin) {
		String day = begin.length() >= 10 ? begin.substring(0, 10) : D.format(LocalDate.now().minusDays(1));
		boolean basket = sales.startsWith("73");
		List<Map<String, Object>> src = list(basket ? "basketball" : "football");
		List<Object> l = new ArrayList<>();
		for (int k = 0; k < Math.min(8, src.size()); k++) {
			Map<String, Object> f = src.get(k);
			int[] s = score(k, day, basket);
			String draw;
			switch (rule(sales)) {
				// The handicap is truncated to an int and added to the home score.
				case "WDL": draw = wdl(s[2] + (int) d(f, "hand"), s[3]); break;
				case "Score": draw = s[2] + ":" + s[3]; break;
				case "Goal": draw = String.valueOf(Math.min(7, s[2] + s[3])); break;
				case "HFWDL": draw = wdl(s[0], s[1]) + "-" + wdl(s[2], s[3]); break;
				case "WL": draw = s[2] > s[3] ? "主胜" : "主负"; break;
				case "HandWL": draw = s[2] + d(f, "hand") > s[3] ? "让分主胜" : "让分主负"; break;
				case "BigSmall": draw = s[2] + s[3] > d(f, "total") ? "大" : "小"; break;
				case "WinScore": draw = (s[2] > s[3] ? "主胜" : "客胜") + Math.abs(s[2] - s[3]); break;
				default: draw = wdl(s[2], s[3]);
			}
			l.add(o("LeagueName", f.get("short"), "MatchNumber", week(LocalDate.parse(day).atStartOfDay()) + String.format("%03d", k + 1), "HomeTeam", f.get("home"),
					"GuestTeam", f.get("guest"), "Draw", draw, "DrawScore", basket ? "全场=" + s[2] + ":" + s[3] : "半场=" + s[0] + ":" + s[1] + ",全场=" + s[2] + ":" + s[3],
					"CurrentTargetValue", rule(sales).equals("BigSmall") ? d(f, "total") : rule(sales).matches("WDL|HandWL") ? d(f, "hand") : 0, "MatchColorRGB", f.get("color")));
		}
		return ok("ListAnnouncement", l);
	}

	private static Map<String, Object> dcDrawNotice(int lot, String ware) {
		List<Object> l = new ArrayList<>();
		List<Map<String, Object>> fb = list("football");
		for (int k = 0; k < 10; k++) {
			Map<String, Object> f = fb.get(k);
			int[] s = score(k, ware, false);
			String res;
			switch (lot) {
				case 45: res = String.valueOf(Math.min(7, s[2] + s[3])); break;
				case 46: res = (s[2] + s[3] >= 3 ? "上" : "下") + "+" + ((s[2] + s[3]) % 2 == 1 ? "单" : "双"); break;
				case 47: res = s[2] + ":" + s[3]; break;
				case 48: res = wdl(s[0], s[1]) + "-" + wdl(s[2], s[3]); break;
				case 76: res = s[2] > s[3] ? "胜" : "负"; break;
				default: res = wdl(s[2] + (int) d(f, "hand"), s[3]);
			}
			l.add(o("GameNo", k + 1, "GameName", f.get("short"), "HomeTeamName", f.get("home"), "AwayTeamName", f.get("guest"), "Hand", lot == 44 ? d(f, "hand") : 0,
					"Result", res, "SP", odd(2.1 + k * 0.37), "Score", s[0] + ":" + s[1] + "$" + s[2] + ":" + s[3], "MatchColorRGB", f.get("color")));
		}
		return ok("ListMatchInfo", l);
	}

	// ---- match analysis, history tab: every team plays a game a week; its league is the data file's league
	private static final String[] CONDITIONS = {"000", "001", "010", "011", "100", "101", "110", "111"}; // MatchIsNotAll, SiteIsSame, Count 20

	/** The 20 latest games of a team, newest first: LeagueName, GameTime, HomeTeamName, Score, AwayTeamName, Result (the team's). */
	private static List<Map<String, Object>> recent(String team, String league, List<Map<String, Object>> fb) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (int k = 1; k <= 20; k++) {
			Map<String, Object> f = fb.get(Math.floorMod(team.hashCode() + k, fb.size()));
			String other = s(f, "home").equals(team) ? s(f, "guest") : s(f, "home");
			Random r = rnd(team.hashCode() * 41L + k);
			int g = r.nextInt(4), h = r.nextInt(3);
			boolean home = k % 2 == 0;
			l.add(o("LeagueName", s(f, "short").equals(league) ? league : "欧冠", "GameTime", DT.format(LocalDate.now().minusDays(7L * k).atTime(20, 0)),
					"HomeTeamName", home ? team : other, "AwayTeamName", home ? other : team, "Score", home ? g + ":" + h : h + ":" + g, "Result", wdl(g, h), "Home", home));
		}
		return l;
	}

	/** MatchIsNotAll 1: this league only; SiteIsSame 1: the team at the side it plays here; then the first Count games. */
	private static List<Map<String, Object>> filter(List<Map<String, Object>> games, String league, boolean home, int notAll, int same, int count) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> g : games)
			if ((notAll == 0 || s(g, "LeagueName").equals(league)) && (same == 0 || g.get("Home").equals(home)) && l.size() < count) l.add(g);
		return l;
	}

	private static Map<String, Object> wdlCount(List<Map<String, Object>> games) {
		int w = 0, t = 0;
		for (Map<String, Object> g : games) {
			w += s(g, "Result").equals("胜") ? 1 : 0;
			t += s(g, "Result").equals("平") ? 1 : 0;
		}
		return o("WinCount", w, "TieCount", t, "LostCount", games.size() - w - t);
	}

	/** The league's teams (the data file's home and guest sides of that league), by points: side 0 all games, 1 home, 2 away. */
	private static List<Map<String, Object>> table(String league, int side, List<Map<String, Object>> src) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> f : src)
			if (s(f, "short").equals(league))
				for (String t : new String[]{s(f, "home"), s(f, "guest")}) {
					Random r = rnd(t.hashCode() * 7L + side);
					// Worked for the full table (side 0): 20 games, 2..11 wins and draws up to the
					// rest, with points = 3 × wins + draws.
					int n = side == 0 ? 20 : 10, w = 2 + r.nextInt(n / 2), d = r.nextInt(n - w + 1);
					l.add(o("TeamName", t, "Matches", n, "Win", w, "Draw", d, "Loss", n - w - d, "GoalDiff", 2 * w - (n - w - d) + r.nextInt(5), "Points", 3 * w + d));
				}
		l.sort((a, b) -> i(b, "Points") - i(a, "Points"));
		for (int k = 0; k < l.size(); k++) l.get(k).put("Position", k + 1);
		return l;
	}

	/** The data file a match comes from (basketball entries have a points line). */
	private static List<Map<String, Object>> source(Map<String, Object> f) {
		return list(f.containsKey("total") ? "basketball" : "football");
	}

	/** A bookmaker's odds relative to the served ones, in GetEuropeanOffer / GetAsiaticOffer and their histories alike. */
	private static double margin(int bookMakerId) {
		// Worked: id 2 gives 1.00, id 1 gives 0.97, id 5 gives 1.09.
		return 1 + (bookMakerId - 2) * 0.03;
	}

	/** Win/draw/lose odds for the odds tab: football's WDLNH; basketball has no draw price, shown as 0. */
	private static List<?> wdl(Map<String, Object> f) {
		List<?> wl = (List<?>) f.get("WL");
		return f.containsKey("WDLNH") ? (List<?>) f.get("WDLNH") : List.of(wl.get(0), 0.0, wl.get(1));
	}

	private static int rank(Map<String, Object> f, String team) {
		for (Map<String, Object> t : table(s(f, "short"), 0, source(f))) if (s(t, "TeamName").equals(team)) return i(t, "Position");
		return 0;
	}

	private static Map<String, Object> history(Map<String, Object> f, Map<String, Object> c) {
		String home = s(f, "home"), guest = s(f, "guest"), league = s(f, "short");
		List<Map<String, Object>> src = source(f), h = recent(home, league, src), a = recent(guest, league, src), stats = new ArrayList<>(), same = new ArrayList<>(), future = new ArrayList<>();
		for (String k : CONDITIONS) {
			int notAll = k.charAt(0) - '0', site = k.charAt(1) - '0', count = k.charAt(2) == '1' ? 20 : 10;
			stats.add(o("Conditions", o("MatchIsNotAll", notAll, "SiteIsSame", site, "Count", count),
					"HomeTeamStatistics", wdlCount(filter(h, league, true, notAll, site, count)), "AwayTeamStatistics", wdlCount(filter(a, league, false, notAll, site, count))));
		}
		for (int k = 1; k <= 4; k++) { // head to head, a season apart, from the home side's view
			Random r = rnd((home + guest).hashCode() * 13L + k);
			int g = r.nextInt(4), x = r.nextInt(4);
			boolean atHome = k % 2 == 1;
			same.add(o("LeagueName", league, "GameTime", DT.format(LocalDate.now().minusDays(182L * k).atTime(20, 0)), "HomeTeamName", atHome ? home : guest,
					"AwayTeamName", atHome ? guest : home, "Score", atHome ? g + ":" + x : x + ":" + g, "Result", wdl(g, x)));
		}
		for (int k = 1; k <= 3; k++) future.add(o("TournamentName", league, "MatchDate", DT.format(LocalDate.now().plusDays(7L * k).atTime(20, 0)), "IntervalTime", 7 * k));
		int mi = i(c, "MatchIsNotAll"), ss = i(c, "SiteIsSame"), cnt = c.isEmpty() ? 10 : i(c, "Count");
		return ok("HomeTeamGroupName", home, "AwayTeamGroupName", guest, "HomeTeamHistorys", filter(h, league, true, mi, ss, cnt),
				"AwayTeamHistorys", filter(a, league, false, mi, ss, cnt), "SameTeamHistory", same, "SameTeamStatistics", wdlCount(same),
				"HomeFutureMatchs", withTeams(future, home, guest, src), "AwayFutureMatchs", withTeams(future, guest, home, src), "StatisticsAnalysisMatchTitle", stats,
				"TotalNormalLeagueTable", table(league, 0, src), "HomeNormalLeagueTable", table(league, 1, src), "AwayNormalLeagueTable", table(league, 2, src));
	}

	private static List<Map<String, Object>> withTeams(List<Map<String, Object>> future, String team, String other, List<Map<String, Object>> fb) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (int k = 0; k < future.size(); k++) {
			String o = null; // the opponent: a side of one of the fixtures that is neither the team nor the other side of this match
			// Walks back through the file from team.hashCode() − (k + 1) until a fixture offers a
			// side that is neither team.
			for (int j = k + 1; o == null; j++) {
				Map<String, Object> f = fb.get(Math.floorMod(team.hashCode() - j, fb.size()));
				for (String side : new String[] { s(f, "home"), s(f, "guest") }) if (o == null && !side.equals(team) && !side.equals(other)) o = side;
			}
			Map<String, Object> m = new LinkedHashMap<>(future.get(k));
			m.put("HomeTeamName", k % 2 == 0 ? team : o);
			m.put("AwayTeamName", k % 2 == 0 ? o : team);
			l.add(m);
		}
		return l;
	}

	private static Map<String, Object> teamStats(String team, int rank) {
		return o("TeamName", team, "Ranking", String.valueOf(rank), "TotalResult", o("WinCount", 12 - rank, "TieCount", 5, "LostCount", rank),
				"HomeOrAwayTotalResult", o("WinCount", 7 - rank / 2, "TieCount", 2, "LostCount", rank / 2), "HalfTotalResult", o("WinCount", 9 - rank, "TieCount", 9, "LostCount", rank),
				"TotalGoalResult", o("GoalInNum", 40 - rank, "GoalNotInNum", 15 + rank, "GoalInAverage", odd((40 - rank) / 22.0), "GoalNotInAverage", odd((15 + rank) / 22.0)),
				"HomeOrAwayTotalGoalResult", o("GoalInNum", 22 - rank, "GoalNotInNum", 7 + rank, "GoalInAverage", odd((22 - rank) / 11.0), "GoalNotInAverage", odd((7 + rank) / 11.0)),
				"BigAndSmall", o("BigCount", 12, "SmallCount", 10), "OddAndEvenNum", o("OddNum", 11, "EvenNum", 11));
	}

	// ---- ZC (10 / 49): one issue every three days, sales close at 20:00 of the third day
	private static LocalDateTime zcEnd(long idx) {
		// Worked: index 0 closes on epoch day 2 at 20:00, and index 1 on day 5.
		return LocalDate.ofEpochDay(idx * 3 + 2).atTime(20, 0);
	}

	private static long zcIdx() {
		long idx = Math.floorDiv(LocalDate.now().toEpochDay(), 3);
		// After 20:00 on an issue's last day, the next issue is current.
		return zcEnd(idx).isAfter(LocalDateTime.now()) ? idx : idx + 1;
	}

	private static String zcIssue(long idx) {
		LocalDate e = zcEnd(idx).toLocalDate();
		// Two-digit year, then closing day-of-year / 3 + 1: an issue closing on day 100 is yy034.
		return String.format("%02d%03d", e.getYear() % 100, e.getDayOfYear() / 3 + 1);
	}

	private static long zcIdxOf(String issue) {
		// Searches from three issues ahead back over about 400 issues; an issue that is not found
		// falls back to the current one.
		for (long k = zcIdx() + 3; k > zcIdx() - 400; k--) if (zcIssue(k).equals(issue)) return k;
		return zcIdx();
	}

	/** When match id kicks off: a ZC match (9016 + 16 × (issue mod 30) + k, the nearest issue of that slot) from an hour after its issue closes; others by kick. */
	private static LocalDateTime kickOf(int id) {
		if (id < 9016 || id >= 9500) return kick(id % 500, id >= 9500);
		// Picks the issue whose slot (index mod 30) the id encodes, among the 30 issues from 15
		// before the current one; the match kicks off 1 + k / 3 hours after that issue closes.
		long idx = zcIdx() - 15 + Math.floorMod((id - 9016) / 16 - zcIdx() + 15, 30);
		return zcEnd(idx).plusHours(1 + (id - 9016) % 16 / 3);
	}

	private static List<String> zcResults(long idx) {
		List<String> r = new ArrayList<>();
		for (int k = 0; k < 14; k++) {
			int[] s = score(k, zcIssue(idx), false);
			r.add(s[2] > s[3] ? "3" : s[2] == s[3] ? "1" : "0");
		}
		return r;
	}

	private static Map<String, Object> zcDrawNotice(String issueIn) {
		long idx = issueIn.isEmpty() || issueIn.equals("0") ? zcIdx() - 1 : zcIdxOf(issueIn);
		String issue = zcIssue(idx);
		List<String> res = zcResults(idx);
		List<Object> ms = new ArrayList<>();
		List<Map<String, Object>> fb = list("football");
		int w = 0, dr = 0;
		int[] pei = new int[3]; // matches won by the lowest, middle and highest odds
		for (int k = 0; k < 14; k++) {
			Map<String, Object> f = fb.get(k % fb.size());
			int[] s = score(k, issue, false);
			w += res.get(k).equals("3") ? 1 : 0;
			dr += res.get(k).equals("1") ? 1 : 0;
			List<String> eo = new ArrayList<>();
			for (Object x : (List<?>) f.get("WDLNH")) eo.add(num(((Number) x).doubleValue()));
			List<?> odds = (List<?>) f.get("WDLNH");
			// A result of 3, 1 or 0 indexes WDLNH odds 0, 1 or 2; rank counts the cheaper options,
			// so rank 0 means the favourite won.
			double hit = d(odds, "310".indexOf(res.get(k)));
			int rank = 0;
			for (Object x : odds) rank += ((Number) x).doubleValue() < hit ? 1 : 0;
			pei[rank]++;
			ms.add(o("TournamentId", k + 1, "TournamentName", f.get("short"), "TournamentType", "1", "DataCenterMatchId", 9000 + k, "MatchNo", k + 1,
					"MatchTime", DT.format(zcEnd(idx).plusHours(1 + k / 3)), "Result", res.get(k), "Scores", s[2] + ":" + s[3], "MatchColorRGB", f.get("color"),
					"EuropeanNowOffer", eo, "Teams", List.of(o("ID", 1, "Name", f.get("home")), o("ID", 2, "Name", f.get("guest")))));
		}
		return ok("Issue", issue, "DrawTime", DT.format(zcEnd(idx).plusDays(2)), "DrawWareStatistics", o("CwSaleroomStr", "25,316,482", "PoolRollStr", "18,540,210",
				"CwSaleroom", 25316482.0, "PoolRoll", 18540210.0), "ZcMatchData", o("WinNum", w, "DrawNum", dr, "LoseNum", 14 - w - dr, "FirstNum", pei[0], "SecondNum", pei[1],
				"ThreeNum", pei[2], "MatchList", ms), "AwardList", List.of(o("AwardName", "一等奖", "BonusStr", "568,412", "CwWinAmount", 12, "Bonus", 568412.0),
				o("AwardName", "二等奖", "BonusStr", "12,305", "CwWinAmount", 245, "Bonus", 12305.0), o("AwardName", "任九", "BonusStr", "1,120", "CwWinAmount", 3120, "Bonus", 1120.0)));
	}

	private static Map<String, Object> firstAnnouncements() {
		List<Object> l = new ArrayList<>();
		for (int lot : new int[]{74, 165, 15, 16, 14, 58}) {
			long idx = curIdx(lot) - 1;
			String is = issueOf(lot, idx);
			l.add(o("LotteryId", lot, "LeagueName", lotName(lot), "MatchNumber", is, "MatchDataBeginTime", DT.format(endOf(lot, idx)), "Draw", fmt(lot, draw(lot, is), "|")));
		}
		String y = D.format(LocalDate.now().minusDays(1));
		for (int lot : new int[]{72, 44, 73, 76}) {
			boolean basket = lot == 73;
			Map<String, Object> f = basket ? bbMatch(0) : fbMatch(9000);
			int[] s = score(0, y, basket);
			l.add(o("LotteryId", lot, "LeagueName", lotName(lot), "MatchNumber", week(LocalDate.parse(y).atStartOfDay()) + "001", "MatchDataBeginTime", y + " 20:00:00",
					"MatchTimeTrue", y + " 20:00:00", "HomeTeam", f.get("home"), "GuestTeam", f.get("guest"), "Draw", s[2] + ":" + s[3]));
		}
		long z = zcIdx() - 1;
		l.add(o("LotteryId", 10, "LeagueName", "胜负彩（任选九）", "MatchNumber", zcIssue(z), "MatchDataBeginTime", DT.format(zcEnd(z).plusDays(2)), "Draw", String.join("|", zcResults(z))));
		return ok("ListAnnouncement", l);
	}

	// ------------------------------------------------------------------ number lotteries

	/** 74 and 165: a period every 20 minutes round the clock, issue yyyyMMddNN. Others: daily, sales close 20:00, issue yyyyDDD. */
	private static boolean fast(int lot) {
		return lot == 74 || lot == 165;
	}

	private static long curIdx(int lot) {
		LocalDateTime n = now();
		long day = n.toLocalDate().toEpochDay();
		// Worked: at 13:45, (13 × 60 + 45) / 20 = 41, so the index is 72d + 41, the issue ends in
		// 42, and sales close at 14:00.
		if (fast(lot)) return day * 72 + (n.getHour() * 60 + n.getMinute()) / 20;
		// Daily lotteries sell today's issue before 20:00 and tomorrow's after it.
		return n.getHour() < 20 ? day : day + 1;
	}

	private static LocalDateTime endOf(int lot, long idx) {
		return fast(lot) ? LocalDate.ofEpochDay(Math.floorDiv(idx, 72)).atStartOfDay().plusMinutes((Math.floorMod(idx, 72) + 1) * 20L)
				: LocalDate.ofEpochDay(idx).atTime(20, 0);
	}

	private static String issueOf(int lot, long idx) {
		if (fast(lot)) return LocalDate.ofEpochDay(Math.floorDiv(idx, 72)).format(YMD) + String.format("%02d", Math.floorMod(idx, 72) + 1);
		LocalDate d = LocalDate.ofEpochDay(idx);
		return d.getYear() + String.format("%03d", d.getDayOfYear());
	}

	private static long idxOf(int lot, String issue) {
		try {
			if (fast(lot)) return LocalDate.parse(issue.substring(0, 8), YMD).toEpochDay() * 72 + Integer.parseInt(issue.substring(8)) - 1;
			// The issue is read as yyyyDDD; a malformed issue falls back to the last closed one.
			return LocalDate.ofYearDay(Integer.parseInt(issue.substring(0, 4)), Integer.parseInt(issue.substring(4))).toEpochDay();
		} catch (RuntimeException e) {
			return curIdx(lot) - 1;
		}
	}

	private static int[] draw(int lot, String issue) {
		// The same lottery and issue give the same numbers on every call and in every run.
		Random r = rnd(lot * 1000003L + issue.hashCode());
		switch (lot) {
			case 74: return pick(r, 5, 11, false);
			case 15: return new int[]{r.nextInt(10), r.nextInt(10), r.nextInt(10)};
			case 16: return new int[]{r.nextInt(10), r.nextInt(10), r.nextInt(10), r.nextInt(10), r.nextInt(10)};
			case 58: return cat(pick(r, 5, 35, true), pick(r, 2, 12, true));
			case 14: return cat(pick(r, 6, 33, true), pick(r, 1, 16, true));
			default:
				// K3 dice come out sorted ascending, which the K3 trend and missing counts rely
				// on.
				int[] k = {r.nextInt(6) + 1, r.nextInt(6) + 1, r.nextInt(6) + 1};
				Arrays.sort(k);
				return k;
		}
	}

	/** Seeds that differ by little give java.util.Random correlated first values: mix them first. */
	private static Random rnd(long seed) {
		// Spreads nearby seeds over all 64 bits before they reach Random.
		long x = seed * 0x9E3779B97F4A7C15L;
		x = (x ^ (x >>> 30)) * 0xBF58476D1CE4E5B9L;
		return new Random(x ^ (x >>> 31));
	}

	private static int[] pick(Random r, int n, int max, boolean sort) {
		List<Integer> all = new ArrayList<>();
		for (int k = 1; k <= max; k++) all.add(k);
		java.util.Collections.shuffle(all, r);
		int[] p = new int[n];
		for (int k = 0; k < n; k++) p[k] = all.get(k);
		if (sort) Arrays.sort(p);
		return p;
	}

	private static int[] cat(int[] a, int[] b) {
		int[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	private static String num(int lot, int n) {
		return lot == 74 || lot == 58 || lot == 14 ? String.format("%02d", n) : String.valueOf(n);
	}

	private static String fmt(int lot, int[] n, String sep) {
		StringBuilder b = new StringBuilder();
		for (int k = 0; k < n.length; k++) b.append(k > 0 ? sep : "").append(num(lot, n[k]));
		return b.toString();
	}

	private static List<Object> notices(int lot, long from, int count, String sep) {
		List<Object> l = new ArrayList<>();
		for (long k = from; k > from - count; k--) {
			String is = issueOf(lot, k);
			l.add(o("LotteryId", lot, "WareIssue", is, "Result", fmt(lot, draw(lot, is), sep), "BeginTime", DT.format(endOf(lot, k - 1)),
					"EndTime", DT.format(endOf(lot, k)), "State", 1));
		}
		return l;
	}

	private static Map<String, Object> k3Missing() {
		long c = curIdx(165);
		int[] sum = new int[16], two = new int[6], three = new int[6], single = new int[6], pair = new int[12];
		int anyThree = 0, even = 0;
		boolean[] seenSum = new boolean[16], seenTwo = new boolean[6], seenThree = new boolean[6], seenSingle = new boolean[6];
		boolean seenAny = false, seenEven = false;
		// Counts back over the 299 issues before the current one; each counter stops at its first
		// hit.
		for (long k = c - 1; k > c - 300; k--) {
			int[] n = draw(165, issueOf(165, k));
			// Sums 3..18 map to slots 0..15.
			int s = n[0] + n[1] + n[2] - 3;
			for (int j = 0; j < 16; j++) if (!seenSum[j]) { if (s == j) seenSum[j] = true; else sum[j]++; }
			for (int f = 0; f < 6; f++) {
				boolean hasTwo = n[0] == f + 1 && n[1] == f + 1 || n[1] == f + 1 && n[2] == f + 1;
				boolean hasThree = n[0] == f + 1 && n[2] == f + 1;
				boolean has = n[0] == f + 1 || n[1] == f + 1 || n[2] == f + 1;
				if (!seenTwo[f]) { if (hasTwo) seenTwo[f] = true; else two[f]++; }
				if (!seenThree[f]) { if (hasThree) seenThree[f] = true; else three[f]++; }
				if (!seenSingle[f]) { if (has) seenSingle[f] = true; else single[f]++; }
			}
			if (!seenAny) { if (n[0] == n[2]) seenAny = true; else anyThree++; }
			boolean straight = n[0] + 1 == n[1] && n[1] + 1 == n[2];
			if (!seenEven) { if (straight) seenEven = true; else even++; }
		}
		// Both halves copy the two-same misses; the second half adds 1.
		for (int j = 0; j < 12; j++) pair[j] = two[j % 6] + j / 6;
		return ok("DrawIssue", Long.parseLong(issueOf(165, c - 1)), "NumberMissingSum", ints(sum), "NumberMissingTwoSameCheck", ints(two),
				"NumberMissingThreeNotSame", ints(single), "NumberMissingTwoSame", ints(pair), "NumberMissingThreeSameGroup", List.of(anyThree),
				"NumberMissingTwoNotSame", ints(single), "NumberMissingThreeSame", ints(three), "NumberMissingThreeEven", List.of(even));
	}

	/** The 11x5 and K3 trend URLs (GET_*). A numeric Rule is a K3 rule; anything else an 11x5 one. Both share the issue schedule. */
	private static Map<String, Object> trend(String act, String ruleName, int countIn) {
		boolean k3 = ruleName.matches("\\d+");
		// Count is clamped to 1..200, and 0 means 30.
		int lot = k3 ? 165 : 74, balls = k3 ? 6 : 11, count = Math.max(1, Math.min(200, countIn == 0 ? 30 : countIn));
		long c = curIdx(lot);
		List<Object> l = new ArrayList<>();
		if (act.equals("getdrawnumberhot")) {
			for (int b = 1; b <= balls; b++) {
				int[] cnt = new int[3];
				int miss = -1;
				for (int k = 1; k <= 100; k++) {
					boolean hit = has(draw(lot, issueOf(lot, c - k)), b);
					if (hit && miss < 0) miss = k - 1;
					if (hit) {
						if (k <= 30) cnt[0]++;
						if (k <= 50) cnt[1]++;
						cnt[2]++;
					}
				}
				l.add(o("Number", String.format("%02d", b), "ThirteenAppearCount", cnt[0], "FifteenAppearCount", cnt[1], "OneHundredAppearCount", cnt[2],
						"CurrentMissingCount", miss < 0 ? 100 : miss));
			}
			return ok("DrawNumberHotList", l);
		}
		if (act.equals("getdrawnumber") || act.equals("getdrawnumberform")) {
			for (long k = c - count; k < c; k++) {
				String is = issueOf(lot, k);
				int[] n = draw(lot, is);
				int sum = 0, mx = 0, mn = 99, big = 0, odd = 0, prime = 0;
				for (int x : n) {
					sum += x;
					mx = Math.max(mx, x);
					mn = Math.min(mn, x);
					big += x > (k3 ? 3 : 5) ? 1 : 0;
					odd += x % 2;
					prime += Arrays.asList(1, 2, 3, 5, 7, 11).contains(x) ? 1 : 0;
				}
				// 重号: numbers the previous draw also had
				int same = 0;
				for (int x : n) same += has(draw(lot, issueOf(lot, k - 1)), x) ? 1 : 0;
				Map<String, Object> row = o("DrawNo", is, "DrawNumberStr", fmt(lot, n, " "), "TotalNumber", String.valueOf(sum), "SpanNumber", String.valueOf(mx - mn), "Numbers", ints(n),
						"SameNumberCount", String.valueOf(same));
				if (act.equals("getdrawnumberform")) row.putAll(o("BigSmallRatio", big + ":" + (n.length - big), "OddEvenRatio", odd + ":" + (n.length - odd),
						"PrimeSumRatio", prime + ":" + (n.length - prime)));
				l.add(row);
			}
			return act.equals("getdrawnumber") ? ok("DrawNumberList", l) : ok("DrawNumberFormList", l);
		}
		if (act.equals("getpreoneform")) {
			// first ball: 奇 偶 质 合 and its remainder mod 3
			Map<String, Object> t = missingTable(lot, c, count, 7, -1, ruleName);
			return ok("PreOneFormList", t.get("NumberMissingList"), "MaxAppear", t.get("MaxNumberAppear"), "MaxContinueAppear", t.get("MaxNumberContinueAppear"),
					"MaxMissing", t.get("MaxNumberMissing"));
		}
		boolean direct = ruleName.contains("Directly");
		return ok("NumberMissingFirst", missingTable(lot, c, count, balls, direct ? 0 : -2, ruleName),
				"NumberMissingSecond", missingTable(lot, c, count, balls, direct ? 1 : -2, ruleName),
				"NumberMissingThird", missingTable(lot, c, count, balls, direct ? 2 : -2, ruleName));
	}

	private static boolean has(int[] n, int b) {
		for (int x : n) if (x == b) return true;
		return false;
	}

	/** Rows of a missing-number chart: a hit column holds -number (or -1 in the form chart), a miss the run of misses. pos -1 = form, -2 = whole draw. */
	private static Map<String, Object> missingTable(int lot, long c, int count, int cols, int pos, String ruleName) {
		int[] miss = new int[cols], appear = new int[cols], maxMiss = new int[cols], run = new int[cols], maxRun = new int[cols];
		// Front2 and Front3 rules chart only the first two or three balls drawn; every other rule
		// charts all of them.
		int take = ruleName.contains("Front2") ? 2 : ruleName.contains("Front3") ? 3 : 99;
		List<Object> rows = new ArrayList<>();
		for (long k = c - count - 60; k < c; k++) {
			String is = issueOf(lot, k);
			int[] n = draw(lot, is);
			List<Integer> hitCols = new ArrayList<>();
			List<String> sorted = new ArrayList<>();
			if (pos == -1) {
				int f = n[0];
				// Columns: 0 odd, 1 even, 2 prime (1 counted as prime), 3 composite, and 4 to 6
				// the remainder mod 3.
				hitCols.addAll(List.of(f % 2 == 1 ? 0 : 1, Arrays.asList(1, 2, 3, 5, 7, 11).contains(f) ? 2 : 3, 4 + f % 3));
				sorted.add(num(lot, f));
			} else if (pos >= 0) {
				hitCols.add(n[Math.min(pos, n.length - 1)] - 1);
				sorted.add(num(lot, n[Math.min(pos, n.length - 1)]));
			} else for (int j = 0; j < Math.min(take, n.length); j++) {
				hitCols.add(n[j] - 1);
				sorted.add(num(lot, n[j]));
			}
			List<Integer> nums = new ArrayList<>();
			for (int j = 0; j < cols; j++) {
				boolean hit = hitCols.contains(j);
				miss[j] = hit ? 0 : miss[j] + 1;
				run[j] = hit ? run[j] + 1 : 0;
				if (k >= c - count) {
					appear[j] += hit ? 1 : 0;
					maxMiss[j] = Math.max(maxMiss[j], miss[j]);
					maxRun[j] = Math.max(maxRun[j], run[j]);
				}
				nums.add(hit ? (pos == -1 ? -1 : -(j + 1)) : miss[j]);
			}
			if (k >= c - count) rows.add(o("DrawNo", is, "Numbers", nums, "SortedDrawed", String.join(",", sorted)));
		}
		return o("NumberMissingList", rows, "MaxNumberAppear", ints(appear), "MaxNumberContinueAppear", ints(maxRun), "MaxNumberMissing", ints(maxMiss));
	}

	// ------------------------------------------------------------------ pages, images, data files

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3>" + body + "<p><small>本页由服务器替身提供。</small></p></body></html>";
	}

	private static byte[] png() {
		try {
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			// A 16×16 two-colour diagonal pattern, returned for every image request.
			for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, (x + y) % 8 < 4 ? 0xD72D16 : 0xFFFFFF);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ImageIO.write(img, "png", b);
			return b.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Data files: -Dhappypool.data, else stubs/data found upwards from the working directory or from this class's location. */
	private static synchronized Map<String, Object> data(String name) {
		if (data == null) {
			Path dir = Paths.get(System.getProperty("happypool.data", "stubs/data")).toAbsolutePath();
			// Walks up from the working directory, then from the class location, until a
			// stubs/data directory exists.
			for (Path p = Paths.get("").toAbsolutePath(); !Files.isDirectory(dir) && p != null; p = p.getParent()) dir = p.resolve("stubs/data");
			try {
				for (Path p = Paths.get(LotteryServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()); !Files.isDirectory(dir) && p != null; p = p.getParent())
					dir = p.resolve("stubs/data");
			} catch (Exception ignored) {
			}
			Map<String, Object> all = new HashMap<>();
			for (String f : new String[]{"football", "basketball", "hall", "dict"}) {
				try (InputStream in = Files.newInputStream(dir.resolve(f + ".json"))) {
					Object v = new P(new String(in.readAllBytes(), StandardCharsets.UTF_8)).v();
					all.put(f, v instanceof Map ? map(v) : o("list", v));
				} catch (IOException e) {
					throw new IllegalStateException("stand-in data file missing: " + dir.resolve(f + ".json"), e);
				}
			}
			data = all;
		}
		return map(data.get(name));
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(String name) {
		return (List<Map<String, Object>>) data(name).get("list");
	}

	// ------------------------------------------------------------------ small helpers

	private static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = o("Code", 0, "Message", "");
		m.putAll(o(kv));
		return m;
	}

	private static Map<String, Object> err(int code, String msg) {
		return o("Code", code, "Message", msg);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object v) {
		// Anything but a map gives a fresh empty map, so reading a missing object yields "" and 0
		// instead of failing.
		return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
	}

	private static String s(Map<String, Object> m, String k) {
		Object v = m.get(k);
		// Doubles go through num, so 2.0 reads as "2".
		return v == null ? "" : v instanceof Double ? num((Double) v) : v.toString();
	}

	private static int i(Map<String, Object> m, String k) {
		try {
			// Truncates, so "3.9" gives 3; a missing or non-numeric value gives 0.
			return (int) Double.parseDouble(s(m, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double d(Map<String, Object> m, String k) {
		try {
			return Double.parseDouble(s(m, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double d(List<?> l, int k) {
		return ((Number) l.get(k)).doubleValue();
	}

	private static double odd(double x) {
		return Math.round(x * 100) / 100.0;
	}

	private static String num(double x) {
		// Worked: 3.0 becomes "3" and 2.50 becomes "2.5".
		return x == Math.rint(x) ? String.valueOf((long) x) : BigDecimal.valueOf(x).stripTrailingZeros().toPlainString();
	}

	private static String money(double x) {
		return String.format("%.2f", x);
	}

	private static List<Integer> ints(int[] a) {
		List<Integer> l = new ArrayList<>();
		for (int x : a) l.add(x);
		return l;
	}

	private static List<Object> page(List<Object> all, int pageIndex, int size) {
		// Pages are 1-based, and 0 or less counts as page 1; a page past the end gives an empty
		// list.
		int from = (Math.max(1, pageIndex) - 1) * size;
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static String json(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	private static void write(StringBuilder b, Object v) {
		if (v == null) b.append("null");
		else if (v instanceof Double || v instanceof Float) b.append(num(((Number) v).doubleValue()));
		else if (v instanceof Number || v instanceof Boolean) b.append(v);
		else if (v instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) b.append(',');
				first = false;
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (v instanceof Collection) {
			b.append('[');
			boolean first = true;
			for (Object x : (Collection<?>) v) {
				if (!first) b.append(',');
				first = false;
				write(b, x);
			}
			b.append(']');
		} else {
			b.append('"');
			for (char c : v.toString().toCharArray()) {
				// Control characters become backslash-u escapes; other characters, Chinese
				// included, are written as they are and encoded as UTF-8 later.
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}

	/** A minimal JSON reader: objects become LinkedHashMap, arrays ArrayList, integers Long, other numbers Double. */
	private static final class P {
		private final String t;
		private int p;

		P(String t) {
			this.t = t;
		}

		Object v() {
			ws();
			char c = t.charAt(p);
			if (c == '{') {
				p++;
				Map<String, Object> m = new LinkedHashMap<>();
				ws();
				if (t.charAt(p) == '}') {
					p++;
					return m;
				}
				do {
					String k = (String) v();
					ws();
					p++;
					m.put(k, v());
					ws();
				} while (t.charAt(p++) == ',');
				return m;
			}
			if (c == '[') {
				p++;
				List<Object> l = new ArrayList<>();
				ws();
				if (t.charAt(p) == ']') {
					p++;
					return l;
				}
				do {
					l.add(v());
					ws();
				} while (t.charAt(p++) == ',');
				return l;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				for (p++; t.charAt(p) != '"'; p++) {
					char ch = t.charAt(p);
					if (ch == '\\') {
						ch = t.charAt(++p);
						if (ch == 'u') {
							b.append((char) Integer.parseInt(t.substring(p + 1, p + 5), 16));
							p += 4;
						} else b.append(ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch);
					} else b.append(ch);
				}
				p++;
				return b.toString();
			}
			for (String w : new String[]{"true", "false", "null"})
				if (t.startsWith(w, p)) {
					p += w.length();
					return w.equals("null") ? null : Boolean.valueOf(w);
				}
			int st = p;
			while (p < t.length() && "+-0123456789.eE".indexOf(t.charAt(p)) >= 0) p++;
			String n = t.substring(st, p);
			try {
				// Integers are read as Long; anything with a '.' or an exponent is read as Double.
				return Long.parseLong(n);
			} catch (NumberFormatException e) {
				return Double.parseDouble(n);
			}
		}

		private void ws() {
			while (p < t.length() && Character.isWhitespace(t.charAt(p))) p++;
		}
	}

	static {
		new Random(7).nextBytes(APK);
	}
}
