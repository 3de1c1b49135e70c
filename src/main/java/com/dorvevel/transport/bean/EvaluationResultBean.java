/*
 * Holds an evaluation response: user id, bill number, goods description, separate bill and car
 * evaluation strings, a company name and contact, an eval value and the resid/resmsg status pair.
 * Every field has a plain getter and setter, and toString lists all ten for logging.
 */
package com.dorvevel.transport.bean;

public class EvaluationResultBean {

	/**
	 * userid
	 */
	private String userid;

	/**
	 * billno
	 */
	private String billno;

	/**
	 * goodsdesc
	 */
	private String goodsdesc;

	/**
	 * eval_bill
	 */
	private String eval_bill;

	/**
	 * eval_car
	 */
	private String eval_car;

	/**
	 * cname
	 */
	private String cname;

	/**
	 * clinkman
	 */
	private String clinkman;

	/**
	 * resmsg
	 */
	private String resmsg;

	/**
	 * resid
	 */
	private int resid;

	/**
	 * eval
	 */
	private String eval;

	public String getBillno() {
		return billno;
	}

	public String getClinkman() {
		return clinkman;
	}

	public String getCname() {
		return cname;
	}

	public String getEval() {
		return eval;
	}

	public String getEval_bill() {
		return eval_bill;
	}

	public String getEval_car() {
		return eval_car;
	}

	public String getGoodsdesc() {
		return goodsdesc;
	}

	/**
	 * resid is an int, so a response without it reads as 0, which cannot be told apart from a real
	 * 0.
	 */
	public int getResid() {
		return resid;
	}

	public String getResmsg() {
		return resmsg;
	}

	public String getUserid() {
		return userid;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public void setClinkman(String clinkman) {
		this.clinkman = clinkman;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setEval(String eval) {
		this.eval = eval;
	}

	public void setEval_bill(String eval_bill) {
		this.eval_bill = eval_bill;
	}

	public void setEval_car(String eval_car) {
		this.eval_car = eval_car;
	}

	public void setGoodsdesc(String goodsdesc) {
		this.goodsdesc = goodsdesc;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public void setResmsg(String resmsg) {
		this.resmsg = resmsg;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String toString() {
		// Unlike Goods.toString, this prints every field.
		return "EvaluationResultBean [userid=" + userid + ", billno=" + billno
				+ ", goodsdesc=" + goodsdesc + ", eval_bill=" + eval_bill
				+ ", eval_car=" + eval_car + ", cname=" + cname
				+ ", clinkman=" + clinkman + ", resmsg=" + resmsg + ", resid="
				+ resid + ", eval=" + eval + "]";
	}

}
