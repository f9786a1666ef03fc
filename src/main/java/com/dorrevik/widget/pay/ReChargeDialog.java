/*
 * Shows a full-screen recharge dialog that stacks a title bar, an account header with the user and
 * wallet balance, a WebView that loads the given recharge page, and a hidden help list, all inside
 * one vertical LinearLayout. The DJWebViewClient inspects every URL the page navigates to: a
 * result URL closes the dialog and reports success, URLs with the two quick-pay prefixes fetch
 * payment parameters from the server and then start the com.alipay.android.app secure-pay flow or
 * the UPPayAssistEx plugin, and other URLs load in place. Secure-pay results come back through
 * mHandler, which checks the signature and status before reporting success through the same
 * callback path. A package-added receiver, registered in onCreate and unregistered on dismiss,
 * retries a secure payment whose parameters arrived before that package was installed. mPosition
 * switches the back key and title buttons between the charge page and the help list.
 */
package com.dorrevik.widget.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.help.FirstLevelHelpBean;
import com.dorrevik.help.HelpAdapter;
import com.dorrevik.help.HelpUtil;
import com.dorrevik.help.SdkDetailTitleWithButton;
import com.dorrevik.reference.ali.BaseHelper;
import com.dorrevik.reference.ali.MobileSecurePayHelper;
import com.dorrevik.reference.ali.MobileSecurePayer;
import com.dorrevik.reference.ali.ResultChecker;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.LogUtil;
import com.dorrevik.util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 联网充值界面
 * 
 */
public class ReChargeDialog extends Dialog {

    private static final String TAG = ReChargeDialog.class.getSimpleName();

