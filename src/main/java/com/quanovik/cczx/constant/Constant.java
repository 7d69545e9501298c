/*
 * Shared string constants: the text encoding, server and feed addresses, and the labels of five
 * tabs.
 */
package com.quanovik.cczx.constant;

public interface Constant {
	public static final String ENCODING = "UTF-8";
	public static final String SERVER_ADDRESS = "http://portal.example";
	public static final String SERVER_ADDRESS_HTTP = "http://news.portal.example";
	public static final String SORT_ADDRESS = "http://news.portal.example/xinwen/index.xml";
	public static final String UPDATE_ADDRESS = "http://portal.example/plus/version.php?type=2";
	/**
	 * Ends with an empty query parameter, so callers append the device code to build the
	 * registration address.
	 */
	public static final String PUSH_ADDRESS = SERVER_ADDRESS + "/plus/push_regist_2.php?deviceCode=";
	public static final String TAB_NEWS = "新闻";
	public static final String TAB_TOPIC = "专题";
	public static final String TAB_PHOTO = "图片";
	public static final String TAB_RANK = "排行";
	public static final String TAB_ABOUT = "更多";
	/**
	 * Both lists are built on the news host and differ only in their tid query value.
	 */
	public static final String TUIJIAN_IMAGE = SERVER_ADDRESS_HTTP+"/plus/list.php?tid=1307";
	public static final String TUIJIAN_LIST = SERVER_ADDRESS_HTTP+"/plus/list.php?tid=1306";
}
