/*
 * Holds eight public string fields: succeed, error_code and error_desc, then order_sn, order_id,
 * order_amount, subject and desc. Each has a getter and setter, none is checked or converted, and
 * all start null. order_amount stays text until a caller parses it.
 */
package com.fenrevio.toy.entity;

public class OrderComfirm {
	public String succeed;
	public String error_code;
	public String error_desc;
	public String order_sn;
	public String order_id;
	public String order_amount;
	public String subject;
	public String desc;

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

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
