/*
 * Drives a payment dialog. A fixed-size frame holds a title strip and a group area that shows one
 * of three pages at a time: amount entry, payment confirmation, or success. onShow picks the entry
 * page when the amount is zero, otherwise the payment page with a progress dialog, and in both
 * cases starts load() to fetch the wallet balance. When the balance arrives, onLoaded fills the
 * payment page and wires its button to either a direct pay request, when the balance covers the
 * cost, or a charge dialog, when it falls short. Results go to the CallbackListener, and most
 * failures dismiss the outer Dialog. The host forwards onStop, onResume and onDestroy so the
 * charge dialog and progress dialog follow its lifecycle.
 */
package com.dorrevik.widget.layout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.login.LoadingDialog;
import com.dorrevik.widget.pay.ChargeDialog;
import com.dorrevik.widget.pay.PayEditView;
import com.dorrevik.widget.pay.PayFinishView;
import com.dorrevik.widget.pay.PayView;

/**
 * <ul>
 * 支付流程：
 * <li>
 * 1. show
 * -判断金额为0，toPage(编辑页)
 * -否则toPage(支付页)，并显示加载进度；
 * 2. 调load加载余额
 * </ul>
 */
public class PayLayout extends FrameLayout {

    private static final int POSITION_EDIT = 1001;// 充值页面
    private static final int POSITION_FINISH = 1002;// 支付成功页面
    private static final int POSITION_PAY = 1003;// 支付页面

    private Context mContext;
    private RelativeLayout mGroup;
    private PayEditView mPayEditView;// 充值页面
    private PayFinishView mPayFinishView;// 支付成功页面
    private PayView mPayView;// 支付页面

    private LoadingDialog mProgress;

    private float mMoney;
    private String mProductName;
    private String mExtInfo;
    private String mOrderNo;
    /**
     * Set by onLoaded after a successful balance response has been stored in mOrder; initPayView
     * and the entry page consult it to choose between a placeholder and filling the page at once.
     */
    private boolean mIsLaoded = false;
    /**
     * Blocks a second direct-pay request while one is in flight; both callbacks of that request
     * clear it again.
     */
    private boolean mIsPaying = false;

    private UserTO mUser;
    private OrderTO mOrder;
    private CallbackListener mListener;
    private int mWidth;
    private int mHight;
    /**
     * The title strip gets mHight minus this value and the page group gets this value, e.g. 300 -
     * 250 = 50 units for the title.
     */
    private int mGroupHight;
    private Dialog mDialog;
    /**
     * Charge dialog for the shortfall path, kept so the lifecycle methods can hide, reshow or
     * dismiss it; set back to null once it reports a result.
     */
    private ChargeDialog dialog;
    /**
     * Starts at 0, which matches no POSITION constant, so the first toPage call always builds a
     * page.
     */
    private int mPosition;

