/*
 * Lists the entries of the full content list whose category equals the category title passed in
 * the intent, gives them rotating arrow icons, and opens ViewContentActivity for a tapped entry.
 * Every tap goes through actionItemClicked, which stores the pending action. The action runs at
 * once when there is no session ads object, after an AdMob interstitial closes, or after a
 * StartApp ad is hidden or fails to show. runClickExecuted makes the StartApp path fire the action
 * once, and onActivityResult clears it when the opened screen returns. A banner for the active
 * network is placed in ad_linear.
 */
package com.lorvarex.catcpnskesehatan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvarex.catcpnskesehatan.adapter.ListContentAdapter;
import com.lorvarex.catcpnskesehatan.ads.AdsAssistants;
import com.lorvarex.catcpnskesehatan.ads.AdsObj;
import com.lorvarex.catcpnskesehatan.entity.ContentEntity;
import com.lorvarex.catcpnskesehatan.util.Constant;
import com.lorvarex.catcpnskesehatan.util.FilterAction;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class SubListContentActivity extends ActionBarActivity implements FilterAction{
    private Toolbar toolbar;
    private ListView lvSubcontent;
    private ListContentAdapter listContentAdapter;
    private String titleCategory;
    private int columnWidth;
    private int modeFilter;
    private ArrayList<ContentEntity> filteredSubContent;
    private ArrayList<ContentEntity> listAllContent;
    /**
     * Created with the field because setRecyclerViewContent appends to it; the adapter displays it
     * and each tap passes it to the viewer.
     */
    private ArrayList<ContentEntity> listFilteredContent = new ArrayList<ContentEntity>();
    /**
     * Four icons, cycled in order over the matching entries.
     */
    private int[] resContentIcon = {R.drawable.arrow1, R.drawable.arrow2, R.drawable.arrow3, R.drawable.arrow4};
    private int resIdPosition =0;
    private ContentEntity selectedSubContent;
    private AdsAssistants adsAssistants;
    private StartAppAd startAppAd;
    private ActionClickItem actionClickItem;
    private boolean runClickExecuted;
    private AdsObj adsObj;
    private InterstitialAd mInterstitialAd;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sublistcontent);

        // Must be present, since setRecyclerViewContent iterates it without a null check.
        listAllContent = getIntent().getParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT);
        titleCategory = getIntent().getStringExtra(Constant.KEY_TITLE_CATEGORY);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(titleCategory);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvSubcontent = (ListView)findViewById(R.id.lv_subcontent);

       lvSubcontent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //check value and get selected data from list
            	actionItemClicked(new ActionClickItem() {
					@Override
					public void runClick() {
	            		// position indexes filteredSubContent, which gains the same entries in the
	            		// same order as listFilteredContent, the list the adapter shows.
	            		selectedSubContent = filteredSubContent.get(position);
                        Intent intent = new Intent(SubListContentActivity.this, ViewContentActivity.class);
                        intent.putExtra(Constant.KEY_CONTENT_TITLE, selectedSubContent);
                        intent.putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT, listFilteredContent);
                        // Request code 11 is not checked; onActivityResult only clears
                        // runClickExecuted.
                        startActivityForResult(intent, 11);
					}
				});
            }
        });
        // Needs lvSubcontent and listAllContent, both set above, so it must stay after them.
        setRecyclerViewContent();
        
        adsAssistants = new AdsAssistants(this);
    	adsObj = adsAssistants.getSessionAdsObj();
    	
    	// With no session ads object, no banner or interstitial is created and actionItemClicked
    	// runs taps directly.
    	if(adsObj != null){
    		if(adsObj.getCurrentActivatedAds().equals("ADMOB")){
    			LinearLayout linearAds = (LinearLayout) findViewById(R.id.ad_linear);
                linearAds.setVisibility(View.VISIBLE);
                
            	generateInterstitialAd();
    			adsAssistants.createAdmobBanner(linearAds, adsObj.getADS_ADMOB_BANNER());
    		}
    		else{
    	    	// startAppAd is created only in this non-ADMOB branch; the StartApp path of
    	    	// actionItemClicked depends on it.
    	    	startAppAd = new StartAppAd(this);
    			LinearLayout linearAds = (LinearLayout) findViewById(R.id.ad_linear);
                linearAds.setVisibility(View.VISIBLE);
                adsAssistants.createStartAppBanner(linearAds);
    		}
    	}
    }
    
    private void generateInterstitialAd(){
		 //Admob interstitial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(adsObj.getADS_ADMOB_INTERSTITIALS());
        
        mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
			
			// The pending tap runs only once the ad is dismissed. A new interstitial is then built
			// because a shown AdMob interstitial cannot be shown again.
			@Override
			public void onAdClosed() {
				actionClickItem.runClick();
				generateInterstitialAd();
			}
		});
        
		// Begin loading your interstitial.
		AdRequest adRequestIn = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequestIn);
	}
    
    public void actionItemClicked(ActionClickItem actionClickItemParam){
    	// Stored in a field so the ad callbacks, which fire later, can run it.
    	actionClickItem = actionClickItemParam;
    	
    	if(adsObj == null){
    		actionClickItem.runClick();
    	}else{
    		if(adsObj.getCurrentActivatedAds().equals("ADMOB")){
            	// If no ad is loaded yet, the tap is not held back: it runs now and loading starts
            	// for the next tap.
            	if (mInterstitialAd != null && mInterstitialAd.isLoaded() ) {
                    mInterstitialAd.show();
                } else {
    				actionClickItem.runClick();
    				generateInterstitialAd();
                }
    		}else{
    			startAppAd.loadAd(new AdEventListener() {
					@Override
					public void onReceiveAd(Ad ad) {					
					}
					
					@Override
					public void onFailedToReceiveAd(Ad ad) {		
					}
				});
    			// showAd runs right after loadAd without waiting for onReceiveAd. If no ad is
    			// shown, adNotDisplayed runs the click as adHidden would.
    			StartAppAd.disableAutoInterstitial();
    			startAppAd.showAd(new AdDisplayListener() {
					@Override
					public void adNotDisplayed(Ad ad) {
						adHidden(ad);
					}
					
					@Override
					public void adHidden(Ad ad) {
						// Guards against running the action twice for one tap. It stays true until
						// onActivityResult, so another StartApp-path tap before the viewer returns
						// runs nothing.
						if(!runClickExecuted){
							runClickExecuted = true;
							actionClickItem.runClick();
						}
						Log.d("YWV", "Action clicked");
					}
					
					@Override
					public void adDisplayed(Ad ad) {
					}
					
					@Override
					public void adClicked(Ad ad) {
					}
				});
    		}
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Cleared for any request or result code, which re-enables the StartApp path for the next
    	// tap.
    	runClickExecuted = false;
    }
    
    @Override
	public void doFilter(int modeFilter){
		this.modeFilter = modeFilter;
	}
    
    @Override
    public void setCurrentListContent(ArrayList<ContentEntity> currentListContent){

    }
    public void setRecyclerViewContent(){
        filteredSubContent =  new ArrayList<ContentEntity>();
        for(int i =0; i < listAllContent.size(); i ++){
        	ContentEntity contentEntity  = listAllContent.get(i);
        	String categoryName = listAllContent.get(i).getCategory();
        	if(categoryName.equals(titleCategory)){
                // Wraps after index 3, so the fifth matching entry gets arrow1 again. The counter
                // is a field and is not reset between calls.
                if(resIdPosition > 3){
                	resIdPosition = 0;
                }
                // Sets the icon on the same entity objects taken from listAllContent.
                contentEntity.setResIcon(resContentIcon[resIdPosition]);
                filteredSubContent.add(contentEntity);
                resIdPosition ++;
                listFilteredContent.add(contentEntity);
        	}
        }

        listContentAdapter = new ListContentAdapter(this, R.layout.listcontent_item, listFilteredContent ,columnWidth, 
        		false, null, this);
        lvSubcontent.setAdapter(listContentAdapter); 
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
        case android.R.id.home:
        	// The toolbar's up arrow behaves exactly like Back.
        	onBackPressed();
        	return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }


}
