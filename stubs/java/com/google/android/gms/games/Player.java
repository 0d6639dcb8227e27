// Stand-in for Play Games' Player: the holder of a leaderboard score.
package com.google.android.gms.games;

public class Player {
    Player() {
    }
}
