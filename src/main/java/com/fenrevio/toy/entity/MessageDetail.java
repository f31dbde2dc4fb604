/*
 * Holds one entry's amount, user note and add time as strings. The amount is not parsed here, so
 * any arithmetic needs the caller to convert it first.
 */
package com.fenrevio.toy.entity;

public class MessageDetail {
	public String amount;
	public String user_note;
	public String add_time;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUser_note() {
		return user_note;
	}

	public void setUser_note(String user_note) {
		this.user_note = user_note;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

}
