/*
 * Pairs a type_id with a nameCN and a url, three public strings whose accessors read null until
 * set.
 */
package com.fenrevio.toy.entity;

public class ToyType {
	public String type_id;
	public String nameCN;
	public String url;

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getNameCN() {
		return nameCN;
	}

	public void setNameCN(String nameCN) {
		this.nameCN = nameCN;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
