/*
 * Carries one waybill record as plain fields with getters and setters, and is the element type of
 * the list in WaybillListBean. Every field is a String except is_eval and waittime, which are
 * ints. The ints read 0 until set, while unset Strings read null. It implements Serializable with
 * no custom logic, so default serialization writes every field.
 */
package com.dorvevel.transport.bean;

import java.io.Serializable;

/**
 * 运单bean
 */
public class WayBill implements Serializable {

	private String begincity;
	private String begincounty;
	private String billno;
	private String caramount;
	private String carcount;
	private String carlength;
	private String carloadcapacity;
	private String carmobile;
	private String cartype;
	private String clinkman;
	private String cname;
	private String confirmresult;
	private String drivername;
	private String endcity;
	private String endcounty;
	private String goodstype;
	private String is_complaint;
	/**
	 * Held as an int, so a value that was never set cannot be told apart from 0.
	 */
	private int is_eval;
	private String is_ins;
	private String platenumber;
	private String pubtime;
	private String str_car;
	private String totaltone;
	private String type_ins;
	private String userid;
	/**
	 * Also an int, defaulting to 0 like is_eval.
	 */
	private int waittime;

	public String getBegincity() {
		return begincity;
	}

	public String getBegincounty() {
		return begincounty;
	}

	public String getBillno() {
		return billno;
	}

	public String getCaramount() {
		return caramount;
	}

	public String getCarcount() {
		return carcount;
	}

	public String getCarlength() {
		return carlength;
	}

	public String getCarloadcapacity() {
		return carloadcapacity;
	}

	public String getCarmobile() {
		return carmobile;
	}

	public String getCartype() {
		return cartype;
	}

	public String getClinkman() {
		return clinkman;
	}

	public String getCname() {
		return cname;
	}

	public String getConfirmresult() {
		return confirmresult;
	}

	public String getDrivername() {
		return drivername;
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

	public String getIs_complaint() {
		return is_complaint;
	}

	public int getIs_eval() {
		return is_eval;
	}

	public String getIs_ins() {
		return is_ins;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public String getPubtime() {
		return pubtime;
	}

	public String getStr_car() {
		return str_car;
	}

	public String getTotaltone() {
		return totaltone;
	}

	public String getType_ins() {
		return type_ins;
	}

	public String getUserid() {
		return userid;
	}

	public int getWaittime() {
		return waittime;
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

	public void setCaramount(String caramount) {
		this.caramount = caramount;
	}

	public void setCarcount(String carcount) {
		this.carcount = carcount;
	}

	public void setCarlength(String carlength) {
		this.carlength = carlength;
	}

	public void setCarloadcapacity(String carloadcapacity) {
		this.carloadcapacity = carloadcapacity;
	}

	public void setCarmobile(String carmobile) {
		this.carmobile = carmobile;
	}

	public void setCartype(String cartype) {
		this.cartype = cartype;
	}

	public void setClinkman(String clinkman) {
		this.clinkman = clinkman;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setConfirmresult(String confirmresult) {
		this.confirmresult = confirmresult;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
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

	public void setIs_complaint(String is_complaint) {
		this.is_complaint = is_complaint;
	}

	public void setIs_eval(int is_eval) {
		this.is_eval = is_eval;
	}

	public void setIs_ins(String is_ins) {
		this.is_ins = is_ins;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public void setStr_car(String str_car) {
		this.str_car = str_car;
	}

	public void setTotaltone(String totaltone) {
		this.totaltone = totaltone;
	}

	public void setType_ins(String type_ins) {
		this.type_ins = type_ins;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setWaittime(int waittime) {
		this.waittime = waittime;
	}

	@Override
	public String toString() {
		// This text leaves out begincounty, endcounty, carmobile, drivername, is_complaint,
		// is_ins, platenumber, type_ins and userid, so log lines do not show those fields.
		return "WayBill [begincity=" + begincity + ", endcity=" + endcity + ", goodstype=" + goodstype + ", carcount="
				+ carcount + ", caramount=" + caramount + ", carlength=" + carlength + ", cartype=" + cartype
				+ ", pubtime=" + pubtime + ", billno=" + billno + ", str_car=" + str_car + ", waittime=" + waittime
				+ ", totaltone=" + totaltone + ", confirmresult=" + confirmresult + ", carloadcapacity="
				+ carloadcapacity + ", is_eval=" + is_eval + ", clinkman=" + clinkman + ", cname=" + cname + "]";
	}
	
}
