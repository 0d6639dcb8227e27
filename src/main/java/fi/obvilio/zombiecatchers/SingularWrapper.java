/*
 * Static helpers that send game analytics and revenue events to the Singular SDK and log each one.
 * init queues setup on ZCThread: it builds the Singular config, asks Firebase Analytics for the
 * app instance id and sets it as Singular's custom user id when it arrives, then initializes
 * Singular. The id request completes asynchronously, so setCustomUserId may run before or after
 * Singular.init. The other methods call Singular directly on the caller's thread; nothing here
 * makes them wait for init to finish.
 */
package fi.obvilio.zombiecatchers;

import strings.table.StringTable;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.singular.sdk.Attributes;
import com.singular.sdk.Events;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularAdData;
import com.singular.sdk.SingularConfig;

public class SingularWrapper {
    public static void init(final ZCActivity mActivity) {
        // Init singular on a Thread
        ZCThread.instance().addTask(() -> {
            SingularConfig config = new SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET");

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

            firebaseAnalytics.getAppInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // A failed task or null result leaves the custom user id unset and
                            // logs the exception.
                            if (task.isSuccessful() && (task.getResult() != null)) {
                                String appInstanceId = task.getResult();
                                Singular.setCustomUserId(appInstanceId);
                            } else {
                                Log.w("[Singular]", "Failed to get App Instance ID", task.getException());
                            }
                        }
                    });

            Singular.init(mActivity, config);
            Log.d("[singular]","init ok");
        });
    }

    public static void logAchievementUnlocked(String achievementId) {
        // The achievement id is sent as the content-id attribute of the standard achievement
        // event.
        Singular.event(Events.sngAchievementUnlocked.toString(), Attributes.sngAttrContentId.toString(), achievementId);
        Log.d("[singular]", "Achievement unlocked: " + achievementId);
    }

    public static void logLevelAchieved(int level) {
        // The level number is sent as the content-id attribute value.
        Singular.event(Events.sngLevelAchieved.toString(), Attributes.sngAttrContentId.toString(), level);
        Log.d("[singular]", "Level achieved: "+ level);
    }

    public static void logTutorialComplete() {
        Singular.event(Events.sngTutorialComplete.toString());
        Log.d(StringTable.decode(612), "Tutorial complete");
    }

    /**
     * network and ad_unit appear only in the log; the ad data always uses a fixed network name and
     * only the revenue varies.
     */
    public static void trackAdImpressionRevenue(String network, String ad_unit, String placement, double revenue) {
        // Ad revenue is always reported in USD
        Singular.adRevenue(new SingularAdData("AppLovin", "USD", revenue));
        Log.d("[singular]","AdImpressionRevenue: USD " + revenue + " " + placement + " " + network + " " + ad_unit);
    }

    /**
     * priceInUnits is already in currency units; processPurchase passes micros / 1000000, so
     * 990000 micros arrives as 0.99.
     */
    public static void trackIapRevenue(String currencyCode, double priceInUnits, Purchase purchase) {
        Singular.revenue(currencyCode, priceInUnits, purchase);
        Log.d("[singular]", "Sent purchase event: " + priceInUnits + " " + currencyCode);
    }
}
