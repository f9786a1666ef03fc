/*
 * Product dialog of an order: it shows the product name, the amount in yuan and the order number.
 * setActions adds the pay and cancel buttons, and the back key calls the discard listener instead
 * of dismissing.
 */
package com.lanmevia.sdk.activity.dialog;

import android.app.Activity;
import android.view.View;

import com.lanmevia.sdk.activity.net.response.SuccessResponse;

// The product dialog of an order: pay by card, cancel, or (back key) discard.
public final class PayDialog extends MessageDialog {
    private DiscardListener discardListener;

    public PayDialog(Activity activity, SuccessResponse response) {
        super(activity);
        setCanceledOnTouchOutside(false);
        // The amount is in hundredths, so 600 is shown as "6.00".
        setMessage("商品：" + response.productName + "\n金额：" + String.format("%.2f", response.amount / 100.0)
                + "元\n订单号：" + response.getOrderNo());
    }

    public PayDialog setActions(View.OnClickListener pay, View.OnClickListener cancel, DiscardListener discard) {
        button("银行卡支付", pay);
        button("取消", cancel);
        discardListener = discard;
        return this;
    }

    @Override
    public void onBackPressed() {
        // discardListener is set only by setActions, so that call must come before the back key
        // can be handled.
        discardListener.onDiscard();
    }
}
