package com.lorvarex.catcpnskesehatan;

/**
 * An action that may wait behind an interstitial ad before it runs.
 */
public interface ActionClickItem {
    void runClick();
}
