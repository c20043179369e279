/*
 * Runs the game through the whole activity lifecycle in Robolectric, then idles the main looper so
 * that posted view work is applied. It prints the resulting view tree and finally pauses, stops
 * and destroys the activity, as a quitting user would.
 */
package jp.gr.java_conf.emerald.id0001;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Robolectric hosts the game as a device would, then the user quits.
 * Run with: mvn -B -q test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    @Test
    public void launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume().visible().windowFocusChanged(true);
        // Without idling, work the game posts to the main thread would still be queued and would
        // be missing from the printout.
        shadowOf(Looper.getMainLooper()).idle();

        print(controller.get().getWindow().getDecorView(), "");

        controller.pause().stop().destroy();
    }

    /**
     * Prints one line per view, depth first, with each child indented two spaces more than its
     * parent: its class, its position in the parent, its size and, for text views, its text.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName() + " (" + view.getLeft() + ", " + view.getTop() + ") "
                + view.getWidth() + "x" + view.getHeight();
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
