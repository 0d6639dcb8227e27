/*
 * Declares the ad operations the game activity drives: banners by placement, rewarded video,
 * AppLovin interstitials, and pause and resume hooks. A static factory builds the one
 * implementation from the activity and its ResizeLayout.
 */
package fi.obvilio.zombiecatchers;

import org.cocos2dx.lib.ResizeLayout;

public interface AdsNetworkService {
    public static AdsNetworkServiceImpl getAdsNetworkService(ZCActivity zcActivity, ResizeLayout frameLayout) {
        return new AdsNetworkServiceImpl(zcActivity, frameLayout);
    }

    /**
     * Takes six long/boolean pairs: start, failed start and end for video, then the same three for
     * interstitials.
     */
    void AppLovinSetCallbacks(long didStartVideo, boolean didStartVideoStatus,
                              long failedStartVideo, boolean failedStartVideoStatus,
                              long videoEnd, boolean videoEndStatus,
                              long didStartVideoInter, boolean didStartVideoStatusInter,
                              long failedStartVideoInter, boolean failedStartVideoStatusInter,
                              long videoEndInter, boolean videoEndStatusInter);

    boolean AppLovinisInitialised();

    void destroyBanner();

    boolean hasVideosAvailable();

    void hideBanner();

    void initAdsNetworkService();

    void loadAppLovinBanner(String adPlacement);

    void onPause();

    void onResume();

    void playVideo();

    void setAdPlacement(String adPlacement);

    void showAppLovinInterstitial();

    void showBanner();
}
