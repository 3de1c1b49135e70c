/*
 * Shows a personal-info tab and a car-info tab inside one frame, choosing the first tab from the
 * "infoFlag" intent extra and swapping tabs on button clicks. Each tab switch clears the frame and
 * re-adds the view inflated once in initTabs. It then builds a fresh page object, has it fetch its
 * data, and points currentPage at it. onPhotoReady uses currentPage to route a ready photo to the
 * visible tab, falling back to the base class when no tab has been set. updateTabStyle gives the
 * selected tab the pressed text colours and a green background, and gives the other tab the
 * default look.
 */
package com.dorvevel.transport.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.bean.ImageBean;
import com.dorvevel.transport.listener.StringPairCallback;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Hosts two tab pages, personal info and car info, in one frame. The pages and the response
 * handlers reach these fields through their host activity.
 */
public class AuthenticationInformationActivity extends BaseActivity implements View.OnClickListener {

	private String pageName = "AuthenticationInformationActivity";
	protected FrameLayout contentFrame;
	protected ImageButton backButton;
	protected Button selfInfoButton;
	protected Button carInfoButton;
	protected View selfInfoView;
	protected View carInfoView;
	protected SelfInfoActivity selfInfoPage = null;
	protected MyCarActivity myCarPage;
	/**
	 * Read from the intent in initTabs and handed unchanged to whichever page is created, both on
	 * start and on every tab click.
	 */
	protected int infoFlag = 0;
	// 上传图片后，图片显示到哪个子页面上
	public StringPairCallback currentPage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication_information);
		initTabs();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void uploadImages(Activity activity, List<ImageBean> beansListed) {
		super.uploadImages(activity, beansListed);
	}

	@Override
	protected void onResume() {
		super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        com.umeng.analytics.MobclickAgent.onPause(this);
	}

	private void initTabs(){
		backButton = (ImageButton)findViewById(R.id.imageButtonAuthBack);
		backButton.setOnClickListener(this);
		selfInfoButton = (Button) findViewById(R.id.selfInfoBtn);
		carInfoButton = (Button) findViewById(R.id.carInfoBtn);
		selfInfoButton.setOnClickListener(this);
		carInfoButton.setOnClickListener(this);
		contentFrame = (FrameLayout) findViewById(R.id.authFrameLayout);  
		// Both tab views are inflated once here, without a parent, so switching tabs re-adds the
		// same view instance rather than inflating a new one.
		selfInfoView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_self_info, null);
        carInfoView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_mycar, null);
        // Flags 0 and 1 open the personal tab and 2 opens the car tab. Any other value adds no
        // view, styles neither button and leaves currentPage null, so photos then go to the base
        // class.
        infoFlag = getIntent().getExtras().getInt("infoFlag");
        if(infoFlag == 0 || infoFlag == 1){
        	contentFrame.addView(selfInfoView); 
        	selfInfoPage = new SelfInfoActivity();
        	selfInfoPage.initialize(this, infoFlag);
        	selfInfoPage.requestUserInfo();
        	updateTabStyle(selfInfoButton, 0);
    		updateTabStyle(carInfoButton, 1);
    		currentPage = selfInfoPage;
        }else if(infoFlag == 2){
        	contentFrame.addView(carInfoView);
        	myCarPage = new MyCarActivity();
        	myCarPage.init(this, infoFlag);
        	myCarPage.loadWheelData();
        	updateTabStyle(selfInfoButton, 1);
    		updateTabStyle(carInfoButton, 0);
    		currentPage = myCarPage;
        }
        
	}
	
	/**
	 * which is 0 for the selected tab and any other value for the unselected one. A failure to
	 * read the colour XML is only printed and the background is still set afterwards, so the tab
	 * keeps its old text colour but gets the new background.
	 */
	protected void updateTabStyle(Button tab, int which) {	
		try{
		        XmlResourceParser xpp;
		        if(which==0)
		            xpp = getResources().getXml(R.drawable.auth_button_text_press);
		        else
		            xpp = getResources().getXml(R.drawable.auth_button_text_default);
		        
				tab.setTextColor(ColorStateList.createFromXml(getResources(),xpp));
				xpp.close();
		}catch(XmlPullParserException xpe){
			xpe.printStackTrace();
		}catch(IOException ie){
			ie.printStackTrace();
		}
		if(which==0)
		{
				tab.setBackgroundResource(R.color.green);
		}else{
				tab.setBackgroundResource(R.color.backgroud_color);
		}			  
	}	
	
	@Override
	public void onPhotoReady(String path, String imgNo) {
		if (currentPage != null) {
			// 已经在子页面上，图片显示到子页面
			currentPage.onResult(path, imgNo);
		} else {
			super.onPhotoReady(path, imgNo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.imageButtonAuthBack:
			finish();
			break;
		case R.id.selfInfoBtn:
			updateTabStyle(selfInfoButton, 0);
			updateTabStyle(carInfoButton, 1);
			// Removing all children first is needed because a view that still has a parent cannot
			// be added again. It also drops the other tab's view from the frame.
			contentFrame.removeAllViews(); 
			contentFrame.addView(selfInfoView);
			// A new page object is created on every click, even on the tab already selected, so
			// its data is requested again each time.
			selfInfoPage = new SelfInfoActivity();
			selfInfoPage.initialize(this, infoFlag);
			selfInfoPage.requestUserInfo();
			currentPage = selfInfoPage;
			break;
		case R.id.carInfoBtn:
			updateTabStyle(selfInfoButton, 1);
			updateTabStyle(carInfoButton, 0);
			contentFrame.removeAllViews(); 
			contentFrame.addView(carInfoView);
			myCarPage = new MyCarActivity();
        	myCarPage.init(this, infoFlag);
			myCarPage.loadWheelData();
			currentPage = myCarPage;
			break;
		}
	}
}
