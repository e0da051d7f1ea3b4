package com.belvatra.fendarix.share;

/**
 * 活动分享内容，同 ShareContentHelper
 */
public class ShareHelper extends ShareContentHelper {
}
