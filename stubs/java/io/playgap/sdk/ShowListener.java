// Stand-in for the Playgap SDK's ShowListener.
package io.playgap.sdk;

public interface ShowListener {
    void onShowCompleted();

    void onShowFailed(ShowError showError);

    void onShowImpression(String uuid);

    void onShowPlaybackEvent(PlaybackEvent playbackEvent);

    void onUserEarnedReward(PlaygapReward playgapReward);
}
