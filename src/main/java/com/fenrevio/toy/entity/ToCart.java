/*
 * Holds a success flag plus an error code and description, all as strings, so callers compare text
 * rather than booleans or numbers; unset fields read null.
 */
package com.fenrevio.toy.entity;

public class ToCart {
	public String succeed;
	public String error_code;
	public String error_desc;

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

}
