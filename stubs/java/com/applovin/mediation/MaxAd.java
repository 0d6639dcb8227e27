// Stand-in for AppLovin MAX's MaxAd: the ad a listener is told about.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    double getRevenue();

    String getNetworkName();

    String getPlacement();

    MaxAdFormat getFormat();
}
