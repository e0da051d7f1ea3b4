/*
 * Opens PartnerDetailActivity from the owning PartnerAdapter's context, passing the clicked view's
 * tag as the "partnerid" extra.
 */
package com.belvatra.fendarix.adapter;

import android.content.Intent;
import android.view.View;

import com.belvatra.fendarix.activity.PartnerDetailActivity;

class PartnerDetailClickListener implements View.OnClickListener {
	final PartnerAdapter host;

	PartnerDetailClickListener(PartnerAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host.context, PartnerDetailActivity.class);
		intent.putExtra("partnerid", v.getTag().toString());
		host.context.startActivity(intent);
	}
}
