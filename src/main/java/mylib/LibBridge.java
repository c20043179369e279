/*
 * Static entry points with no state of their own, forwarding each call to the Utils, FadeMng or
 * TextMng singleton. The text calls name a view by the integer id that createTextView returns.
 * TextMng ignores ids outside its range or whose slot is empty, so calls on a destroyed id do
 * nothing.
 */
package mylib;

public class LibBridge {
	/**
	 * コンストラクタ
	 * ※インスタンスの生成は行わない
	 */
	private LibBridge() {};

	// 言語
	public static boolean isJapanese() {
		return Utils.getInstance().isJapanese();
	}

	// 使用可能メモリ取得
	public static int getAvailMem() {
		return Utils.getInstance().getAvailMem();
	}

	// URLを開く
	public static void openURL(String url) {
		Utils.getInstance().openURL(url);
	}

	// メールを送信する
	public static void openMail(String address) {
		Utils.getInstance().openMail(address);
	}

	// LINEでテキストを送信
	public static void sendTextToLINE(String str) {
		Utils.getInstance().sendTextToLINE(str);
	}
	
	// Twitterでテキストを送信
	public static void sendTextToTwitter(String str) {
		Utils.getInstance().sendTextToTwitter(str);
	}
	
	// Fade
	public static void setFadeAlpha(int alpha) {
		FadeMng.getInstance().setAlpha(alpha);
	}
	
	// Text
	public static int createTextView(float x, float y, int width, int height, boolean isScroll) {
		// Returns the first free slot index from 0 to 15, or -1 when all 16 slots are in use.
		return TextMng.getInstance().createTextView(x, y, width, height, isScroll);
	}

	public static void destroyTextView(int id) {
		// Frees the slot so that a later createTextView can return the same id.
		TextMng.getInstance().destroyTextView(id);
	}
	
	public static void setTextVisible(int id, boolean isVisible) {
		TextMng.getInstance().setTextVisible(id, isVisible);
	}
	
	public static void setTextParam(int id, float x, float y, int width, int height) {
		TextMng.getInstance().setTextParam(id, x, y, width, height);
	}
	
	public static void setGameText(int id, String str) {
		TextMng.getInstance().setGameText(id, str);
	}
	
	public static void appendGameText(int id, String str) {
		TextMng.getInstance().appendGameText(id, str);
	}

	/**
	 * Fits the font so that the view's whole current text fits on one line.
	 */
	public static void adjustTextSize(int id) {
		TextMng.getInstance().adjustTextSize(id);
	}

	/**
	 * Fits the font so that lineCharNum characters fit in one line; a value of zero or less leaves
	 * the size unchanged.
	 */
	public static void adjustTextSize(int id, int lineCharNum) {
		TextMng.getInstance().adjustTextSize(id, lineCharNum);
	}

	public static void alignTextCenterCenter(int id) {
		TextMng.getInstance().alignTextCenterCenter(id);
	}

	public static void alignTextTopLeft(int id) {
		TextMng.getInstance().alignTextTopLeft(id);
	}

	public static void setTextSingleLine(int id, boolean isSingle) {
		TextMng.getInstance().setTextSingleLine(id, isSingle);
	}

	public static void scrollTextBottom(int id) {
		TextMng.getInstance().scrollTextBottom(id);
	}
}
