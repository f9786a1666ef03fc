/*
 * Stand-in for the Cocos2d-x engine's game activity (the engine is not part of this project).
 * There is no GL thread here, so runOnGLThread runs the task at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public abstract class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable task) {
		task.run();
	}
}
