/*
 * Gesture callbacks fed by MyFloatView.onTouchEvent. A press shows the pressed image and activates
 * the icon, a tap-up restores the normal image, and a confirmed single tap toggles the floating
 * menu through the view.
 */
package com.dorrevik.floating;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorrevik.util.Util;

/**
 * Description:悬浮点监听事件，包括按下，单击等。
 * 每个事件都会影响悬浮点的拖动及悬浮菜单拉伸效果
 */
public class MyGestureListener extends GestureDetector.SimpleOnGestureListener { 
	
	private MyFloatView mView = null;
	public MyGestureListener(MyFloatView view){
		mView = view;
	}

	 @Override
	 public boolean onDown(MotionEvent e) { 
		 switch(e.getAction()){
		 case MotionEvent.ACTION_DOWN:
			mView.setImageResource(Util.getDrawableId(mView.getContext(), "dcn_floating_icon_pressed"));
			mView.startTiming();
			break;
		 }
		return super.onDown(e); 
	 }
	 @Override
	 public boolean onSingleTapUp(MotionEvent e) { 
		 switch(e.getAction()){
		 case MotionEvent.ACTION_UP:
			 mView.setImageResource(Util.getDrawableId(mView.getContext(), "dcn_floating_icon_normal"));
			 break;
		 }
		 return super.onSingleTapUp(e); 
	 }
	 @Override
	 public boolean onSingleTapConfirmed(MotionEvent e) { 
		// A confirmed tap arrives only after the detector has ruled out a double tap, so the
		// toggle runs a short time after release rather than at once.
		if(!mView.isShowingFloatingMenu()){
			 mView.showFloatingMenu();
		}else{
			mView.hideFloatingMenu();
		}
		 return false; 
	 }
}
