/*
 * Helpers of the SDK: sizes scaled from a 480 px design to the screen, resources by name, md5,
 * network check, messages, the current user, bitmaps and the charge dialog.
 */
package com.dorrevik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.UserTO;
import com.dorrevik.widget.pay.ChargeDialog;

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

public class Util {

	/**
	 * Width in pixels of the design layouts; every size given to getInt and getTextSize is in this
	 * unit.
	 */
	private static final float DESIGN_WIDTH = 480f;
	private static UserTO sUser;

	/**
	 * Uses the shorter screen side, so the factor is the same in portrait and landscape; e.g. a
	 * 720x1280 screen gives 720 / 480 = 1.5.
	 */
	private static float scale(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
	}

	/** 设计稿像素换算为屏幕像素。 */
	public static int getInt(Context context, int px) {
		// e.g. 16 design pixels on that 720-px screen become round(16 * 1.5) = 24 px.
		return Math.round(px * scale(context));
	}

	/** 设计稿字号换算为 sp。 */
	public static int getTextSize(Context context, int px) {
		// Divides by scaledDensity because TextView.setTextSize takes sp; e.g. 18 design px with
		// scale 1.5 and scaledDensity 2.0 gives round(27 / 2.0) = round(13.5) = 14.
		return Math.round(px * scale(context) / context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * Looks the resource up by name at run time in the host app's package; getIdentifier returns 0
	 * for an unknown name.
	 */
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getStyleId(Context context, String name) {
		return getId(context, name, "style");
	}

	public static int getColor(Context context, String name) {
		// With an unknown name the id is 0, and getColor then throws the not-found exception of
		// Resources.
		return context.getResources().getColor(getId(context, name, "color"));
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Hashes the UTF-8 bytes and writes each byte masked to 0..255 as two lowercase hex digits,
	 * giving a 32-character string.
	 */
	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked exceptions for the algorithm or charset become unchecked, so callers need no
			// try block.
			throw new RuntimeException(e);
		}
	}

	/**
	 * getActiveNetworkInfo returns null when no network is active, which counts as offline; a
	 * network that is still connecting also counts as offline.
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 渠道号：清单 meta-data "channel"，没有则为 "dj"。 */
	public static String getPackageChannel(Context context) {
		// Any meta-data value type is turned into text by String.valueOf, so a numeric channel
		// such as 1001 comes back as "1001".
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null && ai.metaData.get("channel") != null) {
				return String.valueOf(ai.metaData.get("channel"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "dj";
	}

	public static String getFromSharedPreferences(String key, Context context) {
		// Reads from the private "dorrevik" preference file; gives null for a key never stored.
		return context.getSharedPreferences("dorrevik", Context.MODE_PRIVATE).getString(key, null);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void alert(Context context, String msg) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
	}

	public static UserTO getUserTO(Context context) {
		// Returns the user last passed to setUserTO (LoginLayout does this after a login
		// succeeds); the context is not read, and the static value is null until then in each
		// process.
		return sUser;
	}

	public static void setUserTO(UserTO user) {
		sUser = user;
	}

	public static Bitmap getGameDefaultIcon(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), getDrawableId(context, "dcn_dj_logo"));
	}

	public static Bitmap getUserDefaultIcon(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), getDrawableId(context, "dcn_user"));
	}

	/** 先显示默认图，再在后台线程下载 url 的图片，回到主线程显示（视图已换了 url 则不显示）。 */
	public static void loadBitmap(Context context, final ImageView view, final String url, Bitmap defaultBitmap) {
		view.setImageBitmap(defaultBitmap);
		// The tag is set before the empty-url check, so a later call with an empty url also stops
		// a download still running for this view from being shown.
		view.setTag(url);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Handler on the main looper because the download runs on a plain new thread and views may
		// only be changed on the UI thread.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// decodeStream gives null for data that is not an image; the default bitmap
					// then stays.
					if (bitmap != null) {
						main.post(new Runnable() {
							@Override
							public void run() {
								if (url.equals(view.getTag())) {
									view.setImageBitmap(bitmap);
								}
							}
						});
					}
				} catch (Exception e) {
					// Network and decode errors are only logged; the view keeps its default
					// bitmap.
					LogUtil.e("Util", "loadBitmap " + url + ": " + e);
				}
			}
		}.start();
	}

	/**
	 * Creates and shows the dialog in one step and returns it so the caller can dismiss it later.
	 */
	public static ChargeDialog showChargeDialog(Context context, String url, String orderNo, float money, int walletMoney,
			String productName, CallbackListener listener) {
		ChargeDialog dialog = new ChargeDialog(context, url, orderNo, money, walletMoney, productName, listener);
		dialog.show();
		return dialog;
	}
}
