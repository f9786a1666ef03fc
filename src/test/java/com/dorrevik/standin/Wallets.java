/*
 * Test code only: credits a wallet of the stand-in platform server, as a paid recharge would.
 */
package com.dorrevik.standin;

public class Wallets {

	public static void credit(PlatformServer server, long mid, int amount) {
		synchronized (server) {
			PlatformServer.Account a = server.accounts.get(mid);
			a.wallet += amount;
			a.charges.add(0, server.record("CZ" + (++server.serial), amount, null, "测试入账"));
		}
	}
}
