/*
 * Adapts the Tapjoy SDK with an offers wall and a full-screen ad popup. loadOffer requests a
 * full-screen ad, and a successful response sets a static flag that openPopupOffer checks before
 * showing. Pause and resume are forwarded to the connect instance. fetchPoints chains a points
 * query and a full spend before reporting to native code, while spendPoints only logs.
 */
package com.game.dy.support.offer;

import com.game.dy.support.DYLog;
import com.game.dy.support.DYSupportActivity;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

public class TapjoyOfferHandle implements DYOfferHandle, TapjoyFullScreenAdNotifier {
    private static TapjoyOfferHandle instanct = null;
    public static TapjoyOfferHandle getInstance() {
        if (instanct == null) {
            instanct = new TapjoyOfferHandle();
        }
        
        return instanct;
    }

    @Override
    public void onInit() {
        TapjoyConnect.requestTapjoyConnect(DYSupportActivity.getInstance(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
    }

    @Override
    public void onPause() {
        TapjoyConnect.getTapjoyConnectInstance().appPause();
    }

    @Override
    public void onResume() {
        TapjoyConnect.getTapjoyConnectInstance().appResume();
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
    
    @Override
    public void loadOffer() {
        // The handle is the notifier, so the reply lands in getFullScreenAdResponse or
        // getFullScreenAdResponseFailed.
        TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(this);
    }
    
    @Override
    public void openCommonOffer() {
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }

    @Override
    public void openPopupOffer() {
        // Shows nothing until some earlier loadOffer has succeeded. The flag is not cleared after
        // showing, so once it is set every later call tries to show.
        if (getFullScreenAdResponseSuccess) {
            TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
        }
    }
    
    @Override
    public void fetchPoints() {
        // The whole balance is spent and reported to native code once the spend is confirmed, so
        // each fetch delivers only points earned since the last one. A zero total is still spent
        // and reported. A failed spend reports nothing and leaves the points for the next fetch.
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {
            @Override
            public void getUpdatePoints(String currencyName, final int pointTotal) {
                // pointTotal is final so both nested callbacks can use it. The value reported is
                // the fetched total, not the remaining value returned by the spend.
                DYLog.i(currencyName + ": " + pointTotal);
                TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, new TapjoySpendPointsNotifier() {
                    @Override
                    public void getSpendPointsResponse(String currencyName, int remain) {
                        DYOfferManager.postOfferGotEarnPoint(DYOfferManager.nativeGetTapjoyID(), pointTotal);
                    }

                    @Override
                    public void getSpendPointsResponseFailed(String error) {
                        DYLog.i("spendTapPoints error: " + error);
                    }
                });
            }
            
            @Override
            public void getUpdatePointsFailed(String error) {
                DYLog.i("getTapPoints error: " + error);
            }
        });
    }
    
    /**
     * Spend results are only logged; unlike fetchPoints, nothing is reported to native code.
     */
    @Override
    public void spendPoints(int points) {
        TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(points, new TapjoySpendPointsNotifier() {
            @Override
            public void getSpendPointsResponse(String currencyName, int pointTotal) {
                DYLog.i(currencyName + ": " + pointTotal);
            }
            
            @Override
            public void getSpendPointsResponseFailed(String error) {
                DYLog.i("spendTapPoints error: " + error);
            }
        });
    }
    
    /**
     * Static, so it is shared by all instances and lasts for the process; only a successful ad
     * response sets it.
     */
    private static boolean getFullScreenAdResponseSuccess = false;
    public void getFullScreenAdResponse() {
        getFullScreenAdResponseSuccess = true;
    }

    /**
     * A failed request only logs the code and leaves the flag as it was, so an earlier success
     * still lets the popup show.
     */
    public void getFullScreenAdResponseFailed(int error) {
        DYLog.i("getFullScreenAdResponse error: " + error);
    }
}
