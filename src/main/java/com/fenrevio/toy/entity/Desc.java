/*
 * Wraps a single string field, data, with a getter and setter.
 */
package com.fenrevio.toy.entity;

public class Desc {
	public String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