    /**
     * Shared by the WebView so it fills its parent in both directions.
     */
    private static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams( //
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // 开启插件失败，插件没有安装
    private static final int PLUGIN_NOT_INSTALLED = -1;
    // 开启插件失败，插件需要升级
    private static final int PLUGIN_NEED_UPGRADE = 2;

    /**
     * doCloseCallback compares moduleName with this value, and only on a match reports a user
     * cancellation to the listener.
     */
    public static final String PAYMENT_MODULE_NAME = "PAYMENT_MODULE_NAME";

    /**
     * Both base URLs read the "dorrevik.server" system property, fall back to the built-in host,
     * and append the same path; the two requests differ only in the act query parameter added
     * later.
     */
    private static final String URL_GET_QUICK_PAY_ALIPAY = System.getProperty("dorrevik.server", "http://connect.paygate.example/") + "open/pay-async/";
    private static final String URL_GET_QUICK_PAY_UDPAY = System.getProperty("dorrevik.server", "http://connect.paygate.example/") + "open/pay-async/";
    /**
     * Page URLs starting with these prefixes are never loaded; the text after the prefix is passed
     * on as the query string of the parameter request.
     */
    private static final String ALIPAY_PREFIX = "http://quickpay_alipay:";
    private static final String UDPAY_PREFIX = "http://quickpay_udpay:";

    /**
     * Passed unchanged as the last argument of UPPayAssistEx.startPay.
     */
    private static final String UD_PAY_MODE = "00";

    /**
     * Values of mPosition; the back button, the right title button and onKeyDown all branch on
     * which page is showing.
     */
    private static final int POSITION_CHARGE = 1;

    private static final int POSITION_HELP = 2;

    /**
     * Help categories are chosen in shouldOverrideUrlLoading from substrings of the visited URL
     * and turned into a help group index in showHelpView.
     */
    private static final int HELP_TYPE_CARD = 3;

    private static final String URL_CARD = "shenzhoufuwap2_feed.do";

    private static final int HELP_TYPE_ALIBABA = 4;

    private static final int HELP_TYPE_TECENT = 5;

    private static final String URL_TECENT = "tenpaywap_feed.do";

    private static final int HELP_TYPE_MO9 = 6;

    private static final String URL_MO9 = "mo9wap2_feed.do";

    private static final String URL_ALIBABA = "alipaywap_feed.do";

    /**
     * Set for any URL matching none of the feed pages, so showHelpView falls through to its
     * default and opens group 0.
     */
    private static final int HELP_TYPE_ALL = 7;

    private TextView mBalanceTextView;

    private TextView mUserTextView;

    private RelativeLayout mInfoRL;

    private SdkDetailTitleWithButton mTitle;

    private ExpandableListView mExpandableListView;

    /**
     * Rebuilt from HelpUtil each time the help page is shown, together with a fresh adapter.
     */
    private ArrayList<FirstLevelHelpBean> mChapterList;

    private HelpAdapter mHelpAdapter;

    private LinearLayout mContent;

    private RelativeLayout mHelpView;

    /**
     * Created in setUpWebView; the back button, the back key, the JS closeDialog call and
     * dealPaymentCallback destroy it after dismissing the dialog.
     */
    private WebView webView;

    private int mPosition;

    private String url;
    private Context mContext;
    /**
     * Holds the category of the most recently intercepted URL only; every navigation overwrites
     * it.
     */
    private int mHelpType;
    private CallbackListener listener;
    private UserTO mUser;

    private String moduleName;
    /**
     * Passed to listener.onPaymentSuccess by dealPaymentCallback.
     */
    private String mOrder;

    /**
     * 标识是否已经开始获取alipay插件参数
     */
    private boolean isGetingAlipayParameters = false;

    /**
     * 标识是否已经开始获取银联插件参数
     */
    private boolean isGetingUdpayParameters = false;

    /**
     * Latest server response for secure pay; kept so the install receiver can start the payment
     * after the required package appears.
     */
    private String mAliPayParameters;
    private String mUdPayParameters;
    /**
     * Progress shown while a secure payment runs; closeProgress dismisses it before a new one is
     * shown and when the result message arrives.
     */
    private ProgressDialog mProgress = null;
    /**
     * Receives every package-added broadcast, but pays only when the added package is
     * com.alipay.android.app, no parameter request is running, and parameters were stored earlier,
     * so a payment blocked by the missing package resumes after installation.
     */
    private BroadcastReceiver mPackageInstallationListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getDataString(), "package:com.alipay.android.app")
                    && !isGetingAlipayParameters && !TextUtils.isEmpty(mAliPayParameters)) {
                performPay(mAliPayParameters);
            }
        }
    };
    /**
     * Built in the constructor because setUpWebView attaches it during onCreate and mHandler casts
     * it to DJWebViewClient to call dealPaymentCallback.
     */
    private WebViewClient webViewClient;

    /**
     * setUpInfo and loadBalance read mUser's fields directly, so a user must be stored for this
     * context before the dialog is shown.
     */
    public ReChargeDialog(Context context, String url, CallbackListener listener) {
        super(context);
        mContext = context;
        this.url = url;
        this.listener = listener;
        // The client's constructor builds its ProgressDialog from getContext(), which is usable
        // here because super(context) has already run.
        webViewClient = new DJWebViewClient();
        mUser = Util.getUserTO(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is added, so this stays ahead
        // of addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示dialog的标题
        getWindow().setFormat(PixelFormat.TRANSLUCENT); // 透明

        // Children appear in the order they are added: setUpTitle, setUpInfo, setUpWebView and
        // setUpHelp each append one view, so reordering these calls reorders the screen.
        mContent = new LinearLayout(this.getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);

        setUpTitle();
        setUpInfo();
        setUpWebView();
        // The dialog opens on the charge page; the help view is added hidden and only shown
        // through the right title button.
        mPosition = POSITION_CHARGE;
        setUpHelp();

        getContext().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        addContentView(mContent, new FrameLayout.LayoutParams( //
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Matches ACTION_PACKAGE_ADDED intents with a "package:" data URI, which is the form the
        // receiver compares against.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        mContext.registerReceiver(mPackageInstallationListener, filter);
        // Every dismissal, whether after payment, cancellation, error or a JS closeDialog call,
        // unregisters the receiver and sends the finished broadcast once.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mContext.unregisterReceiver(mPackageInstallationListener);
                mContext.sendBroadcast(new Intent("com.dorrevik.recharge.finished"));
            }
        });

        // 加载账户余额
        loadBalance();
    }

    /**
     * 加载账户余额
     */
    private void loadBalance() {

        // The balance request is keyed by the user's mid and token.
        Uri uri = UriHelper.getWallerMoneyUri(mUser.mid, mUser.token);

        ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

            @Override
            public void onSuccess(ResTO result) {
                // Success requires both a null errorMsg and an errorCode of zero or less; the
                // result is then read as an OrderTO, so a walletMoney of 120 shows as "120个乐豆".
                if (result.errorMsg == null && result.errorCode <= 0) {
                    OrderTO mOrder = (OrderTO) result;
                    mBalanceTextView.setText((mOrder.walletMoney + "个乐豆"));
                } else {
                    // 显示错误提示
                    if (!TextUtils.isEmpty(result.errorMsg)) {
                        Util.showToast(mContext, result.errorMsg);
                    } else {
                        Util.showToast(mContext, "余额加载失败，请重试...");
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Util.showToast(mContext, "余额加载失败，请重试...");
            }
        });
        // Loads asynchronously; the balance text stays empty until onSuccess runs.
        model.load();
    }

    /**
     * Builds a two-row header in a RelativeLayout: each label has a fixed id that its value view
     * uses for RIGHT_OF and ALIGN_TOP, and the second label sits BELOW the first. Margins and text
     * size come from Util helpers given the nominal values 35, 25 and 22.
     */
    private void setUpInfo() {
        int marginLeft = Util.getInt(mContext, 35);
        int marginTop = Util.getInt(mContext, 25);
        int marginBottom = Util.getInt(mContext, 25);
        int textSize = Util.getTextSize(mContext, 22);
        // 基本信息
        mInfoRL = new RelativeLayout(mContext);
        // 标签1
        TextView mBeforeUserTextView = new TextView(mContext);
        mBeforeUserTextView.setTextSize(textSize);
        mBeforeUserTextView.setTextColor(Util.getColor(mContext, "dcn_charge_info_text"));
        // The ids 1001 and 1002 are the anchors the value views refer to, so they must stay
        // distinct within mInfoRL.
        mBeforeUserTextView.setId(1001);
        mBeforeUserTextView.setText("当前账户: ");
        RelativeLayout.LayoutParams lp_1b = new RelativeLayout.LayoutParams( //
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_1b.leftMargin = marginLeft;
        lp_1b.topMargin = marginTop;
        mBeforeUserTextView.setLayoutParams(lp_1b);
        mInfoRL.addView(mBeforeUserTextView);
        // 用户信息
        mUserTextView = new TextView(mContext);
        mUserTextView.setTextSize(textSize);
        // Kept to one line and cut at the end, so a long nick name does not push the row onto
        // extra lines; for example nickName "abc" and mid 42 show as "abc(42)".
        mUserTextView.setEllipsize(TextUtils.TruncateAt.END);
        mUserTextView.setSingleLine(true);
        mUserTextView.setTextColor(Util.getColor(mContext, "dcn_charge_info_text"));
        mUserTextView.setText(mUser.nickName + "(" + mUser.mid + ")");
        RelativeLayout.LayoutParams lp_2b = new RelativeLayout.LayoutParams( //
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_2b.addRule(RelativeLayout.ALIGN_TOP, 1001);
        lp_2b.addRule(RelativeLayout.RIGHT_OF, 1001);
        mUserTextView.setLayoutParams(lp_2b);
        mInfoRL.addView(mUserTextView);
        // 标签2
        TextView mBeforeBalanceTextView = new TextView(mContext);
        mBeforeBalanceTextView.setTextSize(textSize);
        mBeforeBalanceTextView.setTextColor(Util.getColor(mContext, "dcn_charge_info_text"));
        mBeforeBalanceTextView.setId(1002);
        mBeforeBalanceTextView.setText("账户余额: ");
        RelativeLayout.LayoutParams lp_3b = new RelativeLayout.LayoutParams( //
                ViewGroup.LayoutParams.WRAP_CONTENT, //
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_3b.addRule(RelativeLayout.BELOW, 1001);
        lp_3b.leftMargin = marginLeft;
        mBeforeBalanceTextView.setLayoutParams(lp_3b);
        mInfoRL.addView(mBeforeBalanceTextView);
        // 余额
        mBalanceTextView = new TextView(mContext);
        mBalanceTextView.setTextSize(textSize);
        mBalanceTextView.setTextColor(Util.getColor(mContext, "dcn_charge_info_text"));
        mBalanceTextView.setText("");
        RelativeLayout.LayoutParams lp_4b = new RelativeLayout.LayoutParams( //
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_4b.addRule(RelativeLayout.ALIGN_TOP, 1002);
        lp_4b.addRule(RelativeLayout.RIGHT_OF, 1002);
        mBalanceTextView.setLayoutParams(lp_4b);
        mInfoRL.addView(mBalanceTextView);
        RelativeLayout.LayoutParams info_lp = new RelativeLayout.LayoutParams( //
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom padding separates the header from the WebView below it.
        mInfoRL.setPadding(0, 0, 0, marginBottom);
        mInfoRL.setLayoutParams(info_lp);
        mContent.addView(mInfoRL);

    }

    /**
     * The help list is built once, hidden, at startup; expandGroup(0) assumes HelpUtil returns at
     * least one chapter.
     */
    private void setUpHelp() {
        mChapterList = HelpUtil.getAllChapterList();
        mHelpAdapter = new HelpAdapter(mContext, mChapterList);

        mHelpView = new RelativeLayout(mContext);
        mHelpView.setVisibility(View.GONE);

        mExpandableListView = new ExpandableListView(mContext);
        // Transparent cache hint, divider and selector, with no group indicator, leave row
        // appearance entirely to HelpAdapter.
        mExpandableListView.setCacheColorHint(Color.TRANSPARENT);
        mExpandableListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mExpandableListView.setVerticalFadingEdgeEnabled(false);
        mExpandableListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setAdapter(mHelpAdapter);
        mExpandableListView.expandGroup(0);// 默认展开第一组

        RelativeLayout.LayoutParams list_lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mExpandableListView.setLayoutParams(list_lp);
        mHelpView.addView(mExpandableListView);

        LinearLayout.LayoutParams help_lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHelpView.setLayoutParams(help_lp);
        mContent.addView(mHelpView);
    }

    /**
     * Restores the charge page and resets the title text, which onReceivedTitle may later replace
     * again with the page's own title.
     */
    private void showChargeView() {
        mPosition = POSITION_CHARGE;
        mInfoRL.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        mHelpView.setVisibility(View.GONE);
        mTitle.setRightButtonVisible(View.VISIBLE);
        mTitle.setTitle("选择充值方式");
    }

    /**
     * Each visit rebuilds the chapter list and adapter before expanding, so the list reflects
     * HelpUtil's current data. The group opened follows the last intercepted URL: a URL containing
     * tenpaywap_feed.do sets HELP_TYPE_TECENT, which expands group 3.
     */
    private void showHelpView() {
        LogUtil.e(TAG, "showHelpView()");
        mPosition = POSITION_HELP;
        // 更新数据
        mChapterList = HelpUtil.getAllChapterList();
        mHelpAdapter = new HelpAdapter(mContext, mChapterList);
        mExpandableListView.setAdapter(mHelpAdapter);
        mHelpAdapter.notifyDataSetChanged();
        // 展开需要的
        switch (mHelpType) {
        case HELP_TYPE_CARD:// 神州付
            mExpandableListView.expandGroup(4);
            break;
        case HELP_TYPE_ALIBABA:// 支付宝
            mExpandableListView.expandGroup(2);
            break;
        case HELP_TYPE_TECENT:// 腾讯
            mExpandableListView.expandGroup(3);
            break;
        case HELP_TYPE_MO9:// 摩9
            mExpandableListView.expandGroup(5);
            break;
        default:
            mExpandableListView.expandGroup(0);
            break;
        }

        // The header and WebView are hidden rather than removed, so the loaded page and its
        // history survive a trip to the help list.
        mInfoRL.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        mHelpView.setVisibility(View.VISIBLE);
        mTitle.setRightButtonVisible(View.GONE);
        mTitle.setTitle("充值帮助");
    }

    @SuppressLint("JavascriptInterface")
    private void setUpWebView() {
        webView = new WebView(getContext());
        webView.setBackgroundColor(Color.WHITE);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setLayoutParams(FILL);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setSavePassword(false);// 去除密码框保存功能
        webView.getSettings().setSaveFormData(false);// 去除密码框自动填充

        // Alerts are confirmed at once and never shown, and each page title replaces the title bar
        // text.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm(); // onJsAlert 阻塞线程，必须返回一个值
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Guards against a title arriving before setUpTitle has created the bar.
                if (mTitle != null) {
                    mTitle.setTitle(title);
                }
            }
        });
        webView.setWebViewClient(webViewClient);
        webView.requestFocus();

        // Exposes the AndroidBridge methods to page scripts under the name "android", letting the
        // page show or hide a progress tip, close this dialog or step back in history.
        webView.addJavascriptInterface(new AndroidBridge(), "android");
        webView.loadUrl(url);
        WebSettings ws = webView.getSettings();
        ws.setAllowFileAccess(true);// 允许访问文件
        ws.setJavaScriptEnabled(true);// 支持JavaScript
        ws.setBuiltInZoomControls(false);// 关闭缩放控件
        ws.setDomStorageEnabled(true);

        mContent.addView(webView);
    }

    /**
     * Methods here are called from page JavaScript. showTip opens a progress dialog only when type
     * is 1 and ignores other types; hideTip ignores its type and dismisses the dialog from the
     * last showTip, so it expects a preceding showTip with type 1.
     */
    public class AndroidBridge {

        private ProgressDialog progressDialog;

        public void showTip(String message, int type) {
            if (type == 1) {
                progressDialog = new ProgressDialog(webView.getContext());
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        }

        public void hideTip(int type) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        /**
         * Unlike the back button, this path does not call doCloseCallback, so the listener hears
         * nothing; only the onDismiss broadcast is sent.
         */
        public void closeDialog() {
            ReChargeDialog.this.dismiss();
            webView.destroy();
        }

        public void goBack() {
            webView.goBack();
        }

    }

    /**
     * The back button closes the dialog from the charge page, clearing the cache, destroying the
     * WebView and reporting a cancellation, and returns to the charge page from the help list. The
     * right button opens help only from the charge page.
     */
    private void setUpTitle() {
        mTitle = new SdkDetailTitleWithButton(getContext());
        mTitle.setOnBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPosition == POSITION_CHARGE) {
                    ReChargeDialog.this.dismiss();
                    webView.clearCache(true);
                    webView.destroy();
                    doCloseCallback(v.getContext());
                    try {
                        finalize();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    showChargeView();
                }
            }
        });
        mTitle.setOnRightButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPosition == POSITION_CHARGE) {
                    showHelpView();
                }
            }
        });

        mTitle.setLayoutParams(new ViewGroup.LayoutParams( //
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title bar is the first child of mContent, so it stays at the top of the stack.
        mContent.addView(mTitle);
        mContent.setBackgroundColor(Color.WHITE);
    }

    @SuppressLint({
            "NewApi"
    })
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        if (mPosition == POSITION_CHARGE) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                this.dismiss();
                webView.destroy();
                doCloseCallback(getContext());
                b = true;
            } else {
                b = super.onKeyDown(keyCode, event);
            }
        } else {
            showChargeView();
            b = true;
        }

        return b;
    }

    /**
     * Reports error 103 together with the order number stored under "orderNo" in shared
     * preferences, and only when moduleName matches PAYMENT_MODULE_NAME.
     */
    public void doCloseCallback(Context context) {
        if (PAYMENT_MODULE_NAME.equals(moduleName)) {
            DorrevikError error = new DorrevikError(103, "用户取消支付");
            String orderNo = Util.getFromSharedPreferences("orderNo", context);
            listener.onPaymentError(error, orderNo);
        }
    }

    /**
     * 执行支付宝支付
     * 
     * @param context
     * @param view
     * @param url
     */
    private boolean executeAliParameters(final Context context, WebView view, String url) {
        String parameters = url.replace(ALIPAY_PREFIX, "");
        try {
            parameters = new String(parameters.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!isGetingAlipayParameters && Util.checkNet(context)) {
            isGetingAlipayParameters = true;
            StringBuilder sb = new StringBuilder();
            sb.append(URL_GET_QUICK_PAY_ALIPAY).append("?act=getquickpay_alipay&").append(parameters).append(UriHelper.getParameters());

            String finalUrl = sb.toString();
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(finalUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    isGetingAlipayParameters = false;
                    if (!TextUtils.isEmpty(response)) {
                        mAliPayParameters = response;
                        // Pays at once only when the package scan finds the secure-pay app;
                        // otherwise the stored parameters wait for the install receiver.
                        if (isMobile_spExist()) {
                            performPay(mAliPayParameters);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    isGetingAlipayParameters = false;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    isGetingAlipayParameters = false;
                }
            });
        }
        return true;
    }

    /**
     * Empty parameters do nothing. If the helper does not detect the secure-pay service, the
     * parameters are stored for the install receiver; otherwise MobileSecurePayer.pay is started
     * with mHandler and message code 1, so the result arrives in mHandler's case 1. mContext must
     * be an Activity because of the cast.
     */
    private void performPay(String parameters) {
        if (!TextUtils.isEmpty(parameters)) {
            MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mContext);
            boolean isMobile_spExist = mspHelper.detectMobile_sp();

            if (!isMobile_spExist) {
                mAliPayParameters = parameters;
            } else {
                String orderInfo = parameters;

                try {

                    LogUtil.e(TAG, "performPay, orderInfo = " + orderInfo);

                    // start the pay.
                    MobileSecurePayer msp = new MobileSecurePayer();
                    boolean bRet = msp.pay(orderInfo, mHandler, 1, (Activity) mContext);

                    // The progress dialog appears only when pay accepted the request, and any
                    // earlier one is closed first so at most one is open.
                    if (bRet) {
                        // show the progress bar to indicate that we have
                        // started
                        // paying.
                        closeProgress();
                        mProgress = BaseHelper.showProgress(mContext, null, "正在支付", false, true);
                    }
                } catch (Exception ex) {
                    Toast.makeText(mContext, "Failure calling remote service", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Handles secure-pay results posted with what 1. The status is the text between
     * "resultStatus={" and "};memo=": for "resultStatus={9000};memo={}" the start index moves past
     * the 14-character marker and the substring is "9000". If either marker is missing, substring
     * throws and the inner catch shows the raw result string instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String ret = (String) msg.obj;
                LogUtil.e(TAG, ret);
                switch (msg.what) {
                case 1: {
                    closeProgress();

                    try {
                        String tradeStatus = "resultStatus={";
                        int imemoStart = ret.indexOf("resultStatus=");
                        imemoStart += tradeStatus.length();
                        int imemoEnd = ret.indexOf("};memo=");
                        tradeStatus = ret.substring(imemoStart, imemoEnd);

                        // 先验签通知
                        ResultChecker resultChecker = new ResultChecker(ret);
                        // The signature check comes first; a failed check shows the tampering
                        // message whatever the status says.
                        int retVal = resultChecker.checkSign();
                        // 验签失败
                        if (retVal == ResultChecker.RESULT_CHECK_SIGN_FAILED) {
                            BaseHelper.showDialog((Activity) mContext, "提示",
                                    "您的订单信息已被非法篡改。",
                                    android.R.drawable.ic_dialog_alert);
                        }
                        // 验签成功。验签成功后再判断交易状态码
                        else {
                            if (tradeStatus.equals("9000")) { // 判断交易状态码，只有9000表示交易成功
                                BaseHelper.showDialog((Activity) mContext, "提示",
                                        "支付成功。交易状态码：" + tradeStatus,
                                        Util.getDrawableId(mContext, "infoicon"));
                                ((DJWebViewClient) webViewClient).dealPaymentCallback(mContext, "");// 通知支付结果
                            } else
                                BaseHelper.showDialog((Activity) mContext, "提示",
                                        "支付失败。交易状态码:" + tradeStatus,
                                        Util.getDrawableId(mContext, "infoicon"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseHelper.showDialog((Activity) mContext, "提示", ret,
                                Util.getDrawableId(mContext, "infoicon"));
                    }
                }
                    break;

                }
                // Any exception in parsing or showing dialogs is caught here and only printed, so
                // a bad message never reaches the Looper.
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * Dismissing an already closed or detached dialog can throw, so failures are caught and
     * printed.
     */
    void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查支付宝安全支付服务是否已安装
     * 
     */
    public boolean isMobile_spExist() {
        PackageManager manager = mContext.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.alipay.android.app")) {
                return true;
            }
        }

        return false;
    }

    // mobile security 处理
    private void checkAliInstalled() {
        MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mContext);
        mspHelper.detectMobile_sp();
    }

    /**
     * 执行银联支付
     * 
     * @param context
     * @param view
     * @param url
     */
    private boolean executeUdParameters(Context context, WebView view, String url) {
        String parameters = url.replace(UDPAY_PREFIX, "");
        try {
            parameters = new String(parameters.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isGetingUdpayParameters && Util.checkNet(context)) {
            isGetingUdpayParameters = true;
            StringBuilder sb = new StringBuilder();
            sb.append(URL_GET_QUICK_PAY_UDPAY).append("?act=getquickpay_udpay&").append(parameters).append(UriHelper.getParameters());

            String finalUrl = sb.toString();
            LogUtil.d(TAG, "unpay url = " + finalUrl);
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(finalUrl, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    LogUtil.e(TAG, "udpay success response = " + response);
                    isGetingUdpayParameters = false;
                    if (!TextUtils.isEmpty(response)) {
                        mUdPayParameters = response;

                        // 该接口参数赋值顺序固定，每个接口参数根据命令不一样，注意细看。
                        int ret = UPPayAssistEx.startPay((Activity) mContext, null, null, mUdPayParameters, UD_PAY_MODE);

                        // 获得错误码，如果支付控件未安装或安装后需要升级
                        // 开发者需要对错误进行处理
                        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
                            // 提示用户下载安装最新版本的支付控件
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("提示"); // 设置标题，必填
                            builder.setMessage("完成购买需要安装银联支付控件，是否安装？"); // 设置对话框内容，必填
                            // Installation runs from the button labelled 确定, placed in the
                            // negative slot; the 取消 label on the positive slot only closes the
                            // prompt.
                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    UPPayAssistEx.installUPPayPlugin(mContext);
                                }
                            });
                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    LogUtil.e(TAG, "udpay fail");
                    isGetingUdpayParameters = false;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    LogUtil.e(TAG, "udpay finish");
                    isGetingUdpayParameters = false;
                }
            });
        }
        return true;
    }

    /**
     * One progress dialog serves all page loads: onPageStarted shows it, onPageFinished and
     * dealPaymentCallback dismiss it.
     */
    private class DJWebViewClient extends WebViewClient {

        private ProgressDialog progressDialog;

        public DJWebViewClient() {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("加载中...");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            LogUtil.e(TAG, "ReChargeDialog, url = " + url);
            // 设置点击了那个充值帮助分类
            if (url.contains(URL_ALIBABA)) {
                mHelpType = HELP_TYPE_ALIBABA;
            } else if (url.contains(URL_CARD)) {
                mHelpType = HELP_TYPE_CARD;
            } else if (url.contains(URL_MO9)) {
                mHelpType = HELP_TYPE_MO9;
            } else if (url.contains(URL_TECENT)) {
                mHelpType = HELP_TYPE_TECENT;
            } else {
                mHelpType = HELP_TYPE_ALL;
            }

            Context context = view.getContext();

            boolean b;
            // Matches the result URL both plain and percent-encoded, as it appears when carried
            // inside another URL's query string.
            if (url.contains("djmembercenter://result") //
                    || url.contains("djmembercenter%3A%2F%2Fresult")) {// 支付回调url
                b = dealPaymentCallback(context, "");
            } else if (url.startsWith(ALIPAY_PREFIX)) {
                checkAliInstalled();
                b = executeAliParameters(context, view, url);
            } else if (url.startsWith(UDPAY_PREFIX)) {
                b = executeUdParameters(context, view, url);
            } else {
                // Other URLs load in this same WebView rather than an outside browser, and true
                // marks the navigation as handled.
                view.loadUrl(url);
                b = true;
            }
            return b;
        }

        // 处理支付回调
        private boolean dealPaymentCallback(Context context, String url) {
            ReChargeDialog.this.dismiss();
            progressDialog.dismiss();
            webView.destroy();

            // 返回调用结果，and return
            if (null != listener) {
                listener.onPaymentSuccess(mOrder);
            }
            return true;
        }

        /**
         * Any page load error closes the dialog and reports an Error whose message has the form
         * "[description:...] [errorCode:...] [failingUrl:...]".
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            String message = "[description:" + description + "] [errorCode:" + errorCode
                    + "] [failingUrl:" + failingUrl + "]";

            ReChargeDialog.this.dismiss();
            listener.onError(new Error(message));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
            // Syncs cookies after each finished page so session cookies set by the recharge pages
            // persist.
            CookieSyncManager.getInstance().sync();
        }

    }

    /**
     * Turns a dialog cancel into a back key press on the given Activity, passing a null KeyEvent.
     */
    public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
        Activity mcontext;

        public AlixOnCancelListener(Activity context) {
            mcontext = context;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }
    }

    /**
     * Returns null until onCreate has run setUpWebView.
     */
    public WebView getWebView() {
        return webView;
    }
}
