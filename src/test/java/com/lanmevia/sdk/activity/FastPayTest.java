/*
 * Robolectric tests of the card payment flow against a local PayServer, whose URL reaches the SDK
 * through a system property. Each test starts a payment from a plain caller activity, builds the
 * FastPayActivity that it launched, and waits with Idle.until for the expected dialog. Helpers
 * read a dialog's message and click buttons by their label. The tests drive the product dialog,
 * the card page (PayPage) and the secure keyboard, and check the result codes, toasts and dialog
 * texts.
 */
package com.lanmevia.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmevia.sdk.activity.dialog.ConfirmDialog;
import com.lanmevia.sdk.activity.dialog.MessageDialog;
import com.lanmevia.sdk.activity.dialog.PayDialog;
import com.lanmevia.sdk.activity.net.response.PayResponse;
import com.lanmevia.sdk.activity.res2jar.layouts.TipLayout;
import com.lanmevia.standin.PayServer;
import com.sydevan.daboluo.R;
import com.sydevan.testing.Idle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lanmevia.sdk.activity.res2jar.ResourceLookup.getId;
import static com.lanmevia.sdk.activity.res2jar.ResourceLookup.getString;

// the module is a library: it runs without the app's application class
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPayTest {
	private PayServer server;
	private FastPayActivity activity;

	@Before
	public void setUp() throws Exception {
		server = new PayServer(FastPay.desKey);
		// Each test gets a fresh server, so the property must be set before the payment starts
		// reading it.
		System.setProperty("lanmevia.fastpay.url", server.url());
	}

	@After
	public void tearDown() {
		// Stops the server after each test, since setUp creates a new one every time.
		server.stop();
	}

	// the README's example: a caller starts a payment; the activity it starts asks the server for the order
	private Dialog start(String product, int amount, Class<? extends Dialog> expected) {
		Activity caller = Robolectric.setupActivity(Activity.class);
		FastPay.pay(caller, product, amount, 1);
		// FastPay.pay starts an activity for result; the test takes that recorded intent and
		// launches it itself.
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		// setup drives create, start and resume, and the activity then issues its order request to
		// the server.
		activity = Robolectric.buildActivity(FastPayActivity.class, intent).setup().get();
		return await(expected);
	}

	private static Dialog await(Class<? extends Dialog> type) {
		// Needs an exact class match, not instanceof, because PayDialog and ConfirmDialog subclass
		// MessageDialog. It also needs isShowing, so an earlier dismissed dialog does not count.
		Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass() == type
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog) {
		return ((TextView) dialog.findViewById(TipLayout.tipViewId)).getText().toString();
	}

	/**
	 * Walks the tree depth-first and clicks every Button whose text equals the label. It does
	 * nothing when none matches.
	 */
	private static void click(View root, String label) {
		if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
			root.performClick();
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			click(((ViewGroup) root).getChildAt(i), label);
		}
	}

	private PayPage openPage() {
		click(start("100金币", 600, PayDialog.class).getWindow().getDecorView(), "银行卡支付");
		// Clicking 银行卡支付 on the product dialog for 600 (6.00 yuan) opens the card page, which
		// FastPay then exposes as page.
		return FastPay.getInstance().page;
	}

	private void assertEnded(int resultCode) {
		// Waits until the activity finishes, because the result code is final only then.
		Idle.until(activity::isFinishing);
		assertEquals(resultCode, shadowOf(activity).getResultCode());
	}

	@Test
	public void orderShowsProductDialogAndCancelEnds() {
		Dialog dialog = start("100金币", 600, PayDialog.class);
		// 600 hundredths is shown as 6.00, and the order number is FP followed by digits.
		assertTrue(text(dialog), text(dialog).matches("商品：100金币\n金额：6.00元\n订单号：FP\\d+"));
		click(dialog.getWindow().getDecorView(), "取消");
		assertEnded(Activity.RESULT_CANCELED);
	}

	@Test
	public void discardAsksThenEndsWithFailure() {
		((PayDialog) start("100金币", 600, PayDialog.class)).onBackPressed();
		// The back key does not close the order; it raises a ConfirmDialog asking whether to give
		// up the payment.
		Dialog confirm = await(ConfirmDialog.class);
		assertEquals("确定放弃本次支付？", text(confirm));
		click(confirm.getWindow().getDecorView(), "确定");
		// Giving up still ends with RESULT_OK; the failure is reported through the toast instead.
		assertEnded(Activity.RESULT_OK);
		assertEquals(getString("fastpay_pay_fail"), ShadowToast.getTextOfLatestToast());
		// The current order number is cleared to "" once the payment is given up, which may happen
		// after the activity ends.
		Idle.until(() -> "".equals(FastPay.orderNo));
	}

	@Test
	public void cardPageSendsCodeAndPaymentIsRefused() {
		PayPage page = openPage();
		page.cardField.setText("6222 0202 0011 2233");
		page.phoneField.setText("13800138000");
		activity.findViewById(getId("month")).performClick();
		// Item 2 of the month list gives "03", so the list starts at 01.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("03", page.month);
		page.sendCodeButton.performClick();
		Dialog tip = await(MessageDialog.class);
		assertEquals(getString("fastpay_pay_code_success"), text(tip));
		// The code held by the page equals the SMS code the server recorded for that phone number.
		assertEquals(server.sms.get("13800138000"), page.verifyCode);
		// After a successful send, the button shows a countdown label and stays disabled.
		assertEquals(getString("fastpay_pay_seconds_time") + "秒", page.sendCodeButton.getText().toString());
		assertFalse(page.sendCodeButton.isEnabled());
		tip.dismiss();
		page.codeField.setText(page.verifyCode);
		activity.findViewById(getId("sumbit")).performClick();
		Dialog refused = await(MessageDialog.class);
		// The server refuses the payment. Dismissing that message ends the activity with RESULT_OK
		// and the failure toast.
		assertEquals("银行拒绝了本次支付", text(refused));
		refused.dismiss();
		assertEnded(Activity.RESULT_OK);
		assertEquals(getString("fastpay_pay_fail"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secureKeyboardTypesIntoCvv() {
		PayPage page = openPage();
		page.keyboardInput.performClick();
		// The secure keyboard opens as a PopupWindow, not as a dialog.
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		View keys = popup.getContentView();
		// The ten key buttons and the input display are found through these layout ids.
		TextView input = keys.findViewById(R.id.rl_telnum_account_content);
		StringBuilder digits = new StringBuilder();
		for (int id : new int[]{R.id.rl_title_account, R.id.rl_account_main, R.id.rl_body_account, R.id.rl_welcome_account,
				R.id.tv_welcome_account, R.id.iv_hitbg_account, R.id.tv_welcome_hint_account, R.id.rl_info_account,
				R.id.rl_username_account, R.id.rl_username_account_title}) {
			digits.append(((Button) keys.findViewById(id)).getText());
		}
		// Sorting the collected labels proves the ten keys hold each digit exactly once.
		assertEquals("0123456789", digits.chars().sorted().collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString());
		for (String key : new String[]{"1", "2", "3", "4"}) {
			click(keys, key);
		}
		// Four digits were typed but only three were kept, so the input stops at three characters.
		assertEquals("123", input.getText().toString());
		click(keys, "删除");
		assertEquals("12", input.getText().toString());
		click(keys, "清空");
		click(keys, "7");
		click(keys, "8");
		// 确定 closes the popup and copies the typed "78" into the page's field.
		click(keys, "确定");
		assertFalse(popup.isShowing());
		assertEquals("78", page.keyboardInput.getText().toString());
	}

	@Test
	public void orderAnswers() {
		// Amount 0 yields the 订单信息无效 message instead of a product dialog.
		assertEquals("订单信息无效", text(start("100金币", 0, MessageDialog.class)));

		PayResponse noMessage = new PayResponse();
		noMessage.code = 1;
		noMessage.status = 1;
		// Feeds the callback a failure with no message directly, so no server round trip is
		// involved.
		new OrderResultCallback(FastPay.getInstance()).onResult(noMessage);
		// With no message from the server, the network-failure text is shown.
		assertEquals(getString("fastpay_network_fail"), text(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void pageRefusesMissingInput() {
		PayPage page = openPage();
		View submit = activity.findViewById(getId("sumbit"));
		((CheckBox) activity.findViewById(getId("protocol_check"))).setChecked(false);
		// The unchecked protocol box is the first thing the submit button checks.
		submit.performClick();
		assertEquals(getString("fastpay_pay_select_protocol"), text(ShadowDialog.getLatestDialog()));
		((CheckBox) activity.findViewById(getId("protocol_check"))).setChecked(true);
		// Sending a code with an empty phone field is refused before any request is made.
		page.sendCodeButton.performClick();
		assertEquals(getString("fastpay_pay_phone_invalid"), text(ShadowDialog.getLatestDialog()));
		page.phoneField.setText("13800138000");
		// With a phone number but no code, submit reports an invalid code.
		submit.performClick();
		assertEquals(getString("fastpay_pay_code_invalid"), text(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void protocolPageTimesOut() {
		PayPage page = openPage();
		// Shortens the load timeout so the failure arrives within the test.
		page.loadTimeout = 10;
		activity.findViewById(getId("protocol_tv")).performClick();
		// The protocol page is loaded from the server's /protocol path and shown in the static web
		// page.
		assertEquals(server.url() + "/protocol", shadowOf(PayPage.webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, PayPage.webPage.getVisibility());
		// Fires onPageStarted by hand with no onPageFinished afterwards, so the short timeout runs
		// out and shows the network-failure dialog.
		shadowOf(PayPage.webView).getWebViewClient().onPageStarted(PayPage.webView, server.url() + "/protocol", null);
		Dialog dialog = await(MessageDialog.class);
		assertEquals(getString("fastpay_network_fail"), text(dialog));
		dialog.dismiss();
		// After that dialog is dismissed, the static webView is released and the web page is
		// hidden.
		Idle.until(() -> PayPage.webView == null);
		assertEquals(View.GONE, PayPage.webPage.getVisibility());
	}
}
