/*
 * Serializable shipment listing covering origin and destination at two levels each, goods name,
 * weight, truck length and type, freight, remark, bill number, owner id, status and a transport
 * type. Every value is a String, weight and freight included, so callers must parse before doing
 * any arithmetic. Each field has a plain getter and setter. toString prints only a subset for
 * logging.
 */
package com.dorvevel.transport.bean;

import java.io.Serializable;

public class Goods implements Serializable {
	/**
	 * 始发地省
	 */
	private String begincity;
	/**
	 * 始发地市
	 */
	private String begincounty;
	/**
	 * 目的地省
	 */
	private String endcity;
	/**
	 * 目的地市
	 */
	private String endcounty;
	/**
	 * 货物名称
	 */
	private String goodstype;
	/**
	 * havepic
	 */
	private String havepic;
	/**
	 * picname0
	 */
	private String picname0;
	/**
	 * 重量
	 */
	private String caramount;
	/**
	 * 发布时间
	 */
	private String pubtime;
	/**
	 * carlength
	 */
	private String carlength;
	/**
	 * 运费
	 */
	private String carriage;
	/**
	 * str_car
	 */
	private String str_car;
	/**
	 * remark
	 */
	private String remark;
	/**
	 * cartype
	 */
	private String cartype;
	/**
	 * 单号
	 */
	private String billno;
	/**
	 * 用户id
	 */
	private String userid;
	/**
	 * 货物状态（0：未联系 1：谈价里 .. ）
	 */
	private String billstatus;
	/**
	 * 是否求货
	 */
	private String transtype;

	@Override
	public String toString() {
		// Leaves out begincounty, endcounty, havepic, carriage, remark, billstatus and transtype.
		return "Goods [begincity=" + begincity + ", endcity=" + endcity
				+ ", goodstype=" + goodstype + ", caramount=" + caramount
				+ ", carlength=" + carlength + ", cartype=" + cartype
				+ ", pubtime=" + pubtime + ", picname0=" + picname0
				+ ", billno=" + billno + ", str_car=" + str_car + ", userid="
				+ userid + "]";
	}

	public String getBegincity() {
		return begincity;
	}

	public String getBegincounty() {
		return begincounty;
	}

	public String getBillno() {
		return billno;
	}

	/**
	 * billstatus is a string code, so compare it with equals rather than as a number.
	 */
	public String getBillstatus() {
		return billstatus;
	}

	public String getCaramount() {
		return caramount;
	}

	public String getCarlength() {
		return carlength;
	}

	/**
	 * Freight comes back as text and may be null when the response omits it.
	 */
	public String getCarriage() {
		return carriage;
	}

	public String getCartype() {
		return cartype;
	}

	public String getEndcity() {
		return endcity;
	}

	public String getEndcounty() {
		return endcounty;
	}

	public String getGoodstype() {
		return goodstype;
	}

	public String getHavepic() {
		return havepic;
	}

	public String getPicname0() {
		return picname0;
	}

	public String getPubtime() {
		return pubtime;
	}

	public String getRemark() {
		return remark;
	}

	public String getStr_car() {
		return str_car;
	}

	/**
	 * transtype is a string flag, not a boolean.
	 */
	public String getTranstype() {
		return transtype;
	}

	public String getUserid() {
		return userid;
	}

	public void setBegincity(String begincity) {
		this.begincity = begincity;
	}

	public void setBegincounty(String begincounty) {
		this.begincounty = begincounty;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public void setBillstatus(String billstatus) {
		this.billstatus = billstatus;
	}

	public void setCaramount(String caramount) {
		this.caramount = caramount;
	}

	public void setCarlength(String carlength) {
		this.carlength = carlength;
	}

	public void setCarriage(String carriage) {
		this.carriage = carriage;
	}

	public void setCartype(String cartype) {
		this.cartype = cartype;
	}

	public void setEndcity(String endcity) {
		this.endcity = endcity;
	}

	public void setEndcounty(String endcounty) {
		this.endcounty = endcounty;
	}

	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}

	public void setHavepic(String havepic) {
		this.havepic = havepic;
	}

	public void setPicname0(String picname0) {
		this.picname0 = picname0;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStr_car(String str_car) {
		this.str_car = str_car;
	}

	public void setTranstype(String transtype) {
		this.transtype = transtype;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
