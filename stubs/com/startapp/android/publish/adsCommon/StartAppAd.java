// Stand-in for the StartApp SDK's StartAppAd (an ad service is not rebuilt): no network and
// nothing shown. loadAd reports onReceiveAd; showAd reports adDisplayed, then adHidden on the
// main thread, as when the user closes a real ad; the splash shows nothing.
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
    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig splashConfig) {
    }

    public static void disableAutoInterstitial() {
    }

    public void loadAd(AdEventListener adEventListener) {
        adEventListener.onReceiveAd(this);
    }

    public void showAd(final AdDisplayListener adDisplayListener) {
        adDisplayListener.adDisplayed(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adDisplayListener.adHidden(StartAppAd.this);
            }
        });
    }
}
