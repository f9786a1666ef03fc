package com.lanmevia.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

// Holds one payment: the order, the product dialog and the card page; started by FastPay.pay.
public final class FastPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FastPay.getInstance().start(this, getIntent().getStringExtra("productName"), getIntent().getIntExtra("amount", 0));
    }

    @Override
    public void onBackPressed() {
        if (FastPay.getInstance().page != null) {
            FastPay.getInstance().page.cancel();
        } else {
            super.onBackPressed();
        }
    }
}
