/*
 * Carries a status and a message as plain strings; both stay null until a setter runs or the
 * public field is written.
 */
package com.fenrevio.toy.entity;

public class TiXian {
	public String status;
	public String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
