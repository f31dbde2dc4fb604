package com.fenrevio.toy.http;

public class HttpURL {

	public final static String URL = "http://toy.example/ecmobile/controller/";
	public final static String URL2 = "http://toy.example/ecmobile/?url=";

	public final static String WJ_NEW_URL = "http://toy.example:8888/wanju/";
}
