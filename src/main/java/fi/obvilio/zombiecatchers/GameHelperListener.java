package fi.obvilio.zombiecatchers;

/**
 * Told by GoogleSignInHelper how a sign-in check or sign-in ended.
 */
public interface GameHelperListener {
    void onSignInSucceeded();

    void onSignInFailed();
}
