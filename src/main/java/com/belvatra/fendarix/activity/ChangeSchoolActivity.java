/*
 * Lets the user pick a school from a server-fetched list, with extra detail views for the chosen
 * school and the user's own school. The caller sets the title through the "pagetitle" extra and
 * the "from" extra. When "from" is "main", the my-school row is shown. Clicks are handled by
 * separate listener classes that get this activity. Leaving by back or the title bar closes this
 * screen and opens MainActivity only when a school id is already stored.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.SchoolAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.School;
import com.fendarix.request.SchoolListRequest;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeSchoolActivity extends BaseTitleActivity {

    /**
     * Request code kept as a constant for starting this screen for a result.
     */
    public final static int REQUEST_SCHOOL = 1001;

    public static String CURRENT_SCHOOL_KEY = "currentSchool";
    private PopupWindow popupWindow;
    private View anchorView;
    private ListView popupList;

    private ListView schoolList = null;
    SchoolAdapter schoolAdapter = null;
    List<School> schools = new ArrayList<School>();

    private ListView otherList = null;
    private SchoolAdapter popupAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseschool, true, true);

        tvTitle.setText(getIntent().getStringExtra("pagetitle"));
        // Only a launch whose "from" extra is "main" shows the user's own school row.
        if (getIntent().getStringExtra("from").equals("main")) {
            findViewById(R.id.llmyschool).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llmyschool).setVisibility(View.GONE);
        }
        ivRight.setVisibility(View.GONE);

        schoolAdapter = new SchoolAdapter(this);
        schoolList = (ListView) findViewById(R.id.lvSchools);
        schoolList.setAdapter(schoolAdapter);
        loadSchools();

        TextView chosedSchool = (TextView) findViewById(R.id.tvChosedSchool);
        // Each text view carries its school id as its tag, so the click listeners read the id from
        // the view.
        chosedSchool.setTag(CommonUtils.getSchoolId(mContext));
        chosedSchool.setText(CommonUtils.getSchoolName(mContext));
        TextView mySchool = (TextView) findViewById(R.id.tvMySchool);
        mySchool.setTag(DatabaseManager.getInstance().getUser().getSchoolId());
        // An empty school name on the stored user shows a not-logged-in hint in its place.
        mySchool.setText(DatabaseManager.getInstance().getUser().getSchoolName().equals("") ? "(您尚未登录)" : DatabaseManager.getInstance().getUser().getSchoolName());

        chosedSchool.setOnClickListener(new ChosenSchoolClickListener(this));
        mySchool.setOnClickListener(new ChangeSchoolConfirmListener(this));
        schoolList.setOnItemClickListener(new ChangeSchoolItemClickListener(this));
        //查看所选、我的所属学校信息.
        findViewById(R.id.tvMySchoolDetail).setOnClickListener(new MySchoolDetailClickListener(this));
        findViewById(R.id.tvChosedDetail).setOnClickListener(new ChosenSchoolDetailClickListener(this));
    }

    @Override
    protected void onBack() {
        // With no school chosen yet, the screen just closes without opening the main screen.
        finish();
        if (!CommonUtils.getSchoolId(mContext).equals(""))
            startActivity(new Intent(mContext, MainActivity.class));
    }

    private void loadSchools() {
        CommonUtils.showProgressDialog(mActivity);
        SchoolListRequest listRequest = new SchoolListRequest();
        // Fetches the school list with the arguments "0" and "100"; ChangeSchoolResultListener
        // gets this activity to fill schoolAdapter.
        listRequest.requestSchoolList("0", "100", new ChangeSchoolResultListener(this), mContext);
    }

    private void showPopup(View view) {
        try {
            // Full-screen popup; focusable so it takes key and touch input first.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // PopupWindow needs a background drawable before outside touches and the back key
            // dismiss it on older Android versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        } catch (Exception ex) {
            // Showing can fail if the anchor's window is not ready yet, so a "loading" toast shows
            // instead.
            Toast.makeText(mActivity, "加载中……", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The same exit path as onBack; the event is still passed to super afterwards.
            finish();
            if (!CommonUtils.getSchoolId(mContext).equals(""))
                startActivity(new Intent(mContext, MainActivity.class));
        }
        return super.onKeyDown(keyCode, event);
    }
}
