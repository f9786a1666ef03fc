/*
 * Callback that receives a PayResponse; the implementers here treat null as a network failure.
 */
package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.net.response.PayResponse;

interface ResultListener {
    void onResult(PayResponse response);
}
