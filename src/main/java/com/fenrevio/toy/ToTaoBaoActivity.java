/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript and zoom controls
 * enabled; a back image closes the activity. initView installs an anonymous WebViewClient that
 * loads each navigated link in the same view instead of handing it to another app.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class ToTaoBaoActivity extends Activity{

	private WebView mWeb;
	private ImageView mBank;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobao);
		String uri=getIntent().getStringExtra("url");
		Log.e("-------------",uri);
		initView(uri);
	}

	private void initView(String uri) {
		mBank = (ImageView)findViewById(R.id.top_bank);
		mBank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mWeb = (WebView)findViewById(R.id.web_taobao);
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.getSettings().setSupportZoom(true);  //下面两句设置支持缩放
		mWeb.getSettings().setBuiltInZoomControls(true);
		mWeb.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every navigation inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
		});
		mWeb.loadUrl(uri);
	}
	
	class NewsClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// Cancels navigation (returns true) when the last touch hit an anchor or an unknown
			// target, judged by the hit-test type; any other navigation goes ahead.
			WebView.HitTestResult hitTestResult = mWeb.getHitTestResult();
			int type = hitTestResult.getType();
			if(type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.UNKNOWN_TYPE){  //当hitTestResult 等于7时,代表用户点击了超链接类型
				return true;
			}
			return false;

		}
		
	}
}
