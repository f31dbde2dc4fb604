/*
 * Holds five public string fields with getters and setters. Because the parser fills just one
 * field per object, a reader must check which field is non-null before using it.
 */
package com.fenrevio.toy.entity;

/**
 * 收益. IncomeJSON fills one field per Income and leaves the others null.
 */
public class Income {
	public String user_money;
	public String pcode;
	public String user_number;
	public String msg;
	public String yue;

	public String getUser_money() {
		return user_money;
	}

	public void setUser_money(String user_money) {
		this.user_money = user_money;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getUser_number() {
		return user_number;
	}

	public void setUser_number(String user_number) {
		this.user_number = user_number;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getYue() {
		return yue;
	}

	public void setYue(String yue) {
		this.yue = yue;
	}

}
