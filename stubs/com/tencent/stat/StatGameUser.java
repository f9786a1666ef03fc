/*
 * Stand-in for Tencent MTA's game-user report (com.tencent.stat, not part of this project).
 */
package com.tencent.stat;

public class StatGameUser {

	private String worldName, account, level;

	public void setWorldName(String worldName) {
		this.worldName = worldName;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	@Override
	public String toString() {
		return "world=" + worldName + ",account=" + account + ",level=" + level;
	}
}
