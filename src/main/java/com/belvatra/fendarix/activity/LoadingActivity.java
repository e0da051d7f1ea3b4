/*
 * Serves as the startup screen. On the first launch it shows a five-image guide pager and clears
 * the first-launch flag in preferences. Either way it starts a version check whose outcome goes to
 * a StartupCheckCallback. advance() is the gate out of this screen. It needs two calls when the
 * guide was shown and one call otherwise, and then it opens school selection or the main screen.
 * autoLogin and downloadApk are package-visible entry points that take no part in this screen's
 * own flow.
 */
package com.belvatra.fendarix.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.belvatra.fendarix.BaseApplication;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.AppVersionChecker;
import com.fendarix.request.LoginRequest;
import com.belvatra.fendarix.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends BaseActivity {

    /**
     * Filled only on the first launch; the same ImageView instances are reused each time a page is
     * instantiated.
     */
    List<ImageView> guideViews = new ArrayList<ImageView>();
    ViewPager viewPager;
    /**
     * With the guide shown it starts at 0, so the first advance() call only raises it to 1.
     * Otherwise it starts at 1 and the first call navigates.
     */
    private int guideStep = 0;//显示引导页时为0，计数达到1后才离开加载页
    PagerAdapter guideAdapter  = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as its key object.
            return view == object;
        }

        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	container.addView(guideViews.get(position));
            return guideViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	// The view must be detached here, because adding a view that still has a parent throws
        	// when the page is instantiated again.
        	container.removeView(guideViews.get(position));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        setupGuide();
    }

    private void setupGuide(){
        // The file and key names, including the "isfrist" spelling, must stay as they are; a
        // different name reads nothing, and the default of true would show the guide again.
        SharedPreferences sp = getSharedPreferences("pocket.ini", Context.MODE_PRIVATE);
        
        boolean isFirst =  sp.getBoolean("isfrist", true);
        
        if(isFirst){
        	guideStep = 0;
            viewPager = (ViewPager) findViewById(R.id.vpGuide);
            viewPager.setVisibility(View.VISIBLE);
            // The flag is cleared before the guide is seen, so closing the app mid-guide still
            // skips the guide next time.
            sp.edit().putBoolean("isfrist", false).commit();
            
            ImageView gup = new ImageView(this);
            gup.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            gup.setBackgroundResource(R.drawable.g1);
            guideViews.add(gup);

            gup = new ImageView(this);
            gup.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            gup.setBackgroundResource(R.drawable.g2);
            guideViews.add(gup);

            gup = new ImageView(this);
            gup.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            gup.setBackgroundResource(R.drawable.g3);
            guideViews.add(gup);

            gup = new ImageView(this);
            gup.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            gup.setBackgroundResource(R.drawable.g4);
            guideViews.add(gup);

            gup = new ImageView(this);
            gup.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            gup.setBackgroundResource(R.drawable.g5);
            guideViews.add(gup);

            viewPager.setOnPageChangeListener(new EmptyPageListener(LoadingActivity.this));
            // The adapter is set only here, so on later launches the pager gets no adapter and
            // keeps its layout visibility.
            viewPager.setAdapter(guideAdapter);
            viewPager.setOnTouchListener(new SwipeFinishListener(LoadingActivity.this));
        }else{
        	// Set to 1 so that a single advance() call leaves this screen.
        	guideStep = 1;
        	overridePendingTransition(R.anim.anim_enter, R.anim.anim_out); //加载动画执行效果  
        }
        // The version check runs in both branches, so advance() may be reached from its callback
        // with or without the guide.
        checkVersion();
    }
    
    private void checkVersion(){
    	Log.e("DAi", "versionCheck");
    	AppVersionChecker checker = new AppVersionChecker();
    	checker.query(BaseApplication.PRODUCT_NAME, 
    			BaseApplication.PLATFORM, 
        		BaseApplication.VERSION_NAME, 
        		new StartupCheckCallback(this),
        		mContext);
    }


   

    final void advance() {
    	// For example, when the guide is shown, the first call moves 0 to 1 and the second call
    	// navigates; without the guide, the first call navigates.
    	if(guideStep>=1){
    		//尚未选择学校时先进入选择学校页
    		if(CommonUtils.getSchoolId(mContext).equals("")){
        		Intent i = new Intent(mContext, ChangeSchoolActivity.class);
        		i.putExtra("pagetitle", "请选择您所在学校");
        		i.putExtra("from", "loading");
        		startActivity(i);
                // Finishing removes this screen from the back stack.
                finish();
        	}else{
        		// The main screen opens after a 500 ms delay, and this activity is not finished
        		// here.
        		new Handler().postDelayed(new OpenMainTask(this), 500);
        	}
    	}else{
    		guideStep = guideStep + 1;
    	}
    }
    
    final void autoLogin(){
    	UserInfo user = DatabaseManager.getInstance().getUser();
    	LoginRequest request = new LoginRequest();
    	// The stored login name and password are passed as stored, without hashing them again.
    	request.login(user.getLoginName(), 
		user.getPassword(), 
		new SaveLoginCallback(this, user), mContext);

    	
    }
    
    /**
     * 下载apk
     * @param url
     */
	@SuppressLint("NewApi")
	final void downloadApk(String url){
		CommonUtils.showToast(mContext, "开始下载……");
		DownloadManager downloadManager =
		(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		Request request = new Request(uri);
		// Both mobile and Wi-Fi are allowed, but roaming is not.
		request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		request.setShowRunningNotification(true);//notif
		request.setVisibleInDownloadsUi(true);
		//假如创建目录

		if (ensureDir("/FendaRix/Download_APK/")){
		Log.e("DAI", "目录存在");
		File tmpFile = new File(Environment.getExternalStoragePublicDirectory("/FendaRix/Download_APK") +"/"+ BaseApplication.DISPLAY_NAME + ".apk");
		if(tmpFile.exists()){
			Log.e("DAI", BaseApplication.DISPLAY_NAME + ".apk存在");
			// An earlier file with the same name at the target path is deleted first.
			tmpFile.delete();
		}
		//设置文件des和name
		request.setDestinationInExternalPublicDir("/FendaRix/Download_APK/", 
		BaseApplication.DISPLAY_NAME + ".apk");
		request.setTitle(BaseApplication.DISPLAY_NAME);
		//添加网络请求至downloadManager并返回id
		 downloadManager.enqueue(request);
		} 
	}

	/**
	 * Returns true when the public directory already exists, and otherwise returns the result of
	 * mkdirs.
	 */
	private boolean ensureDir(String name){
		File file = Environment.getExternalStoragePublicDirectory(name);
		if (file.exists() && file.isDirectory())
			return true;
		else
		        return file.mkdirs();
	}
}
