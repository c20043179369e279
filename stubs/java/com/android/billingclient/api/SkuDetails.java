// Stand-in for Play Billing 1.x's SkuDetails (stubs/; no store here): the store lists no sku, so none is ever made.
package com.android.billingclient.api;

public class SkuDetails {
}
