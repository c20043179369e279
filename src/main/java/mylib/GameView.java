/*
 * Drives a GLES 2.0 surface whose renderer draws only on request, from a background thread that
 * asks for a frame about 60 times per second. Sleep times are kept in milliseconds shifted left by
 * 16 bits. Any lateness in one frame is subtracted from the next frame's sleep.
 */
package mylib;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class GameView extends GLSurfaceView implements Runnable{
	private Thread mThread;

	public GameView(Activity activity){
		super(activity);
		setEGLContextClientVersion(2);
		setRenderer(new GameRenderer(activity));
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		mThread = new Thread(this);
		mThread.start();
	}

	// The activity's end detaches the view: the render loop ends with it.
	@Override
	protected void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		mThread.interrupt();
	}


	@Override
	public void run(){

		// 時間は16ビット左シフトした固定小数点(ミリ秒)で扱う
		final long ideal_sleep = (1000L << 16) / 60; // 1/60 sec.
		long error = 0;

		long newTime = System.currentTimeMillis()<<16;
		while(true){
			final long oldTime = newTime;
			requestRender();

			long sleep_time = ideal_sleep - ((System.currentTimeMillis()<<16) - oldTime) - error;
			// The sleep never drops below 2 ms (1 << 17), even when the frame runs late.
			if( sleep_time < (1<<17) ) sleep_time = (1<<17);
			try{
				Thread.sleep(sleep_time >> 16);
			}catch(InterruptedException e){
				return;
			}

			newTime= System.currentTimeMillis()<<16;
			// How much the frame's wall time went past its planned sleep; the next frame's sleep
			// is shortened by this amount.
			error= newTime- oldTime - sleep_time;
		}
	}
}
