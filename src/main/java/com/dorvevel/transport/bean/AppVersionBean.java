/*
 * Holds a version check response, with getters and setters named after the JSON keys quoted in the
 * field comments. Beside the update text, force flag, download link and checksum, it carries int
 * switches for trip upload and log upload and a log size.
 */
package com.dorvevel.transport.bean;

/**
 * AppVersionBean
 *
 */
public class AppVersionBean {
	/**
	 * "resmsg": "有新版本",
	 */
	private String resmsg;
	
	/**
	 * "resid": 1,
	 */
	private int resid;
	
	/**
	 * "upmsg": "1、优化界面
				2、解决bug",
	 */
	private String upmsg;
	
	/**
	 * "checkresult": "有新版本",
	 */
	private String checkresult;
	
	/**
	 * "is_force": "N",
	 */
	private String is_force;
	
	/**
	 * "verid"
	 */
	private String verid;
	
	/**
	 * "download"
	 */
	private String download;
	
	/**
	 * "pic_url": null,
	 */
	private String pic_url;

	/**
	 * "md5str": null
	 */
	private String md5str;

	/**
	 * "IsRealTime": 上传司机行程
	 */
	private int IsRealTime;

	/**
	 * "IsAddUseLog": 是否上传日志
	 */
	private int IsAddUseLog;

	/**
	 * "upSizeLog": 日志大小
	 */
	private int upSizeLog;


	public String getResmsg() {
		return resmsg;
	}



	public int getResid() {
		return resid;
	}



	public String getUpmsg() {
		return upmsg;
	}



	public String getCheckresult() {
		return checkresult;
	}



	/**
	 * is_force is a string flag; the field comment shows "N" as one value.
	 */
	public String getIs_force() {
		return is_force;
	}



	public String getVerid() {
		return verid;
	}



	public String getDownload() {
		return download;
	}



	public String getPic_url() {
		return pic_url;
	}



	public String getMd5str() {
		return md5str;
	}

	/**
	 * The fields IsRealTime and IsAddUseLog start with a capital letter to match their keys, while
	 * their accessors use the usual getIsRealTime style.
	 */
	public int getIsRealTime() {
		return IsRealTime;
	}

	public int getIsAddUseLog() {
		return IsAddUseLog;
	}

	/**
	 * Like the other int fields, this reads 0 when the response omits it.
	 */
	public int getUpSizeLog() {
		return upSizeLog;
	}

	public void setResmsg(String resmsg) {
		this.resmsg = resmsg;
	}



	public void setResid(int resid) {
		this.resid = resid;
	}



	public void setUpmsg(String upmsg) {
		this.upmsg = upmsg;
	}



	public void setCheckresult(String checkresult) {
		this.checkresult = checkresult;
	}



	public void setIs_force(String is_force) {
		this.is_force = is_force;
	}



	public void setVerid(String verid) {
		this.verid = verid;
	}



	public void setDownload(String download) {
		this.download = download;
	}



	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}



	public void setMd5str(String md5str) {
		this.md5str = md5str;
	}

	public void setIsRealTime(int isRealTime) {
		// The parameter is lowercase, so the capitalized field is assigned without a this prefix.
		IsRealTime = isRealTime;
	}

	public void setIsAddUseLog(int isAddUseLog) {
		IsAddUseLog = isAddUseLog;
	}

	public void setUpSizeLog(int upSizeLog) {
		this.upSizeLog = upSizeLog;
	}
}
