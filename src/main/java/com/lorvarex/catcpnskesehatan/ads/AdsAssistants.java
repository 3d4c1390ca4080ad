/*
 * Holds one launch's ad settings. The provider name and merge count come from app resources.
 * prepareAdsConfig copies the provider and the two AdMob unit ids into the session preferences,
 * but only when a provider is set. getSessionAdsObj later rebuilds an AdsObj from those
 * preferences, or returns null when no provider is stored. So what later screens see depends on
 * whether prepareAdsConfig or resetSession ran last. Each banner helper adds a new view to the
 * caller's LinearLayout, and the AdMob one also starts a load.
 */
package com.lorvarex.catcpnskesehatan.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorvarex.catcpnskesehatan.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Reads the ad settings shipped with the app and keeps this launch's AdsObj in the "ads_session"
 * preferences, where every screen of the launch finds it.
 */
public class AdsAssistants {
    private static final String PREFS_SESSION = "ads_session";
    private static final String KEY_ACTIVATED_ADS = "activated_ads";
    private static final String KEY_ADMOB_BANNER = "admob_banner";
    private static final String KEY_ADMOB_INTERSTITIAL = "admob_interstitial";

    private final Activity activity;
    private final SharedPreferences session;
    /**
     * Must be set before prepareAdsConfig, because the posted runnable calls it without a null
     * check.
     */
    private AdsLoadListener adsLoadListener;

    public AdsAssistants(Activity activity) {
        this.activity = activity;
        this.session = activity.getSharedPreferences(PREFS_SESSION, Context.MODE_PRIVATE);
    }

    public void setAdsLoadListener(AdsLoadListener adsLoadListener) {
        this.adsLoadListener = adsLoadListener;
    }

    public void resetSession() {
        // commit writes synchronously, so a getSessionAdsObj right after returns null.
        session.edit().clear().commit();
    }

    /**
     * Keeps an AdsObj for this launch when a provider is set, then calls onConfigLoaded on the UI
     * thread once the caller's onCreate has returned.
     */
    public void prepareAdsConfig() {
        // An empty provider leaves the session untouched, so anything an earlier call stored stays
        // in force.
        if (!getActivatedAds().isEmpty()) {
            session.edit()
                    .putString(KEY_ACTIVATED_ADS, getActivatedAds())
                    .putString(KEY_ADMOB_BANNER, activity.getString(R.string.admob_banner_id))
                    .putString(KEY_ADMOB_INTERSTITIAL, activity.getString(R.string.admob_interstitial_id))
                    .commit();
        }
        // The callback is posted even when already on the main thread, so it runs after the
        // current message, such as the caller's onCreate, has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adsLoadListener.onConfigLoaded();
            }
        });
    }

    public int getAdsMerge() {
        return activity.getResources().getInteger(R.integer.ads_merge);
    }

    public String getActivatedAds() {
        return activity.getString(R.string.ads_provider);
    }

    public AdsObj getSessionAdsObj() {
        // Unit ids that are missing from the session come back as null, while the provider is
        // still reported.
        String activatedAds = session.getString(KEY_ACTIVATED_ADS, "");
        if (activatedAds.isEmpty()) {
            return null;
        }
        return new AdsObj(activatedAds, session.getString(KEY_ADMOB_BANNER, null),
                session.getString(KEY_ADMOB_INTERSTITIAL, null));
    }

    public void runStartApp(boolean returnAds) {
        StartAppSDK.init(activity, activity.getString(R.string.startapp_app_id), returnAds);
    }

    public void createAdmobBanner(LinearLayout linearAds, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        linearAds.addView(adView);
        // The view is added before loading starts, and each call adds another AdView, so repeated
        // calls stack banners.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void createStartAppBanner(LinearLayout linearAds) {
        linearAds.addView(new Banner(activity));
    }
}
