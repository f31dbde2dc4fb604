/*
 * Holds one banner entry as three public strings, item_url, sign and link, each with a getter and
 * setter and null until set.
 */
package com.fenrevio.toy.entity;

public class Banner {
	public String item_url;
	public String sign;
	public String link;

	public String getItem_url() {
		return item_url;
	}

	public void setItem_url(String item_url) {
		this.item_url = item_url;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
