/*
 * Sets up a titled screen from activity_praise and hides the right-hand title button; it has no
 * other logic.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.view.View;

import com.belvatra.fendarix.R;

public class PraiseActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praise, true, true);
		tvTitle.setText("赞过的用户列表");
		ivRight.setVisibility(View.GONE);
	}

}
