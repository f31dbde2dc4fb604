/*
 * Holds one region as id, name and parent_id strings, each with a getter and setter and null until
 * set.
 */
package com.fenrevio.toy.entity;

public class REGIONS {
	public String id;
	public String name;
	public String parent_id;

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

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

}
