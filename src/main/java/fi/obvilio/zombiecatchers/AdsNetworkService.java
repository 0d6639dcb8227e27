package fi.obvilio.zombiecatchers;

import org.cocos2dx.lib.ResizeLayout;

public interface AdsNetworkService {
    /**
     * Builds a new AdsNetworkServiceImpl on every call, so callers must keep the returned instance
     * rather than call this again.
     */
    public static AdsNetworkServiceImpl getAdsNetworkService(ZCActivity zcActivity, ResizeLayout frameLayout) {
        return new AdsNetworkServiceImpl(zcActivity, frameLayout);
    }

    /**
     * Each long argument is immediately followed by its own boolean, so the six pairs must be
     * passed in this order.
     */
    void AppLovinSetCallbacks(long applovinonAppodealRewardedVideoLoadSuccessCB, boolean isMainThread,
                              long applovinonAppodealInterstitialShowSuccessCB, boolean isMainThread1,
                              long applovinonAppodealInterstitialClosedCB, boolean isMainThread2,
                              long applovinonAppodealRewardedVideoClosedCB, boolean isMainThread3,
                              long applovinonAppodealRewardedVideoLoadFailedCB, boolean isMainThread4,
                              long applovinonAppodealRewardedVideoFinishedCB, boolean isMainThread5);

    boolean AppLovinisInitialised();

    void destroyBanner();

    boolean hasVideosAvailable();

    void hideBanner();

    void initAdsNetworkService();

    void loadAppLovinBanner(String bannerSize);

    void onPause();

    void onResume();

    void playVideo();

    void setAdPlacement(String zoneName);

    void showAppLovinInterstitial();

    void showBanner();
}
