/*
 * Static Java hooks into native scene setup and teardown.
 */
package util;

public class JniBridge {

    public static void initScene() {
        nInitScene();
    }

    public static native void nInitScene();
    public static native void nDoneScene();
}
