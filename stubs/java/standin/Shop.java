/*
 * STAND-IN, not part of the app: the shop server's paths (ECMobile, port 443, https) of the stand-in server
 * standin.ToyServer. Each answer is computed from the request and the state that ToyServer keeps, in
 * the shapes the app's JsonParser classes read.
 */
package standin;

import static standin.ToyServer.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class Shop {

	static final String HOST = "https://shop.example/";
	static final String STALE = "为了您的账户安全，请重新登录";
	static final String[] ADDRESS_FIELDS = { "consignee", "country", "province", "city", "district", "address",
			"zipcode", "tel", "mobile", "email", "sign_building", "best_time" };

	private Shop() {
	}

	static Object answer(String route, Req r) throws Exception {
		switch (route) {
		case "banner":
			return banners();
		case "category.php":
			return categories();
		case "check.php":
			JSONObject version = mState.getJSONObject("version");
			boolean newer = version.getInt("version_code") > (int) num(r.get("version_code"));
			return obj("code", newer ? "2" : "1", "version_id", version.get("version_id"), "version_code",
					version.get("version_code"), "url", version.get("url"));
		case "products":
			return page(rows(goodsIn(r.get("catid"))), r.get("page"), r.get("pagenum"), 20);
		case "search":
			return search(r);
		case "goods":
			return goods(r.get("goods_id"));
		case "goods_gallery.php":
			return ok(gallery(find("goods", "id", r.get("goods_id"))));
		case "goods/desc":
			return desc(find("goods", "id", r.get("goods_id")));
		case "comments":
			return comments(r.get("goods_id"));
		case "tbk.php":
			JSONObject goods = find("goods", "id", r.get("goods_id"));
			return goods == null ? new JSONArray() : new JSONArray().put(obj("Taoke_generalize", goods.optString("tbk")));
		case "commented.php":
			return comment(r);
		case "user/signin":
			JSONObject user = byName(r.get("name"));
			if (user == null || !user.getString("password").equals(r.get("password"))) {
				return fail(6, "用户名或密码错误");
			}
			return ok(signedIn(user));
		case "third.php":
			return third(r);
		case "sms.php":
			return r.get("act").equals("check") ? register(r) : sendSms(r.get("mobile"));
		case "user/info":
			user = sessionUser(r);
			return user == null ? fail(10002, STALE) : ok(userJson(user));
		case "update_info.php":
			return updateInfo(r);
		case "upload.php":
			return upload(r);
		case "pcode/set":
			return invitationCode(r);
		case "profit.php":
			return profit(user(r.get("user_id")));
		case "tixian.php":
			return withdraw(r);
		case "tixianrecord.php":
			user = user(r.get("user_id"));
			List<JSONObject> records = new ArrayList<JSONObject>();
			for (JSONObject w : items(user == null ? null : user.optJSONArray("withdrawals"))) {
				records.add(obj("amount", w.get("amount"), "user_note", w.get("user_note"), "add_time",
						String.valueOf(w.getLong("add_time"))));
			}
			return page(newest(records, "add_time"), r.get("page"), r.get("pagenum"), 20);
		case "sales.php":
			if (r.get("user_name").isEmpty() || r.get("phone").isEmpty() || r.get("message").isEmpty()) {
				return obj("desc", "请填写完整的留言信息");
			}
			list("messages").put(obj("kind", "sales", "type", r.get("type"), "user_name", r.get("user_name"),
					"phone", r.get("phone"), "message", r.get("message"), "time", now()));
			return obj("desc", "留言成功，客服会尽快与您联系");
		case "business.php":
			if (r.get("user_name").isEmpty() || r.get("mobile_phone").isEmpty() || r.get("message").isEmpty()
					|| r.get("region").isEmpty()) {
				return obj("code", "1", "message", "请填写完整的加盟信息");
			}
			list("messages").put(obj("kind", "business", "user_name", r.get("user_name"), "phone",
					r.get("mobile_phone"), "message", r.get("message"), "region", r.get("region"), "time", now()));
			return obj("code", "2", "message", "提交成功，我们会尽快与您联系");
		case "cart/create":
		case "cart/list":
		case "cart/delete":
		case "flow/checkOrder":
		case "flow/done":
		case "order/list":
		case "order/cancel":
		case "order/affirmReceived":
			user = sessionUser(r);
			return user == null ? put(fail(10002, STALE), "data", new JSONArray()) : shopping(route, r, user);
		case "address/list":
			user = sessionUser(r);
			// a stale session reads as the guest (user 0), whose addresses were left by guest checkouts
			JSONArray addresses = new JSONArray();
			for (JSONObject address : select("addresses", "user_id", user == null ? "0" : user.getString("id"))) {
				addresses.put(addressJson(address));
			}
			return put(user == null ? fail(10002, STALE) : ok(), "data", addresses);
		case "address/add":
		case "address/update":
		case "address/delete":
			user = sessionUser(r);
			return user == null ? fail(10002, STALE) : address(route, r, user);
		case "region":
			JSONArray regions = new JSONArray();
			for (JSONObject region : select("regions", "parent_id", r.get("parent_id"))) {
				regions.put(obj("id", region.get("id"), "name", region.get("name"), "parent_id", region.get("parent_id")));
			}
			return ok(obj("regions", regions));
		default:
			return null;
		}
	}

	// ---- catalogue ----

	static JSONArray banners() {
		JSONArray out = new JSONArray();
		List<JSONObject> banners = select("banners", null, null);
		for (int i = 0; i < banners.size(); i++) {
			JSONObject banner = banners.get(i);
			out.put(obj("item_url", HOST + "data/afficheimg/banner" + (i + 1) + ".png", "link",
					obj("0", HOST + "goods.php?id=" + banner.optString("sign") + banner.optString("goods_id"))));
		}
		return out;
	}

	static JSONObject categories() throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject category : select("categories", null, null)) {
			JSONArray children = new JSONArray();
			for (JSONObject kid : items(category.optJSONArray("children"))) {
				children.put(obj("cat_id", kid.get("cat_id"), "cat_name", kid.get("cat_name"), "cat_img",
						"data/category/" + kid.get("cat_id") + ".png"));
			}
			out.put(obj("cat_id", category.get("cat_id"), "cat_name", category.get("cat_name"), "cat_img",
					"data/category/" + category.get("cat_id") + ".png", "children", children));
		}
		return obj("message", out);
	}

	/** The goods of a category and of its children; none for an unknown category. */
	static List<JSONObject> goodsIn(String catId) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (JSONObject category : select("categories", null, null)) {
			for (JSONObject child : items(category.optJSONArray("children"))) {
				String kid = child.getString("cat_id");
				if (kid.equals(catId) || category.getString("cat_id").equals(catId)) {
					ids.add(kid);
				}
			}
			if (category.getString("cat_id").equals(catId)) {
				ids.add(catId);
			}
		}
		List<JSONObject> goods = select("goods", null, null);
		goods.removeIf(g -> !ids.contains(g.optString("cat")));
		return goods;
	}

	static List<JSONObject> rows(List<JSONObject> goods) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject g : goods) {
			String id = g.optString("id");
			rows.add(obj("goods_id", id, "cat_id", g.opt("cat"), "goods_name", g.opt("name"), "shop_price", g.opt("price"),
					"market_price", g.opt("market"), "goods_brief", g.optString("brief"), "goods_thumb",
					picture(id, "_thumb"), "goods_img", picture(id, ""), "original_img", picture(id, "")));
		}
		return rows;
	}

	static String picture(String goodsId, String suffix) {
		return HOST + "images/goods/" + goodsId + suffix + ".png";
	}

	static JSONObject img(String goodsId) {
		return obj("thumb", picture(goodsId, "_thumb"), "url", picture(goodsId, ""), "small", picture(goodsId, "_thumb"));
	}

	static String yuan(String price) {
		return "￥" + money(num(price)) + "元";
	}

	static JSONObject search(Req r) throws Exception {
		String keywords = r.get("filter[keywords]");
		List<JSONObject> goods = goodsIn(r.get("filter[category_id]"));
		if (goods.isEmpty()) {
			goods = select("goods", null, null);
		}
		JSONArray out = new JSONArray();
		for (JSONObject g : goods) {
			if (g.optString("name").contains(keywords) || g.optString("brief").contains(keywords)) {
				String id = g.optString("id");
				out.put(obj("goods_id", id, "name", g.opt("name"), "shop_price", yuan(g.optString("price")),
						"market_price", yuan(g.optString("market")), "img", img(id)));
			}
		}
		return put(ok(out), "paginated", obj("total", out.length(), "count", out.length(), "more", 0));
	}

	static JSONObject goods(String id) {
		JSONObject g = find("goods", "id", id);
		if (g == null) {
			return fail(13, "没有此商品");
		}
		return ok(obj("id", id, "goods_id", id, "cat_id", g.opt("cat"), "goods_name", g.opt("name"), "goods_brief",
				g.optString("brief"), "shop_price", yuan(g.optString("price")), "market_price",
				yuan(g.optString("market")), "img", img(id), "pictures", gallery(g)));
	}

	static JSONArray gallery(JSONObject g) {
		JSONArray out = new JSONArray();
		for (int i = 0; g != null && i < g.optInt("gallery", 3); i++) {
			String url = HOST + "images/gallery/" + g.optString("id") + "_" + i + ".png";
			out.put(obj("img_id", g.optString("id") + i, "img_url", url, "thumb_url", url, "img_desc", ""));
		}
		return out;
	}

	static JSONObject desc(JSONObject g) {
		if (g == null) {
			return fail(13, "没有此商品");
		}
		String id = g.optString("id");
		return ok(g.optString("desc", "<p>" + g.optString("name") + "：" + g.optString("brief") + "</p><p><img src=\""
				+ HOST + "images/desc/" + id + ".png\"/></p>"));
	}

	static JSONObject comments(String goodsId) {
		JSONArray out = new JSONArray();
		for (JSONObject c : newest(select("comments", "goods_id", goodsId), "time")) {
			out.put(obj("id", c.opt("id"), "author", c.opt("author"), "content", c.opt("content"), "rank",
					c.opt("rank"), "create", date(c.optLong("time"))));
		}
		return ok(out);
	}

	static JSONObject comment(Req r) {
		JSONObject user = user(r.get("userid", "user_id"));
		if (user == null || find("goods", "id", r.get("goods_id")) == null || r.get("content").isEmpty()) {
			return obj("desc", user == null ? "请先登录" : "评论失败，请填写评论内容");
		}
		list("comments").put(obj("id", String.valueOf(nextId()), "goods_id", r.get("goods_id"), "author",
				user.optString("name"), "content", r.get("content"), "rank", r.get("comment_rank"), "time", now()));
		JSONObject order = find("orders", "order_id", r.get("order_id"));
		if (order != null && order.optString("user_id").equals(user.optString("id"))) {
			put(order, "comment", "1");
		}
		return obj("desc", "评论成功");
	}

	/** The page a Taobao link of the catalogue leads to. */
	static String taobaoPage(String goodsId) {
		JSONObject g = find("goods", "id", goodsId);
		if (g == null) {
			return null;
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + g.optString("name") + "</title></head><body><h1>"
				+ g.optString("name") + "</h1><img src=\"" + picture(goodsId, "") + "\"/><p>" + g.optString("brief")
				+ "</p><p>淘宝价：" + yuan(g.optString("price")) + "</p></body></html>";
	}

	// ---- users ----

	static JSONObject byName(String name) {
		if (name.isEmpty()) {
			return null;
		}
		JSONObject user = find("users", "name", name);
		return user != null ? user : find("users", "mobile_phone", name);
	}

	/** The user of the request's session ({session[sid], session[uid]} or {sid, uid}), or null when stale. */
	static JSONObject sessionUser(Req r) {
		String sid = r.get("session[sid]", "sid");
		String uid = r.get("session[uid]", "uid");
		String owner = mState.optJSONObject("sessions").optString(sid, null);
		if (sid.isEmpty() || owner == null || !(uid.isEmpty() || uid.equals(owner))) {
			return null;
		}
		return user(owner);
	}

	/** Opens a session for the user: LoginJSON's data {session, user}. */
	static JSONObject signedIn(JSONObject user) {
		String sid = sessionFor(user.optString("id"));
		return obj("session", obj("sid", sid, "uid", user.optString("id")), "user", userJson(user));
	}

	static JSONObject userJson(JSONObject user) {
		return obj("id", user.optString("id"), "name", user.optString("name"), "email", user.optString("email"),
				"mobile_phone", user.optString("mobile_phone"), "pcode", user.optString("pcode"), "face_img",
				user.optString("face_img"), "rank_name", "普通会员");
	}

	/** A QQ (comefrom 1) or Weibo (2) openid: signed in when bound to a user, status "0" when not yet. */
	static JSONObject third(Req r) throws Exception {
		String number = plain(r.get("thirdnumber"));
		for (JSONObject user : select("users", null, null)) {
			for (JSONObject third : items(user.optJSONArray("thirds"))) {
				if (!number.isEmpty() && third.optString("comefrom").equals(r.get("comefrom"))
						&& third.optString("thirdnumber").equals(number)) {
					return ok(put(signedIn(user), "status", "1"));
				}
			}
		}
		return ok(obj("status", "0"));
	}

	/** Sends a code to the mobile: written to the SMS outbox and the log, standing in for the SMS gateway. */
	static JSONObject sendSms(String mobile) throws Exception {
		if (!mobile.matches("1\\d{10}")) {
			return obj("mobile", mobile, "mobile_code", "", "error", "手机号码有误");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		put(mState.getJSONObject("sms"), mobile, code);
		mSmsOutbox.add(mobile + " " + code);
		System.out.println("stand-in SMS to " + mobile + ": 您的验证码是" + code + "，请勿告诉他人。");
		// the code itself stays on the server: the check compares what the user typed with it
		return obj("mobile", mobile, "mobile_code", UUID.nameUUIDFromBytes((mobile + code).getBytes(StandardCharsets.UTF_8)));
	}

	/** Registers the mobile with the code sent to it: "0" failed, "1" registered, "2" with a valid red-packet code. */
	static JSONObject register(Req r) throws Exception {
		String mobile = r.get("mobile");
		String password = r.get("password");
		JSONObject sms = mState.getJSONObject("sms");
		if (r.get("mobilecode").isEmpty() || !r.get("mobilecode").equals(sms.optString(mobile)) || password.isEmpty()
				|| byName(mobile) != null) {
			return obj("code", "0", "msg", "注册失败");
		}
		sms.remove(mobile);
		JSONObject user = obj("id", String.valueOf(nextId()), "name", mobile, "password", password, "email", "",
				"mobile_phone", mobile, "pcode", "", "face_img", "", "gold", 0, "inviter", "", "thirds", new JSONArray(),
				"income", new JSONArray(), "withdrawals", new JSONArray());
		String from = plain(r.get("comefrom"));
		String number = plain(r.get("thirdnumber"));
		if (!from.isEmpty() && !number.isEmpty()) {
			user.getJSONArray("thirds").put(obj("comefrom", from, "thirdnumber", number, "thirdnickname",
					plain(r.get("thirdnickname"))));
		}
		list("users").put(user);
		String pcode = plain(r.get("pcode"));
		JSONObject inviter = pcode.isEmpty() ? null : find("users", "pcode", pcode);
		if (inviter == null) {
			return obj("code", "1", "msg", "注册成功");
		}
		// the stand-in's rule: each user registered with a code earns its owner the referral bonus
		put(user, "inviter", inviter.optString("id"));
		String bonus = mState.getString("referral_bonus");
		inviter.getJSONArray("income").put(obj("amount", bonus, "change_desc", "邀请用户" + mobile + "注册，获得"
				+ bonus + "元", "time", now()));
		return obj("code", "2", "msg", "注册成功");
	}

	static JSONObject updateInfo(Req r) {
		JSONObject user = user(r.get("user_id", "uid"));
		if (user == null) {
			return obj("desc", "用户不存在");
		}
		switch (r.get("type")) {
		case "1":
			if (r.get("email").isEmpty() && r.get("mobile_phone").isEmpty()) {
				return obj("desc", "请输入邮箱或手机号码");
			}
			if (!r.get("email").isEmpty()) {
				put(user, "email", r.get("email"));
			}
			if (!r.get("mobile_phone").isEmpty()) {
				put(user, "mobile_phone", r.get("mobile_phone"));
			}
			return obj("desc", "个人信息修改成功");
		case "2":
			if (!user.optString("password").equals(r.get("old_password"))) {
				return obj("desc", "原密码错误");
			}
			if (r.get("new_password").isEmpty()) {
				return obj("desc", "请输入新密码");
			}
			put(user, "password", r.get("new_password"));
			return obj("desc", "密码修改成功");
		case "3":
			JSONObject owner = find("users", "pcode", r.get("pcode"));
			if (r.get("pcode").isEmpty()) {
				return obj("desc", "请输入邀请码");
			}
			if (owner != null && owner != user) {
				return obj("desc", "邀请码已被使用");
			}
			put(user, "pcode", r.get("pcode"));
			return obj("desc", "邀请码设置成功");
		default:
			return obj("desc", "参数错误");
		}
	}

	/** An avatar upload: the user is named by user_id/uid, or by the file's name (<user_id>.png). */
	static JSONObject upload(Req r) {
		JSONObject user = user(r.get("user_id", "uid"));
		byte[] bytes = null;
		for (String field : r.mFiles.keySet()) {
			bytes = r.mFiles.get(field);
			String name = r.mFileNames.get(field).replaceAll(".*[/\\\\]", "").replaceAll("\\..*", "");
			user = user != null ? user : user(name);
		}
		if (user == null || bytes == null || bytes.length == 0) {
			return fail(20, "上传失败");
		}
		String path = "/ecmobile/data/avatar/" + user.optString("id") + "_" + nextId() + ".png";
		mUploads.put(path, bytes);
		put(user, "face_img", "https://api.example" + path);
		return ok(obj("face_img", user.optString("face_img")));
	}

	static JSONObject invitationCode(Req r) {
		JSONObject user = sessionUser(r);
		if (user == null) {
			return fail(10002, STALE);
		}
		if (!user.optString("pcode").isEmpty()) {
			return fail(10010, "您已经有邀请码了：" + user.optString("pcode"));
		}
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		String code;
		do {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				sb.append(letters.charAt(RANDOM.nextInt(letters.length())));
			}
			code = sb.toString();
		} while (find("users", "pcode", code) != null);
		put(user, "pcode", code);
		return ok(code);
	}

	/** Income: everything earned (user_money), the balance left after withdrawals (user_left), referrals. */
	static JSONObject profit(JSONObject user) throws Exception {
		JSONArray desc = new JSONArray();
		if (user == null) {
			return obj("user_money", "0.00", "pcode", "", "user_number", "0", "user_left", "0.00", "desc", desc);
		}
		for (JSONObject entry : newest(items(user.optJSONArray("income")), "time")) {
			desc.put(obj("change_desc", entry.opt("change_desc"), "amount", entry.opt("amount"), "change_time",
					date(entry.optLong("time"))));
		}
		return obj("user_money", money(sum(user, "income")), "pcode", user.optString("pcode"), "user_number",
				String.valueOf(select("users", "inviter", user.optString("id")).size()), "user_left",
				money(balance(user)), "desc", desc);
	}

	static double sum(JSONObject user, String key) {
		double total = 0;
		for (JSONObject entry : items(user.optJSONArray(key))) {
			total += num(entry.optString("amount"));
		}
		return total;
	}

	static double balance(JSONObject user) {
		return sum(user, "income") - sum(user, "withdrawals");
	}

	static JSONObject withdraw(Req r) throws Exception {
		JSONObject user = user(r.get("user_id"));
		double amount = num(r.get("amount"));
		if (user == null) {
			return obj("status", "0", "message", "用户不存在");
		}
		if (amount <= 0) {
			return obj("status", "0", "message", "提现金额有误");
		}
		if (amount > balance(user) + 0.001) {
			return obj("status", "0", "message", "余额不足，最多可提现" + money(balance(user)) + "元");
		}
		user.getJSONArray("withdrawals").put(obj("amount", money(amount), "trueamount", r.get("trueamount"),
				"user_note", r.get("user_note"), "user_name", r.get("user_name"), "phone", r.get("phone"), "bank",
				r.get("bank"), "pay_type", r.get("pay_type"), "add_time", now()));
		return obj("status", "1", "message", "提现申请已提交，请等待审核");
	}

	// ---- cart and orders ----

	static Object shopping(String route, Req r, JSONObject user) throws Exception {
		String uid = user.optString("id");
		List<JSONObject> cart = select("carts", "user_id", uid);
		JSONObject address = defaultAddress(uid);
		switch (route) {
		case "cart/create":
			String goodsId = plain(r.get("goods_id"));
			if (goodsId.isEmpty()) {
				return ok(); // nothing to add: the cart as it is goes on to checkout
			}
			if (find("goods", "id", goodsId) == null) {
				return fail(13, "没有此商品");
			}
			int number = Math.max(1, (int) num(r.get("number")));
			for (JSONObject line : cart) {
				if (line.optString("goods_id").equals(goodsId)) {
					put(line, "number", line.optInt("number") + number);
					return ok();
				}
			}
			list("carts").put(obj("rec_id", String.valueOf(nextId()), "user_id", uid, "goods_id", goodsId, "number", number));
			return ok();
		case "cart/list":
			JSONArray goodsList = new JSONArray();
			double amount = 0;
			for (JSONObject line : cart) {
				JSONObject g = line(line);
				amount += num(g.optString("subtotal"));
				goodsList.put(put(put(g, "rec_id", line.opt("rec_id")), "img", img(line.optString("goods_id"))));
			}
			return ok(obj("goods_list", goodsList, "total", obj("goods_amount", money(amount), "real_goods_count",
					cart.size())));
		case "cart/delete":
			JSONObject line = find("carts", "rec_id", r.get("rec_id"));
			if (line == null || !cart.contains(line)) {
				return fail(14, "购物车中没有此商品");
			}
			drop("carts", line);
			return ok();
		case "flow/checkOrder":
			if (address == null) {
				return fail(10001, "请添加收货地址");
			}
			if (cart.isEmpty()) {
				return fail(10008, "购物车中没有商品");
			}
			goodsList = new JSONArray();
			for (JSONObject item : cart) {
				goodsList.put(put(line(item), "original_img", picture(item.optString("goods_id"), "")));
			}
			return ok(obj("goods_list", goodsList, "consignee", addressJson(address), "shipping_list", list("shipping"),
					"payment_list", new JSONArray().put(obj("pay_id", "1", "pay_name", "支付宝"))));
		case "flow/done":
			if (address == null) {
				return fail(10001, "请添加收货地址");
			}
			if (cart.isEmpty()) {
				return fail(10008, "购物车中没有商品");
			}
			JSONObject shipping = find("shipping", "shipping_id", r.get("shipping_id"));
			shipping = shipping != null ? shipping : list("shipping").getJSONObject(0);
			JSONArray goods = new JSONArray();
			for (JSONObject item : cart) {
				goods.put(obj("goods_id", item.opt("goods_id"), "number", item.optInt("number"), "price",
						find("goods", "id", item.optString("goods_id")).optString("price")));
				drop("carts", item);
			}
			JSONObject order = obj("order_id", String.valueOf(nextId()), "user_id", uid, "status", "await_pay",
					"add_time", now(), "invoice_no", "", "comment", "0", "shipping_fee", shipping.opt("shipping_fee"),
					"postscript", plain(r.get("postscript")), "address_id", address.opt("address_id"), "goods", goods);
			list("orders").put(order);
			return ok(obj("order_sn", orderSn(order), "order_id", order.opt("order_id"), "order_info", orderInfo(order)));
		case "order/list":
			JSONArray orders = new JSONArray();
			for (JSONObject o : newest(select("orders", "user_id", uid), "order_id")) {
				if (r.get("type").equals("orderall") || r.get("type").equals(o.optString("status"))) {
					orders.put(orderJson(o));
				}
			}
			return ok(orders);
		default: // order/cancel, order/affirmReceived
			JSONObject o = find("orders", "order_id", r.get("order_id"));
			String from = route.equals("order/cancel") ? "await_pay" : "shipped";
			if (o == null || !o.optString("user_id").equals(uid) || !o.optString("status").equals(from)) {
				return fail(11, route.equals("order/cancel") ? "该订单不能取消" : "该订单不能确认收货");
			}
			put(o, "status", route.equals("order/cancel") ? "canceled" : "finished");
			return ok();
		}
	}

	/** A cart line as checkout shows it. */
	static JSONObject line(JSONObject line) {
		JSONObject g = find("goods", "id", line.optString("goods_id"));
		int number = line.optInt("number");
		return obj("goods_id", line.opt("goods_id"), "goods_name", g.opt("name"), "goods_number", String.valueOf(number),
				"goods_price", money(num(g.optString("price"))), "subtotal", money(num(g.optString("price")) * number));
	}

	static String orderSn(JSONObject order) {
		return date(order.optLong("add_time")).substring(0, 10).replace("-", "")
				+ String.format("%05d", order.optInt("order_id"));
	}

	static double total(JSONObject order) {
		double total = num(order.optString("shipping_fee"));
		for (JSONObject item : items(order.optJSONArray("goods"))) {
			total += num(item.optString("price")) * item.optInt("number");
		}
		return total;
	}

	static String name(Object goodsId) {
		JSONObject g = find("goods", "id", goodsId);
		return g == null ? "" : g.optString("name");
	}

	static JSONObject orderInfo(JSONObject order) {
		List<JSONObject> goods = items(order.optJSONArray("goods"));
		StringBuilder desc = new StringBuilder();
		for (JSONObject item : goods) {
			desc.append(desc.length() > 0 ? "，" : "").append(name(item.opt("goods_id"))).append(" x")
					.append(item.optInt("number"));
		}
		String subject = name(goods.get(0).opt("goods_id")) + (goods.size() > 1 ? "等" + goods.size() + "件商品" : "");
		return obj("pay_code", "alipay", "order_amount", money(total(order)), "order_id", order.opt("order_id"),
				"order_sn", orderSn(order), "subject", subject, "desc", desc.toString());
	}

	static JSONObject orderJson(JSONObject order) {
		JSONArray goodsList = new JSONArray();
		for (JSONObject item : items(order.optJSONArray("goods"))) {
			goodsList.put(obj("goods_id", item.opt("goods_id"), "name", name(item.opt("goods_id")), "goods_number",
					item.optInt("number"), "subtotal", money(num(item.optString("price")) * item.optInt("number")),
					"formated_shop_price", yuan(item.optString("price")), "img", img(item.optString("goods_id"))));
		}
		return obj("order_id", order.opt("order_id"), "order_sn", orderSn(order), "order_time",
				date(order.optLong("add_time")), "status", order.opt("status"), "total_fee", money(total(order)),
				"invoice_no", order.optString("invoice_no"), "comment", order.optString("comment", "0"), "postscript",
				order.optString("postscript"), "goods_list", goodsList, "order_info", orderInfo(order));
	}

	// ---- addresses ----

	static JSONObject addressJson(JSONObject a) {
		JSONObject out = obj("id", a.opt("address_id"), "default_address", a.optString("default", "0"), "country_name",
				region(a.optString("country")), "province_name", region(a.optString("province")), "city_name",
				region(a.optString("city")), "district_name", region(a.optString("district")));
		for (String key : new String[] { "address_id", "user_id" }) {
			put(out, key, a.optString(key));
		}
		for (String key : ADDRESS_FIELDS) {
			put(out, key, a.optString(key));
		}
		return out;
	}

	static JSONObject address(String route, Req r, JSONObject user) {
		String uid = user.optString("id");
		JSONObject address = find("addresses", "address_id", r.get("address_id"));
		if (!route.equals("address/add") && (address == null || !address.optString("user_id").equals(uid))) {
			return fail(10004, "收货地址不存在");
		}
		if (route.equals("address/delete")) {
			drop("addresses", address);
			if (address.optString("default").equals("1") && defaultAddress(uid) != null) {
				put(defaultAddress(uid), "default", "1");
			}
			return ok();
		}
		if (route.equals("address/add")) {
			if (r.get("address[consignee]").isEmpty() || r.get("address[address]").isEmpty()) {
				return fail(10003, "请填写收货人和详细地址");
			}
			address = obj("address_id", String.valueOf(nextId()), "user_id", uid, "default", "0");
			if (defaultAddress(uid) == null) {
				put(address, "default", "1");
			}
			list("addresses").put(address);
		}
		for (String key : ADDRESS_FIELDS) {
			if (r.has("address[" + key + "]")) {
				put(address, key, plain(r.get("address[" + key + "]")));
			}
		}
		if (r.get("address[default_address]").equals("1")) {
			for (JSONObject other : select("addresses", "user_id", uid)) {
				put(other, "default", other == address ? "1" : "0");
			}
		}
		return ok(obj("address_id", address.opt("address_id")));
	}
}
