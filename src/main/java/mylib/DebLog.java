/*
 * Wraps android.util.Log behind one static switch, which is off by default and set through
 * setDisp, called from Game.setDebugFlg. Each level method adds the prefix (Java) to the tag and
 * writes nothing while the switch is off.
 */
package mylib;

import android.util.Log;

public class DebLog {
    private static boolean mIsDisp = false;

    public static void setDisp(boolean isDisp){
        mIsDisp = isDisp;
    }

    public static void e(String tag, String msg){
        if(mIsDisp)
            Log.e("(Java)" + tag, msg);
    }
    public static void w(String tag, String msg){
        if(mIsDisp)
            Log.w("(Java)" + tag, msg);
    }
    public static void i(String tag, String msg){
        if(mIsDisp)
            Log.i("(Java)" + tag, msg);
    }
    public static void d(String tag, String msg){
        if(mIsDisp)
            Log.d("(Java)" + tag, msg);
    }
    public static void v(String tag, String msg){
        if(mIsDisp)
            Log.v("(Java)" + tag, msg);
    }
}
