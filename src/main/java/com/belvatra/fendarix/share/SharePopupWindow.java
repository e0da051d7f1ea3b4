/*
 * Builds a bottom sheet in code: a title row taken from the controller's share title, followed by
 * one text row per platform name and a cancel row. The title is read once in the constructor, so
 * share content must be set before the window is created.
 */
package com.belvatra.fendarix.share;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;

/**
 * 底部分享面板：显示分享标题和各分享平台
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String[] PLATFORMS = {"微信", "微信朋友圈", "QQ", "QQ空间", "新浪微博", "取消"};

    public SharePopupWindow(Activity activity, UMSocialService controller) {
        super(activity);
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(activity);
        title.setText(controller.getShareTitle());
        board.addView(title);
        for (String platform : PLATFORMS) {
            TextView item = new TextView(activity);
            item.setText(platform);
            item.setPadding(20, 20, 20, 20);
            item.setOnClickListener(this);
            board.addView(item);
        }
        setContentView(board);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is needed for outside touches and the back key to dismiss a
        // focusable popup on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View v) {
        // Any row tap closes the panel; the title row has no listener.
        dismiss();
    }
}
