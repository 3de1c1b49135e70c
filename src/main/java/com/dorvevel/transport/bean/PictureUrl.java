/*
 * Holds one picture record as five string fields, each with a plain getter and setter and no
 * checks; every field reads null until its setter is called.
 */
package com.dorvevel.transport.bean;

/**
 * 车辆图片信息
 */
public class PictureUrl {
	private String url;
	private String car_info_id;
	private String picname;
	private String name;
	private String fid;

	public String getCar_info_id() {
		return car_info_id;
	}

	public String getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}

	public String getPicname() {
		return picname;
	}

	public String getUrl() {
		return url;
	}

	public void setCar_info_id(String car_info_id) {
		this.car_info_id = car_info_id;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// fid is the one field left out of this text, so two pictures that differ only in fid log
		// the same.
		return "PictureUrl [url=" + url + ", car_info_id=" + car_info_id + ", picname=" + picname + ", name=" + name
				+ "]";
	}

}
