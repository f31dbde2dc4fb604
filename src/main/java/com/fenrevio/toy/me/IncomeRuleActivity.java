/*
 * Shows the static income-rules layout, and its top back image closes the screen.
 */
package com.fenrevio.toy.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenrevio.toy.R;

/**收益规则*/
public class IncomeRuleActivity extends Activity {
	private ImageView mBank;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_rule);
		//返回
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
	}
}
