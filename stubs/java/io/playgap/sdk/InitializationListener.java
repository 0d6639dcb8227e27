// Stand-in for the Playgap SDK's InitializationListener.
package io.playgap.sdk;

public interface InitializationListener {
    void onInitialized();

    void onInitializationError(InitError error);
}
