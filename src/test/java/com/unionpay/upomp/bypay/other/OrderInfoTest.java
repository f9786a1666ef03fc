package com.unionpay.upomp.bypay.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoTest {

	@Test
	public void holdsAnOrderWithItsPayInfo() {
		OrderInfo order = new OrderInfo();
		assertEquals("", order.getSignature());
		assertEquals("", order.getNotifyUrl());
		order.setMerchantId("m1");
		order.setOrderNo("o1");
		order.setProductName("金币");
		order.setAmount("600");
		order.setToken("t");
		order.setPayType("00");
		order.setExtra("x");
		order.setPayInfo(new PayInfo());
		order.setSignature("s1");
		order.setNotifyUrl("http://127.0.0.1/n");
		assertEquals("s1", order.getSignature());
		assertEquals("http://127.0.0.1/n", order.getNotifyUrl());
		order.setSignature(null);
		assertNull(order.getSignature());
	}
}
