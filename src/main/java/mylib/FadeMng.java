/*
 * Manages a full-screen black overlay whose opacity can be set from any thread. init must run
 * first, on the main thread, because it creates both the view and the handler that setAlpha posts
 * through. Game adds this view last, so it covers the other views.
 */
package mylib;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class FadeMng {
    //-- フィールド宣言 --//
    private static FadeMng mInstance = null;
    private TextView mFadeView;
    private Handler mHandler;

    //-- プロパティ宣言 --//
    public static FadeMng getInstance(){
        if(mInstance == null){
            mInstance = new FadeMng();
        }
        return mInstance;
    }

    public TextView getView(){return mFadeView;}

    //-- メソッド宣言 --//
    public void init(Context context){
        mHandler = new Handler(Looper.getMainLooper());

        mFadeView = new TextView(context);
        mFadeView.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * alpha ranges from 0 to 255, as Color.argb uses it: 0 leaves the screen visible and 255 turns
     * it fully black. The change is posted, so it takes effect on a later main-loop pass.
     */
    public void setAlpha(final int alpha){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFadeView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }
        });
    }

    private FadeMng(){}
}
