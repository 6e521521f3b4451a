/*
 * Builds outgoing TCP frames: it encodes the text as GBK, wraps it with head, length, type,
 * command, XOR checksum and tail bytes, and returns the frame for TCPConnection.sendData.
 */
package com.obvivo.net;

import com.obvivo.util.LogSwitch;

public class MakePackage {
	private final String TAG = this.getClass().getSimpleName();
	public byte[] toMake(int cmd, String content){
		byte[] bMsg = null;
		
		try {
			// If encoding fails, the frame is still built with an empty body.
			bMsg = content.getBytes("GBK");
		} catch (Exception e) {
			bMsg = new byte[0];
			LogSwitch.e(TAG, e);
		}
		
		LogSwitch.d(TAG, "passenger send tcp data=\ncmd="+cmd+"\nmsg="+content);
		
		//包结构：包头0x28、2字节包长度、类型、命令字、消息内容、异或校验、包尾0x29
		byte[] pack = new byte[7 + bMsg.length];
		pack[0] = 0x28;
		// Length is stored big-endian in two bytes, so bits above 16 are dropped.
		pack[1] = (byte) (pack.length >> 8);
		pack[2] = (byte) pack.length;
		pack[3] = (byte) 0xb0;
		// Only the low 8 bits of cmd are kept.
		pack[4] = (byte) cmd;
		
		System.arraycopy(bMsg, 0, pack, 5, bMsg.length);
		// The checksum covers every byte from the head through the last body byte, i.e.
		// pack.length - 2 bytes starting at index 0.
		pack[pack.length - 2] = getXorValue(pack, 0, pack.length - 2);
		pack[pack.length - 1] = 0x29;
		return pack;
	}
	
	/**
	 * XORs count bytes starting at begin; count must be at least 1, since the first byte is read
	 * unconditionally.
	 */
	private byte getXorValue(byte[] buff, int begin, int count){
		int xorValue = buff[begin] & 0xFF;
		for (int i = 1; i < count; i++) {
			xorValue = xorValue ^ (buff[begin + i] & 0xFF);
		}
		return (byte) (xorValue & 0xFF);
	}
}
