/*
 * Holds request paths and parameter templates for cart, goods, order, address, account and region
 * calls, as string constants with no behaviour. Three path shapes appear: slash-led routes such as
 * "/address/add", which the address screens append to HttpURL.URL2 so the route becomes the value
 * of its url parameter; ".php" script names; and ".slh" paths. Constants ending in PARAMET or
 * PARMET follow a path and hold either an ampersand-joined template with empty values or a list of
 * field names. Callers concatenate and fill the pieces themselves; nothing here encodes a value.
 */
package com.fenrevio.toy.http;

public class ToyInterface {

	public final static String USER_LOGIN = "/user/signin";
	/**
	 * Template naming the two sign-in fields, name and password, in key=value form.
	 */
	public final static String USER_LOGIN_PARAMET = "name=YOUR_NAME&password=YOUR_PASSWORD";

	/**
	 * The path already carries its own query (act=check), so more parameters would have to be
	 * joined with "&" rather than "?"; FIND, FIND_CHECK, FIND_SET and SMS have the same shape.
	 */
	public final static String REGISTER = "sms.php?act=check";
	/**
	 * Empty, so no template is kept for this request.
	 */
	public final static String REGISTER_PARMET = "";

	public final static String TOY_TYPE = "category.php";

	public final static String TOY_LIST = "/products";
	/**
	 * Prefix only: the category id is appended straight after "catid=".
	 */
	public final static String TOY_LIST_PARAMET = "catid=";

	public final static String GOODS_DETAIL = "/goods";
	/**
	 * goods_id is preset to 3 here and in GOODS_DESC_PARAMET and GOODS_COMMENTS_PARAMET, so used
	 * unchanged these three templates all name the item with id 3.
	 */
	public final static String GOODS_DETAIL_PARAMET = "goods_id=3";

	public final static String GOODS_DETAIL_IMG = "goods_gallery.php";

	public final static String CART_CREATE = "/cart/create";
	/**
	 * Keys use the bracket form session[uid], the same form the address edit screen builds by hand
	 * for session[sid] and session[uid].
	 */
	public final static String CART_CREATE_PARMET = "session[uid]=&goods_id=&number=&spec=";

	public final static String CART_LIST = "/cart/list";
	public final static String CART_LIST_PARMET = "uid=";

	public final static String GOODS_DESC = "/goods/desc";
	public final static String GOODS_DESC_PARAMET = "goods_id=3";

	public final static String GOODS_COMMENTS = "/comments";
	public final static String GOODS_COMMENTS_PARAMET = "goods_id=3";

	/**
	 * These relative paths have no leading slash, unlike the slash-led routes, so any base placed
	 * before them must itself end in a slash.
	 */
	public final static String FINISH_WU_VIRTUOUS = "toy/changeToyState.slh";

	public static final String MYBUYSHOP = "receiveHistory/getReceiveHistorysByUser.slh";

	public static final String MyPUBSHOP = "releaseHistory/getReleaseHistorysByUser.slh";

	public final static String VIRTUOUSLIST = "toy/getToysByGroup.slh";

	// 获取地址列表
	public static final String ADDRESS_LIST = "/address/list";
	public static final String ADDRESS_LIST_PARMET = "uis=&sid";
	// 添加新地址
	public static final String ADDRESS_ADD = "/address/add";
	/**
	 * Field list for a new address with mobile, sign_building and best_time preset to the text
	 * null and default_address to 0; AddressEdieActivity builds its own address[...] keys instead
	 * of using this string.
	 */
	public static final String ADDRESS_ADD_PARMET = "id=&name=&email=&country=&province=&citi=&district=&zipcode=&tel=&mobile=null&sign_building=null&best_time=null&default_address=0";
	// 修改地址
	public static final String ADDRESS_UPDATE = "/address/update";
	/**
	 * Prefix form, for appending only the id of the address to change.
	 */
	public static final String ADDRESS_UPDATE_PARMET01 = "address_id=";
	/**
	 * Full update field list; AddressFinishActivity's task sends this string unchanged as the
	 * request body, so the server receives exactly these empty and literal values.
	 */
	public static final String ADDRESS_UPDATE_PARMET02 = "address_id=&name=&email=&country=&province=&citi=&district=&zipcode=&tel=&mobile=null&sign_building=null&best_time=null&default_address=0";
	// 删除地址
	public static final String ADDRESS_DELETE = "/address/delete";
	/**
	 * Names both the session pair, uid and sid, and the address_id to remove.
	 */
	public static final String ADDRESS_DELETE_PARMET = "uid=&sid=&address_id=";

