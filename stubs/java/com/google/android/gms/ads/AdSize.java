// Stand-in for Google Mobile Ads' AdSize (stubs/; no ad server here): a banner size in dp.
package com.google.android.gms.ads;

public class AdSize {
    // Full width, automatic height; the stand-in banner measures a negative size as 0.
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
