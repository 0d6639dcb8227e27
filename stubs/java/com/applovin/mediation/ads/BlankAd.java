// Stand-in for AppLovin MAX's ad objects: the blank ad the plain network fills with, at a flat $1 eCPM.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

final class BlankAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    BlankAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public double getRevenue() {
        return 0.001;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    /** No placement: showAd is called without one. */
    @Override
    public String getPlacement() {
        return null;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }
}
