/*
 * Callback that receives each decoded TCP packet as its hex type string, command byte and GBK
 * message.
 */
package com.obvivo.interfas;

public interface DataListener {
	public void result(String type, int cmd, String msg);
}
