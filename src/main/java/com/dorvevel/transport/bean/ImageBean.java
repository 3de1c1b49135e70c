/*
 * Describes one stored image by string fields: ids, owner, file name, path, type name, and a
 * connecttable/connectid pair.
 */
package com.dorvevel.transport.bean;

public class ImageBean {

	/**
	 * There is no toString, so logging an instance prints only the default class name and hash.
	 */
	private String connecttable;
	private String imgid;
	private String userid;
	private String picname;
	/**
	 * path and picname are kept apart; nothing here joins them into a full location.
	 */
	private String path;
	private String connectid;
	private String typename;

	public String getConnectid() {
		return connectid;
	}

	public String getConnecttable() {
		return connecttable;
	}

	public String getImgid() {
		return imgid;
	}

	public String getPath() {
		return path;
	}

	public String getPicname() {
		return picname;
	}

	public String getTypename() {
		return typename;
	}

	public String getUserid() {
		return userid;
	}

	public void setConnectid(String connectid) {
		this.connectid = connectid;
	}

	public void setConnecttable(String connecttable) {
		this.connecttable = connecttable;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
