/*
 * Connects the Playgap ad SDK to the game. initialize starts the SDK and registers network and
 * purchase observers, and showInterstitial and showRewardedAd display ads. Most SDK outcomes are
 * forwarded twice, first to a ZCActivity method and then to a matching native method. The
 * isInitialised flag is set only by the SDK's success callback and gates both show methods. Before
 * it is set, they report "Playgap not initialized" through the same two routes. Purchases are
 * tracked by purchase token in the "purchases" shared preferences, and ad impressions go to
 * Firebase Analytics as ad_impression events.
 */
package fi.obvilio.zombiecatchers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.playgap.sdk.InitError;
import io.playgap.sdk.InitializationListener;
import io.playgap.sdk.NetworkObserver;
import io.playgap.sdk.PlaybackEvent;
import io.playgap.sdk.PlaygapAds;
import io.playgap.sdk.PlaygapPurchasedProduct;
import io.playgap.sdk.PlaygapReward;
import io.playgap.sdk.PurchaseObserver;
import io.playgap.sdk.ShowError;
import io.playgap.sdk.ShowListener;

import java.util.List;

public class PlaygapWrapper {
    private static final String TAG = "PlaygapWrapper";
    /**
     * Host activity that receives every forwarded callback and serves as the Context for the SDK,
     * preferences and Firebase calls; each callback checks it for null before use.
     */
    private ZCActivity activity;
    /**
     * Starts false and becomes true only in onInitialized; nothing in this class resets it, so a
     * failed initialisation leaves both show methods on their error branch.
     */
    private boolean isInitialised = false;

    public PlaygapWrapper(ZCActivity activity) {
        this.activity = activity;
    }

    // Ad formats for Firebase logging
    public enum AdFormat {
        REWARDED("rewarded"),
        INTERSTITIAL("interstitial"),
        BANNER("banner");
        
        /**
         * The lowercase string sent as the ad_format event parameter, e.g. REWARDED sends
         * "rewarded".
         */
        private final String format;
        
        AdFormat(String format) {
            this.format = format;
        }
        
        public String getFormat() {
            return format;
        }
    }

