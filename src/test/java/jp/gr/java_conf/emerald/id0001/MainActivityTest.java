package jp.gr.java_conf.emerald.id0001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import define.Cst;

import engine.Engine;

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
import org.robolectric.shadows.ShadowLog;

import util.AppBridge;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Engine.LINES.clear();
    }

    // J1
    @Test
    public void startShowsGameTextAndFadeViewsAndStartsTheEngine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RelativeLayout parentView = Game.getInstance().getView();
        assertSame(parentView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(3, parentView.getChildCount());
        assertTrue(parentView.getChildAt(0) instanceof GameView);
        assertSame(TextMng.getInstance().getView(), parentView.getChildAt(1));
        assertEquals(16, TextMng.getInstance().getView().getChildCount());
        assertSame(FadeMng.getInstance().getView(), parentView.getChildAt(2));
        assertTrue(Engine.LINES.contains("nInit 60 960 1644"));
        assertTrue(Engine.LINES.contains("nInitScene"));
    }

    // J8
    @Test
    public void showInterstitialShowsTheLoadedOneAndLoadsTheNextWhenItCloses() {
        Robolectric.buildActivity(MainActivity.class).setup();

        AppBridge.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        // Shows again only if the next one was loaded when the first closed.
        AppBridge.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();

        String shown = "show " + Cst.ADMOB_INTER_ID_RELEASE;
        assertEquals(List.of(shown, shown), messages("InterstitialAd"));
    }

    // J13
    @Test
    public void debugFlagsReachTheLogAndTheEngine() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Engine.LINES.contains("nSetDebugFlg false"));
        ShadowLog.clear();

        Game.getInstance().setDebugFlg(true, true);
        DebLog.i("Test", "on");
        Game.getInstance().setDebugFlg(false, false);
        DebLog.i("Test", "off");

        assertTrue(Engine.LINES.contains("nSetDebugFlg true"));
        assertEquals(List.of("on"), messages("(Java)Test"));
    }

    static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
