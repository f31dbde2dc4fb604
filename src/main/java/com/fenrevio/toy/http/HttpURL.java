/*
 * Holds the server base addresses that request paths are appended to.
 */
package com.fenrevio.toy.http;

public class HttpURL {

	public final static String URL = "https://toy.example/ecmobile/controller/";
	public final static String URL2 = "https://toy.example/ecmobile/?url=";

	public final static String WJ_NEW_URL = "https://toy.example:8888/wanju/";
}
