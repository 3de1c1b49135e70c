/*
 * Wraps the list of CustomLine routes with the response's is_car flag and resid/resmsg status.
 */
package com.dorvevel.transport.bean;

import java.util.ArrayList;

/**
 * 自定义线路
 * 
 */
public class CustomLineListBean {

	/**
	 * is_car
	 */
	private String is_car;

	/**
	 * resid
	 */
	private int resid;

	/**
	 * resmsg
	 */
	private String resmsg;

	/**
	 * CustomLine
	 */
	private ArrayList<CustomLine> data;

	/**
	 * data is null until a setter or converter fills it.
	 */
	public ArrayList<CustomLine> getData() {
		return data;
	}

	public String getIs_car() {
		return is_car;
	}

	public int getResid() {
		return resid;
	}

	public String getResmsg() {
		return resmsg;
	}

	public void setData(ArrayList<CustomLine> data) {
		this.data = data;
	}

	public void setIs_car(String is_car) {
		this.is_car = is_car;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public void setResmsg(String resmsg) {
		this.resmsg = resmsg;
	}

	@Override
	public String toString() {
		// Appending data uses the list's toString, which calls CustomLine.toString for each route.
		return "CustomLineListBean [is_car=" + is_car + ", resid=" + resid
				+ ", resmsg=" + resmsg + ", data=" + data + "]";
	}

}
