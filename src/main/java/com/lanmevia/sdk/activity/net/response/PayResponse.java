package com.lanmevia.sdk.activity.net.response;

// An answer of the payment server: code 0 = done, 32768 = payment state to be reset; status 0 = order ready.
public class PayResponse {
    public int code;
    public int status;
    public String message;
    public String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
