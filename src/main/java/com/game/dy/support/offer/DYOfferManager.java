/*
 * Dispatches native offer-wall requests to per-provider adapters chosen by an integer kind. init
 * builds a Handler and a table from native kind IDs to adapter class names, then runs every
 * adapter's onInit. getOffer loads an adapter by reflection and returns its singleton, or null if
 * the class can't be loaded. Load, open, fetch and spend calls are queued as messages and run
 * later on the Handler's thread, while capability checks run on the caller's thread. Adapters hand
 * earned points back through postOfferGotEarnPoint, which calls native code on the GL thread.
 */
package com.game.dy.support.offer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.game.dy.support.DYSupportActivity;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Set;

public class DYOfferManager {
    /**
     * Native code supplies the kind ID for each provider. These values are the keys of
     * offersNameTable and arrive as msg.arg1 or as the kind argument.
     */
    public static native int nativeGetYouMiID();
    public static native int nativeGetWapsID();
    public static native int nativeGetJuZiID();
    public static native int nativeGetQuMiID();
    public static native int nativeGetDianJinID();
    public static native int nativeGetRenRenID();
    public static native int nativeGetDianLeID();
    public static native int nativeGetImmobID();
    public static native int nativeGetMiDiID();    
    public static native int nativeGetTapjoyID();
    public static native int nativeGet4399ID();
    public static native int nativeGetDaoYouDaoID();
    public static native int nativeGetDouJinID();
    public static native int nativeGetMobiSageID();
    public static native int nativeGetDomobID();
    
    /**
     * Receives the points earned from a provider; it is only called through postOfferGotEarnPoint.
     */
    private static native void offerGotEarnPoint(int kind, int points);
    
