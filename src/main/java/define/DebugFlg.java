/*
 * Compile-time switches: IS_ADMOB_TEST selects the debug ad unit IDs, and the log and collider
 * flags are passed to Game.setDebugFlg at startup.
 */
package define;

public class DebugFlg {
    private DebugFlg(){}

    public static final boolean IS_SKIP_DOWNLOAD = false; //ダウンロードをスキップする？

    public static final boolean IS_ADMOB_TEST = false; //AdMobのテストモードを使う？

    public static final boolean IS_DISP_LOG = false;  //LOG画面表示
    public static final boolean IS_VISIBLE_COLLIDER = false; //コライダー表示
}
