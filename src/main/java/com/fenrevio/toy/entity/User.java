/*
 * Holds the account strings, the sid and uid values beside user_id, and a decoded Bitmap; the
 * public fields and the accessors reach the same values.
 */
package com.fenrevio.toy.entity;

import android.graphics.Bitmap;

/**
 * The login answer. bitmap is the avatar fetched from face_img.
 */
public class User {
	public String status;
	/**
	 * status and succeed are two separate result strings; nothing here keeps them in agreement.
	 */
	public String succeed;
	public String sid;
	public String uid;
	/**
	 * uid and user_id are distinct fields, each set on its own.
	 */
	public String user_id;
	public String user_name;
	public String user_email;
	public String pcode;
	public String face_img;
	/**
	 * User implements neither Serializable nor Parcelable, so it cannot go into an Intent extra as
	 * one object; pass its strings instead.
	 */
	public Bitmap bitmap;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSucceed() {
		return succeed;
	}

	public void setSucceed(String succeed) {
		this.succeed = succeed;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_email() {
		return user_email;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getFace_img() {
		return face_img;
	}

	public void setFace_img(String face_img) {
		this.face_img = face_img;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
