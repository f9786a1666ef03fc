/*
 * Builds the card payment page on the activity and holds its state: the card, phone, code and CVV
 * fields, the chosen expiry month and year, the code countdown and the pay mode. The constructor
 * wires each view to a small listener object that holds this page; those listeners call back into
 * the methods here. sendCodeCard and confirmPayment send requests through FastPay.request using
 * FastPay's static order number and token. The protocol web page and its WebView are kept in
 * static fields that CloseWebPageCallback also reaches. dialog has to be set by the creator before
 * cancel runs; FastPay.showProductDialog does this right after construction.
 */
package com.lanmevia.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanmevia.sdk.activity.bean.response.BindCardResult;
import com.lanmevia.sdk.activity.bean.response.SendCodeResult;
import com.lanmevia.sdk.activity.dialog.MessageDialog;
import com.lanmevia.sdk.activity.keyboard.SecureKeyboard;
import com.lanmevia.sdk.activity.res2jar.ResourceLookup;
import com.lanmevia.sdk.activity.res2jar.layouts.PaymentLayout;
import com.lanmevia.sdk.activity.utils.SoftInputUtils;

import java.util.Calendar;
import java.util.Timer;

// The card page (PaymentLayout) of the payment activity, under the product dialog (dialog) until "pay by card".
final class PayPage {
    /**
     * Overwritten by each new PayPage; CloseWebPageCallback hides it and clears webView.
     */
    static View webPage;
    static WebView webView;

    final Activity activity;
    final PayHandler handler = new PayHandler(this);
    final ProgressDialog loadingDialog;
    Dialog dialog;
    Timer loadTimer;
    long loadTimeout = 20000;
    final EditText cardField, phoneField, codeField, keyboardInput;
    final Button sendCodeButton;
    // false while paying with the card bound by an earlier payment
    boolean fullPayMode = FastPay.bindCardInfo == null;
    boolean protocolChecked = true;
    int seconds, selectedIndex, cardNum;
    /**
     * month and year are sent by confirmPayment as they stand, and are empty strings if never set.
     */
    String month = "", year = "", pendingPhone, verifyCode;

    PayPage(Activity activity) {
        this.activity = activity;
        View view = PaymentLayout.createPaymentView(activity);
        // This replaces the activity's whole content; ResourceLookup is set up with the activity
        // on the next line, before the first getId lookup.
        activity.setContentView(view);
        ResourceLookup.getInstance(activity);
        webPage = view.findViewById(ResourceLookup.getId("frameLayout"));
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("正在加载…");
        cardField = view.findViewById(ResourceLookup.getId("cardno"));
        phoneField = view.findViewById(ResourceLookup.getId("phone"));
        codeField = view.findViewById(ResourceLookup.getId("code"));
        keyboardInput = view.findViewById(ResourceLookup.getId("cvv2"));
        sendCodeButton = view.findViewById(ResourceLookup.getId("getcode"));
        CheckBox checkBox = view.findViewById(ResourceLookup.getId("protocol_check"));

        // The arrays hold twelve months "01" to "12" and ten years starting at the current one: a
        // current year Y gives Y to Y+9.
        String[] months = new String[12], years = new String[10];
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 12; i++) {
            months[i] = String.format("%02d", i + 1);
            // One loop fills both arrays; this check stops the years after the tenth.
            if (i < 10) {
                years[i] = String.valueOf(thisYear + i);
            }
        }
        View monthBox = view.findViewById(ResourceLookup.getId("month"));
        View yearBox = view.findViewById(ResourceLookup.getId("year"));
        monthBox.setOnClickListener(new MonthPickerClickListener(this, months, view.findViewById(ResourceLookup.getId("month_text"))));
        yearBox.setOnClickListener(new YearPickerClickListener(this, years, view.findViewById(ResourceLookup.getId("year_text"))));
        monthBox.setOnFocusChangeListener(new ExpiryFocusListener(this));
        yearBox.setOnFocusChangeListener(new ExpiryFocusListener(this));
        cardField.setOnFocusChangeListener(new CardNumFocusListener(this));

