/*
 * Checks TextMng through its LibBridge entry points. Each call on a text view id reaches the
 * matching GameTextView once the main looper runs the posted work. Ids are 16 reusable slots, and
 * bad or free ids are ignored. setUp fixes the scale, so design units map to pixels by a known
 * rule.
 */
package mylib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.gr.java_conf.emerald.id0001.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextMngTest {
    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Ratio 2, correction X 20, Y 0.
        Scale.getInstance().nCalc(520, 822, 0);
    }

    @Test
    public void textViewCallsReachTheirView() {
        int id = LibBridge.createTextView(100, 200, 300, 400, false);
        LibBridge.setGameText(id, "abc");
        LibBridge.appendGameText(id, "def");
        // With ratio 2 and correction X 20, width 200 and height 100 become 100 and 50 px, x 40
        // becomes 40 / 2 + 20 = 40, and y 60 becomes 30.
        LibBridge.setTextParam(id, 40, 60, 200, 100);
        LibBridge.alignTextCenterCenter(id);
        LibBridge.setTextSingleLine(id, true);
        LibBridge.setTextVisible(id, false);
        shadowOf(Looper.getMainLooper()).idle();

        GameTextView view = textView(id);
        // appendGameText starts the appended text on a new line.
        assertEquals("abc\ndef", view.getText().toString());
        assertEquals(Gravity.CENTER, view.getGravity());
        assertEquals(1, view.getMaxLines());
        View scrollView = (View) view.getParent();
        // The visibility is set on the scroll view that wraps the text view.
        assertEquals(View.GONE, scrollView.getVisibility());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        assertEquals(100, params.width);
        assertEquals(50, params.height);
        assertEquals(40, params.leftMargin);
        assertEquals(30, params.topMargin);

        LibBridge.alignTextTopLeft(id);
        LibBridge.destroyTextView(id);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Gravity.START | Gravity.TOP, view.getGravity());
        // Destroy empties the slot instead of removing it, so the later slots keep their index.
        assertEquals(0, slot(id).getChildCount());
    }

    @Test
    public void createGivesTheLowestFreeSlotAndMinusOneWhenFull() {
        for (int i = 0; i < 16; i++) {
            assertEquals(i, LibBridge.createTextView(0, 0, 100, 100, false));
        }
        // A seventeenth create gets -1.
        assertEquals(-1, LibBridge.createTextView(0, 0, 100, 100, false));

        LibBridge.destroyTextView(5);
        // The freed slot 5 is handed out again before any higher index.
        assertEquals(5, LibBridge.createTextView(0, 0, 100, 100, false));
    }

    @Test
    public void badOrFreeIdIsIgnored() {
        // -1 and 16 lie outside the 16 slots, and 3 lies inside but is free; every call must do
        // nothing and throw nothing.
        for (int id : new int[] {-1, 16, 3}) {
            LibBridge.setTextVisible(id, false);
            LibBridge.setTextParam(id, 0, 0, 100, 100);
            LibBridge.setGameText(id, "a");
            LibBridge.appendGameText(id, "b");
            LibBridge.adjustTextSize(id);
            LibBridge.adjustTextSize(id, 5);
            LibBridge.alignTextCenterCenter(id);
            LibBridge.alignTextTopLeft(id);
            LibBridge.setTextSingleLine(id, true);
            LibBridge.scrollTextBottom(id);
            LibBridge.destroyTextView(id);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Slot 3 stays empty, so no call on a free id creates a view.
        assertEquals(0, slot(3).getChildCount());
    }

    /**
     * The slots are the children of TextMng's view, indexed by id.
     */
    static ViewGroup slot(int id) {
        return (ViewGroup) TextMng.getInstance().getView().getChildAt(id);
    }

    /**
     * Inside a slot, the slot holds the scroll view, and the scroll view holds the GameTextView.
     */
    static GameTextView textView(int id) {
        return (GameTextView) ((ViewGroup) slot(id).getChildAt(0)).getChildAt(0);
    }
}
