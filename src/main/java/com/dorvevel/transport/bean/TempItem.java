/*
 * Pairs an id with a name as a small value object. equals and hashCode both compare the two fields
 * and accept null for either one, so items with equal fields collapse in sets and as map keys.
 */
package com.dorvevel.transport.bean;

/**
 * 辅助检索的bean
 */
public class TempItem {
	private String id;
	private String name;
	public TempItem(String id, String name) {
		super();
		this.id = id;
		this.name = name;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		TempItem other = (TempItem) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	
	@Override
	public int hashCode() {
		// A null field hashes as 0, which agrees with equals treating two nulls as equal; changing
		// a field after the item is stored in a hash set or map changes its hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
