/*
 * Drives the engine from the GL rendering thread. Each frame advances the game and then draws it.
 * When the surface is resized, the screen scale is recomputed before native drawing and the text
 * layer are resized.
 */
package mylib;

import android.app.Activity;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.Window;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GameRenderer implements GLSurfaceView.Renderer{
    private Activity mActivity;



    public GameRenderer(Activity activity){
        mActivity = activity;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        DrawMng.nOnSurfaceCreated();
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        Game.getInstance().update();
        DrawMng.nOnDrawFrame();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        DebLog.i("GameRenderer", "onSurfaceChanged():width:" + width + ", height:" + height);

        Rect r = new Rect();
        Window window = mActivity.getWindow();
        // r.top is the top of the visible window frame. It is passed as the third argument to
        // nCalc, the slot MainActivity fills with the display height minus the view height.
        window.getDecorView().getWindowVisibleDisplayFrame(r);

        //アスペクト比
        Scale.getInstance().nCalc(width, height, r.top);

        DrawMng.nOnSurfaceChanged(width, height);

        TextMng.getInstance().resize();
    }
}
