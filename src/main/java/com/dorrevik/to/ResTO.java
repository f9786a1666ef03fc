/*
 * Base of every answer of the platform server: errorCode/errorMsg (a success has no errorMsg and
 * errorCode <= 0); list answers override isList and getList.
 */
package com.dorrevik.to;

import java.util.List;

public class ResTO {

	public int errorCode;
	public String errorMsg;

	public boolean isList() {
		return false;
	}

	public List<ResTO> getList() {
		return null;
	}
}
