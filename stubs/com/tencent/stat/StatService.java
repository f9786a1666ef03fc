/*
 * Stand-in for Tencent MTA statistics (com.tencent.stat, not part of this project). Nothing is sent:
 * each report is recorded in REPORTS as "<call> <values...>" (event arguments as [..], properties
 * sorted as {k=v}, users and monitors by their values), where a run or a test can read it, and logged.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every method here only adds one line to REPORTS through report. The Context argument is ignored
 * except by onPause and onResume, which keep just its simple class name, whereas the MTA SDK uses
 * the context itself. commitEvents records maxNumber without committing anything, and testSpeed
 * records its name without running a speed test.
 */
public class StatService {

	public static final List<String> REPORTS = new CopyOnWriteArrayList<String>();

	static void report(String call, Object... values) {
		StringBuilder sb = new StringBuilder(call);
		for (Object v : values) {
			sb.append(' ').append(v instanceof Object[] ? Arrays.toString((Object[]) v)
					: v instanceof Properties ? new TreeMap<Object, Object>((Properties) v) : v);
		}
		REPORTS.add(sb.toString());
		Log.i("StatService", sb.toString());
	}

	public static void startStatService(Context context, String appKey, String sdkVersion) {
		report("startStatService", appKey, sdkVersion);
	}

	public static void reportError(Context context, String error) {
		report("reportError", error);
	}

	public static void reportQQ(Context context, String qq) {
		report("reportQQ", qq);
	}

	public static void reportGameUser(Context context, StatGameUser user) {
		report("reportGameUser", user);
	}

	public static void startNewSession(Context context) {
		report("startNewSession");
	}

	public static void stopSession() {
		report("stopSession");
	}

	public static void trackCustomEvent(Context context, String eventId, String... args) {
		report("trackCustomEvent", eventId, args);
	}

	public static void trackCustomBeginEvent(Context context, String eventId, String... args) {
		report("trackCustomBeginEvent", eventId, args);
	}

	public static void trackCustomEndEvent(Context context, String eventId, String... args) {
		report("trackCustomEndEvent", eventId, args);
	}

	public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
		report("trackCustomKVEvent", eventId, properties);
	}

	public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
		report("trackCustomBeginKVEvent", eventId, properties);
	}

	public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
		report("trackCustomEndKVEvent", eventId, properties);
	}

	public static void commitEvents(Context context, int maxNumber) {
		report("commitEvents", maxNumber);
	}

	public static void onPause(Context context) {
		report("onPause", context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		report("onResume", context.getClass().getSimpleName());
	}

	public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
		report("reportAppMonitorStat", monitor);
	}

	public static void testSpeed(Context context) {
		report("testSpeed");
	}
}
