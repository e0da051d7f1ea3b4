/*
 * Hosts the app's five main tabs as child activities embedded in one body container, swapping in a
 * tab's decor view when its navigation radio button is clicked, and offers a left slide-out menu
 * of personal pages and settings. Each onResume first handles any pending push navigation stored
 * in SessionState, then fills the header from the stored user and asks the server for the unread
 * message count. The static appContext and msgNumView are set in onCreate and shared with static
 * code, so refreshUnreadCount only works once onCreate has run. The back key closes an open menu
 * or asks whether to exit.
 */
package com.belvatra.fendarix.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.leftsliderlayout.lib.LeftSliderLayout;
import com.belvatra.fendarix.listener.SideMenuSwitch;
import com.belvatra.fendarix.model.SessionState;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.MessageCountRequest;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.util.StartupInitializer;
import com.loopj.android.myimage.SmartCircleImageView;

public class MainActivity extends ActivityGroup implements View.OnClickListener,
        LeftSliderLayout.OnLeftSliderLayoutListener {

    /**
     * The slide-out menu container; its open state drives canPull and the back-key behaviour.
     */
    LeftSliderLayout leftSlider;
    /**
     * Set only in onSliderStateChanged and returned by shouldInterceptTouch.
     */
    boolean canPull; // 菜单打开时为 true
    /**
     * Holds exactly one tab's decor view at a time, because every show*Tab method clears it before
     * adding a new one.
     */
    private LinearLayout bodyLayout = null;

    private RadioButton huodongNavi = null;
    private RadioButton advisoryNavi = null;
    private RadioButton organizeNavi = null;
    private RadioButton partnerNavi = null;
    private RadioButton toolNavi = null;

    private SmartCircleImageView headerImage = null;
    private ImageView msgIcon = null;
    private ImageView rightIssueIcon = null;
    private TextView titleView = null;
    private ImageView expendIcon = null;
    private RelativeLayout changeSchoolLayout;

    private AlertDialog exitDialog = null;

    /**
     * Registered in onCreate and unregistered in onDestroy, so these two calls must stay paired
     * across the activity's lifetime.
     */
    private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

    // 服务监听
    SideMenuSwitch callback = new SideMenuSwipeCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Listens for DownloadManager completion broadcasts for as long as this activity exists.
        registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Assigned before StartupInitializer, the first tab and refreshUnreadCount use it, because
        // they all read this static context.
        appContext = this;
        bodyLayout = (LinearLayout) findViewById(R.id.Body);

        huodongNavi = (RadioButton) findViewById(R.id.navi_huodong);
        advisoryNavi = (RadioButton) findViewById(R.id.navi_advisory);
        organizeNavi = (RadioButton) findViewById(R.id.navi_organize);
        partnerNavi = (RadioButton) findViewById(R.id.navi_partner);
        toolNavi = (RadioButton) findViewById(R.id.navi_tool);
        headerImage = (SmartCircleImageView) findViewById(R.id.ivHeader);

        huodongNavi.setOnClickListener(this);
        advisoryNavi.setOnClickListener(this);
        organizeNavi.setOnClickListener(this);
        partnerNavi.setOnClickListener(this);
        toolNavi.setOnClickListener(this);
        headerImage.setOnClickListener(this);

        msgIcon = (ImageView) findViewById(R.id.ivMsg);
        msgIcon.setOnClickListener(this);

        rightIssueIcon = (ImageView) findViewById(R.id.ivRightIssue);
        rightIssueIcon.setOnClickListener(this);
        expendIcon = (ImageView) findViewById(R.id.ivExpend);
        msgNumView = (TextView) findViewById(R.id.msgNum);

        // Built here so exitDialog is never null by the time the back key calls show().
        createExitDialog();
        ImageView ivMenu = (ImageView) findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(this);
        // 左菜单项目
        leftSlider = (LeftSliderLayout) findViewById(R.id.main_slider_layout);
        leftSlider.setOnLeftSliderLayoutListener(this);
        ((RelativeLayout) findViewById(R.id.rlMyHuodong))
                .setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlMyInterest))
                .setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlMyPartner))
                .setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlPerson)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlSetting))
                .setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);

        changeSchoolLayout = (RelativeLayout) findViewById(R.id.rlChangeSchool);
        changeSchoolLayout.setOnClickListener(this);

        // Publishes the menu callback through SessionState so other code holding SessionState can
        // reach the side menu.
        SessionState.sideMenuSwitch = callback;
        StartupInitializer.init(appContext);
        // 初始化第一tab栏
        showHuodongTab();
        // The radio button is checked again after showHuodongTab so the first tab starts out
        // selected.
        huodongNavi.setChecked(true);
        Log.e("DAI", "Main_Create");
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so any pending push target opens on this resume and is
        // cleared before the header refresh.
        handleLaunchIntent();
        super.onResume();
        UserInfo user = DatabaseManager.getInstance().getUser();
        Log.e("DAI", "MainonResume  user.getReallyName()=" + user.getRealName());
        // Only when the embedded tab is PartnerActivity; getLocalClassName gives the name relative
        // to the app package, which is why "activity." is the prefix.
        if (getLocalActivityManager().getCurrentActivity().getLocalClassName()
                .equals("activity.PartnerActivity")) {
            // Same rule as showPartnerTab: the issue icon appears only when the user's school id
            // equals the currently selected school id.
            if (DatabaseManager.getInstance().getUser().getSchoolId()
                    .equals(CommonUtils.getSchoolId(appContext))) {
                rightIssueIcon.setVisibility(View.VISIBLE);
            } else {
                rightIssueIcon.setVisibility(View.GONE);
            }
        }

        // Login state "1" is treated as logged in; anything else, or a null user, takes the guest
        // branch.
        if (user != null && user.getLoginState().equals("1")) {
            ((TextView) findViewById(R.id.tvName)).setText(user.getRealName());
            Drawable locationIcon = getResources().getDrawable(R.drawable.icon_location);
            // Bounds must be set by hand because setCompoundDrawables draws the drawable with
            // whatever bounds it already has.
            locationIcon.setBounds(0, 0, locationIcon.getMinimumWidth(), locationIcon.getMinimumHeight());
            ((TextView) findViewById(R.id.tvSchool)).setCompoundDrawables(locationIcon,
                    null, null, null);
            ((TextView) findViewById(R.id.tvSchool)).setText(user
                    .getSchoolName());
            headerImage.setImageUrl(DatabaseManager.getInstance().getUser()
                    .getHeadCover(), R.drawable.icon_headerdefault);
            msgIcon.setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.tvName)).setText("未登录");
            ((TextView) findViewById(R.id.tvSchool)).setCompoundDrawables(null,
                    null, null, null);
            ((TextView) findViewById(R.id.tvSchool)).setText("未显示学校名称");
            headerImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_headerdefault));
            // INVISIBLE rather than GONE keeps the icon's space in the title bar, so the layout
            // doesn't shift between logged-in and guest states.
            msgIcon.setVisibility(View.INVISIBLE);
        }
        // The unread count is requested on every resume.
        refreshUnreadCount();
    }

    /**
     * Static so other code can refresh the badge without an instance; it sends the stored login
     * name and user id and gives the reply to UnreadBadgeCallback, using appContext.
     */
    public static void refreshUnreadCount() {
        MessageCountRequest messageCountRequest = new MessageCountRequest();
        messageCountRequest.requestMessageCount(DatabaseManager.getInstance()
                .getUser().getLoginName(), DatabaseManager.getInstance()
                .getUser().getUserId(), new UnreadBadgeCallback(), appContext);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the handleLaunchIntent call in the next onResume reads
        // this intent's isNotification extra.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /**
     * Static and shared with static methods; getAppContext hands it to other classes.
     */
    private static Context appContext;
    static TextView msgNumView;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("DAI", "main-onActivityResult");
        // The title is reset to the stored school name for every result, whatever the request
        // code.
        titleView.setText(CommonUtils.getSchoolName(appContext));
        switch (requestCode) {
            case ChangeSchoolActivity.REQUEST_SCHOOL:
                if (resultCode == RESULT_OK) {
                    Log.e("QHD", "RESULT_OK");
                    titleView.setText(CommonUtils.getSchoolName(appContext));
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlChangeSchool:
                // Opens the school picker with a page title and "from"="main", then finishes this
                // activity.
                Intent intent = new Intent(this, ChangeSchoolActivity.class);
                // 传递参数
                intent.putExtra("pagetitle", "切换学校");
                intent.putExtra("from", "main");
                // 为 Intent 指定请求代码,可以根据此请求代码判断其来源
                startActivityForResult(intent, ChangeSchoolActivity.REQUEST_SCHOOL);
                finish();
                break;
            case R.id.ivMenu:

                // Toggles the menu: closes it if open, otherwise opens it.
                if (leftSlider.isOpen()) {
                    leftSlider.close();
                } else {
                    leftSlider.open();
                }
                break;
            case R.id.ivRightIssue:
                startActivity(new Intent(appContext, PartnerIssueActivity.class));
                break;
            case R.id.ivMsg:
                // An empty user id counts as logged out here, so the message icon leads to login
                // instead of the message list.
                if (DatabaseManager.getInstance().getUser().getUserId()
                        .equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    MsgActivity.start(appContext, "");
                }
                break;
            case R.id.navi_huodong:
                showHuodongTab();
                break;
            case R.id.navi_advisory:
                showAdvisoryTab();
                break;
            case R.id.navi_organize:
                showOrganizeTab();
                break;
            case R.id.navi_partner:
                showPartnerTab();
                break;
            case R.id.navi_tool:
                showToolTab();
                break;
            case R.id.rlPerson:
                UserInfo user = DatabaseManager.getInstance().getUser();
                // This entry checks login state "1" instead of the user id, and closes the menu in
                // both branches.
                if (user != null && user.getLoginState().equals("1")) {
                    startActivity(new Intent(this, PersonActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                leftSlider.close();
                break;
            case R.id.rlMyHuodong:
                // The three "my" entries send logged-out users (empty user id) to login and leave
                // the menu open; only the logged-in path closes it.
                if (DatabaseManager.getInstance().getUser().getUserId()
                        .equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, MyHuodongActivity.class));
                    leftSlider.close();
                }
                break;
            case R.id.rlMyInterest:
                if (DatabaseManager.getInstance().getUser().getUserId()
                        .equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this,
                            MyInterestHuodongActivity.class));
                    leftSlider.close();
                }
                break;
            case R.id.rlMyPartner:
                if (DatabaseManager.getInstance().getUser().getUserId()
                        .equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, MyPartnerActivity.class));
                    leftSlider.close();
                }
                break;
            case R.id.rlSetting:
                // Settings opens without a login check and leaves the menu open.
                startActivity(new Intent(appContext, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Like the partner, organize and advisory tabs, disables school switching, hides the expand
     * icon, sets a fixed title and replaces the body with a child activity started under its own
     * id.
     */
    private void showToolTab() {
        changeSchoolLayout.setEnabled(false);
        expendIcon.setVisibility(View.GONE);
        titleView.setText("工具");
        rightIssueIcon.setVisibility(View.GONE);
        bodyLayout.removeAllViews();
        bodyLayout.addView(getLocalActivityManager().startActivity("Directory1",
                new Intent(this, ToolActivity.class)).getDecorView());
    }

    private void showPartnerTab() {
        changeSchoolLayout.setEnabled(false);
        expendIcon.setVisibility(View.GONE);
        titleView.setText("结伴");
        // The issue icon is shown only when the user's school id equals the selected school id;
        // for example 5 and 5 shows it, 5 and 7 hides it.
        if (DatabaseManager.getInstance().getUser().getSchoolId()
                .equals(CommonUtils.getSchoolId(appContext))) {
            rightIssueIcon.setVisibility(View.VISIBLE);
        } else {
            rightIssueIcon.setVisibility(View.GONE);
        }
        bodyLayout.removeAllViews();
        bodyLayout.addView(getLocalActivityManager().startActivity(
                "Directory2", new Intent(this, PartnerActivity.class))
                .getDecorView());
    }

    private void showOrganizeTab() {
        changeSchoolLayout.setEnabled(false);
        expendIcon.setVisibility(View.GONE);
        titleView.setText("组织");
        rightIssueIcon.setVisibility(View.GONE);
        bodyLayout.removeAllViews();
        bodyLayout.addView(getLocalActivityManager().startActivity(
                "Directory3", new Intent(this, OrganizeActivity.class))
                .getDecorView());
    }

    private void showAdvisoryTab() {
        changeSchoolLayout.setEnabled(false);
        expendIcon.setVisibility(View.GONE);
        titleView.setText("资讯");
        rightIssueIcon.setVisibility(View.GONE);
        bodyLayout.removeAllViews();
        bodyLayout.addView(getLocalActivityManager().startActivity(
                "Directory4", new Intent(this, AdvisoryActivity.class))
                .getDecorView());
    }

    /**
     * The only tab that enables school switching and the expand icon and titles itself with the
     * school name; it also resets SessionState.selectedId to "0" each time it is shown.
     */
    private void showHuodongTab() {
        bodyLayout.removeAllViews();
        bodyLayout.addView(getLocalActivityManager().startActivity(
                "Directory5", new Intent(this, HuoDongActivity.class))
                .getDecorView());
        SessionState.selectedId = "0";
        huodongNavi.setChecked(true);
        expendIcon.setVisibility(View.VISIBLE);
        titleView.setText(CommonUtils.getSchoolName(appContext));
        rightIssueIcon.setVisibility(View.GONE);
        changeSchoolLayout.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true for the back key, so back is always consumed here and never reaches the
        // default handling that would finish the activity.
        boolean result = true;

        Log.e("DAI", "BACKPRESS");

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first closes an open menu; only with the menu closed does it show the exit
            // prompt.
            if (leftSlider.isOpen()) {
                leftSlider.close();
            } else
                exitDialog.show();

        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private void createExitDialog() {
        // The positive button is handled by ExitClickListener; the negative button has no
        // listener, so it only dismisses the dialog.
        exitDialog = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定退出？").setPositiveButton("确定", new ExitClickListener(this))
                .setNegativeButton("取消", null).create();
    }

    @SuppressWarnings("unused")
    private void onLeftSliderOne() {
        Log.e("DAI", "OnLeft1");
    }

    @Override
    public void onSliderStateChanged(boolean isOpen) {
        // canPull follows leftSlider.isOpen() rather than the isOpen argument.
        Log.e("DAI", "OnLeftSlider2：" + leftSlider.isOpen());
        /**
         * 如果菜单打开就可以拉
         */
        if (leftSlider.isOpen()) {
            canPull = true;
        } else {
            canPull = false;
        }
    }

    /**
     * 是否拦截触点
     */
    @Override
    public boolean shouldInterceptTouch(MotionEvent event) {
        Log.e("DAI", "OnLeftSlider3;canpull::" + this.canPull);
        // Returning true while the menu is open lets the slider take the touch events.
        return this.canPull;
    }

    // 处理推送跳转
    private void handleLaunchIntent() {
        // Reads and then clears the isNotification flag on the current intent, so resuming again
        // with the same intent doesn't count as a notification launch.
        Intent intent = getIntent();
        boolean isNotification = intent.getBooleanExtra("isNotification",
                false);
        intent.putExtra("isNotification", false);

        Log.e("QIAN", "isNotification:" + isNotification + "; mLaunchType:"
                + SessionState.getInstance().pushPageType);

        // Types 1 to 4 open their target whenever the target id isn't blank, and types 5 and 6
        // only when launched from a notification. Type 1 passes "true" and type 2 "false" to
        // HuoDongDetailActivity; any other type opens nothing.
        try {
            switch (SessionState.getInstance().pushPageType) {
                case 1:
                    if (!SessionState.getInstance().pushTargetId.trim().equals("")) {
                        HuoDongDetailActivity.start(appContext,
                                SessionState.getInstance().pushTargetId, "true");
                    }
                    break;
                case 2:
                    // 活动
                    if (!SessionState.getInstance().pushTargetId.trim().equals("")) {
                        HuoDongDetailActivity.start(appContext,
                                SessionState.getInstance().pushTargetId, "false");
                    }
                    break;
                case 3:
                    // 资讯
                    if (!SessionState.getInstance().pushTargetId.trim().equals("")) {
                        AdvisoryDetailActivity.start(appContext, SessionState
                                .getInstance().pushTargetId);
                    }
                    break;
                case 4:
                    // 消息
                    if (!SessionState.getInstance().pushTargetId.trim().equals("")) {
                        MsgActivity.start(appContext, SessionState
                                .getInstance().pushTargetId);
                    }
                    break;
                case 5:
                    // 活动提醒，跳转帖子
                    if (!SessionState.getInstance().pushTargetId.trim().equals("")) {
                        if (isNotification)
                            HuoDongDetailActivity.start(appContext,
                                    SessionState.getInstance().pushTargetId, "false");
                    }
                    break;
                case 6:
                    // 结伴提醒，跳转伴事
                    if (!SessionState.getInstance().pushTargetId.trim().equals("")) {
                        if (isNotification)
                            PartnerDetailActivity.launch(appContext,
                                    SessionState.getInstance().pushTargetId);
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("DAI", "个推跳转出错");
        }
        // Cleared on every call so each push navigates once; for example type 3 with a non-blank
        // id opens the advisory detail on this resume, and the next resume sees type 0 and does
        // nothing.
        SessionState.getInstance().pushPageType = 0;
        SessionState.getInstance().pushTargetId = "";
    }
}
