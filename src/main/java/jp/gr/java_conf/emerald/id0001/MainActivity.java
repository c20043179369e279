/*
 * Starts the game and its native scene, sets up billing and three AdMob formats, and forwards
 * lifecycle, touch and focus events to Game. Game.init builds the view tree that the banner is
 * later inserted into and that onWindowFocusChanged measures. The public ad methods are the entry
 * points for showing ads, and their outcomes reach native code through AppBridge callbacks. A
 * rewarded video pauses the game while it is open. When the video closes, the game resumes and the
 * next video is loaded. Focus changes recompute the screen scale and move the banner to the bottom
 * strip of the design area.
 */
package jp.gr.java_conf.emerald.id0001;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import define.Cst;
import define.DebugFlg;

import mylib.DebLog;
import mylib.Game;
import mylib.Scale;

import util.AppBridge;
import util.BillingMng;

/**
 * Hosts the game view and passes lifecycle and touch events to Game. Owns the banner,
 * interstitial and rewarded-video ads. Public ad methods post their view and ad calls to the
 * main looper, so callers may be on any thread.
 */
public class MainActivity extends Activity implements RewardedVideoAdListener {
    static {
        // Loads native-lib when the class loads, before onCreate makes any native call.
        System.loadLibrary("native-lib");
    }

    private Handler mHandler;
    private PublisherAdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Set once in onCreate from DebugFlg.IS_ADMOB_TEST, and every later load call uses these
     * fields rather than the Cst constants.
     */
    private String ADMOB_BANNER_ID;
    private String ADMOB_INTER_ID;
    private String ADMOB_REWARD_ID;

