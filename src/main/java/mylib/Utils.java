/*
 * A singleton that keeps the Activity passed to init. Every method that starts an Activity or
 * reads system memory uses it, so init must run first. It also checks the locale, opens URLs, mail
 * and share links through view intents, and builds layout params. The layout params turn engine
 * coordinates into device pixels by dividing by the Scale ratio and adding the Scale correction
 * offsets.
 */
package mylib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 汎用的な小道具
 * 
 */
public class Utils {
	private static Utils mInstance = null;
	
	// 親アクティビティ
	private Activity mActivity;
	
	/**
	 * コンストラクタ
	 */
	private Utils() {
		
	}
	
	/**
	 * インスタンスを得る
	 */
	public static Utils getInstance() {
		if (mInstance == null) {
			mInstance = new Utils();
		}
		return mInstance;
	}
	
	/**
	 * 初期化
	 * 
	 * @param activity  親アクティビティ
	 */
	public void init(Activity activity) {
		mActivity = activity;
	}
	
	/**
	 * 日本語か？
	 * 
	 * @return isJapanese  true:日本語, false:日本語ではない
	 */
	public boolean isJapanese() {
		// Locale.JAPAN is ja_JP, so both language and country must match; "ja" alone or Japanese
		// with another region returns false.
		return Locale.JAPAN.equals(Locale.getDefault());
	}

	/**
	 * 使用可能メモリを取得する
	 * 
	 * @return availableMemory  使用可能メモリ（MB）
	 */
	public int getAvailMem() {
		DebLog.d("Utils", "ここまではきてる");
		android.app.ActivityManager.MemoryInfo mem = new android.app.ActivityManager.MemoryInfo();
		ActivityManager am = (ActivityManager)mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(mem);
		DebLog.i("Utils", "availabled[MB] = " + (mem.availMem / 1024 / 1024));
		// The byte count divided twice by 1024 and truncated: 1,610,612,736 bytes gives 1536.
		return (int)(mem.availMem / 1024 / 1024);
	}
	
	/**
	 * URLを開く
	 * 
	 * @param url
	 */
	public void openURL(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mActivity.startActivity(intent);
	}
	
	/**
	 * 指定したメールアドレスにメールを送る
	 * 
	 * @param address  メールアドレス
	 */
	public void openMail(String address) {
		Uri uri = Uri.parse("mailto:" + address);
		// ACTION_SENDTO with a mailto: URI targets mail apps. The subject and body extras are set
		// to empty strings.
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, "");
		intent.putExtra(Intent.EXTRA_TEXT, "");
		mActivity.startActivity(intent);
	}
	
	/**
	 * LINEで指定したテキストを送信する
	 * 
	 * @param str  テキスト
	 */
	public void sendTextToLINE(String str) {
		String encodedStr = "";
		try {
			// Percent-encodes the text as UTF-8, with spaces becoming '+', so that it can go in
			// the URI path: "a b" gives "a+b".
			encodedStr = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("line://msg/text/" + encodedStr));
		
		try {
			// Any exception from startActivity is caught here, so the caller gets no signal that
			// sending failed.
			mActivity.startActivity(intent);
		} catch (Exception e) {
			// LINEがインストールされていない場合
		}
	}
	
	/**
	 * Twitterで指定したテキストを送信する
	 * 
	 * @param str  テキスト
	 */
	public void sendTextToTwitter(String str) {
		String encodedStr = "";
		try {
			encodedStr = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("twitter://post?message=" + encodedStr));
		
		try {
			mActivity.startActivity(intent);
		} catch (Exception e) {
			// Twitterが存在していない場合
		}
	}
	
	/**
	 * RelativeLayout.LayoutParams生成(端末座標)
	 * 
	 * @param x  Left座標(エンジン)
	 * @param y  Top座標(エンジン)
	 * @param width  横幅(エンジン)
	 * @param height  縦幅(エンジン)
	 * @return LayoutParams
	 */
	public RelativeLayout.LayoutParams createRelativeParams(float x, float y, int width, int height) {
		// With a ratio of 2 and a correction X of 10, engine x 100 gives a left margin of 100 / 2
		// + 10 = 60 px, and width 300 gives 150 px. The right and bottom margins stay 0.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(width / Scale.getInstance().nGetRatio()), (int)(height / Scale.getInstance().nGetRatio()));
		params.setMargins((int)(x / Scale.getInstance().nGetRatio() + Scale.getInstance().nGetCorrectionX()), (int)(y / Scale.getInstance().nGetRatio() + Scale.getInstance().nGetCorrectionY()), 0, 0);
		return params;
	}
	
	/**
	 * LinearLayout.LayoutParams生成(端末座標)
	 * 
	 * @param x  Left座標(エンジン)
	 * @param y  Top座標(エンジン)
	 * @param width  横幅(エンジン)
	 * @param height  縦幅(エンジン)
	 * @return LayoutParams
	 */
	public LinearLayout.LayoutParams createLinearParams(float x, float y, int width, int height) {
		// GameTextView positions its scroll view with these params, and adjustTextSize compares
		// its width and height against them.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(width / Scale.getInstance().nGetRatio()), (int)(height / Scale.getInstance().nGetRatio()));
		params.setMargins((int)(x / Scale.getInstance().nGetRatio() + Scale.getInstance().nGetCorrectionX()), (int)(y / Scale.getInstance().nGetRatio() + Scale.getInstance().nGetCorrectionY()), 0, 0);
		return params;
	}
	
	/**
	 * FrameLayout.LayoutParams生成(端末座標)
	 * 
	 * @param x  Left座標(エンジン)
	 * @param y  Top座標(エンジン)
	 * @param width  横幅(エンジン)
	 * @param height  縦幅(エンジン)
	 * @return LayoutParams
	 */
	public static FrameLayout.LayoutParams createScrollParams(float x, float y, int width, int height) {
		// The same conversion as the other two builders, but static and for FrameLayout parents.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(width / Scale.getInstance().nGetRatio()), (int)(height / Scale.getInstance().nGetRatio()));
		params.setMargins((int)(x / Scale.getInstance().nGetRatio() + Scale.getInstance().nGetCorrectionX()), (int)(y / Scale.getInstance().nGetRatio() + Scale.getInstance().nGetCorrectionY()), 0, 0);
		return params;
	}
}
