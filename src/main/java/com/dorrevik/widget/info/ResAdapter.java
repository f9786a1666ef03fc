/*
 * Adapter for a paged list. It keeps the loaded ResTO entries and a cache of item views, and while
 * more pages may exist it adds a footer row whose buttons call nextPage. Subclasses give the URI
 * for a page and build the view for each entry. nextPage asks for page mPn+1 of getPs() entries,
 * appends what comes back, and marks the end when a page comes back short.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrevik.CallbackListener;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.LoadFootItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ResAdapter extends BaseAdapter {

	protected Context mContext;
	/**
	 * Count of pages loaded so far. It starts at 0, so the first request is for page 1.
	 */
	private int mPn = 0;
	private boolean mIsEnd = false;
	/**
	 * Set while a request is in flight, so repeated taps on the footer don't start a second load.
	 */
	private boolean mIsLoading = false;
	private LoadFootItem mFootLoadItem;
	
	private List<ResTO> mList;
	/**
	 * Item views in the same order as mList. They are built once and reused, and convertView is
	 * ignored.
	 */
	private List<View> mItems;
	
	protected CallbackListener mListener;
	
	public ResAdapter(Context context, CallbackListener listener){
		mContext = context;
		mListener = listener;
		mList = new ArrayList<ResTO>();
		mItems = new ArrayList<View>();
		mFootLoadItem = new LoadFootItem(context);
		mFootLoadItem.setOnNextButtonClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				nextPage();
			}
		});
		mFootLoadItem.setOnRetryButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextPage();
			}
		});
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// The footer row is counted until the end is reached. For example, 20 entries and no end
		// gives 21 rows.
		int size = mList.size();
		if(!mIsEnd){
			size++;
		}
		return size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
		// The last row is the footer while more pages may follow.
		if(!mIsEnd && (position == getCount()-1)){
			item = mFootLoadItem;
		}else if(mItems.size() > position){
			item = mItems.get(position);
		}else{
			// Builds views in order up to the requested position, so each index in mItems matches
			// mList. For example, with 3 cached views and position 5, it builds views 3, 4 and 5.
			while(mItems.size() <= position){
				mItems.add(createItem(mList.get(mItems.size())));
			}
			item = mItems.get(position);
		}
		return item;
	}
	
	protected void nextPage(){
		if(!mIsLoading){
			// With no network, it shows retry and leaves the page count and loading flag as they
			// were.
			if(!Util.checkNet(mContext)){
				mFootLoadItem.showRetryButton();
				return;
			}
			mIsLoading = true;
			mFootLoadItem.showLoading();
			Uri uri = getUri(mPn+1, getPs());
			ResModel mode = new ResModel(uri, false, new DataCallback<ResTO>() {
				
				@Override
				public void onSuccess(ResTO result) {
					// Success needs both a null errorMsg and an errorCode of zero or less.
					if (result.errorMsg == null && result.errorCode <= 0) {
						mList.addAll(result.getList());
						mPn++;
						// A short page ends paging. With a page size of 10, 7 entries set mIsEnd,
						// while 10 entries show the next button, and the following request that
						// returns fewer ends it.
						if(result.getList().size() != getPs()){
							mIsEnd = true;
						}else{
							mFootLoadItem.showNextButton();
						}
						notifyDataSetChanged();
						mIsLoading = false;
					} else {
						mFootLoadItem.showRetryButton();
						onError(result.errorCode, result.errorMsg);
						mIsLoading = false;
					}
				}
				
				@Override
				public void onFailure(Throwable e) {
					mFootLoadItem.showRetryButton();
					if(mListener != null){
						String msg = "";
						if(e != null)
							msg = e.getMessage();
						// The listener gets an Error whose message is empty when no throwable was
						// given.
						mListener.onError(new Error(msg));
					}
					mIsLoading = false;
				}
			});
			mode.load();
		}
	}
	
	/**
	 * Returns null past the loaded entries, as for the footer position.
	 */
	public ResTO getTo(int position){
		if(mList == null || mList.size() <= position){
			return null;
		}
		return mList.get(position);
	}
	
	protected void onError(int code, String msg){
		
	}
	
	/**
	 * Page size for each request, which subclasses can override. The same value decides when a
	 * page counts as short.
	 */
	public int getPs() {
		return 10;
	}
	
	public abstract View createItem(ResTO to);
	public abstract Uri getUri(int pn, int ps);
	
}