    /**
     * Holds the view size saved when focus is lost. A value of 0 means focus has not been lost
     * yet, and onWindowFocusChanged then skips the scale recalculation.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On a fresh process this log is dropped, because DebLog stays off until setDebugFlg runs
        // a few lines below.
        DebLog.d("MainActivity", "onCreate()");
        super.onCreate(savedInstanceState);

        if(DebugFlg.IS_ADMOB_TEST){
            ADMOB_BANNER_ID = Cst.ADMOB_BANNER_ID_DEBUG;
            ADMOB_REWARD_ID = Cst.ADMOB_REWARD_ID_DEBUG;
            ADMOB_INTER_ID = Cst.ADMOB_INTER_ID_DEBUG;
        }else{
            ADMOB_BANNER_ID = Cst.ADMOB_BANNER_ID_RELEASE;
            ADMOB_REWARD_ID = Cst.ADMOB_REWARD_ID_RELEASE;
            ADMOB_INTER_ID = Cst.ADMOB_INTER_ID_RELEASE;
        }

        // Builds the layout and sets it as the content view. showBanner, closeBanner and
        // onWindowFocusChanged all depend on Game.getView being set by this call.
        Game.getInstance().init(this, Cst.FRAME_RATE, Cst.ASSUME_WIDTH, Cst.ASSUME_HEIGHT);
        Game.getInstance().setDebugFlg(DebugFlg.IS_DISP_LOG, DebugFlg.IS_VISIBLE_COLLIDER);
        AppBridge.setActivity(this);
        AppBridge.nInitScene();
        // Ad calls from showBanner, closeBanner, showInterstitial, loadRewardedVideo and
        // showRewardedVideo are posted through this handler.
        mHandler = new Handler(Looper.getMainLooper());
        initAdMob();
        BillingMng.getInstance().init(this);

        {
            // Logs memory figures in whole megabytes. Integer division truncates, so 3,500,000
            // bytes shows as 3.
            DebLog.i("MainActivity", "NativeHeap:" + Debug.getNativeHeapSize() / 1024 / 1024 + "MB");
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            DebLog.i("MainActivity", "ヒープ[MB]:" + Debug.getNativeHeapSize() / 1024 / 1024);

            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            DebLog.d("MainActivity", "availabled[MB] = " + info.availMem / 1024 / 1024);
        }
    }

    /**
     * Creates all three ad objects and starts their first loads. The banner starts as a smart
     * banner and is resized in onWindowFocusChanged. It appears on screen only after showBanner
     * adds it.
     */
    private void initAdMob() {
        mAdView = new PublisherAdView(this);
        mAdView.setAdUnitId(ADMOB_BANNER_ID);
        mAdView.setAdSizes(AdSize.SMART_BANNER);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //インタースティシャル広告
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ADMOB_INTER_ID);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next one right away, as onRewardedVideoAdClosed does for the video.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // First interstitial load; each later one comes from onAdClosed.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //ビデオリスナー
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // This activity receives every rewarded-video callback defined below.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        //ボーナスの広告読み込み
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // First video load; later ones come from the closed and failed callbacks and from
        // loadRewardedVideo.
        mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, adRequest2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Native scene teardown runs before Game.done, the reverse of onCreate, where Game.init
        // runs before nInitScene.
        AppBridge.nDoneScene();
        Game.getInstance().done();
        mAdView.destroy();
        mRewardedVideoAd.destroy(getApplicationContext());
        BillingMng.getInstance().destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The game, the banner and the video pause together, and onResume resumes them in the same
        // order.
        Game.getInstance().onPause();
        mAdView.pause();
        mRewardedVideoAd.pause(getApplicationContext());
    }

    @Override
    protected void onResume() {
        DebLog.d("MainActivity", "onResume()");
        super.onResume();

        Game.getInstance().onResume();
        mAdView.resume();
        mRewardedVideoAd.resume(getApplicationContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the activity is handed to Game, which always reports it as consumed.
        return Game.getInstance().onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        DebLog.i("MainActivity", "onWindowFocusChanged():" + hasFocus);
        super.onWindowFocusChanged(hasFocus);

        RelativeLayout parentView = Game.getInstance().getView();
        DebLog.i("MainActivity", "width:" + parentView.getWidth() + ", height:" + parentView.getHeight());

        // Gets the full display size; below, its height is compared with the saved view height.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // On regaining focus, if a size was saved, the scale is recomputed from that width and
        // height. The third argument is the display height minus the view height, the same slot
        // GameRenderer fills with the visible frame's top.
        if(hasFocus){
            if(mScreenWidth != 0)
                Scale.getInstance().nCalc(mScreenWidth, mScreenHeight, size.y - mScreenHeight);

            final float dp = getResources().getDisplayMetrics().density;
            // Sizes the banner to 960 by 150 design units. Dividing by the ratio gives pixels,
            // dividing by density gives dp, and adding 0.5 rounds the result. With ratio 1.5 and
            // density 2 this gives 960/1.5/2 = 320 dp wide and 150/1.5/2 = 50 dp high.
            mAdView.setAdSizes(new AdSize((int)(Cst.ASSUME_WIDTH / Scale.getInstance().nGetRatio() / dp + 0.5f), (int)(150f / Scale.getInstance().nGetRatio() / dp + 0.5f)));
            mAdView.setTranslationX(0f / Scale.getInstance().nGetRatio() + Scale.getInstance().nGetCorrectionX());
            // Design y 1494 plus the 150 height equals 1644, the design height, so the banner
            // fills the bottom strip. The correction offsets are added after the design units are
            // scaled.
            mAdView.setTranslationY(1494f / Scale.getInstance().nGetRatio() + Scale.getInstance().nGetCorrectionY());
        }else{
            //フォーカスを失う時点のビューサイズを保存
            mScreenWidth = parentView.getWidth();
            mScreenHeight = parentView.getHeight();
        }
    }

    public void showBanner() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Game.init adds the game view, the text view and the fade view in that order, so
                // index childCount - 1 places the banner between the text view and the fade view.
                RelativeLayout parentView = Game.getInstance().getView();
                //最前面のフェード用ビューの下に追加する
                parentView.addView(mAdView, parentView.getChildCount() - 1);
            }
        });
    }

    public void showInterstitial() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // When no interstitial has loaded yet the call does nothing. A new one is
                // requested after each close.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    public void closeBanner() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout parentView = Game.getInstance().getView();
                parentView.removeView(mAdView);
            }
        });
    }

    public void loadRewardedVideo() {
        // The request is built on the caller's thread, and only the load itself is posted.
        final AdRequest request = new AdRequest.Builder().build();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, request);
            }
        });
    }

    /**
     * Reads the loaded state directly on the calling thread instead of posting through the
     * handler.
     */
    public boolean isRewardedVideoLoaded(){
        return mRewardedVideoAd.isLoaded();
    }

    public void showRewardedVideo() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRewardedVideoAd.show();
            }
        });
    }

    @Override
    public void onRewarded(RewardItem reward) {
        DebLog.d("AdMob", "onRewarded()");

        // Only the reward amount is passed to native code; the reward type is not used.
        AppBridge.nOnRewarded(reward.getAmount());
    }

    @Override
    public void onRewardedVideoAdClosed() {
        DebLog.d("AdMob", "onRewardedVideoAdClosed()");

        // Native code hears about the close before the next video starts loading and before the
        // game resumes, which undoes the pause from onRewardedVideoAdOpened.
        AppBridge.nOnRewardedVideoAdClosed();

        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, adRequest);

        Game.getInstance().onResume();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        DebLog.d("AdMob", "onRewardedVideoAdFailedToLoad()");

        // The error code is ignored, and a new load is requested at once.
        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, adRequest);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        DebLog.d("AdMob", "onRewardedVideoAdLeftApplication()");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        DebLog.d("AdMob", "onRewardedVideoAdLoaded()");

        // Tells native code that a video is ready to show.
        AppBridge.nOnRewardedVideoAdLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        DebLog.d("AdMob", "onRewardedVideoAdOpened()");

        // Pauses the game while the video covers it; onRewardedVideoAdClosed resumes it.
        Game.getInstance().onPause();
    }

    @Override
    public void onRewardedVideoStarted() {
        DebLog.d("AdMob", "onRewardedVideoStarted()");
    }
}
