/*
 * Holds app-wide constants: the 60 fps frame rate and the 960 by 1644 design resolution that
 * MainActivity passes to Game.init, and a debug and a release AdMob unit ID for each ad type,
 * chosen by DebugFlg.IS_ADMOB_TEST.
 */
package define;

public class Cst {
    private Cst(){}

    public static final int FRAME_RATE = 60;                //フレームレート
    public static final int ASSUME_WIDTH = 960;             //想定幅
    /**
     * Design height: the banner is placed at design y 1494, and 1494 plus its 150-unit height ends
     * exactly at this value.
     */
    public static final int ASSUME_HEIGHT = 1644;            //想定高さ

    public static final String ADMOB_BANNER_ID_DEBUG = "ca-app-pub-3940256099942544/2934735716";
    public static final String ADMOB_BANNER_ID_RELEASE = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static final String ADMOB_REWARD_ID_DEBUG = "ca-app-pub-3940256099942544/5224354917";
    public static final String ADMOB_REWARD_ID_RELEASE = "YOUR_ADMOB_REWARD_AD_UNIT_ID";
    public static final String ADMOB_INTER_ID_DEBUG = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_INTER_ID_RELEASE = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
}
