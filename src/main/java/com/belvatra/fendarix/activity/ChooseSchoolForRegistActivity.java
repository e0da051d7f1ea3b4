/*
 * Lists schools so a new user can pick one during registration. The list is fetched once when the
 * screen opens. ChooseSchoolResultListener and ChooseSchoolItemClickListener both get this
 * activity, one to fill the list from the reply and one to handle the pick.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.SchoolAdapter;
import com.belvatra.fendarix.model.School;
import com.fendarix.request.SchoolListRequest;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseSchoolForRegistActivity extends BaseTitleActivity {

	private ListView schoolList = null;
	SchoolAdapter schoolAdapter = null;
	List<School> schools = new ArrayList<School>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_school, true, true);
		tvTitle.setText("请选择你所在学校");
		ivRight.setVisibility(View.GONE);

		schoolAdapter = new SchoolAdapter(this);
		schoolList = (ListView) findViewById(R.id.lvSchools);
		schoolList.setAdapter(schoolAdapter);

		loadSchools();
		schoolList.setOnItemClickListener(new ChooseSchoolItemClickListener(this));//就可以选中项目了.

	}

	private void loadSchools() {
		CommonUtils.showProgressDialog(mActivity);
		SchoolListRequest listRequest = new SchoolListRequest();
		// Same arguments "0" and "100" as the change-school list; the progress dialog is left to
		// the reply listener.
		listRequest.requestSchoolList("0", "100", new ChooseSchoolResultListener(this), mContext);
	}
}
