/*
 * Order answer that adds a product name, an amount in hundredths and a token.
 */
package com.lanmevia.sdk.activity.net.response;

public final class SuccessResponse extends PayResponse {
    public String productName;
    public int amount;
    public String token;
}
