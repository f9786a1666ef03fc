/*
 * Entry object of the platform SDK: one instance per game activity, created by getInstance, which
 * also sets up UriHelper. Opens the login and payment dialogs and shows the floating icon (after a
 * login) and its menu in windows of the activity.
 */
package com.dorrevik;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dorrevik.data.UriHelper;
import com.dorrevik.floating.MyApplication;
import com.dorrevik.floating.MyFloatView;
import com.dorrevik.floating.MyMenuView;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDialog;
import com.dorrevik.widget.layout.PayLayout;
import com.dorrevik.widget.login.LoginLayout;

/**
 * Keeps one SDK object per game activity and manages the windows it places over that activity.
 * getInstance makes a new object whenever a different activity is passed, so the icon and menu
 * always use the current activity's WindowManager, and it runs UriHelper.init on every call.
 * Closing the login dialog passes the remembered icon setting to showDorrevikIconAfterLogined,
 * which adds the floating icon only once a user is stored. The icon's menu is built on first use,
 * wired to DorrevikActivity, and added or removed as a full-screen window.
 */
public class Dorrevik {

	private static Dorrevik instance;
	private Activity mActivity;
	private WindowManager mWm;
	private MyFloatView mFloatView;
	private MyMenuView mMenuView;
	/** 登录后是否显示悬浮图标 */
	private boolean mShowIcon;
	/**
	 * True while mFloatView is attached to mWm; it stops a second icon from being added and
	 * decides whether the removal branch runs.
	 */
	private boolean mShowingButton;
	/**
	 * Kept in step with the window state by showFloatingMenu and hideFloatingMenu, because
	 * WindowManager throws when a view is added twice or removed while not attached.
	 */
	public boolean isShowingFloatingMenu;

	private Dorrevik(Activity activity) {
		mActivity = activity;
		mWm = activity.getWindowManager();
	}

	public static Dorrevik getInstance(Activity activity, String merchantId, String appId, String serverSeqNum, String appKey) {
		// Activities are compared by identity, so a recreated activity gets a fresh object with
		// its own WindowManager, and fields such as mShowIcon start over.
		if (instance == null || instance.mActivity != activity) {
			instance = new Dorrevik(activity);
		}
		UriHelper.init(activity, merchantId, appId, serverSeqNum, appKey);
		return instance;
	}

	public static String getDjSdkVersion() {
		return "2.2";
	}

	public void openLoginDialog(Activity activity, CallbackListener listener) {
		SdkDialog dialog = new SdkDialog(activity, Util.getStyleId(activity, "dcn_dialog_waiting"));
		dialog.setCancelable(false);
		dialog.setContentView(new LoginLayout(activity, dialog, listener));
		// Runs whatever the login result, so an earlier showDorrevikIconAfterLogined(true) takes
		// effect as soon as a user has been stored.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				showDorrevikIconAfterLogined(mShowIcon);
			}
		});
		dialog.show();
	}

	public void openPaymentDialog(Activity activity, float money, String productName, String extInfo, CallbackListener listener) {
		SdkDialog dialog = new SdkDialog(activity, Util.getStyleId(activity, "dcn_dialog_waiting"));
		final PayLayout pay = new PayLayout(activity, dialog, listener, money, productName, extInfo,
				UriHelper.getOrderNo(Util.getUserTO(activity).mid));
		dialog.setContentView(pay);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				pay.onDestroy();
			}
		});
		dialog.show();
		// onShow runs after the dialog is shown; the dismiss listener pairs it with onDestroy.
		pay.onShow();
	}

	/** 登录后显示（或隐藏）悬浮图标；未登录时记下，登录后再显示 */
	public void showDorrevikIconAfterLogined(boolean show) {
		mShowIcon = show;
		// Example: a call with true before login only records mShowIcon; after login, the dialog's
		// dismiss call passes the same true, a user now exists, and this branch adds the icon.
		if (show && !mShowingButton && Util.getUserTO(mActivity) != null) {
			mFloatView = new MyFloatView(mActivity, this);
			WindowManager.LayoutParams params = MyApplication.getMywmParams();
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			params.format = PixelFormat.RGBA_8888;
			// Not focusable and not touch-modal, so keys and touches outside the icon still reach
			// the game.
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			mWm.addView(mFloatView, params);
			mShowingButton = true;
			// With a null menu, this only fetches new bulletins and makes the icon blink when some
			// arrive.
			DorrevikActivity.checkMsgs(mActivity, mFloatView, null);
		} else if (!show && mShowingButton) {
			// The menu window is removed before the icon, so no menu stays on screen without its
			// icon.
			hideFloatingMenu();
			mWm.removeView(mFloatView);
			mFloatView.unregisterReceiver();
			mShowingButton = false;
		}
	}

	public boolean isShowingFloatingButton() {
		return mShowingButton;
	}

	public void showFloatingMenu() {
		if (isShowingFloatingMenu) {
			return;
		}
		// The menu is created and wired once, then reused each time it opens.
		if (mMenuView == null) {
			mMenuView = new MyMenuView(mActivity, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideFloatingMenu();
				}
			});
			DorrevikActivity.wire(mActivity, mMenuView, this);
		}
		// Refreshes the unread count on the menu each time it opens.
		DorrevikActivity.checkMsgs(mActivity, mFloatView, mMenuView);
		mWm.addView(mMenuView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, 0,
				PixelFormat.TRANSLUCENT));
		isShowingFloatingMenu = true;
	}

	public void hideFloatingMenu() {
		if (isShowingFloatingMenu) {
			mWm.removeView(mMenuView);
			isShowingFloatingMenu = false;
		}
	}
}
