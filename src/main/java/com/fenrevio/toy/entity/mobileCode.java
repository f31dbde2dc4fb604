/*
 * Holds two public Strings, mobile_c and mobile_code_c, with a plain getter and setter for each
 * and no validation.
 */
package com.fenrevio.toy.entity;

public class mobileCode {
	public String mobile_c;
	public String mobile_code_c;

	public String getMobile_c() {
		return mobile_c;
	}

	public void setMobile_c(String mobile_c) {
		this.mobile_c = mobile_c;
	}

	public String getMobile_code_c() {
		return mobile_code_c;
	}

	public void setMobile_code_c(String mobile_code_c) {
		this.mobile_code_c = mobile_code_c;
	}

}
