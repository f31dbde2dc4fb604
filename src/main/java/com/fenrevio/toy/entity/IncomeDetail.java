/*
 * Holds two public Strings; getMag and setMag read and write the msg field, while getMon and
 * setMon use mon.
 */
package com.fenrevio.toy.entity;

public class IncomeDetail {

	public String msg;
	public String mon;

	public String getMag() {
		return msg;
	}

	public void setMag(String mag) {
		this.msg = mag;
	}

	public String getMon() {
		return mon;
	}

	public void setMon(String mon) {
		this.mon = mon;
	}

}
