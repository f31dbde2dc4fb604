/*
 * Shows the redcode layout and has no other behavior.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.os.Bundle;

public class RedcodeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redcode);
	}
}
