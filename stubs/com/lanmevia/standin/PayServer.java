/*
 * Stand-in for the card fast-pay module's payment server (com.lanmevia.sdk.activity.FastPay), JDK HTTP on
 * 127.0.0.1. Billing: it takes orders, sends SMS codes (DES-encrypted in the answer; the texts go to sms, for
 * the payer's phone) and checks them, but refuses every payment.
 */
package com.lanmevia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PayServer {
	/** The last code texted to each phone. */
	public final Map<String, String> sms = new ConcurrentHashMap<String, String>();
	// orderNo -> {token, phone, code}
	private final Map<String, String[]> orders = new ConcurrentHashMap<String, String[]>();
	private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
	private final AtomicInteger orderCount = new AtomicInteger();
	private final SecureRandom random = new SecureRandom();
	private final String desKey;
	private final HttpServer server;

	public PayServer(String desKey) throws IOException {
		this.desKey = desKey;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				PayServer.this.handle(exchange);
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String body;
		try {
			body = answer(path, query);
		} catch (Exception e) {
			body = null;
		}
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (path.equals("/protocol") ? "text/html" : "application/json") + "; charset=utf-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}

	private String answer(String path, Map<String, String> q) throws Exception {
		if (path.equals("/protocol")) {
			return "<html><body><h3>快捷支付服务协议</h3><p>本协议由您与支付服务方订立，约定银行卡快捷支付的开通、验证与扣款规则。</p></body></html>";
		}
		if (path.equals("/order")) {
			String token = get(q, "token", "");
			if (!token.isEmpty() && !tokens.contains(token)) {
				return error(32768, "支付状态已失效");
			}
			String product = get(q, "product", "");
			int amount = Integer.parseInt(get(q, "amount", "0"));
			if (product.isEmpty() || amount <= 0) {
				return error(1, "订单信息无效");
			}
			if (token.isEmpty()) {
				token = UUID.randomUUID().toString();
				tokens.add(token);
			}
			String orderNo = "FP" + (10000 + orderCount.incrementAndGet());
			orders.put(orderNo, new String[]{token, null, null});
			return "{\"code\":0,\"status\":0,\"orderNo\":\"" + orderNo + "\",\"token\":\"" + token + "\",\"productName\":"
					+ quote(product) + ",\"amount\":" + amount + "}";
		}
		String[] order = orders.get(get(q, "orderNo", ""));
		if (order == null || !order[0].equals(q.get("token"))) {
			return error(2, "订单不存在或已失效");
		}
		if (path.equals("/cancel")) {
			orders.remove(q.get("orderNo"));
			return "{\"code\":0,\"status\":0}";
		}
		String phone = get(q, "phone", "");
		if (!phone.matches("1\\d{10}")) {
			return error(3, "手机号无效");
		}
		String card = get(q, "cardNo", "").replace(" ", "");
		if (path.equals("/sendcode")) {
			if (!card.matches("\\d{13,19}")) {
				return error(4, "银行卡号无效");
			}
			String code = String.format("%04d", random.nextInt(10000));
			order[1] = phone;
			order[2] = code;
			sms.put(phone, code);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desKey.getBytes(StandardCharsets.UTF_8), "DES"));
			String data = Base64.getEncoder().encodeToString(cipher.doFinal(code.getBytes(StandardCharsets.UTF_8)));
			return "{\"code\":0,\"status\":0,\"encryptedData\":\"" + data + "\",\"cardNum\":" + Integer.parseInt(card.substring(card.length() - 4)) + "}";
		}
		if (path.equals("/pay")) {
			if (!q.containsKey("bindCard") && !(phone.equals(order[1]) && get(q, "code", "").equals(order[2]))) {
				return error(5, "短信验证码错误");
			}
			return error(6, "银行拒绝了本次支付");
		}
		return null;
	}

	/** q's value for name, otherwise when q has none. */
	private static String get(Map<String, String> q, String name, String otherwise) {
		String value = q.get(name);
		return value == null ? otherwise : value;
	}

	private static String error(int code, String message) {
		return "{\"code\":" + code + ",\"status\":1,\"message\":" + quote(message) + "}";
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
