/*
 * Wraps a single code string with a getter and setter.
 */
package com.fenrevio.toy.entity;

public class Register {
	public String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
