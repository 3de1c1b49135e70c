/*
 * Mutable group record with an id, a name, its cars and a selected flag.
 */
package com.dorvevel.transport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆分组及组内车辆（MyCarsActivity.deepCopy要求可序列化）
 */
public class MyCarsGroupBean implements Serializable {
	private int id;
	private String groupName;
	/**
	 * Serializing this bean also serializes each CarInfo in the list, so CarInfo must be
	 * Serializable for a deep copy to work.
	 */
	private List<CarInfo> carInfoList;
	private boolean selected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<CarInfo> getCarInfoList() {
		return carInfoList;
	}

	public void setCarInfoList(List<CarInfo> carInfoList) {
		this.carInfoList = carInfoList;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
