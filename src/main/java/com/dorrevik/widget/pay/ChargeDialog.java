/*
 * Charge-and-pay dialog (built by Util.showChargeDialog when the wallet is short): a web page on the
 * charge URL; the page going to UriHelper.PAYMENT_REDIRECT_URI is a paid order, closing the dialog
 * (back, close, back key) is a cancel (103).
 */
package com.dorrevik.widget.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.data.UriHelper;
import com.dorrevik.floating.SdkDetailTitleWithCloseButton;
import com.dorrevik.util.Util;

public class ChargeDialog extends Dialog {

	private String mUrl;
	private String mOrderNo;
	private String mInfo;
	private CallbackListener mListener;
	private WebView mWebView;

	public ChargeDialog(Context context, String url, String orderNo, float money, int walletMoney, String productName,
			CallbackListener listener) {
		super(context);
		mUrl = url;
		mOrderNo = orderNo;
		mListener = listener;
		// For example, productName "X", money 6.0 and walletMoney 2 give "商品：X  金额：6.0元  余额：2乐豆";
		// money is a float, so it always prints with a decimal part.
		mInfo = "商品：" + productName + "  金额：" + money + "元  余额：" + walletMoney + "乐豆";
		// The back key and both title buttons go through cancel(), so all of them end here with
		// error 103 and the order number.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mListener.onPaymentError(new DorrevikError(103, "用户取消支付"), mOrderNo);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView further down, or the window feature request is
		// refused.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);

		SdkDetailTitleWithCloseButton title = new SdkDetailTitleWithCloseButton(context);
		title.setTitle("充值并支付");
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() rather than dismiss(), so the OnCancelListener reports the cancel.
				cancel();
			}
		};
		title.setOnBackListener(close);
		title.setOnRightButtonListener(close);
		content.addView(title);

		TextView info = new TextView(context);
		int m = Util.getInt(context, 20);
		info.setPadding(m, m / 2, m, m / 2);
		info.setTextSize(Util.getTextSize(context, 18));
		info.setTextColor(Util.getColor(context, "dcn_charge_info_text"));
		info.setText(mInfo);
		content.addView(info);

		mWebView = new WebView(context);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL starting with the redirect URI counts as paid, query string included,
				// and that URL itself is not loaded.
				if (url.startsWith(UriHelper.PAYMENT_REDIRECT_URI)) {
					// dismiss() does not run the OnCancelListener, so a paid order does not also
					// report 103.
					dismiss();
					mListener.onPaymentSuccess(mOrderNo);
				} else {
					// Other links load in this same WebView rather than leaving the dialog;
					// returning true in both branches tells WebView the app has handled the URL.
					view.loadUrl(url);
				}
				return true;
			}
		});
		mWebView.loadUrl(mUrl);
		content.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(content);
		// Set after setContentView so the dialog fills the screen instead of wrapping its content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
