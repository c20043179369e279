/*
 * Static entry points that forward ad requests to the MainActivity given to setActivity and start
 * purchases of the two point packs through the BillingMng singleton, while the native methods
 * carry scene and rewarded-video events to C++.
 */
package util;

import com.android.billingclient.api.BillingClient;

import jp.gr.java_conf.emerald.id0001.MainActivity;

public class AppBridge {

    /**
     * Null until setActivity runs; every ad method dereferences it, so setActivity must come
     * first.
     */
    private static MainActivity mActivity = null;

    /**
     * Activityをセットする．
     *
     * @param activity MainActivity
     */
    public static void setActivity(MainActivity activity) {
        mActivity = activity;
    }

    public static void showBanner() {
        mActivity.showBanner();
    }

    public static void closeBanner() {
        mActivity.closeBanner();
    }

    public static void loadRewardedVideo() {
        mActivity.loadRewardedVideo();
    }

    public static boolean isRewardedVideoLoaded() {
        return mActivity.isRewardedVideoLoaded();
    }

    public static void showRewardedVideo() {mActivity.showRewardedVideo();}

    public static void showInterstitial() {mActivity.showInterstitial();}

    /**
     * These SKU strings must match the ones BillingMng.onPurchasesUpdated compares against.
     */
    public static void purchase1000P() {
        BillingMng.getInstance().startPurchaseFlow("1000p", BillingClient.SkuType.INAPP);
    }
    public static void purchase8500P() {
        BillingMng.getInstance().startPurchaseFlow("8500p", BillingClient.SkuType.INAPP);
    }

//
// C++へ送る
//
    public static native void nInitScene();
    public static native void nDoneScene();
    public static native void nOnRewardedVideoAdLoaded(); //ロード完了
    public static native void nOnRewardedVideoAdClosed(); //閉じた
    public static native void nOnRewarded(int amount);    //動画を見終えた

}
