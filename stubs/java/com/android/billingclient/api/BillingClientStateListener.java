// Stand-in for Play Billing 1.x's BillingClientStateListener (stubs/; no store here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int billingResponse);
    void onBillingServiceDisconnected();
}
