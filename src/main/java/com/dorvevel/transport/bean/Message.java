/*
 * Plain int codes 1 to 8, each constant distinct, to compare against a message's msgtype value.
 */
package com.dorvevel.transport.bean;

/**
 * 消息列表（/openapi/msglist/）中msgtype的取值
 */
public class Message {
	public static final int TYPE_LINE = 1;
	public static final int TYPE_GOODS = 2;
	public static final int TYPE_CAR = 3;
	public static final int TYPE_CHAT = 4;
	public static final int TYPE_SYSTEM = 5;
	public static final int TYPE_EVENT = 6;
	public static final int TYPE_SUBSCRIBE = 7;
	public static final int TYPE_COMMENT = 8;
}
