package mylib;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Holds 16 fixed slots. Each slot owns a LinearLayout stacked in one FrameLayout, so a higher id
 * draws above a lower one.
 */
public class TextMng {
	private static TextMng mInstance = null;

	private Context mContext;
	private LinearLayout[] mTextLayoutList;
	private FrameLayout mParentLayout;
	private GameTextView[] mTextViewList;
	
	/**
	 * コンストラクタ
	 */
	private TextMng() {
		
	}
	
	/**
	 * インスタンスを返す
	 */
	public static TextMng getInstance() {
		if (mInstance == null) {
			mInstance = new TextMng();
		}
		return mInstance;
	}

	/**
	 * Null until init has run.
	 */
	public FrameLayout getView() {
		return mParentLayout;
	}
	
	/**
	 * 初期化
	 * 
	 * @param context  コンテキスト
	 */
	public void init(Context context) {
		mContext = context;
		mParentLayout = new FrameLayout(context);
		
		// The slot layouts stay in the frame even when their slot is empty. Each GameTextView
		// attaches its scroll view inside its own slot layout.
		mTextLayoutList = new LinearLayout[16];
		mTextViewList = new GameTextView[16];
		for(int i=0; i<mTextViewList.length; i++) {
			mTextLayoutList[i] = new LinearLayout(context);
			mTextViewList[i] = null;
			mParentLayout.addView(mTextLayoutList[i]);
		}
	}
	
	/**
	 * 画面解像度の変更
	 */
	public void resize() {
		for(int i=0; i<mTextViewList.length; i++) {
			if (mTextViewList[i] != null) {
				mTextViewList[i].resize();
			}
		}
	}
	
	/**
	 * GameTextViewを生成する
	 * 
	 * @param x  座標(エンジン)
	 * @param y  座標(エンジン)
	 * @param width  幅(エンジン)
	 * @param height  高さ(エンジン)
	 * @param isScroll  スクロール可能にするか？
	 * 
	 * @return id  GameTextViewのID(空きがない場合は-1)
	 */
	public int createTextView(float x, float y, int width, int height, boolean isScroll) {
		// Takes the lowest free slot. The view appears only after its posted setup runs.
		int id = -1;
		for(int i=0; i<mTextViewList.length; i++) {
			if (mTextViewList[i] == null) {
				id = i;
				mTextViewList[i] = new GameTextView(mContext, mTextLayoutList[i], x, y, width, height, isScroll);
				break;
			}
		}
		
		return id;
	}

	/**
	 * GameTextViewを削除する
	 * 
	 * @param id  GameTextViewのID
	 */
	public void destroyTextView(int id) {
		// An invalid id or an empty slot is silently ignored.
		if (id >= 0 && id < mTextViewList.length) {
			if (mTextViewList[id] != null) {
				mTextViewList[id].done(mTextLayoutList[id]);
				// The slot is freed before the posted removal runs. A view created next in this
				// slot posts its setup later, so the removal still happens first.
				mTextViewList[id] = null;
			}
		}
	}

	/**
	 * GameTextViewの表示を切り替える
	 *
	 * @param id  GameTextViewのID
	 * @param isVisible  true:表示, false:非表示
	 */
	public void setTextVisible(int id, boolean isVisible) {
		if (id >= 0 && id < mTextViewList.length) {
			if (mTextViewList[id] != null) {
				mTextViewList[id].setVisible(isVisible);
			}
		}
	}

	/**
	 * パラメータを設定する
	 *
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void setTextParam(int id, float x, float y, int width, int height) {
		if (id >= 0 && id < mTextViewList.length) {
			if (mTextViewList[id] != null) {
				mTextViewList[id].setParam(x, y, width, height);
			}
		}
	}

	/**
	 * テキストを設定する（その前のテキストは破棄される）
	 *
	 * @param id  GameTextViewのID
	 * @param str  設定するテキスト
	 */
	public void setGameText(int id, String str) {
		if (id >= 0 && id < mTextViewList.length) {
			if (mTextViewList[id] != null) {
				mTextViewList[id].setGameText(str);
			}
		}
	}
	
	/**
	 * 指定したGameTextViewにテキストを追加する
	 * @param id
	 * @param str
	 */
	public void appendGameText(int id, String str) {
		if (id >= 0 && id < mTextViewList.length) {
			if (mTextViewList[id] != null) {
				mTextViewList[id].appendGameText(str);
			}
		}
	}

	/**
	 * テキストのサイズを自動調整する
	 *
	 * @param id  GameTextViewのID
	 */
	public void adjustTextSize(int id) {
		if (id >= 0 && id < mTextViewList.length) {
			if (mTextViewList[id] != null) {
				mTextViewList[id].adjustTextSize();
			}
		}
	}

	/**
	 * テキストのサイズを自動調整する
	 *
	 * @param id  GameTextViewのID
	 */
	public void adjustTextSize(int id, int lineCharaNum) {
		// A count of zero or less leaves the text size unchanged.
		if (id >= 0 && id < mTextViewList.length) {
			if (mTextViewList[id] != null) {
				mTextViewList[id].adjustTextSize(lineCharaNum);
			}
		}
	}

	/**
	 * 中央ぞろえ
	 *
	 * @param id  GameTextViewのID
	 */
	public void alignTextCenterCenter(int id) {
		if (id >= 0 && id < mTextViewList.length) {
			if (mTextViewList[id] != null) {
				mTextViewList[id].alignCenterCenter();
			}
		}
	}

	/**
	 * 左上ぞろえ
	 *
	 * @param id  GameTextViewのID
	 */
	public void alignTextTopLeft(int id) {
		if (id >= 0 && id < mTextViewList.length) {
			if (mTextViewList[id] != null) {
				mTextViewList[id].alignTopLeft();
			}
		}
	}

	/**
	 * テキストを1行で表示するかどうか
	 *
	 * @param id  GameTextViewのID
	 * @param isSingle  true:1行 false:複数行
	 */
	public void setTextSingleLine(int id, boolean isSingle) {
		if (id >= 0 && id < mTextViewList.length) {
			if (mTextViewList[id] != null) {
				mTextViewList[id].setTextSingleLine(isSingle);
			}
		}
	}

	/**
	 * テキストを一番下にスクロールさせる
	 *
	 * @param id  GameTextViewのID
	 */
	public void scrollTextBottom(int id) {
		if (id >= 0 && id < mTextViewList.length) {
			if (mTextViewList[id] != null) {
				mTextViewList[id].scrollBottom();
			}
		}
	}
}
