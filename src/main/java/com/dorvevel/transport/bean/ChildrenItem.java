/*
 * Immutable pair of id and name; both are set only in the constructor.
 */
package com.dorvevel.transport.bean;

/**
 * 地区选择中的城市
 */
public class ChildrenItem {
	private String id;
	private String name;

	public ChildrenItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
