/*
 * A floating icon kept in a window through WindowManager. Dragging moves it, releasing snaps it to
 * the nearest screen edge, a single tap (through MyGestureListener) toggles the menu owned by
 * mDorrevik, and startBlink makes it flash. Its position is stored in the shared LayoutParams from
 * MyApplication, which the touch listener, updateFinalPosition and the configuration receiver all
 * write. Touching or blinking makes the icon fully opaque. After a release or the end of a blink,
 * a delayed handler message dims it again unless it has been activated once more. The receiver
 * registered in init must be released with unregisterReceiver.
 */
package com.dorrevik.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorrevik.Dorrevik;
import com.dorrevik.util.Util;

/**
 * Description:实现悬浮点自由拖动效果，响应动作点击，闪烁效果
 */
public class MyFloatView extends ImageView
{
	private static final String TAG = MyFloatView.class.getSimpleName();
	private static final String KEY_FLOATING_BUTTON_X = "key_floating_button_x";
	private static final String KEY_FLOATING_BUTTON_Y = "key_floating_button_y";

	private WindowManager wm;
	private WindowManager.LayoutParams wmParams;
	/**
	 * The finger's offset inside the view at ACTION_DOWN. It is subtracted from the raw finger
	 * position so the view does not jump to put its corner under the finger.
	 */
	private float mTouchX; 
	private float mTouchY;
	private float x;
	private float y;
	private Context mContext;
	private boolean isBlinking;
	private Dorrevik mDorrevik;

	private Message mMessage;
	private static final int MSG_START_TIMING = 0;
	private static final int CHECK_INTERVAL = 5000;

	/**
	 * True while the user is touching or the icon is blinking. The delayed MSG_START_TIMING
	 * message dims the icon only while this is false.
	 */
	private boolean isActivated;

	private int screenOrientation = Configuration.ORIENTATION_UNDEFINED;
	private GestureDetector gestureDetector;

	public MyFloatView(Context context, Dorrevik dorrevik)
	{
		super(context); 
		mContext = context;
		mDorrevik=dorrevik;
		init();
	}