        SecureKeyboard keyboard = new SecureKeyboard(activity, ResourceLookup.getString("fastpay_pay_cvv2"));
        keyboard.setCallback(new InputSyncListener(this));
        // Not focusable in touch mode, so a tap on the CVV field goes straight to its click
        // listener, which holds the SecureKeyboard, instead of first taking focus and raising the
        // system keyboard.
        keyboardInput.setFocusableInTouchMode(false);
        keyboardInput.setOnFocusChangeListener(new CvvFocusListener(this));
        keyboardInput.setOnClickListener(new InputConfirmListener(this, keyboard));

        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        checkBox.setOnCheckedChangeListener(new CheckBoxListener(this, checkBox));
        view.findViewById(ResourceLookup.getId("protocol_tv")).setOnClickListener(new WebLoadClickListener(this, view, FastPay.serverUrl() + "/protocol"));
        view.findViewById(ResourceLookup.getId("sumbit")).setOnClickListener(new ConfirmClickListener(this));
        view.findViewById(ResourceLookup.getId("image")).setOnClickListener(new CancelClickListener(this));
    }

    // back: closes the protocol page, else shows the product dialog again
    void cancel() {
        // Back closes the protocol page first; the product dialog is shown again only when that
        // page is already hidden.
        if (webPage.getVisibility() == View.VISIBLE) {
            webPage.setVisibility(View.GONE);
        } else {
            dialog.show();
        }
    }

    // ends the last protocol page load before a new one, which shows the loading dialog until it finishes
    void endWebLoad() {
        if (webView != null) {
            // Stops the previous page's load so it cannot finish over the new one.
            webView.stopLoading();
        }
        if (loadTimer != null) {
            loadTimer.cancel();
        }
        // Shown for the new load; CloseWebPageCallback dismisses it.
        loadingDialog.show();
    }

    void onInputFocused() {
        fullPayMode = true;
    }

    void hideKeyboard() {
        SoftInputUtils.hideSoftInput(activity);
    }

    boolean isValidPhone(String phone) {
        // The number must be "1" followed by exactly ten digits, eleven in all; matches checks the
        // whole string, so surrounding spaces fail, which is why SendCodeClickListener trims
        // first.
        if (phone.matches("1\\d{10}")) {
            return true;
        }
        // The tip is shown here, so callers only need to act on false.
        showTip("fastpay_pay_phone_invalid");
        return false;
    }

    boolean checkCodeAndPhone(String code, String phone) {
        // The phone is checked first, so a bad number shows one tip, not two.
        if (!isValidPhone(phone)) {
            return false;
        }
        // Both the code and the phone must match the last send: a code fails if the phone field
        // changed after the send, and it also fails while verifyCode is still null.
        if (code.equals(verifyCode) && phone.equals(pendingPhone)) {
            return true;
        }
        showTip("fastpay_pay_code_invalid");
        return false;
    }

    void showTip(String name) {
        new MessageDialog(activity).setMessage(ResourceLookup.getString(name)).addButton().setOnDismiss(new NoopCallback(this)).show();
    }

    void sendCodeCard(String phone) {
        // The card number is sent as typed, untrimmed; SendCodeCallback receives the answer or
        // null.
        FastPay.request("sendcode", SendCodeResult.class, new SendCodeCallback(this, activity, "正在发送验证码…"),
                "orderNo", FastPay.orderNo, "token", FastPay.token, "phone", phone, "cardNo", cardField.getText().toString());
    }

    void startCountdown() {
        // seconds-- shows the value and then lowers it: with seconds 3 the button reads "3秒",
        // "2秒", "1秒", then resets; each tick posts message 1 to handler a second later.
        if (seconds > 0) {
            sendCodeButton.setText(seconds-- + "秒");
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            sendCodeButton.setText(ResourceLookup.getString("fastpay_pay_get_code"));
            // Re-enables the button that SendCodeClickListener disabled.
            sendCodeButton.setEnabled(true);
        }
    }

    // phone == null: pay with the card entered here and the code sent to pendingPhone; else with the bound card
    void confirmPayment(String phone) {
        BindCardCallback callback = new BindCardCallback(this, activity, "正在支付…");
        if (phone == null) {
            // The card path sends pendingPhone, the number the code went to, rather than the
            // current phone field.
            FastPay.request("pay", BindCardResult.class, callback, "orderNo", FastPay.orderNo, "token", FastPay.token,
                    "cardNo", cardField.getText().toString(), "month", month, "year", year,
                    "cvv2", keyboardInput.getText().toString(), "phone", pendingPhone, "code", codeField.getText().toString());
        } else {
            // With a bound card, only the stored bindCardInfo and the given phone identify the
            // payer.
            FastPay.request("pay", BindCardResult.class, callback, "orderNo", FastPay.orderNo, "token", FastPay.token,
                    "bindCard", FastPay.bindCardInfo, "phone", phone);
        }
    }
}
