/*
 * Checks helper calls reached through LibBridge and Utils: the fade overlay colour, device
 * queries, the intents for links, mail, LINE and Twitter, and the conversion of design units into
 * layout params through Scale. Each test first sets up a new MainActivity, and the started intents
 * are read from it.
 */
package mylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Locale;

import jp.gr.java_conf.emerald.id0001.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private MainActivity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void fadeAlphaBlackensTheOverlay() {
        LibBridge.setFadeAlpha(128);
        shadowOf(Looper.getMainLooper()).idle();

        // The alpha goes into a black ColorDrawable background.
        assertEquals(Color.argb(128, 0, 0, 0), ((ColorDrawable) FadeMng.getInstance().getView().getBackground()).getColor());
    }

    @Test
    public void deviceHelpersAskTheDevice() {
        assertFalse(LibBridge.isJapanese());
        Locale locale = Locale.getDefault();
        // The default locale is shared by the whole process, so it is put back to keep other tests
        // unaffected.
        Locale.setDefault(Locale.JAPAN);
        assertTrue(LibBridge.isJapanese());
        Locale.setDefault(locale);

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 1610612736L;
        shadowOf(mActivity.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        // 1610612736 bytes / 1024 / 1024 = 1536, so the value is in whole megabytes.
        assertEquals(1536, LibBridge.getAvailMem());

        ShadowActivity activity = shadowOf(mActivity);
        LibBridge.openURL("https://example.com/");
        assertEquals(Intent.ACTION_VIEW + " https://example.com/", started(activity));
        LibBridge.openMail("a@example.com");
        assertEquals(Intent.ACTION_SENDTO + " mailto:a@example.com", started(activity));
        LibBridge.sendTextToLINE("あ b");
        // Text for LINE and Twitter is percent-encoded as UTF-8, with spaces as "+".
        assertEquals(Intent.ACTION_VIEW + " line://msg/text/%E3%81%82+b", started(activity));
        LibBridge.sendTextToTwitter("あ b");
        assertEquals(Intent.ACTION_VIEW + " twitter://post?message=%E3%81%82+b", started(activity));
    }

    @Test
    public void sendTextWithoutTheAppIsIgnored() {
        // With this set, Robolectric throws when no activity answers an intent; the test passes
        // only if neither call lets that escape.
        shadowOf(mActivity.getApplication()).checkActivities(true);

        LibBridge.sendTextToLINE("a");
        LibBridge.sendTextToTwitter("a");
    }

    @Test
    public void paramsConvertDesignUnitsThroughTheScale() {
        // Ratio 2, correction X 20, Y 0.
        Scale.getInstance().nCalc(520, 822, 0);

        ViewGroup.MarginLayoutParams[] all = {Utils.getInstance().createRelativeParams(100, 200, 300, 400),
                Utils.getInstance().createLinearParams(100, 200, 300, 400), Utils.createScrollParams(100, 200, 300, 400)};
        for (ViewGroup.MarginLayoutParams params : all) {
            // Width 300 / 2 = 150, height 400 / 2 = 200, x 100 / 2 + 20 = 70 and y 200 / 2 + 0 =
            // 100, the same for all three kinds.
            assertEquals(150, params.width);
            assertEquals(200, params.height);
            assertEquals(70, params.leftMargin);
            assertEquals(100, params.topMargin);
        }
    }

    /**
     * Takes the next started intent off the shadow and gives it as action and data.
     */
    private static String started(ShadowActivity activity) {
        Intent intent = activity.getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }
}
