/*
 * Holds one vehicle's details from a response. All values are strings except the int resid and
 * picurl, a list of PictureUrl entries. Each field has a plain getter and setter, and toString
 * prints most of them.
 */
package com.dorvevel.transport.bean;

import java.util.ArrayList;

/**
 * 我的车辆的bean
 * 
 */
public class MyCarBean {

	/**
	 * carlength
	 */
	private String carlength;

	/**
	 * carmobile
	 */
	private String carmobile;

	/**
	 * loadcapacity
	 */
	private String loadcapacity;

	/**
	 * brand
	 */
	private String brand;

	/**
	 * lenghtunit
	 */
	private String lenghtunit;

	/**
	 * cartype
	 */
	private String cartype;

	/**
	 * platenumber
	 */
	private String platenumber;

	/**
	 * remark
	 */
	private String remark;

	/**
	 * brandtype
	 */
	private String brandtype;

	/**
	 * guacarnum
	 */
	private String guacarnum;

	/**
	 * is_navigation
	 */
	private String is_navigation;
	/**
	 * 大灯
	 */
	private String toopen;
	/**
	 * 桥
	 */
	private String bridge_number;

	/**
	 * volume
	 */
	private String volume;

	/**
	 * resmsg
	 */
	private String resmsg;

	/**
	 * resid
	 */
	private int resid;

	/**
	 * drivername
	 */
	private String drivername;

	/**
	 * picurl
	 */
	private ArrayList<PictureUrl> picurl;

	/**
	 * engineno
	 */
	private String engineno;

	public String getBrand() {
		return brand;
	}

	public String getBrandtype() {
		return brandtype;
	}

	public String getBridge_number() {
		return bridge_number;
	}

	public String getCarlength() {
		return carlength;
	}

	public String getCarmobile() {
		return carmobile;
	}

	public String getCartype() {
		return cartype;
	}

	public String getDrivername() {
		return drivername;
	}

	public String getEngineno() {
		return engineno;
	}

	public String getGuacarnum() {
		return guacarnum;
	}

	public String getIs_navigation() {
		return is_navigation;
	}

	/**
	 * The accessor keeps the field's spelling lenghtunit.
	 */
	public String getLenghtunit() {
		return lenghtunit;
	}

	public String getLoadcapacity() {
		return loadcapacity;
	}

	/**
	 * Returns the list itself, so a caller's changes are seen by this bean; it is null until set.
	 */
	public ArrayList<PictureUrl> getPicurl() {
		return picurl;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * resid is the only int field and reads 0 when unset.
	 */
	public int getResid() {
		return resid;
	}

	public String getResmsg() {
		return resmsg;
	}

	public String getToopen() {
		return toopen;
	}

	public String getVolume() {
		return volume;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setBrandtype(String brandtype) {
		this.brandtype = brandtype;
	}

	public void setBridge_number(String bridge_number) {
		this.bridge_number = bridge_number;
	}

	public void setCarlength(String carlength) {
		this.carlength = carlength;
	}

	public void setCarmobile(String carmobile) {
		this.carmobile = carmobile;
	}

	public void setCartype(String cartype) {
		this.cartype = cartype;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}

	public void setGuacarnum(String guacarnum) {
		this.guacarnum = guacarnum;
	}

	public void setIs_navigation(String is_navigation) {
		this.is_navigation = is_navigation;
	}

	public void setLenghtunit(String lenghtunit) {
		this.lenghtunit = lenghtunit;
	}

	public void setLoadcapacity(String loadcapacity) {
		this.loadcapacity = loadcapacity;
	}

	public void setPicurl(ArrayList<PictureUrl> picurl) {
		this.picurl = picurl;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public void setResmsg(String resmsg) {
		this.resmsg = resmsg;
	}

	public void setToopen(String toopen) {
		this.toopen = toopen;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	@Override
	public String toString() {
		// Leaves out lenghtunit, guacarnum, is_navigation, toopen and bridge_number; picurl prints
		// through the list's toString, which calls toString on each element.
		return "MyCarBean [carlength=" + carlength + ", carmobile="
				+ carmobile + ", loadcapacity=" + loadcapacity + ", brand="
				+ brand + ", brandtype=" + brandtype + ", cartype=" + cartype
				+ ", platenumber=" + platenumber + ", remark=" + remark
				+ ", volume=" + volume + ", resmsg=" + resmsg + ", resid="
				+ resid + ", drivername=" + drivername + ", picurl=" + picurl
				+ ", engineno=" + engineno + "]";
	}

}
