// Stand-in for the round SmartImageView variant (com.loopj.android.myimage), which no registry serves.
// Written from the app's calls: it loads like SmartImageView (setImageUrl) and keeps the border values without
// drawing a circle.
package com.loopj.android.myimage;

import android.content.Context;
import android.util.AttributeSet;

import com.loopj.android.image.SmartImageView;

public class SmartCircleImageView extends SmartImageView {
    private int borderWidth;
    private int borderColor;

    public SmartCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }
}
