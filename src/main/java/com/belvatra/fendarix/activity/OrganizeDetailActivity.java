/*
 * Shows one association's details, loaded by AssociationDetailRequest for the "associationid"
 * extra while a progress dialog is up. Its rows open the intro, activity history and fans screens,
 * each under the extra key that screen reads. The follow label sends a follow or unfollow request,
 * or a login prompt when no user is signed in.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.AssociationDetail;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.widget.LoginPromptDialog;
import com.fendarix.request.AssociationAttentionRequest;
import com.fendarix.request.AssociationDetailRequest;
import com.loopj.android.image.SmartImageView;

public class OrganizeDetailActivity extends BaseTitleActivity implements
		View.OnClickListener {

	SmartImageView coverImage;
	TextView orgNameView, chargerView, telView, fansView, huodongNumView,
			careView;

	private String associationId = "0";

	/**
	 * Starts as an empty AssociationDetail; the intro row passes whatever name, type name and
	 * intro it holds when tapped.
	 */
	AssociationDetail org = new AssociationDetail();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orgdetail, true, true);
		associationId = getIntent().getExtras().getString("associationid");
		tvTitle.setText("组织详情");
		ivRight.setVisibility(View.GONE);

		coverImage = (SmartImageView) findViewById(R.id.ivCover);
		orgNameView = (TextView) findViewById(R.id.tvOrgName);
		chargerView = (TextView) findViewById(R.id.tvCharger);
		telView = (TextView) findViewById(R.id.tvTel);
		fansView = (TextView) findViewById(R.id.tvFans);
		huodongNumView = (TextView) findViewById(R.id.tvHuodonNum);
		careView = (TextView) findViewById(R.id.tvCare);
		careView.setOnClickListener(this);

		loadDetail();

		((RelativeLayout) findViewById(R.id.rlIntro))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rlHistory))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rlFans)).setOnClickListener(this);

	}

	private void loadDetail() {
		// The progress dialog is shown before the request starts.
		CommonUtils.showProgressDialog(mActivity);
		new AssociationDetailRequest().requestDetail(DatabaseManager
				.getInstance().getUser().getUserId(), associationId,
				new OrganizeDetailLoadCallback(this), mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlFans:
			Intent intent = new Intent(mActivity, OrganizeAttendActivity.class);
			// OrganizeAttendActivity reads this id back under "orgId".
			intent.putExtra("orgId", associationId);
			mActivity.startActivity(intent);
			break;
		case R.id.rlIntro:
			OrgIntroActivity.start(mContext, org.getName(), org.getTypeName(),
					org.getIntro());
			break;
		case R.id.rlHistory:
			Intent intent2 = new Intent(this, OrgHistoryHuodongActivity.class);
			// OrgHistoryHuodongActivity reads the id under "organizeid".
			intent2.putExtra("organizeid", associationId);
			startActivity(intent2);
			break;
		case R.id.tvCare:
			// The request tag comes from the label: "关注" gives "yes", "取消关注" gives "no", and any
			// other text sends an empty tag.
			String tag = "";
			if (careView.getText().equals("关注"))
				tag = "yes";
			else if (careView.getText().equals("取消关注"))
				tag = "no";
			toggleCare(tag);
			break;
		}
	}

	void toggleCare(String tag) {
		// An empty user id means no one is signed in, so only the login prompt is shown and no
		// request is sent.
		if (DatabaseManager.getInstance().getUser().getUserId().equals("")) {
			new LoginPromptDialog(mContext).show();
		} else {
			new AssociationAttentionRequest().requestAttention(
					DatabaseManager.getInstance().getUser().getUserId(),
					associationId, tag, new OrganizeFollowCallback(this),
					mContext);
		}
	}

}
