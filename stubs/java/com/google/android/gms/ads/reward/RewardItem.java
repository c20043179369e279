// Stand-in for Google Mobile Ads' RewardItem (stubs/; no ad server here).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
