// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): show() lists what would be shared in a dialog.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {

	private String mTitle, mTitleUrl, mText, mImageUrl, mUrl, mComment, mSite, mSiteUrl;
	private boolean mSsoDisabled;

	public void disableSSOWhenAuthorize() {
		mSsoDisabled = true;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setTitleUrl(String titleUrl) {
		mTitleUrl = titleUrl;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setComment(String comment) {
		mComment = comment;
	}

	public void setSite(String site) {
		mSite = site;
	}

	public void setSiteUrl(String siteUrl) {
		mSiteUrl = siteUrl;
	}

	/** Shows what would be shared. */
	public void show(Context context) {
		// Title link, comment, site, site URL and the SSO flag are stored but never shown or used
		// here.
		String message = "标题：" + mTitle + "\n内容：" + mText + "\n图片：" + mImageUrl + "\n链接：" + mUrl;
		new AlertDialog.Builder(context).setTitle("分享").setMessage(message)
				.setPositiveButton("关闭", null).show();
	}
}
