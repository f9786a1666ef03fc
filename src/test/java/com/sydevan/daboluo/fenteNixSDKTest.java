/*
 * Drives fenteNixSDK.startPay against SDKApi, which records each request in CALLS, while
 * PayAnswers sets the result code and signed data that the next payment gets. Each outcome shows a
 * toast and records a pay event in StatService.REPORTS. setUp clears the call log before building
 * the activity and clears the reports after it. tearDown sets the answer back to code 1002, the
 * failing answer that unpaidRequestFails gets.
 */
package com.sydevan.daboluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentenix.mpay.ifmgr.PayAnswers;
import com.fentenix.mpay.ifmgr.SDKApi;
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
		PayAnswers.answer(1002, null);
	}

	/**
	 * Strips the "startPay " prefix from the last recorded call, leaving the request text that was
	 * sent.
	 */
	private String request() {
		return SDKApi.CALLS.get(SDKApi.CALLS.size() - 1).substring("startPay ".length());
	}

	@Test
	public void unpaidRequestFails() {
		fenteNixSDK.startPay("ord-1", "http://127.0.0.1/n?a=1", 3, 600);
		assertTrue(request().contains("notifyurl=") && request().contains("exorderno=ord-1&price=600"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("trackCustomEvent pay_error []"), StatService.REPORTS);
		fenteNixSDK.startPay("ord-2", "", 1, 1);
		// An empty notify URL leaves the notifyurl parameter out of the request.
		assertFalse(request().contains("notifyurl="));
	}

	@Test
	public void resultCodes() {
		PayAnswers.answer(1003, null);
		fenteNixSDK.startPay("ord-3", "", 1, 1);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

		// Echoing the last request as the signed data passes verification. Changing its order
		// number fails it, and no data at all gives a missing-signature toast before the same
		// failure; every code 1001 still records pay_success.
		PayAnswers.answer(1001, request());
		fenteNixSDK.startPay("ord-3", "", 1, 1);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		PayAnswers.answer(1001, request().replace("ord-3", "ord-6"));
		fenteNixSDK.startPay("ord-3", "", 1, 1);
		assertEquals("支付成功，但是验证签名失败", ShadowToast.getTextOfLatestToast());

		PayAnswers.answer(1001, null);
		fenteNixSDK.startPay("ord-7", "", 1, 1);
		assertTrue(ShadowToast.showedToast("没有签名值"));
		assertEquals("支付成功，但是验证签名失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("trackCustomEvent pay_cancelled []", "trackCustomEvent pay_success []",
				"trackCustomEvent pay_success []", "trackCustomEvent pay_success []"), StatService.REPORTS);
	}
}
