/*
 * Holds two public Strings, collect and saled, each with a plain getter and setter.
 */
package com.fenrevio.toy.entity;

public class Collect {
	public String collect;

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getSaled() {
		return saled;
	}

	public void setSaled(String saled) {
		this.saled = saled;
	}

	public String saled;
}
