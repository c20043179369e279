// Stand-in for Play Billing 1.x's ConsumeResponseListener (stubs/; no store here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
