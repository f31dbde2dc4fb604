/*
 * Holds one item's id, name, shop_price and url as strings, plus a Bitmap kept in memory next to
 * them. The Bitmap stays null until a caller sets it.
 */
package com.fenrevio.toy.entity;

import android.graphics.Bitmap;

public class Select {
	public String id;
	public String name;
	public String shop_price;
	public String url;
	public Bitmap bitmap;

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

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
