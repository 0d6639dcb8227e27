/*
 * Declares the operations a game activity calls for platform sign-in, leaderboards, achievements
 * and named cloud save snapshots. Lifecycle hooks take the ZCActivity, and most requests also take
 * a long callbackHandler. Activity results reach the service through onActivityResult.
 */
package fi.obvilio.zombiecatchers;

import android.content.Intent;

public interface ConnectionService {

    /**
     * Returns a new ConnectionServiceImpl on every call rather than a shared one, so two calls
     * give two separate objects.
     */
    static ConnectionServiceImpl getConnectionService() {
        return new ConnectionServiceImpl();
    }

    void initConnectionService(ZCActivity zombieCatchersActivity);

    void onStart(ZCActivity zombieCatchersActivity);

    void onResume(ZCActivity zombieCatchersActivity);

    void onStop();

    void setSignInCallback(long callbackHandler);

    void resetSignInCallback();

    void signIn(long callbackHandler);

    void setDebugLogEnabled(boolean enable);

    boolean isSignedIn();

    void signOut();

    void showLeaderboard(String leaderboardId, long callbackHandler);

    void showAchievements(long callbackHandler);

    void submitScore(String leaderboardId, int score, long callbackHandler);

    void getPlayerScoreOnLeaderboard(String leaderboardId, long callbackHandler);

    void unlockAchievement(String achievementId, long callbackHandler);

    void setAchievementSteps(String achievementId, int stepCount, long callbackHandler);

    void incrementAchievement(String achievementId, int stepCount, long callbackHandler);

    String getPlayerId();

    void loadSnapshot(boolean fetchDataFromCloud, String snapshotName, boolean resolveConflict, long callbackHandler);

    /**
     * Takes the save data as raw bytes, with play time and a progress value alongside it.
     */
    void saveSnapshot(String snapshotName, String description, long playedTime, long progressValue, byte[] snapshotData, boolean overwriteConflicts, long callbackHandler);

    void deleteSnapshot(String snapshotName, boolean overwriteConflicts, long callbackHandler);

    boolean isAutoLoginEnabled();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
