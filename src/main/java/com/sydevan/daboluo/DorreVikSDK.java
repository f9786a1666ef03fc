/*
 * Bridges Lua calls to the Dorrevik SDK through one stored activity, running every SDK call on the
 * UI thread. initializeSDK must run first to set the activity, then registApp to create the
 * Dorrevik instance that showLogin, buy and showDorrevikIcon use. Login results go back to Lua as a
 * Lua source string of the form "return {...}" passed to the stored callback, which is then
 * released. Purchase results are only shown as alerts.
 */
package com.sydevan.daboluo;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikError;
import com.dorrevik.util.Util;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

@SuppressLint("DefaultLocale")
public class DorreVikSDK {
	/**
	 * Null until the runnable posted by registApp has run; every other entry point dereferences it
	 * without a check.
	 */
	static Dorrevik dorrevik;
	static Cocos2dxActivity context;

	public static void initializeSDK(Cocos2dxActivity activity) {
		context = activity;
	}
	
	public static void registApp(final String appid, final String appkey, final String merchantId, final String serverSeqNum) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Created inside the UI runnable, so registApp returns before the instance exists.
				dorrevik = Dorrevik.getInstance(context,
						merchantId,
						appid,
						serverSeqNum,
						appkey);

				dorrevik.showDorrevikIconAfterLogined(true);
			}
		});
	}
	
    public static void showDorrevikIcon(final boolean showIcon) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dorrevik.showDorrevikIconAfterLogined(showIcon);
			}
		});
	}

	/**
	 * Makes a value fit inside a double-quoted Lua string: backslash and quote get a leading
	 * backslash, newline and carriage return become \n and \r, and other control characters become
	 * a three-digit decimal escape, so character 1 becomes \001 and DEL becomes \127. A null value
	 * becomes the text "null" through String.valueOf.
	 */
	private static String luaEscape(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '"') {
				sb.append("\\\"");
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c < 0x20 || c == 0x7f) {
				sb.append(String.format("\\%03d", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Holds only the latest Lua callback handle; showLogin and buy both overwrite it. Each login
	 * listener path calls the handle that its showLogin was given once and then releases it.
	 */
	static int luaCallbackFunction4Send;
	public static void showLogin(final int luaFunction) {
		luaCallbackFunction4Send = luaFunction;
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dorrevik.openLoginDialog(context, new CallbackListener() {

					@Override
					public void onLoginSuccess(Bundle bundle) {
						String memberId = bundle.getString("dj_mid");
						String username = bundle.getString("dj_username");
						String nickname = bundle.getString("dj_nickname");
						String token = bundle.getString("dj_token");
						
						// For example, mid 42, username a, nickname b and token t give return
						// {mid="42",username="a",nickname="b",token="t",}, which the Lua side can
						// run as a chunk to get a table.
						String retInfo = String.format("return {mid=\"%s\",username=\"%s\",nickname=\"%s\",token=\"%s\",}",	luaEscape(memberId), luaEscape(username), luaEscape(nickname), luaEscape(token));
	                    
	                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, retInfo);
	                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);
					}

			        @Override
			        public void onLoginError(DorrevikError error) {
			            int errorCode = error.getMErrorCode();
			            String errorMsg = error.getMErrorMessage();
			            
						String retInfo = String.format("return {errorCode=%d,errorMsg=\"%s\",}",	errorCode, luaEscape(errorMsg));
			            
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, retInfo);
						Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);
			        }

					@Override
					public void onError(Error error) {
						String errorMessage = error.getMessage();

						// Errors that do not come from Dorrevik use code -1 but the same table
						// shape as login errors, so the Lua callback can handle both alike.
						String retInfo = String.format("return {errorCode=%d,errorMsg=\"%s\",}", -1, luaEscape(errorMessage));
						
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, retInfo);
						Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);
					}
				});
			}
		});
	}
	
	/**
	 * 打开当乐支付对话框
	 * 
	 * @param money       订单总金额
	 * @param productName 商品名称
	 * @param extInfo     CP自定义的参数
	 * @param svrid       服务器ID（未使用）
	 * @param luaFunction Lua回调函数
	 */
	public static void buy(final float money, final String productName, final String extInfo, final String svrid, final int luaFunction) {
		luaCallbackFunction4Send = luaFunction;
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	
		        dorrevik.openPaymentDialog(context, money, productName, extInfo,
		                new CallbackListener() {
		                    @Override
		                    public void onPaymentSuccess(String orderNo) {
		                    	Util.alert(context, "支付成功");		                    	
		                    }

					        @Override
					        public void onPaymentError(DorrevikError error,
					                String orderNo) {
					            Util.alert(context, "支付失败: " + error.getMErrorMessage());
					        }

							@Override
							public void onError(Error error) {
								Util.alert(context, "支付失败: " + error.getMessage());
							}
		                });
			}
		});
	}
}
