/*
 * Shows one news item by the id passed in its Intent and lets the user share it. start launches
 * the screen, and onCreate sets up the share button and views, then calls loadDetail. loadDetail
 * asks the server for the item and hands AdvisoryDetailLoadCallback this activity. onRight builds
 * share content from the advisory field, and onActivityResult forwards sign-in results to the
 * share service.
 */
package com.belvatra.fendarix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatra.fendarix.BaseApplication;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.Advisory;
import com.fendarix.request.NewsDetailRequest;
import com.belvatra.fendarix.share.ShareContentHelper;
import com.belvatra.fendarix.share.SharePopupWindow;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.util.StringUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

public class AdvisoryDetailActivity extends BaseTitleActivity {

    WebView contentView;
    EditText commentInput;
    TextView titleView, associationView, timeView;

    /**
     * Starts as an empty Advisory; onRight reads its title, id, content and imageUrl when building
     * the share.
     */
    Advisory advisory = new Advisory();

    /**
     * The id travels as the "advisoryid" extra, which loadDetail reads back; launching without it
     * leaves getExtras null.
     */
    public static void start(Context context, String advisoryid) {
        Intent intent = new Intent(context, AdvisoryDetailActivity.class);
        intent.putExtra("advisoryid", advisoryid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisorydetail, true, true);
        activity = this;
        mContext = this;
        tvTitle.setText("资讯");
        // The right title button is turned into a share button showing an icon and a label.
        ivRight.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_share);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ivRight.setCompoundDrawables(drawable, null, null, null);//必须设置图片大小，否则不显示
        ivRight.setText("分享");

        contentView = (WebView) findViewById(R.id.wvAdvisory);
        commentInput = (EditText) findViewById(R.id.etComment);
        associationView = (TextView) findViewById(R.id.tvAssociation);
        titleView = (TextView) findViewById(R.id.tvAdvisoryTitle);
        timeView = (TextView) findViewById(R.id.tvSendTime);
        loadDetail();
    }

    private void loadDetail() {
        final NewsDetailRequest detailRequest = new NewsDetailRequest();
        // The progress dialog is opened here and left to the request's callback side.
        CommonUtils.showProgressDialog(mActivity);
        detailRequest.loadNewsDetail(getIntent().getExtras().getString("advisoryid"), new AdvisoryDetailLoadCallback(this), mContext);
    }

    SharePopupWindow shareDialog;
    Activity activity;
    /**
     * Share controller from the Umeng social SDK, looked up under the "myshare" descriptor;
     * onRight and onActivityResult use the same instance.
     */
    UMSocialService shareController = UMServiceFactory.getUMSocialService("myshare");//声明友盟分享控制器

    @Override
    protected void onRight() {//右上角
        super.onRight();
        ShareContentHelper shareHelper = new ShareContentHelper();
        // The share text is the content with HTML turned to plain text, the link carries the item
        // id and the product name, and the image comes from imageUrl.
        shareHelper.setShareContent(mContext, activity, shareController, advisory.title, "http://www.campus-share.example/myschool//fengxiang/news?fengxiangId=" + advisory.id + "&type=" + BaseApplication.PRODUCT_NAME, StringUtils.htmlToText(advisory.content), new UMImage(mContext, advisory.imageUrl));//后一个传的是分享的图片
        shareDialog = new SharePopupWindow(activity, shareController);
        shareDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results of a share platform's own login return here, and only request codes that the
        // share config maps to an SSO handler are passed on.
        UMSsoHandler ssoHandler = shareController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);//验证回调
        }
    }

}
