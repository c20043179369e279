/*
 * Checks how BillingMng handles purchase updates and SKU queries under Robolectric. Paid purchases
 * of known SKUs add points through the engine stub and are consumed, unknown ones are only logged,
 * and a query answer reaches its listener. Results are read from Engine.LINES and from
 * BillingMng's DebLog output, so setUp clears both and turns DebLog on. tearDown turns it off
 * again, because the switch outlives the test.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import engine.Engine;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.emerald.id0001.MainActivity;
import jp.gr.java_conf.emerald.id0001.MainActivityTest;

import mylib.DebLog;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingMngTest {
    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Engine.LINES.clear();
        ShadowLog.clear();
        DebLog.setDisp(true);
    }

    @After
    public void tearDown() {
        DebLog.setDisp(false);
    }

    @Test
    public void unpaidFlowAddsNoPointsAndAPaidOneAddsThemAndIsConsumed() throws JSONException {
        AppBridge.purchase1000P();
        // Starting a purchase alone adds nothing; points come only with a purchase update.
        assertTrue(Engine.LINES.isEmpty());

        BillingMng.getInstance().onPurchasesUpdated(BillingClient.BillingResponse.OK, List.of(paid("1000p")));
        assertEquals(1, Engine.LINES.size());
        // Only the prefix is checked, because the stub's point total is static and carries over
        // between tests.
        assertTrue(Engine.LINES.get(0).startsWith("nAdd1000P "));
        // The consumption log line shows the purchase was consumed.
        assertTrue(logs().contains("消費完了"));
    }

    @Test
    public void paid8500pAddsItsPointsAndIsConsumed() throws JSONException {
        BillingMng.getInstance().onPurchasesUpdated(BillingClient.BillingResponse.OK, List.of(paid("8500p")));

        assertEquals(1, Engine.LINES.size());
        assertTrue(Engine.LINES.get(0).startsWith("nAdd8500P "));
        assertTrue(logs().contains("消費完了"));
    }

    @Test
    public void unknownSkuAddsNoPoints() throws JSONException {
        BillingMng.getInstance().onPurchasesUpdated(BillingClient.BillingResponse.OK, List.of(paid("100p")));

        assertTrue(Engine.LINES.isEmpty());
        // An unknown product id is logged by name and adds no points.
        assertTrue(logs().contains("unknown sku: 100p"));
    }

    @Test
    public void skuQueryAnswerReachesTheListener() {
        final List<Integer> answers = new ArrayList<>();
        BillingMng.getInstance().querySkuDetailsAsync(BillingClient.SkuType.INAPP, List.of("1000p"), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                answers.add(responseCode);
                answers.add(skuDetailsList.size());
            }
        });

        // The listener has already run by this line, without idling the looper, and got OK with an
        // empty list.
        assertEquals(List.of(BillingClient.BillingResponse.OK, 0), answers);
    }

    private static Purchase paid(String sku) throws JSONException {
        // Purchase parses this JSON, which holds the product id, an order id and a token made from
        // the sku, hence the JSONException.
        return new Purchase("{\"productId\":\"" + sku + "\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"token-" + sku + "\"}", "signature");
    }

    private static List<String> logs() {
        return MainActivityTest.messages("(Java)BillingMng");
    }
}
