/*
 * String resource ids, kept as integer constants, for WeChat and Weibo sharing hints and for Weibo
 * login and logout labels.
 */
package com.telvarex.app;

/**
 * String 资源ID
 * 
 */
public final class StringIds {

	public static final int wechatIsNotInstalled = 2130968588;
	public static final int wechatIsNotSupportTimeline = 2130968589;
	public static final int sinaNotSupportApiHint = 2130968590;
	public static final int com_sina_weibo_sdk_login_with_weibo_account = 2130968585;
	public static final int com_sina_weibo_sdk_login = 2130968586;
	public static final int com_sina_weibo_sdk_logout = 2130968587;

}
