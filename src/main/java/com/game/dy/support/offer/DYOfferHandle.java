/*
 * The contract each offer adapter implements, so DYOfferManager can drive lifecycle, capability
 * checks, wall display and point fetch and spend by kind.
 */
package com.game.dy.support.offer;

public interface DYOfferHandle {
    public void onInit();
    public void onPause();
    public void onResume();
    public void onExit();
    public boolean isSupportCommonOffer();
    public boolean isSupportPopupOffer();
    public void loadOffer();
    public void openCommonOffer();
    public void openPopupOffer();
    public void fetchPoints();
    public void spendPoints(int points);
}
