/*
 * Robolectric test that drives Purchase, the PurchaseHelper.app handler and a TaskThread's handler
 * with numbered messages. Each test records two things: the codes that land in the static
 * PurchaseHelper.RESULTS, and the listener callbacks that land in heard. setUp clears RESULTS and
 * builds a fresh Purchase before each test.
 */
package mm.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.sydevan.testing.Idle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * Callbacks are appended in the order they arrive, so the assertions check the exact sequence
	 * and not just membership.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final PurchaseListener listener = new PurchaseListener() {
		public void onUnsubscribeFinish(int code) {
			heard.add("unsubscribe " + code);
		}

		public void onFinish() {
			heard.add("finish");
		}
	};
	private Purchase purchase;

	@Before
	public void setUp() {
		// RESULTS is static and outlives a single test, so it must be cleared here or one test's
		// codes would show up in the next.
		PurchaseHelper.RESULTS.clear();
		purchase = new Purchase(RuntimeEnvironment.getApplication(), "300008");
	}

	@Test
	public void orderFinishesAndUnsubscribeIsAnswered() {
		purchase.order(1, listener);
		// Idle.until keeps idling the main looper until the callback appears, because the answer
		// can arrive from another thread after a single idle has already returned.
		Idle.until(() -> heard.contains("finish"));
		purchase.unsubscribe(listener);
		Idle.until(() -> heard.size() == 2);
		assertEquals(Arrays.asList("finish", "unsubscribe 1"), heard);
	}

	@Test
	public void purchaseHandlerCodesReachTheirSteps() {
		PurchaseHelper.app.obtainMessage(1, 7, 0, listener).sendToTarget();
		PurchaseHelper.app.obtainMessage(3, 4, 0, listener).sendToTarget();
		PurchaseHelper.app.obtainMessage(5, listener).sendToTarget();
		PurchaseHelper.app.obtainMessage(9, listener).sendToTarget();
		// A single idle runs all four queued messages in the order they were sent, so both
		// assertions below see every effect at once.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(7), PurchaseHelper.RESULTS);
		assertEquals(Arrays.asList("unsubscribe 4", "finish"), heard);
	}

	@Test
	public void requestHandlerCodesAndBusyFlag() {
		TaskThread task = new TaskThread(PurchaseHelper.app, Looper.getMainLooper());
		TaskThread.busy = true;
		// handleMessage is called directly, so it runs at once on the test thread, bypassing the
		// queue.
		task.handler.handleMessage(Message.obtain(task.handler, 2, 0, 0, listener));
		assertFalse(TaskThread.busy);
		task.handler.handleMessage(Message.obtain(task.handler, 2, 2, 0, listener));
		Message unpaid = Message.obtain(task.handler, 2, 5, 0, listener);
		unpaid.getData().putInt("code", 5);
		task.handler.handleMessage(unpaid);
		// busy is still true after the code-5 message, and only clears once the main looper is
		// idled, so part of that message's work is posted there.
		assertTrue(TaskThread.busy);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(TaskThread.busy);
		assertEquals(Arrays.asList(0, 2, 5), PurchaseHelper.RESULTS);
		assertEquals(Arrays.asList("finish", "finish", "finish"), heard);

		// Both records are reset for the second phase. These messages go through sendMessage, so
		// nothing runs until the idle below.
		heard.clear();
		PurchaseHelper.RESULTS.clear();
		task.handler.sendMessage(Message.obtain(task.handler, 1, listener));
		task.handler.sendMessage(Message.obtain(task.handler, 3, listener));
		task.handler.sendMessage(Message.obtain(task.handler, 4, listener));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(2, 1), PurchaseHelper.RESULTS);
		assertEquals(3, heard.size());
	}
}
