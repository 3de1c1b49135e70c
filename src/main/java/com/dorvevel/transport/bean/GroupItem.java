/*
 * Mutable province group holding its id, name and city list; the no-argument constructor leaves
 * all three null until the setters run.
 */
package com.dorvevel.transport.bean;

import java.util.ArrayList;

/**
 * 地区选择中的省份分组及其城市
 */
public class GroupItem {
	private String id;
	private String name;
	private ArrayList<ChildrenItem> childrenItems;

	public GroupItem() {
	}

	public GroupItem(String id, String name, ArrayList<ChildrenItem> childrenItems) {
		this.id = id;
		this.name = name;
		this.childrenItems = childrenItems;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<ChildrenItem> getChildrenItems() {
		// Returns the stored list itself, so callers that change it change this group.
		return childrenItems;
	}

	public void setChildrenItems(ArrayList<ChildrenItem> childrenItems) {
		this.childrenItems = childrenItems;
	}
}
