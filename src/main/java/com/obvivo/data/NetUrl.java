/*
 * Server endpoints: the TCP address and the HTTP base address are read from JVM system properties
 * with built-in defaults, and each HTTP endpoint is the base plus a fixed path.
 */
package com.obvivo.data;

public class NetUrl {
	public static final String NotifyUrl_WX = "https://www.paynotify.example/wxpayReturn.aspx";
	public static final String NotifyUrl_ZFB = "https://www.paynotify.example/payreturn.ashx";
	/**
	 * Must stay in "host:port" form, because TCPConnection splits it on ':' and parses the second
	 * part as the port.
	 */
	public static String TcpAddress = System.getProperty("passenger.tcp", "www.dispatch.example:10103");
	/**
	 * The trailing slash matters because each path below is appended directly to this string.
	 */
	private static String ServerAddress = System.getProperty("passenger.http", "http://www.dispatch.example:10102/");
	/**
	 * These strings are built once, when the class is initialised, so changing the base address
	 * later does not change them.
	 */
	public static String  GetConfig= ServerAddress+"p_getconfig";		//获取配置
	public static String  GetMsgCode= ServerAddress+"p_getMsgCode"; 	//获取短信验证码
	public static String  SmsLogin= ServerAddress+"p_smsLogin";  		//短信登入
	public static String  PassengerLogin= ServerAddress+"p_Login";    	//密码登入
	public static String  MakeOrder= ServerAddress+"p_order"; 			//预约单
	public static String  NearVehicle= ServerAddress+"p_GetNearCar";	//获取附近车辆
	public static String  OrderHistory= ServerAddress+"p_OrderHistory";	//获取订单历史
	public static String  OrderTrack= ServerAddress+"p_OrderTrack";  	//获取订单轨迹
	public static String  UpdateUserInfo= ServerAddress+"p_InfoImprove";//修改乘客信息
	public static String  MyOutcome= ServerAddress+"p_getPayCount";  	//获取乘客支付统计
	public static String  DoEvaluate= ServerAddress+"p_orderResult";  	//去评价
}
