/*
 * Payment-server answer that adds one string payload, encryptedData, to PayResponse.
 */
package com.lanmevia.sdk.activity.bean.response;

import com.lanmevia.sdk.activity.net.response.PayResponse;

public final class BindCardResult extends PayResponse {
    public String encryptedData;
}
