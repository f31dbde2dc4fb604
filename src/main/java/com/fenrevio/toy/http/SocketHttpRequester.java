/*
 * Builds a multipart/form-data body in memory from text fields and files, sends it as one POST
 * over HttpURLConnection and returns the reply text. Text parts come first, then file parts, then
 * the closing delimiter. Each part opens with "--" and the boundary and ends with CRLF.
 */
package com.fenrevio.toy.http;

import com.fenrevio.toy.entity.FormFile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 以 multipart/form-data 提交表单字段和文件
 */
public class SocketHttpRequester {

	/**
	 * Declared without the leading dashes: the Content-Type header names it bare, and every
	 * delimiter line adds "--" before it.
	 */
	private static final String BOUNDARY = "---------------------------7da2137580612";
	private static final String LINE_END = "\r\n";

	/**
	 * Posts every entry of params as a text field and every form file as a file field, then
	 * returns the response body as UTF-8 text.
	 */
	public static String post(String path, Map<String, Object> params,
			FormFile[] files) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				StringBuilder field = new StringBuilder();
				field.append("--").append(BOUNDARY).append(LINE_END);
				field.append("Content-Disposition: form-data; name=\"")
						.append(entry.getKey()).append("\"").append(LINE_END);
				field.append(LINE_END);
				// String.valueOf turns a null value into the text null; a field a=1 becomes
				// --boundary CRLF, the disposition line, a blank line, then 1 CRLF.
				field.append(String.valueOf(entry.getValue())).append(LINE_END);
				body.write(field.toString().getBytes("UTF-8"));
			}
		}
		if (files != null) {
			for (FormFile formFile : files) {
				StringBuilder head = new StringBuilder();
				head.append("--").append(BOUNDARY).append(LINE_END);
				head.append("Content-Disposition: form-data; name=\"")
						.append(formFile.getParameterName())
						.append("\"; filename=\"").append(formFile.getFilename())
						.append("\"").append(LINE_END);
				head.append("Content-Type: ").append(formFile.getContentType())
						.append(LINE_END);
				head.append(LINE_END);
				body.write(head.toString().getBytes("UTF-8"));
				// The file is copied into the body in 4096-byte reads, so the whole file is held
				// in memory until it is sent.
				InputStream in = new FileInputStream(formFile.getFile());
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					body.write(buffer, 0, len);
				}
				in.close();
				body.write(LINE_END.getBytes("UTF-8"));
			}
		}
		body.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));

		HttpURLConnection conn = (HttpURLConnection) new URL(path)
				.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type",
				"multipart/form-data; boundary=" + BOUNDARY);
		// Fixed-length mode needs the exact byte count, which is why the body is built in full
		// before connecting.
		conn.setFixedLengthStreamingMode(body.size());
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		body.writeTo(out);
		out.flush();
		out.close();

		// getInputStream throws IOException for an HTTP error status, so such replies reach the
		// caller as an exception, not as text.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			result.write(buffer, 0, len);
		}
		in.close();
		conn.disconnect();
		return result.toString("UTF-8");
	}
}
