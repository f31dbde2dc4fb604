/*
 * Holds the same success and error strings as ToCart plus a goods name and a shop price. The price
 * is text, so any sum or comparison needs parsing first. Every field reads null until set, whether
 * through the public field or its setter.
 */
package com.fenrevio.toy.entity;

public class ToyDetail {
	public String succeed;
	public String error_code;
	public String error_desc;
	public String goods_name;
	public String shop_price;

	public String getSucceed() {
		return succeed;
	}

	public void setSucceed(String succeed) {
		this.succeed = succeed;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getError_desc() {
		return error_desc;
	}

	public void setError_desc(String error_desc) {
		this.error_desc = error_desc;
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

}
