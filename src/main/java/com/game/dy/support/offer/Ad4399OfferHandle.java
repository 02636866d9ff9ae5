/*
 * Adapts the 4399 (Ssjj) ad SDK to DYOfferHandle, offering both an offers wall and a pause-screen
 * popup. Point fetches and spends are both sent as point changes, and balance updates come back
 * through onPointsChange. onPointsChange reports each new positive balance to native code through
 * DYOfferManager and then spends it, so those points are counted once.
 */
package com.game.dy.support.offer;

import android.content.Context;

import com.game.dy.support.DYSupportActivity;
import com.unionsy.sdk.OnSsjjAdsListener;
import com.unionsy.sdk.SsjjAdsManager;
import com.unionsy.sdk.SsjjPauseScreenManager;
import com.unionsy.sdk.offers.OnPointsChangeListener;
import com.unionsy.sdk.offers.SsjjOffersManager;

public class Ad4399OfferHandle implements DYOfferHandle, OnSsjjAdsListener, OnPointsChangeListener {
    private static Ad4399OfferHandle instanct = null;
    public static Ad4399OfferHandle getInstance() {
        if (instanct == null) {
            instanct = new Ad4399OfferHandle();
        }
        
        return instanct;
    }
    
    @Override
    public void onInit() {
        SsjjAdsManager.init(DYSupportActivity.getInstance(), "YOUR_4399_APP_ID", "YOUR_4399_AD_ID");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onExit() {
    }
    
    @Override
    public boolean isSupportCommonOffer() {
        return true;
    }
    
    @Override
    public boolean isSupportPopupOffer() {
        return true;
    }
    
    /**
     * Set on the first loadOffer so the pause screen is pre-cached only once per instance;
     * curTotalPoints holds the last positive balance reported, or 0.
     */
    private boolean hasLoadAd = false;
    private int curTotalPoints = 0;
    
    @Override
    public void loadOffer() {
        if (!hasLoadAd) {
            hasLoadAd = true;
            Context context = DYSupportActivity.getInstance();
            // 预缓存暂停画面
            SsjjPauseScreenManager.preLoad(context);
        }
    }
    
    @Override
    public void openCommonOffer() {
        Context context = DYSupportActivity.getInstance();
        // The handle serves as both the ads listener and the points-change listener, so the wall's
        // point updates reach onPointsChange.
        SsjjOffersManager.show(context, this, this);
    }
    
    @Override
    public void openPopupOffer() {
        Context context = DYSupportActivity.getInstance();
        SsjjPauseScreenManager.show(context, this);
    }
    
    @Override
    public void fetchPoints() {
        // Sends a change of zero, so the balance is left as it is and the reply comes back through
        // onPointsChange.
        SsjjOffersManager.changePoints(0, this);
    }
    
    @Override
    public void spendPoints(int points) {
        SsjjOffersManager.changePoints(-points, this);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onShowFailed() {
    }

    @Override
    public void onPointsChange(int deltaPoints, int remainPoints) {
        // Example: with curTotalPoints at 0, a reply of 30 stores 30, reports 30 and spends 30. A
        // repeated reply of 30 is skipped, so nothing is reported twice. A reply of 0 or less
        // resets the cache to 0.
        if (remainPoints <= 0) {
            curTotalPoints = 0;
        } else {
            if (curTotalPoints != remainPoints) {
                curTotalPoints = remainPoints;
                DYOfferManager.postOfferGotEarnPoint(DYOfferManager.nativeGet4399ID(), remainPoints);
                spendPoints(remainPoints);
            }
        }
    }

    @Override
    public void onFail(int code) {
    }
}
