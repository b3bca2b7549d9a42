package com.seltazo.constant;

/**
 * 
 * 各种常量
 * 
 */
public class Constant {

	/**
	 * 获取相框分类图片的地址
	 */
	public static final String FRAMES = "http://203.0.113.10:8080/draw/getcategoryimages?categoryCode=photoframe";

	/**
	 * 下载图片的通用地址
	 */
	public static final String Common_frame = "http://203.0.113.10:8080/";
	public static final String ADKEY = "YOUR_AD_UNIT_ID";
}
