/*
 * Drives the store through the activity's connectStore, queryInventory and purchase, then checks
 * the results the native game received, read through NativeCalls. The static
 * BillingClient.paidPayload decides whether a purchase is paid: null ends as user-canceled, while
 * "ZC" plus the device id comes back paid. setUp builds a fresh activity and marks the native log
 * after startup, so each test sees only its own calls. unpay clears the payload because it is
 * static and would carry into later tests.
 */
package fi.obvilio.zombiecatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The game's store calls through the activity, InAppServiceImpl and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private ActivityController<ZCGoogleAcitivty> controller;
    private ZCActivity game;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(ZCGoogleAcitivty.class).setup();
        game = controller.get();
        main.idle();
        // The mark is taken after idle(), so the startup's native calls are excluded from every
        // assertion.
        NativeCalls.reset();
    }

    @After
    public void unpay() {
        BillingClient.paidPayload = null;
    }

    // What the game does before it buys: connect, then query
    private void openStore(ZCActivity activity) {
        activity.connectStore(1);
        activity.queryInventory(new String[]{"coins_large"}, 2);
        main.idle();
    }

    @Test
    public void connectReachesTheGame() {
        game.connectStore(5);
        main.idle();
        assertEquals(List.of("native connectionResult(true, , 5)"), NativeCalls.named("connectionResult"));
    }

    @Test
    public void queryMergesTheListWithTheAskedIdsAndRefusesAQueryWhileOneRuns() {
        game.connectStore(1);
        game.queryInventory(new String[]{"coins_large", "gems_unknown", "coins_small"}, 2);
        // This call is made before the main looper has run the first query. It therefore finds a
        // query in progress and is refused under its own id, 3.
        game.queryInventory(new String[]{"coins_small"}, 3);
        main.idle();
        // The refusal for 3 is logged first. The successful answer lists coins_small before
        // coins_large, not in the asked order, and leaves out gems_unknown.
        assertEquals(List.of("native queryResult(false, [], another query in progress, quitting this one, 3)",
                "native queryResult(true, [coins_small, coins_large], , 2)"), NativeCalls.named("queryResult"));
    }

    @Test
    public void unpaidPurchaseEndsAsCanceledByTheUser() {
        openStore(game);
        game.purchase("coins_small", 7);
        main.idle();
        assertEquals(List.of("native purchaseResult(false, false, " + game.getLocalizedString("TEXT_GOOGLE_PLAY_ERROR_102")
                + ", User Canceled purchase, 7)"), NativeCalls.named("purchaseResult"));
    }

    @Test
    public void paidPurchaseIsConsumedOnceAndItsTokenRefusedWhenDeliveredAgain() {
        // A payload of "ZC" followed by the device id makes this purchase come back paid.
        BillingClient.paidPayload = "ZC" + game.retrieveDeviceId();
        openStore(game);
        game.purchase("coins_small", 7);
        main.idle();
        SharedPreferences consumed = game.getSharedPreferences("purchases", 0);
        // The consumed purchase is recorded in the purchases preferences, keyed by its token with
        // the value true.
        assertEquals(1, consumed.getAll().size());
        String token = consumed.getAll().keySet().iterator().next();
        assertTrue(consumed.getBoolean(token, false));

        // The same token is delivered a second time, straight to the activity's listener.
        Purchase again = new Purchase("{\"productId\":\"coins_small\",\"purchaseToken\":\"" + token + "\"}", "");
        ((PurchasesUpdatedListener) game.mInAppService).onPurchasesUpdated(new BillingResult(0, ""), List.of(again));
        main.idle();
        List<String> results = NativeCalls.named("purchaseResult");
        assertEquals(2, results.size());
        assertTrue(results.get(0), results.get(0).matches("native purchaseResult\\(true, false, \\{.*\"purchaseToken\":\"" + token + "\".*\\}, " + token + ", 7\\)"));
        // The redelivery fails with the localized TEXT_GOOGLE_PLAY_ERROR_102 text and the token,
        // so the purchase is not granted twice.
        assertEquals("native purchaseResult(false, false, " + game.getLocalizedString("TEXT_GOOGLE_PLAY_ERROR_102")
                + ", " + token + ", 7)", results.get(1));
    }

    @Test
    public void purchaseLeftUnconsumedWhenTheGameClosedIsRestoredOnTheNextTry() {
        // coins_large stays owned in the stand-in's store after this: the other tests buy coins_small
        BillingClient.paidPayload = "ZC" + game.retrieveDeviceId();
        openStore(game);
        game.purchase("coins_large", 8);
        // The activity is destroyed right after the purchase call, before the main looper runs, so
        // the paid coins_large is left unconsumed.
        controller.pause().stop().destroy();
        main.idle();
        ZCActivity next = Robolectric.buildActivity(ZCGoogleAcitivty.class).setup().get();
        openStore(next);
        next.purchase("coins_large", 9);
        main.idle();
        List<String> results = NativeCalls.named("purchaseResult");
        // Only the new activity's call is reported. Its restored flag is true, it carries the
        // localized restored text and a token, and it uses id 9.
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).matches("native purchaseResult\\(false, true, "
                + next.getLocalizedString("TEXT_GOOGLE_PLAY_PURCHASE_RESTORED") + ", \\S+, 9\\)"));
    }

    @Test
    public void unknownProductFailsTheTransaction() {
        openStore(game);
        game.purchase("gems_unknown", 6);
        main.idle();
        // A product missing from the queried list yields only the ZC_TRANSACTION_FAILED event,
        // with no purchaseResult.
        assertEquals(List.of("native dispatchNativeEvent(ZC_TRANSACTION_FAILED)"), NativeCalls.named("dispatchNativeEvent"));
        assertTrue(NativeCalls.named("purchaseResult").isEmpty());
    }

    @Test
    public void destroyEndsTheStoreConnection() {
        openStore(game);
        controller.pause().stop().destroy();
        // A purchase made after destroy fails the same way, because the store connection has
        // ended.
        game.purchase("coins_small", 4);
        main.idle();
        assertEquals(List.of("native dispatchNativeEvent(ZC_TRANSACTION_FAILED)"), NativeCalls.named("dispatchNativeEvent"));
    }
}
