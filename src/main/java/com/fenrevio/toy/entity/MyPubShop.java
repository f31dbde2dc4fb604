/*
 * Serializable record that ties an id, a toy id and title, a release time kept in two forms, a
 * postcode and a nested VirtuousToy together, with plain accessors and a toString that prints
 * every field.
 */
package com.fenrevio.toy.entity;

import java.io.Serializable;

public class MyPubShop implements Serializable {

	private int id;
	private int toy_id;
	private String toy_title;
	/**
	 * release_date is a long and str_release_date a separate String; no setter derives one from
	 * the other, so a caller that changes one must also set the other.
	 */
	private long release_date;
	private String str_release_date;
	private String postcode;
	/**
	 * Serializing this object also serializes this nested toy when it is non-null, so its class
	 * must be Serializable or writeObject throws NotSerializableException.
	 */
	private VirtuousToy toy;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getToy_id() {
		return toy_id;
	}

	public void setToy_id(int toy_id) {
		this.toy_id = toy_id;
	}

	public String getToy_title() {
		return toy_title;
	}

	public void setToy_title(String toy_title) {
		this.toy_title = toy_title;
	}

	public long getRelease_date() {
		return release_date;
	}

	public void setRelease_date(long release_date) {
		this.release_date = release_date;
	}

	public String getStr_release_date() {
		return str_release_date;
	}

	public void setStr_release_date(String str_release_date) {
		this.str_release_date = str_release_date;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public VirtuousToy getToy() {
		return toy;
	}

	public void setToy(VirtuousToy toy) {
		this.toy = toy;
	}

	@Override
	public String toString() {
		return "MyPubShop [id=" + id + ", toy_id=" + toy_id + ", toy_title="
				+ toy_title + ", release_date=" + release_date
				+ ", str_release_date=" + str_release_date + ", postcode="
				+ postcode + ", toy=" + toy + "]";
	}

}
