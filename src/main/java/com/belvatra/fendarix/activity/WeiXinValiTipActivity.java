/*
 * Static information screen: it sets the activity_weixinvali layout through BaseTitleActivity's
 * three-argument setContentView and sets a fixed title, with no other behavior.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;

import com.belvatra.fendarix.R;

public class WeiXinValiTipActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixinvali,true,true);
        tvTitle.setText("微信认证说明");
    }
}
