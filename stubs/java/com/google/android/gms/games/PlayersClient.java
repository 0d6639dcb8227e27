// Stand-in for Play Games Services v2's PlayersClient: the signed-in local player's id.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class PlayersClient extends Client {
    PlayersClient(Activity activity) {
        super(activity);
    }

    public Task<String> getCurrentPlayerId() {
        return call(() -> store.getString("player", null));
    }
}
