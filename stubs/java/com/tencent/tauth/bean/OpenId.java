// Stand-in for the QQ sign-in SDK (com.tencent.tauth.bean): the openid answered for an access_token.
package com.tencent.tauth.bean;

public class OpenId {

	private String mOpenId;

	public OpenId(String openId) {
		mOpenId = openId;
	}

	public String getOpenId() {
		return mOpenId;
	}
}
