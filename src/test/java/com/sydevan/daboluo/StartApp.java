/*
 * The start (README): runs StartScreen under Robolectric and exits, since Robolectric's looper
 * thread would keep the JVM alive. Run with `mvn -q test-compile exec:exec`.
 */
package com.sydevan.daboluo;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartScreen.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
