/*
 * Base activity that gives subclasses a shared title bar and common setup. onCreate fills the
 * context, activity, application and inflater fields and initializes the push SDK.
 * setContentView(int, boolean, boolean) places a layout under an inflated title bar and wires the
 * bar's back and right controls to a TitleBarClickListener, which calls back into onBack and
 * onRight. onResume and onPause report to the Umeng analytics agent. The emoji callbacks are
 * empty, so subclasses override them when they need them.
 */
package com.belvatra.fendarix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvatra.fendarix.BaseApplication;
import com.belvatra.fendarix.R;

public class BaseTitleActivity extends android.support.v4.app.FragmentActivity implements com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener {
    protected ImageView ivBack;
    protected TextView ivRight;
    protected Activity mActivity;
    protected BaseApplication mApplication;
    private RelativeLayout mBaseLayout;
    public Context mContext;
    protected LayoutInflater mInflater;
    /**
     * ivBack and ivRight share this listener; it picks the hook to call from the clicked view's
     * id.
     */
    private View.OnClickListener mTitleListener = new TitleBarClickListener(this);
    private View titlebar;
    protected TextView tvTitle;

    /**
     * Hook for the title bar's right control; it does nothing unless a subclass overrides it.
     */
    protected void onRight() {
    }

    @Override // com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener
    public void onEmojiconBackspaceClicked(View view) {
    }

    @Override // com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener
    public void onEmojiconClicked(com.rockerhieu.emojicon.emoji.Emojicon emojicon) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mContext = this;
        this.mActivity = this;
        this.mApplication = (BaseApplication) getApplication();
        this.mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        com.igexin.sdk.PushManager.getInstance().initialize(getApplicationContext());
    }

    /**
     * Builds a RelativeLayout with the title bar pinned to the top and the given layout below it,
     * then installs that as the content view. ivBack, ivRight and tvTitle are assigned only here,
     * so they stay null until this is called.
     */
    public void setContentView(int layoutResID, boolean showTitlebar, boolean z2) {
        this.mBaseLayout = new RelativeLayout(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.titlebar = layoutInflater.inflate(R.layout.include_titlebar, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.mBaseLayout.addView(this.titlebar, layoutParams);
        this.ivBack = (ImageView) this.titlebar.findViewById(R.id.ivBack);
        this.ivBack.setOnClickListener(this.mTitleListener);
        this.ivRight = (TextView) this.titlebar.findViewById(R.id.ivRight);
        this.ivRight.setOnClickListener(this.mTitleListener);
        this.tvTitle = (TextView) this.titlebar.findViewById(R.id.tvTitle);
        this.titlebar.setVisibility(showTitlebar ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        View inflate = layoutInflater.inflate(layoutResID, null);
        // Anchors the content below the view with id R.id.titlebar. That id must belong to the
        // root of include_titlebar for the content to sit under the bar.
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.titlebar);
        this.mBaseLayout.addView(inflate, layoutParams2);
        setContentView(this.mBaseLayout);
    }

    /**
     * The default back action finishes the activity; subclasses may override it.
     */
    protected void onBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
