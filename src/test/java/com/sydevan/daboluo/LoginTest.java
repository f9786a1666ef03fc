/*
 * Checks the login bridge from Lua's side. Starting the game activity sets keep-screen-on and
 * gives each of four SDK bridges the activity as its static context. Registration feeds UriHelper
 * the app values it uses in order numbers and signatures, and logins answer Lua through callback
 * 7. A good login is remembered in the drop-down of past users. Empty fields are refused with no
 * call at all, a wrong password yields errorCode 3 and no stored user, and an unreachable server
 * yields errorCode -1.
 */
package com.sydevan.daboluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;
import com.dorrevik.widget.login.LonginUserEditText;
import com.dorrevik.widget.login.UserItem;
import com.sydevan.daboluo.wxapi.WeChatSDK;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

public class LoginTest extends GameCase {

	@Test
	public void startKeepsScreenOnAndInitialisesEveryBridge() throws Exception {
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		for (Class<?> bridge : new Class<?>[] {DorreVikSDK.class, MTASDK.class, WeChatSDK.class, fenteNixSDK.class}) {
			// Each bridge keeps the activity in a private static field, read here by reflection,
			// hence get(null).
			Field f = bridge.getDeclaredField("context");
			f.setAccessible(true);
			assertSame(game, f.get(null));
		}
	}

	@Test
	public void registAppInitsUriHelperWithTheAppValues() {
		assertTrue(UriHelper.getOrderNo(5).startsWith("m1_100_s1_5_"));
		// The sig parameter is the MD5 of the token, a bar and the app key: token t gives
		// md5("t|key100").
		assertEquals(Util.md5("t|key100"), UriHelper.getUserInfoUri(1, "t").getQueryParameter("sig"));
	}

	@Test
	public void goodLoginAnswersLuaAndFillsTheUserDropDown() {
		login("alice", "alice123");
		assertEquals(Arrays.asList("call 7 return {mid=\"1001\",username=\"alice\",nickname=\"Alice\",token=\""
				+ Util.getUserTO(game).token + "\",}", "release 7"), CALLS);

		View login = showLogin();
		ListView list = views(login, ListView.class).get(0);
		// The child with id 1002 opens the list. Picking item 0 fills the name field with alice
		// and hides the list again.
		views(login, LonginUserEditText.class).get(0).findViewById(1002).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getCount());
		assertTrue(list.getAdapter().getView(0, null, list) instanceof UserItem);
		list.performItemClick(null, 0, 0);
		assertEquals("alice", views(login, EditText.class).get(0).getText().toString());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void refusedAndEmptyLogins() {
		View login = showLogin();
		type(login, "alice", "");
		assertEquals("请输入密码", toastOf(login, "登  录"));
		type(login, "", "alice123");
		assertEquals("请输入用户名", toastOf(login, "登  录"));
		assertTrue(CALLS.isEmpty());

		login("alice", "wrong-pass");
		assertTrue(CALLS.get(0), CALLS.get(0).matches("call 7 return \\{errorCode=3,errorMsg=\".+\",\\}"));
		assertEquals(null, Util.getUserTO(game));
	}

	@Test
	public void unreachableServerGivesAnError() throws Exception {
		Field api = UriHelper.class.getDeclaredField("api");
		api.setAccessible(true);
		Object real = api.get(null);
		// Nothing normally listens on port 1 of the loopback address, so the request fails at
		// once. The finally block puts the saved address back so later tests reach the server.
		api.set(null, "http://127.0.0.1:1/");
		try {
			login("alice", "alice123");
		} finally {
			api.set(null, real);
		}
		assertTrue(CALLS.get(0), CALLS.get(0).startsWith("call 7 return {errorCode=-1,errorMsg="));
	}
}
