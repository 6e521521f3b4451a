/*
 * Shared constants: preference and local-storage key names, intent extra names, registration type
 * values, polling and retry intervals in milliseconds, and the integer order states.
 */
package com.obvivo.data;

public class Keys {
	public static final String Prefence_User = "Prefence_User";//用户信息
	public static final String Prefence_PayWay = "Prefence_PayWay";
	public static final String Prefence_TCPAddress = "Prefence_TCPAddress";//服务器地址
	public static final String Prefence_HTTPAddress = "Prefence_HTTPAddress";//服务器地址
	public static final String Prefence_UsualAddress = "UsualAddress";
	
	public static final String Local_TLogined = "Local_TLogined";//上次登录时间
	public static final String Local_PositionCity = "Local_PositionCity";//定位城市
	public static final String Local_LastPosition = "Local_LastPosition";//上次定位
	/**
	 * The stored key string differs from the field name, so reading data saved under this key must
	 * use this constant rather than the literal name.
	 */
	public static final String Local_TTS = "Local_TTS4";//TTS
	
	/**
	 * Two distinct result codes, kept apart so that a result handler can tell which of the two
	 * places was returned.
	 */
	public static final int Result_OrderSetting_StartPlace = 0xFF01;
	public static final int Result_OrderSetting_EndPlace = 0xFF02;
	
	public static final String Intent_Param = "Intent_Params";
	public static final String Intent_Type = "Intent_Type";
	
	public static final String RegistType_Taxi = "taxi";
	public static final String RegistType_Company = "company";
	
	/**获取接单信息的时间，毫秒*/
	public static final int Time_GetOrder = 2000;
	
	/**定时获取广告的时间，毫秒*/
	public static final int Time_Advert = 2000;
	
	/**重试的时间，毫秒*/
	public static final int Time_Retry = 5000;
	
	/**定位重试的时间，毫秒*/
	public static final int Time_RetryGPS = 7500;
	
	/**未叫车*/
	public static final int Order_Not = 0;
	/**已经就位正在找车*/
	public static final int Order_New = 1;
	/**已被接单了*/
	public static final int Order_Received = 2;
	/**乘客取消了*/
	public static final int Order_Cancel = 3;
	/**约车单*/
	public static final int Order_Order = 4;
	/**已到达*/
	public static final int Order_PassengerArrived = 5;
	/**行程开始*/
	public static final int Order_JourneyStar = 6;
	/**行程结束*/
	public static final int Order_JourneyEnd = 7;
	
	public static final String WX_APPID = "YOUR_WX_APPID";
}
