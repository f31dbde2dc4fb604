/*
 * Builds and shows a one-key share panel with ShareSDK, initialising the SDK with the given
 * context on each call. Both methods fill an OnekeyShare with the same title link, WeChat url,
 * comment and site fields. showShareIncome puts the red-envelope code into the share text, while
 * showSharedetail uses the caller's title and image with defaults.
 */
package com.fenrevio.toy;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class Shares {

	public static void showShareIncome(Context c,String title,String newURL,String redCode){
		ShareSDK.initSDK(c);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle("拾玩玩具");
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl("http://www.share.example/d/");
		// text是分享文本，所有平台都需要这个字段
		oks.setText("免费领取玩具咯！还有红包拿，记得红包密码是"+redCode);
		// The image URL is set as given, with no null fallback here, unlike showSharedetail.
		oks.setImageUrl(newURL);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl("http://mp.weixin.qq.com/mp/redirect?url=http://www.share.example/d/#weixin.qq.com#wechat_redirect");
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("拾玩玩具");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite("拾玩玩具");
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("http://www.share.example/d/");

		// 启动分享GUI
		oks.show(c);

	}

	/**
	 * @param c
	 * @param title
	 * @param newURL 图片网址
	 */
	public static void showSharedetail(Context c,String title,String newURL) {
		ShareSDK.initSDK(c);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，微信、QQ和QQ空间等平台使用
		if (title == null){
			title = "拾玩玩具";
		}
		oks.setTitle(title);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl("http://www.share.example/d/");
		// text是分享文本，所有平台都需要这个字段
		oks.setText("开森,我刚在拾玩玩具看到这款玩具,好玩,益智,便宜,还能帮宝贝启发智力,增长智慧,快去看看吧~");
		// Likewise only a null image URL is replaced by the default image on the shop server.
		if (newURL == null){
			newURL ="https://shop.example/themes/php8/images/hongbao.png";
		}
		oks.setImageUrl(newURL);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl("http://mp.weixin.qq.com/mp/redirect?url=http://www.share.example/d/#weixin.qq.com#wechat_redirect");
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("拾玩玩具");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite("拾玩玩具");
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("http://www.share.example/d/");

		// 启动分享GUI
		oks.show(c);
	}
}
