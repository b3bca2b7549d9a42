/*
 * Shared strings: the frame base URL comes from the frame.server property or a default, and FRAMES
 * appends a category query to it at class load.
 */
package com.seltazo.constant;

/**
 * 
 * 各种常量
 * 
 */
public class Constant {

	/**
	 * 下载图片的通用地址, from the setting frame.server
	 */
	public static final String Common_frame = System.getProperty("frame.server", "http://203.0.113.10:8080/");

	/**
	 * 获取相框分类图片的地址
	 */
	public static final String FRAMES = Common_frame + "draw/getcategoryimages?categoryCode=photoframe";
	public static final String ADKEY = "YOUR_AD_UNIT_ID";
}
