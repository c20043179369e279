/*
 * Native hooks for the GL surface lifecycle, called from GameRenderer on its rendering thread.
 */
package mylib;

public class DrawMng {
    public static native void nOnSurfaceCreated();
    public static native void nOnSurfaceChanged(int width, int height);
    public static native void nOnDrawFrame();
}
