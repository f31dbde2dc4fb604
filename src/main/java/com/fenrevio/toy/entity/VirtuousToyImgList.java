/*
 * Serializable row that pairs one image URL with a toy through toy_id, plus its own id; setters
 * accept any value without checks, and toString prints all three fields.
 */
package com.fenrevio.toy.entity;

import java.io.Serializable;

public class VirtuousToyImgList implements Serializable {

	private int id;
	private int toy_id;
	private String img_url;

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

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	@Override
	public String toString() {
		return "VirtuousToyImgList [id=" + id + ", toy_id=" + toy_id
				+ ", img_url=" + img_url + "]";
	}

}
