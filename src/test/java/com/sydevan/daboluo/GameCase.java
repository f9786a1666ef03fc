/*
 * Shared setup of the game-side SDK tests: stand-in server reset, Daboluo built, registApp called
 * as the Lua scripts do; helpers to drive the SDK's dialogs by their texts.
 */
package com.sydevan.daboluo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.standin.PlatformServer;
import com.dorrevik.util.Util;
import com.sydevan.testing.Idle;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {

	static final List<String> CALLS = Cocos2dxLuaJavaBridge.CALLS;
	PlatformServer server;
	Daboluo game;

	@Before
	public void startGame() {
		server = PlatformServer.start().reset();
		CALLS.clear();
		Util.setUserTO(null);
		game = Robolectric.buildActivity(Daboluo.class).setup().get();
		DorreVikSDK.registApp("100", "key100", "m1", "s1");
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** DorreVikSDK.showLogin as Lua calls it; the login dialog's window. */
	static View showLogin() {
		DorreVikSDK.showLogin(7);
		idle();
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Logs in through the login dialog and waits for this login's Lua callback. */
	static void login(String user, String pwd) {
		int released = Collections.frequency(CALLS, "release 7");
		View login = showLogin();
		type(login, user, pwd);
		click(login, "登  录");
		Idle.until(() -> Collections.frequency(CALLS, "release 7") > released);
		idle();
	}

	/** The view of the given class among the game's windows (floating icon, menu). */
	<T extends View> T window(Class<T> type) {
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
			if (type.isInstance(v)) {
				return type.cast(v);
			}
		}
		return null;
	}

	/** The message of the latest alert, or null before any. */
	static String alert() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The shown dialog holding a view of the given class. */
	static Dialog dialogWith(Class<? extends View> type) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && !views(d.getWindow().getDecorView(), type).isEmpty()) {
				return d;
			}
		}
		return null;
	}

	static <T> List<T> views(View v, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) v).getChildAt(i), type));
			}
		}
		return found;
	}

	static boolean hasText(View root, String text) {
		for (TextView t : views(root, TextView.class)) {
			if (t.isShown() && t.getText().toString().equals(text)) {
				return true;
			}
		}
		return false;
	}

	/** Fills the shown text fields in order. */
	static void type(View root, String... texts) {
		int i = 0;
		for (EditText e : views(root, EditText.class)) {
			if (e.isShown() && i < texts.length) {
				e.setText(texts[i++]);
			}
		}
	}

	static void click(View root, String text) {
		for (Button b : views(root, Button.class)) {
			if (b.isShown() && b.getText().toString().equals(text)) {
				b.performClick();
				idle();
				return;
			}
		}
		fail("no button " + text);
	}

	/** Clicks and waits for the toast it brings (from the server's answer or at once). */
	static String toastOf(View root, String button) {
		int shown = ShadowToast.shownToastCount();
		click(root, button);
		Idle.until(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}
}
