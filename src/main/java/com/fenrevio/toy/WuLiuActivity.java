/*
 * Shows the shipment tracking page for the "invoice_no" extra in a WebView with JavaScript
 * enabled. Links are kept inside the view. The back image closes the screen.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * 查看物流：按物流单号显示物流查询页
 */
public class WuLiuActivity extends Activity {

	// 物流查询页，后接物流单号
	private static final String WULIU_URL = "https://m.kuaidi100.com/result.jsp?nu=";

	private WebView mWeb;
	private ImageView mBank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wuliu);
		// A missing extra is null and is appended to the query as the text "null".
		String invoice_no = getIntent().getStringExtra("invoice_no");
		Log.i("wuliu", "--invoice_no=" + invoice_no);
		initView(invoice_no);
	}

	private void initView(String invoice_no) {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWeb = (WebView) findViewById(R.id.web_wuliu);
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		mWeb.loadUrl(WULIU_URL + invoice_no);
	}
}
