/*
 * Central singleton between the activity and native engine code. init must run first. It records
 * the activity and its assets, sends the external files path, frame rate and design size to native
 * code, sets up the text and fade managers, and builds the view stack. After that, lifecycle calls
 * and touches go to native methods, and GameRenderer calls update once per frame. Private helpers
 * copy asset folders into internal storage recursively and skip files that already exist.
 */
package mylib;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class Game {
    //-- フィールド宣言 --//
    private static Game mInstance = null;
    /**
     * Root layout that holds the GL view, the text view and the fade view in drawing order;
     * MainActivity inserts its banner into it.
     */
    private RelativeLayout mParentView;
    private Activity mActivity;
    private AssetManager mAssetMng;

    //-- プロパティ宣言 --//
    public static Game getInstance(){
        if(mInstance == null){
            mInstance = new Game();
        }
        return mInstance;
    }

    public RelativeLayout getView(){
        return mParentView;
    }

    //-- メソッド宣言 --//
    //第1引数はログ
    //第2引数は描画
    public void setDebugFlg(boolean isLog, boolean isDraw){
        // The log flag stays on the Java side through DebLog, and only the draw flag goes to
        // native code.
        DebLog.setDisp(isLog);

        nSetDebugFlg(isDraw);
    }

    public void done(){
        nDone();
    }

    public void update(){ nUpdate(); }

    public void init(Activity activity, int frameRate, int assumeWidth, int assumeHeight){
        mActivity = activity;
        mAssetMng = mActivity.getResources().getAssets();

        nSetAppPath(mActivity.getExternalFilesDir(null).getPath());

        nInit(frameRate, assumeWidth, assumeHeight);

        Utils.getInstance().init(activity);
        TextMng.getInstance().init(activity);
        FadeMng.getInstance().init(activity);

        // RelativeLayout draws later children on top, so the text view draws over the game and the
        // fade view draws over both.
        GameView gameView = new GameView(activity);

        mParentView = new RelativeLayout(activity);
        mParentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mParentView.addView(gameView);
        mParentView.addView(TextMng.getInstance().getView());
        mParentView.addView(FadeMng.getInstance().getView());

        mActivity.setContentView(mParentView);
    }

    public void onPause(){
        nPause();
    }

    public void onResume(){
        nResume();
    }

    //アクション対象のポインタのみネイティブへ通知する
    public boolean onTouchEvent(MotionEvent event) {
        for(int i = 0; i < event.getPointerCount(); i++){
            float x;
            float y;
            int state;

            x = event.getX(i);
            y = event.getY(i);

            // getAction stores the pointer index in the bits above ACTION_POINTER_ID_SHIFT, and
            // only that pointer is reported. For a second finger going down, the action is 5 plus
            // 1 shifted left by 8, which gives index 1. ACTION_MOVE carries index 0, so it reports
            // only the first pointer.
            if(i != event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT){
                continue;
            }

            // State codes sent to native code are 0 for down, 1 for up, 2 for move, 3 for cancel,
            // 4 for outside and 6 for anything else.
            switch(event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    state = 0;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    state = 1;
                    break;

                case MotionEvent.ACTION_MOVE:
                    state = 2;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    state = 3;
                    break;

                case MotionEvent.ACTION_OUTSIDE:
                    state = 4;
                    break;

                default:
                    state = 6;
                    break;
            }
            nPushTouchEvent(state, x, y);
            // At most one pointer is sent per event, because the loop stops after the first push.
            break;
        }
        // Returns true even when no pointer matched the action index.
        return true;
    }

    private void transferFiles() {
        //画像のコピー
        copyFiles(null, "img", new File(mActivity.getFilesDir().getPath()));
        //音のコピー
        copyFiles(null, "sound", new File(mActivity.getFilesDir().getPath()));
    }

    /**
     * toDir is the destination for assetpath itself, whether that is a folder or a file. Starting
     * from copyFiles(null, "img", filesDir), the asset img/a.png is copied to filesDir/a.png, so
     * the top folder's contents land directly in filesDir.
     */
    private void copyFiles(String parentPath, String filename, File toDir){
        String assetpath;

        if(parentPath != null)
            assetpath = parentPath + File.separator + filename;
        else
            assetpath = filename;

        //アセットフォルダのファイルを検索
        if(isDirectory(assetpath)){
            //フォルダであれば
            if(!toDir.exists()){
                //フォルダを作成する
                toDir.mkdirs();
            }

            // A failure while listing a folder ends the copy of that folder only, and the stack
            // trace is printed.
            try{
                //コピー先のファイル名一覧をそれぞれに対して実行
                for(String childFilename : mAssetMng.list(assetpath))
                    copyFiles(assetpath, childFilename, new File(toDir, childFilename));
            }
            catch(IOException e){
                e.printStackTrace();
            }
        }else{
            //フォルダじゃなくてファイルの場合
            // An existing file is left as is; only missing files are copied.
            if(!toDir.exists()){
                // try-with-resources closes both streams, including when the copy fails.
                try(InputStream in = mAssetMng.open(assetpath); FileOutputStream out = new FileOutputStream(toDir)){
                    IOUtils.copy(in, out);
                }catch(FileNotFoundException e){
                    e.printStackTrace();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Treats a path as a folder when it lists at least one entry, or when it lists none and also
     * cannot be opened as a file. Any other I/O error makes it return false.
     */
    private boolean isDirectory(String path){
        boolean isDirectory = false;
        try{
            //フォルダ内のファイルを検索
            if(mAssetMng.list(path).length > 0)
                isDirectory = true;
            else{
                //ファイルかどうか判定
                mAssetMng.open(path).close();
            }
        }catch(FileNotFoundException e){
            isDirectory = true;
        }catch(IOException e){
            e.printStackTrace();
        }
        return isDirectory;
    }

    private Game(){}

    private native void nSetAppPath(String intDirPath);
    public native void nSetResPath(String intDirPath);
    private native void nSetDebugFlg(boolean isDisp);
    private native void nInit(int frameRate, int assumeWidth, int assumeHeight);
    private native void nUpdate();
    private native void nPause();
    private native void nResume();
    private native void nPushTouchEvent(int status, float x, float y);
    private native void nDone();
}
