/*
 * Checks the Java paths from the game into the engine stub. Touch events become nPushTouchEvent
 * status codes, and the GL renderer's callbacks become surface, scale, update and draw calls. The
 * scene bridges and the resource path are forwarded as well. setUp builds a new activity and
 * clears Engine.LINES, so each test sees only its own calls.
 */
package mylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import engine.Engine;

import java.util.List;

import jp.gr.java_conf.emerald.id0001.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.AppBridge;
import util.JniBridge;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private MainActivity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Engine.LINES.clear();
    }

    @Test
    public void touchReachesTheEngine() {
        // The activity takes the touch and passes ACTION_DOWN on as status 0 with the first
        // pointer's x and y.
        assertTrue(mActivity.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 20)));

        assertEquals(List.of("nPushTouchEvent 0 10.0 20.0"), Engine.LINES);
    }

    @Test
    public void touchStateCodesGoWithTheActionsPointerOnly() {
        // Puts pointer index 1 into the index bits of the action, so ACTION_POINTER_UP names the
        // second pointer.
        int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[] actions = {MotionEvent.ACTION_POINTER_UP | pointer1, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_HOVER_MOVE};
        for (int action : actions) {
            Game.getInstance().onTouchEvent(event(action, 1, 2, 3, 4));
        }

        // Pointer up is reported as 1 with pointer 1's coordinates 3, 4; move is 2, cancel 3,
        // outside 4 and hover move 6, each with pointer 0's coordinates 1, 2.
        assertEquals(List.of("nPushTouchEvent 1 3.0 4.0", "nPushTouchEvent 2 1.0 2.0", "nPushTouchEvent 3 1.0 2.0",
                "nPushTouchEvent 4 1.0 2.0", "nPushTouchEvent 6 1.0 2.0"), Engine.LINES);
    }

    @Test
    public void rendererReachesTheEngineAndRelaysTheTextViews() {
        // Ratio 1 first, so the text box is created at the full 960x1644 px.
        Scale.getInstance().nCalc(960, 1644, 0);
        int id = TextMng.getInstance().createTextView(0, 0, 960, 1644, false);
        shadowOf(Looper.getMainLooper()).idle();
        GameRenderer renderer = new GameRenderer(mActivity);
        // The counters are static and never reset, so the test compares against their values taken
        // just before the frame.
        int updates = Engine.updates;
        int draws = Engine.draws;
        Engine.LINES.clear();

        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 822);
        renderer.onDrawFrame(null);

        // onSurfaceChanged rescales with the new surface size before telling the engine; the ratio
        // becomes max(960 / 480, 1644 / 822) = 2.
        assertEquals(List.of("nOnSurfaceCreated", "nCalc 480 822 0", "nOnSurfaceChanged 480 822"), Engine.LINES);
        assertEquals(updates + 1, Engine.updates);
        assertEquals(draws + 1, Engine.draws);
        // The resize of the text views is posted to the main thread, so it shows only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup.LayoutParams params = ((ViewGroup) TextMng.getInstance().getView().getChildAt(id)).getChildAt(0).getLayoutParams();
        // The full box is 960x1644 design units, which is 480x822 px at ratio 2.
        assertEquals(480, params.width);
        assertEquals(822, params.height);
    }

    @Test
    public void sceneBridgeAndResPathReachTheEngine() {
        AppBridge.nInitScene();
        AppBridge.nDoneScene();
        // JniBridge.initScene ends in the same nInitScene line as AppBridge.
        JniBridge.initScene();
        JniBridge.nDoneScene();
        Game.getInstance().nSetResPath("res");

        assertEquals(List.of("nInitScene", "nDoneScene", "nInitScene", "nDoneScene", "nSetResPath res"), Engine.LINES);
    }

    /**
     * Builds an event with one pointer per x, y pair, with ids counting up from 0; the halving
     * drops a trailing odd value. The other obtain arguments are zero, apart from x and y
     * precision 1.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
