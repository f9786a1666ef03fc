/*
 * Forwards game calls to Tencent's MTA statistics service, posting each one to the UI thread
 * through the activity stored by initializeSDK, which must be called first. Event arguments arrive
 * as single strings split on "|": the plain event calls pass up to six positional values, while
 * the KV variants turn "key=value" pairs into a Properties map. Every method returns before the
 * report is made, and a failure inside a posted runnable surfaces on the UI thread, not to the
 * caller.
 */
package com.sydevan.daboluo;

import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatGameUser;
import com.tencent.stat.StatService;

import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MTASDK {

	private static Cocos2dxActivity context;
	public int ret;

	public static void initializeSDK(Cocos2dxActivity activity) {
		context = activity;
	}

	/**
	 * Sets the install channel before starting the service, then records a custom event named
	 * onCreate; the third argument to startStatService is a fixed string.
	 */
	public static void startWithAppkey(final String appkey, final String installChannel) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StatConfig.setInstallChannel(installChannel);
				StatService.startStatService(context, appkey, "1.5.1");
				StatService.trackCustomEvent(context, "onCreate", "");
			}});
	}

	public static void reportError(final String err) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StatService.reportError(context, err);
			}});
	}

	public static void reportQQ(final String qq) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StatService.reportQQ(context, qq);
			}});
	}

	public static void reportGameUser(final String uid, final String worldName, final String level) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StatGameUser gameUser = new StatGameUser();
				gameUser.setWorldName(worldName);
				gameUser.setAccount(uid);
				gameUser.setLevel(level);

				StatService.reportGameUser(context, gameUser);
			}});
	}
	
	public static void startNewSession() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StatService.startNewSession(context);
			}});
	}
	
	public static void stopSession() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StatService.stopSession();
			}});
	}
	
	public static void trackCustomEvent(final String event_id, final String argsStr) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The pipe is escaped because split takes a regex. "a|b" gives two values and
				// takes case 2; "" gives one empty value and takes case 1; a string of only pipes
				// gives none, since trailing empty values are dropped, and takes case 0. Six or
				// more values take the default branch, which passes the first six and drops the
				// rest; a null argsStr throws inside the runnable.
				String[] args = argsStr.split("\\|");
				switch (args.length) {
				case 0: {
					StatService.trackCustomEvent(context, event_id, "");
					break;
				}
				case 1: {
					StatService.trackCustomEvent(context, event_id, args[0]);
					break;
				}
				case 2: {
					StatService.trackCustomEvent(context, event_id, args[0], args[1]);
					break;
				}
				case 3: {
					StatService.trackCustomEvent(context, event_id, args[0], args[1], args[2]);
					break;
				}
				case 4: {
					StatService.trackCustomEvent(context, event_id, args[0], args[1], args[2], args[3]);
					break;
				}
				case 5: {
					StatService.trackCustomEvent(context, event_id, args[0], args[1], args[2], args[3], args[4]);
					break;
				}
				default: {
					StatService.trackCustomEvent(context, event_id, args[0], args[1], args[2], args[3], args[4], args[5]);
					break;
				}
				}
			}});
	}

	public static void trackCustomBeginEvent(final String event_id, final String argsStr) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Parses argsStr exactly as trackCustomEvent does, so the same counts pick the
				// same branches.
				String[] args = argsStr.split("\\|");
				switch (args.length) {
				case 0: {
					StatService.trackCustomBeginEvent(context, event_id, "");
					break;
				}
				case 1: {
					StatService.trackCustomBeginEvent(context, event_id, args[0]);
					break;
				}
				case 2: {
					StatService.trackCustomBeginEvent(context, event_id, args[0], args[1]);
					break;
				}
				case 3: {
					StatService.trackCustomBeginEvent(context, event_id, args[0], args[1], args[2]);
					break;
				}
				case 4: {
					StatService.trackCustomBeginEvent(context, event_id, args[0], args[1], args[2], args[3]);
					break;
				}
				case 5: {
					StatService.trackCustomBeginEvent(context, event_id, args[0], args[1], args[2], args[3], args[4]);
					break;
				}
				default: {
					StatService.trackCustomBeginEvent(context, event_id, args[0], args[1], args[2], args[3], args[4], args[5]);
					break;
				}
				}
			}});
	}

	public static void trackCustomEndEvent(final String event_id, final String argsStr) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same parsing and branch choice as trackCustomEvent, here for the end of an
				// event.
				String[] args = argsStr.split("\\|");
				switch (args.length) {
				case 0: {
					StatService.trackCustomEndEvent(context, event_id, "");
					break;
				}
				case 1: {
					StatService.trackCustomEndEvent(context, event_id, args[0]);
					break;
				}
				case 2: {
					StatService.trackCustomEndEvent(context, event_id, args[0], args[1]);
					break;
				}
				case 3: {
					StatService.trackCustomEndEvent(context, event_id, args[0], args[1], args[2]);
					break;
				}
				case 4: {
					StatService.trackCustomEndEvent(context, event_id, args[0], args[1], args[2], args[3]);
					break;
				}
				case 5: {
					StatService.trackCustomEndEvent(context, event_id, args[0], args[1], args[2], args[3], args[4]);
					break;
				}
				default: {
					StatService.trackCustomEndEvent(context, event_id, args[0], args[1], args[2], args[3], args[4], args[5]);
					break;
				}
				}
			}});
	}

	/**
	 * maxNumber is forwarded unchanged, with no range check here.
	 */
	public static void commitEvents(final int maxNumber) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StatService.commitEvents(context, maxNumber);
			}});
	}

	/**
	 * Splits "k1=v1|k2=v2" into k1 mapped to v1 and k2 mapped to v2; a later duplicate key
	 * replaces the earlier one. Each entry keeps only the text between its first and second "=",
	 * so "a=b=c" stores a mapped to b and "k=" stores k mapped to the empty string; an entry without
	 * "=" (including the empty string) is skipped.
	 */
	private static Properties propFromLuaStr(final String strProps) {
		String[] kvs = strProps.split("\\|");
		Properties prop = new Properties();
		for (int i = 0; i < kvs.length; i++) {
			String[] keyValue = kvs[i].split("=", -1);
			if (keyValue.length > 1) {
				prop.put(keyValue[0], keyValue[1]);
			}
		}
		return prop;
	}
	
	public static void trackCustomKVEvent(final String event_id, final String strProps) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Parsing happens inside the runnable, so a null string throws on the UI
				// thread after trackCustomKVEvent has already returned.
				Properties prop = propFromLuaStr(strProps);
				StatService.trackCustomKVEvent(context, event_id, prop);
			}});
	}
	
	public static void trackCustomBeginKVEvent(final String event_id, final String strProps) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Properties prop = propFromLuaStr(strProps);
				StatService.trackCustomBeginKVEvent(context, event_id, prop);
			}});
	}
	
	public static void trackCustomEndKVEvent(final String event_id, final String strProps) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Properties prop = propFromLuaStr(strProps);
				StatService.trackCustomEndKVEvent(context, event_id, prop);
			}});
	}
	
	/**
	 * Goes through the same deferred path as the reports, so it too runs only on the UI thread.
	 */
	public static void onPause() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StatService.onPause(context);
			}});
	}
	
	public static void onResume() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StatService.onResume(context);
			}});
	}
	
	/**
	 * Copies each measurement into a StatAppMonitor named by interfaceStr and reports it in one
	 * call; values are passed through unchanged.
	 */
	public static void reportAppMonitorStat(final String interfaceStr, final int requestPackageSize, final int responsePackageSize, final long consumedMilliseconds, final int returnCode, final int resultType, final int sampling) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StatAppMonitor monitor = new StatAppMonitor(interfaceStr);
				monitor.setReqSize(requestPackageSize);
				monitor.setRespSize(responsePackageSize);
				monitor.setMillisecondsConsume(consumedMilliseconds);
				monitor.setReturnCode(returnCode);
				monitor.setResultType(resultType);
				monitor.setSampling(sampling);
				StatService.reportAppMonitorStat(context, monitor);
			}});
	}
	
	public static void testSpeed() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StatService.testSpeed(context);
			}});
	}
	
}