	// 所有订单
	public static final String ORDER_ALL = "uid=&sid=&page=10&count=1000&type=orderall";
	// 待付款
	public static final String AWAIT_PAY_PARMET = "uid=&sid=&page=10&count=1000&type=await_pay";
	// 待发货
	public static final String AWAIT_SHIPPED_PARMET = "uid=&sid=&page=10&count=1000&type=shipped";
	// 已完成
	public static final String AWAIT_FINISHED_PARMET = "uid=&sid=&page=10&count=1000&type=finished";

	// 修改个人信息
	public final static String USERUPDATE = "update_info.php";
	/**
	 * Unlike the key=value templates above, this and most later templates list field names
	 * separated by spaces.
	 */
	public final static String USERUPDATE_PARMET = "type=1 email mobile_phone session ";

	// 获取AdVer
	public final static String ADV = "/business.php";
	public final static String ADV_PARMET = "user_name mobeil_phone message";

	// 检测版本
	public final static String CHECK = "check.php";
	/**
	 * The three fields read by the version check: app_id, version_id and version_code.
	 */
	public final static String CHECK_CANCER = "app_id version_id version_code ";

	// 上传图片
	public final static String UPLOAD = "upload.php";

	// 获取个人账户
	public final static String ACCOUNT = "profit.php";

	// 提现申请
	public final static String TIXIAN = "tixian.php";

	// 提现记录
	public final static String TIXIANDETAIL = "tixianrecord.php";

	// 绑定QQ weixin sina
	public final static String QQ_USER_LOGIN = "third.php";
	/**
	 * Carries one flag for each of QQ, wechat and sina, with QQ set to 1 and the other two left
	 * empty.
	 */
	public final static String QQ_USER_LOGIN_PARMET = "QQ=1  wechat=  sina=";

	// 商品评论
	public final static String COMMENTED = "commented.php";
	public final static String COMMENTED_PARSER = "goods_id  userid content comment_rank order_id";

	// 收藏夹
	public static final String COLLECT = "goodscollect.php";

	public final static String PCODE = "/pcode/set";
	/**
	 * Prefix: the code value goes straight after "pcode=".
	 */
	public final static String PCODE_PARMET = "pcode=";

	// banner地址
	public final static String BANNER = "/banner";

	// 获取用户信息
	public static final String USER_INFO = "/user/info";
	public static final String USER_INFO_PARMET = "uid sid";

	// 确认提交订单
	public static final String FLOWDONE = "/flow/done";

	// 获取地区
	public static final String REGION = "/region";

	// 删除购物车对应的商品
	public static final String CATR_DELETE = "/cart/delete";
	/**
	 * Three space-separated fields, uid, sid and rec_id.
	 */
	public static final String CATR_DELETE_PARAMET = "uid   sid  rec_id";

	// 搜索
	public static final String SELECT = "/search";
	public static final String SELECT_PARMET = "keywords";

	// 再次购买
	public static final String CHECKORDER = "/flow/checkOrder";

	// 取消订单
	public static final String ORDER_CANCER = "/order/cancel";

	// 订单列表
	public static final String ORDER = "/order/list";

	// 确认收货
	public static final String ORDER_AFFIRMRECEIVED = "/order/affirmReceived";

	// 找回密码
	public final static String FIND = "find.php?act=send";

	// 设置新密码
	public static final String FIND_CHECK = "find.php?act=check";
	/**
	 * Same script as FIND and FIND_CHECK, told apart only by the act value: send, check or set.
	 */
	public static final String FIND_SET = "find.php?act=set";

	// 获取验证码
	public final static String SMS = "sms.php?act=send";
	/**
	 * The only field is mobile.
	 */
	public final static String SMS_PARMET = "mobile";

	// 客户反馈
	public static final String CUSTOM = "sales.php";
	/**
	 * Field names, followed by a note that pyte is 0 for pre-sale and 1 for after-sale.
	 */
	public final static String CUSTOM_PARMET = "user_mane phone message add_time pyte 售前0 售后1";

	public static final String ADD_NEWTOY = "toy/addNewToy.slh";

	public static final String EDIT_MYTOY = "toy/editMyToy.slh";

	public static final String BUYTOPAGE = "toy/buyToyPage.slh";

	public static final String BUY_PAY = "toy/buyToy.slh";

	public static final String VIROUSADDR_LIST = "users/getUserAddress.slh";

	public static final String MYHUI_COINS = "users/getGoldByUser.slh";

	public static final String DELETE_TOY = "releaseHistory/delReleaseHistory.slh";

}
