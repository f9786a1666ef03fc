/*
 * Stand-in for Tencent MTA's app-monitor measurement (com.tencent.stat, not part of this project).
 */
package com.tencent.stat;

/**
 * Only keeps the values set on it, and StatService prints them through toString instead of sending
 * a measurement.
 */
public class StatAppMonitor {

	private final String name;
	private int reqSize, respSize, returnCode, resultType, sampling;
	private long milliseconds;

	public StatAppMonitor(String name) {
		this.name = name;
	}

	public void setReqSize(int reqSize) {
		this.reqSize = reqSize;
	}

	public void setRespSize(int respSize) {
		this.respSize = respSize;
	}

	public void setMillisecondsConsume(long milliseconds) {
		this.milliseconds = milliseconds;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public void setSampling(int sampling) {
		this.sampling = sampling;
	}

	@Override
	public String toString() {
		return name + " req=" + reqSize + ",resp=" + respSize + ",ms=" + milliseconds + ",code=" + returnCode
				+ ",type=" + resultType + ",sampling=" + sampling;
	}
}
