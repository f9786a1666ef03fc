/*
 * Shows a web page full-screen beneath a title bar that has a back button and a close button. The
 * constructor builds the title, then a WebView wrapped in a ScrollView that is placed below the
 * title's id, and then loads the given URL. Back, from either the title button or the hardware
 * key, steps back through the WebView history. When no history is left, it destroys the WebView
 * and finishes the host, so the Context passed in must be an Activity. Link clicks stay inside the
 * same WebView, and downloads are handed to the system as a view intent.
 */
package com.dorrevik.widget.layout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dorrevik.floating.SdkDetailTitleWithCloseButton;
import com.dorrevik.util.LogUtil;

/**
 * <ul>
 * 社区和专区的页面
 * </ul>
 */
public class BbsAndPrefectureLayout extends RelativeLayout implements DownloadListener {
	private static final String TAG = BbsAndPrefectureLayout.class.getSimpleName();

    /**
     * Fixed view id for the title bar; initWebView anchors the scroll container BELOW this id, so
     * the two must stay equal.
     */
    private static final int ID_TITLE = 1001;
	
	private SdkDetailTitleWithCloseButton mTitle;
	private WebView mWebView;
	private Context mContext;
	
	private String mUrl;
	private String mTitleStr;

	
	
	public BbsAndPrefectureLayout(Context context, String url, String title) {
		super(context);
		this.mContext = context;
		this.mUrl = url;
		this.mTitleStr = title;
		
		setBackgroundColor(Color.WHITE);
		
		// The back listener set up in initTitle reads mWebView only when clicked, and by then
		// initWebView has already assigned it.
		initTitle();
		initWebView();
	}

    private void initTitle() {
        mTitle = new SdkDetailTitleWithCloseButton(mContext);
        mTitle.setId(ID_TITLE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mTitle.setLayoutParams(lp);
		addView(mTitle);
		
		// 设置标题
		if(!TextUtils.isEmpty(mTitleStr))
			mTitle.setTitle(mTitleStr);
		
		// With history, one page is popped; without it, the WebView is destroyed and the Activity
		// finished.
		mTitle.setOnBackListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 如果有前网页
				if(mWebView.canGoBack()){
					mWebView.goBack();
				}
				// 如果没有，那么退出界面
				else{
					mWebView.destroy();
					((Activity)mContext).finish();
				}
			}
		});
		// Unlike back, the close button finishes the Activity at once, whatever the WebView
		// history holds.
		mTitle.setRightButtonVisible(View.VISIBLE);
		mTitle.setOnRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)mContext).finish();
            }
        });
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first event of a held back key acts; repeats and other keys fall through to
		// super, while a handled back press returns true to consume it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// 如果有前网页
			if(mWebView.canGoBack()){
				mWebView.goBack();
			}
			// 如果没有，那么退出界面
			else{
				mWebView.destroy();
				((Activity)mContext).finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView(){
		ScrollView mScrollView = new ScrollView(mContext);
		mWebView = new WebView(mContext);

		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		// 支持缩放功能
		mWebSettings.setSupportZoom(true);
		mWebSettings.setDefaultFontSize(14);
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		mWebView.setWebViewClient(new WebViewClient(){
			// Created lazily on the first page start and reused for every later navigation, so
			// only one loading dialog ever exists per client.
			private ProgressDialog progressDialog;

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(getContext());
					progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setMessage("加载中...");
				}
				progressDialog.show();

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Building the dialog here too means dismiss never runs on null, even if a finish
				// callback arrives without a prior start.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(getContext());
					progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setMessage("加载中...");
				}
				progressDialog.dismiss();

				super.onPageFinished(view, url);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.d(TAG, "url = " + url);
				// Loading the URL here and returning true keeps every clicked link inside this
				// WebView instead of opening another app.
				mWebView.loadUrl(url);
				return true;
			}

		});
		mScrollView.addView(mWebView);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, ID_TITLE);
		mScrollView.setLayoutParams(lp);
		addView(mScrollView);
		mWebView.loadUrl(mUrl);
		mWebView.setDownloadListener(this);
		LogUtil.d(TAG, "mUrl = " + mUrl);
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Nothing is downloaded here; the URL goes out as an ACTION_VIEW intent, and if no
		// activity can take it the exception is printed and ignored.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try{
			mContext.startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
