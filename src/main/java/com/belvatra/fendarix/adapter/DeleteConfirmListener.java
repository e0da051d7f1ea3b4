/*
 * Runs when the user accepts the delete confirmation. It sends a DeletePartnerRequest with the
 * stored user's id and the target view's tag as the value to delete. The request carries a
 * DeleteResultListener that keeps the same view, so the result can be tied back to that row.
 */
package com.belvatra.fendarix.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.belvatra.fendarix.database.DatabaseManager;
import com.fendarix.request.DeletePartnerRequest;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener clickListener;
	private final View targetView;

	DeleteConfirmListener(DeleteClickListener clickListener, View targetView) {
		this.clickListener = clickListener;
		this.targetView = targetView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new DeletePartnerRequest().deletePartner(DatabaseManager.getInstance()
				.getUser().getUserId(), targetView.getTag()
				.toString(), new DeleteResultListener(this, targetView),
				clickListener.host.context);
	}
}
