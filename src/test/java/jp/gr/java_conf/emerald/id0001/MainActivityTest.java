package jp.gr.java_conf.emerald.id0001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import engine.Engine;

import mylib.FadeMng;
import mylib.Game;
import mylib.GameView;
import mylib.TextMng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
