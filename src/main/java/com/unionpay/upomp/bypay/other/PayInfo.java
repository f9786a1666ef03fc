/*
 * Payment details of an order (OrderInfo.payInfo); nothing reads a member of it.
 */
package com.unionpay.upomp.bypay.other;

public class PayInfo {
}
