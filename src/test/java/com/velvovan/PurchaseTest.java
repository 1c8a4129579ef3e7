/*
 * Drives purchases through whichever adapter IAPWrapper picks after a full start, and records each
 * outcome the listener hears. The Xiaomi stub's answerPay code decides that outcome. Other tests
 * read IAPProducts' catalogue of names, prices and per-carrier keys, and map IMSI prefixes to
 * carrier codes and adapters. The SIM is changed through the TelephonyManager shadow between
 * calls.
 */
package com.velvovan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.velvovan.IAP.IAPInterface;
import com.velvovan.IAP.IAPProducts;
import com.velvovan.IAP.IAPStatesInterface;
import com.velvovan.IAP.IAPWrapper;
import com.velvovan.flight.AppActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Purchases, the catalogue and the carrier, as the game reaches them after the start. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private AppActivity activity;
    /**
     * The outcomes the listener heard, in order, as "complete/failed/cancelled <id>".
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Set after setup so that the adapters registered during start-up receive this listener
        // from IAPWrapper.
        IAPWrapper.setIAPStateInterface(new IAPStatesInterface() {
            public void didCompleteTransaction(String productIdentifier) {
                heard.add("complete " + productIdentifier);
            }

            public void didFailedTransaction(String productIdentifier) {
                heard.add("failed " + productIdentifier);
            }

            public void didCancelledTransaction(String productIdentifier) {
                heard.add("cancelled " + productIdentifier);
            }
        });
    }

    private void buy(String productIdentifier) {
        // The product id also serves as the SMS code, and the location code is empty.
        IAPWrapper.getIAPInterface().addPayment(productIdentifier, productIdentifier, "");
        // Runs anything the adapter posted to the main thread before the outcome is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sim(String imsi) {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
    }

    @Test
    public void paidPurchaseCompletes() {
        MiCommplatform.getInstance().answerPay(0);
        buy("3");
        assertEquals(Arrays.asList("complete 3"), heard);
        assertEquals("支付成功。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidPurchaseFails() {
        // No code is set, so the stub answers -18003, which the adapter reports as a failure.
        buy("3");
        assertEquals(Arrays.asList("failed 3"), heard);
    }

    @Test
    public void cancelledPurchaseIsCancelled() {
        MiCommplatform.getInstance().answerPay(-18004);
        buy("5");
        assertEquals(Arrays.asList("cancelled 5"), heard);
    }

    @Test
    public void alreadyBoughtOnlyTells() {
        // Code -18005 reaches no listener method; the user only sees a toast.
        MiCommplatform.getInstance().answerPay(-18005);
        buy("5");
        assertEquals(Arrays.asList(), heard);
        assertEquals("已购买过，无需购买，可直接使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void catalogueNamesAndPrices() {
        assertEquals("豪华大礼包", IAPProducts.getProductName("1"));
        assertEquals("29", IAPProducts.getProductPrice("1"));
        assertEquals("新手礼包", IAPProducts.getProductName("13"));
        // The price of product 13 follows the SIM: a 46001 IMSI gives "1" and a 46000 IMSI gives
        // "0.1".
        sim("460011234567890");
        assertEquals("1", IAPProducts.getProductPrice("13"));
        sim("460001234567890");
        assertEquals("0.1", IAPProducts.getProductPrice("13"));
        // The answer is the four-letter string "null", not a null reference.
        assertEquals("null", IAPProducts.judgeProductIsNull("1"));
    }

    @Test
    public void catalogueKeys() {
        // Each key name picks that product's code for one billing channel; an unknown key gets the
        // default id.
        assertEquals("YOUR_CMMM_APP_ID3", IAPProducts.getProductInfoByKey("3", "CMMMSMSKey"));
        assertEquals("5162741", IAPProducts.getProductInfoByKey("3", "DXSMSKey"));
        assertEquals("TOOL5", IAPProducts.getProductInfoByKey("5", "DXSMSKey"));
        assertEquals("03", IAPProducts.getProductInfoByKey("3", "CMGCSMSKey"));
        assertEquals("3", IAPProducts.getProductInfoByKey("3", "DKSMSKey"));
        assertEquals("YOUR_DEFAULT_APP_ID3", IAPProducts.getProductInfoByKey("3", "other"));
        // Not type 0, so the first part.
        assertEquals("CM3", IAPProducts.getProductInfoByKey("3", "CM,MM"));
    }

    @Test
    public void carrierFromTheSimPicksTheAdapter() {
        // Trace: 46002 gives 0, 46001 gives 1, 46003 gives 2, and a non-Chinese IMSI or no SIM
        // gives -999.
        int[] adapters = new int[5];
        String[] imsis = {"460021234567890", "460011234567890", "460031234567890", "310260000000000", null};
        for (int i = 0; i < imsis.length; i++) {
            sim(imsis[i]);
            adapters[i] = AppActivity.getSMSAdapter();
        }
        assertArrayEquals(new int[] {0, 1, 2, -999, -999}, adapters);

        // With no SIM the default branch is taken, so this is the China Mobile slot's adapter.
        IAPInterface mi = IAPWrapper.getIAPInterface();
        // Clearing one carrier's slot makes that carrier get null, showing there is no fallback to
        // another adapter.
        IAPWrapper.setDXAdapter(null);
        sim("460031234567890");
        assertNull(IAPWrapper.getIAPInterface());
        IAPWrapper.setCUAdapter(null);
        sim("460011234567890");
        assertNull(IAPWrapper.getIAPInterface());
        sim(null);
        // The default slot is left untouched by the clears above.
        assertSame(mi, IAPWrapper.getIAPInterface());
    }
}
