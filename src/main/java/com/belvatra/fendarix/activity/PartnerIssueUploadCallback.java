/*
 * Continues posting after the images upload: success passes the three returned picture values to
 * publishIssue, failure closes the progress dialog and shows an upload failure toast.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.PartnerImgUploader.UploadCallback;

class PartnerIssueUploadCallback implements UploadCallback {
    final PartnerIssueActivity activity;

    PartnerIssueUploadCallback(PartnerIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(String resultCode, String msg,
                               String cnMsg, String picA, String picB, String picC,
                               boolean endFlag) {
        // The dialog stays open on success because publishing follows, and
        // PartnerIssuePublishCallback closes it when that reply arrives.
        if (resultCode.equals("1")) {
            activity.publishIssue(picA, picB, picC);
        } else {
            CommonUtils.dismissProgressDialog();
            CommonUtils.showToast(activity.mContext, "图片上传失败");
        }
    }
}
