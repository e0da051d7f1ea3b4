/*
 * Reuses the camera click behaviour unchanged for the profile edit screen, through the parent's
 * single-argument constructor.
 */
package com.belvatra.fendarix.activity;

/**
 * 修改资料页拍照作头像，同 CameraClickListener
 */
class PersonModifyCameraClickListener extends CameraClickListener {

    PersonModifyCameraClickListener(PersonModifyActivity activity) {
        super(activity);
    }
}
