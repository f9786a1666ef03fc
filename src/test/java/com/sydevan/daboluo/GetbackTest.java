/*
 * Drives the forgotten-password flow of the login dialog for three accounts. alice proves herself
 * with her bound phone and a texted code, bob with his security question, and carol has neither
 * and lands on an error page that leads back to login. The forgot helper opens the dialog and
 * passes the user name on. For alice, reset then checks that the two password entries must match,
 * and that afterwards only the new password logs in, as seen in the answers recorded for callback
 * 7.
 */
package com.sydevan.daboluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sydevan.testing.Idle;

import org.junit.Test;

public class GetbackTest extends GameCase {

	/** From the login dialog to the proving page with the user name, then "next". */
	private View forgot(String user) {
		View login = showLogin();
		type(login, user);
		click(login, "忘记密码");
		click(login, "下一步");
		return login;
	}

	/** Reset page: mismatch refused, then the new password; back on the login page the old one is refused. */
	private void reset(View d, String user, String oldPwd, String newPwd) {
		// Waiting for the reset button puts the typing after the page switch from the proving
		// step.
		Idle.until(() -> hasText(d, "完成重置"));
		type(d, newPwd, newPwd + "x");
		assertEquals("两次输入的密码不一致", toastOf(d, "完成重置"));
		type(d, newPwd, newPwd);
		click(d, "完成重置");
		Idle.until(() -> hasText(d, "登  录"));
		type(d, user, oldPwd);
		click(d, "登  录");
		// The release record marks the end of the refused login, so record 0 is its errorCode 3
		// answer; clearing lets the next login's answer be read at index 0 as well.
		Idle.until(() -> CALLS.contains("release 7"));
		assertTrue(CALLS.get(0).startsWith("call 7 return {errorCode=3,"));
		CALLS.clear();
		login(user, newPwd);
		assertTrue(CALLS.get(0).startsWith("call 7 return {mid="));
	}

	@Test
	public void recoverByPhone() {
		View d = forgot("alice");
		Idle.until(() -> hasText(d, "使用绑定手机号码：13800000001"));
		click(d, "下一步");
		assertTrue(hasText(d, "使用绑定手机：13800000001"));
		toastOf(d, "发送验证码");
		String code = server.lastCode("13800000001");
		// The code sent with an x in place of its first character differs from the real one, so
		// the page must stay on the phone step.
		type(d, "13800000001", "x" + code.substring(1));
		String refused = toastOf(d, "下一步");
		// The refusal toast text becomes the assertion message, so a failure shows what the page
		// said.
		assertTrue(refused, hasText(d, "使用绑定手机：13800000001"));
		type(d, "13800000001", code);
		click(d, "下一步");
		reset(d, "alice", "alice123", "alice+99");
	}

	@Test
	public void recoverByQuestion() {
		View d = forgot("bob");
		Idle.until(() -> hasText(d, "密保问题：你的生日？"));
		type(d, "1231");
		toastOf(d, "下一步");
		assertTrue(hasText(d, "密保问题：你的生日？"));
		type(d, "0101");
		click(d, "下一步");
		Idle.until(() -> hasText(d, "完成重置"));
	}

	@Test
	public void accountWithoutPhoneOrQuestionGetsTheProvingError() {
		View d = forgot("carol");
		Idle.until(() -> hasText(d, "            该账号未绑定手机和密保问题，无法找回密码"));
		click(d, "返回登录");
		assertTrue(hasText(d, "用户登录"));
	}
}
