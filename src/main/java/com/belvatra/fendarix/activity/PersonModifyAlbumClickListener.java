/*
 * Reuses the album click behaviour unchanged for the profile edit screen, attached to that
 * activity.
 */
package com.belvatra.fendarix.activity;

/**
 * 修改资料页从相册选头像，同 AlbumClickListener
 */
class PersonModifyAlbumClickListener extends AlbumClickListener {

    PersonModifyAlbumClickListener(PersonModifyActivity activity) {
        super(activity);
    }
}
