// Stand-in for Google Mobile Ads' banner PublisherAdView (stubs/; no ad server here): a plain view
// of its AdSize (dp times density) that shows one solid colour once loaded.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {
    private AdSize mAdSize;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // No ad server: every unit shows the same placeholder.
    }

    public void setAdSizes(AdSize... adSizes) {
        mAdSize = adSizes[0];
        requestLayout();
    }

    public void loadAd(PublisherAdRequest request) {
        setBackgroundColor(Color.rgb(255, 160, 0));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.max(0, (int) (mAdSize.getWidth() * density)), Math.max(0, (int) (mAdSize.getHeight() * density)));
    }
}
