/*
 * Builds a recharge panel: a titled frame whose lower group area holds either an amount-entry page
 * or a finish page, switched by toPage. onShow opens the entry page. The entry page's button
 * checks the typed amount, builds a recharge URL from the stored user's mid and token, shows a
 * ReChargeDialog and registers mReceiver. Either the dialog's success callback or the success
 * broadcast moves the group to the finish page, whose button dismisses the host dialog. The host
 * passes onResume, onStop and onDestroy through so the inner dialog follows its lifecycle, and
 * cancelling the host dialog reports an error to the listener.
 */
package com.dorrevik.widget.layout;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.pay.PayEditView;
import com.dorrevik.widget.pay.ReChargeDialog;
import com.dorrevik.widget.pay.RechargeFinishView;

/**
 * 充值页面
 */
public class RechargeLayout extends FrameLayout {
    /**
     * Page keys for toPage. mPosition starts at 0, which matches neither key, so the first toPage
     * call always builds a page.
     */
    private final static int POSITION_EDIT = 1001;
    private final static int POSITION_FINISH = 1002;

    private CallbackListener mListener;
    private Context mContext;
    /**
     * Host dialog: cancelling it is reported as a payment error, and the finish page's button
     * dismisses it.
     */
    private Dialog mDialog;

    /**
     * Sizes come from Util.getInt; the group height is the part of mHight that lies below the
     * title strip.
     */
    private int mWidth;
    private int mHight;
    private int mGroupHight;
    private int mPosition;
    private UserTO mUser;
    /**
     * Last parsed amount. It is stored before it is checked, so it can also hold rejected values
     * such as 0.
     */
    private float mMoney;

    private RelativeLayout mGroup;
    private PayEditView mPayEditView;
    private RechargeFinishView mPayFinishView;
    /**
     * Inner payment dialog, null until the first accepted amount is submitted; each later accepted
     * submission replaces it.
     */
    private ReChargeDialog dialog;

