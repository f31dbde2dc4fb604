/*
 * Holds one cart line as six public strings with getters and setters. Quantity and price remain
 * text, so a line total needs both parsed first: for example, quantity "2" at price "9.90" gives
 * 19.80.
 */
package com.fenrevio.toy.entity;

/**
 * 购物车商品. munber is the quantity (goods_number) as the server sent it.
 */
public class ShopCart {
	public String goods_name;
	public String munber;
	public String goods_price;
	public String rec_id;
	public String goods_img;
	public String goods_id;

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getMunber() {
		return munber;
	}

	public void setMunber(String munber) {
		this.munber = munber;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getRec_id() {
		return rec_id;
	}

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

}
