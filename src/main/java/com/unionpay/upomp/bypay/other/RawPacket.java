/*
 * Abstract base pairing a public byte array with a public int length.
 */
package com.unionpay.upomp.bypay.other;

abstract class RawPacket {
	public byte[] data;
	public int length;
}
