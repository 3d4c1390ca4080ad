// Stand-in for the StartApp SDK's StartAppAd (an ad service is not rebuilt): no network and
// nothing shown. loadAd finishes on the main thread and reports onReceiveAd; showAd reports
// adNotDisplayed while no ad has loaded, else uses it up and reports adDisplayed, then adHidden on
// the main thread, as when the user closes a real ad; the splash shows nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig splashConfig) {
    }

    public static void disableAutoInterstitial() {
    }

    public void loadAd(final AdEventListener adEventListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adEventListener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public void showAd(final AdDisplayListener adDisplayListener) {
        if (!loaded) {
            adDisplayListener.adNotDisplayed(this);
            return;
        }
        loaded = false;
        adDisplayListener.adDisplayed(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adDisplayListener.adHidden(StartAppAd.this);
            }
        });
    }
}
