/*
 * Holds the login response: session id and user id, the resid/resmsg status pair, and the is_test
 * flag with its istest_path string.
 */
package com.dorvevel.transport.bean;

/**
 * 登录成功的bean
 * 
 */
public class LoginSuccessBean {

	/**
	 * sessionid
	 */
	private String sessionid;

	/**
	 * userid
	 */
	private String userid;

	/**
	 * resid
	 */
	private int resid;

	/**
	 * resmsg
	 */
	private String resmsg;

	/**
	 * is_test
	 */
	private String is_test;

	/**
	 * istest_path
	 */
	private String istest_path;

	/**
	 * is_test is a string flag, not a boolean, so compare it with equals.
	 */
	public String getIs_test() {
		return is_test;
	}

	public String getIstest_path() {
		return istest_path;
	}

	/**
	 * resid is an int and reads as 0 when the response omits it.
	 */
	public int getResid() {
		return resid;
	}

	public String getResmsg() {
		return resmsg;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getUserid() {
		return userid;
	}

	public void setIs_test(String is_test) {
		this.is_test = is_test;
	}

	public void setIstest_path(String istest_path) {
		this.istest_path = istest_path;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public void setResmsg(String resmsg) {
		this.resmsg = resmsg;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String toString() {
		// Every field is printed, sessionid included.
		return "LoginSuccessBean [sessionid=" + sessionid + ", userid="
				+ userid + ", resid=" + resid + ", resmsg=" + resmsg
				+ ", is_test=" + is_test + ", istest_path=" + istest_path + "]";
	}
}