    /**
     *
     * @param context 上下文
     * @param dialog  充值dialog，用于隐藏关闭
     */
    public RechargeLayout(Context context, Dialog dialog,
            CallbackListener listener) {
        super(context);

        mContext = context;
        mListener = listener;
        mDialog = dialog;
        // User read once here; its mid and token go into the recharge URL.
        mUser = Util.getUserTO(mContext);

        mWidth = Util.getInt(mContext, 460);
        mHight = Util.getInt(mContext, 300);
        mGroupHight = Util.getInt(mContext, 250);

        initLayout();

        // Cancelling the host dialog, as opposed to dismissing it, reports code 103 with an empty
        // order string. The finish button calls dismiss, which does not fire this listener.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != mListener) {
                    mListener.onPaymentError(new DorrevikError(103, "用户取消支付"), "");
                }
            }
        });
    }

    private void initLayout() {
        LinearLayout mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // Outer column is fixed at mWidth by mHight; the title and the group split its height.
        mLayout.setLayoutParams(new FrameLayout.LayoutParams(mWidth, mHight));
        addView(mLayout);

        LinearLayout title = new LinearLayout(mContext);
        // The title strip takes the height left over after the group, mHight minus mGroupHight.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth,
                mHight - mGroupHight);
        title.setLayoutParams(lp);
        mLayout.addView(title);

        title.setBackgroundResource(Util.getDrawableId(mContext, "dcn_login_title_bg"));
        title.setGravity(Gravity.CENTER_VERTICAL);

        int w = Util.getInt(mContext, 6);
        int h = Util.getInt(mContext, 24);
        View tag = new View(mContext);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w, h);
        // Raw pixel margin, not passed through Util.getInt like the other sizes.
        lp2.leftMargin = 2;
        tag.setLayoutParams(lp2);
        tag.setBackgroundColor(Util.getColor(mContext, "dcn_info_title_text_choosed"));
        title.addView(tag);

        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp3.leftMargin = Util.getInt(mContext, 32);
        textView.setLayoutParams(lp3);
        textView.setText("充值");
        textView.setTextSize(Util.getTextSize(mContext, 24));
        title.addView(textView);

        // Container whose children are replaced by initPayEditView and initPayFinishView; it stays
        // empty until onShow.
        mGroup = new RelativeLayout(mContext);
        LinearLayout.LayoutParams gLP = new LinearLayout.LayoutParams(mWidth, mGroupHight);
        mGroup.setLayoutParams(gLP);
        mGroup.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.addView(mGroup);

        mGroup.setBackgroundResource(Util.getDrawableId(mContext, "dcn_login_group"));
    }

    /**
     * Entry page added to the group; its button's click listener is where a recharge starts.
     */
    private void initPayEditView() {
        int w = Util.getInt(mContext, 372);
        mPayEditView = new PayEditView(mContext);
        RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(w,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mPayEditView.setLayoutParams(gLP);
        mGroup.addView(mPayEditView);

        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = mPayEditView.getText();
                // Examples: "" shows the enter-amount toast; "0" parses to 0 and shows the same
                // toast; "100000" shows the limit toast; "12.5" passes and opens the dialog; "abc"
                // throws NumberFormatException and ends in the catch.
                if (TextUtils.isEmpty(s)) {
                    Util.showToast(mContext, "请输入金额...");
                } else {
                    try {
                        mMoney = Float.parseFloat(s);

                        if (mMoney == 0) {
                            Util.showToast(mContext, "请输入金额...");
                        } else if (mMoney >= 100000) {
                            Util.showToast(mContext, "输入金额超过限制，请重新输入..");
                        } else {
                            // Built from the parsed float rather than the typed text, so "12.50"
                            // is sent as 12.5.
                            String url = UriHelper.getRechargeUri(mUser.mid, mUser.token, mMoney);
                            dialog = new ReChargeDialog(mContext, url, new CallbackListener() {
                                @Override
                                public void onPaymentSuccess(String orderNo) {
                                    toPage(POSITION_FINISH);
                                }
                            });
                            dialog.show();

                            // The receiver is registered only after the dialog is shown; onDestroy
                            // unregisters it.
                            IntentFilter filter = new IntentFilter("com.dj.udpay.finish.success");
                            mContext.registerReceiver(mReceiver, filter);
                        }
                    } catch (Exception e) {
                        Util.showToast(mContext, "输入金额不合法，请重新输入...");
                        // Selecting the text lets the user type over the rejected amount directly.
                        mPayEditView.getEditText().selectAll();
                    }
                }
            }
        };

        mPayEditView.setOnButtonClickListener(l);
    }

    /**
     * Finish page; its button closes the whole host dialog, which does not fire the cancel
     * listener.
     */
    private void initPayFinishView() {
        int w = Util.getInt(mContext, 372);
        mPayFinishView = new RechargeFinishView(mContext);
        RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(w,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mPayFinishView.setLayoutParams(gLP);
        mGroup.addView(mPayFinishView);

        mPayFinishView.setOnButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    private void showEditView() {
        // Clearing first keeps only one page in the group. The new page is built from scratch, so
        // nothing typed earlier survives.
        mGroup.removeAllViews();
        initPayEditView();
    }

    private void showFinishView() {
        mGroup.removeAllViews();
        initPayFinishView();
    }

    private void toPage(int p) {
        // A request for the page already shown is ignored, so that page is not rebuilt.
        if (mPosition != p) {
            mPosition = p;

            switch (mPosition) {
                case POSITION_EDIT:
                    showEditView();
                    break;
                case POSITION_FINISH:
                    showFinishView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Listens for the success broadcast; it is registered in the entry page's click handler.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dj.udpay.finish.success")) {
                // onDestroy closes the inner dialog and unregisters this receiver before the page
                // switch.
                onDestroy();
                toPage(POSITION_FINISH);
            }
        }
    };

    /**
     * 恢复
     */
    public void onResume() {
        // Shows again the inner dialog that onStop hid; does nothing before a recharge has
        // started.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 停止
     */
    public void onStop() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Called both by the host and by mReceiver when the success broadcast arrives.
        if (dialog != null) {
            dialog.dismiss();
        }

        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * 显示
     */
    public void onShow() {
        // Builds the entry page the first time. Later calls while it is shown keep the existing
        // page and its text.
        toPage(POSITION_EDIT);
    }
}
