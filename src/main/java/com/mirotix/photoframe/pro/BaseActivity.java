/*
 * Shared base for the app's screens: onCreate builds the helpers each subclass uses, and
 * subclasses then set their own layout and call the three abstract hooks plus the toolbar and
 * banner helpers. Those helpers look views up by id, so they work only after setContentView has
 * loaded a layout that contains a toolbar or an AdMob view.
 */
package com.mirotix.photoframe.pro;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mirotix.photoframe.pro.ApiParser.CallAPiActivity;
import com.mirotix.photoframe.pro.util.AppUtility;
import com.mirotix.photoframe.pro.util.PreferencesHelper;

public abstract class BaseActivity extends AppCompatActivity  {
    public SessionManager sessionManager;
    public PreferencesHelper preferencesHelper;
    public AppUtility appUtility;
    public CallAPiActivity aPiActivity;
     public  Context mContext;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the manifest's Application class to be SessionManager, or startup
        // throws ClassCastException; screens here pass the selected bitmap and frame path to one
        // another through it.
        sessionManager = (SessionManager) getApplication();
        aPiActivity=new CallAPiActivity(this);
        preferencesHelper=new PreferencesHelper(this);
        appUtility = new AppUtility(this);
        mContext=this;
    }
    public void displayAdmobBanner() {
    	 AdView mAdView = findViewById(R.id.adView);
         AdRequest adRequest = new AdRequest.Builder()
         		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
         		.addTestDevice("18B97A3B152F6604CC94FAC9B7605FFB")
         	
                 .build();
         mAdView.loadAd(adRequest);
		
	}
    
    
    public void initToolBar(String screenName){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(screenName);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);

        // Back navigation just finishes this activity, returning to whatever started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    public abstract void initComponent();
    public abstract void initData();
    public abstract void initClickListner();
}
