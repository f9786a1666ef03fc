/*
 * Static bridge that Lua code reaches through Cocos2dx to register with WeChat, query install and
 * API support, open WeChat, and share text or web-link messages. initializeSDK must run first to
 * store the activity, and registApp must have run before the other methods, because they use api
 * directly. Send calls store one Lua callback handle and post the request-building to the UI
 * thread. Later, onRespCallBack calls that handle on the GL thread and then releases it.
 */
package com.sydevan.daboluo.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class WeChatSDK extends Activity
{
	private static Cocos2dxActivity				context				= null;
	/**
	 * Lua function handle from the latest send, shared with onRespCallBack. It is 0 until a send
	 * sets it, and a later send overwrites it.
	 */
	private static int							luaCallbackFunction4Send = 0;

	/**
	 * Stays null until the task posted by registApp has run on the UI thread.
	 */
	private static IWXAPI						api					= null;

	public static void initializeSDK(Cocos2dxActivity ctx)
	{
		context = ctx;
	}

	public static void registApp(final String appkey) {
		context.runOnUiThread (new Runnable() {
			public void run () {
				api = WXAPIFactory.createWXAPI(WeChatSDK.context, appkey, true);
				api.registerApp(appkey);
			}
		});
	}

	/**
	 * Converts WeChat's supported API level to a decimal string for the Lua side.
	 */
	public static final String getWXApiVersion() {
		return Integer.toString(api.getWXAppSupportAPI());
	}

	public static boolean isWXInstalled() {
		return api.isWXAppInstalled();
	}

	public static boolean isWXAppSupportAPI() {
		return api.isWXAppSupportAPI();
	}

	public static void openWXApp() {
		context.runOnUiThread (new Runnable() {
			public void run () {
				api.openWXApp();
			}
		});
	}

	public static void sendTextMessage(final String text, final int wxscene, final int luaFunction)
	{
		// Stored before the request is posted, so the handle is already set when the response
		// arrives.
		luaCallbackFunction4Send = luaFunction;
		context.runOnUiThread (new Runnable() {
			public void run () {
				WXTextObject textObj = new WXTextObject();
				textObj.text = text;

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = text;

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction ("text"); //transaction字段用于唯一标识一个请求
				req.message = msg;
				// Only 1 is passed through; any other scene value, such as 2 or -1, becomes 0.
				req.scene = wxscene == 1 ? 1 : 0;
				api.sendReq(req);
			}
		});
	}

	public static void sendLinkMessage(final String title, final String msgText, final String webpageUrl, final String imgFullPath, final int wxscene, final int luaFunction)
	{
		luaCallbackFunction4Send = luaFunction;
		context.runOnUiThread (new Runnable() {
			public void run () {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = webpageUrl;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = title;
					msg.description = msgText;
					// An empty path sends the link without a thumbnail. A null path throws here
					// and is caught below, so nothing is sent.
					if (imgFullPath.length() > 0)
					{
						Bitmap originBmp = BitmapFactory.decodeFile(imgFullPath);
						// decodeFile gives null for an unreadable image, and the message then goes
						// without a thumbnail.
						if (originBmp != null)
						{
							// Scales to exactly 150x150 whatever the source aspect ratio. The
							// original is recycled at once because only the thumbnail is used
							// after this.
							Bitmap thumbBmp = Bitmap.createScaledBitmap(originBmp, 150, 150, true);
							originBmp.recycle ();

							// Passing true recycles the thumbnail once it is encoded.
							msg.thumbData = bmpToByteArray(thumbBmp, true);
						}
					}
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage"); //transaction字段用于唯一标识一个请求
					req.message = msg;
					req.scene = wxscene == 1 ? 1 : 0;
					api.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static String buildTransaction(final String type) {
		// Appends the current time in milliseconds, so "webpage" at 12345 ms gives "webpage12345".
		// A null type yields only the digits.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Runs the stored Lua callback with the response text and then releases the handle, so each
	 * send's callback can fire only once.
	 */
	public static void onRespCallBack(final String retInfo)
	{
		context.runOnGLThread(new Runnable() {
			public void run () {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction4Send, retInfo);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction4Send);
			}
		});
	}

	/**
	 * The posted task is empty, so incoming requests have no effect on the Lua side.
	 */
	public static void onReqCallBack(final String retInfo)
	{
		context.runOnGLThread(new Runnable() {
			public void run () {
			}
		});
	}

	private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 does not change the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		// The bytes are copied out before close.
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
