/*
 * Reports ad revenue and completes ad setup for an AdManager. For each paid impression it picks a
 * placement and builds a revenue event, which it sends through the analytics bridge only when the
 * bridge is ready and every required key has a value. It then writes a debug log line and logs an
 * ad_impression event to Firebase Analytics with the revenue in USD. When the AppLovin SDK
 * finishes initializing, it creates the rewarded and interstitial ads, attaches their listeners
 * and the manager's shared revenue listener, starts loading both and marks the manager
 * initialized.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;

public final class AdRevenueTracker implements MaxAdRevenueListener, AppLovinSdk.SdkInitializationListener {
   public final AdManager host;

   public AdRevenueTracker(final AdManager manager) {
      this.host = manager;
   }

   @Override
   public void onAdRevenuePaid(MaxAd ad) {
      double revenue = ad.getRevenue();
      String networkName = ad.getNetworkName();
      String adUnitId = ad.getAdUnitId();
      AdManager manager = this.host;
      String placement;
      // The manager's placement name is used unless it is the literal "unknown", in which case the
      // ad's own placement is used.
      if (manager.placementName.equals("unknown")) {
         placement = ad.getPlacement();
      } else {
         placement = manager.placementName;
      }

      RevenueEvent event = new RevenueEvent(revenue);
      try {
         if (AnalyticsBridge.isReady()) {
            String[] requiredKeys = event.requiredKeys;
            int length = requiredKeys.length;
            int index = 0;
            // The event is only sent when every required key is present and non-empty.
            while (true) {
               if (index >= length) {
                  AnalyticsBridge.trackEvent("__ADMON_USER_LEVEL_REVENUE__", event);
                  break;
               }

               String key = requiredKeys[index];
               try {
                  // A missing key, an empty value or a JSONException each stop the loop without
                  // sending. Only running past the last key sends the event.
                  if (!event.has(key)) {
                     break;
                  }

                  if (AnalyticsUtils.isEmpty(event.get(key).toString())) {
                     break;
                  }

                  index++;
               } catch (JSONException e) {
                  break;
               }
            }
         }
      } catch (RuntimeException e) {
         AnalyticsBridge.reportError(e);
         AnalyticsUtils.logError(e);
      }

      Log.d("[singular]",
              StringBuilders.appendAll(new StringBuilder("AdImpressionRevenue: USD ").append(revenue).append(" ").append(placement), " ",
              networkName, " ", adUnitId));
      Bundle bundle = new Bundle();
      bundle.putString("ad_platform", "appLovinMax");
      bundle.putString("ad_source", networkName);
      bundle.putString("ad_format", ad.getFormat().getLabel());
      bundle.putString("ad_unit_name", adUnitId);
      bundle.putString("currency", "USD");
      bundle.putDouble("value", revenue);
      FirebaseAnalytics.getInstance(manager.context).logEvent("ad_impression", bundle);
   }

   @Override
   public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
      AdManager manager = this.host;
      manager.rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", manager.context);
      manager.rewardedAd.setListener(new RewardedListener(manager));
      manager.interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
      MaxInterstitialAd interstitialAd = manager.interstitialAd;
      InterstitialListener interstitialListener = new InterstitialListener(manager, 0);
      interstitialAd.setListener(interstitialListener);
      MaxRewardedAd rewardedAd = manager.rewardedAd;
      // The same listener object from the manager receives revenue for both ad types.
      AdRevenueTracker listener = manager.revenueListener;
      rewardedAd.setRevenueListener(listener);
      manager.interstitialAd.setRevenueListener(listener);
      manager.rewardedAd.loadAd();
      manager.interstitialAd.loadAd();
      // initialized becomes true only after both loads have been requested.
      manager.initialized = true;
   }
}
