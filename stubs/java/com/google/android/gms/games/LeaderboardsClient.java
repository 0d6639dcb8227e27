// Stand-in for Play Games' LeaderboardsClient: keeps the local player's best score per leaderboard.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient extends Client {
    LeaderboardsClient(Activity activity) {
        super(activity);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return call(() -> new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId));
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        return call(() -> {
            String key = "score." + leaderboardId;
            // A larger score always counts as better here, though Play Games leaderboards can also
            // rank smaller scores first; the span and collection are ignored.
            if (!store.contains(key) || store.getLong(key, 0) < score) store.edit().putLong(key, score).apply();
            return new ScoreSubmissionData();
        });
    }

    // No score yet gives data holding null, as in Play Games.
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection) {
        return call(() -> {
            String key = "score." + leaderboardId;
            return new AnnotatedData<>(store.contains(key) ? new LeaderboardScore(store.getLong(key, 0), new Player()) : null);
        });
    }
}
