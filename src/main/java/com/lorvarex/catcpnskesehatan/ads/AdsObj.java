/*
 * Immutable holder built by AdsAssistants.getSessionAdsObj from the session preferences. Either
 * unit id may be null when the session lacks it.
 */
package com.lorvarex.catcpnskesehatan.ads;

/**
 * The ad provider in force for this launch and its AdMob unit ids.
 */
public class AdsObj {
    private final String currentActivatedAds;
    /**
     * Null when no banner id was stored for the session.
     */
    private final String ADS_ADMOB_BANNER;
    private final String ADS_ADMOB_INTERSTITIALS;

    public AdsObj(String currentActivatedAds, String adsAdmobBanner, String adsAdmobInterstitials) {
        this.currentActivatedAds = currentActivatedAds;
        this.ADS_ADMOB_BANNER = adsAdmobBanner;
        this.ADS_ADMOB_INTERSTITIALS = adsAdmobInterstitials;
    }

    public String getCurrentActivatedAds() {
        return currentActivatedAds;
    }

    public String getADS_ADMOB_BANNER() {
        return ADS_ADMOB_BANNER;
    }

    public String getADS_ADMOB_INTERSTITIALS() {
        return ADS_ADMOB_INTERSTITIALS;
    }
}
