/*
 * Holds a reply's succeed, code and error_desc as strings. Nothing here checks or converts them,
 * so callers compare their text.
 */
package com.fenrevio.toy.entity;

public class Code {
	public String succeed;
	public String code;
	public String error_desc;

	public String getSucceed() {
		return succeed;
	}

	public void setSucceed(String succeed) {
		this.succeed = succeed;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getError_desc() {
		return error_desc;
	}

	public void setError_desc(String error_desc) {
		this.error_desc = error_desc;
	}

}
