package mylib;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;

/**
 * Wraps the text by character, as GameTextView.adjustTextSize's characters-per-line sizing
 * assumes: a line break goes before each character that would make the line wider than the view.
 */
public class MyTextViewFilter implements InputFilter {
	private GameTextView mView;

	public MyTextViewFilter(Context context, GameTextView view) {
		mView = view;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// 幅が決まるまではそのまま
		if (mView.getWidth() == 0) {
			return null;
		}
		int maxWidth = mView.getWidth() - mView.getPaddingLeft() - mView.getPaddingRight();
		TextPaint paint = mView.getPaint();

		StringBuilder str = new StringBuilder();
		float lineWidth = 0;
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (c == '\n') {
				// 改行で行幅をリセット
				lineWidth = 0;
			} else {
				float charWidth = paint.measureText(String.valueOf(c));
				if (lineWidth > 0 && lineWidth + charWidth > maxWidth) {
					str.append('\n');
					lineWidth = 0;
				}
				lineWidth += charWidth;
			}
			str.append(c);
		}
		return str;
	}
}
