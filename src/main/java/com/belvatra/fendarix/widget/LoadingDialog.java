package com.belvatra.fendarix.widget;

/**
 * 加载提示（适配器中只创建，未显示）
 */
public class LoadingDialog {
}
