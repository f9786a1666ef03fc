/*
 * Stand-in for the Cocos2d-x Lua bridge (there is no Lua engine here). Each call back into Lua
 * and each release is recorded in CALLS, as "call <handle> <string>" or "release <handle>",
 * where a run or a test can read it, and logged.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {

	public static final List<String> CALLS = new CopyOnWriteArrayList<String>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		record("call " + luaFunctionId + " " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		record("release " + luaFunctionId);
		return 0;
	}

	private static void record(String call) {
		CALLS.add(call);
		Log.i("Cocos2dxLuaJavaBridge", call);
	}
}
