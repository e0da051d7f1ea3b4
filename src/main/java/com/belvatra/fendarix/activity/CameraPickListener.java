/*
 * Reuses the camera click behaviour for the partner issue screen, passing a fixed output file name
 * to the parent.
 */
package com.belvatra.fendarix.activity;

/**
 * 发布结伴时拍照，照片存为 uploadmypic.jpg
 */
class CameraPickListener extends CameraClickListener {

    CameraPickListener(PartnerIssueActivity activity) {
        super(activity, "uploadmypic.jpg");
    }
}
