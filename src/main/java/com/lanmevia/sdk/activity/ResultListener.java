package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.bean.response.PayResponse;

interface ResultListener {
    void onResult(PayResponse response);
}
