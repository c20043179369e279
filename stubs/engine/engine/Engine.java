// Stand-in for the game's native C++ engine, which is not part of this project: Robolectric
// shadows answer every native method of mylib.Game, DrawMng, Scale and util.AppBridge, JniBridge,
// BillingMng. No game logic: each call prints "engine: <method> <args>" and is kept in LINES;
// nUpdate and nOnDrawFrame are only counted.
package engine;

import java.util.ArrayList;
import java.util.List;

import mylib.DrawMng;
import mylib.Game;
import mylib.Scale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import util.AppBridge;
import util.BillingMng;
import util.JniBridge;

public class Engine {
    public static final List<String> LINES = new ArrayList<>();
    public static int updates;
    public static int draws;

    private static int sPoints;
    private static int sDesignWidth;
    private static int sDesignHeight;
    private static float sRatio = 1;
    private static int sCorrectionX;
    private static int sCorrectionY;

    private static void call(String method, Object... args) {
        StringBuilder line = new StringBuilder(method);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        System.out.println("engine: " + line);
        LINES.add(line.toString());
    }

    @Implements(Game.class)
    public static class ShadowGame {
        @Implementation
        protected void nSetAppPath(String intDirPath) {
            call("nSetAppPath", intDirPath);
        }

        @Implementation
        protected void nSetResPath(String intDirPath) {
            call("nSetResPath", intDirPath);
        }

        @Implementation
        protected void nSetDebugFlg(boolean isDisp) {
            call("nSetDebugFlg", isDisp);
        }

        @Implementation
        protected void nInit(int frameRate, int assumeWidth, int assumeHeight) {
            sDesignWidth = assumeWidth;
            sDesignHeight = assumeHeight;
            call("nInit", frameRate, assumeWidth, assumeHeight);
        }

        @Implementation
        protected void nUpdate() {
            updates++;
        }

        @Implementation
        protected void nPause() {
            call("nPause");
        }

        @Implementation
        protected void nResume() {
            call("nResume");
        }

        @Implementation
        protected void nPushTouchEvent(int status, float x, float y) {
            call("nPushTouchEvent", status, x, y);
        }

        @Implementation
        protected void nDone() {
            call("nDone");
        }
    }

    @Implements(DrawMng.class)
    public static class ShadowDrawMng {
        @Implementation
        protected static void nOnSurfaceCreated() {
            call("nOnSurfaceCreated");
        }

        @Implementation
        protected static void nOnSurfaceChanged(int width, int height) {
            call("nOnSurfaceChanged", width, height);
        }

        @Implementation
        protected static void nOnDrawFrame() {
            draws++;
        }
    }

    // Design units per pixel, and the margins that centre the design box on the screen.
    @Implements(Scale.class)
    public static class ShadowScale {
        @Implementation
        protected void nCalc(int w, int h, int extra) {
            call("nCalc", w, h, extra);
            sRatio = Math.max((float) sDesignWidth / w, (float) sDesignHeight / h);
            sCorrectionX = (int) ((w - sDesignWidth / sRatio) / 2);
            sCorrectionY = (int) ((h - sDesignHeight / sRatio) / 2);
        }

        @Implementation
        protected float nGetRatio() {
            call("nGetRatio");
            return sRatio;
        }

        @Implementation
        protected int nGetCorrectionX() {
            call("nGetCorrectionX");
            return sCorrectionX;
        }

        @Implementation
        protected int nGetCorrectionY() {
            call("nGetCorrectionY");
            return sCorrectionY;
        }
    }

    @Implements(AppBridge.class)
    public static class ShadowAppBridge {
        @Implementation
        protected static void nInitScene() {
            call("nInitScene");
        }

        @Implementation
        protected static void nDoneScene() {
            call("nDoneScene");
        }

        @Implementation
        protected static void nOnRewardedVideoAdLoaded() {
            call("nOnRewardedVideoAdLoaded");
        }

        @Implementation
        protected static void nOnRewardedVideoAdClosed() {
            call("nOnRewardedVideoAdClosed");
        }

        @Implementation
        protected static void nOnRewarded(int amount) {
            call("nOnRewarded", amount);
        }
    }

    @Implements(JniBridge.class)
    public static class ShadowJniBridge {
        @Implementation
        protected static void nInitScene() {
            call("nInitScene");
        }

        @Implementation
        protected static void nDoneScene() {
            call("nDoneScene");
        }
    }

    @Implements(BillingMng.class)
    public static class ShadowBillingMng {
        @Implementation
        protected void nAdd1000P() {
            sPoints += 1000;
            call("nAdd1000P", sPoints);
        }

        @Implementation
        protected void nAdd8500P() {
            sPoints += 8500;
            call("nAdd8500P", sPoints);
        }
    }
}
