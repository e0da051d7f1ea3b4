/*
 * Shows a static help page titled with the app name and hides the right-hand title button.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.view.View;

import com.belvatra.fendarix.R;

public class HelpActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help, true, true);
		tvTitle.setText(R.string.app_name);
		ivRight.setVisibility(View.GONE);
	}
}
