/*
 * STAND-IN, not part of the app: the 暖心 second-hand toy server's paths (/wanju/….slh, port 8888) of
 * the stand-in server standin.ToyServer. A toy's status is 0 under review, 1 passed, 2 refused; its
 * isdel is 0 not taken, 1 taken and waiting to be sent, 2 sent, 3 received. Taking a toy costs its
 * taker one coin; the giver earns one when the taker confirms receipt.
 */
package standin;

import static standin.ToyServer.*;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class Warm {

	static final String HOST = "https://toy.example:8888";
	static final String[] FINENESS = { "全新", "一成新", "二成新", "三成新", "四成新", "五成新", "六成新", "七成新", "八成新", "九成新" };

	private Warm() {
	}

	static Object answer(String route, Req r) throws Exception {
		JSONObject user = user(r.get("user_id"));
		JSONObject toy = find("toys", "id", r.get("toy_id", "tid"));
		switch (route) {
		case "users/getGoldByUser.slh":
			return user == null ? obj("status", 2, "data", JSONObject.NULL) : obj("status", 0, "data", user.optInt("gold"));
		case "users/getUserAddress.slh":
			JSONArray addresses = new JSONArray();
			for (JSONObject address : select("addresses", "user_id", user == null ? "-" : r.get("user_id"))) {
				addresses.put(address(address));
			}
			return obj("status", 0, "data", addresses);
		case "toy/getToysByGroup.slh":
			List<JSONObject> market = new ArrayList<JSONObject>();
			for (JSONObject t : newest(select("toys", null, null), "id")) {
				if (t.optInt("status") != 2 && !t.optBoolean("deleted")) {
					market.add(toyJson(t));
				}
			}
			return obj("status", 0, "data", page(market, r.get("page"), r.get("pageSize"), 10));
		case "toy/getToyById.slh":
			return toyPage(find("toys", "id", r.get("id")));
		case "toy/buyToyPage.slh":
			if (toy == null || user == null) {
				return obj("status", toy == null ? 4 : 2, "data", obj());
			}
			JSONObject address = find("addresses", "address_id", r.get("addr_id"));
			if (address == null || !address.optString("user_id").equals(r.get("user_id"))) {
				address = defaultAddress(r.get("user_id"));
			}
			return obj("status", 0, "data", obj("toy", toyJson(toy), "user", obj("user_id", user.getInt("id"),
					"user_name", user.optString("name"), "gold", user.optInt("gold")), "addr", address == null
					? obj("address_id", 0, "address_name", "", "consignee", "", "address", "", "tel", 0, "str_province", "",
							"str_city", "", "str_district", "") : address(address)));
		case "toy/buyToy.slh":
			if (user == null) {
				return obj("status", 2);
			}
			if (toy == null || toy.optInt("status") != 1 || toy.optInt("isdel") != 0 || toy.optBoolean("deleted")) {
				return obj("status", 4);
			}
			if (user.optInt("gold") < 1) {
				return obj("status", 3);
			}
			put(user, "gold", user.optInt("gold") - 1);
			put(toy, "isdel", 1);
			list("receives").put(obj("id", nextId(), "user_id", user.optString("id"), "toy_id", toy.getInt("id"),
					"postcode", ""));
			return obj("status", 0);
		case "toy/addNewToy.slh":
		case "toy/editMyToy.slh":
			return save(route.equals("toy/addNewToy.slh"), r);
		case "toy/changeToyState.slh":
			int state = (int) num(r.get("state"));
			if (toy != null && state == 2 && toy.optInt("isdel") == 1 && !r.get("code").isEmpty()) {
				put(toy, "isdel", 2);
				for (JSONObject receive : select("receives", "toy_id", toy.get("id"))) {
					put(receive, "postcode", r.get("code"));
				}
				return obj("status", 0);
			}
			if (toy != null && state == 3 && toy.optInt("isdel") == 2) {
				put(toy, "isdel", 3);
				JSONObject giver = user(toy.opt("author_id"));
				put(giver, "gold", giver.optInt("gold") + 1);
				return obj("status", 0);
			}
			return obj("status", 1);
		case "releaseHistory/getReleaseHistorysByUser.slh":
			List<JSONObject> released = new ArrayList<JSONObject>();
			for (JSONObject t : newest(select("toys", "author_id", r.get("user_id")), "id")) {
				if (!t.optBoolean("deleted")) {
					List<JSONObject> taken = newest(select("receives", "toy_id", t.get("id")), "id");
					released.add(history(t.getInt("id"), t, taken.isEmpty() ? "" : taken.get(0).optString("postcode")));
				}
			}
			return obj("status", 0, "data", page(released, r.get("page"), r.get("pageSize"), 20));
		case "receiveHistory/getReceiveHistorysByUser.slh":
			List<JSONObject> received = new ArrayList<JSONObject>();
			for (JSONObject taken : newest(select("receives", "user_id", r.get("user_id")), "id")) {
				JSONObject t = find("toys", "id", taken.opt("toy_id"));
				if (t != null) {
					received.add(history(taken.getInt("id"), t, taken.optString("postcode")));
				}
			}
			return obj("status", 0, "data", page(received, r.get("page"), r.get("pageSize"), 20));
		case "releaseHistory/delReleaseHistory.slh":
			// a release is its toy: deleting it takes the toy off the market and off the giver's list
			toy = find("toys", "id", r.get("id"));
			if (r.get("id").isEmpty()) {
				return obj("status", 2);
			}
			if (toy == null || toy.optBoolean("deleted")) {
				return obj("status", 1);
			}
			put(toy, "deleted", true);
			return obj("status", 0);
		default:
			return null;
		}
	}

	static JSONObject toyJson(JSONObject t) {
		int id = t.optInt("id");
		JSONArray images = t.optJSONArray("images");
		if (images == null) {
			images = new JSONArray();
			for (int i = 0; i < t.optInt("imgs", 1); i++) {
				images.put(HOST + "/wanju/upload/toy_" + id + "_" + i + ".png");
			}
		}
		JSONArray imagelist = new JSONArray();
		for (int i = 0; i < images.length(); i++) {
			imagelist.put(obj("id", id * 10 + i, "toy_id", id, "img_url", images.optString(i)));
		}
		JSONObject author = user(t.opt("author_id"));
		return obj("id", id, "group_id", 5, "group_name", "暖心玩具", "title", t.optString("title"), "description",
				t.optString("description"), "author_id", t.optInt("author_id"), "author_name",
				author == null ? "" : author.optString("name"), "area", t.optString("area"), "size",
				t.optString("size", "10mm*20mm"), "cost", t.optDouble("cost", 0), "img", images.optString(0, ""),
				"release_date", t.optLong("release_date", 1433000000000L + id * 3600000L), "view_count",
				t.optInt("view_count"), "status", t.optInt("status"), "originalcost", t.optDouble("originalcost", 0),
				"isdel", t.optInt("isdel"), "brand", t.optString("brand"), "weight", t.optDouble("weight", 0),
				"hasPackage", t.optInt("hasPackage"), "fineness", t.optInt("fineness"), "remark", t.optString("remark"),
				"imagelist", imagelist);
	}

	/** A release or receive history entry. */
	static JSONObject history(int id, JSONObject t, String postcode) {
		JSONObject toy = toyJson(t);
		return obj("id", id, "toy_id", toy.opt("id"), "toy_title", toy.opt("title"), "release_date",
				toy.opt("release_date"), "str_release_date", date(toy.optLong("release_date") / 1000), "postcode",
				postcode.isEmpty() ? JSONObject.NULL : postcode, "toy", toy);
	}

	/** A shop address as the 暖心 server gives it: ids as numbers, the phone as a number, region names. */
	static JSONObject address(JSONObject a) {
		String tel = a.optString("tel").isEmpty() ? a.optString("mobile") : a.optString("tel");
		tel = tel.replaceAll("\\D", "");
		return obj("address_id", (int) num(a.optString("address_id")), "address_name", "", "consignee",
				a.optString("consignee"), "country", (int) num(a.optString("country")), "province",
				(int) num(a.optString("province")), "city", (int) num(a.optString("city")), "district",
				(int) num(a.optString("district")), "address", a.optString("address"), "tel",
				tel.isEmpty() || tel.length() > 18 ? 0 : Long.parseLong(tel), "mobile", a.optString("mobile"),
				"str_province", region(a.optString("province")), "str_city", region(a.optString("city")),
				"str_district", region(a.optString("district")));
	}

	/** Publishes (status 0, under review) or edits a toy from the multipart form; pictures come as file0, file1, .... */
	static JSONObject save(boolean add, Req r) {
		JSONObject author = user(r.get("author_id"));
		if (author == null) {
			return obj("status", 2);
		}
		JSONObject toy = find("toys", "id", r.get("id"));
		if (add) {
			if (r.get("title").isEmpty() || r.mFiles.isEmpty()) {
				return obj("status", 1);
			}
			toy = obj("id", nextId(), "author_id", (int) num(author.optString("id")), "status", 0, "isdel", 0,
					"view_count", 0, "release_date", now() * 1000);
			list("toys").put(toy);
		} else if (toy == null || !toy.optString("author_id").equals(author.optString("id"))) {
			return obj("status", 1);
		}
		for (String key : new String[] { "title", "description", "area", "brand", "size", "remark" }) {
			if (r.has(key)) {
				put(toy, key, r.get(key));
			}
		}
		for (String key : new String[] { "originalcost", "weight", "cost" }) {
			if (r.has(key)) {
				put(toy, key, num(r.get(key)));
			}
		}
		for (String key : new String[] { "fineness", "hasPackage" }) {
			if (r.has(key)) {
				put(toy, key, (int) num(r.get(key)));
			}
		}
		if (!r.mFiles.isEmpty()) {
			JSONArray images = new JSONArray();
			for (byte[] bytes : r.mFiles.values()) {
				String path = "/wanju/upload/" + nextId() + ".png";
				mUploads.put(path, bytes);
				images.put(HOST + path);
			}
			put(toy, "images", images);
		}
		return obj("status", 0);
	}

	/** The toy's page that the detail screen's web view shows. */
	static String toyPage(JSONObject t) {
		if (t == null) {
			return "<html><head><meta charset=\"utf-8\"></head><body><p>宝贝不存在</p></body></html>";
		}
		put(t, "view_count", t.optInt("view_count") + 1);
		JSONObject toy = toyJson(t);
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(text(toy, "title"))
				.append("</title></head><body><h2>").append(text(toy, "title")).append("</h2>");
		JSONArray images = toy.optJSONArray("imagelist");
		for (int i = 0; i < images.length(); i++) {
			page.append("<img width=\"100%\" src=\"").append(images.optJSONObject(i).optString("img_url")).append("\"/>");
		}
		String[] states = { "未领取", "待发货", "已发货", "已领取" };
		return page.append("<p>").append(text(toy, "description")).append("</p><p>品牌：").append(text(toy, "brand"))
				.append("</p><p>成色：").append(FINENESS[Math.max(0, Math.min(9, toy.optInt("fineness")))])
				.append("</p><p>原价：￥").append(toy.optDouble("originalcost")).append("</p><p>重量：")
				.append(toy.optDouble("weight")).append("kg</p><p>所在地：").append(text(toy, "area"))
				.append("</p><p>发布人：").append(text(toy, "author_name")).append("</p><p>状态：")
				.append(toy.optInt("status") == 0 ? "审核中" : toy.optInt("status") == 2 ? "未通过审核"
						: states[Math.max(0, Math.min(3, toy.optInt("isdel")))])
				.append("</p><p>浏览 ").append(toy.optInt("view_count")).append(" 次</p></body></html>").toString();
	}

	private static String text(JSONObject toy, String key) {
		return toy.optString(key).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
