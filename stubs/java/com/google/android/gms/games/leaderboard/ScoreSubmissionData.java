// Stand-in for Play Games' ScoreSubmissionData: the answer to a submitted score.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
}
