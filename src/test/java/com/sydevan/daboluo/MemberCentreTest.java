/*
 * After a login, the floating menu's buttons through DorrevikActivity and the member centre's real
 * pages, against the stand-in platform server.
 */
package com.sydevan.daboluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikActivity;
import com.dorrevik.data.UriHelper;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.floating.MyFloatView;
import com.dorrevik.floating.MyMenuView;
import com.dorrevik.floating.SdkDetailTitleWithCloseButton;
import com.dorrevik.standin.Wallets;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkCheckbox;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.info.BindQuestionEditText;
import com.dorrevik.widget.info.BindQuestionView;
import com.dorrevik.widget.info.InfoTableItem;
import com.dorrevik.widget.info.InfoTitleButton;
import com.dorrevik.widget.info.InfoView;
import com.dorrevik.widget.info.MoreView;
import com.dorrevik.widget.info.MsgAdapter;
import com.dorrevik.widget.info.MsgDetailView;
import com.dorrevik.widget.info.ReadAllMsgButton;
import com.dorrevik.widget.info.ResAdapter;
import com.dorrevik.widget.layout.RechargeLayout;
import com.dorrevik.widget.pay.ReChargeDialog;
import com.dorrevik.widget.pay.RechargeFinishView;
import com.sydevan.testing.Idle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MemberCentreTest extends GameCase {

	/**
	 * Controller of the DorrevikActivity started by the latest menu click; kept so a test can push
	 * a configuration change through it.
	 */
	private ActivityController<DorrevikActivity> controller;
	/**
	 * The started member-centre activity, whose window and stored user the tests read.
	 */
	private DorrevikActivity page;
	/** The window the helpers look in. */
	private View ui;

	/** Logs in, opens the floating menu and clicks its button n (0 centre, 1 messages, 2 recharge, 3 forum, 4 zone). */
	private void open(String user, String pwd, int n) {
		login(user, pwd);
		menu(n);
	}

	/**
	 * Shows the floating menu, clicks button n, then builds the activity from the intent the game
	 * was asked to start, so the page runs as if it had been launched. Each call replaces
	 * controller, page and ui, so the helpers afterwards look in the newest page.
	 */
	private void menu(int n) {
		DorreVikSDK.dorrevik.showFloatingMenu();
		idle();
		views(window(MyMenuView.class), Button.class).get(n).performClick();
		// getNextStartedActivity returns the intent queued by the click, and building with it
		// hands the page that intent's extras.
		controller = Robolectric.buildActivity(DorrevikActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		page = controller.get();
		ui = page.getWindow().getDecorView();
		idle();
	}

	/**
	 * Clicks the first shown TextView whose text equals the given text exactly, then idles.
	 * Buttons match too, since Button extends TextView. When nothing matches, the test fails
	 * rather than going on without the click.
	 */
	private void tap(String text) {
		for (TextView t : views(ui, TextView.class)) {
			if (t.isShown() && t.getText().toString().equals(text)) {
				t.performClick();
				idle();
				return;
			}
		}
		fail("no " + text);
	}

	/**
	 * The toast count is taken before the tap, and the wait is for it to grow, so the text
	 * returned belongs to this tap and not to an earlier toast.
	 */
	private String toast(String text) {
		int shown = ShadowToast.shownToastCount();
		tap(text);
		Idle.until(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	private void see(String text) {
		Idle.until(() -> hasText(ui, text));
	}

	/**
	 * The child with id 1004 of the first SdkDetailTitle is the control that leaves a sub-page.
	 */
	private void back() {
		views(ui, SdkDetailTitle.class).get(0).findViewById(1004).performClick();
		idle();
	}

	/**
	 * Tabs are the InfoTitleButtons in view order: 0 home, 1 messages, 2 games and 3 more, as the
	 * tests use them.
	 */
	private void tab(int i) {
		views(ui, InfoTitleButton.class).get(i).performClick();
		idle();
	}

	/**
	 * Ticks a proving option (0 the phone, 1 the question in these tests) and confirms the choice.
	 */
	private void pick(int box) {
		views(ui, SdkCheckbox.class).get(box).performClick();
		tap("确认选择");
	}

	private ListView list() {
		return views(ui, ListView.class).get(0);
	}

	/** The recharge page (ReChargeDialog) after an amount of 10 in the shown RechargeLayout. */
	private ReChargeDialog recharge() {
		ui = dialogWith(RechargeLayout.class).getWindow().getDecorView();
		type(ui, "10");
		tap("确认金额");
		// The confirm opens the payment dialog as the newest dialog, which getLatestDialog
		// returns.
		ReChargeDialog pay = (ReChargeDialog) ShadowDialog.getLatestDialog();
		ui = pay.getWindow().getDecorView();
		see("0个乐豆");
		return pay;
	}

	/**
	 * Hands a URL to the web view's client as if the page had navigated there, so the dialog's URL
	 * handling runs without loading a page.
	 */
	private static void link(ReChargeDialog pay, String url) {
		WebView web = pay.getWebView();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		idle();
	}

	@Test
	public void centreShowsTheAccountTabsAndOrientation() {
		// Crediting 250 to user 1001 before login makes the balance line read 250.
		Wallets.credit(server, 1001, 250);
		open("alice", "alice123", 0);
		see("Alice");
		assertTrue(hasText(ui, "(1001)") && hasText(ui, "账户余额：250乐豆") && hasText(ui, "13800000001 更换"));
		assertTrue(views(ui, TextView.class).stream().anyMatch(t -> t.getText().toString().matches("最近登录:20\\d\\d-.+")));
		assertEquals(server.url + "img/1001.png", views(ui, InfoView.class).get(0).getImageView().getTag());
		InfoTitleButton home = views(ui, InfoTitleButton.class).get(0);
		// The title height follows orientation: Util.getInt of 86 in portrait, 65 after the
		// switch. configurationChange applies the new qualifiers to the same activity, so the same
		// button is measured.
		assertEquals(Util.getInt(page, 86), home.getLayoutParams().height);
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertEquals(Util.getInt(page, 65), home.getLayoutParams().height);
		assertEquals(LinearLayout.HORIZONTAL, views(ui, InfoTableItem.class).get(0).getOrientation());
		// Walks the tabs from last to first, so every switch is checked and the walk ends on tab
		// 0, whose home page brings back the single InfoView.
		for (int i = 3; i >= 0; i--) {
			tab(i);
			assertTrue(views(ui, InfoTitleButton.class).get(i).isChoosed());
		}
		assertEquals(1, views(ui, InfoView.class).size());
	}

	@Test
	public void loginPasswordChangesOnlyWithTheOldOne() {
		open("bob", "bob12345", 0);
		see("Bob");
		tap("修改密码");
		type(ui, "", "newpass1");
		assertEquals("请输入旧密码", toast("确认修改"));
		type(ui, "bob12345", "new");
		assertEquals("请输入6-16位新密码", toast("确认修改"));
		type(ui, "wrongpw1", "newpass1");
		assertEquals("原密码错误", toast("确认修改"));
		type(ui, "bob12345", "Ab+12345");
		assertEquals("密码修改成功", toast("确认修改"));
		see("Bob");
		CALLS.clear();
		login("bob", "bob12345");
		assertTrue(CALLS.get(0).contains("errorCode=3"));
		CALLS.clear();
		login("bob", "Ab+12345");
		assertTrue(CALLS.get(0).contains("mid=\"1002\""));
	}

	@Test
	public void phoneBindsWithTheRightCodeOnly() {
		open("bob", "bob12345", 0);
		see("立即绑定");
		tap("立即绑定");
		type(ui, "1390000");
		assertEquals("请输入正确的手机号码", toast("获取验证码"));
		type(ui, "13900000002");
		assertEquals("验证码已发送，请注意查收", toast("获取验证码"));
		assertEquals("请输入验证码", toast("确认绑定"));
		// Takes whichever of two six-digit codes differs from the one just sent, so the wrong-code
		// branch is hit every run.
		type(ui, "13900000002", "000000".equals(server.lastCode("13900000002")) ? "111111" : "000000");
		assertEquals("验证码错误", toast("确认绑定"));
		type(ui, "13900000002", server.lastCode("13900000002"));
		assertEquals("手机号码绑定成功", toast("确认绑定"));
		see("13900000002 更换");
	}

	@Test
	public void phoneChangesAfterProvingByTheOldPhone() {
		open("alice", "alice123", 0);
		see("13800000001 更换");
		tap("13800000001 更换");
		assertTrue(hasText(ui, "使用绑定手机：13800000001") && hasText(ui, "使用密保问题：你的小学名称？"));
		pick(1);
		type(ui, "wrong");
		assertEquals("验证失败，请检查答案或验证码", toast("确认验证"));
		back();
		pick(0);
		type(ui, "13800000009");
		assertEquals("手机号码与绑定的号码不一致", toast("获取验证码"));
		type(ui, "13800000001");
		toast("获取验证码");
		type(ui, "13800000001", server.lastCode("13800000001"));
		tap("确认验证");
		see("确认换绑");
		type(ui, "13700000001");
		toast("获取验证码");
		type(ui, "13700000001", server.lastCode("13700000001"));
		assertEquals("手机号码绑定成功", toast("确认换绑"));
		see("13700000001 更换");
	}

	@Test
	public void questionBindsFromTheDropDownAndChangesAfterTheOldAnswer() {
		open("carol", "carol123", 0);
		see("设置密保");
		tap("设置密保");
		BindQuestionView bind = views(ui, BindQuestionView.class).get(0);
		// The view right after the question field opens the question drop-down; item 1 picks the
		// second question.
		bind.getChildAt(bind.indexOfChild(views(bind, BindQuestionEditText.class).get(0)) + 1).performClick();
		ListView drop = list();
		assertEquals(View.VISIBLE, drop.getVisibility());
		drop.performItemClick(null, 1, 1);
		assertEquals("您的爸爸叫什么名字?", bind.getQuestin());
		type(ui, "ab");
		// An answer must be 3 to 16 characters: two are refused and three are accepted.
		assertEquals("请输入3-16位密保答案", toast("确认绑定"));
		type(ui, "老王家");
		assertEquals("密保问题设置成功", toast("确认绑定"));
		see("修改密保");
		tap("修改密保");
		assertTrue(hasText(ui, "您的爸爸叫什么名字?"));
		assertEquals("请输入密保答案", toast("确认验证"));
		type(ui, "老李家");
		assertEquals("验证失败，请检查答案或验证码", toast("确认验证"));
		type(ui, "老王家");
		tap("确认验证");
		see("确认修改");
		type(ui, "abcd");
		assertEquals("密保问题设置成功", toast("确认修改"));
		see("修改密保");
	}

	@Test
	public void payPasswordIsSetThenChangedAfterProofWhereThereIsOne() {
		open("alice", "alice123", 0);
		see("设置支付密码");
		tap("设置支付密码");
		type(ui, "12345");
		assertEquals("请输入6-12位支付密码", toast("确认设置"));
		type(ui, "pay123");
		assertEquals("支付密码设置成功", toast("确认设置"));
		see("修改支付密码");
		tap("修改支付密码");
		pick(1);
		type(ui, "wrong");
		assertEquals("验证失败，请检查支付密码或答案", toast("确认验证"));
		type(ui, "实验小学&中学");
		tap("确认验证");
		see("确认设置");
		type(ui, "pay456");
		assertEquals("支付密码设置成功", toast("确认设置"));

		// neither phone nor question to prove with: straight to the set page
		open("carol", "carol123", 0);
		see("设置支付密码");
		tap("设置支付密码");
		type(ui, "pay123");
		assertEquals("支付密码设置成功", toast("确认设置"));
		see("修改支付密码");
		tap("修改支付密码");
		type(ui, "pay456");
		assertEquals("支付密码设置成功", toast("确认设置"));
	}

	@Test
	public void historiesPageShowTheEmptyHintAndReportServerErrors() throws Exception {
		for (int i = 0; i < 11; i++) {
			Wallets.credit(server, 1001, 100);
		}
		open("alice", "alice123", 0);
		see("充值记录");
		tap("充值记录");
		ResAdapter charges = (ResAdapter) list().getAdapter();
		// The list first holds ten records plus a row at index 10 with no record and a button. The
		// button loads the eleventh record into that slot, so the count stays 11.
		Idle.until(() -> charges.getCount() == 11 && charges.getTo(9) != null);
		views(charges.getView(10, null, list()), Button.class).get(0).performClick();
		Idle.until(() -> charges.getTo(10) != null);
		assertEquals(11, charges.getCount());
		back();
		tap("消费记录");
		// This user has no spending records, so the list's empty view shows.
		Idle.until(() -> list().getEmptyView().getVisibility() == View.VISIBLE && list().getAdapter().isEmpty());
		back();

		// Changing the stored token makes the server refuse later requests, which brings the
		// expired-login toast.
		Util.getUserTO(page).token = "expired";
		assertEquals("登录已失效，请重新登录", toast("充值记录"));
		back();
		// Reloading the home tab with the bad token fails with a toast and leaves a retry row. The
		// retry is then aimed at an unreachable address to get the network-failure toast, and the
		// finally block restores the address.
		int shown = ShadowToast.shownToastCount();
		tab(0);
		Idle.until(() -> ShadowToast.shownToastCount() > shown);
		assertTrue(hasText(ui, "加载失败，点击重试..."));
		java.lang.reflect.Field api = UriHelper.class.getDeclaredField("api");
		api.setAccessible(true);
		Object real = api.get(null);
		api.set(null, "http://127.0.0.1:1/");
		try {
			assertEquals("网络连接失败，请重试...", toast("加载失败，点击重试..."));
		} finally {
			api.set(null, real);
		}
	}

	@Test
	public void bulletinsAreStoredCountedReadAndPaged() {
		login("alice", "alice123");
		DatabaseUtil db = DatabaseUtil.getInstance(game);
		Idle.until(() -> db.getUnreadCount(1001) == 2);
		assertTrue(window(MyFloatView.class).getDrawable() instanceof AnimationDrawable);
		DorreVikSDK.dorrevik.showFloatingMenu();
		assertTrue(views(window(MyMenuView.class), TextView.class).stream()
				.anyMatch(t -> t.getText().toString().equals("2") && ((View) t.getParent()).getVisibility() == View.VISIBLE));
		menu(1);
		ReadAllMsgButton all = views(ui, ReadAllMsgButton.class).get(0);
		assertTrue(all.isEnabled());
		assertEquals(2, list().getCount());
		list().performItemClick(null, 1, 1);
		assertEquals(1, views(ui, MsgDetailView.class).size());
		assertEquals(1, db.getUnreadCount(1001));
		back();
		all.performClick();
		assertFalse(all.isEnabled());
		assertEquals(0, db.getUnreadCount(1001));

		for (int i = 0; i < 10; i++) {
			server.addBulletin("活动" + i);
		}
		// Showing the menu again fetches the ten new bulletins. The list then holds 11 items with
		// the last one added first, and the button in item 10 raises the count to 12.
		DorreVikSDK.dorrevik.showFloatingMenu();
		Idle.until(() -> db.getUnreadCount(1001) == 10);
		tab(1);
		MsgAdapter msgs = (MsgAdapter) list().getAdapter();
		assertEquals(11, msgs.getCount());
		assertEquals("活动9", msgs.getTo(0).content);
		views(msgs.getView(10, null, null), Button.class).get(0).performClick();
		assertEquals(12, msgs.getCount());
	}

	@Test
	public void gamesTabListsTheGamesAndOpensOne() {
		open("alice", "alice123", 0);
		tab(2);
		Idle.until(() -> list().getCount() == 3);
		// The button in item 1 opens the second game as a VIEW intent on its page URL.
		views(list().getAdapter().getView(1, null, list()), Button.class).get(0).performClick();
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.url + "game/2", view.getDataString());
	}

	@Test
	public void moreTabShowsTheVersionAndSendsFeedback() {
		open("alice", "alice123", 0);
		tab(3);
		MoreView more = views(ui, MoreView.class).get(0);
		assertTrue(hasText(more, "【平台版本】: " + Dorrevik.getDjSdkVersion() + "\n\n【关于我们】: 示例网：http://portal.example"));
		more.findViewById(1002).performClick();
		// Feedback made only of spaces counts as empty. The sent text reaches the server's
		// feedback list, and one MoreView remains afterwards.
		type(ui, "  ");
		assertEquals("请输入您的反馈内容", toast("确认发送"));
		type(ui, "很好玩");
		assertEquals("反馈已提交，感谢您的支持！", toast("确认发送"));
		assertEquals(Arrays.asList("很好玩"), server.feedback);
		assertEquals(1, views(ui, MoreView.class).size());
	}

	@Test
	public void rechargeChecksTheAmountShowsHelpAndAsksToInstallUnionPay() {
		open("alice", "alice123", 2);
		ui = dialogWith(RechargeLayout.class).getWindow().getDecorView();
		assertEquals("请输入金额...", toast("确认金额"));
		// Each bad amount (0, 100000 and a malformed number) gets its own refusal, and an empty
		// field is refused first.
		for (String[] c : new String[][] { { "0", "请输入金额..." }, { "100000", "输入金额超过限制，请重新输入.." },
				{ "1.2.3", "输入金额不合法，请重新输入..." } }) {
			type(ui, c[0]);
			assertEquals(c[1], toast("确认金额"));
		}
		ReChargeDialog pay = recharge();
		assertTrue(shadowOf(pay.getWebView()).getLastLoadedUrl().startsWith(server.url + "open/payment/choose_channel.html?"));
		Uri sent = Uri.parse(shadowOf(pay.getWebView()).getLastLoadedUrl());
		// The payment URL is signed with the MD5 of the money, the time it carries and the app
		// key, e.g. money=10.0&time=<sent time>&key=key100.
		assertEquals(Util.md5("money=10.0&time=" + sent.getQueryParameter("time") + "&key=key100"), sent.getQueryParameter("pay_sig"));
		// An alipaywap feed link shows a title whose child 3 opens the help page with group 2
		// expanded; id 1004 goes back to the channel choice.
		link(pay, server.url + "open/payment/alipaywap_feed.do?mid=1001");
		SdkDetailTitleWithCloseButton title = views(ui, SdkDetailTitleWithCloseButton.class).get(0);
		title.getChildAt(3).performClick();
		assertTrue(hasText(ui, "充值帮助") && views(ui, ExpandableListView.class).get(0).isGroupExpanded(2));
		title.findViewById(1004).performClick();
		assertTrue(hasText(ui, "选择充值方式"));

		// With no UnionPay plugin installed, a quickpay_udpay link asks to install it. Closing the
		// payment dialog shows no finish page, and cancelling the amount dialog finishes the
		// activity.
		link(pay, "http://quickpay_udpay:mid=1001&token=" + Util.getUserTO(page).token + "&money=10.0");
		Idle.until(() -> "完成购买需要安装银联支付控件，是否安装？".equals(alert()));
		title.findViewById(1004).performClick();
		idle();
		assertFalse(pay.isShowing());
		assertNull(dialogWith(RechargeFinishView.class));
		dialogWith(RechargeLayout.class).cancel();
		idle();
		assertTrue(page.isFinishing());
	}

	@Test
	public void alipayWaitsForItsAppAndOnlyAPaidRechargeFinishes() throws Exception {
		open("alice", "alice123", 0);
		see("Alice");
		views(ui, InfoView.class).get(0).getPayButton().performClick();
		ReChargeDialog pay = recharge();
		link(pay, "http://quickpay_alipay:mid=1001&token=" + Util.getUserTO(page).token + "&money=10.0");
		// The held parameters sit in a private field, read by reflection to tell when the request
		// has been handled.
		java.lang.reflect.Field kept = ReChargeDialog.class.getDeclaredField("mAliPayParameters");
		kept.setAccessible(true);
		Idle.until(() -> {
			try {
				return kept.get(pay) != null;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
		assertNull(alert());
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.alipay.android.app";
		shadowOf(page.getPackageManager()).installPackage(alipay);
		page.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.alipay.android.app")));
		Idle.until(() -> "支付失败。交易状态码:4000".equals(alert()));

		Intent plugin = new Intent("com.unionpay.uppay.PayActivity");
		page.startActivityForResult(plugin, 10);
		shadowOf(page).receiveResult(plugin, -1, new Intent().putExtra("pay_result", "fail"));
		idle();
		assertNull(dialogWith(RechargeFinishView.class));
		page.startActivityForResult(plugin, 10);
		shadowOf(page).receiveResult(plugin, -1, new Intent().putExtra("pay_result", "success"));
		idle();
		assertFalse(pay.isShowing());
		ui = dialogWith(RechargeFinishView.class).getWindow().getDecorView();
		tap("完成");
		assertFalse(page.isFinishing());
		ui = page.getWindow().getDecorView();
		see("Alice");
	}

	@Test
	public void forumAndZoneShowTheUsersPagesAndClose() {
		open("alice", "alice123", 3);
		SdkDetailTitleWithCloseButton title = views(ui, SdkDetailTitleWithCloseButton.class).get(0);
		assertEquals(server.url + "forum/1001", shadowOf(views(ui, WebView.class).get(0)).getLastLoadedUrl());
		title.findViewById(1004).performClick();
		assertTrue(page.isFinishing());
		menu(4);
		title = views(ui, SdkDetailTitleWithCloseButton.class).get(0);
		assertEquals(server.url + "channel/1001", shadowOf(views(ui, WebView.class).get(0)).getLastLoadedUrl());
		title.getChildAt(3).performClick();
		assertTrue(page.isFinishing());
	}
}
