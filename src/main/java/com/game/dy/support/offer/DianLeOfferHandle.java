/*
 * Adapts the DianLe (Cigszv) SDK as a wall-only provider. Opening the wall queues a balance fetch,
 * and the fetch reply arrives in gTMS. gTMS spends the whole balance and reports it to native code
 * once that spend succeeds. Failure callbacks and this object's own spend callbacks do nothing.
 */
package com.game.dy.support.offer;

import com.game.dy.support.DYSupportActivity;
import com.syvotix.Cigszv;
import com.syvotix.GTMListener;
import com.syvotix.SMListener;

public class DianLeOfferHandle implements DYOfferHandle, GTMListener, SMListener {
    private static DianLeOfferHandle instanct = null;
    public static DianLeOfferHandle getInstance() {
        if (instanct == null) {
            instanct = new DianLeOfferHandle();
        }
        
        return instanct;
    }
    
    @Override
    public void onInit() {
        Cigszv.initCigszvContext(DYSupportActivity.getInstance(), "YOUR_DIANLE_APP_KEY");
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
        return false;
    }
    
    @Override
    public void loadOffer() {
    }
    
    @Override
    public void openCommonOffer() {
        // The fetch below is queued through DYOfferManager rather than called directly, so it runs
        // on the handler's thread after this method returns.
        Cigszv.showActivityOffers(DYSupportActivity.getInstance());

        // 拉取余额
        DYOfferManager.fetchOfferPoints(DYOfferManager.nativeGetDianLeID());
    }

    @Override
    public void openPopupOffer() {
    }
    
    @Override
    public void fetchPoints() {
        // Passes this as the listener, so the balance arrives in gTMS, or the failure in gTMF.
        Cigszv.getTotalMoney(DYSupportActivity.getInstance(), this);
    }
    
    @Override
    public void spendPoints(int points) {
        // Uses this as the SMListener, whose sMS and sMF are empty, so a spend requested by native
        // code reports nothing back.
        Cigszv.spendMoney(DYSupportActivity.getInstance(), points, this);
    }
    
    @Override
    public void gTMF(String msg) {
    }
    
    @Override
    public void gTMS(String name, final long amount) {
        // Every fetched balance is spent in full and reported once the spend succeeds, so the next
        // fetch returns only new earnings; a failed spend reports nothing. A zero balance is still
        // spent and reported. The long is narrowed to int for both calls.
        Cigszv.spendMoney(DYSupportActivity.getInstance(), (int)amount, new SMListener() {
            @Override
            public void sMF(String msg) {
            }

            @Override
            public void sMS(long left) {
                DYOfferManager.postOfferGotEarnPoint(DYOfferManager.nativeGetDianLeID(), (int) amount);
            }
        });
    }
    
    @Override
    public void sMF(String msg) {
    }
    
    @Override
    public void sMS(long amount) {
    }
}
