/*
 * Footer for a paged list that shows either a loading row or one button, never both. Both button
 * states share one LoadButtonItem, and each show call replaces its text and listener. A listener
 * must be set before the matching show call, because that call reads the field at that moment.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrevik.util.Util;

public class LoadFootItem extends LinearLayout {

	private LoadingItem mLoadingItem;
	private LoadButtonItem mButtonItem;
	private OnClickListener mNextListener;
	private OnClickListener mRetryListener;

	public LoadFootItem(Context context) {
		super(context);

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Util.getColor(context, "dcn_info_bg"));
		int h = Util.getInt(context, 60);

		mButtonItem = new LoadButtonItem(context);
		addView(mButtonItem);

		mLoadingItem = new LoadingItem(context);
		mLoadingItem.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, h));
		addView(mLoadingItem);

		// These params replace the button item's own, stretching it to full width at the same
		// height h as the loading row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
		mButtonItem.setLayoutParams(lp);

		// Both children start hidden, so the footer shows nothing until a show method is called.
		mButtonItem.setVisibility(View.GONE);
		mLoadingItem.setVisibility(View.GONE);
	}

	public void showLoading() {
		mLoadingItem.setVisibility(View.VISIBLE);
		mButtonItem.setVisibility(View.GONE);
	}

	public void showNextButton() {
		mLoadingItem.setVisibility(View.GONE);
		mButtonItem.setVisibility(View.VISIBLE);
		mButtonItem.setText("加载更多信息...");
		// With no next listener a no-op is installed, so a retry listener left from an earlier
		// showRetryButton cannot fire under the next-page text.
		if (mNextListener != null) {
			mButtonItem.setOnButtonClickListener(mNextListener);
		} else {
			mButtonItem.setOnButtonClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
	}

	public void showRetryButton() {
		mLoadingItem.setVisibility(View.GONE);
		mButtonItem.setText("加载失败，点击重试...");
		mButtonItem.setVisibility(View.VISIBLE);
		if (mRetryListener != null) {
			mButtonItem.setOnButtonClickListener(mRetryListener);
		} else {
			mButtonItem.setOnButtonClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
	}

	/**
	 * Takes effect only at the next showNextButton call; a button already on screen keeps its old
	 * listener.
	 */
	public void setOnNextButtonClickListener(OnClickListener l) {
		this.mNextListener = l;
	}

	public void setOnRetryButtonClickListener(OnClickListener l) {
		this.mRetryListener = l;
	}
}
