package com.belvatra.fendarix.activity;

/**
 * 启动、登录、注册等页面的基类，同 BaseTitleActivity
 */
public class BaseActivity extends BaseTitleActivity {
}
