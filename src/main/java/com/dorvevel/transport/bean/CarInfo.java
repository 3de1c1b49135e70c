/*
 * Serializable vehicle record with public fields and no accessors, so instances can travel in
 * Intent extras; toString prints every field.
 */
package com.dorvevel.transport.bean;

import java.io.Serializable;

/**
 * 添加车辆信息
 * 
 */
public class CarInfo implements Serializable {
	/**
	 * id
	 */
	public String id;
	/**
	 * 车牌号
	 */
	public String platenumber;
	/**
	 * 手机号
	 */
	public String carmobile;
	/**
	 * 是否保存
	 */
	public String is_save;

	public String userid;

	public String drivername;

	@Override
	public String toString() {
		return "CarInfo [id=" + id + ", carmobile=" + carmobile
				+ ", platenumber=" + platenumber + ", userid=" + userid
				+ ", is_save=" + is_save + ", drivername=" + drivername + "]";
	}


}
