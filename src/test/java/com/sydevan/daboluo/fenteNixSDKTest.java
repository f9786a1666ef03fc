package com.sydevan.daboluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.mpay.tools.PayRequest;
import com.tencent.stat.StatService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class fenteNixSDKTest {

	@Before
	public void setUp() {
		SDKApi.CALLS.clear();
		Robolectric.buildActivity(Daboluo.class).setup();
		StatService.REPORTS.clear();
	}

	@After
	public void tearDown() {
		SDKApi.testAnswer = null;
	}

	private String request() {
		return SDKApi.CALLS.get(SDKApi.CALLS.size() - 1).substring("startPay ".length());
	}

	@Test
	public void signedRequestIsAnsweredUnpaid() {
		assertEquals(Arrays.asList("init YOUR_FENTENIX_APP_ID"), SDKApi.CALLS);
		fenteNixSDK.startPay("ord-1", "http://127.0.0.1/n?a=1", 3, 600);
		String request = request();
		assertTrue(request.startsWith("notifyurl=http%3A%2F%2F127.0.0.1%2Fn%3Fa%3D1&appid=YOUR_FENTENIX_APP_ID&waresid=3"
				+ "&exorderno=ord-1&price=600&cpprivateinfo=101109&sign="));
		assertTrue(PayRequest.isLegalSign(request, fenteNixSDK.appkey));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("trackCustomEvent pay_error []"), StatService.REPORTS);
	}

	@Test
	public void emptyNotifyUrlIsLeftOut() {
		fenteNixSDK.startPay("ord-2", "", 1, 1);
		assertTrue(request().startsWith("appid=YOUR_FENTENIX_APP_ID&waresid=1&exorderno=ord-2&price=1&cpprivateinfo=101109&sign="));
	}

	@Test
	public void resultCodes() {
		SDKApi.testAnswer = (params, callback) -> callback.onPayResult(1003, null, "cancel");
		fenteNixSDK.startPay("ord-3", "", 1, 1);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

		SDKApi.testAnswer = (params, callback) -> callback.onPayResult(1001, params, "paid");
		fenteNixSDK.startPay("ord-4", "", 1, 1);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		SDKApi.testAnswer = (params, callback) -> callback.onPayResult(1001, params.replace("ord-5", "ord-6"), "paid");
		fenteNixSDK.startPay("ord-5", "", 1, 1);
		assertEquals("支付成功，但是验证签名失败", ShadowToast.getTextOfLatestToast());

		SDKApi.testAnswer = (params, callback) -> callback.onPayResult(1001, null, "paid");
		fenteNixSDK.startPay("ord-7", "", 1, 1);
		assertTrue(ShadowToast.showedToast("没有签名值"));
		assertEquals("支付成功，但是验证签名失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("trackCustomEvent pay_cancelled []", "trackCustomEvent pay_success []",
				"trackCustomEvent pay_success []", "trackCustomEvent pay_success []"), StatService.REPORTS);
	}
}
