/*
 * Shows an editor for a short note tied to the "huodongid" intent extra, with a counter that
 * weights ASCII characters as half. On creation it loads any existing note through SubMsgFetcher,
 * handing the result to a TextSetCallback. The right-hand title button sends the trimmed text
 * through SubMsgSubmitter with a FinishAfterDelayCallback. The "canedit" extra chooses between
 * edit mode and read-only mode.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.fendarix.request.SubMsgFetcher;
import com.fendarix.request.SubMsgSubmitter;
import com.belvatra.fendarix.util.CommonUtils;

public class HuoDongSubMsgActivity extends BaseActivity {

	EditText contentEdit;//附言内容
	private TextView countView;
	/**
	 * Used only as the denominator of the counter label; the code shown here does not enforce it.
	 */
	static final int MAX_LENGTH = 30;
	TextWatcher textWatcher = new MaxLengthWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodongsubmsg, true, true);
		tvTitle.setText("活动附言");
		ivRight.setText("发送");
		contentEdit = (EditText) findViewById(R.id.subContent);
		countView = (TextView) findViewById(R.id.tvAdviseCount);
		countView.setText("0/" + MAX_LENGTH);
		contentEdit.addTextChangedListener(textWatcher);
		// The extra defaults to true, so only an explicit false locks the editor, hides the send
		// button and shows the tips view.
		if(getIntent().getBooleanExtra("canedit", true)){
			ivRight.setVisibility(View.VISIBLE);
			contentEdit.setEnabled(true);
			findViewById(R.id.tvTips).setVisibility(View.GONE);
	       	// Posted 600 ms later on the main thread rather than run at once.
	       	new Handler().postDelayed(new ShowKeyboardTask(this), 600);
		}else{
			ivRight.setVisibility(View.GONE);
			contentEdit.setEnabled(false);
			findViewById(R.id.tvTips).setVisibility(View.VISIBLE);
		}
		// The fetch runs in both edit and read-only mode.
		fetchSubMsg();
	}
	

	private void fetchSubMsg() {
		CommonUtils.showProgressDialog(mActivity);
		SubMsgFetcher fetcher = new SubMsgFetcher();
		// Unlike onRight, this does not check that the id extra is present, so a null id is passed
		// through as is.
		fetcher.fetch(DatabaseManager.getInstance().getUser().getUserId(), 
				getIntent().getStringExtra("huodongid"),
				new TextSetCallback(this),
				mContext);
	}
	
	@Override
	protected void onRight(){
        super.onRight();
		final String content = contentEdit.getText().toString().trim();
        // Trimming first means input made only of spaces is rejected here too.
        if(content.equals("")){
        	CommonUtils.showToast(mContext, "请输入您要添加的附言内容");
        	return;
        }
        if(getIntent().getStringExtra("huodongid")==null || getIntent().getStringExtra("huodongid").equals("")){
        	CommonUtils.showToast(mContext, "数据异常，请返回重新提交");
        	return;
        }
		// The progress dialog is shown only after both checks pass.
		CommonUtils.showProgressDialog(mActivity);
		SubMsgSubmitter submitter = new SubMsgSubmitter();
		submitter.submit(DatabaseManager.getInstance().getUser().getUserId(), 
				getIntent().getStringExtra("huodongid"), 
				content, 
				new FinishAfterDelayCallback(this), 
				mContext);
           
	}
	
	//----附言输入长度计算，ASCII字符算半个----
    final long countChars(CharSequence input) {
        int i = 0;
        double count =0;
        for (i = 0; i < input.length(); i++) {
            final char ch = input.charAt(i);
            // Characters 1 to 126 count 0.5 each; every other char, including 0, 127 and each CJK
            // character, counts 1.
            if (ch> 0 && ch < 127) {
                count = count+0.5;
            } else {
                count = count + 1.0;
            }
        }

        // Math.round rounds halves up: "abc" gives 1.5, which becomes 2, and "中a" gives 1.5, which
        // also becomes 2.
        return Math.round(count);
    }

    final void updateCount() {
        // The counter shows the weighted count, not the raw length.
        countView.setText(currentCount() + "/" + MAX_LENGTH);

    }

    private long currentCount() {
        return countChars(contentEdit.getText().toString());
    }
}