    // Helper function to log ad impression events to Firebase Analytics
    private void logAdImpression(String placement, AdFormat adFormat) {
        // FirebaseAnalytics.getInstance needs a Context, so with no activity the event is dropped
        // rather than logged.
        if (activity == null) return;
        
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "playgap");
        bundle.putString("ad_source", placement);
        bundle.putString("ad_format", adFormat.getFormat());
        // The placement string fills both ad_source and ad_unit_name, so the two parameters always
        // carry the same value.
        bundle.putString("ad_unit_name", placement);
        bundle.putString("currency", "USD");
        // A zero value in USD is reported, so these events record counts only and carry no
        // revenue.
        bundle.putDouble("value", 0.0);
        
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("ad_impression", bundle);
    }

    /**
     * Show calls made before the listener's onInitialized has run find isInitialised false and
     * report an error. Each call to this method also registers another network observer and
     * another purchase observer.
     */
    public void initialize(String gameUuid) {
        PlaygapAds.Companion.initialize(activity, gameUuid, new InitializationListener() {
            @Override
            public void onInitialized() {
                Log.d(TAG, "Playgap initialization successful!");
                isInitialised = true;
            }

            @Override
            public void onInitializationError(InitError error) {
                // Log detailed error information
                Log.d(TAG, "Playgap onInitializationError: " +
                    error.getType() + " " + 
                    error.getCause() + " " + 
                    error.toString() + " " +
                    error.getLocalizedMessage() + " ---> " +
                    error.getMessage()
                      );
                // Prints the full stack trace after the one-line summary, because the summary
                // joins only the error's string forms.
                error.printStackTrace();
                
                String errorMessage = error.toString();
                
                Log.d(TAG, "Playgap onInitializationError: " + errorMessage);
                // An initialisation failure reaches only the activity; no native callback is
                // declared for it.
                if (activity != null) {
                    activity.playgapOnInitializationError(errorMessage);
                }
            }
        });
        
        // Register network change observer
        PlaygapAds.Companion.registerNetworkObserver(
            ZombieCatchersApp.getContext(),
            new NetworkObserver() {
                @Override
                public void onNetworkChange(boolean isConnected) {
                    Log.d(TAG, "Playgap network status change detected, isConnected: " + isConnected);
                    if (activity != null) {
                        // The activity keeps the latest connectivity flag; nothing in this class
                        // reads it.
                        activity.setPlaygapConnected(isConnected);
                    }
                }
            }
        );
        
        // Register purchase observer
        PlaygapAds.Companion.registerPurchaseObserver(
            new PurchaseObserver() {
                @Override
                public void onUserPurchasedProducts(List<PlaygapPurchasedProduct> products) {
                    // Products are handled one at a time, so an exception on one is reported
                    // through nativeOnPurchaseFailure and the loop goes on to the next.
                    for (PlaygapPurchasedProduct product : products) {
                        Log.d(TAG, "Playgap purchase: " + product.toString());
                        
                        try {
                            String productId = product.getId();
                            String purchaseToken = product.getPurchaseToken();
                            String productInfo = product.toString();
                            
                            // If any of the three values is null, only a warning is logged and
                            // neither native purchase callback fires for that product.
                            if (productId != null && purchaseToken != null && productInfo != null) {
                                // Check if purchase already consumed
                                SharedPreferences prefs = activity.getSharedPreferences("purchases", Context.MODE_PRIVATE);
                                // The purchase token is the key, so the default false means this
                                // token has not been seen on this install.
                                boolean alreadyConsumed = prefs.getBoolean(purchaseToken, false);
                                
                                if (!alreadyConsumed) {
                                    // Mark as consumed
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean(purchaseToken, true);
                                    // commit writes synchronously, so the token is stored before
                                    // nativeOnPurchaseSuccess runs. The same token delivered again
                                    // then takes the already-consumed branch.
                                    editor.commit();
                                    
                                    Log.d(TAG, "Playgap purchase successful: " + productId);
                                    nativeOnPurchaseSuccess(productId, productInfo, purchaseToken);
                                } else {
                                    // Both branches call nativeOnPurchaseSuccess with the same
                                    // three arguments; the stored flag only changes which log line
                                    // is written.
                                    Log.d(TAG, "Playgap purchase already consumed: " + productId);
                                    // Still notify success for already consumed purchases
                                    nativeOnPurchaseSuccess(productId, productInfo, purchaseToken);
                                }
                            } else {
                                Log.w(TAG, "Playgap purchase missing required fields");
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Error processing Playgap purchase: " + e.getMessage(), e);
                            // Sends the same three product fields as the success path, so native
                            // code can match a failure to a product.
                            nativeOnPurchaseFailure(product.getId(), product.toString(), product.getPurchaseToken());
                        }
                    }
                }
            }
        );
    }

    public boolean isInitialised() {
        return isInitialised;
    }

     /**
      * JNI entry points. In each listener the activity is notified first and the matching native
      * method is called second.
      */
     public native void nativeOnInterstitialClosed();
     public native void nativeOnInterstitialShown();
     public native void nativeOnInterstitialError(String errorMessage);
     public native void nativeOnRewardedAdClosed();
     public native void nativeOnRewardedAdShown();
     public native void nativeOnRewardedAdError(String errorMessage);
     public native void nativeOnPurchaseSuccess(String productId, String productInfo, String purchaseToken);
     public native void nativeOnPurchaseFailure(String productId, String productInfo, String purchaseToken);

    /**
     * With no activity it returns after a warning and sends no error callback, unlike the
     * not-initialised case, which notifies both routes.
     */
    public void showInterstitial(String placement) {
        if (activity == null) {
            Log.w(TAG, "Activity is null, cannot show interstitial");
            return;
        }
        // The flag is checked inside the runnable, so it reflects the state at the moment the UI
        // thread runs it, not at the moment of the call.
        activity.runOnUiThread(() -> {
            if (isInitialised) {
                Log.d(TAG, "showPlaygapInterstitial called with placement: " + placement);
                PlaygapAds.Companion.showInterstitial(activity, new ShowListener() {
                    @Override
                    public void onShowCompleted() {
                        Log.d(TAG, "Playgap interstitial show completed");
                        if (activity != null) {
                            activity.playgapOnInterstitialClosed();
                        }
                        nativeOnInterstitialClosed();
                        // Interstitials are logged to Firebase only when the show completes, after
                        // both close callbacks. Rewarded ads are logged in onShowImpression
                        // instead.
                        logAdImpression(placement, AdFormat.INTERSTITIAL);
                    }

                    @Override
                    public void onShowFailed(ShowError showError) {
                        Log.d(TAG, "Playgap interstitial show failed: " + showError.getType());
                        // The error passed on is the full toString of the ShowError, while only
                        // its type goes to the log.
                        String errorMessage = showError.toString();
                        if (activity != null) {
                            activity.playgapOnInterstitialError(errorMessage);
                        }
                        nativeOnInterstitialError(errorMessage);
                    }

                    @Override
                    public void onShowImpression(String uuid) {
                        Log.d(TAG, "Playgap interstitial impression: " + uuid);
                        if (activity != null) {
                            activity.playgapOnInterstitialShown();
                        }
                        // Shown and closed are separate signals: the impression callback reports
                        // shown, and onShowCompleted reports closed.
                        nativeOnInterstitialShown();
                    }

                    @Override
                    public void onShowPlaybackEvent(PlaybackEvent playbackEvent) {
                        Log.d(TAG, "Playgap interstitial playback event: " + playbackEvent.toString());
                    }

                    @Override
                    public void onUserEarnedReward(PlaygapReward playgapReward) {
                        // No reward for interstitial ads
                    }

                });
                Log.d(TAG, "showPlaygapInterstitial called with placement: " + placement);
            } else {
                Log.w(TAG, "Playgap not initialized, cannot show interstitial");
                if (activity != null) {
                    activity.playgapOnInterstitialError("Playgap not initialized");
                }
                // Both routes receive the same fixed message, so the game can tell this case apart
                // from an SDK show failure.
                nativeOnInterstitialError("Playgap not initialized");
            }
        });
    }

    public void showRewardedAd(String placement) {
        if (activity == null) {
            Log.w(TAG, "Activity is null, cannot show rewarded ad");
            return;
        }
        activity.runOnUiThread(() -> {
            if (isInitialised) {
                PlaygapAds.Companion.showRewarded(activity, new ShowListener() {
                    @Override
                    public void onShowCompleted() {
                        Log.d(TAG, "Playgap rewarded ad show completed");
                        if (activity != null) {
                            activity.playgapOnRewardedAdClosed();
                        }
                        nativeOnRewardedAdClosed();
                    }

                    @Override
                    public void onShowFailed(ShowError showError) {
                        // Unlike the interstitial path, the message passed on here is this
                        // prefixed text with the error type, not showError.toString().
                        String errorMessage = "Playgap rewarded ad show failed: " + showError.getType();
                        Log.d(TAG, errorMessage);
                        if (activity != null) {
                            activity.playgapOnRewardedAdError(errorMessage);
                        }
                        nativeOnRewardedAdError(errorMessage);
                    }

                    @Override
                    public void onShowImpression(String uuid) {
                        Log.d(TAG, "Playgap rewarded ad impression: " + uuid);
                        if (activity != null) {
                            activity.playgapOnRewardedAdShown();
                        }
                        nativeOnRewardedAdShown();
                        // Rewarded impressions are logged to Firebase as soon as the ad is shown,
                        // whether or not it later completes.
                        logAdImpression(placement, AdFormat.REWARDED);
                    }

                    @Override
                    public void onShowPlaybackEvent(PlaybackEvent playbackEvent) {
                        Log.d(TAG, "Playgap rewarded ad playback event: " + playbackEvent.toString());
                    }

                    @Override
                    public void onUserEarnedReward(PlaygapReward playgapReward) {
                        // Log the reward information
                        Log.d(TAG, "Playgap user earned reward: " + playgapReward.toString());
                    }

                });
                Log.d(TAG, "showPlaygapRewardedAd called with placement: " + placement);
            } else {
                Log.d(TAG, "Playgap not initialized, cannot show rewarded ad");
                if (activity != null) {
                    activity.playgapOnRewardedAdError("Playgap not initialized");
                }
                nativeOnRewardedAdError("Playgap not initialized");
            }
        });
    }
}
