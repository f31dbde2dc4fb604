/*
 * Holds one order record as plain strings: a status trio (succeed, error code, error description),
 * goods and shipping fields, consignee details, and a decoded image. Every field is public and
 * also has a getter and setter, so callers may read or write either way with the same effect. No
 * method here validates or converts a value.
 */
package com.fenrevio.toy.entity;

import android.graphics.Bitmap;

/**
 * 订单实体
 */
public class CheckOrder {
	/**
	 * The status fields sit beside the order data, so one object carries both the request outcome
	 * and the order; all three are Strings, so any check against them is a string comparison.
	 */
	public String succeed;
	public String error_desc;
	public String error_code;
	public String shipping_id;
	public String goods_name;
	public String goods_munber;
	/**
	 * The price here and the shipping fee below are kept as Strings, so a caller must parse them
	 * before any sum or comparison, and nothing here rejects a null or non-numeric value.
	 */
	public String goods_price;
	public String consignee;//收货人姓名
	public String address;//收货人地址
	public String shipping_name;//配送方式
	public String shipping_fee;//配送费用
	/**
	 * Unlike every other field this is an image held in memory, not text.
	 */
	public Bitmap bitmap;

	public String getError_code() {
		return error_code;
	}
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}
	public String getSucceed() {
		return succeed;
	}
	public void setSucceed(String succeed) {
		this.succeed = succeed;
	}
	public String getError_desc() {
		return error_desc;
	}
	public void setError_desc(String error_desc) {
		this.error_desc = error_desc;
	}
	public String getShipping_id() {
		return shipping_id;
	}
	public void setShipping_id(String shipping_id) {
		this.shipping_id = shipping_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_munber() {
		return goods_munber;
	}
	public void setGoods_munber(String goods_munber) {
		this.goods_munber = goods_munber;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getShipping_name() {
		return shipping_name;
	}
	public void setShipping_name(String shipping_name) {
		this.shipping_name = shipping_name;
	}
	public String getShipping_fee() {
		return shipping_fee;
	}
	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	
	
}
