/*
 * Stand-in for the game platform's server (UriHelper's api, ReChargeDialog's quick-pay URLs, the charge and
 * recharge pages): a plain local HTTP server on 127.0.0.1 answering each act from in-memory accounts, games and
 * bulletins. Billing: wallets start at 0 and nothing here adds to them (only test code, through the package's
 * state); no page confirms a payment.
 */
package com.dorrevik.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PlatformServer {

	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
	private static PlatformServer instance;

	public final String url;
	public final List<String> feedback = new ArrayList<String>();
	final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
	private final Map<String, Long> tokens = new HashMap<String, Long>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final List<JSONObject> games = new ArrayList<JSONObject>();
	private final List<JSONObject> bulletins = new ArrayList<JSONObject>();
	private final Random random = new Random();
	int serial;

	static class Account {
		long mid, last;
		String name, pass, nick, phone, question, answer, payPass, pendingPhone;
		int wallet;
		boolean proved, recover;
		List<JSONObject> charges = new ArrayList<JSONObject>(), consumes = new ArrayList<JSONObject>();
	}

	public static synchronized PlatformServer start() {
		try {
			if (instance == null) {
				instance = new PlatformServer();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("dorrevik.server", instance.url);
		return instance;
	}

	private PlatformServer() throws Exception {
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				PlatformServer.this.handle(ex);
			}
		});
		Thread t = new Thread(new Runnable() { // the dispatcher thread inherits daemon
			public void run() {
				server.start();
			}
		});
		t.setDaemon(true);
		t.start();
		t.join();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		reset();
	}

	public synchronized PlatformServer reset() {
		accounts.clear();
		tokens.clear();
		codes.clear();
		feedback.clear();
		games.clear();
		bulletins.clear();
		account(1001, "alice", "alice123", "Alice", "13800000001", "你的小学名称？", "实验小学&中学");
		account(1002, "bob", "bob12345", "Bob", null, "你的生日？", "0101");
		account(1003, "carol", "carol123", "Carol", null, null, null);
		try {
			game("星际守卫", "太空射击，守护家园", "45.2M", "5", "2.1.0");
			game("水果消消乐", "轻松休闲的三消游戏", "18.6M", "4", "1.3.2");
			game("武侠群英传", "经典回合制武侠角色扮演", "96.0M", "3", "3.0.1");
			bulletin("欢迎使用游戏平台，祝您游戏愉快！", 1700000000000L);
			bulletin("<b>充值优惠</b>：本周充值乐豆享额外赠送。", 1700086400000L);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	public synchronized void addBulletin(String content) {
		try {
			long last = bulletins.get(bulletins.size() - 1).getLong("datetimestamp");
			bulletin(content, Math.max(System.currentTimeMillis(), last + 1));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private Account account(long mid, String name, String pass, String nick, String phone, String question, String answer) {
		Account a = new Account();
		a.mid = mid;
		a.name = name;
		a.pass = pass;
		a.nick = nick;
		a.phone = phone;
		a.question = question;
		a.answer = answer;
		a.last = System.currentTimeMillis();
		accounts.put(mid, a);
		return a;
	}

	private void game(String name, String desc, String size, String star, String version) throws JSONException {
		int n = games.size() + 1;
		games.add(new JSONObject().put("gameName", name).put("description", desc).put("logo", url + "img/game" + n + ".png")
				.put("size", size).put("star", star).put("url", url + "game/" + n).put("version", version));
	}

	private void bulletin(String content, long time) throws JSONException {
		bulletins.add(new JSONObject().put("id", bulletins.size() + 1).put("content", content).put("createdByInfo", "系统公告")
				.put("createdAvatar", url + "img/system.png").put("isRead", false).put("datetimestamp", time));
	}

	JSONObject record(String no, int amount, String product, String channel) {
		try {
			return new JSONObject().put("orderNo", no).put("walletMoney", amount).put("moneyAct", String.format("%.2f", amount / 100f))
					.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).putOpt("appName", product)
					.putOpt("payChannelName", channel).put("payReuslt", "成功");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		Map<String, String> q = new HashMap<String, String>();
		if (uri.getRawQuery() != null) {
			for (String p : uri.getRawQuery().split("&")) {
				int i = p.indexOf('=');
				if (i > 0) {
					try {
						q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
					} catch (IllegalArgumentException e) {
						q.put(p.substring(0, i), p.substring(i + 1));
					}
				}
			}
		}
		Object reply;
		try {
			reply = answer(uri.getPath(), q);
		} catch (RuntimeException | JSONException e) {
			reply = err(1, "参数错误");
		}
		byte[] body = reply instanceof byte[] ? (byte[]) reply : reply == null ? new byte[0] : reply.toString().getBytes("UTF-8");
		String type = reply instanceof byte[] ? "image/png" : reply instanceof JSONObject ? "application/json"
				: reply != null && reply.toString().startsWith("<html") ? "text/html" : "text/plain";
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(reply == null ? 403 : 200, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private synchronized Object answer(String path, Map<String, String> q) throws JSONException {
		String act = q.containsKey("act") ? q.get("act") : path.substring(path.lastIndexOf('/') + 1);
		Account a = q.containsKey("mid") ? accounts.get(Long.parseLong(q.get("mid"))) : null;
		Long owner = tokens.get(q.get("token"));
		boolean tokenBad = q.containsKey("token") && (owner == null || a != null && owner != a.mid);
		if (path.startsWith("/img/")) {
			return PNG;
		} else if (path.startsWith("/open/payment/")) {
			return payPage(act, a, tokenBad, q);
		} else if (!path.startsWith("/open/")) {
			return html("页面", path.substring(1));
		} else if (act.startsWith("getquickpay_")) {
			if (tokenBad || a == null) {
				return null;
			}
			return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++serial);
		} else if (tokenBad) {
			return err(4, "登录已失效，请重新登录");
		} else if (q.containsKey("mid") && a == null) {
			return err(2, "用户不存在");
		}
		switch (act) {
		case "loginv20": {
			Account u = byName(q.get("userId"));
			if (u == null) {
				return err(2, "用户不存在");
			}
			return u.pass.equals(q.get("password")) ? login(u) : err(3, "密码错误");
		}
		case "quesFindPsw_1": {
			Account u = byName(q.get("username"));
			if (u == null) {
				return err(2, "用户不存在");
			}
			return u.phone == null && u.question == null ? err(8, "该账号未绑定手机和密保问题，无法找回密码") : user(u, null);
		}
		case "listgoodgames":
			return page("games", games, (num(q.get("pageNo")) - 1) * num(q.get("pageSize")), num(q.get("pageSize")));
		}
		if (a == null) {
			return err(1, "参数错误");
		}
		String token = q.get("token");
		switch (act) {
		case "accountinfo":
			return user(a, token);
		case "modifyPassword":
			if (!a.pass.equals(q.get("oldPassword"))) {
				return err(3, "原密码错误");
			}
			return setPass(a, q, token);
		case "sendfindpwdsms":
		case "getverfifyaccountprotectcode":
			if (a.phone == null || !a.phone.equals(q.get("number"))) {
				return err(5, "手机号码与绑定的号码不一致");
			}
			send(a.phone);
			return ok();
		case "quesFindPsw_2":
			if (!proof(a, q.get("answer"), q.get("verifycode"))) {
				return err(5, "验证失败，请检查答案或验证码");
			}
			a.proved = false;
			a.recover = true;
			return user(a, null);
		case "quesFindPsw_3":
			return a.recover ? setPass(a, q, null) : err(8, "请先验证身份");
		case "verifyaccoountprotect":
		case "verifypwdprotect":
			return proof(a, q.get("answer"), q.get("verifycode")) ? user(a, token) : err(5, "验证失败，请检查答案或验证码");
		case "sendVerifyCode": {
			String n = q.get("number");
			if (n == null || !n.matches("1\\d{10}")) {
				return err(1, "请输入正确的手机号码");
			}
			for (Account o : accounts.values()) {
				if (n.equals(o.phone)) {
					return err(1, "该号码已被绑定");
				}
			}
			if (a.phone != null && !a.proved) {
				return err(8, "请先验证身份");
			}
			a.pendingPhone = n;
			send(n);
			return ok();
		}
		case "bindNumber":
			if (a.pendingPhone == null || !codes.get(a.pendingPhone).equals(q.get("code"))) {
				return err(5, "验证码错误");
			}
			a.phone = a.pendingPhone;
			a.pendingPhone = null;
			a.proved = false;
			return user(a, token);
		case "changepwdprotect":
			if (empty(q.get("question")) || empty(q.get("answer"))) {
				return err(1, "请填写密保问题和答案");
			} else if (a.question != null && !a.proved) {
				return err(8, "请先验证身份");
			}
			a.question = q.get("question");
			a.answer = q.get("answer");
			a.proved = false;
			return user(a, token);
		case "addfeedback":
			if (empty(q.get("content")) || q.get("content").trim().isEmpty()) {
				return err(1, "反馈内容不能为空");
			}
			feedback.add(q.get("content"));
			return ok();
		case "lsbulletin": {
			long since = 0;
			try {
				since = Long.parseLong(q.get("datetimestamp"));
			} catch (NumberFormatException e) {
			}
			JSONArray msgs = new JSONArray();
			for (JSONObject b : bulletins) {
				if (b.getLong("datetimestamp") > since) {
					msgs.put(b);
				}
			}
			return ok().put("msgs", msgs);
		}
		case "payaccountinfo":
			return order(a);
		case "consume": {
			int cost = Math.round(Float.parseFloat(q.get("money")) * 100);
			String no = q.get("order_no");
			for (JSONObject o : a.consumes) {
				if (o.getString("orderNo").equals(no)) {
					return err(1, "该订单已支付");
				}
			}
			if (cost <= 0 || empty(no)) {
				return err(1, "订单金额错误");
			} else if (a.payPass != null && !a.payPass.equals(q.get("pay_pwd"))) {
				return err(7, "支付密码错误");
			} else if (a.wallet < cost) {
				return err(6, "余额不足，请先充值");
			}
			a.wallet -= cost;
			a.consumes.add(0, record(no, cost, q.get("product_name"), "乐豆"));
			return order(a).put("orderNo", no);
		}
		case "set_psw": {
			String problem = badPass(q.get("password"), q.get("rePass"));
			if (problem != null) {
				return err(1, problem);
			} else if (a.payPass != null && (a.phone != null || a.question != null) && !a.proved) {
				return err(8, "请先验证身份");
			}
			a.payPass = q.get("password");
			a.proved = false;
			return order(a);
		}
		case "checkoldpaypsw": {
			if (!proof(a, q.get("pwdprotectanswer"), null)) {
				return err(5, "验证失败，请检查支付密码或答案");
			}
			a.proved = true;
			return order(a);
		}
		case "newchargehistory":
		case "newconsumehistory":
			return page("orderTOs", act.equals("newchargehistory") ? a.charges : a.consumes, num(q.get("startpos")),
					num(q.get("limit")));
		default:
			return err(9, "未知的请求");
		}
	}

	private Object payPage(String name, Account a, boolean tokenBad, Map<String, String> q) {
		if (!name.endsWith(".html")) {
			return html("支付", "该支付渠道暂不可用，请选择其他方式");
		} else if (a == null || tokenBad) {
			return html("支付", "登录已失效，请重新登录");
		}
		boolean charge = name.equals("go_charge.html");
		String query = "mid=" + a.mid + "&token=" + q.get("token") + "&money=" + q.get("money");
		StringBuilder sb = new StringBuilder("<p>账户：").append(a.nick).append("(").append(a.mid).append(")</p><p>余额：")
				.append(a.wallet).append("乐豆</p><p>金额：").append(q.get("money")).append("元</p>");
		if (charge) {
			sb.append("<p>商品：").append(q.get("product_name")).append("</p><p>订单号：").append(q.get("order_no")).append("</p>");
		}
		String[][] channels = { { "alipaywap_feed.do", "支付宝" }, { "shenzhoufuwap2_feed.do", "充值卡" },
				{ "tenpaywap_feed.do", "财付通" }, { "mo9wap2_feed.do", "先玩后付" }, { "http://quickpay_alipay:", "支付宝快捷支付" },
				{ "http://quickpay_udpay:", "银联快捷支付" } };
		for (String[] c : channels) {
			if (!c[0].endsWith("udpay:") || "1".equals(q.get("showudpay"))) {
				sb.append("<p><a href=\"").append(c[0]).append(c[0].endsWith(":") ? "" : "?").append(query).append("\">")
						.append(c[1]).append("</a></p>");
			}
		}
		return html(charge ? "充值并支付" : "充值", sb.toString());
	}

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
	}

	private Account byName(String name) {
		for (Account u : accounts.values()) {
			if (u.name.equals(name)) {
				return u;
			}
		}
		return null;
	}

	private boolean proof(Account a, String answer, String code) {
		boolean ok = !empty(answer) ? answer.equals(a.answer) : !empty(code) && a.phone != null && code.equals(codes.get(a.phone));
		a.proved |= ok;
		return ok;
	}

	private void send(String phone) {
		codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
	}

	private JSONObject setPass(Account a, Map<String, String> q, String token) throws JSONException {
		String problem = badPass(q.get("password"), q.get("rePass"));
		if (problem != null) {
			return err(1, problem);
		}
		a.pass = q.get("password");
		a.recover = false;
		return user(a, token);
	}

	private static String badPass(String pass, String again) {
		return empty(pass) || pass.length() < 6 ? "密码至少6位" : !pass.equals(again) ? "两次输入的密码不一致" : null;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty() || s.equals("null");
	}

	private static int num(String s) {
		return Integer.parseInt(s);
	}

	private JSONObject login(Account a) throws JSONException {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		tokens.put(token, a.mid);
		a.last = System.currentTimeMillis();
		return user(a, token);
	}

	private JSONObject user(Account a, String token) throws JSONException {
		return ok().put("mid", a.mid).put("userName", a.name).put("nickName", a.nick).putOpt("token", token)
				.put("question", a.question == null ? "" : a.question).put("isBindMobile", a.phone != null)
				.put("memberNum", a.phone == null ? "" : a.phone).put("isPayPassword", a.payPass != null)
				.put("forum_url", url + "forum/" + a.mid).put("channel_url", url + "channel/" + a.mid)
				.put("lastLoginTime", a.last).put("lastLoginTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.last)))
				.put("icon", url + "img/" + a.mid + ".png").put("level", 1).put("createdDate", 1690000000000L);
	}

	private JSONObject order(Account a) throws JSONException {
		return ok().put("walletMoney", a.wallet).put("havaPayPassword", a.payPass != null).put("havaUnpayOrder", false);
	}

	private JSONObject page(String key, List<JSONObject> list, int from, int count) throws JSONException {
		return ok().put(key, new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + count, list.size()))));
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("errorCode", 0);
	}

	private static JSONObject err(int code, String msg) {
		try {
			return new JSONObject().put("errorCode", code).put("errorMsg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
