/*
 * Carries three int evaluation values, eval1 to eval3, with the resid/resmsg status pair.
 */
package com.dorvevel.transport.bean;

public class IntegrityBean {

	/**
	 * resmsg
	 */
	private String resmsg;

	/**
	 * resid
	 */
	private int resid;

	/**
	 * eval1
	 */
	private int eval1;

	/**
	 * eval2
	 */
	private int eval2;

	/**
	 * eval3
	 */
	private int eval3;

	/**
	 * int fields read as 0 when the response omits them, which cannot be told apart from a real 0.
	 */
	public int getEval1() {
		return eval1;
	}

	public int getEval2() {
		return eval2;
	}

	public int getEval3() {
		return eval3;
	}

	public int getResid() {
		return resid;
	}

	public String getResmsg() {
		return resmsg;
	}

	public void setEval1(int eval1) {
		this.eval1 = eval1;
	}

	public void setEval2(int eval2) {
		this.eval2 = eval2;
	}

	public void setEval3(int eval3) {
		this.eval3 = eval3;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public void setResmsg(String resmsg) {
		this.resmsg = resmsg;
	}

	@Override
	public String toString() {
		return "IntegrityBean [resmsg=" + resmsg + ", resid=" + resid
				+ ", eval1=" + eval1 + ", eval2=" + eval2 + ", eval3=" + eval3
				+ "]";
	}
}
