/*
 * Receives the outcome of the delete request. It always shows the returned reason as a toast. Only
 * when the status is "1" does it pass the target view's tag to the owning PartnerAdapter's
 * callback.
 */
package com.belvatra.fendarix.adapter;

import android.view.View;

import com.fendarix.request.DeletePartnerRequest;
import com.belvatra.fendarix.util.CommonUtils;

class DeleteResultListener implements
		DeletePartnerRequest.DeletePartnerListener {
	final DeleteConfirmListener confirmListener;
	private final View targetView;

	DeleteResultListener(DeleteConfirmListener confirmListener,
			View targetView) {
		this.confirmListener = confirmListener;
		this.targetView = targetView;
	}

	@Override
	public void onResult(String status, String reason, boolean isValid) {
		CommonUtils.showToast(confirmListener.clickListener.host.context,
				reason);
		// Any status other than "1" ends after the toast, without calling the callback.
		if (status.equals("1")) {
			confirmListener.clickListener.host.callback
					.onAction(targetView.getTag()
							.toString());
		}
	}
}
