/*
 * Sets up the environment. init first hands HOST, which a "taxi.host" system property can replace,
 * to BackendServerManager, and then fills the BaseUrl addresses.
 */
package com.obtaren.taxiapp.webserver.url;

import com.cc680.http.BackendServerManager;

/**
 * 环境管理
 *
 */
public class EnvUrlManager {

	/**请求域名主链接*/
	public static final String HOST = System.getProperty("taxi.host", "https://dr.service.example");
	public static final String H5_HOST  = "https://h5.service.example";

	/**初始化*/
	public static void init() {
		BackendServerManager.init(HOST, true);
		initUrl();
	}

	private static void initUrl() {
		BaseUrl.initUrl();
	}

}
