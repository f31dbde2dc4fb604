/*
 * Holds one url string, reachable through the public field or its accessors.
 */
package com.fenrevio.toy.entity;

public class Taobaoke {
	public String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