    /**
     * Must run before any other method here, because every other method reads handler or
     * offersNameTable, which stay null until now. The no-argument Handler binds to the calling
     * thread's Looper, so that thread needs one, and it runs every queued request.
     */
    public static final void init() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                
                try {
                    // Each message code matches one sender below: 1083 loadOffer, 1084
                    // openPopupOffer, 1085 openCommonOffer, 1086 fetchOfferPoints, 1087
                    // spendOfferPoints. An unknown kind yields a null handle, and the message is
                    // dropped.
                    switch (msg.what) {
                    case 1083:
                        {
                            int kind = msg.arg1;
                            DYOfferHandle handle = getOffer(kind);
                            if (handle != null) {
                                handle.loadOffer();
                            }
                        }
                        break;
                    case 1084:
                        {
                            int kind = msg.arg1;
                            DYOfferHandle handle = getOffer(kind);
                            if (handle != null) {
                                handle.openPopupOffer();
                            }
                        }
                        break;
                    case 1085:
                        {
                            int kind = msg.arg1;
                            DYOfferHandle handle = getOffer(kind);
                            if (handle != null) {
                                handle.openCommonOffer();
                            }
                        }
                        break;
                    case 1086:
                        {
                            int kind = msg.arg1;
                            DYOfferHandle handle = getOffer(kind);
                            if (handle != null) {
                                handle.fetchPoints();
                            }
                        }
                        break;
                    case 1087:
                        {
                            int kind = msg.arg1;
                            int points = msg.arg2;
                            DYOfferHandle handle = getOffer(kind);
                            if (handle != null) {
                                handle.spendPoints(points);
                            }
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        
        // If two native IDs are equal, the later put replaces the earlier class name, leaving only
        // one provider for that kind.
        offersNameTable = new Hashtable<Integer, String>();
        offersNameTable.put(nativeGetDianJinID(), "com.game.dy.support.offer.DianJinOfferHandle");
        offersNameTable.put(nativeGetYouMiID(), "com.game.dy.support.offer.YouMiOfferHandle");
        offersNameTable.put(nativeGetJuZiID(), "com.game.dy.support.offer.JuZiOfferHandle");
        offersNameTable.put(nativeGetQuMiID(), "com.game.dy.support.offer.QuMiOfferHandle");
        offersNameTable.put(nativeGetWapsID(), "com.game.dy.support.offer.WapsOfferHandle");
        offersNameTable.put(nativeGetRenRenID(), "com.game.dy.support.offer.RenRenOfferHandle");
        offersNameTable.put(nativeGetDianLeID(), "com.game.dy.support.offer.DianLeOfferHandle");
        offersNameTable.put(nativeGetImmobID(), "com.game.dy.support.offer.ImmobOfferHandle");
        offersNameTable.put(nativeGetMobiSageID(), "com.game.dy.support.offer.MobiSageOfferHandle");
        offersNameTable.put(nativeGetDaoYouDaoID(), "com.game.dy.support.offer.DaoYouDaoOfferHandle");
        offersNameTable.put(nativeGetDomobID(), "com.game.dy.support.offer.DomobOfferHandle");
        offersNameTable.put(nativeGetTapjoyID(), "com.game.dy.support.offer.TapjoyOfferHandle");
        offersNameTable.put(nativeGet4399ID(), "com.game.dy.support.offer.Ad4399OfferHandle");
        offersNameTable.put(nativeGetDouJinID(), "com.game.dy.support.offer.DouJinOfferHandle");
        
        // Runs right after the table is filled, because onInit iterates its keys.
        onInit();
    }
    
    public static final void onInit() {
        Set<Integer> set = offersNameTable.keySet();
        // Each adapter runs in its own try block, so one failing SDK doesn't stop the others, and
        // kinds whose class is absent are skipped. Hashtable key order is unspecified, so adapters
        // start in no fixed order.
        for (int kind : set) {
            DYOfferHandle handle = getOffer(kind);
            if (handle != null) {
                try {
                    handle.onInit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static final void onPause() {
        Set<Integer> set = offersNameTable.keySet();
        for (int kind : set) {
            DYOfferHandle handle = getOffer(kind);
            if (handle != null) {
                try {
                    handle.onPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static final void onResume() {
        Set<Integer> set = offersNameTable.keySet();
        for (int kind : set) {
            DYOfferHandle handle = getOffer(kind);
            if (handle != null) {
                try {
                    handle.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static final void onExit() {
        Set<Integer> set = offersNameTable.keySet();
        for (int kind : set) {
            DYOfferHandle handle = getOffer(kind);
            if (handle != null) {
                try {
                    handle.onExit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Both stay null until init; the Handler belongs to the thread that called init.
     */
    private static Handler handler = null;
    private static Hashtable<Integer, String> offersNameTable = null;
    
    // 通过反射取得对应平台的单例, 平台类不存在时返回null
    private static final DYOfferHandle getOffer(int kind) {
        DYOfferHandle handle = null;
        // An unknown kind gives a null name, and Class.forName then throws; the exception is
        // caught, so the method also returns null. invoke ignores its receiver because getInstance
        // is static, and each call repeats the lookup.
        try {
            String str = offersNameTable.get(kind);
            Class cls = Class.forName(str);
            Method method = cls.getMethod("getInstance");
            handle = (DYOfferHandle)method.invoke(cls);
        } catch (Exception e) {
        }

        return handle;
    }
    
    /**
     * Runs synchronously on the caller's thread and returns false when the kind has no loadable
     * adapter.
     */
    public static final boolean isSupportCommonOffer(int kind) {
        boolean r = false;
        
        DYOfferHandle handle = getOffer(kind);
        if (handle != null) {
            r = handle.isSupportCommonOffer();
        }
        
        return r;
    }
    
    public static final boolean isSupportPopupOffer(int kind) {
        boolean r = false;
        
        DYOfferHandle handle = getOffer(kind);
        if (handle != null) {
            r = handle.isSupportPopupOffer();
        }
        
        return r;
    }
    
    /**
     * Returns at once; the adapter's loadOffer runs later on the handler's thread, and an unknown
     * kind is dropped there.
     */
    public static final void loadOffer(int kind) {
        Message msg = new Message();
        msg.what = 1083;
        msg.arg1 = kind;
        handler.sendMessage(msg);
    }
    
    public static final void openPopupOffer(int kind) {
        Message msg = new Message();
        msg.what = 1084;
        msg.arg1 = kind;
        handler.sendMessage(msg);
    }
    
    public static final void openCommonOffer(int kind) {
        Message msg = new Message();
        msg.what = 1085;
        msg.arg1 = kind;
        handler.sendMessage(msg);
    }
    
    public static final void fetchOfferPoints(int kind) {
        Message msg = new Message();
        msg.what = 1086;
        msg.arg1 = kind;
        handler.sendMessage(msg);
    }
    
    public static final void spendOfferPoints(int kind, int points) {
        Message msg = new Message();
        msg.what = 1087;
        msg.arg1 = kind;
        // arg2 carries the points to spend; for example, spendOfferPoints(k, 50) makes the handler
        // call spendPoints(50) on adapter k.
        msg.arg2 = points;
        handler.sendMessage(msg);
    }
    
    /**
     * Called by adapters from SDK callbacks. It moves to the GL thread so the native callback runs
     * there, and it drops the points silently when the shared instance is not a DYSupportActivity.
     */
    public static final void postOfferGotEarnPoint(final int offerKind, final int earnPoints) {
        Context context = DYSupportActivity.getInstance();
        if (context != null && context instanceof DYSupportActivity) {
            DYSupportActivity activity = (DYSupportActivity)context;
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    offerGotEarnPoint(offerKind, earnPoints);
                }
            });
        }
    }
}
