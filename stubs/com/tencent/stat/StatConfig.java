/*
 * Stand-in for Tencent MTA's configuration (com.tencent.stat, not part of this project): the install
 * channel is reported to StatService's record like every other call.
 */
package com.tencent.stat;

public class StatConfig {

	public static void setInstallChannel(String channel) {
		StatService.report("setInstallChannel", channel);
	}
}
