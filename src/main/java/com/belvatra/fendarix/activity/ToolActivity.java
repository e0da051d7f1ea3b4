/*
 * Shows tools in a grid. onCreate attaches a ToolAdapter and an item click listener, and prompts
 * for login when the stored userId is empty. onResume calls loadTools for logged-in users while
 * toolList is empty. The back key asks for confirmation before leaving.
 */
package com.belvatra.fendarix.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.ToolAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.ToolItem;
import com.fendarix.request.DaojuRequest;
import com.belvatra.fendarix.widget.LoginPromptDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * File descripition:工具页面，以网格展示各项工具
 * 
 */
public class ToolActivity extends BaseTitleActivity {
	WebView webView;
	GridView toolGrid;
	ToolAdapter toolAdapter;
	List<ToolItem> toolList = new ArrayList<ToolItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tool);
		toolGrid = (GridView) findViewById(R.id.gvToolGridView);
				toolAdapter=new ToolAdapter(mContext);
				toolGrid.setAdapter(toolAdapter);
				toolGrid.setOnItemClickListener(new ToolItemClickListener(this));
				if(DatabaseManager.getInstance().getUser().getUserId().equals("")){
					new LoginPromptDialog(mContext).show();
				}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("DevLog", "TOOL_onResume");
		if (!DatabaseManager.getInstance().getUser().getUserId().equals("")) {
			// toolList starts as an empty list, so the first resume with a userId loads; later
			// resumes load again only while it stays empty.
			if (toolList == null || toolList.size() == 0) {
				loadTools();
			}
		}
	}

	private void loadTools() {
		DaojuRequest daojuRequest = new DaojuRequest();
		// The request uses the stored user's schoolId, and ToolListLoadCallback, bound to this
		// activity, receives the result.
		daojuRequest.requestDaoju(DatabaseManager.getInstance().getUser()
				.getSchoolId(), new ToolListLoadCallback(this), mContext);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("DEVLOG", "TOOLBACKPRESS");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("确定退出？")
					.setPositiveButton("确定", new ToolExitDialogListener(this))
					.setNegativeButton("取消", null).create().show();
			// Returning true consumes the back key so the activity does not finish.
			// ToolExitDialogListener handles the confirm button, and the null cancel listener just
			// closes the dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
