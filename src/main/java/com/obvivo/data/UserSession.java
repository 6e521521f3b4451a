/*
 * Process-wide holder for session data: the 3DES bean, the configuration response and the selected
 * order type, each kept until replaced.
 */
package com.obvivo.data;

import com.obvivo.bean.ConfigResponseBean;
import com.obvivo.bean.Des3Bean;
import com.obvivo.bean.OrderTypeBean;

public class UserSession {
	private static UserSession user;

	/**
	 * The first call creates the instance and later calls return the same one; getInstance has no
	 * locking.
	 */
	public static UserSession getInstance(){
		if (user == null) {
			user = new UserSession();
		}
		return user;
	}
	
	private Des3Bean des3;
	public Des3Bean getDes3() {
		return des3;
	}
	public void setDes3(Des3Bean des3) {
		this.des3 = des3;
	}
	
	private ConfigResponseBean config;

	public ConfigResponseBean getConfig() {
		return config;
	}

	public void setConfig(ConfigResponseBean config) {
		this.config = config;
	}

	
	
	private OrderTypeBean orderType;
	
	public OrderTypeBean getOrderType() {
		return orderType;
	}
	public void setOrderType(OrderTypeBean orderType) {
		this.orderType = orderType;
	}

	/**
	 * The constructor is public, so an instance built here does not share state with the one
	 * returned by getInstance.
	 */
	public UserSession() {
		super();
	}
}
