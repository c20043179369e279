/*
 * Drives MainActivity under Robolectric and checks what reaches the engine stub, whose
 * Engine.LINES records each native call. It covers the start-up view stack, lifecycle forwarding,
 * the rescale on a regained focus, banner, rewarded video and interstitial ads, and the debug
 * flag. Engine.LINES is static, so setUp empties it, and some tests empty it again after setup to
 * keep only the calls that follow. Work the activity posts to the main thread is applied by idling
 * the main looper before asserting.
 */
package jp.gr.java_conf.emerald.id0001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import define.Cst;

import engine.Engine;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mylib.DebLog;
import mylib.FadeMng;
import mylib.Game;
import mylib.GameView;
import mylib.TextMng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import util.AppBridge;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Engine.LINES.clear();
    }

    @Test
    public void startShowsGameTextAndFadeViewsAndStartsTheEngine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RelativeLayout parentView = Game.getInstance().getView();
        assertSame(parentView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(3, parentView.getChildCount());
        assertTrue(parentView.getChildAt(0) instanceof GameView);
        assertSame(TextMng.getInstance().getView(), parentView.getChildAt(1));
        // 16 is the number of text view slots; TextMngTest shows ids 0 to 15 being handed out and
        // -1 once all are used.
        assertEquals(16, TextMng.getInstance().getView().getChildCount());
        assertSame(FadeMng.getInstance().getView(), parentView.getChildAt(2));
        // nInit gets frame rate 60 and the 960x1644 design size that the later scale computations
        // divide by.
        assertTrue(Engine.LINES.contains("nInit 60 960 1644"));
        assertTrue(Engine.LINES.contains("nInitScene"));
    }

    @Test
    public void pauseResumeAndQuitReachTheEngineAndEndTheBillingConnection() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Cleared after setup, so the list below holds only what the lifecycle calls produce.
        Engine.LINES.clear();
        // The render thread is read from GameView's private mThread by reflection, because it has
        // to be checked after destroy.
        Field field = GameView.class.getDeclaredField("mThread");
        field.setAccessible(true);
        Thread renderThread = (Thread) field.get(Game.getInstance().getView().getChildAt(0));

        controller.pause().resume().pause().stop().destroy();
        // Each pause and resume reaches the engine once, and stop plus destroy together end with
        // nDoneScene and then nDone.
        assertEquals(List.of("nPause", "nResume", "nPause", "nDoneScene", "nDone"), Engine.LINES);
        // The thread gets up to one second to finish; if it is still alive after that, the test
        // fails.
        renderThread.join(1000);
        assertFalse(renderThread.isAlive());

        // With the connection ended, a purchase has to connect again.
        DebLog.setDisp(true);
        AppBridge.purchase1000P();
        DebLog.setDisp(false);
        // Response 0 is BillingResponse.OK from a new setup, which shows that the purchase
        // connected the client again.
        assertTrue(messages("(Java)BillingMng").contains("onBillingSetupFinished() response: 0"));
    }

    @Test
    public void focusRegainedRescalesWithTheSavedSizeAndFitsTheBanner() {
        Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(false).windowFocusChanged(true);
        // The view is 320x414 under the action bar of the 470 px high display.
        assertTrue(Engine.LINES.contains("nCalc 320 414 56"));

        AppBridge.showBanner();
        shadowOf(Looper.getMainLooper()).idle();
        // Ratio 1644 / 414, correction X (320 - 960 / ratio) / 2 = 39, Y 0.
        View banner = Game.getInstance().getView().getChildAt(2);
        // 960 / (1644 / 414) is about 241.8, so the banner is as wide as the design width in
        // pixels.
        assertEquals(242, banner.getWidth());
        assertEquals(38, banner.getHeight());
        assertEquals(39f, banner.getTranslationX(), 0f);
        // Design y 1494 divided by the ratio, plus correction Y 0, is about 376.2 px.
        assertEquals(1494f * 414 / 1644, banner.getTranslationY(), 0.01f);
    }

    @Test
    public void firstFocusSkipsTheRescale() {
        // Unlike the test above, there is no loss of focus first, and neither setup nor this first
        // gain may lead to nCalc.
        Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);

        for (String line : Engine.LINES) {
            assertFalse(line.startsWith("nCalc"));
        }
    }

    @Test
    public void bannerGoesJustUnderTheFadeViewAndComesOff() {
        Robolectric.buildActivity(MainActivity.class).setup();
        RelativeLayout parentView = Game.getInstance().getView();

        AppBridge.showBanner();
        shadowOf(Looper.getMainLooper()).idle();
        // The banner goes in at index 2, under the fade overlay, which moves to index 3 and so
        // still covers everything.
        assertTrue(parentView.getChildAt(2) instanceof PublisherAdView);
        assertSame(FadeMng.getInstance().getView(), parentView.getChildAt(3));

        AppBridge.closeBanner();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the banner and leaves the three start-up children.
        assertEquals(3, parentView.getChildCount());
    }

    @Test
    public void rewardedVideoReachesTheEngineAndPausesTheGameWhileItPlays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Engine.LINES.clear();

        AppBridge.loadRewardedVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppBridge.isRewardedVideoLoaded());
        AppBridge.showRewardedVideo();
        shadowOf(Looper.getMainLooper()).idle();
        // A direct failure callback, which the expected list answers with one more
        // nOnRewardedVideoAdLoaded.
        activity.onRewardedVideoAdFailedToLoad(0);
        shadowOf(Looper.getMainLooper()).idle();

        // The game is paused before the reward and the closed notice and resumed after them, and a
        // new video is reported loaded once the shown one closes.
        assertEquals(List.of("nOnRewardedVideoAdLoaded", "nPause", "nOnRewarded 1", "nOnRewardedVideoAdClosed",
                "nResume", "nOnRewardedVideoAdLoaded", "nOnRewardedVideoAdLoaded"), Engine.LINES);
    }

    @Test
    public void showInterstitialShowsTheLoadedOneAndLoadsTheNextWhenItCloses() {
        Robolectric.buildActivity(MainActivity.class).setup();

        AppBridge.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        // Shows again only if the next one was loaded when the first closed.
        AppBridge.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();

        // Each show logs its ad unit id under the InterstitialAd tag, so two equal entries mean
        // two shows.
        String shown = "show " + Cst.ADMOB_INTER_ID_RELEASE;
        assertEquals(List.of(shown, shown), messages("InterstitialAd"));
    }

    @Test
    public void debugFlagsReachTheLogAndTheEngine() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Start-up passes the debug flag to the engine as off.
        assertTrue(Engine.LINES.contains("nSetDebugFlg false"));
        ShadowLog.clear();

        // setDebugFlg(true, true) reaches the engine and turns DebLog output on; (false, false)
        // turns it off again, so only "on" is logged.
        Game.getInstance().setDebugFlg(true, true);
        DebLog.i("Test", "on");
        Game.getInstance().setDebugFlg(false, false);
        DebLog.i("Test", "off");

        assertTrue(Engine.LINES.contains("nSetDebugFlg true"));
        // DebLog puts "(Java)" in front of the tag.
        assertEquals(List.of("on"), messages("(Java)Test"));
    }

    /**
     * Collects, in order, the message texts logged under one tag; BillingMngTest reuses it.
     */
    public static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
