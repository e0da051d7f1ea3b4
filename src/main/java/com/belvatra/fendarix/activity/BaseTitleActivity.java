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
    private View.OnClickListener mTitleListener = new TitleBarClickListener(this);
    private View titlebar;
    protected TextView tvTitle;

    protected void onRight() {
    }

    @Override // com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener
    public void onEmojiconBackspaceClicked(View view) {
    }

    @Override // com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener
    public void onEmojiconClicked(com.rockerhieu.emojicon.emoji.Emojicon emojicon) {
    }

    @Override // android.support.v4.app.m, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mContext = this;
        this.mActivity = this;
        this.mApplication = (BaseApplication) getApplication();
        this.mInflater = (LayoutInflater) getSystemService("layout_inflater");
        com.igexin.sdk.PushManager.getInstance().initialize(getApplicationContext());
    }

    public void setContentView(int i, boolean z, boolean z2) {
        this.mBaseLayout = new RelativeLayout(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
        this.titlebar = layoutInflater.inflate(R.layout.include_titlebar, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(10);
        this.mBaseLayout.addView(this.titlebar, layoutParams);
        this.ivBack = (ImageView) this.titlebar.findViewById(R.id.ivBack);
        this.ivBack.setOnClickListener(this.mTitleListener);
        this.ivRight = (TextView) this.titlebar.findViewById(R.id.ivRight);
        this.ivRight.setOnClickListener(this.mTitleListener);
        this.tvTitle = (TextView) this.titlebar.findViewById(R.id.tvTitle);
        this.titlebar.setVisibility(z ? 0 : 8);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        View inflate = layoutInflater.inflate(i, null);
        layoutParams2.addRule(3, R.id.titlebar);
        this.mBaseLayout.addView(inflate, layoutParams2);
        setContentView(this.mBaseLayout);
    }

    protected void onBack() {
        finish();
    }

    @Override // android.support.v4.app.m, android.app.Activity
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override // android.support.v4.app.m, android.app.Activity
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
