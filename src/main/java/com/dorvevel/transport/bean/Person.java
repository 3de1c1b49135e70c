/*
 * Serializable chat partner passed through an intent extra; all six values are fixed in the
 * constructor, and only mobile and name have getters.
 */
package com.dorvevel.transport.bean;

import java.io.Serializable;

/**
 * 聊天对象，传给ChatActivity
 */
public class Person implements Serializable {
	private String msgid;
	private String mobile;
	private String name;
	private String createtime;
	private String receiptUser;
	private String faceurl;

	public Person(String msgid, String mobile, String name, String createtime,
			String receiptUser, String faceurl) {
		this.msgid = msgid;
		this.mobile = mobile;
		this.name = name;
		this.createtime = createtime;
		this.receiptUser = receiptUser;
		this.faceurl = faceurl;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}
}
