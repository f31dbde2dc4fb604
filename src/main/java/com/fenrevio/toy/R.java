package com.fenrevio.toy;

/**
 * 
 * @类名 R
 * @描述 资源文件的常量类
 */
public final class R {
	public static final class anim {
		public static final int my_alpha_action=0x7f040000;
		public static final int my_scale_action=0x7f040001;
		public static final int pophidden_anim=0x7f040002;
		public static final int popshow_anim=0x7f040003;
		
	}
	public static final class array {
		public static final int api_types = 0x7f050000;
		public static final int examples = 0x7f050001;
	}
	public static final class attr {
		/**
		 * 圆角的弧度大小。
		 */
		public static final int borderRadius = 0x7f010001;
		/**
		 * Sets whether pulling on the Pull-to-Refresh view is enabled.
		 */
		public static final int mode = 0x7f010004;
		/**
		 * 用户指定的源图片。
		 */
		public static final int src = 0x7f010003;
		/**
		 * Sets the default font size for the text.
		 */
		public static final int textSize = 0x7f010000;
		/**
		 * 绘制的样式，有两种：
 枚举：圆形和圆角。
		 */
		public static final int type = 0x7f010002;
	}
	public static final class color {
		public static final int black=0x7f07000a;
		/** 浅黑色 */
		public static final int lightblack=0x7f07000b;
		/** 灰黑色 */
		public static final int littleblack=0x7f07000c;
		/** 浅灰色 */
		public static final int space_grey=0x7f07000d;
		/** driver颜色 */
		public static final int driverline=0x7f07000e;
		public static final int shopProperValueColor=0x7f07000f;
		/** 选图片的背景颜色 */
		public static final int selectpic_bg=0x7f070010;
		public static final int canclepic_bg=0x7f070011;
		/** 透明的背景颜色 */
		public static final int transparent_background=0x7f070012;	
		public static final int main_color=0x7f070001;
		/**
		 * 按下颜色
		 */
		public static final int sliding_menu_item_down=0x7f070002;
		public static final int sliding_menu_item_release=0x7f070003;
		public static final int sliding_menu_background=0x7f070004;
		public static final int sliding_menu_body_background=0x7f070005;
		public static final int write = 0x7f070000;
		/**
		 * 灰色
		 */
		public static final int huise=0x7f070006;
		public static final int weibosdk_transparent = 0x7f070007;
		public static final int weibosdk_text_num_gray = 0x7f070008;
		public static final int weibosdk_dialog_title_blue = 0x7f070009;
	}
	public static final class dimen {
		/**
		 * Default screen margins, per the Android Design guidelines.
		 */
		public static final int activity_horizontal_margin=0x7f080000;
		public static final int activity_vertical_margin=0x7f080001;
		public static final int padding_large = 0x7f080004;
		public static final int padding_medium = 0x7f080003;
		public static final int padding_small = 0x7f080002;
	}
	public static final class drawable {
		/** 首页添加标签item */
		public static final int add_item = 0x7f020000;
		/** 首页广告 */
		public static final int adv11_false=0x7f020001;
		/** 首页广告 */
		public static final int adv_false=0x7f020002;
		/** 首页广告 */
		public static final int adv_ture=0x7f020003;
		public static final int arrow=0x7f020004;
		public static final int auth_cb = 0x7f020005;
		public static final int auth_follow_bg = 0x7f020006;
		public static final int auth_follow_cb_chd = 0x7f020007;
		public static final int auth_follow_cb_unc = 0x7f020008;
		public static final int auth_title_back = 0x7f020009;
		public static final int bank=0x7f02000a;
		public static final int banner01=0x7f02000b;
		public static final int banner03=0x7f02000c;
		public static final int banner04 = 0x7f02000d;
		public static final int banner05 = 0x7f02000e;
		public static final int bg_btn = 0x7f02000f;
		public static final int bg_btn2 = 0x7f020010;
		public static final int bg_content = 0x7f020011;
		public static final int bg_delwords = 0x7f020012;
		public static final int bg_delwords_nor = 0x7f020013;
		public static final int bg_delwords_sel = 0x7f020014;
		public static final int bg_focused = 0x7f020015;
		public static final int bg_gray = 0x7f020016;
		public static final int bg_gray2 = 0x7f020017;
		public static final int bg_img = 0x7f020018;
		public static final int bg_message = 0x7f020019;
		public static final int bg_pinglun = 0x7f02001a;
		public static final int bg_rounded = 0x7f02001b;
		public static final int bg_title = 0x7f02001c;
		public static final int bg_tv = 0x7f02001d;
		public static final int blue_point = 0x7f02001e;
		public static final int body = 0x7f02001f;
		public static final int body_cont = 0x7f020020;
		public static final int btn_back = 0x7f020021;
		public static final int btn_back_nor = 0x7f020022;
		public static final int btn_back_pre = 0x7f020023;
		public static final int btn_del_bg = 0x7f020024;
		public static final int cb_checked = 0x7f020025;
		public static final int cb_drw = 0x7f020026;
		public static final int cb_uncheck = 0x7f020027;
		public static final int checkbox_green_bkg = 0x7f020028;
		public static final int checkbox_green_checked = 0x7f020029;
		public static final int checkbox_green_unchecked = 0x7f02002a;
		public static final int choice_bkg = 0x7f02002b;
		public static final int classic_platform_corners_bg = 0x7f02002c;
		/** 清空的大叉号 */
		public static final int clear=0x7f02002d;
		public static final int close_normal = 0x7f02002e;
		public static final int close_press = 0x7f02002f;
		public static final int close_selector = 0x7f020030;
		public static final int comment_star_empty = 0x7f020031;
		public static final int comment_star_full = 0x7f020032;
		public static final int del_pic = 0x7f020033;
		public static final int dialog_bg = 0x7f020034;
		public static final int edittext_back = 0x7f020035;
		/** 寻找 */
		public static final int find=0x7f020036;
		public static final int home_01=0x7f020037;
		public static final int home_02 = 0x7f020038;
		public static final int home_03 = 0x7f020039;
		public static final int home_04 = 0x7f02003a;
		public static final int home_05 = 0x7f02003b;
		public static final int home_06 = 0x7f02003c;
		/** 首页False */
		public static final int home_false=0x7f02003d;
		/** 首页True */
		public static final int home_ture=0x7f02003e;
		public static final int ic_action_search = 0x7f02003f;
		public static final int ic_launcher = 0x7f020040;
		public static final int ic_pl_kuang = 0x7f020041;
		public static final int ic_pulltorefresh_arrow = 0x7f020042;
		public static final int icon = 0x7f020043;
		public static final int icon_choice_off=0x7f020044;
		public static final int icon_choice_on=0x7f020045;
		/** 删除大叉号 */
		public static final int icon_delwords=0x7f020046;
		public static final int image_background = 0x7f020047;
		public static final int img_cancel = 0x7f020048;
		public static final int income_img = 0x7f020049;
		public static final int index_body_bg = 0x7f02004a;
		public static final int indicator = 0x7f02004b;
		public static final int indicator_focused = 0x7f02004c;
		/** 我要买物品 */
		public static final int iwant_buy_btn=0x7f02004d;
		/** 我要买等加入按钮 */
		public static final int join=0x7f02004e;
		public static final int light_blue_point = 0x7f02004f;
		/** 首位item */
		public static final int list_item_first_normal=0x7f020050;
		public static final int list_item_last_normal=0x7f020051;
		public static final int list_item_middle_normal=0x7f020052;
		/** 单行item */
		public static final int list_item_single_normal=0x7f020053;
		public static final int logo_app=0x7f020054;
		/** 蓝牙 */
		public static final int logo_bluetooth=0x7f020055;
		/** 豆瓣 */
		public static final int logo_douban=0x7f020056;
		public static final int logo_dropbox=0x7f020057;
		/** 邮箱 */
		public static final int logo_email=0x7f020058;
		public static final int logo_evernote=0x7f020059;
		public static final int logo_facebook = 0x7f02005a;
		public static final int logo_facebookmessenger = 0x7f02005b;
		public static final int logo_flickr=0x7f02005c;
		public static final int logo_foursquare = 0x7f02005d;
		public static final int logo_googleplus=0x7f02005e;
		public static final int logo_instagram=0x7f02005f;
		public static final int logo_instapaper=0x7f020060;
		public static final int logo_kaixin = 0x7f020061;
		public static final int logo_kakaostory = 0x7f020062;
		public static final int logo_kakaotalk = 0x7f020063;
		public static final int logo_laiwang = 0x7f020064;
		public static final int logo_laiwangcustomize = 0x7f020065;
		public static final int logo_laiwangmoments = 0x7f020066;
		public static final int logo_line = 0x7f020067;
		public static final int logo_linkedin = 0x7f020068;
		public static final int logo_mingdao=0x7f020069;
		public static final int logo_pinterest = 0x7f02006a;
		public static final int logo_pocket = 0x7f02006b;
		public static final int logo_qq = 0x7f02006c;
		public static final int logo_qzone = 0x7f02006d;
		public static final int logo_renren = 0x7f02006e;
		public static final int logo_shortmessage = 0x7f02006f;
		public static final int logo_sinaweibo = 0x7f020070;
		public static final int logo_sohusuishenkan = 0x7f020071;
		public static final int logo_tencentweibo = 0x7f020072;
		public static final int logo_tumblr = 0x7f020073;
		public static final int logo_twitter=0x7f020074;
		public static final int logo_vkontakte=0x7f020075;
		/** 微信 */
		public static final int logo_wechat=0x7f020076;
		public static final int logo_wechatfavorite = 0x7f020077;
		public static final int logo_wechatmoments = 0x7f020078;
		public static final int logo_whatsapp = 0x7f020079;
		public static final int logo_yixin = 0x7f02007a;
		public static final int logo_yixinmoments = 0x7f02007b;
		public static final int logo_youdao = 0x7f02007c;
		public static final int looking_shop=0x7f02007d;
		/** 我的广告False */
		public static final int me_adv=0x7f02007e;
		public static final int me_bg = 0x7f02007f;
		/** 我的False */
		public static final int me_false=0x7f020080;
		public static final int me_function01=0x7f020081;
		public static final int me_function02=0x7f020082;
		public static final int me_function03=0x7f020083;
		public static final int me_function04=0x7f020084;
		public static final int me_function05=0x7f020085;
		public static final int me_function06=0x7f020086;
		public static final int me_function07=0x7f020087;
		public static final int me_function08=0x7f020088;
		public static final int me_function09=0x7f020089;
		public static final int me_function100=0x7f02008a;
		public static final int me_function101=0x7f02008b;
		public static final int me_function102=0x7f02008c;
		/** 未登录 */
		public static final int me_login=0x7f02008d;
		/** 我的True */
		public static final int me_ture=0x7f02008e;
		/** 更多按钮 */
		public static final int more=0x7f02008f;
		public static final int msp_demo_title=0x7f020090;
		public static final int msp_demo_title_bg=0x7f020091;
		public static final int no_img=0x7f020092;
		public static final int no_shopping=0x7f020093;
		public static final int no_type=0x7f020094;
		public static final int pen=0x7f020095;
		public static final int phone=0x7f020096;
		public static final int pin=0x7f020097;
		public static final int pointer = 0x7f020098;
		public static final int pulltorefresh_down_arrow=0x7f020099;
		public static final int pulltorefresh_up_arrow = 0x7f02009a;
		public static final int qq = 0x7f02009b;
		public static final int radio_bg = 0x7f02009c;
		public static final int rating_drawable = 0x7f02009d;
		public static final int red_bg=0x7f02009e;
		public static final int redcode = 0x7f02009f;
		public static final int regionsredcode = 0x7f0200a0;
		public static final int select_radio=0x7f0200a1;
		public static final int select_tab = 0x7f0200a2;
		public static final int select_text = 0x7f0200a3;
		/** 首页广告选中状态 */
		public static final int selector_adv=0x7f0200a4;
		public static final int selector_btn=0x7f0200a5;
		/** 首页选中状态 */
		public static final int selector_home=0x7f0200a6;
		/** 我的选中状态 */
		public static final int selector_me=0x7f0200a7;
		/**  我要的选中状态 */
		public static final int selector_submit=0x7f0200a8;
		public static final int shared = 0x7f0200a9;
		public static final int sharesdk_unchecked=0x7f0200aa;
		public static final int shop_default = 0x7f0200ab;
		/** 购物车未选中 */
		public static final int shopcart=0x7f0200ac;
		/** 购物车选中 */
		public static final int shopcart_ture=0x7f0200ad;
		public static final int shopping_cart_edit_choose_min_btn=0x7f0200ae;
		public static final int shopping_cart_edit_choose_num_bg = 0x7f0200af;
		public static final int shopping_cart_edit_choose_sum_btn=0x7f0200b0;
		/** 侧边栏背景 */
		public static final int sidebar_titlt_back=0x7f0200b1;
		public static final int skyblue_actionbar_back_btn=0x7f0200b2;
		public static final int skyblue_actionbar_ok_btn = 0x7f0200b3;
		public static final int skyblue_editpage_bg=0x7f0200b4;
		public static final int skyblue_editpage_close = 0x7f0200b5;
		public static final int skyblue_editpage_divider = 0x7f0200b6;
		public static final int skyblue_editpage_image_bg = 0x7f0200b7;
		public static final int skyblue_editpage_image_remove = 0x7f0200b8;
		/** 百度贴吧 */
		public static final int skyblue_logo_baidutieba=0x7f0200b9;
		public static final int skyblue_logo_baidutieba_checked = 0x7f0200ba;
		public static final int skyblue_logo_bluetooth = 0x7f0200bb;
		public static final int skyblue_logo_bluetooth_checked = 0x7f0200bc;
		public static final int skyblue_logo_douban = 0x7f0200bd;
		public static final int skyblue_logo_douban_checked = 0x7f0200be;
		public static final int skyblue_logo_dropbox = 0x7f0200bf;
		public static final int skyblue_logo_dropbox_checked = 0x7f0200c0;
		public static final int skyblue_logo_email = 0x7f0200c1;
		public static final int skyblue_logo_email_checked = 0x7f0200c2;
		public static final int skyblue_logo_evernote = 0x7f0200c3;
		public static final int skyblue_logo_evernote_checked = 0x7f0200c4;
		public static final int skyblue_logo_facebook = 0x7f0200c5;
		public static final int skyblue_logo_facebook_checked = 0x7f0200c6;
		public static final int skyblue_logo_facebookmessenger = 0x7f0200c7;
		public static final int skyblue_logo_facebookmessenger_checked = 0x7f0200c8;
		public static final int skyblue_logo_flickr = 0x7f0200c9;
		public static final int skyblue_logo_flickr_checked = 0x7f0200ca;
		public static final int skyblue_logo_foursquare = 0x7f0200cb;
		public static final int skyblue_logo_foursquare_checked = 0x7f0200cc;
		public static final int skyblue_logo_googleplus = 0x7f0200cd;
		public static final int skyblue_logo_googleplus_checked = 0x7f0200ce;
		public static final int skyblue_logo_instagram = 0x7f0200cf;
		public static final int skyblue_logo_instagram_checked = 0x7f0200d0;
		public static final int skyblue_logo_instapaper = 0x7f0200d1;
		public static final int skyblue_logo_instapaper_checked = 0x7f0200d2;
		public static final int skyblue_logo_kaixin = 0x7f0200d3;
		public static final int skyblue_logo_kaixin_checked = 0x7f0200d4;
		public static final int skyblue_logo_kakaostory = 0x7f0200d5;
		public static final int skyblue_logo_kakaostory_checked = 0x7f0200d6;
		public static final int skyblue_logo_kakaotalk = 0x7f0200d7;
		public static final int skyblue_logo_kakaotalk_checked = 0x7f0200d8;
		public static final int skyblue_logo_laiwang=0x7f0200d9;
		public static final int skyblue_logo_laiwang_checked = 0x7f0200da;
		public static final int skyblue_logo_laiwangcustomize = 0x7f0200db;
		public static final int skyblue_logo_laiwangcustomize_checked = 0x7f0200dc;
		public static final int skyblue_logo_laiwangmoments = 0x7f0200dd;
		public static final int skyblue_logo_laiwangmoments_checked = 0x7f0200de;
		public static final int skyblue_logo_line = 0x7f0200df;
		public static final int skyblue_logo_line_checked = 0x7f0200e0;
		public static final int skyblue_logo_linkedin = 0x7f0200e1;
		public static final int skyblue_logo_linkedin_checked = 0x7f0200e2;
		public static final int skyblue_logo_mingdao = 0x7f0200e3;
		public static final int skyblue_logo_mingdao_checked = 0x7f0200e4;
		public static final int skyblue_logo_neteasemicroblog = 0x7f0200e5;
		public static final int skyblue_logo_neteasemicroblog_checked = 0x7f0200e6;
		public static final int skyblue_logo_pinterest = 0x7f0200e7;
		public static final int skyblue_logo_pinterest_checked = 0x7f0200e8;
		public static final int skyblue_logo_pocket = 0x7f0200e9;
		public static final int skyblue_logo_pocket_checked = 0x7f0200ea;
		public static final int skyblue_logo_qq = 0x7f0200eb;
		public static final int skyblue_logo_qq_checked = 0x7f0200ec;
		public static final int skyblue_logo_qzone = 0x7f0200ed;
		public static final int skyblue_logo_qzone_checked = 0x7f0200ee;
		public static final int skyblue_logo_renren = 0x7f0200ef;
		public static final int skyblue_logo_renren_checked = 0x7f0200f0;
		public static final int skyblue_logo_shortmessage = 0x7f0200f1;
		public static final int skyblue_logo_shortmessage_checked = 0x7f0200f2;
		public static final int skyblue_logo_sinaweibo = 0x7f0200f3;
		public static final int skyblue_logo_sinaweibo_checked = 0x7f0200f4;
		public static final int skyblue_logo_sohumicroblog = 0x7f0200f5;
		public static final int skyblue_logo_sohumicroblog_checked = 0x7f0200f6;
		public static final int skyblue_logo_sohusuishenkan = 0x7f0200f7;
		public static final int skyblue_logo_sohusuishenkan_checked = 0x7f0200f8;
		public static final int skyblue_logo_tencentweibo = 0x7f0200f9;
		public static final int skyblue_logo_tencentweibo_checked = 0x7f0200fa;
		public static final int skyblue_logo_tumblr = 0x7f0200fb;
		public static final int skyblue_logo_tumblr_checked = 0x7f0200fc;
		public static final int skyblue_logo_twitter = 0x7f0200fd;
		public static final int skyblue_logo_twitter_checked = 0x7f0200fe;
		public static final int skyblue_logo_vkontakte = 0x7f0200ff;
		public static final int skyblue_logo_vkontakte_checked = 0x7f020100;
		public static final int skyblue_logo_wechat = 0x7f020101;
		public static final int skyblue_logo_wechat_checked = 0x7f020102;
		public static final int skyblue_logo_wechatfavorite = 0x7f020103;
		public static final int skyblue_logo_wechatfavorite_checked = 0x7f020104;
		public static final int skyblue_logo_wechatmoments = 0x7f020105;
		public static final int skyblue_logo_wechatmoments_checked = 0x7f020106;
		public static final int skyblue_logo_whatsapp = 0x7f020107;
		public static final int skyblue_logo_whatsapp_checked = 0x7f020108;
		public static final int skyblue_logo_yixin = 0x7f020109;
		public static final int skyblue_logo_yixin_checked = 0x7f02010a;
		public static final int skyblue_logo_yixinmoments = 0x7f02010b;
		public static final int skyblue_logo_yixinmoments_checked = 0x7f02010c;
		public static final int skyblue_logo_youdao = 0x7f02010d;
		public static final int skyblue_logo_youdao_checked = 0x7f02010e;
		public static final int skyblue_platform_checked = 0x7f02010f;
		public static final int skyblue_platform_checked_disabled = 0x7f020110;
		public static final int skyblue_platform_list_item = 0x7f020111;
		public static final int skyblue_platform_list_item_selected = 0x7f020112;
		public static final int skyblue_platform_list_selector = 0x7f020113;
		public static final int sliding_menu_right_shadow = 0x7f020114;
		public static final int sliding_menu_sep = 0x7f020115;
		public static final int ssdk_auth_title_back = 0x7f020116;
		public static final int ssdk_back_arr = 0x7f020117;
		public static final int ssdk_logo = 0x7f020118;
		public static final int ssdk_oks_ptr_ptr = 0x7f020119;
		public static final int ssdk_oks_shake_to_share_back = 0x7f02011a;
		public static final int ssdk_oks_yaoyiyao = 0x7f02011b;
		public static final int ssdk_title_div = 0x7f02011c;
		/** 返回按钮 */
		public static final int title_back=0x7f02011d;
		/** 首页logo */
		public static final int title_logo=0x7f02011e;
		public static final int title_shadow = 0x7f02011f;
		public static final int u16=0x7f020120;
		public static final int update=0x7f020121;
		public static final int virtuous_add_pubpic = 0x7f020122;
		public static final int virtus_pub = 0x7f020123;
		public static final int weibosdk_bg_btn = 0x7f020124;
		public static final int weibosdk_bg_content = 0x7f020125;
		public static final int weibosdk_bg_delwords = 0x7f020126;
		public static final int weibosdk_bg_delwords_nor = 0x7f020127;
		public static final int weibosdk_bg_delwords_sel = 0x7f020128;
		public static final int weibosdk_bg_title = 0x7f020129;
		public static final int weibosdk_close_normal = 0x7f02012a;
		public static final int weibosdk_close_press = 0x7f02012b;
		public static final int weibosdk_close_selector = 0x7f02012c;
		public static final int weibosdk_del_pic = 0x7f02012d;
		public static final int weibosdk_dialog_bg = 0x7f02012e;
		public static final int weibosdk_icon_delwords = 0x7f02012f;
		public static final int weibosdk_image_background = 0x7f020130;
		public static final int weibosdk_title_logo = 0x7f020131;
		public static final int weixin=0x7f020132;
		/** 启动画面 */
		public static final int welcome=0x7f020133;
		public static final int wz1 = 0x7f020134;
		public static final int wz2 = 0x7f020135;
		public static final int wz3 = 0x7f020136;
		public static final int wz4 = 0x7f020137;
		public static final int wz5 = 0x7f020138;
		public static final int xinlang=0x7f020139;
		/** 下拉小箭头 */
		public static final int xlistview_arrow=0x7f02013a;
	}
	public static final class id {
		/** 首页广告 */
		public static final int Adv_address=0x7f060035;
		public static final int Adv_join=0x7f060031;
		public static final int Adv_layout=0x7f060032;
		public static final int Adv_msg=0x7f060036;
		public static final int Adv_name=0x7f060033;
		public static final int Adv_tel=0x7f060034;
		public static final int RelativeLayout1=0x7f060027;
		public static final int aaaa_content=0x7f0600ca;
		public static final int aaaa_price = 0x7f0600cb;
		public static final int aaaa_subject=0x7f0600c9;
		public static final int about_share=0x7f060007;
		public static final int action_settings=0x7f060159;
		public static final int actionbarLayout=0x7f0600f1;
		public static final int add_address_address=0x7f060014;
		public static final int add_address_default=0x7f060019;
		public static final int add_address_detail=0x7f060018;
		public static final int add_address_name=0x7f060012;
		public static final int add_address_telNum=0x7f060013;
		public static final int address_address=0x7f06006a;
		public static final int address_list=0x7f06001b;
		/** 收货地址 */
		public static final int address_name=0x7f060068;
		/** 收货地址 */
		public static final int address_titlt=0x7f06001a;
		public static final int address_tle = 0x7f060069;
		public static final int adv=0x7f060037;
		public static final int agreeXieCheckBox=0x7f060145;
		public static final int agreeXieTextView=0x7f060146;
		public static final int arrow=0x7f0600d8;
		public static final int atDescTextView=0x7f0600fd;
		public static final int atLayout=0x7f0600f8;
		public static final int atTextView=0x7f0600fc;
		public static final int awaitpay_layout=0x7f06009c;
		public static final int awaitpay_lies=0x7f06009b;
		public static final int back=0x7f0600f0;
		public static final int backImageView=0x7f060100;
		public static final int backgroud=0x01010000;
		public static final int both=0x7f060004;
		public static final int btnLeft=0x7f060025;
		public static final int btnRight=0x7f060026;
		public static final int btn_cancel=0x7f0600ec;
		/** 用户消息删除 */
		public static final int btn_delete=0x7f060081;
		public static final int btn_login=0x7f060096;
		public static final int btn_pick_photo=0x7f0600eb;
		public static final int btn_take_photo = 0x7f0600ea;
		public static final int buyTextView=0x7f06012f;
		public static final int bzLableTextView=0x7f060140;
		public static final int check_countprivce=0x7f0600b5;
		public static final int check_rb=0x7f0600e0;
		public static final int check_shipping_price=0x7f0600b4;
		public static final int checkedImageView=0x7f060105;
		public static final int circle=0x7f060000;
		/** 城市 */
		public static final int city_item_name=0x7f06006b;
		public static final int city_name=0x7f060016;
		public static final int closeImageView=0x7f0600f5;
		public static final int comment=0x7f060009;
		public static final int comment_content=0x7f06006d;
		public static final int comment_date=0x7f06006e;
		public static final int comment_list=0x7f06010d;
		public static final int comment_name=0x7f06006c;
		public static final int confirm_address=0x7f0600ad;
		public static final int confirm_address_1=0x7f0600ae;
		public static final int confirm_address_2=0x7f0600af;
		public static final int confirm_img=0x7f0600b0;
		/** 发表留言 */
		public static final int confirm_liuyan=0x7f0600b6;
		public static final int confirm_number=0x7f0600b2;
		public static final int confirm_price=0x7f0600b3;
		public static final int confirm_title=0x7f0600b1;
		public static final int csLableTextView=0x7f06013b;
		public static final int custom_message = 2131099683;
		public static final int custom_name=0x7f060021;
		public static final int custom_submit=0x7f060024;
		public static final int custom_tel=0x7f060022;
		public static final int desc_img=0x7f06010e;
		public static final int description=0x7f0600da;
		/** 玩具详情 */
		public static final int detail_bottom=0x7f060115;
		public static final int detail_img=0x7f0600c1;
		public static final int dialog_layout=0x7f0600e9;
		/** 城市区域 */
		public static final int district_name=0x7f060017;
		public static final int divider=0x7f0600f6;
		public static final int editShopTextView=0x7f06008f;
		public static final int et_login_password=0x7f060095;
		public static final int et_login_user = 2131099796;
		public static final int fav=0x7f06000b;
		public static final int finenessLin=0x7f06013c;
		public static final int finenessTextView=0x7f06013d;
		public static final int foeget_layout=0x7f06002d;
		public static final int foeget_password2=0x7f06002e;
		public static final int foeget_password3=0x7f06002f;
		public static final int foeget_updataPsw=0x7f060030;
		/** 忘记密码找回 */
		public static final int forget_getcode=0x7f06002b;
		/** 忘记密码找回 */
		public static final int forget_inputcode=0x7f06002a;
		/** 忘记密码找回 */
		public static final int forget_next=0x7f06002c;
		/** 忘记密码找回 */
		public static final int forget_phoneNum=0x7f060029;
		public static final int forward=0x7f06000a;
		public static final int fragment=0x7f0600cd;
		public static final int gridView=0x7f060102;
		public static final int hScrollView=0x7f0600fa;
		/** RadioGroup */
		public static final int hasPackageRadioGroup=0x7f060141;
		public static final int home_01 = 2131099735;
		public static final int home_02 = 2131099736;
		public static final int home_03 = 2131099737;
		public static final int home_04 = 2131099738;
		public static final int home_05 = 2131099739;
		public static final int home_06 = 2131099740;
		public static final int home_banner=0x7f0600bb;
		public static final int home_frame=0x7f060038;
		public static final int iWantBuyTextView = 2131099953;
		public static final int imageRemoveBtn=0x7f0600ff;
		public static final int imageView=0x7f0600fe;
		public static final int imageView1=0x7f060043;
		public static final int imagesLinearLayout = 0x7f0600fb;
		/** 收益明细 */
		public static final int income_detail=0x7f060061;
		/** 收益管理 */
		public static final int income_getcode=0x7f060065;
		/** 收益管理 */
		public static final int income_item_msg=0x7f060072;
		/** 收益管理 */
		public static final int income_layout=0x7f06005d;
		/** 收益管理 */
		public static final int income_money=0x7f06005e;
		/** 收益管理 */
		public static final int income_number=0x7f060060;
		/** 收益管理 */
		public static final int income_resumecode=0x7f060063;
		/** 收益规则 */
		public static final int income_rule=0x7f060062;
		/** 收益管理 */
		public static final int income_shared=0x7f060064;
		/** 收益管理 */
		public static final int income_yue=0x7f06005f;
		public static final int indicator=0x7f06003a;
		public static final int inputWuLiuTextView=0x7f060090;
		public static final int invitation_code_editText=0x7f060121;
		public static final int item_grida_image=0x7f060067;
		public static final int item_toytype_bg=0x7f060087;
		public static final int iv_img=0x7f06007e;
		public static final int iv_order_detail=0x7f0600b8;
		public static final int iwantBuyTextView = 2131099787;
		public static final int keyTextView=0x7f0600bf;
		public static final int layout=0x7f06000c;
		public static final int lineOneLin=0x7f06003b;
		public static final int lineThreeLin=0x7f06003d;
		public static final int lineTwoLin=0x7f06003c;
		public static final int listView=0x7f0600be;
		public static final int llTitle=0x7f0600bc;
		public static final int login=0x7f060041;
		public static final int login_after=0x7f060044;
		public static final int login_befor=0x7f060042;
		public static final int login_forget=0x7f060097;
		public static final int login_qq=0x7f06009a;
		public static final int login_qq_bt=0x7f0600df;
		public static final int login_sina=0x7f060098;
		public static final int login_weixin = 2131099801;
		public static final int logoImageView = 0x7f060103;
		public static final int lookWuLiuTextView = 0x7f06008d;
		public static final int lvFriendList = 0x7f0600c2;
		public static final int lvPlats = 0x7f0600bd;
		public static final int lv_income = 0x7f060066;
		/** 用户消息 */
		public static final int lv_message=0x7f0600ab;
		public static final int lv_shopcart=0x7f060055;
		public static final int lv_toy_list = 0x7f060118;
		public static final int lv_toy_type = 0x7f060119;
		public static final int lv_virtuous_list = 0x7f0600ac;
		public static final int mainRelLayout = 0x7f0600f2;
		public static final int me_about = 2131099729;
		public static final int me_address_manager=0x7f060049;
		/** 全部订单 */
		public static final int me_all_order=0x7f060048;
		/** 我的界面 */
		public static final int me_buytoys=0x7f06004e;
		public static final int me_custom_service = 2131099728;
		public static final int me_exit = 2131099730;
		public static final int me_head=0x7f060040;
		public static final int me_huicoins=0x7f06004b;
		/** 我的界面 */
		public static final int me_income=0x7f06004a;
		public static final int me_login = 2131099710;
		public static final int me_massage = 2131099727;
		public static final int me_pubshop = 2131099725;
		/** 我的界面 */
		public static final int me_shopped=0x7f060047;
		public static final int me_username = 2131099711;
		public static final int me_wait_pay = 2131099717;
		public static final int me_wait_ship = 2131099718;
		public static final int menu_settings=0x7f060158;
		public static final int message_bankstart=0x7f0600a4;
		public static final int message_btn = 2131099817;
		/** 修改银行卡号 */
		public static final int message_caedNum=0x7f0600a1;
		public static final int message_code = 2131099759;
		public static final int message_detail = 2131099818;
		public static final int message_layout=0x7f0600a3;
		public static final int message_money = 2131099760;
		public static final int message_money2=0x7f0600a2;
		public static final int message_name=0x7f06009f;
		public static final int message_rb01=0x7f0600a6;
		public static final int message_rb02=0x7f0600a7;
		public static final int message_rb03 = 0x7f0600a8;
		/** RadioGroup */
		public static final int message_rg=0x7f0600a5;
		public static final int message_tel=0x7f0600a0;
		public static final int message_time=0x7f060071;
		public static final int msg_rec=0x7f060154;
		public static final int myHuiCoinsTextView=0x7f06004c;
		public static final int myPubTextListTextView=0x7f060123;
		public static final int nameTextView=0x7f060104;
		public static final int noPackageRadioBtn=0x7f060143;
		public static final int noScrollgridview=0x7f060134;
		public static final int okImageView=0x7f060101;
		public static final int order_confirm_confirm=0x7f0600b7;
		public static final int originalCostEditText=0x7f06013a;
		public static final int originalCostLableTextView=0x7f060139;
		public static final int packageCostTextView=0x7f06012c;
		public static final int pay=0x7f0600cc;
		public static final int pay_address_content=0x7f0600c6;
		public static final int pay_address_name=0x7f0600c5;
		public static final int pay_fanhui=0x7f0600c8;
		public static final int pay_price=0x7f0600c7;
		/** 评论信息及评分 */
		public static final int pinglun_message= 2131099854;
		public static final int pop_img = 2131099855;
		public static final int pop_number=0x7f0600d2;
		public static final int pop_price=0x7f0600d1;
		public static final int pop_rbcolor=0x7f0600d3;
		public static final int pop_rbsize=0x7f0600d5;
		public static final int pop_rbtn=0x7f0600d4;
		public static final int pop_title=0x7f0600d0;
		public static final int pop_tobuy=0x7f0600d6;
		public static final int priceTextView=0x7f06008a;
		public static final int progress_bar=0x7f0600d9;
		public static final int province_name=0x7f060015;
		public static final int pubShopImageView=0x7f060124;
		public static final int pubShopTextView=0x7f060133;
		public static final int pullDownFromTop=0x7f060002;
		public static final int pullUpFromBottom=0x7f060003;
		public static final int pull_to_refresh_head=0x7f0600d7;
		public static final int pull_to_refresh_image=0x7f0600de;
		public static final int pull_to_refresh_progress=0x7f0600dd;
		public static final int pull_to_refresh_text=0x7f0600dc;
		public static final int pzLableTextView=0x7f060137;
		public static final int radiogroup02=0x7f060106;
		public static final int rb_main_01=0x7f060107;
		public static final int rb_main_02=0x7f060108;
		public static final int rb_main_03=0x7f060109;
		public static final int rb_main_04=0x7f06010a;
		public static final int realNameAndTel=0x7f060128;
		public static final int redcode_img=0x7f060028;
		public static final int redcoe=0x7f0600e1;
		public static final int refreshable_view=0x7f060054;
		public static final int register_getcode=0x7f0600e4;
		/** 注册 */
		public static final int register_inputcode=0x7f0600e3;
		public static final int register_next=0x7f0600e8;
		public static final int register_password=0x7f0600e5;
		public static final int register_password2=0x7f0600e6;
		/** 注册 */
		public static final int register_phoneNum=0x7f0600e2;
		/** 注册 */
		public static final int register_redPacket=0x7f0600e7;
		public static final int remarkEditText=0x7f060144;
		public static final int round=0x7f060001;
		public static final int select_img=0x7f060078;
		public static final int select_name=0x7f060079;
		public static final int select_price=0x7f06007a;
		public static final int serivce_after=0x7f06001f;
		public static final int serivce_befor=0x7f06001e;
		public static final int serivce_tel = 2131099680;
		public static final int setBottomRel=0x7f06008c;
		public static final int shipMentCostTextView=0x7f06012b;
		public static final int shippingAddressLableTextView=0x7f060127;
		public static final int shippingAddressTextView=0x7f060129;
		public static final int shopAddressTextView=0x7f060125;
		public static final int shopBrandEditText=0x7f060138;
		public static final int shopDespEditText = 0x7f060136;
		public static final int shopNameEditText=0x7f060135;
		public static final int shopNameTextView=0x7f060089;
		public static final int shopPicImageView=0x7f060088;
		public static final int shopReduceWebView=0x7f060130;
		/** 购物车 */
		public static final int shopcart_max=0x7f06000f;
		public static final int shopcart_min=0x7f06000d;
		/** 购物车 */
		public static final int shopcart_price=0x7f060080;
		/** 购物车 */
		public static final int shopcatr_tobuy=0x7f060056;
		public static final int shoptcart_num=0x7f06000e;
		public static final int surplusHuiCoinTextView=0x7f06012e;
		public static final int textCounterTextView=0x7f0600f9;
		public static final int textEditText=0x7f0600f7;
		public static final int textView1=0x7f060008;
		public static final int titleEditText=0x7f0600f4;
		/** 标题 */
		public static final int titleLayout=0x7f0600f3;
		public static final int top_bank=0x7f060005;
		public static final int top_edit=0x7f06001d;
		public static final int top_finish=0x7f060011;
		public static final int top_recompose=0x7f06001c;
		public static final int top_register=0x7f060093;
		public static final int top_rigth=0x7f060053;
		public static final int top_select=0x7f060117;
		public static final int top_share=0x7f06010b;
		public static final int top_text=0x7f060010;
		public static final int top_title=0x7f060006;
		public static final int toy_detail_comment=0x7f060114;
		public static final int toy_detail_content=0x7f060111;
		public static final int toy_detail_desc=0x7f060113;
		public static final int toy_detail_price=0x7f060112;
		public static final int toy_detail_title = 2131099920;
		public static final int toy_detail_vp=0x7f06010f;
		public static final int toy_detali_tobuy=0x7f060116;
		public static final int toy_list_detail=0x7f060086;
		public static final int toy_list_goods_brief=0x7f060084;
		public static final int toy_list_goods_name=0x7f060083;
		public static final int toy_list_img=0x7f060082;
		public static final int toy_list_price=0x7f060085;
		public static final int toy_select_et=0x7f0600ed;
		public static final int toy_select_iv=0x7f0600ee;
		/** 玩具 */
		public static final int toy_select_list=0x7f0600ef;
		public static final int tvFriendListItem=0x7f0600c3;
		public static final int tvJson=0x7f0600c4;
		public static final int tv_content=0x7f0600ba;
		public static final int tv_price=0x7f0600b9;
		public static final int tv_title=0x7f06007f;
		public static final int uesr_message_updataInfo=0x7f06011c;
		public static final int updateShippingAddressRel=0x7f060126;
		public static final int updated_at=0x7f0600db;
		public static final int updata_invitation_code=0x7f060122;
		public static final int user_message_mail=0x7f06011b;
		public static final int user_message_password1=0x7f06011d;
		public static final int user_message_password2 = 2131099934;
		public static final int user_message_password3=0x7f06011f;
		public static final int user_message_telNum=0x7f06011a;
		public static final int user_message_updataPsw=0x7f060120;
		public static final int usedHuiCoinTextView=0x7f06012d;
		public static final int valueTextView=0x7f0600c0;
		public static final int vp=0x7f060039;
		/** 待付款 */
		public static final int waitpay_fukuan=0x7f060092;
		public static final int waitpay_img=0x7f060073;
		public static final int waitpay_invoice_no=0x7f060075;
		public static final int waitpay_pinglun=0x7f06007d;
		public static final int waitpay_price=0x7f060076;
		public static final int waitpay_quxiao=0x7f060091;
		public static final int waitpay_sure=0x7f06007b;
		public static final int waitpay_title=0x7f060074;
		public static final int waitpay_total_fee=0x7f060077;
		public static final int waitpay_wuliu=0x7f06007c;
		public static final int waitshipped_layout=0x7f06009e;
		public static final int waitshipped_list=0x7f06009d;
		public static final int web_taobao=0x7f06010c;
		public static final int web_wuliu = 0x7f060155;
		public static final int weibosdk_btnClose=0x7f060148;
		public static final int weibosdk_btnPhoto=0x7f060149;
		public static final int weibosdk_btnSend=0x7f06014a;
		public static final int weibosdk_llImage=0x7f06014b;
		public static final int weibosdk_rlTitle=0x7f060147;
		public static final int weibosdk_etEdit=0x7f060152;
		public static final int weibosdk_flPic=0x7f06014f;
		public static final int weibosdk_ivDelPic=0x7f060151;
		public static final int weibosdk_ivImage=0x7f060150;
		public static final int weibosdk_ll_text_limit_unit=0x7f06014d;
		public static final int weibosdk_rlTotal= 2131099980;
		public static final int weibosdk_tv_text_limit = 2131099982;
		public static final int weightEditText=0x7f06013f;
		public static final int weightTextView=0x7f06012a;
		public static final int weixinlogin= 2131099987;
		public static final int wuliuNumEditText = 0x7f060132;
		public static final int wz_btn=0x7f060157;
		public static final int wz_img=0x7f060156;
		public static final int yesPackageRadioBtn=0x7f060142;
		public static final int yesReceiveShopTextView=0x7f06008e;
		public static final int zlLableTextView=0x7f06013e;
	}
	public static final class layout {
		public static final int about=0x7f030000;
		public static final int activity_blogfun=0x7f030001;
		public static final int activity_main=0x7f030002;
		public static final int activity_typelist=0x7f030003;
		public static final int activity_typelist_item=0x7f030004;
		/** 添加item布局 */
		public static final int add_item_component=0x7f030005;
		public static final int adderss_edit=0x7f030006;
		public static final int address_change=0x7f030007;
		public static final int address_finish=0x7f030008;
		public static final int address_manager=0x7f030009;
		/** 收货地址 */
		public static final int address_recompose=0x7f03000a;
		/** 填写购买订单 */
		public static final int buy_order=0x7f03000b;
		public static final int custom_service=0x7f03000c;
		public static final int custom_service_massage=0x7f03000d;
		public static final int demo_page_item=0x7f03000e;
		public static final int dialog=0x7f03000f;
		public static final int forget=0x7f030010;
		public static final int fragment_adv=0x7f030011;
		public static final int fragment_home=0x7f030012;
		public static final int fragment_me=0x7f030013;
		public static final int fragment_shopcart=0x7f030014;
		public static final int gird_color_item=0x7f030015;
		public static final int gird_size_item=0x7f030016;
		public static final int home_01=0x7f030017;
		public static final int home_02 = 2130903064;
		public static final int home_03 = 2130903065;
		public static final int income=0x7f03001a;
		public static final int income_detail=0x7f03001b;
		public static final int income_rule=0x7f03001c;
		public static final int item_published_grida=0x7f03001d;
		public static final int list_item_addre=0x7f03001e;
		public static final int list_item_city=0x7f03001f;
		public static final int list_item_comment=0x7f030020;
		public static final int list_item_deteil=0x7f030021;
		public static final int list_item_income=0x7f030022;
		public static final int list_item_message=0x7f030023;
		public static final int list_item_orderall=0x7f030024;
		public static final int list_item_sele=0x7f030025;
		public static final int list_item_select=0x7f030026;
		public static final int list_item_shipped=0x7f030027;
		/** 购物车 */
		public static final int list_item_shopcart=0x7f030028;
		public static final int list_item_toy_detail=0x7f030029;
		public static final int list_item_toy_type=0x7f03002a;
		public static final int list_item_virtuous=0x7f03002b;
		public static final int list_item_virtuous_mybuy=0x7f03002c;
		public static final int list_item_virtuous_mypub=0x7f03002d;
		public static final int list_item_waitpay=0x7f03002e;
		public static final int list_item_waitship=0x7f03002f;
		public static final int login=0x7f030030;
		public static final int me_allorder=0x7f030031;
		public static final int me_wait_pay=0x7f030032;
		public static final int me_wait_shapped=0x7f030033;
		public static final int me_wait_ship=0x7f030034;
		public static final int me_wait_shipments=0x7f030035;
		public static final int message=0x7f030036;
		public static final int message_detail=0x7f030037;
		public static final int mypubshop=0x7f030038;
		/** 填写订单 */
		public static final int order_confirm=0x7f030039;
		public static final int order_confirm_bottom=0x7f03003a;
		public static final int order_detail=0x7f03003b;
		public static final int order_detail_bottom=0x7f03003c;
		public static final int page1=0x7f03003d;
		public static final int page2=0x7f03003e;
		public static final int page3=0x7f03003f;
		public static final int page4=0x7f030040;
		public static final int page5=0x7f030041;
		public static final int page_auth = 2130903106;
		public static final int page_custom_fields = 2130903107;
		public static final int page_custom_fields_item = 2130903108;
		public static final int page_detail = 2130903109;
		public static final int page_get_access_token = 2130903110;
		public static final int page_get_friend_list = 2130903111;
		public static final int page_get_friend_list_item = 2130903112;
		public static final int page_get_user_info = 2130903113;
		public static final int page_show_user_info = 2130903114;
		public static final int pay_ = 2130903115;
		public static final int pay_external = 2130903116;
		public static final int pay_main = 2130903117;
		/** 商品评论 */
		public static final int pinglun=0x7f03004e;
		public static final int pop_=0x7f03004f;
		public static final int pull_to_refresh = 2130903120;
		public static final int pull_to_refresh_header = 2130903121;
		public static final int qq_login = 2130903122;
		public static final int radiobutton_item = 2130903123;
		public static final int redcode=0x7f030054;
		public static final int regionsredcode=0x7f030055;
		public static final int register=0x7f030056;
		public static final int select_pic_layout = 2130903127;
		public static final int select_toy = 2130903128;
		public static final int sinalogin = 2130903129;
		public static final int skyblue_editpage = 2130903130;
		public static final int skyblue_editpage_at_layout = 2130903131;
		public static final int skyblue_editpage_inc_image_layout = 2130903132;
		public static final int skyblue_share_actionbar = 2130903133;
		public static final int skyblue_share_platform_list = 2130903134;
		public static final int skyblue_share_platform_list_item = 2130903135;
		public static final int tabbar=0x7f030060;
		public static final int taobao = 2130903137;
		public static final int top_title=0x7f030062;
		public static final int toy_comment=0x7f030063;
		public static final int toy_desc=0x7f030064;
		public static final int toy_detail=0x7f030065;
		public static final int toy_detail_bottom=0x7f030066;
		public static final int toy_list_detail=0x7f030067;
		public static final int toy_type=0x7f030068;
		public static final int user_massage=0x7f030069;
		public static final int virtuous = 0x7f03006a;
		public static final int virtuous_address_manager = 0x7f03006b;
		public static final int virtuous_buy = 0x7f03006c;
		public static final int virtuous_detail = 0x7f03006d;
		public static final int virtuous_finish_wuliu = 0x7f03006e;
		public static final int virtuous_pubshop = 0x7f03006f;
		public static final int weibosdk_share_mblog_view = 2130903152;
		public static final int weixin_activity = 2130903153;
		public static final int welcome=0x7f030072;
		public static final int wuliu=0x7f030073;
		public static final int wxx=0x7f030074;
		public static final int wz_main=0x7f030075;
		public static final int wz_page1=0x7f030076;
		public static final int wz_page2=0x7f030077;
		public static final int wz_page3=0x7f030078;
		public static final int wz_page4=0x7f030079;
		public static final int wz_page5=0x7f03007a;
	}
	public static final class menu {
		public static final int activity_main=0x7f0b0000;
		public static final int main=0x7f0b0001;
	}
	public static final class string {
		public static final int action_settings=0x7f090068;
		public static final int address_address=0x7f090074;
		public static final int address_edit = 2131296374;
		public static final int address_local=0x7f090073;
		public static final int address_mail = 2131296369;
		public static final int address_manager = 2131296373;
		public static final int address_name=0x7f09006f;
		public static final int address_new=0x7f09006e;
		public static final int address_tel=0x7f090070;
		public static final int address_zip_code = 2131296370;
		public static final int adv=0x7f09006b;
		public static final int app_name=0x7f090066;
		public static final int app_name_CN=0x7f090067;
		public static final int bianm_service_content = 2131296390;
		public static final int bluetooth=0x7f090041;
		public static final int cancel=0x7f090001;
		public static final int douban=0x7f09002e;
		public static final int dropbox=0x7f090038;
		public static final int email=0x7f090029;
		public static final int evernote=0x7f090030;
		public static final int facebook=0x7f090025;
		public static final int facebookmessenger=0x7f09004a;
		public static final int finish=0x7f090002;
		public static final int flickr=0x7f090036;
		public static final int foursquare=0x7f090033;
		public static final int google_plus_client_inavailable=0x7f090015;
		public static final int googleplus=0x7f090032;
		public static final int hello_world=0x7f090069;
		public static final int home=0x7f09006a;
		public static final int instagram=0x7f09003a;
		public static final int instagram_client_inavailable=0x7f090018;
		public static final int instapager_email_or_password_incorrect=0x7f090049;
		public static final int instapager_login_html=0x7f090000;
		public static final int instapaper=0x7f090044;
		public static final int instapaper_email=0x7f090045;
		public static final int instapaper_login=0x7f090047;
		public static final int instapaper_logining=0x7f090048;
		public static final int instapaper_pwd=0x7f090046;
		public static final int kaixin=0x7f090028;
		public static final int kakaostory=0x7f09003f;
		public static final int kakaostory_client_inavailable=0x7f09001c;
		public static final int kakaotalk=0x7f09003e;
		public static final int kakaotalk_client_inavailable=0x7f09001b;
		public static final int laiwang=0x7f09004b;
		public static final int laiwang_client_inavailable=0x7f09001e;
		public static final int laiwangmoments=0x7f09004c;
		public static final int line=0x7f090040;
		public static final int line_client_inavailable=0x7f09001a;
		public static final int linkedin=0x7f090031;
		public static final int list_friends=0x7f09000a;
		public static final int login=0x7f090078;
		public static final int me=0x7f09006d;
		public static final int menu_settings=0x7f090053;
		public static final int mingdao=0x7f09003d;
		public static final int mingdao_share_content=0x7f09004f;
		public static final int more=0x7f090077;
		public static final int multi_share=0x7f090006;
		public static final int neteasemicroblog=0x7f09002d;
		public static final int not_updated_yet=0x7f090082;
		public static final int pinterest=0x7f090035;
		public static final int pinterest_client_inavailable=0x7f090017;
		public static final int pocket=0x7f090043;
		public static final int pull_to_refresh=0x7f09000c;
		public static final int pull_to_refresh_pull_down_label=0x7f090087;
		public static final int pull_to_refresh_pull_label=0x7f09007b;
		public static final int pull_to_refresh_refreshing_label=0x7f090089;
		public static final int pull_to_refresh_release_label=0x7f090088;
		public static final int pull_to_refresh_tap_label=0x7f09008a;
		public static final int qq=0x7f090034;
		public static final int qq_client_inavailable=0x7f090016;
		public static final int qzone=0x7f090021;
		public static final int refresh_news=0x7f09007a;
		public static final int refreshing=0x7f09000e;
		public static final int release_to_refresh=0x7f09000d;
		public static final int renren=0x7f090027;
		public static final int select_a_friend=0x7f090010;
		public static final int select_one_plat_at_least=0x7f090009;
		public static final int shake2share=0x7f09000f;
		public static final int share=0x7f090005;
		public static final int share_canceled=0x7f090008;
		public static final int share_completed=0x7f090007;
		public static final int share_failed = 0x7f09000b;
		public static final int share_to=0x7f090004;
		public static final int share_to_mingdao=0x7f090050;
		public static final int share_to_qq=0x7f09004e;
		public static final int share_to_qzone=0x7f09004d;
		public static final int share_to_qzone_default=0x7f090051;
		public static final int sharing=0x7f090003;
		public static final int shop_cart=0x7f09006c;
		public static final int shortmessage=0x7f09002a;
		public static final int sinaweibo=0x7f09001f;
		public static final int sohumicroblog=0x7f09002b;
		public static final int sohusuishenkan=0x7f09002c;
		public static final int tencentweibo=0x7f090020;
		public static final int testcontent=0x7f090065;
		public static final int text01=0x7f090079;
		public static final int time_error=0x7f090085;
		public static final int title_activity_main=0x7f090054;
		public static final int tumblr=0x7f090037;
		public static final int twitter=0x7f090026;
		public static final int updated_at=0x7f090083;
		public static final int updated_just_now=0x7f090084;
		public static final int use_login_button=0x7f090052;
		public static final int vkontakte=0x7f090039;
		public static final int website=0x7f090012;
		public static final int wechat=0x7f090022;
		public static final int wechat_client_inavailable=0x7f090014;
		public static final int wechatfavorite=0x7f090024;
		public static final int wechatmoments=0x7f090023;
		public static final int weibo_oauth_regiseter=0x7f090011;
		public static final int weibo_upload_content=0x7f090013;
		public static final int weibosdk_app_name=0x7f090059;
		public static final int weibosdk_attention=0x7f090055;
		public static final int weibosdk_cancel=0x7f090058;
		public static final int weibosdk_close=0x7f09005c;
		public static final int weibosdk_comment=0x7f090062;
		public static final int weibosdk_del_pic=0x7f090061;
		public static final int weibosdk_delete_all=0x7f090056;
		public static final int weibosdk_demo_toast_auth_canceled=0x7f09008d;
		public static final int weibosdk_demo_toast_auth_failed=0x7f09008c;
		public static final int weibosdk_demo_toast_auth_success=0x7f09008b;
		public static final int weibosdk_demo_token_has_existed=0x7f09008f;
		public static final int weibosdk_demo_token_to_string_format_1=0x7f09008e;
		public static final int weibosdk_fav=0x7f090064;
		public static final int weibosdk_forward=0x7f090063;
		public static final int weibosdk_ok=0x7f090057;
		public static final int weibosdk_photo=0x7f09005b;
		public static final int weibosdk_please_login=0x7f09005e;
		public static final int weibosdk_send=0x7f09005a;
		public static final int weibosdk_send_failed=0x7f090060;
		public static final int weibosdk_send_sucess=0x7f09005f;
		public static final int weibosdk_share_dialog_title=0x7f09005d;
		public static final int whatsapp=0x7f090042;
		public static final int whatsapp_client_inavailable=0x7f09001d;
		public static final int xlistview_footer_hint_normal=0x7f090080;
		public static final int xlistview_footer_hint_ready=0x7f090081;
		public static final int xlistview_header_hint_loading=0x7f09007e;
		public static final int xlistview_header_hint_normal=0x7f09007c;
		public static final int xlistview_header_hint_ready=0x7f09007d;
		public static final int xlistview_header_last_time=0x7f09007f;
		public static final int yixin=0x7f09003b;
		public static final int yixin_client_inavailable=0x7f090019;
		public static final int yixinmoments=0x7f09003c;
		public static final int youdao=0x7f09002f;
	}
	public static final class style {
		public static final int AppBaseTheme = 2131361792;
		public static final int AppTheme = 2131361793;
		public static final int DialogTransparent = 2131361797;
		public static final int MyDialog=0x7f0a0004;
		public static final int myRatingBar=0x7f0a0003;
		public static final int popwindow_anim_style=0x7f0a0002;
	}
	public static final class styleable {
		/**
		     * Attributes that can be used with a auto3d.
		      * <p>Includes the following attributes:</p>
		     * <table>
		     * <colgroup align="left" />
		     * <colgroup align="left" />
		     * <tr><th>Attribute</th><th>Description</th></tr>
		     * <tr><td><code>{@link #auto3d_textSize com.fenrevio.toy:textSize}</code></td><td>Sets the default font size for the text.</td></tr>
		     * </table>
		     * @see #auto3d_textSize
		     */
		public static final int[] auto3d = {
			0x7f010000
		};
		/**
		 * <p>This symbol is the offset where the {@link com.fenrevio.toy.R.attr#textSize}
		 * attribute's value can be found in the {@link #auto3d} array.
		 *
		 *
		 * <p>Must be a dimension value, which is a floating point number appended with a
		 * unit such as <code>"14.5sp"</code>.
		 * Available units are: px (pixels), dp (density-independent pixels),
		 * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 *
		 *
		 * @attr name com.fenrevio.toy:textSize
		 */
		public static final int auto3d_textSize = 0;
		/**
			* Attributes that can be used with a CustomImageView.
			* 
			 * <p>
			* Includes the following attributes:
			* <table>
			*
			* <colgroup align="left" />
			*
			* <colgroup align="left" />
			*
			* <tr>
			*
			 * <th>Attribute</th>
			*
			* <th>Description</th>
			*
			* </tr>
			*
			* <tr>
			*
			 * <td><code>{@link #CustomImageView_borderRadius com.fenrevio.toy:borderRadius}</code>
			*
			 * </td>
			*
			* <td>圆角的弧度大小。</td>
			 * </tr>
			*
			 * <tr>
			*
			* <td><code>{@link #CustomImageView_type com.fenrevio.toy:type}</code>
			*
			 * </td>
			*
			 * <td>绘制的样式，有两种： 枚举：圆形和圆角。</td>
			*
			 * </tr>
			*
			* <tr>
			*
			 * <td><code>{@link #CustomImageView_src com.fenrevio.toy:src}</code>
			 * </td>
			*
			 * <td>用户指定的源图片。</td>
			 * </tr>
			*
			* </table>
			*
			* 
			 * @see #CustomImageView_borderRadius
		     * @see #CustomImageView_type
		     * @see #CustomImageView_src
		     */
		public static final int[] CustomImageView = { 0x7f010001, 0x7f010002,
		0x7f010003 };
		/**
				* <p>
		* This symbol is the offset where the
		* {@link com.fenrevio.toy.R.attr#borderRadius} attribute's value
		* can be found in the {@link #CustomImageView} array.
		*
		*
		* <p>
		* Must be a dimension value, which is a floating point number appended
		* with a unit such as <code>"14.5sp"</code>. Available units are: px
		* (pixels), dp (density-independent pixels), sp (scaled pixels based on
		* preferred font size), in (inches), and mm (millimeters).
		*
		*
		 * @attr name
		* com.fenrevio.toy:borderRadius
		*/
		public static final int CustomImageView_borderRadius = 0;
		/**
		 * <p>
		* This symbol is the offset where the
		 * {@link com.fenrevio.toy.R.attr#type} attribute's value
		* can be found in the {@link #CustomImageView} array.
		*
		*
		 * @attr name
		* com.fenrevio.toy:type
		*/
		public static final int CustomImageView_type = 1;
		/**
			* <p>
		  * This symbol is the offset where the
			 * {@link com.fenrevio.toy.R.attr#src} attribute's value can
		* be found in the {@link #CustomImageView} array.
		*
		*
		 * @attr name
		* com.fenrevio.toy:src
		*/
		public static final int CustomImageView_src = 2;
		/**
		     * Attributes that can be used with a PullToRefresh.
		      * <p>Includes the following attributes:</p>
		     * <table>
		     * <colgroup align="left" />
		     * <colgroup align="left" />
		     * <tr><th>Attribute</th><th>Description</th></tr>
		     * <tr><td><code>{@link #PullToRefresh_mode com.fenrevio.toy:mode}</code></td><td>Sets whether pulling on the Pull-to-Refresh view is enabled.</td></tr>
		     * </table>
		     * @see #PullToRefresh_mode
		     */
		public static final int[] PullToRefresh = {
			0x7f010004
		};
		/**
		 * <p>This symbol is the offset where the {@link com.fenrevio.toy.R.attr#mode}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.fenrevio.toy:mode
		 */
		public static final int PullToRefresh_mode = 0;
	}
}
