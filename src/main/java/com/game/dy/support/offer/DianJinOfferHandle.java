/*
 * Adapts the DianJin (syvotix) SDK as a wall-only provider. onInit initialises the SDK, hides its
 * floating view and registers the singleton as the app-active listener; openCommonOffer shows the
 * wall, and onExit tears the SDK down. Points are not fetched or spent here: the SDK pushes
 * earnings to onSuccess, which reports them straight to native code.
 */
package com.game.dy.support.offer;

import android.content.Context;

import com.game.dy.support.DYSupportActivity;
import com.syvotix.listener.syvotixAppActiveListener;
import com.syvotix.syvotixPlatform;

public class DianJinOfferHandle implements DYOfferHandle, syvotixAppActiveListener {
    private static DianJinOfferHandle instanct = null;
    public static DianJinOfferHandle getInstance() {
        if (instanct == null) {
            instanct = new DianJinOfferHandle();
        }
        
        return instanct;
    }
    
    @Override
    public void onInit() {
        Context context = DYSupportActivity.getInstance();
        // 初始化
        syvotixPlatform.initialize(context, 0, "YOUR_DIANJIN_APP_KEY");
        // 不显示浮标
        syvotixPlatform.hideFloatView(context);
        // 设置自己实现的消息监听类
        syvotixPlatform.setAppActivedListener(getInstance());
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onExit() {
        Context context = DYSupportActivity.getInstance();
        // 销毁
        syvotixPlatform.destory(context);
    }
    
    @Override
    public boolean isSupportCommonOffer() {
        return true;
    }
    
    @Override
    public boolean isSupportPopupOffer() {
        // There is no popup, so DYOfferManager.isSupportPopupOffer reports false for this kind and
        // openPopupOffer does nothing.
        return false;
    }
    
    @Override
    public void loadOffer() {
    }
    
    @Override
    public void openCommonOffer() {
        Context context = DYSupportActivity.getInstance();
        // 展示Offerwall
        syvotixPlatform.showOfferWall(context);
    }

    @Override
    public void openPopupOffer() {
    }
    
    @Override
    public void fetchPoints() {
    }
    
    @Override
    public void spendPoints(int points) {
    }
    
    @Override
    public void onError(int error, String msg) {
    }
    
    @Override
    public void onSuccess(long amount) {
        // The long amount is narrowed to int, so an amount above Integer.MAX_VALUE would wrap.
        DYOfferManager.postOfferGotEarnPoint(DYOfferManager.nativeGetDianJinID(), (int) amount);
    }
}
