/*
 * Wraps Play Games sign-in and hands out the game service clients once the player is
 * authenticated. The constructor creates the sign-in client. onStart clears the signed-in flag and
 * checks authentication with failure reporting; onResume checks again without it;
 * performSigninOperation starts an interactive sign-in. Every path ends in runAuthTask, whose
 * completion listener either builds the achievements, leaderboards, players and snapshots clients
 * and reports success, or clears them. The listener registered through setup gets those results,
 * so setup should run before onStart for a failure there to be reported.
 */
package fi.obvilio.zombiecatchers;

import android.util.Log;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.Task;

public class GoogleSignInHelper {
    public final static int RC_SIGN_IN = 9101;
    public final static String TAG = "GameHelper";
    public final ZCActivity mActivity;
    /**
     * Null until setup is called; notifyListener skips the callback while it is null, so results
     * arriving earlier are lost.
     */
    public GameHelperListener mListener;
    public AchievementsClient mAchievementsClient;
    public LeaderboardsClient mLeaderboardsClient;
    public PlayersClient mPlayersClient;
    public GamesSignInClient mGamesSignInClient;
    public SnapshotsClient mSnapshotsClient;
    /**
     * Set true only by onConnected; cleared by onStart, failed auth checks and signOutLocally, so
     * it reflects the latest completed check.
     */
    public boolean mIsSigninComplete = false;
    public boolean mDebugLog = false;

    public GoogleSignInHelper(ZCActivity activity) {
        mActivity = activity;
        mGamesSignInClient = PlayGames.getGamesSignInClient(activity);
    }

    private void checkAuthentication(boolean notifyOnFailure) {
        runAuthTask(mGamesSignInClient.isAuthenticated(), notifyOnFailure);
    }

    /**
     * mGamesSignInClient is kept, so a later check or sign-in still works after a failure or local
     * sign-out.
     */
    private void clearClients() {
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mPlayersClient = null;
        mSnapshotsClient = null;
    }

    /**
     * Runs on the task's completion callback, so the getters return null until an authenticated
     * result has arrived.
     */
    private void onConnected() {
        mAchievementsClient = PlayGames.getAchievementsClient(mActivity);
        mLeaderboardsClient = PlayGames.getLeaderboardsClient(mActivity);
        mPlayersClient = PlayGames.getPlayersClient(mActivity);
        mSnapshotsClient = PlayGames.getSnapshotsClient(mActivity);

        mIsSigninComplete = true;
        notifyListener(true);
    }

    /**
     * A failed task, a null result and a result that is not authenticated are all treated as
     * signed out; the clients are cleared in each case, and the listener is told only when
     * notifyOnFailure is true.
     */
    private void runAuthTask(Task<AuthenticationResult> task, boolean notifyOnFailure) {
        task.addOnCompleteListener(task1 -> {
            if (!task1.isSuccessful() || task1.getResult() == null || !task1.getResult().isAuthenticated()) {
                mIsSigninComplete = false;
                clearClients();
                if (notifyOnFailure) {
                    notifyListener(false);
                }
                return;
            }
            onConnected();
        });
    }

    void debugLog(String message) {
        if (mDebugLog) {
            Log.d(TAG, "GameHelper: " + message);
        }
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
        if (enabled) {
            debugLog("Debug log enabled.");
        }
    }

    public AchievementsClient getAchievementsClient() {
        return mAchievementsClient;
    }

    public LeaderboardsClient getLeaderboardsClient() {
        return mLeaderboardsClient;
    }

    /**
     * Builds a fresh players client instead of using mPlayersClient, so this works even before
     * sign-in has completed.
     */
    public Task<String> getPlayerID() {
        return PlayGames.getPlayersClient(mActivity).getCurrentPlayerId();
    }

    public PlayersClient getPlayersClient() {
        return mPlayersClient;
    }

    public SnapshotsClient getSnapshotsClient() {
        return mSnapshotsClient;
    }

    public boolean isSignedIn() {
        return mIsSigninComplete;
    }

    void notifyListener(boolean success) {
        if (mListener != null) {
            if (success) {
                mListener.onSignInSucceeded();
            } else {
                mListener.onSignInFailed();
            }
        }
    }

    /**
     * Silent recheck: a lost session clears state but raises no onSignInFailed.
     */
    public void onResume() {
        checkAuthentication(false);
    }

    public void onStart(ZCActivity activity) {
        debugLog("onStart");

        // Cleared before the asynchronous check so isSignedIn reads false until its result
        // arrives.
        mIsSigninComplete = false;

        // Check if we are signed in
        checkAuthentication(true);
    }

    public void performSigninOperation() {
        runAuthTask(mGamesSignInClient.signIn(), true);
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    /**
     * Local state only: the sign-in client is not called and the listener gets no callback.
     */
    public void signOutLocally() {
        mIsSigninComplete = false;
        clearClients();
    }
}
