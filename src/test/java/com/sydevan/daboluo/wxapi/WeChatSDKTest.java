/*
 * Checks the WeChat bridge against the WXAPIFactory records: CALLS logs registrations, SENT keeps
 * each sent request, and Cocos2dxLuaJavaBridge.CALLS shows callbacks to Lua. setUp clears all
 * three before building the game and registering app id wx123. With a package named com.tencent.mm
 * installed, a sent message is answered by starting WXEntryActivity, which hands the result to the
 * Lua callback given at send time and releases it. Without that package the request is still
 * recorded, but nothing answers. Link messages carry a thumbnail made from a local image file.
 */
package com.sydevan.daboluo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.sydevan.daboluo.Daboluo;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class WeChatSDKTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Daboluo game;

	@Before
	public void setUp() {
		WXAPIFactory.CALLS.clear();
		WXAPIFactory.SENT.clear();
		Cocos2dxLuaJavaBridge.CALLS.clear();
		game = Robolectric.buildActivity(Daboluo.class).setup().get();
		WeChatSDK.registApp("wx123");
	}

	/**
	 * Installs a package named com.tencent.mm with the given version code in the shadow package
	 * manager.
	 */
	private void installWeChat(int version) {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = version;
		shadowOf(game.getPackageManager()).installPackage(wechat);
	}

	private SendMessageToWX.Req lastSent() {
		return WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
	}

	@Test
	public void textShareIsAnsweredThroughTheEntryActivity() {
		// Scene 1 and callback 42 pass straight through: the request keeps scene 1, and the answer
		// calls callback 42 with 0 and then releases it.
		installWeChat(0x21020001);
		WeChatSDK.sendTextMessage("hello", 1, 42);
		SendMessageToWX.Req req = lastSent();
		assertEquals(1, req.scene);
		assertTrue(req.transaction.startsWith("text"));
		assertEquals("hello", ((WXTextObject) req.message.mediaObject).text);
		Intent answer = shadowOf(game).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building the entry activity from the queued intent runs the path that answers Lua.
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		assertEquals(Arrays.asList("call 42 0", "release 42"), Cocos2dxLuaJavaBridge.CALLS);
		// a request of WeChat's own carries no answer: no Lua callback runs again
		Robolectric.buildActivity(WXEntryActivity.class, new Intent(game, WXEntryActivity.class)).setup();
		assertEquals(Arrays.asList("call 42 0", "release 42"), Cocos2dxLuaJavaBridge.CALLS);
	}

	@Test
	public void withoutWeChatNothingAnswers() {
		WeChatSDK.openWXApp();
		WeChatSDK.sendTextMessage("hi", 2, 7);
		// Scene 2 is sent as 0. With no app installed, no entry activity starts and no callback
		// runs.
		assertEquals(0, lastSent().scene);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertTrue(Cocos2dxLuaJavaBridge.CALLS.isEmpty());
	}

	@Test
	public void linkThumbnails() throws Exception {
		// Stops Robolectric from decoding invalid data as a blank bitmap, so the empty bad.png
		// really fails to decode.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File image = folder.newFile("pic.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		WeChatSDK.sendLinkMessage("t", "d", "http://127.0.0.1/p", image.getPath(), 1, 5);
		Bitmap thumb = BitmapFactory.decodeByteArray(lastSent().message.thumbData, 0, lastSent().message.thumbData.length);
		// A 400 by 300 image becomes a 150 by 150 thumbnail.
		assertEquals(Arrays.asList(150, 150), Arrays.asList(thumb.getWidth(), thumb.getHeight()));
		assertEquals("t", lastSent().message.title);
		// An empty path sends no thumbnail, and scene 3 is sent as 0.
		WeChatSDK.sendLinkMessage("t", "d", "http://127.0.0.1/p", "", 3, 5);
		assertNull(lastSent().message.thumbData);
		assertEquals(0, lastSent().scene);
		// An empty file that cannot decode still sends the message, only without a thumbnail.
		WeChatSDK.sendLinkMessage("t", "d", "http://127.0.0.1/p", folder.newFile("bad.png").getPath(), 1, 5);
		assertNull(lastSent().message.thumbData);
		// A null path sends nothing: the count stays at the three earlier messages.
		WeChatSDK.sendLinkMessage("t", "d", "http://127.0.0.1/p", null, 1, 5);
		assertEquals(3, WXAPIFactory.SENT.size());
	}

	@Test
	public void appRegisterRegistersOnWeChatsBroadcast() {
		// The refresh broadcast reaches a receiver that registers again. The second registration
		// uses the id YOUR_WECHAT_APP_ID, not wx123.
		game.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("registerApp wx123", "registerApp YOUR_WECHAT_APP_ID"), WXAPIFactory.CALLS);
	}
}
