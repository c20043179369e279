/*
 * Checks text fitting and wrapping for game text views, and the touch rule of MyScrollView. setUp
 * sets ratio 1, so design units equal pixels, and creates one 300x60 text view. The tests then act
 * through TextMng, or run MyTextViewFilter on that view at a width measured in "a" characters.
 */
package mylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.view.View;

import jp.gr.java_conf.emerald.id0001.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTextViewTest {
    private MainActivity mActivity;
    private int mId;
    private GameTextView mView;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ratio 1: the box is 300x60 px.
        Scale.getInstance().nCalc(960, 1644, 0);
        mId = TextMng.getInstance().createTextView(0, 0, 300, 60, false);
        shadowOf(Looper.getMainLooper()).idle();
        mView = TextMngTest.textView(mId);
    }

    @Test
    public void adjustTextSizeFitsTheCharactersToOneLineOfTheBox() {
        TextMng.getInstance().adjustTextSize(mId, 10);
        shadowOf(Looper.getMainLooper()).idle();

        Paint paint = new Paint();
        paint.setTypeface(mView.getTypeface());
        paint.setTextSize(mView.getTextSize());
        // getFontMetrics(null) returns the line spacing, so at this size ten "a" fit the 300 px
        // width and one line fits the 60 px height.
        assertTrue(10 * paint.measureText("a") <= 300 && paint.getFontMetrics(null) <= 60);
        paint.setTextSize(mView.getTextSize() + 1);
        // One pixel larger breaks one of those limits, so the chosen size is the largest that
        // fits, in steps of 1.
        assertFalse(10 * paint.measureText("a") <= 300 && paint.getFontMetrics(null) <= 60);
    }

    @Test
    public void adjustTextSizeZeroLeavesTheSize() {
        float size = mView.getTextSize();
        TextMng.getInstance().adjustTextSize(mId, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(size, mView.getTextSize(), 0f);
    }

    @Test
    public void filterBreaksBeforeTheCharacterThatOverflows() {
        // At 3.5 characters wide, three fit and the fourth would overflow, so a break goes before
        // it: 7 characters become lines of 3, 3 and 1.
        assertEquals("aaa\naaa\na", wrap(3.5f, "aaaaaaa"));
    }

    @Test
    public void filterRestartsTheLineAfterALineBreak() {
        // The newline starts a new count, so "aa" ends its line and then "aaaa" wraps after three.
        assertEquals("aa\naaa\na", wrap(3.5f, "aa\naaaa"));
    }

    @Test
    public void filterLeavesTheTextWhileTheViewHasNoWidth() {
        // Null is the InputFilter answer for keeping the input as it is.
        assertNull(wrap(0, "aaaa"));
    }

    @Test
    public void scrollViewTakesTheTouchWhenScrollable() {
        assertTrue(scrollView(true).onTouchEvent(down()));
    }

    @Test
    public void scrollViewPassesTheTouchOnWhenNotScrollable() {
        MyScrollView scrollView = scrollView(false);

        // Refusing in both methods is what lets a touch pass on to the game below.
        assertFalse(scrollView.onInterceptTouchEvent(down()));
        assertFalse(scrollView.onTouchEvent(down()));
    }

    // The view is made as wide as charsPerLine characters "a".
    private String wrap(float charsPerLine, String text) {
        // The width is cut to whole pixels, so 3.5 "a" leaves room for 3 but not for 4.
        mView.layout(0, 0, (int) (mView.getPaint().measureText("a") * charsPerLine), 60);
        // An empty destination is enough, because the filter reads only the source range.
        CharSequence wrapped = new MyTextViewFilter(mActivity, mView).filter(text, 0, text.length(), new SpannedString(""), 0, 0);
        return wrapped == null ? null : wrapped.toString();
    }

    private MyScrollView scrollView(boolean isScroll) {
        MyScrollView scrollView = new MyScrollView(mActivity, isScroll);
        // A ScrollView with no child does not take a down touch, so a child is added to let the
        // scrollable case take it.
        scrollView.addView(new View(mActivity));
        return scrollView;
    }

    private static MotionEvent down() {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
    }
}
