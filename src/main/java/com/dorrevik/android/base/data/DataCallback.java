/*
 * Answer of an asynchronous load (ResModel), given on the main thread.
 */
package com.dorrevik.android.base.data;

public interface DataCallback<T> {

	void onSuccess(T result);

	void onFailure(Throwable error);
}
