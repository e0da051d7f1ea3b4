/*
 * Feedback screen: the right title button sends the trimmed text with the user id and the phone
 * model through ProblemReporter, and a text watcher keeps a length counter shown against
 * MAX_LENGTH.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.fendarix.request.ProblemReporter;
import com.belvatra.fendarix.util.CommonUtils;

public class MyAdviseActivity extends BaseTitleActivity {
	EditText inputEdit;
	private TextView countView;
	static final int MAX_LENGTH = 200;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advise, true, true);
		tvTitle.setText("意见反馈");
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setText("发送");
		inputEdit = (EditText) findViewById(R.id.subContent);
		countView = (TextView) findViewById(R.id.tvAdviseCount);
		countView.setText("0/" + MAX_LENGTH);
		inputEdit.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onRight() {
		super.onRight();
		String content = inputEdit.getText().toString().trim();
		// Blank or whitespace-only input only shows a prompt. Otherwise a progress dialog is shown
		// before the request, and AdviseSubmitCallback receives the result.
		if (content.equals("")) {
			CommonUtils.showToast(mContext,
					"请输入您要反馈的意见内容");
		} else {

			ProblemReporter reporter = new ProblemReporter();
			CommonUtils.showProgressDialog(mActivity);
			reporter.query(DatabaseManager.getInstance()
					.getUser().getUserId(), CommonUtils
					.getPhoneModel(mContext), content,new AdviseSubmitCallback(this), mContext);
		}
	}
	// ASCII characters count as half a character, all others as one
	final long countChars(CharSequence s) {
		// Sums in a double so that half counts add up exactly, then rounds. For example, "ab中"
		// gives 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5, which Math.round makes 2. Char 0 and char
		// 127 fall outside the range and count as one.
		double count = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0 && c < 127) {
				count += 0.5;
			} else {
				count++;
			}
		}
		return Math.round(count);
		
	}
	
	TextWatcher textWatcher = new AdviseTextWatcher(this);
	
	final void updateCountView() {
		countView.setText(String.valueOf(currentLength()) + "/" + MAX_LENGTH);
	}
	
	private long currentLength() {
		String content = inputEdit.getText().toString();
		return countChars(content);
		
	}
}
