/*
 * Shows one remote image full screen on a black background and closes on any tap. The URL comes
 * from the launching intent's showimage extra.
 */
package com.belvatra.fendarix.imageshow;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.belvatra.fendarix.activity.BaseTitleActivity;
import com.loopj.android.image.SmartImageView;

/**
 * 全屏显示图片，点击关闭
 */
public class ImageShowActivity extends BaseTitleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartImageView imageView = new SmartImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(this);
        setContentView(imageView);
        imageView.setImageUrl(getImageUrl());
    }

    /**
     * Subclasses can override this to take the URL from elsewhere; onCreate reads it once.
     */
    protected String getImageUrl() {
        return getIntent().getStringExtra("showimage");
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
