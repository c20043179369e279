package mylib;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * GameTextView's parent. When it is not scrollable it neither scrolls nor takes the touch, so the
 * touch goes on to the game.
 */
public class MyScrollView extends ScrollView {
	// スクロール可能か？
	private boolean mIsScroll;

	public MyScrollView(Context context, boolean isScroll) {
		super(context);
		mIsScroll = isScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mIsScroll && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mIsScroll && super.onInterceptTouchEvent(ev);
	}
}
