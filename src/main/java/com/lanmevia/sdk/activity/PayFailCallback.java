/*
 * Dialog action for the payment-failure prompt: it shows the failure string as a long toast, then
 * sets RESULT_OK on the static FastPay.activity and finishes it.
 */
package com.lanmevia.sdk.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lanmevia.sdk.activity.dialog.DialogAction;
import com.lanmevia.sdk.activity.res2jar.ResourceLookup;

//付款失败弹框点击确定
final class PayFailCallback extends DialogAction {
    @Override
    public final void onAction() {
        ResourceLookup.getInstance(FastPay.activity);
        Toast.makeText(FastPay.activity,  ResourceLookup.getString("fastpay_pay_fail"), Toast.LENGTH_LONG).show();
        FastPay.activity.setResult(Activity.RESULT_OK);
        FastPay.activity.finish();
    }
}
