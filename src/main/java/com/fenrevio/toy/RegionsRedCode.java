/*
 * Shows the screen that RegionsActivity opens when registration returns code 2, and closes when
 * the user taps anywhere on its root layout.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class RegionsRedCode extends Activity {

	private RelativeLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regionsredcode);
		mLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		mLayout.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
