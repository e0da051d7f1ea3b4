/*
 * Reuses the camera click behaviour unchanged for the personal info screen, through the
 * one-argument parent constructor.
 */
package com.belvatra.fendarix.activity;

/**
 * 个人信息页拍照作头像，同 CameraClickListener
 */
class HeaderCameraListener extends CameraClickListener {

    HeaderCameraListener(PersonActivity activity) {
        super(activity);
    }
}
