/*
 * The start, as the game's Lua scripts begin: Daboluo with the stand-in platform server, registApp
 * and showLogin; saves the screen (game window and login dialog) to target/screen.png and prints
 * what the engine stand-in recorded. Run by StartApp.
 */
package com.sydevan.daboluo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorrevik.standin.PlatformServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes drawing into the bitmap produce real pixels, and the qualifiers give
 * an 800 by 480 dp landscape screen for the saved image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartScreen {

	@Test
	public void start() throws Exception {
		PlatformServer.start();
		System.out.println("platform server: " + System.getProperty("dorrevik.server"));
		Daboluo game = Robolectric.buildActivity(Daboluo.class).setup().get();
		DorreVikSDK.registApp("100", "demo-app-key", "1", "1");
		DorreVikSDK.showLogin(1);
		// Idling the main looper lets the dialog lay out, so its width and height are known before
		// drawing.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = game.getWindow().getDecorView();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		// Centres the dialog over the screen drawing: an 800-pixel-wide screen and a
		// 500-pixel-wide dialog give an x offset of 150.
		canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
		dialog.draw(canvas);
		File file = new File("target", "screen.png");
		// mkdirs creates target when it is missing, so the stream can open.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: " + file.getAbsolutePath());
		System.out.println("engine stand-in recorded: " + Cocos2dxLuaJavaBridge.CALLS);
	}
}
