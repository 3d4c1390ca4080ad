/*
 * Callback that prepareAdsConfig posts to the main thread after running.
 */
package com.lorvarex.catcpnskesehatan.ads;

public interface AdsLoadListener {
    void onConfigLoaded();
}
