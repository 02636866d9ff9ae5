/*
 * Adapts the YouMi offer wall and spot ads to DYOfferHandle. onInit sets up the SDK, the wall,
 * point notices and spot timing, and onExit notifies the wall. The load and open paths each queue
 * a points fetch through DYOfferManager. fetchPoints turns a positive balance into points reported
 * to native code, but only after spending all of it first.
 */
package com.game.dy.support.offer;

import android.content.Context;

import com.game.dy.support.DYSupportActivity;

import n.y.a.d.y.AdManager;
import n.y.a.d.y.os.OffersManager;
import n.y.a.d.y.os.PointsManager;
import n.y.a.d.y.st.SpotManager;

public class YouMiOfferHandle implements DYOfferHandle {
    private static YouMiOfferHandle instanct = null;
    public static YouMiOfferHandle getInstance() {
        if (instanct == null) {
            instanct = new YouMiOfferHandle();
        }
        
        return instanct;
    }
    
    @Override
    public void onInit() {
        Context context = DYSupportActivity.getInstance();
        
        // 1. 在使用SpotManager之前须要初始化SDK
        // debug参数如果是true, 则为调试模式; 如果是false, 则为发布模式
        AdManager.getInstance(context).init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", false);
        
        // 2. 启动积分墙
        OffersManager.getInstance(context).onAppLaunch();
        
        // 3. 关闭积分墙积分获取提示
        PointsManager.getInstance(context).setEnableEarnPointsToastTips(false);
        
        // 4. 关闭积分墙消息通知推送
        PointsManager.getInstance(context).setEnableEarnPointsNotification(false);
        
        // 5. 设置Spot请求连接超时时间
        SpotManager.getInstance(context).setSpotTimeout(5*1000);
        
        // 6. 设置插屏展示间隔
        SpotManager.getInstance(context).setShowInterval(5);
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
        // 退出时通知积分墙
        OffersManager.getInstance(context).onAppExit();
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
        // Loads spot ads, then queues a points fetch; the fetch runs later on DYOfferManager's
        // handler thread, not inside this call.
        Context context = DYSupportActivity.getInstance();
        SpotManager.getInstance(context).loadSpotAds();
        
        // 积分墙积分拉取
        DYOfferManager.fetchOfferPoints(DYOfferManager.nativeGetYouMiID());
    }
    
    @Override
    public void openCommonOffer() {
        // Like loadOffer and openPopupOffer, this also queues a fetch, so points earned from the
        // wall reach native code without a separate request.
        Context context = DYSupportActivity.getInstance();
        // 显示推荐列表
        OffersManager.getInstance(context).showOffersWall();
        
        // 积分墙积分拉取
        DYOfferManager.fetchOfferPoints(DYOfferManager.nativeGetYouMiID());
    }

    @Override
    public void openPopupOffer() {
        Context context = DYSupportActivity.getInstance();
        SpotManager.getInstance(context).showSpotAds(context);
        
        // 积分墙积分拉取
        DYOfferManager.fetchOfferPoints(DYOfferManager.nativeGetYouMiID());
    }
    
    @Override
    public void fetchPoints() {
        Context context = DYSupportActivity.getInstance();
        // Example: a balance of 40 is spent in full, and 40 is reported only if spendPoints
        // returns true. A balance of 0 or less is neither spent nor reported, so empty fetches
        // post nothing.
        int points = PointsManager.getInstance(context).queryPoints();
        if (points > 0) {
            if (PointsManager.getInstance(context).spendPoints(points)) {
                DYOfferManager.postOfferGotEarnPoint(DYOfferManager.nativeGetYouMiID(), points);
            }
        }
    }
    
    @Override
    public void spendPoints(int points) {
        Context context = DYSupportActivity.getInstance();
        // The spend result is ignored, and nothing is reported to native code.
        PointsManager.getInstance(context).spendPoints(points);
    }
    
    
}
