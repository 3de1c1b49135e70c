/*
 * Wraps one list response: data holds the WayBill entries, and resid and resmsg carry an int code
 * and a message beside them. data stays null until setData is called.
 */
package com.dorvevel.transport.bean;

import java.util.ArrayList;

/**
 * 运单列表
 */
public class WaybillListBean {
	private ArrayList<WayBill> data;
	private int resid;
	private String resmsg;
	public ArrayList<WayBill> getData() {
		return data;
	}
	public int getResid() {
		return resid;
	}
	public String getResmsg() {
		return resmsg;
	}
	public void setData(ArrayList<WayBill> data) {
		this.data = data;
	}
	public void setResid(int resid) {
		this.resid = resid;
	}
	public void setResmsg(String resmsg) {
		this.resmsg = resmsg;
	}
	@Override
	public String toString() {
		// The list is printed through each WayBill's own toString.
		return "WaybillListBean [data=" + data + ", resid=" + resid + ", resmsg=" + resmsg + "]";
	}
	
}
