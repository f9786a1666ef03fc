/*
 * Runs a card fast payment for FastPayActivity and keeps its state in static fields: the activity,
 * order number, token and bound-card info, which PayPage and the callbacks read directly, so they
 * hold one payment at a time. start records the product and asks the server for an order, handing
 * the answer to both the caller's listener and an OrderResultCallback. showProductDialog stores
 * the returned token, builds the card page and shows the product dialog over it. Every server call
 * goes through request, which fetches JSON on a new thread and passes the parsed response, or
 * null, to its listener on the UI thread. finishWithCode and handleBindCardInfo end the payment by
 * setting the activity's result.
 */
package com.lanmevia.sdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.lanmevia.sdk.activity.dialog.MessageDialog;
import com.lanmevia.sdk.activity.dialog.PayDialog;
import com.lanmevia.sdk.activity.net.response.PayResponse;
import com.lanmevia.sdk.activity.net.response.SuccessResponse;
import com.lanmevia.sdk.activity.utils.PaymentManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Card fast pay. A caller starts a payment with {@link #pay}; the result comes back to its onActivityResult:
 * RESULT_OK with an Intent holding "orderNo" when paid, RESULT_OK without data when the payment failed or was
 * discarded, RESULT_CANCELED when it was cancelled. The payment server is the system property lanmevia.fastpay.url.
 */
public final class FastPay {
    static Activity activity;
    static String desKey = "Lanmevia";
    static String orderNo;
    static String token;
    static String bindCardInfo;
    static ResultListener loadingCallback;
    /**
     * The single instance; FastPayActivity reaches start and page through getInstance.
     */
    private static final FastPay instance = new FastPay();

    int cancelCode = Activity.RESULT_CANCELED;
    SuccessResponse successResponse;
    PayPage page;
    private String productName;
    private int amount;

    /** Pays amount (in fen) for productName; the result reaches caller.onActivityResult with requestCode. */
    public static void pay(Activity caller, String productName, int amount, int requestCode) {
        // Only the name and amount travel in the Intent; FastPayActivity.onCreate reads them back,
        // and the amount becomes 0 if the extra is missing.
        caller.startActivityForResult(new Intent(caller, FastPayActivity.class)
                .putExtra("productName", productName).putExtra("amount", amount), requestCode);
    }

    static FastPay getInstance() {
        return instance;
    }

    static String serverUrl() {
        // When the property is not set, requests go to a built-in default server.
        return System.getProperty("lanmevia.fastpay.url", "http://127.0.0.1:8700");
    }

    void start(Activity payActivity, String productName, int amount) {
        activity = payActivity;
        this.productName = productName;
        this.amount = amount;
        // page is cleared so FastPayActivity's back key finishes normally until showProductDialog
        // builds a new page.
        page = null;
        // Kept static so clearData can drop it.
        loadingCallback = new LoadingDialogCallback(this, activity, "正在提交订单…");
        queryOrderStatus(loadingCallback);
    }

    void queryOrderStatus(final ResultListener listener) {
        final OrderResultCallback callback = new OrderResultCallback(this);
        // For each answer the caller's listener runs before OrderResultCallback, and both receive
        // null when the request failed.
        request("order", SuccessResponse.class, new ResultListener() {
            @Override
            public void onResult(PayResponse response) {
                listener.onResult(response);
                callback.onResult(response);
            }
        }, "product", productName, "amount", String.valueOf(amount), "token", PaymentManager.getInstance().getToken(activity));
    }

    void showProductDialog(SuccessResponse response) {
        // The token from the order answer replaces the stored one in two places: the static field
        // that later requests send, and PaymentManager, which supplies it to the next order.
        token = response.token;
        PaymentManager.getInstance().setToken(activity, token);
        // Building PayPage replaces the activity's content with the card page; the product dialog
        // is shown over it and kept in page.dialog so PayPage.cancel can show it again.
        page = new PayPage(activity);
        PayDialog dialog = new PayDialog(activity, response);
        page.dialog = dialog;
        dialog.setActions(new DismissClickListener(page), new CancelPayClickListener(this, dialog), new DiscardDialogListener(this, dialog));
        dialog.show();
    }

    void finishWithCode(int code) {
        // The result is set before finish so it reaches the caller's onActivityResult.
        activity.setResult(code);
        activity.finish();
    }

    // the order is dropped on the server; ClearStateCallback then forgets it here
    static void clearData() {
        // This does not wait for the server: loadingCallback is cleared right away, before the
        // cancel answer arrives.
        request("cancel", PayResponse.class, new ClearStateCallback(), "orderNo", orderNo, "token", token);
        loadingCallback = null;
    }

    static void handleBindCardInfo(String info) {
        // Kept statically, so a PayPage built afterwards starts with fullPayMode false.
        bindCardInfo = info;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("orderNo", orderNo));
        activity.finish();
    }

    static void showError(String message) {
        new MessageDialog(activity).setMessage(message).addButton().setOnDismiss(new PayFailCallback()).show();
    }

    // GET serverUrl()/path?name=value&..., the JSON answer read into type's fields; null when it fails
    static void request(final String path, final Class<? extends PayResponse> type, final ResultListener callback,
            final String... params) {
        // The activity is captured on the calling thread, so the answer goes to the activity
        // current at request time even if start later replaces the static field.
        final Activity host = activity;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayResponse response = null;
                try {
                    StringBuilder url = new StringBuilder(serverUrl()).append('/').append(path);
                    // params are name/value pairs: ("orderNo","A1","token","t") gives
                    // path?orderNo=A1&token=t; only values are URL-encoded. An odd count, or a
                    // null value, throws here and the request ends as null.
                    for (int i = 0; i < params.length; i += 2) {
                        url.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                    }
                    InputStream in = new URL(url.toString()).openStream();
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            bytes.write(buffer, 0, count);
                        }
                        JSONObject json = new JSONObject(new String(bytes.toByteArray(), "UTF-8"));
                        // type needs a no-argument constructor; only public fields, inherited ones
                        // included, whose names appear as JSON keys are set, and the others keep
                        // their defaults.
                        response = type.getDeclaredConstructor().newInstance();
                        for (Field field : type.getFields()) {
                            if (json.has(field.getName())) {
                                // json.get returns the JSON's own type (Integer, String,
                                // JSONObject and so on); if that cannot go into the field's type,
                                // set throws and the whole response becomes null.
                                field.set(response, json.get(field.getName()));
                            }
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // Network, parse and reflection failures all end as a null response, so every
                    // callback has to accept null.
                    response = null;
                }
                final PayResponse result = response;
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners run on the UI thread, so they may touch views and dialogs.
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
