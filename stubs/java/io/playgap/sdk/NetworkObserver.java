// Stand-in for the Playgap SDK's NetworkObserver.
package io.playgap.sdk;

public interface NetworkObserver {
    void onNetworkChange(boolean isConnected);
}
