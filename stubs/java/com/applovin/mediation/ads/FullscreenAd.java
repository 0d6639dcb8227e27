// Stand-in for AppLovin MAX's full-screen ads: loads fill with a blank ad; show displays it, pays, rewards, closes it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Unlike MAX, where a shown ad stays up until the user closes it, this stub displays, pays,
 * rewards and hides it in one posted step and ignores the activity.
 */
abstract class FullscreenAd {
    final Handler main = new Handler(Looper.getMainLooper());
    final BlankAd ad;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private boolean ready;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        ad = new BlankAd(adUnitId, format);
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public void showAd(Activity activity) {
        main.post(() -> {
            if (!ready) {
                listener.onAdDisplayFailed(ad, new MaxError() {
                    public int getCode() { return -24; } // MAX's FULLSCREEN_AD_NOT_READY
                    public String getMessage() { return "Ad not ready"; }
                });
                return;
            }
            ready = false;
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            watched();
            listener.onAdHidden(ad);
        });
    }

    /** Runs once the ad has been watched, before it closes. */
    void watched() {
    }
}
