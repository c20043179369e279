/*
 * Wraps a Google Play BillingClient in a lazily created singleton that buys, credits and consumes
 * two point-pack products. init must run first: it builds the client with this object as the
 * purchase listener and opens the connection. startPurchaseFlow wraps the launch in a Runnable
 * that runs at once if the client is ready, or otherwise after a successful setup. Completed
 * purchases arrive in onPurchasesUpdated, which credits points through native calls and then
 * consumes each purchase token.
 */
package util;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import mylib.DebLog;

public class BillingMng implements PurchasesUpdatedListener {

    private static final String TAG = "BillingMng";

    /**
     * Created on the first getInstance call and then reused.
     */
    private static BillingMng mInstance = null;

    /**
     * Set by init, and used both to build the client and as the host of the billing flow screen.
     */
    private Activity mActivity = null;

    private BillingClient mBillingClient;

    private BillingMng() {
    }

    public static BillingMng getInstance() {
        if (mInstance == null) {
            mInstance = new BillingMng();
        }
        return mInstance;
    }

    public void init(Activity activity) {

        mActivity = activity;
        // Establish a connection to Google Play.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
        // Passing null only connects, but the setup callback still consumes any leftover
        // purchases.
        startServiceConnectionIfNeeded(null);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases){
        DebLog.d(TAG, "onPurchaseUpdated() response: " + responseCode);

        // A non-OK code, such as a user cancel, or a null list credits nothing.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                DebLog.i(TAG, "purchases["+i+"]:" + purchases.get(i).getSku() + ", " + "Id:" + purchases.get(i).getOrderId());

                // Points are credited before consuming; an unknown SKU is only logged, but its
                // token is still consumed below.
                if ("1000p".equals(purchases.get(i).getSku())) {
                    nAdd1000P();
                } else if ("8500p".equals(purchases.get(i).getSku())) {
                    nAdd8500P();
                } else {
                    DebLog.w(TAG, "unknown sku: " + purchases.get(i).getSku());
                }

                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(int responseCode, String outToken) {
                        if (responseCode == BillingClient.BillingResponse.OK) {
                            // Handle the success of the consume operation.
                            DebLog.i(TAG, "消費完了");
                        }
                    }
                };

                // Consuming lets the same SKU be bought again; the listener only logs when the
                // code is OK.
                mBillingClient.consumeAsync(purchases.get(i).getPurchaseToken(), listener);
            }
        }
    }

    private void startServiceConnectionIfNeeded(final Runnable executeOnSuccess) {
        // When already connected, the action runs synchronously on the caller's thread and no
        // setup callback runs, so no leftover check happens.
        if (mBillingClient.isReady()) {
            if (executeOnSuccess != null) {
                executeOnSuccess.run();
            }
            return;
        }

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponse) {
                if (billingResponse == BillingClient.BillingResponse.OK) {
                    DebLog.i(TAG, "onBillingSetupFinished() response: " + billingResponse);
                    // The pending action, such as a billing flow launch, runs before leftover
                    // purchases are queried.
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }

                    // 未消費アイテムの確認
                    Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> purchases = purchasesResult.getPurchasesList();

                    if (purchases != null) {

                        for (int i = 0; i < purchases.size(); i++) {
                            DebLog.i(TAG, "onBillingSetupFinished():purchases["+i+"]:" + purchases.get(i).getSku() + ", " + "Id:" + purchases.get(i).getOrderId());

                            ConsumeResponseListener listener = new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(int responseCode, String outToken) {
                                    if (responseCode == BillingClient.BillingResponse.OK) {
                                        // Handle the success of the consume operation.
                                        DebLog.i(TAG, "消費完了（onBillingSetupFinished()）");
                                    }
                                }
                            };

                            mBillingClient.consumeAsync(purchases.get(i).getPurchaseToken(), listener);
                        }
                    }

                } else {
                    // Handle the error.
                    DebLog.w(TAG, "onBillingSetupFinished() error code: " + billingResponse);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect happens here; a later purchase call reconnects through the isReady
                // check.
                DebLog.w(TAG, "onBillingServiceDisconnected()");
            }
        });
    }
    
    /**
     * Builds a query for the given SKU list and type and relays the result unchanged to the
     * caller's listener, without waiting for or checking the connection.
     */
    public void querySkuDetailsAsync(String type, List<String> stringList, final SkuDetailsResponseListener listener) {
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(stringList)
                .setType(type)
                .build();
        mBillingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                listener.onSkuDetailsResponse(responseCode, skuDetailsList);
            }
        });
    }

    public void startPurchaseFlow(final String skuId, final String billingType) {
        Runnable executeOnConnectedService = new Runnable() {
            @Override
            public void run() {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setType(billingType)
                        .setSku(skuId)
                        .build();
                // The outcome comes back through onPurchasesUpdated, not from this call.
                mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
            }
        };

        // If Billing client is not connected, connect first and launch the flow on success
        startServiceConnectionIfNeeded(executeOnConnectedService);
    }

    public void destroy() {
        // Must follow init, since mBillingClient is only built there.
        mBillingClient.endConnection();
    }



    /**
     * Implemented in native code and called from onPurchasesUpdated to credit each point pack.
     */
    public native void nAdd1000P();
    public native void nAdd8500P();
}
