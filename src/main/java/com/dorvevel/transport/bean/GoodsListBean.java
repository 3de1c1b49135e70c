/*
 * Wraps a list of Goods listings with the response's resid/resmsg status.
 */
package com.dorvevel.transport.bean;

import java.util.ArrayList;

public class GoodsListBean {

	/**
	 * resid
	 */
	private int resid;

	/**
	 * resmsg
	 */
	private String resmsg;

	/**
	 * data
	 */
	private ArrayList<Goods> data;

	public ArrayList<Goods> getData() {
		return data;
	}

	public int getResid() {
		return resid;
	}

	public String getResmsg() {
		return resmsg;
	}

	public void setData(ArrayList<Goods> data) {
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
		// Printing data calls Goods.toString on each item, which shows only some of each listing's
		// fields.
		return "GoodsListBean [data=" + data + ", resid=" + resid + ", resmsg="
				+ resmsg + "]";
	}

}
