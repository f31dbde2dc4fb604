/*
 * Holds one goods line of an order beside the order's invoice_no, total_fee, order_id and
 * order_sn, plus a desc string; all of them are public strings with accessors.
 */
package com.fenrevio.toy.entity;

/**
 * 待付款订单. The goods fields (goods_id, goods_name, subtotal, url) hold one entry of the
 * order's goods_list: AwaitpayJSON makes one object for each entry.
 */
public class WaitPay {
	/**
	 * An order with three goods entries yields three objects, so grouping them by order_id gives
	 * back the order.
	 */
	public String invoice_no;
	public String total_fee;
	public String order_id;
	public String order_sn;
	public String goods_id;
	public String goods_name;
	/**
	 * subtotal belongs to this goods entry alone, while total_fee sits outside the goods fields;
	 * both are text.
	 */
	public String subtotal;
	public String url;
	public String desc;

	public String getInvoice_no() {
		return invoice_no;
	}

	public void setInvoice_no(String invoice_no) {
		this.invoice_no = invoice_no;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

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

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
