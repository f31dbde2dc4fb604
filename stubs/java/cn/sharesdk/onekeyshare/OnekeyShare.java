// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): show() lists what would be shared in a dialog.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {

	/** The share shown last, so a screen's share can be observed. */
	public static OnekeyShare lastShown;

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

	public String getTitle() {
		return mTitle;
	}

	public String getText() {
		return mText;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getUrl() {
		return mUrl;
	}

	/** Shows what would be shared and keeps it in {@link #lastShown}. */
	public void show(Context context) {
		String message = "标题：" + mTitle + "\n内容：" + mText + "\n图片：" + mImageUrl + "\n链接：" + mUrl;
		new AlertDialog.Builder(context).setTitle("分享").setMessage(message)
				.setPositiveButton("关闭", null).show();
		lastShown = this;
	}
}