    public PayLayout(Context context, Dialog dialog, CallbackListener listener, float money, String productName, String extInfo, String order) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        this.mDialog = dialog;
        this.mMoney = money;
        this.mProductName = productName;
        this.mExtInfo = extInfo;
        this.mOrderNo = order;
        mUser = Util.getUserTO(mContext);
        mWidth = Util.getInt(mContext, 460);
        mHight = Util.getInt(mContext, 300);
        mGroupHight = Util.getInt(mContext, 250);
        initLayout();
        // Cancelling the outer dialog reports code 103 with the order number; the charge callback
        // below also treats 103 as a cancel and skips its failure toast.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onPaymentError(new DorrevikError(103, "用户取消支付"), order);
                }
            }
        });
    }

    private void initLayout() {
        LinearLayout mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams mParams = new LayoutParams(mWidth, mHight);
        mLayout.setLayoutParams(mParams);
        this.addView(mLayout);
        LinearLayout title = new LinearLayout(mContext);
        // The title strip is the height left over after the page group's share of mHight.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth, mHight - mGroupHight);
        title.setLayoutParams(lp);
        mLayout.addView(title);
        title.setBackgroundResource(Util.getDrawableId(mContext, "dcn_login_title_bg"));

        title.setGravity(Gravity.CENTER_VERTICAL);
        final int w = Util.getInt(mContext, 6);
        final int h = Util.getInt(mContext, 24);
        View tag = new View(mContext);
        lp = new LinearLayout.LayoutParams(w, h);
        lp.leftMargin = 2;
        tag.setLayoutParams(lp);
        tag.setBackgroundColor(Util.getColor(mContext, "dcn_info_title_text_choosed"));
        title.addView(tag);
        TextView textView = new TextView(mContext);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Util.getInt(mContext, 32);
        textView.setLayoutParams(lp);
        textView.setText("支付订单");
        textView.setTextSize(Util.getTextSize(mContext, 24));
        title.addView(textView);
        mGroup = new RelativeLayout(mContext);
        lp = new LinearLayout.LayoutParams(mWidth, mGroupHight);
        mGroup.setLayoutParams(lp);
        mGroup.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.addView(mGroup);
        mGroup.setBackgroundResource(Util.getDrawableId(mContext, "dcn_login_group"));
    }

    private void initPayEditView() {
        final int w = Util.getInt(mContext, 372);
        mPayEditView = new PayEditView(mContext);
        RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPayEditView.setLayoutParams(gLP);
        mGroup.addView(mPayEditView);

        OnClickListener l = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty text or a parsed zero prompts for an amount, 100000 and above is rejected,
                // and text Float.parseFloat cannot read lands in the catch, which selects all for
                // retyping. E.g. "12.5" gives mMoney 12.5 and opens the payment page.
                String s = mPayEditView.getText();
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
                            // load() was already started by onShow; if its answer has not come
                            // yet, the progress dialog is shown and that load's callbacks dismiss
                            // it.
                            if (!mIsLaoded) {
                                showProgress("正在获取余额，请稍候...");
                            }
                            toPage(POSITION_PAY);
                        }

                    } catch (Exception e) {
                        Util.showToast(mContext, "输入金额不合法，请重新输入...");
                        mPayEditView.getEditText().selectAll();
                    }
                }

            }
        };
        mPayEditView.setOnButtonClickListener(l);
    }

    private void initPayFinishView() {
        final int w = Util.getInt(mContext, 372);
        mPayFinishView = new PayFinishView(mContext);
        RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPayFinishView.setLayoutParams(gLP);
        mGroup.addView(mPayFinishView);
        mPayFinishView.setOnButtonClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    private void initPayView() {
        final int w = Util.getInt(mContext, 372);
        mPayView = new PayView(mContext);
        RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPayView.setLayoutParams(gLP);
        mGroup.addView(mPayView);
        mPayView.setAccount(mUser.mid + "");
        mPayView.setProductName(mProductName);
        // Cost is shown in hundredths, truncated by the int cast: 12.5 becomes 1250.
        mPayView.setCost((int) (mMoney * 100) + "");
        // While the balance is pending, the password field is hidden and a placeholder is shown;
        // onLoaded fills the page later because it updates any non-null mPayView.
        if (!mIsLaoded) {
            mPayView.hideEdit();
            mPayView.setBalance("余额加载中...");
        } else {
            onLoaded();
        }

    }

    private void showEditView() {
        mGroup.removeAllViews();
        initPayEditView();
    }

    private void showFinishView() {
        mGroup.removeAllViews();
        // Nulling mPayView makes onLoaded, which only touches a non-null mPayView, leave the
        // removed page alone.
        mPayView = null;
        initPayFinishView();
    }

    private void showPayView() {
        mGroup.removeAllViews();
        if (mPayEditView != null) {
            // The keyboard is hidden before the entry page is dropped, since that page owns the
            // focused edit field.
            mPayEditView.hideKeyboard();
            mPayEditView = null;
        }
        initPayView();
    }

    /**
     * Requests for the page already shown are ignored, so the existing view and its listeners
     * survive repeated calls.
     */
    private void toPage(int p) {
        if (mPosition != p) {
            mPosition = p;
            switch (mPosition) {
                case POSITION_EDIT:
                    showEditView();
                    break;
                case POSITION_FINISH:
                    showFinishView();
                    break;
                case POSITION_PAY:
                    showPayView();
                    break;
            }
        }
    }

    /**
     * Fetches the wallet balance for the stored user. Without network it fails at once. A response
     * counts as success only with a null errorMsg and errorCode <= 0, and it is then cast to
     * OrderTO. Every failure path dismisses the progress dialog and the outer Dialog and reports
     * to the listener, through onError or through onPaymentError with null data.
     */
    private void load() {
        if (Util.checkNet(mContext)) {// 检查网络状况
            Uri uri = UriHelper.getWallerMoneyUri(mUser.mid, mUser.token);
            ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

                @Override
                public void onFailure(Throwable error) {
                    dissmissProgress();
                    Util.showToast(mContext, "余额加载失败，请重试...");
                    mDialog.dismiss();
                    if (mListener != null) {
                        String msg = "";
                        if (error != null) {
                            msg = error.getMessage();
                        }
                        mListener.onError(new Error(msg));
                    }

                }

                @Override
                public void onSuccess(ResTO result) {
                    dissmissProgress();
                    if ((result.errorMsg == null) && (result.errorCode <= 0)) {
                        mOrder = (OrderTO) result;
                        onLoaded();
                    } else {
                        if (!TextUtils.isEmpty(result.errorMsg)) {
                            Util.showToast(mContext, result.errorMsg);
                        } else {
                            Util.showToast(mContext, "余额加载失败，请重试...");
                        }
                        mDialog.dismiss();
                        if (mListener != null) {
                            mListener.onPaymentError(new DorrevikError(result.errorCode, result.errorMsg), null);
                        }
                    }
                }

            });
            model.load();
        } else {
            dissmissProgress();
            Util.showToast(mContext, "余额加载失败，请重试...");
            mDialog.dismiss();
            if (mListener != null) {
                mListener.onError(new Error("网络不可用"));
            }
        }
    }

    /**
     * Marks the balance as loaded even when no payment page exists yet, so a payment page built
     * later fills itself straight from mOrder.
     */
    private void onLoaded() {
        mIsLaoded = true;
        if (mPayView != null) {
            mPayView.setBalance(mOrder.walletMoney + "个乐豆");
            if (!mOrder.havaUnpayOrder) {
                mPayView.hideUnpaidHint();
            } else {
                mPayView.showUnpaidHint();

            }
            if (!mOrder.havaPayPassword) {
                mPayView.hideEdit();
            } else {
                mPayView.showEdit();

            }
            // Cost in hundredths is compared with walletMoney. E.g. mMoney 12.5 gives 1250; with
            // walletMoney 1000 the shortfall of 250 selects the charge path, while with 1250 the
            // direct pay path is used.
            if (mMoney * 100 > mOrder.walletMoney) {
                mPayView.setShortfall("（还需" + (int) (mMoney * 100 - mOrder.walletMoney) + "乐豆）");
                mPayView.setButtonText("立即充值&支付");
                mPayView.setOnButtonClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Util.checkNet(mContext)) {
                            String pwd = null;
                            // A password is asked for only when the account has one, and it must
                            // be at least 6 characters; a failed check returns before anything is
                            // sent.
                            if (mOrder.havaPayPassword) {
                                pwd = mPayView.getPwd();
                                if (TextUtils.isEmpty(pwd)) {
                                    Util.showToast(mContext, "请输入支付密码...");
                                    return;
                                } else if (pwd.length() < 6) {
                                    Util.showToast(mContext, "请输入六位以上支付密码...");
                                    return;
                                }
                            }
                            try {
                                // Building the charge URL and opening the charge dialog share one
                                // try, so an exception from either reports onError, shows a toast
                                // and closes the outer Dialog.
                                String url = UriHelper.getChargeUri(mUser.mid, mUser.token, mMoney, mExtInfo, mProductName, pwd, mOrderNo);
                                dialog = Util.showChargeDialog(mContext, url, mOrderNo, mMoney, mOrder.walletMoney, mProductName,
                                        new CallbackListener() {

                                            @Override
                                            public void onPaymentSuccess(String data) {
                                                if (mListener != null) {
                                                    mListener.onPaymentSuccess(data);
                                                }
                                                // Success moves to the finish page, whose button
                                                // closes the outer Dialog, and drops the charge
                                                // dialog reference so onResume will not reshow it.
                                                toPage(POSITION_FINISH);
                                                dialog = null;
                                            }

                                            @Override
                                            public void onPaymentError(DorrevikError error, String data) {
                                                if (mListener != null) {
                                                    mListener.onPaymentError(error, data);
                                                }
                                                // Code 103 is taken as a user cancel and gets no
                                                // failure toast; a null error still shows one.
                                                if ((error == null) || (error.getMErrorCode() != 103)) {
                                                    Util.showToast(mContext, "支付失败，请重试一次...");
                                                }
                                                mDialog.dismiss();
                                                dialog = null;
                                            }
                                        });
                            } catch (Exception e) {
                                if (mListener != null) {
                                    String msg = "";
                                    if (e != null) {
                                        msg = e.getMessage();
                                    }
                                    mListener.onError(new Error(msg));
                                }

                                Util.showToast(mContext, "支付失败，请重试一次...");
                                mDialog.dismiss();
                            }

                        }
                    }
                });
            } else {
                mPayView.setButtonText("立即支付");
                mPayView.setOnButtonClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // mIsPaying is set only after the network and password checks pass, so a
                        // failed validation never locks the button; without network the click does
                        // nothing.
                        if (!mIsPaying) {
                            if (Util.checkNet(mContext)) {
                                String pwd = null;
                                if (mOrder.havaPayPassword) {
                                    pwd = mPayView.getPwd();
                                    if (TextUtils.isEmpty(pwd)) {
                                        Util.showToast(mContext, "请输入支付密码...");
                                        return;
                                    } else if (pwd.length() < 6) {
                                        Util.showToast(mContext, "请输入六位以上支付密码...");
                                        return;
                                    }
                                }
                                mIsPaying = true;
                                Uri uri = UriHelper.getPayUri(mUser.mid, mUser.token, mMoney, mExtInfo, mProductName, pwd, mOrderNo);
                                ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

                                    @Override
                                    public void onFailure(Throwable error) {
                                        Util.showToast(mContext, "支付失败，请重试一次...");
                                        mDialog.dismiss();
                                        if (mListener != null) {
                                            String msg = "";
                                            if (error != null) {
                                                msg = error.getMessage();
                                            }
                                            mListener.onError(new Error(msg));
                                        }
                                        mIsPaying = false;
                                    }

                                    @Override
                                    public void onSuccess(ResTO result) {
                                        // Uses the same success test as load(); the order number
                                        // from the response is what the listener receives as
                                        // payment data.
                                        if ((result.errorMsg == null) && (result.errorCode <= 0)) {
                                            if (mListener != null) {
                                                mListener.onPaymentSuccess(((OrderTO) result).orderNo);
                                            }
                                            toPage(POSITION_FINISH);
                                        } else {
                                            if (!TextUtils.isEmpty(result.errorMsg)) {
                                                Util.showToast(mContext, result.errorMsg);
                                            } else {
                                                Util.showToast(mContext, "支付失败，请重试一次...");
                                            }
                                            mDialog.dismiss();
                                            if (mListener != null) {
                                                mListener.onPaymentError(new DorrevikError(result.errorCode, result.errorMsg), null);
                                            }
                                        }
                                        mIsPaying = false;
                                    }
                                });
                                model.load();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Creates the loading dialog once in pay style, then updates its text on each call and shows
     * it only if it is not already visible.
     */
    private void showProgress(String msg) {
        if (mProgress == null) {
            mProgress = new LoadingDialog(mContext);
            mProgress.setPayType();
        }
        mProgress.setText(msg);
        if (!mProgress.isShowing())
            mProgress.show();
    }

    public void dissmissProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    /**
     * Entry point after the outer Dialog appears; the balance load starts on both paths, so the
     * entry page has the balance ready when the user confirms an amount.
     */
    public void onShow() {
        if (mMoney == 0) {
            toPage(POSITION_EDIT);
        } else {
            toPage(POSITION_PAY);
            showProgress("正在获取余额，请稍候...");
        }
        load();
    }

    public void onStop() {
        // Only hides the charge dialog; the reference is kept so onResume can show it again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onDestroy() {
        // Closes both the progress dialog and any open charge dialog.
        dissmissProgress();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onResume() {
        if (dialog != null) {
            dialog.show();
        }
    }

}
