// Stand-in for the Playgap SDK's PlaygapAds (Kotlin companion): initialises with a valid game UUID; blank ads show and close.
package io.playgap.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PlaygapAds {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void initialize(Context context, String gameUuid, InitializationListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    UUID.fromString(gameUuid);
                    listener.onInitialized();
                } catch (RuntimeException e) {
                    listener.onInitializationError(new InitError("INVALID_GAME_UUID", "Invalid game UUID: " + gameUuid));
                }
            });
        }

        // Reports the connection now and on each connectivity change.
        public void registerNetworkObserver(Context context, NetworkObserver observer) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    observer.onNetworkChange(info != null && info.isConnected());
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiver.onReceive(context, null);
        }

        // Blank ads offer nothing to buy, so the observer is never called.
        public void registerPurchaseObserver(PurchaseObserver observer) {
        }

        public void showInterstitial(Activity activity, ShowListener listener) {
            // Unlike the SDK, this plays no ad and ignores the activity. The listener at once gets
            // a new impression id and then completion, and showRewarded also grants a reward
            // before completion.
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onShowImpression(UUID.randomUUID().toString());
                listener.onShowCompleted();
            });
        }

        public void showRewarded(Activity activity, ShowListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onShowImpression(UUID.randomUUID().toString());
                listener.onUserEarnedReward(new PlaygapReward());
                listener.onShowCompleted();
            });
        }
    }
}
