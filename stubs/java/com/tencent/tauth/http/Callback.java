// Stand-in for the QQ sign-in SDK (com.tencent.tauth.http): the answer of an open API request.
package com.tencent.tauth.http;

public interface Callback {

	void onSuccess(Object obj);

	void onFail(int ret, String msg);

	void onCancel(int flag);
}
