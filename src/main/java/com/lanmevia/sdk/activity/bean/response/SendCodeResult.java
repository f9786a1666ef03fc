/*
 * PayResponse plus a string payload, encryptedData, and an integer cardNum.
 */
package com.lanmevia.sdk.activity.bean.response;

import com.lanmevia.sdk.activity.net.response.PayResponse;

public final class SendCodeResult extends PayResponse {
    public String encryptedData;
    public int cardNum;
}
