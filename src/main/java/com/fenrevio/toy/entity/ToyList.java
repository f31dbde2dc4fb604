/*
 * Describes one goods entry for a list: an id, a name, two prices, a short brief, three image
 * strings and a url. All nine fields are public strings with matching accessors, so they can be
 * set either way and read null until set. The prices must be parsed before any sum or comparison.
 */
package com.fenrevio.toy.entity;

public class ToyList {
	public String goods_id;
	public String goods_name;
	/**
	 * shop_price and market_price are separate strings; nothing here checks one against the other
	 * or that either holds a number.
	 */
	public String shop_price;
	public String market_price;
	public String goods_brief;
	public String goods_thumb;
	public String goods_img;
	public String original_img;
	public String url;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getGoods_brief() {
		return goods_brief;
	}

	public void setGoods_brief(String goods_brief) {
		this.goods_brief = goods_brief;
	}

	public String getGoods_thumb() {
		return goods_thumb;
	}

	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getOriginal_img() {
		return original_img;
	}

	public void setOriginal_img(String original_img) {
		this.original_img = original_img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
