/*
 * Single TCP client to the dispatch server. initConnection runs a connect-and-read loop on a
 * pooled thread, sends the login frame first, and posts each chunk it reads to a Handler;
 * spliteBytes reassembles frames there and hands them to the DataListener or queues them until one
 * is set. When the link drops without destroyConnection, the socket is closed and reconnection is
 * retried after 3 seconds with the same address and login bytes.
 */
package com.obvivo.net;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;

import com.obvivo.bean.ReceiveCmdBean;
import com.obvivo.interfas.DataListener;
import com.obvivo.util.FormaterBytes;
import com.obvivo.util.LogSwitch;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TCPConnection{
	private static TCPConnection connection;
	
	/**
	 * Lazily created on first call, with no locking.
	 */
	public static TCPConnection getInstance(){
		if (connection == null) {
			connection = new TCPConnection();
		}
		return connection;
	}
	
	private TCPConnection(){
		StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder();  
		builder.detectDiskReads();
		builder.detectDiskWrites();
		builder.detectNetwork(); 

		StrictMode.setThreadPolicy(builder.build());
		StrictMode.VmPolicy.Builder VMBuilder = new StrictMode.VmPolicy.Builder();
		VMBuilder.detectLeakedSqlLiteObjects();
		VMBuilder.penaltyDeath();
		StrictMode.setVmPolicy(VMBuilder.build());
		
		TAG = this.getClass().getSimpleName();
		// A cached pool, so each connect or retry can run on its own thread.
		executor = Executors.newCachedThreadPool();
	}
	
	private String TAG;
	private ExecutorService executor;
	
	/**
	 * Only Flag_Received and Flag_Retry trigger any handling; the others are sent but fall into
	 * the default branch, and Flag_HeartPackage is only removed.
	 */
	private final int Flag_Creating = 0xf1, Flag_Disconnect = 0, Flag_Received = 2,
			Flag_HeartPackage = 3, Flag_CreateFail = 4, Flag_Retry = 5;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case Flag_Received:
					byte[] bytes = (byte[]) msg.obj;
					spliteBytes(bytes);
					break;
				case Flag_Retry:
					// Reconnects with the last address and login bytes that were stored.
					initConnection(address, loginBytes);
					break;
				default:
					
					break;
			}
		}
	};
	
	private RunnableConnect runnableConnect;
	private Socket socket;
	private InputStream inputStream;
	private OutputStream outputStream;
	private boolean isDestroy;
	private String address;
	private byte[] loginBytes;
	/**
	 * Cancels pending heartbeat messages, then closes the socket and streams, nulling each one so
	 * that sendData returns false and the read loop ends.
	 */
	private void closeConnection(){
		handler.removeMessages(Flag_HeartPackage);
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				LogSwitch.e(TAG, e);
			}
			socket = null;
		}
		
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (Exception e) {
				LogSwitch.e(TAG, e);
			}
			outputStream = null;
		}
		
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception e) {
				LogSwitch.e(TAG, e);
			}
			inputStream = null;
		}
	}
	
	/**
	 * Resets the queued-packet list, clears the destroyed flag and stores the target before
	 * starting the read loop; the same Runnable object is reused on every call.
	 */
	public void initConnection(String ipAddress, byte[] login){
		listReceiveCache = new ArrayList<ReceiveCmdBean>();
		isDestroy = false;
		this.address = ipAddress;
		this.loginBytes = login;
		handler.sendEmptyMessage(Flag_Creating);
		if (runnableConnect == null) {
			runnableConnect = new RunnableConnect();
		}
		executor.execute(runnableConnect);
	}
	
	/**
	 * Writes on the caller's thread; it returns false when no stream is open yet or when the write
	 * throws.
	 */
	public boolean sendData(byte[] content){
		if (outputStream != null) {
			try {
				outputStream.write(content);
				outputStream.flush();
				return true;
			} catch (Exception e) {
				LogSwitch.e(TAG,"sendData", e);
			}
		}
		return false;
	}
	
	private class RunnableConnect implements Runnable{
		@Override
		public void run() {
			// Expects "host:port"; a missing port throws ArrayIndexOutOfBoundsException, which the
			// IOException catch does not handle.
			String[] ads = address.split(":");
			
			try {
				socket = new Socket();
				socket.connect(new InetSocketAddress(ads[0], Integer.parseInt(ads[1])));
				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();
				//登录
				if (loginBytes != null) {
					outputStream.write(loginBytes);
					outputStream.flush();
				}
				
				InputStream in = inputStream;
				// Loops until the socket is nulled by closeConnection, end of stream, or a read
				// error.
				while (socket != null) {
					byte[] replyBuffer = new byte[8192];
					int byteCount = in.read(replyBuffer);
					// A return of -1 means the server closed the connection.
					if (byteCount == -1) {
						handler.sendEmptyMessage(Flag_Disconnect);
						break;
					}else {
						LogSwitch.d(TAG, "receiced length="+byteCount);
						// Copies only the bytes read, so each message owns its own array and the
						// buffer can be reused.
						byte[] bytes = new byte[byteCount];
						System.arraycopy(replyBuffer, 0, bytes, 0, bytes.length);
						Message msg = new Message();
						msg.what = Flag_Received;
						msg.obj = bytes;
						handler.sendMessage(msg);
					}
				}
			} catch (IOException e) {
				LogSwitch.e(TAG, e);
				handler.sendEmptyMessage(Flag_CreateFail);
			}
			
			// After destroyConnection the socket is already null and isDestroy is true, so no
			// retry is scheduled; otherwise a retry is posted 3000 ms later.
			if (socket != null && !isDestroy) {
				closeConnection();
				handler.sendEmptyMessageDelayed(Flag_Retry, 3000);
			}
		}
	}
	
	public String getAddress() {
		return address;
	}
	
	/**
	 * Sets isDestroy before closing, so the failing read in the loop thread does not schedule a
	 * reconnect.
	 */
	public void destroyConnection(){
		isDestroy = true;
		handler.removeMessages(Flag_Retry);
		closeConnection();
		handler.sendEmptyMessage(Flag_Disconnect);
	}
	
	private DataListener dataListener;
	/**
	 * Replays packets queued while no listener was set, in arrival order, then empties the queue
	 * so none is delivered twice.
	 */
	public void setDataListener(DataListener listener){
		this.dataListener = listener;
		if (listener != null && listReceiveCache != null) {
			for (int i = 0; i < listReceiveCache .size(); i++) {
				ReceiveCmdBean bean = listReceiveCache.get(i);
				listener.result(bean.type, bean.cmd, bean.msg);
			}
			listReceiveCache.clear();
		}
	}
	
	private List<ReceiveCmdBean> listReceiveCache;
	private byte[] receiveCache;
	/**
	 * Reassembles frames across reads: trailing partial data is kept in receiveCache, and any bad
	 * head byte or length below 7 drops the whole buffer. Example: a 9-byte frame arriving as 5
	 * then 4 bytes is first kept whole because 0 + 9 > 5, then decoded once the merged buffer
	 * holds all 9 bytes.
	 */
	private void spliteBytes(byte[] bytes) {
		LogSwitch.d(TAG, "spliteBytes", new FormaterBytes().toHexString(bytes));
		//把缓存和新数据合并到一个数组中
		if (receiveCache == null || receiveCache.length == 0) {
			receiveCache = new byte[bytes.length];		
			System.arraycopy(bytes, 0, receiveCache, 0, bytes.length);
		}else {
			byte[] newArray = new byte[receiveCache.length + bytes.length];
			System.arraycopy(receiveCache, 0, newArray, 0, receiveCache.length);
			System.arraycopy(bytes, 0, newArray, receiveCache.length, bytes.length);
			receiveCache = newArray;
		}
		
		int packLength = 0;
		int maxLength = receiveCache.length;
		// packLength advances i to the start of the next frame.
		for (int i = 0; i < maxLength; i += packLength) {
			//包头错误
			if ((receiveCache[i] & 0xFF) != 0x28) {
				receiveCache = null;
				break;
			}
			//长度信息不完整时保留剩余数据，等待下次接收
			if (i + 3 > maxLength) {
				byte[] newArray = new byte[receiveCache.length - i];
				System.arraycopy(receiveCache, i, newArray, 0, newArray.length);
				receiveCache = newArray;
				break;
			}
			//获得包长度信息
			packLength = ((receiveCache[i + 1] & 0xFF) << 8) + (receiveCache[i + 2] & 0xFF);
			//包长度错误
			if (packLength < 7) {
				receiveCache = null;
				break;
			}
			//数据包不完整时保留剩余数据，等待下次接收
			if (i + packLength > maxLength) {
				byte[] newArray = new byte[receiveCache.length - i];
				System.arraycopy(receiveCache, i, newArray, 0, newArray.length);
				receiveCache = newArray;
				break;
			}
			
			// The body excludes the 5 header bytes and the 2 trailing bytes (checksum and tail).
			byte[] result = new byte[packLength - 7];
			//获得协议类型
			String type = Integer.toHexString(receiveCache[i + 3] & 0xFF);
			//获得命令字
			int cmd = receiveCache[i + 4] & 0xFF;
			//获得消息内容
			System.arraycopy(receiveCache, 5 + i, result, 0, result.length);
			try {
				String msg = new String(result, "GBK");
				if (dataListener != null) {
					dataListener.result(type, cmd, msg);
				}else {
					ReceiveCmdBean bean = new ReceiveCmdBean();
					bean.type = type;
					bean.cmd = cmd;
					bean.msg = msg;
					listReceiveCache.add(bean);
				}
			} catch (Exception e) {
				LogSwitch.e(TAG, "spliteBytes", e);
			}
			// When the frame ends exactly at the buffer's end, nothing is left over and the cache
			// is cleared.
			if (i + packLength == maxLength) {
				receiveCache = null;
				break;
			}
		}
	}
}
