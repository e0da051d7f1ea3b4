/*
 * Shows campus events in four tabbed pull-to-refresh lists inside a ViewPager, one page per tab
 * tag "0" to "3". Each tab has an ActivityTabPage that holds its item list and its adapter, and
 * pageHolders, pageViews and tabButtons all share the same tab index. A tab becomes active when
 * its radio button is tapped or when the pager settles on its page. That page is first filled from
 * the on-disk cache for its tag, then refreshed through requestList, whose results arrive in
 * HuoDongLoadResultListener. Pulling down reloads from the start. Pulling up derives a start id
 * and item counts from the items already shown. initTabs runs before initPager because the pager
 * adapter wraps the list views that initTabs builds.
 */
package com.belvatra.fendarix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.BaseApplication;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.ActivityAdapter;
import com.belvatra.fendarix.adapter.ListPagerAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.ActivityItem;
import com.belvatra.fendarix.model.ActivityTabPage;
import com.fendarix.request.ActivityListRequest;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.widget.LoginPromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校园活动 <p/>
 * 包括分页显示和刷新
 */
public class HuoDongActivity extends BaseTitleActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Horizontal scroller around the tab strip; a tapped tab asks it to scroll that tab into view.
     */
    HorizontalScrollView tabScrollView;
    ViewPager viewPager;

    /**
     * Per-tab state keyed by tab index 0..3. It is filled in initTabs, and every later lookup
     * assumes those four keys exist.
     */
    protected Map<Integer, ActivityTabPage> pageHolders;

    /**
     * Index i in this list and in tabButtons refers to the same tab as key i in pageHolders.
     */
    List<PullToRefreshListView> pageViews = new ArrayList<PullToRefreshListView>();
    List<RadioButton> tabButtons = new ArrayList<RadioButton>();
    boolean initialLoad = true;// 是否为第一次进来
    /**
     * Index of the tab last handled. It starts at -1, so the first tab click or settled page never
     * counts as a repeat and always triggers a cache fill and reload.
     */
    int selectedIndex = -1;
    /**
     * Tag string of the active tab ("0" to "3"), sent as the list type in requests.
     */
    private String currentTag = "";// 当前选中的tab
    private LayoutInflater inflater;
    /**
     * Tab index the pull-to-refresh callbacks use to pick their page data and tag; it is kept
     * equal to selectedIndex whenever a tab changes.
     */
    int currentPage = 0;

    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);
        inflater = LayoutInflater.from(this);
        tabScrollView = (HorizontalScrollView) findViewById(R.id.huodongScrollView);
        viewPager = (ViewPager) findViewById(R.id.vpHuoDong);

        initTabs();
        initPager();

        viewPager.setFocusableInTouchMode(true);
        // The pager takes focus on touch-down and gives it up on touch-up. Returning false leaves
        // the event unconsumed, so swiping still works.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewPager.requestFocus();
                        break;
                    case MotionEvent.ACTION_UP:
                        viewPager.clearFocus();
                        break;

                }
                return false;
            }
        });

        // Cached items for the first tab appear at once and are replaced when the fresh request
        // returns. The view is null because no pull gesture is waiting to be completed.
        fillPageFromCache(0, "0");

        // Initial load of tab 0 with tag "0", no refresh view, start id "0" and all counts zero.
        requestList(true, 0, "0", null, "0", 0, 0, 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("DEBUG", "BACKPRESSHuoDong");
        // Back asks for confirmation. Confirming finishes every activity through BaseApplication,
        // not just this one. Returning true suppresses the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(HuoDongActivity.this).setTitle("提示")
                    .setMessage("确定退出？")//
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BaseApplication.finishAllActivity();
                        }
                    })//

                    .setNegativeButton("取消", null)//
                    .create().show();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 设置各个tabs
     */
    private void initTabs() {
        tabGroup = (RadioGroup) findViewById(R.id.rgHuoDongKeys);
        pageHolders = new HashMap<Integer, ActivityTabPage>();
        // Builds four tabs with tags "0" (hottest), "1" (newest), "2" (starting soon) and "3"
        // (followed); tag "3" requires a logged-in user in requestList.
        for (int i = 0; i < 4; i++) {
            RadioButton rb = (RadioButton) inflater.inflate(
                    R.layout.item_tagkey, null);
            switch (i) {
                case 0:// 最热
                    rb.setTag("0");
                    rb.setText("  最热  ");
                    break;

                case 1:// 最新
                    rb.setTag("1");
                    rb.setText("  最新  ");
                    break;
                case 2:// 马上开始
                    rb.setTag("2");
                    rb.setText("马上开始");
                    break;
                case 3:// 我的关注
                    rb.setTag("3");
                    rb.setText("我的关注");
                    break;

                default:
                    break;
            }

            rb.setOnClickListener(tabClickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each tab is a quarter of the screen width so all four fit across.
            params.width = CommonUtils.getScreenWidth(mContext) / 4;
            rb.setLayoutParams(params);
            tabGroup.addView(rb);
            tabButtons.add(rb);

            // The page holder is created before the list view so its adapter can be attached
            // below.
            pageHolders.put(i, new ActivityTabPage(mContext));
            if (i == 0) {
                rb.setChecked(true);// 默认选中第一个
            }

            PullToRefreshListView pageView = (PullToRefreshListView) inflater
                    .inflate(R.layout.listview_pulltorefresh, null);
            pageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked row's ActivityItem supplies the id and showMode that open the
                    // detail screen.
                    ActivityItem item = (ActivityItem) parent.getAdapter().getItem(position);
                    HuoDongDetailActivity.start(mContext, item.id, item.showMode);
                }
            });

            // BOTH enables pull-down and pull-up, which reach this activity's OnRefreshListener2
            // methods.
            pageView.setMode(PullToRefreshBase.Mode.BOTH);
            pageView.setAdapter(pageHolders.get(i).adapter);
            pageView.setOnRefreshListener(this);

            pageViews.add(pageView);
        }

        ListPagerAdapter pagerAdapter = new ListPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

    }

    private void initPager() {
        ListPagerAdapter pagerAdapter = new ListPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Returns the adapter of a tab; any index outside 0..3 gives a null holder.
     */
    private ActivityAdapter getPageAdapter(int index) {
        return pageHolders.get(index).adapter;
    }

    private void notifyAdapter(int index) {
        pageHolders.get(index).adapter.notifyDataSetChanged();
    }

    /** 切换选项卡 */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the tab buttons use this listener, so the group-id case is never the one that
            // does work.
            switch (v.getId()) {
                case R.id.rgHuoDongKeys:
                    break;
                default:
                    currentTag = v.getTag().toString();
                    // The tab index is found by looking up the clicked view in tabButtons.
                    int index = tabButtons.indexOf(v);
                    tabScrollView.requestChildFocus(v, v);
                    // Tapping the tab that is already selected only re-shows its page and skips
                    // the reload.
                    if (selectedIndex == index) {
                        viewPager.setCurrentItem(index);
                        return;
                    }
                    // selectedIndex is set before setCurrentItem, so onPageScrolled sees no change
                    // and does not reload the page a second time.
                    selectedIndex = index;
                    currentPage = index;
                    viewPager.setCurrentItem(index);

                    // Cached items appear first, then a fresh first-page request replaces them.
                    fillPageFromCache(index, v.getTag().toString());
                    requestList(true, index, currentTag, pageViews.get(index), "0", 0, 0, 0);
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // onPageScrolled fires many times during a swipe. A zero pixel offset marks the page
            // as settled, and the selectedIndex check makes the reload run once per newly reached
            // page.
            if (position != selectedIndex && positionOffsetPixels == 0) {
                selectedIndex = position;
                currentPage = position;
                // Checking the radio button keeps the tab strip in step with a swiped page.
                tabButtons.get(selectedIndex).setChecked(true);
                tabButtons.get(selectedIndex).requestFocus();
                currentTag = tabButtons.get(selectedIndex).getTag().toString();

                fillPageFromCache(selectedIndex, currentTag);
                requestList(true, selectedIndex, currentTag, pageViews.get(selectedIndex), "0", 0, 0, 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts the current tab from id "0" with zero counts, as an initial load.
        requestList(true, currentPage, tabButtons.get(currentPage).getTag()
                        .toString(), (PullToRefreshListView) refreshView, "0", 0, 0,
                0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Counts items on the current page: urgentFlag "-1" counts as urgent (starting soon) and
        // anything else as normal; interested "no" is counted separately.
        int notInterestedCount = 0;
        int urgentCount = 0;
        int normalCount = 0;
        // 判断当页是否存在马上开始
        for (ActivityItem item : pageHolders.get(currentPage).page.items) {
            if (item.urgentFlag.equals("-1")) {
                urgentCount++;
            } else {
                normalCount++;
            }
            if (item.interested.equals("no")) {
                notInterestedCount++;
            }
        }
        // Start id stays "0" when the current page has no items.
        String minId = "0";
        if (pageHolders.get(currentPage).page.items != null
                && pageHolders.get(currentPage).page.items.size() > 0) {// 有数据

            List<Integer> ids = new ArrayList<Integer>();
            // The ids used for the start id are chosen by priority: urgent items if there are any,
            // otherwise not-followed items if there are any, otherwise all items. Example: ids 12
            // (urgent), 9 and 5 (5 not followed) give [12]. Without the urgent item they give [5].
            // Ids that do not parse as integers are skipped.
            if (urgentCount == 0) {// 马上开始没有
                if (notInterestedCount == 0) {// 没有未关注的，全部
                    for (ActivityItem item : pageHolders.get(currentPage).page.items) {
                        try {
                            ids.add(Integer.parseInt(item.id));
                        } catch (Exception e) {
                        }
                    }
                } else {// 筛选出未关注得到minId
                    for (ActivityItem item : pageHolders.get(currentPage).page.items) {
                        try {
                            if (item.interested.equals("no")) {
                                ids.add(Integer.parseInt(item.id));
                            }
                        } catch (Exception e) {
                        }
                    }
                }

            } else {// 加载马上开始的minID
                for (ActivityItem item : pageHolders.get(currentPage).page.items) {
                    try {
                        if (item.urgentFlag.equals("-1")) {
                            ids.add(Integer.parseInt(item.id));
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // The smallest of the chosen ids, computed by CommonUtils.getMinId, becomes the string
            // start id.
            minId = CommonUtils.getMinId(ids) + "";

        }
        // Pull-up is a non-initial load. Besides the start id, it passes the page's stored minId
        // and the normal and urgent counts.
        requestList(false, currentPage, tabButtons.get(currentPage).getTag()
                        .toString(), (PullToRefreshListView) refreshView, minId,
                pageHolders.get(currentPage).page.minId, normalCount, urgentCount);

    }

    /**
     * 加载各项缓存
     */
    public void fillPageFromCache(int tabIndex, String tag) {
        // The cache is keyed by tab tag. If it is missing or empty, the page keeps its current
        // items; otherwise the items are replaced wholesale and the page is handed back to the
        // adapter.
        List<ActivityItem> list = CacheUtils.parseActivityList(CacheUtils
                .readCache(mContext, tag));
        if (list == null || list.size() == 0) {
            return;
        }
        // 加载缓存
        pageHolders.get(tabIndex).page.items.clear();
        pageHolders.get(tabIndex).page.items.addAll(list);
        pageHolders.get(tabIndex).adapter
                .setActivityList(pageHolders.get(tabIndex).page);
    }

    /**
     * 加载数据
     */
    final void requestList(final boolean initialLoad, final int tabIndex,
                           final String tag, final PullToRefreshListView view, String startId,
                           int minID, int normal, int urgent) {
        // The school id comes from CommonUtils by default. For the followed tab ("3"), the
        // logged-in user's school id and uid are used instead.
        String schoolid = CommonUtils.getSchoolId(mContext);
        String uid = "";
        if(tag.equals("3")){

            // An empty uid means nobody is logged in. A login prompt is shown, any pull spinner is
            // closed, and no request is sent.
            if(DatabaseManager.getInstance().getUser().getUid().equals("")){
               new LoginPromptDialog(mContext).show();
                // view is null on the calls made from onCreate and from tab changes.
                if (view != null) view.onRefreshComplete();
                return;
            }
            schoolid = DatabaseManager.getInstance().getUser().getSchoolId();
            uid = DatabaseManager.getInstance().getUser().getUid();
        }
        // Requests 10 items from startId. HuoDongLoadResultListener receives the refresh view, the
        // initial-load flag and the tab index, so the result reaches the right page.
        new ActivityListRequest().request(initialLoad,uid,schoolid, "", tag, startId, "10", minID,
                normal, urgent, new HuoDongLoadResultListener(this,view,initialLoad,tabIndex),
                mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
