/*
 * Shows game text in a TextView wrapped in a scroll view that is placed at engine coordinates
 * inside a given LinearLayout. Every view change is posted to a main-looper Handler, so callers on
 * any thread can use it, and the changes run in call order. The constructor's post attaches the
 * views, so later posts find a parent already set. Position, size and the last line-length request
 * are kept in fields so that resize can rebuild the layout and redo the font fit, which measures
 * with a Paint set to the same asset font.
 */
package mylib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class GameTextView extends TextView {
	private Context mContext;

	//座標
	private float mX;
	private float mY;
	private int mWidth;
	private int mHeight;

	// スクロールビュー
	private MyScrollView mParentScrollView;
	//テキスト
	private String mString;

	private Handler mHandler;

	private Paint mPaint;
	/**
	 * Pixels per sp unit, measured once on the UI thread from a 20 sp sample; it turns a fitted
	 * pixel size back into sp.
	 */
	private float mRatio;
	/**
	 * Characters per line from the last adjustTextSize call; it stays zero until then, which makes
	 * resize skip the font fit.
	 */
	private int mLineCharNum;

	/**
	 * 初期化
	 *
	 * @param context
	 * @param parentView  追加先のレイアウト
	 * @param x  座標(エンジン)
	 * @param y  座標(エンジン)
	 * @param width  幅(エンジン)
	 * @param height  高さ(エンジン)
	 * @param isScroll  スクロール可能にするか？
	 */
	public GameTextView(final Context context, final LinearLayout parentView, float x, float y, int width, int height, boolean isScroll) {
		super(context);

		mContext = context;
		mHandler = new Handler(Looper.getMainLooper());

		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;

		// 親スクロールビュー
		mParentScrollView = new MyScrollView(context, isScroll);

		mParentScrollView.setFillViewport(true);
		// The scroll view, not the text view, carries the device position and size;
		// setFillViewport makes the text view fill it.
		mParentScrollView.setLayoutParams(Utils.getInstance().createLinearParams(mX, mY, mWidth, mHeight));

		mPaint = new Paint();
		// Measuring Paint with the same font the text view draws with, so that fitted sizes match
		// the drawn text.
		mPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/ume-tgs4.ttf"));

		final GameTextView view = this;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// フィルター
				setFilters(new InputFilter[] {new MyTextViewFilter(mContext, view)});

				// テキスト色
				setTextColor(Color.WHITE);

				// 日本語用のフォント
				setTypeface(Typeface.createFromAsset(context.getAssets(), "font/ume-tgs4.ttf"));

				// テキストサイズ
				setTextSize(20);

				// 比率
				float textSize = getTextSize();
				// getTextSize returns pixels, so with a scale of 2 px per sp the 20 sp sample
				// reads 40 and mRatio becomes 2.
				mRatio = textSize / 20.f;

				mLineCharNum = 0;

				// ビューに追加
				mParentScrollView.addView(view);
				// The text view joins the scroll view before the scroll view joins parentView;
				// later posts cast getParent() to that scroll view.
				parentView.addView(mParentScrollView);
			}
		});
	}

	/**
	 * 画面解像度の変更
	 */
	public void resize() {
		final GameTextView view = this;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				((ScrollView)view.getParent()).setLayoutParams(Utils.getInstance().createLinearParams(mX, mY, mWidth, mHeight));

				// サイズ自動調整
				adjustTextSize(mLineCharNum);
			}
		});
	}
	
	/**
	 * 表示・非表示を切り替える
	 *
	 * @param isVisible  true:表示, false:非表示
	 */
	public void setVisible(final boolean isVisible) {
		final GameTextView view = this;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
			    if (isVisible) {
			    	((View)view.getParent()).setVisibility(View.VISIBLE);
			    } else {
			    	((View)view.getParent()).setVisibility(View.GONE);
			    }
			}
		});
	}


	/**
	 * 終わり
	 */
	public void done(final LinearLayout parentView) {

		final GameTextView view = this;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Detaches in the reverse order of the constructor's attach.
				mParentScrollView.removeView(view);
				parentView.removeView(mParentScrollView);
			}
		});
	}


	/**
	 * パラメータを設定する
	 *
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void setParam(final float x, final float y, final int width, final int height) {
		// The fields update at once so a later resize uses the new bounds; the posted layout
		// update uses the captured arguments.
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				((ScrollView)getParent()).setLayoutParams(Utils.getInstance().createLinearParams(x, y, width, height));
			}
		});
	}

	/**
	 * テキストを設定する（その前のテキストは破棄される）
	 *
	 * @param str
	 */
	public void setGameText(final String str) {
		mString = str;
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				setText(str);
			}
		});
	}

	/**
	 * テキストを追加する
	 *
	 * @param str
	 */
	public void appendGameText(final String str) {
		// Keeps mString in step with the displayed text, because adjustTextSize() reads its
		// length.
		mString += "\n"+str;
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				setText(getText() + "\n" + str);
			}
		});
	}

	/**
	 * テキストのサイズを自動調整する
	 */
	public void adjustTextSize() {
		// Uses the whole text length as the line length, so the full text is sized to fit on one
		// line; for example "Hello" gives 5.
		adjustTextSize(mString.length());
	}
	
	/**
	 * テキストのサイズを自動調整する
	 *
	 * @param lineCharNum  1行ごとの文字数
	 */
	public void adjustTextSize(int lineCharNum) {
		// Stored even when zero or negative, so resize repeats the same request.
		mLineCharNum = lineCharNum;
		
		DebLog.i("GameTextView", "text:"+getText() + ", length:" + getText().length() + ", lineCharaNum:"+lineCharNum);
		
		if (lineCharNum > 0) {
			float textSize = 10.f;
			
			mPaint.setTextSize(textSize);
			
			float charWidth;
			// A full-width "あ" in the Japanese locale and "a" otherwise serve as the width of one
			// character.
			if (Utils.getInstance().isJapanese()) {
				charWidth = mPaint.measureText("あ");
			} else {
				charWidth = mPaint.measureText("a");
			}
			
			// The float that getFontMetrics returns is the font's recommended line spacing, used
			// here as the height of one line.
			float charHeight = mPaint.getFontMetrics(null);
			
			// 1行分の文字がスクロールビューに収まらなくなるまで拡大する
			while (charWidth * lineCharNum <= mParentScrollView.getLayoutParams().width && charHeight <= mParentScrollView.getLayoutParams().height) {
				textSize += 1.f;
				mPaint.setTextSize(textSize);
				if (Utils.getInstance().isJapanese()) {
					charWidth = mPaint.measureText("あ");
				} else {
					charWidth = mPaint.measureText("a");
				}
				
				charHeight = mPaint.getFontMetrics(null);
			}
			textSize -= 1.f;
			
			DebLog.i("GameTextView", "mLineCharNum:"+mLineCharNum + ", textSize:"+textSize);
			
			final float finalTextSize = textSize;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Converts pixels to sp: 40 px with mRatio 2 is set as 20 sp, which draws at
					// 40 px again.
					setTextSize(finalTextSize/mRatio);
				}
			});
			
		}
	}

	/**
	 * 中央ぞろえ
	 */
	public void alignCenterCenter() {
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				setGravity(Gravity.CENTER);
			}
		});
	}

	/**
	 * 左上ぞろえ
	 */
	public void alignTopLeft() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				setGravity(Gravity.START);
			}
		});
	}

	/**
	 * テキストを1行で表示するかどうか
	 *
	 * @param isSingle  true:1行 false:複数行
	 */
	public void setTextSingleLine(final boolean isSingle) {
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				setSingleLine(isSingle);
			}
		});
	}

	/**
	 * テキストを一番下にスクロールさせる
	 */
	public void scrollBottom() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Scrolls the wrapping scroll view, which holds the scroll position for this text.
				mParentScrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}
}
