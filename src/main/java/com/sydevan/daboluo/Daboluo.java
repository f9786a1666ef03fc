/*
 * Game activity that loads the native "game" library when the class loads, keeps the screen on,
 * and hands itself to each SDK bridge.
 */
package com.sydevan.daboluo;

import android.os.Bundle;
import android.view.WindowManager;

import com.sydevan.daboluo.wxapi.WeChatSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Daboluo extends Cocos2dxActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		MyUtil.setContext(this);
		// These calls must come before any bridge method runs, since the bridges post their work
		// through the activity stored here.
		fenteNixSDK.initializeSDK(this);
		MTASDK.initializeSDK(this);
		WeChatSDK.initializeSDK(this);
		DorreVikSDK.initializeSDK(this);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
        	super.onResume();
        }
		super.onWindowFocusChanged(hasFocus);
	}

    static {
        System.loadLibrary("game");
    }

}
