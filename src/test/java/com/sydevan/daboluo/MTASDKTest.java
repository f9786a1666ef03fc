/*
 * Calls each MTASDK entry point the way Lua would and compares, in order, the lines that
 * StatService.REPORTS records. setUp builds the Daboluo activity first and clears REPORTS after
 * it, so each test compares only its own calls. Bar-separated strings become lists of event
 * values, and bar-separated key=value strings become maps.
 */
package com.sydevan.daboluo;

import static org.junit.Assert.assertEquals;

import com.tencent.stat.StatService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MTASDKTest {

	@Before
	public void setUp() {
		Robolectric.buildActivity(Daboluo.class).setup();
		StatService.REPORTS.clear();
	}

	@Test
	public void luaCallsReachTheStatisticsService() {
		MTASDK.startWithAppkey("AKEY", "market");
		MTASDK.reportError("oops");
		MTASDK.reportQQ("10001");
		MTASDK.reportGameUser("uid7", "world2", "30");
		MTASDK.startNewSession();
		MTASDK.stopSession();
		MTASDK.trackCustomEvent("level", "a|b");
		MTASDK.trackCustomKVEvent("shop", "item=sword|count=2");
		MTASDK.commitEvents(5);
		MTASDK.onPause();
		MTASDK.onResume();
		MTASDK.reportAppMonitorStat("login", 10, 20, 300L, 0, 1, 2);
		MTASDK.testSpeed();
		assertEquals(Arrays.asList("setInstallChannel market", "startStatService AKEY 1.5.1", "trackCustomEvent onCreate []",
				"reportError oops", "reportQQ 10001", "reportGameUser world=world2,account=uid7,level=30", "startNewSession",
				"stopSession", "trackCustomEvent level [a, b]", "trackCustomKVEvent shop {count=2, item=sword}", "commitEvents 5",
				"onPause Daboluo", "onResume Daboluo", "reportAppMonitorStat login req=10,resp=20,ms=300,code=0,type=1,sampling=2",
				"testSpeed"), StatService.REPORTS);
	}

	@Test
	public void eventValueCounts() {
		// Empty pieces are dropped, so "||" gives no values. More than six values are cut to the
		// first six: seven values give [1, 2, 3, 4, 5, 6]. The begin and end events follow the
		// same rules.
		MTASDK.trackCustomEvent("e", "||");
		MTASDK.trackCustomEvent("e", "x");
		MTASDK.trackCustomEvent("e", "1|2|3|4|5");
		MTASDK.trackCustomEvent("e", "1|2|3|4|5|6|7");
		MTASDK.trackCustomBeginEvent("b", "1|2|3");
		MTASDK.trackCustomBeginEvent("b", "1|2|3|4|5|6|7");
		MTASDK.trackCustomEndEvent("n", "1|2|3|4");
		MTASDK.trackCustomEndEvent("n", "1|2|3|4|5|6|7");
		assertEquals(Arrays.asList("trackCustomEvent e []", "trackCustomEvent e [x]", "trackCustomEvent e [1, 2, 3, 4, 5]",
				"trackCustomEvent e [1, 2, 3, 4, 5, 6]", "trackCustomBeginEvent b [1, 2, 3]",
				"trackCustomBeginEvent b [1, 2, 3, 4, 5, 6]", "trackCustomEndEvent n [1, 2, 3, 4]",
				"trackCustomEndEvent n [1, 2, 3, 4, 5, 6]"), StatService.REPORTS);
	}

	@Test
	public void keyValuePairs() {
		// A pair keeps only its first two equals-separated pieces, so a=b=c becomes a=b, and a
		// repeated key keeps its last value (k=2). "k=|" maps k to an empty string, and an empty
		// input gives an empty map.
		MTASDK.trackCustomBeginKVEvent("b", "a=b=c|k=1|k=2");
		MTASDK.trackCustomEndKVEvent("n", "x=1");
		MTASDK.trackCustomKVEvent("e", "k=|");
		MTASDK.trackCustomKVEvent("e", "");
		assertEquals(Arrays.asList("trackCustomBeginKVEvent b {a=b, k=2}", "trackCustomEndKVEvent n {x=1}", "trackCustomKVEvent e {k=}",
				"trackCustomKVEvent e {}"), StatService.REPORTS);
	}
}
