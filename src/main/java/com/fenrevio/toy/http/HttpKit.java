package com.fenrevio.toy.http;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求：以表单形式 POST 参数，读取返回内容
 */
public class HttpKit {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int SOCKET_TIMEOUT = 20000;

	/**
	 * POST params ("a=1&b=2") to url as a UTF-8 form body; a null params sends no body.
	 */
	public static HttpResponse reg(String url, String params)
			throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(url);
		post.setConfig(RequestConfig.custom()
				.setConnectTimeout(CONNECT_TIMEOUT)
				.setSocketTimeout(SOCKET_TIMEOUT).build());
		if (params != null) {
			StringEntity entity = new StringEntity(params, "UTF-8");
			entity.setContentType("application/x-www-form-urlencoded");
			post.setEntity(entity);
		}
		// The app's servers speak plain http only, so the client registers the http scheme alone
		CloseableHttpClient client = HttpClients.custom()
				.setConnectionManager(new BasicHttpClientConnectionManager(
						RegistryBuilder.<ConnectionSocketFactory> create()
								.register("http",
										PlainConnectionSocketFactory.getSocketFactory())
								.build())).build();
		return client.execute(post);
	}

	/**
	 * The response body as UTF-8 text, null when the response has no body.
	 */
	public static String getData(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			return null;
		}
		return EntityUtils.toString(entity, "UTF-8");
	}
}
