/*
 * Response bean holding a string array in data, a havecar flag and the resid/resmsg status pair.
 */
package com.dorvevel.transport.bean;

import java.util.Arrays;

/**
 * 货源详情查看车编号返回bean
 * 
 */
public class GoodsDetailPhonesBean {

	/**
	 * data
	 */
	private String[] data;

	/**
	 * havecar
	 */
	private String havecar;

	/**
	 * resid
	 */
	private int resid;

	/**
	 * resmsg
	 */
	private String resmsg;

	/**
	 * Returns the array itself, not a copy.
	 */
	public String[] getData() {
		return data;
	}

	public String getHavecar() {
		return havecar;
	}

	public int getResid() {
		return resid;
	}

	public String getResmsg() {
		return resmsg;
	}

	public void setData(String[] data) {
		this.data = data;
	}

	public void setHavecar(String havecar) {
		this.havecar = havecar;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public void setResmsg(String resmsg) {
		this.resmsg = resmsg;
	}

	@Override
	public String toString() {
		// havecar is left out; Arrays.toString prints the array contents, or null.
		return "GoodsDetailPhonesBean [data=" + Arrays.toString(data)
				+ ", resid=" + resid + ", resmsg=" + resmsg + "]";
	}

}
