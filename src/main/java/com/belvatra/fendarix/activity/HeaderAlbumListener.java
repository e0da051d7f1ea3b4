/*
 * Reuses the album click behaviour unchanged for the personal info screen.
 */
package com.belvatra.fendarix.activity;

/**
 * 个人信息页从相册选头像，同 AlbumClickListener
 */
class HeaderAlbumListener extends AlbumClickListener {

    HeaderAlbumListener(PersonActivity activity) {
        super(activity);
    }
}
