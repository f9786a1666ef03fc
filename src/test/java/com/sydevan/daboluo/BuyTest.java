/*
 * Tests DorreVikSDK.buy end to end after a login through GameCase. The buy helper calls the SDK as
 * Lua does and waits until the payment dialog shows the expected balance. The cases cover charging
 * from an empty wallet and cancelling, paying from a credited wallet, pay-password checks, a
 * missing network, and entering the amount first when it is zero.
 */
package com.sydevan.daboluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.dorrevik.data.UriHelper;
import com.dorrevik.standin.Wallets;
import com.dorrevik.util.Util;
import com.dorrevik.widget.layout.PayLayout;
import com.dorrevik.widget.pay.ChargeDialog;
import com.dorrevik.widget.pay.PayEditView;
import com.dorrevik.widget.pay.PayFinishView;
import com.sydevan.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

public class BuyTest extends GameCase {

	@Before
	public void logIn() {
		login("alice", "alice123");
	}

	/** DorreVikSDK.buy as Lua calls it; the payment dialog once the balance is shown. */
	private Dialog buy(float money, String balance) {
		DorreVikSDK.buy(money, "金币", "ext-1", "1", 9);
		idle();
		Dialog pay = dialogWith(PayLayout.class);
		// The balance text appears only after the server answers, so the helper waits for it
		// rather than idling once.
		Idle.until(() -> hasText(pay.getWindow().getDecorView(), balance));
		return pay;
	}

	@Test
	public void emptyWalletChargesAndPaysAndClosingIsACancel() {
		// An empty wallet shows 0个乐豆 and offers 立即充值&支付 instead of 立即支付.
		Dialog pay = buy(1f, "0个乐豆");
		click(pay.getWindow().getDecorView(), "立即充值&支付");
		ChargeDialog charge = (ChargeDialog) ShadowDialog.getLatestDialog();
		// The charge dialog loads go_charge.html from the server named by the dorrevik.server
		// property into its WebView.
		assertTrue(shadowOf(views(charge.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl()
				.startsWith(System.getProperty("dorrevik.server") + "open/payment/go_charge.html?"));
		// Cancelling the charge also closes the payment dialog and reports 用户取消支付 through an
		// alert.
		charge.cancel();
		idle();
		assertFalse(pay.isShowing());
		assertEquals("支付失败: 用户取消支付", alert());
	}

	@Test
	public void creditedWalletPays() {
		// Credits 500 to account 1001, which the payment dialog then shows as 500个乐豆.
		Wallets.credit(server, 1001, 500);
		Dialog pay = buy(1f, "500个乐豆");
		click(pay.getWindow().getDecorView(), "立即支付");
		Idle.until(() -> dialogWith(PayFinishView.class) != null);
		assertEquals("支付成功", alert());
		click(pay.getWindow().getDecorView(), "完成");
		assertFalse(pay.isShowing());
	}

	@Test
	public void payPasswordIsChecked() throws Exception {
		// Sets the pay password 654321 through the server's URL with the logged-in token, so 立即支付
		// now requires a password.
		new URL(UriHelper.getSetPayPasswordUri(1001, Util.getUserTO(game).token, "654321").toString()).openStream().close();
		Wallets.credit(server, 1001, 500);
		Dialog pay = buy(1f, "500个乐豆");
		View d = pay.getWindow().getDecorView();
		// With no password entered, the dialog stays open and only shows a toast.
		assertEquals("请输入支付密码...", toastOf(d, "立即支付"));
		type(d, "123");
		// Three digits fail the length check before anything is sent.
		assertEquals("请输入六位以上支付密码...", toastOf(d, "立即支付"));
		type(d, "000000");
		// Six digits pass the local checks but are the wrong password; the server's answer then
		// closes the dialog with a failure alert.
		toastOf(d, "立即支付");
		assertFalse(pay.isShowing());
		assertTrue(alert().startsWith("支付失败: "));
	}

	@Test
	public void withoutNetworkTheLoadingEndsAndThePaymentFails() {
		// No active network, so buy must fail before any server request is made.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		DorreVikSDK.buy(1f, "金币", "ext-1", "1", 9);
		idle();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only the latest alert may still be showing; the loading dialog must have been
			// closed.
			assertTrue(d == ShadowAlertDialog.getLatestAlertDialog() || !d.isShowing());
		}
		assertEquals("支付失败: 网络不可用", alert());
	}

	@Test
	public void amountZeroAsksTheAmountFirst() {
		// Amount 0 makes the SDK ask for the amount first, in a PayEditView.
		DorreVikSDK.buy(0f, "金币", "ext-1", "1", 9);
		idle();
		Dialog pay = dialogWith(PayEditView.class);
		assertNotNull(pay);
		View d = pay.getWindow().getDecorView();
		type(d, "2");
		click(d, "确认金额");
		Idle.until(() -> hasText(d, "0个乐豆"));
		// Entering 2 leads to a payment dialog showing 200 with an empty wallet.
		assertTrue(hasText(d, "200"));
		assertTrue(hasText(d, "立即充值&支付"));
	}
}
