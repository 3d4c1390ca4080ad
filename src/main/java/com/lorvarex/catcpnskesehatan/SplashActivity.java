/*
 * Shows a progress view until the ad configuration is ready, then reveals the root layout and
 * chooses how to start loading content. When getAdsMerge() returns 1 or the active network is
 * "STARTAPP", a StartApp splash is shown and a start button triggers loading; otherwise a
 * two-second background wait triggers it automatically. Loading reads a JSON asset in an AsyncTask
 * and turns each array entry into a ContentEntity. With exactly one entry ViewContentActivity
 * opens directly, otherwise MainActivity receives the whole list. The listener is set before
 * prepareAdsConfig so that a callback from it reaches onConfigLoaded, which drives everything
 * after onCreate.
 */
package com.lorvarex.catcpnskesehatan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvarex.catcpnskesehatan.ads.AdsAssistants;
import com.lorvarex.catcpnskesehatan.ads.AdsLoadListener;
import com.lorvarex.catcpnskesehatan.entity.ContentEntity;
import com.lorvarex.catcpnskesehatan.util.Constant;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends ActionBarActivity implements AdsLoadListener{
	private LinearLayout linearProgress;
	private LinearLayout linearRoot;
	private ArrayList<ContentEntity> arrayOfAllContent;
	private Button btStart;
	/**
	 * Kept because StartAppAd.showSplash needs the Bundle from onCreate, but it is called only
	 * later, once the config has loaded.
	 */
	private Bundle savedInstance;
	private AdsAssistants adsAssistants;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedInstance = savedInstanceState;
		setContentView(R.layout.activity_splash);
		
		linearProgress = (LinearLayout) findViewById(R.id.linearProgress);
		linearRoot =  (LinearLayout) findViewById(R.id.linearRoot);
		btStart = (Button) findViewById(R.id.btStart);
		
		// Progress stays visible and the root hidden until onConfigLoaded swaps the two.
		linearProgress.setVisibility(View.VISIBLE);
		linearRoot.setVisibility(View.GONE);
		
		adsAssistants = new AdsAssistants(this);
		adsAssistants.setAdsLoadListener(this);
		adsAssistants.resetSession();
		adsAssistants.prepareAdsConfig();
		// Runs on every onCreate; the "duplicate" extra set to false asks the launcher not to add
		// a second icon each time.
		addShortcut();
	}
	
	private void addShortcut() {
        String appName = getResources().getString(R.string.app_name);
        //Adding shortcut for SplashActivity on Home screen
        Intent shortcutIntent = new Intent(getApplicationContext(),
                SplashActivity.class);

        // ACTION_MAIN makes the shortcut start the splash the same way the launcher icon does.
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                        getApplicationContext(),
                        R.drawable.ic_launcher));

        addIntent.putExtra("duplicate", false);
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
    }

	
	@Override
	public void onConfigLoaded() {
		linearProgress.setVisibility(View.GONE);
		linearRoot.setVisibility(View.VISIBLE);
		
		runActionAfterLoadAds();
	}

	private void showSplashAndButtonStart(){
		// The StartApp setup through the assistant happens before showSplash is called.
		adsAssistants.runStartApp(false);
		
		StartAppAd.showSplash(this, savedInstance,
			    new SplashConfig()
			        .setTheme(SplashConfig.Theme.OCEAN)
			        .setAppName(getString(R.string.app_name))
			        .setLogo(R.drawable.ic_launcher) // resource ID
			        .setOrientation(SplashConfig.Orientation.PORTRAIT));
		btStart.setVisibility(View.VISIBLE);
		btStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled on the first tap, so repeated taps cannot start a second FetchDataTask
				// and open the next screen twice.
				btStart.setEnabled(false);
				runGetData();
			}
		});
	}
	
	private void showSplashWithThread(){
		btStart.setVisibility(View.GONE);
		
		Thread splashThread = new Thread(){
			@Override
			public void run() {
				// Sleeps in 100 ms steps until 2000 ms have passed, which is 20 sleeps.
				int waited = 0;
				try {
					while((waited < 2000)){
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
				}finally{
					// Runs in finally, so loading still starts if the wait is interrupted.
					// AsyncTask.execute is handed to the UI thread, where it must be called.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							runGetData();
						}
					});
				}
			}	
		};
		splashThread.start();
	}
	
	private void runActionAfterLoadAds(){
		// getAdsMerge() == 1 takes the StartApp splash path even when another network is active.
		if(adsAssistants.getAdsMerge() == 1 ||
			adsAssistants.getActivatedAds().equals("STARTAPP")
		){
			showSplashAndButtonStart();
		}else{
			showSplashWithThread();
		}
	}
	
	private class FetchDataTask extends
		AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			String json = null;
			try {
				InputStream is = getAssets().open(Constant.FILE_JSON_NAME);
				// available() is taken as the whole asset's size and read in a single call; on
				// IOException json stays null.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				json = new String(buffer, "UTF-8");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			return json;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try {
				JSONObject jsonobject = new JSONObject(result);
				JSONArray jsonArray = jsonobject.getJSONArray(Constant.JSONARRAY_NAME);
				arrayOfAllContent = new  ArrayList<ContentEntity>();
				  for(int i=0;i<jsonArray.length();i++){
		              jsonobject = jsonArray.getJSONObject(i);
		              // getString throws JSONException when a key is missing, so name, path and
		              // category are required in every entry.
		              String contentName = jsonobject.getString(Constant.JSONARRAY_CONTENTNAME);
		              String contentPath = jsonobject.getString(Constant.JSONARRAY_CONTENTPATH);
		              String  contentCategory = jsonobject.getString(Constant.JSONARRAY_CONTENTCATEGORY);
		              String contentCategoryImage = null;
		              String contentImage = null;

		              if(!jsonobject.isNull(Constant.JSONARRAY_CONTENTCATEGORY_IMG)){
		            	  contentCategoryImage = jsonobject.getString(Constant.JSONARRAY_CONTENTCATEGORY_IMG);
		            	  if(contentCategoryImage != null){
		            		  contentCategoryImage = "file:///android_asset/"+contentCategoryImage;
		            	  }
		              }
		              if(!jsonobject.isNull(Constant.JSONARRAY_CONTENTIMAGE)){
		            	  contentImage = jsonobject.getString(Constant.JSONARRAY_CONTENTIMAGE);
		            	  if(contentImage != null){
		            		  contentImage = "file:///android_asset/"+ contentImage;
		            	  }
		              }
		              ContentEntity tempContent = new ContentEntity();
		              tempContent.setName(contentName);
		              tempContent.setPath(contentPath);
		              tempContent.setCategory(contentCategory);
		              tempContent.setContentImage(contentImage);
		              tempContent.setCategoryImage(contentCategoryImage);
		              
		              arrayOfAllContent.add(tempContent);
		  		}
				  
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(arrayOfAllContent != null){
				// One entry skips the list and opens it directly; zero entries still opens
				// MainActivity with an empty list.
				if(arrayOfAllContent.size() == 1){
					openContentActivity(arrayOfAllContent.get(0));
				}else{
					openMainActivity();
				}
			}
			
		}

	}
	
	private void runGetData(){
		FetchDataTask fetchDataTask = new FetchDataTask();
		fetchDataTask.execute("");
	}
	
	private void openMainActivity(){
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		i.putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT, arrayOfAllContent);
		startActivity(i);
		// finish() removes the splash so Back does not return to it.
		finish();
	}
	
	private void openContentActivity(ContentEntity contentEntity){
		Intent intent = new Intent(this, ViewContentActivity.class);
		intent.putExtra(Constant.KEY_CONTENT_TITLE, contentEntity);
		// Tells ViewContentActivity that it was started from the splash rather than from a list.
		intent.putExtra(ViewContentActivity.KEY_COME_FROM, ViewContentActivity.KEY_FROM_SPLASH);
		startActivity(intent);
		finish();
	}
}
