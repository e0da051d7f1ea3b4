/*
 * Shows a news screen: a row of category tabs and a ViewPager of pull-to-refresh lists, one list
 * per tab. onCreate first builds tabs and the first page from cached data, then asks the server
 * for categories through loadCategories. buildTabs rebuilds every tab, list and page entry under
 * one index, with pageMap key i+1 matching the tab button and list position. Pull-down reloads the
 * current tab from key "0", and pull-up pages onward from the last item id. Both go through
 * loadAdvisoryList, whose callback gets the list view, position and refresh flag.
 */
package com.belvatra.fendarix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.AdvisoryAdapter;
import com.belvatra.fendarix.adapter.PullListPagerAdapter;
import com.belvatra.fendarix.model.Advisory;
import com.belvatra.fendarix.model.AdvisoryTabPage;
import com.belvatra.fendarix.model.StringPairC;
import com.fendarix.request.NewsListLoader;
import com.fendarix.request.QueryTypeRequest;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class AdvisoryActivity extends BaseTitleActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    HorizontalScrollView tagScrollView;
    ViewPager pager;
    private LayoutInflater inflater;
    /**
     * Pages shown by the pager, in the same order as tabButtons; setupPager and buildTabs both
     * wrap this same list object.
     */
    private List<PullToRefreshListView> listViews = new ArrayList<PullToRefreshListView>();
    /**
     * Each button's tag holds the category key sent to the server, and index 0 is the fixed "all"
     * tab with an empty key.
     */
    List<RadioButton> tabButtons = new ArrayList<RadioButton>();
    boolean dragging = false;
    int lastScrollOffset = -1;
    /**
     * Used by the pull handlers as the index of the tab on screen, which is also its pageMap key.
     */
    int currentIndex = 0;
    private View.OnClickListener tagClickListener = new AdvisoryTabClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new AdvisoryPageChangeListener(this);
    private boolean loadingMore = false;
    private boolean refreshing = false;
    AdvisoryListener listener = null;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory);
        inflater = LayoutInflater.from(this);
        tagScrollView = (HorizontalScrollView) findViewById(R.id.advisoryScrollView);
        pager = (ViewPager) findViewById(R.id.vpAdvisory);

        // Tabs must exist before appendCachedItems runs, because pageMap is only created in
        // buildTabs; with no cached tags pageMap stays null and the append is skipped.
        loadCachedKeys("news");
        appendCachedItems(0, "");
        loadCategories();
        // Runs after the cached tabs, replacing the pager adapter with a new one over the same
        // listViews and attaching the page-change listener.
        setupPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("DAI", "BACKPRESS");
        // The back key is consumed (true) and only opens the exit confirmation; the positive
        // button hands off to AdvisoryExitListener, and cancel just closes the dialog.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定退出？")
                        .setPositiveButton("确定", new AdvisoryExitListener(this))
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Per-tab data and adapter keyed by tab index, 0 being the "all" tab; null until buildTabs
     * runs.
     */
    protected Map<Integer, AdvisoryTabPage> pageMap;

    /**
     * refresh true with nextKey "0" fetches the first page, while false appends after nextKey;
     * page size is fixed at "20". listView may be null, as in buildTabs.
     */
    final void loadAdvisoryList(boolean refresh, int position, String tag, PullToRefreshListView listView, String nextKey) {//初始化LisView的数据
        NewsListLoader loader = new NewsListLoader();
        loader.query(refresh, CommonUtils.getSchoolId(mContext), tag, nextKey, "20", mContext, new AdvisoryListLoadCallback(this, listView, position, refresh));
    }

    @SuppressLint("NewApi")
    private void loadCategories() {//加载Advisory_Title
        final QueryTypeRequest qtRequest = new QueryTypeRequest();
        // Asks for the "news" category list of the current school; AdvisoryTagLoadCallback
        // receives this activity.
        qtRequest.requestQueryType(true, CommonUtils.getSchoolId(mContext), "news", mContext,
                new AdvisoryTagLoadCallback(this));
    }

    /**
     * Cache entries are keyed by tag, so the "all" tab reads the entry stored under "". Cached
     * items are appended to the page, then the whole page is handed back to the adapter.
     */
    final void appendCachedItems(int position, String tag) {
        List<Advisory> advisories = CacheUtils.parseAdvisories(CacheUtils.getCache(mContext, tag));
        boolean nullFlag = advisories == null;
        boolean emptyFlag = advisories.size() == 0;
        if (!(nullFlag | emptyFlag) && pageMap != null) {
            pageMap.get(position).page.items.addAll(advisories);
            pageMap.get(position).adapter.setItems(pageMap.get(position).page);
        }
    }

    /**
     * Reads the cached category pairs stored under key and builds tabs only when at least one
     * exists.
     */
    public void loadCachedKeys(String key) { //加载Title
        List<StringPairC> dataTags = CacheUtils.parseTags(CacheUtils.getCache(mContext, key));
        Log.e("QIAN", dataTags.toString());
        boolean nullFlag = dataTags == null;
        boolean emptyFlag = dataTags.size() == 0;
        if (!(nullFlag | emptyFlag)) {
            buildTabs(dataTags);
        }
    }

    void buildTabs(List<StringPairC> dataTags) {
        RadioGroup rg = (RadioGroup) findViewById(R.id.rgAdvisoryKeys);
        // A fresh map replaces any earlier one, so pages from a previous build are dropped along
        // with their items.
        pageMap = new HashMap<Integer, AdvisoryTabPage>();

        rg.removeAllViews();
        tabButtons.clear();
        listViews.clear();
        // Starts at -1 so one extra fixed "all" tab comes first: with 3 cached categories the loop
        // makes 4 tabs, keyed 0 to 3.
        for (int i = -1; i < dataTags.size(); i++) {//i=-1是固定生成的Tab,除了"全部"以外其余的Title都是for循环生成
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.item_tagkey, null);
            if (i == -1) {
                rb.setText("全部");
                rb.setTag("");
                rb.setChecked(true);
            } else {
                rb.setText(dataTags.get(i).right);
                // left is the key sent to the server and right the label shown.
                rb.setTag(dataTags.get(i).left);
            }
            rb.setOnClickListener(tagClickListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each tab takes a quarter of the screen, so four fit at once and the rest scroll: on
            // a 1080px-wide screen each is 270px.
            lp.width = CommonUtils.getScreenWidth(mContext) / 4;
            rb.setLayoutParams(lp);
            rg.addView(rb);
            tabButtons.add(rb);

            // The page for this tab is created before its list so the list can be bound to that
            // page's adapter.
            pageMap.put(i + 1, new AdvisoryTabPage(mContext));
            //添加了PullToRefreshListView
            PullToRefreshListView plv = (PullToRefreshListView) inflater.inflate(R.layout.listview_pulltorefresh_advisory, null);
            plv.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            //为拉动刷新View设置拉动模式。
            plv.setMode(PullToRefreshBase.Mode.BOTH);
            //设置刷新的监听者
            plv.setOnRefreshListener(this);
            //为ListView设置好数据源后调用.
            plv.setAdapter(pageMap.get(i + 1).adapter);
            //为ListView设置好Item的监听者.
            plv.setOnItemClickListener(new AdvisoryListItemClickListener(this));
            listViews.add(plv);
        }
        //为列表的名字和pushToListView的加载数据.
        PullListPagerAdapter adapter = new PullListPagerAdapter(listViews);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Loads the first page of the "all" tab right after the rebuild; no list view is passed.
        loadAdvisoryList(true, 0, "", null, "0");
    }

    private void setupPager() {
        // Like buildTabs, wraps listViews in a new adapter, so pages added later to that list need
        // notifyDataSetChanged on whichever adapter the pager holds.
        PullListPagerAdapter adapter = new PullListPagerAdapter(listViews);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(pageChangeListener);//注册监听器,监听页面滑动
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setListener(AdvisoryListener listener) {
        this.listener = listener;
    }

    /**
     * Both helpers assume pageMap holds position, i.e. buildTabs has run and position is a valid
     * tab index.
     */
    AdvisoryAdapter getAdapter(int position) {
        return pageMap.get(position).adapter;
    }

    void notifyAdapterChanged(int position) {
        pageMap.get(position).adapter.notifyDataSetChanged();
    }

    /**
     * Callbacks for page switches and for changes to the refresh and load-more flags.
     */
    public static interface AdvisoryListener {
        void onPageSelected(int index);

        /**
         * 刷新和加载更多状态改变事件
         * refreshing 正在刷新
         * loadMore  正在加载更多
         */
        void onLoadStateChanged(boolean refreshing, boolean loadMore);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Re-reads the current tab from the first page, passing the tab's category key from its
        // button tag.
        loadAdvisoryList(true, currentIndex, tabButtons.get(currentIndex).getTag().toString(), (PullToRefreshListView) refreshView, "0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stays "0" when the page has no items, so pull-up on an empty tab loads the first page.
        String lastNo = "0";
        if (pageMap.get(currentIndex).page.items != null && pageMap.get(currentIndex).page.items.size() > 0) {
            List<Integer> ids = new ArrayList<Integer>();
            for (Advisory s : pageMap.get(currentIndex).page.items) {
                try {
                    // Pinned ("yes") items are skipped so the cursor follows the normal list.
                    // Items whose isTop is null or whose id is not numeric throw and are ignored
                    // by the catch.
                    if (!s.isTop.equals("yes")) {
                        ids.add(Integer.parseInt(s.id));
                    }
                } catch (Exception e) {
                }
            }
            // When every item is pinned, falls back to all parsable ids so a cursor still exists.
            if (ids.size() == 0) {
                for (Advisory s : pageMap.get(currentIndex).page.items) {
                    try {
                        ids.add(Integer.parseInt(s.id));
                    } catch (Exception e) {
                    }
                }
            }
            // The last id in list order becomes the cursor. For example, items 12 (pinned), 10, 9
            // give ids [10, 9] and lastNo "9".
            lastNo = "" + ids.get(ids.size() - 1);
            Log.e("DAI", "lastNo:" + lastNo);
        }
        loadAdvisoryList(false, currentIndex, tabButtons.get(currentIndex).getTag().toString(), (PullToRefreshListView) refreshView, lastNo);
    }
}
