/*
 * Turns a byte array into uppercase two-digit hex pairs joined by single spaces.
 */
package com.obvivo.util;

public class FormaterBytes {
	/**字节数组转为十六进制字符串, 如 "28 00 0A B0"*/
	public String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			if (sb.length() > 0) sb.append(' ');
			// & 0xff widens a negative byte such as -1 to 255, printed FF.
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
