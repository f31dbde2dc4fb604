package com.fenrevio.toy.loader;

import android.content.Context;
import android.widget.ImageView;

import com.fenrevio.toy.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 加载网络图片到 ImageView（交给 universal-image-loader，内存与磁盘缓存）
 */
public class ImageLoader {

	private DisplayImageOptions mOptions;

	public ImageLoader(Context context) {
		this.mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_img)
				.showImageForEmptyUri(R.drawable.no_img)
				.showImageOnFail(R.drawable.no_img).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * Shows the picture at url in imageView, the no_img picture while it loads or when it fails.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(url, imageView, mOptions);
	}
}
