/*
 * Tests the floating icon that appears after login. showDorrevikIcon removes and re-adds its
 * window, a tap toggles the menu window, and a drag moves the icon's window parameters and snaps
 * it to the left edge on release. Windows are found through GameCase.window.
 */
package com.sydevan.daboluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dorrevik.Dorrevik;
import com.dorrevik.floating.MyApplication;
import com.dorrevik.floating.MyFloatView;
import com.dorrevik.floating.MyMenuView;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

public class FloatingIconTest extends GameCase {

	private Dorrevik dorrevik;

	@Before
	public void logIn() {
		dorrevik = DorreVikSDK.dorrevik;
		// The icon is hidden before login; the login in setup is what shows it.
		assertFalse(dorrevik.isShowingFloatingButton());
		login("alice", "alice123");
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void tap(View v) {
		touch(v, MotionEvent.ACTION_DOWN, 5, 5);
		touch(v, MotionEvent.ACTION_UP, 5, 5);
		// Advances the main looper 400 ms, so work the tap posted with up to that delay runs
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	@Test
	public void iconShowsAfterLoginAndHides() {
		assertTrue(dorrevik.isShowingFloatingButton());
		assertNotNull(window(MyFloatView.class));
		DorreVikSDK.showDorrevikIcon(false);
		idle();
		assertFalse(dorrevik.isShowingFloatingButton());
		assertNull(window(MyFloatView.class));
		DorreVikSDK.showDorrevikIcon(true);
		idle();
		assertNotNull(window(MyFloatView.class));
	}

	@Test
	public void tapTogglesTheMenuAndDragSnapsToTheEdge() {
		MyFloatView icon = window(MyFloatView.class);
		tap(icon);
		assertTrue(dorrevik.isShowingFloatingMenu);
		MyMenuView menu = window(MyMenuView.class);
		tap(icon);
		assertFalse(dorrevik.isShowingFloatingMenu);
		assertNull(window(MyMenuView.class));
		tap(icon);
		// Clicking the menu itself closes it.
		menu.performClick();
		assertFalse(dorrevik.isShowingFloatingMenu);

		WindowManager.LayoutParams p = MyApplication.getMywmParams();
		Rect frame = new Rect();
		icon.getWindowVisibleDisplayFrame(frame);
		touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
		touch(icon, MotionEvent.ACTION_MOVE, 100, 200);
		// The window follows the pointer's raw offset from the down point: 100 − 10 = 90.
		assertEquals(90, p.x);
		// y moves by 200 − 10 = 190, less the top of the visible display frame.
		assertEquals(190 - frame.top, p.y);
		touch(icon, MotionEvent.ACTION_UP, 100, 200);
		// On release, x snaps to 0, the left edge, while y keeps its dragged value.
		assertEquals(0, p.x);
		assertEquals(190 - frame.top, p.y);
	}
}