	private void init()
	{
		wm = (WindowManager) getContext().getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		wmParams = MyApplication.getMywmParams();
		setImageResource(Util.getDrawableId(getContext(), "dcn_floating_icon_normal"));

		// The gesture detector receives events through onTouchEvent, while mTouchListener handles
		// dragging. The listener returns false, so both of them see each touch.
		gestureDetector = new GestureDetector(new MyGestureListener(this));
		setOnTouchListener(mTouchListener);

		// Here setAlpha takes a value from 0 to 255, so the icon starts partly transparent at 100
		// and startTiming makes it opaque with 255.
		setAlpha(100);
		IntentFilter filter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
		mContext.registerReceiver(mReceiver, filter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return gestureDetector.onTouchEvent(event);
	}

	public void startTiming()
	{
		isActivated = true;
		setAlpha(255);
	}

	private void updateViewPosition()
	{
		// Example: a finger at x 300 and y 500 (after the status bar offset), pressed 20 px into
		// the view on each axis, gives a window position of (280, 480).
		wmParams.x = (int) (x - mTouchX);
		wmParams.y = (int) (y - mTouchY);
		wm.updateViewLayout(this, wmParams);
	}

	private OnTouchListener mTouchListener = new OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
		{
			Rect frame = new Rect();
			getWindowVisibleDisplayFrame(frame);
			// The top of the visible frame is treated as the status bar height and subtracted from
			// the raw y.
			int statusBarHeight = frame.top;
			x = event.getRawX();
			y = event.getRawY() - statusBarHeight;
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				mTouchX = event.getX();
				mTouchY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				updateViewPosition();
				break;
			case MotionEvent.ACTION_UP:
				updateFinalPosition();
				mTouchY = mTouchX = 0.0F;
				break;
			}
			return false;
		}
	};

	private void updateFinalPosition()
	{
		screenOrientation = getScreenOrientation();
		// The screen is split into quadrants at its midpoints, and in each quadrant the icon snaps
		// to whichever of its two nearest edges is closer. Example on a 720x1280 screen: a release
		// at (100, 300) is in the top-left quadrant, and since x 100 <= y 300 it snaps to the left
		// edge, with x set to 0 and y kept.
		int screen_width = wm.getDefaultDisplay().getWidth();
		int screen_height = wm.getDefaultDisplay().getHeight();
		//左上角
		if ((x <= screen_width / 2) && (y <= screen_height / 2))
		{
			if (x <= y)
			{
				wmParams.x = 0;
				wmParams.y = (int) (y - mTouchY);
			}
			else
			{
				wmParams.x = (int) (x - mTouchX);
				wmParams.y = 0;
			}
		}
		//右上角
		if ((x > screen_width / 2) && (y <= screen_height / 2))
		{
			// Compares the distance to the right edge with the distance to the top. As in every
			// quadrant, a tie goes to the side edge.
			if (screen_width - x <= y)
			{
				wmParams.x = screen_width;
				wmParams.y = (int) (y - mTouchY);
			}
			else
			{
				wmParams.x = (int) (x - mTouchX);
				wmParams.y = 0;
			}
		}
		//左下角
		if ((x <= screen_width / 2) && (y > screen_height / 2))
		{
			if (x <= screen_height - y)
			{
				wmParams.x = 0;
				wmParams.y = (int) (y - mTouchY);
			}
			else
			{
				wmParams.x = (int) (x - mTouchX);
				wmParams.y = screen_height;
			}
		}
		//右下角
		if ((x > screen_width / 2) && (y > screen_height / 2))
		{
			if (screen_width - x <= screen_height - y)
			{
				wmParams.x = screen_width;
				wmParams.y = (int) (y - mTouchY);
			}
			else
			{
				wmParams.x = (int) (x - mTouchX);
				wmParams.y = screen_height;
			}
		}
		setImageResource(Util.getDrawableId(getContext(), "dcn_floating_icon_normal"));
		// The layout is pushed to the WindowManager only while mDorrevik reports the button as
		// shown; otherwise only the stored params change.
		if (mDorrevik.isShowingFloatingButton())
		{
			wm.updateViewLayout(this, wmParams);
		}
		// Clearing isActivated and posting MSG_START_TIMING dims the icon after CHECK_INTERVAL ms,
		// unless a new touch or blink sets the flag again first.
		isActivated = false;
		mMessage = new Message();
		mMessage.what = MSG_START_TIMING;
		mHandler.sendMessageDelayed(mMessage, CHECK_INTERVAL);
	}

	public void unregisterReceiver()
	{
		mContext.unregisterReceiver(mReceiver);
	}

	public void showFloatingMenu()
	{
		mDorrevik.showFloatingMenu();
	}

	public void hideFloatingMenu()
	{
		mDorrevik.hideFloatingMenu();
	}

	public boolean isShowingFloatingMenu()
	{
		return mDorrevik.isShowingFloatingMenu;
	}

	public void startBlink()
	{
		if (isBlinking)
		{
			return;
		}
		isBlinking = true;
		AnimationDrawable mAnimationDrawable = new AnimationDrawable();
		// Ten normal/blink pairs plus a closing normal frame make 21 frames of 100 ms each. The
		// summed duration below is therefore 2100 ms, after which endBlink starts the dimming
		// timer.
		for(int i=0;i<10;i++){
			mAnimationDrawable.addFrame(getResources().getDrawable(Util.getDrawableId(mContext, "dcn_floating_icon_normal")), 100);
			mAnimationDrawable.addFrame(getResources().getDrawable(Util.getDrawableId(mContext, "dcn_floating_icon_blink")), 100);
		}
		mAnimationDrawable.addFrame(getResources().getDrawable(Util.getDrawableId(mContext, "dcn_floating_icon_normal")), 100);
		mAnimationDrawable.setOneShot(true);
		setImageDrawable(mAnimationDrawable);
		mAnimationDrawable.start();
		startTiming();
		int duration = 0;
		for (int i = 0 ; i < mAnimationDrawable.getNumberOfFrames(); i++) {
		    duration += mAnimationDrawable.getDuration(i);
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				endBlink();
			}
		}, duration);
	}
	
	public void endBlink(){
		isBlinking = false;
		isActivated = false;
		mMessage = new Message();
		mMessage.what = MSG_START_TIMING;
		mHandler.sendMessageDelayed(mMessage, CHECK_INTERVAL);
	}

	private int getScreenOrientation()
	{
		int screenOrientation = getResources().getConfiguration().orientation;
		if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
		{
			return Configuration.ORIENTATION_PORTRAIT;
		}
		return Configuration.ORIENTATION_UNDEFINED;
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED))
			{
				if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
				{
					int screen_width = wm.getDefaultDisplay().getWidth();
					int screen_height = wm.getDefaultDisplay().getHeight();
					// Scales x by width/height and y by height/width of the display after the
					// change, using integer math from left to right. For example, x 360 with width
					// 1280 and height 720 becomes 360*1280/720 = 640.
					int x = wmParams.x * screen_width / screen_height;
					int y = wmParams.y * screen_height / screen_width;
					wmParams.x = x;
					wmParams.y = y;
				}
				else
				{
					int screen_width = wm.getDefaultDisplay().getWidth();
					int screen_height = wm.getDefaultDisplay().getHeight();
					int x = wmParams.x * screen_width / screen_height;
					int y = wmParams.y * screen_height / screen_width;
					wmParams.x = x;
					wmParams.y = y;
				}
				if (mDorrevik.isShowingFloatingButton())
				{
					wm.updateViewLayout(MyFloatView.this, wmParams);
				}
				screenOrientation = getScreenOrientation();
			}
		}
	};

	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_START_TIMING:
				if (!isActivated)
				{
					setAlpha(100);
				}
				// Drops any other pending dim messages, so earlier releases do not dim the icon
				// again later.
				mHandler.removeMessages(MSG_START_TIMING);
				break;
			}
		}
	};

}
