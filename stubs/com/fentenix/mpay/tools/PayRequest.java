/*
 * Stand-in for the fenteNix pay SDK's request builder (com.fentenix.mpay, not part of this project):
 * builds "k=v&k=v..." (values URL-encoded, in the order added) and signs it as "&sign=" plus the
 * hex HMAC-MD5 of that text under the key; isLegalSign checks such a string against a key.
 */
package com.fentenix.mpay.tools;

import java.math.BigInteger;
import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PayRequest {

	private final StringBuilder params = new StringBuilder();

	public void addParam(String key, String value) {
		try {
			params.append(params.length() > 0 ? "&" : "").append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void addParam(String key, int value) {
		addParam(key, String.valueOf(value));
	}

	public String genSignedUrlParamString(String key) {
		return params + "&sign=" + sign(params.toString(), key);
	}

	public static boolean isLegalSign(String signed, String key) {
		int at = signed == null ? -1 : signed.lastIndexOf("&sign=");
		return at >= 0 && signed.substring(at + 6).equals(sign(signed.substring(0, at), key));
	}

	private static String sign(String text, String key) {
		try {
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5"));
			return String.format("%032x", new BigInteger(1, mac.doFinal(text.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
