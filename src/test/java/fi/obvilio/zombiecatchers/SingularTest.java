/*
 * Starts the Google Play activity under Robolectric and sends it three game events and a paid
 * store purchase. It then checks the lines logged under the Singular tag. Between steps it calls
 * settle() from AppLovinTest, because connecting, querying and purchasing answer through work
 * posted to the main looper.
 */
package fi.obvilio.zombiecatchers;

import static fi.obvilio.zombiecatchers.AppLovinTest.logs;
import static fi.obvilio.zombiecatchers.AppLovinTest.settle;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingularTest {

    @Test
    public void startsWithTheActivityAndGetsGameEventsAndPurchaseRevenue() throws Exception {
        ZCActivity activity = Robolectric.buildActivity(ZCGoogleAcitivty.class).setup().get();
        settle();
        activity.singularLogLevelAchieved(7);
        activity.singularLogAchievementUnlocked("first_catch");
        activity.singularLogTutorialComplete();
        activity.connectStore(1);
        settle();
        activity.queryInventory(new String[] {"coins_small"}, 2);
        settle();
        BillingClient.paidPayload = "paid";
        try {
            activity.purchase("coins_small", 3);
            settle();
        } finally {
            BillingClient.paidPayload = null;
        }
        List<String> sent = logs("Singular");
        assertTrue(sent.toString(), sent.contains("init YOUR_SINGULAR_API_KEY"));
        assertTrue(sent.stream().anyMatch(m -> m.startsWith("custom user id ")));
        assertTrue(sent.contains("sent: event sng_level_achieved [sng_attr_content_id, 7]"));
        assertTrue(sent.contains("sent: event sng_achievement_unlocked [sng_attr_content_id, first_catch]"));
        assertTrue(sent.contains("sent: event sng_tutorial_complete []"));
        assertTrue(sent.contains("sent: revenue EUR 1.99"));
    }
}
