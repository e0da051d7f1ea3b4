/*
 * Reuses the album click behaviour unchanged for the partner issue screen.
 */
package com.belvatra.fendarix.activity;

/**
 * 发布结伴时从相册选图片，同 AlbumClickListener
 */
class GalleryPickListener extends AlbumClickListener {

    GalleryPickListener(PartnerIssueActivity activity) {
        super(activity);
    }
}
