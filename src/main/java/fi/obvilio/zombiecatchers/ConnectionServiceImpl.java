/*
 * Bridges ZCActivity to Google Play Games for sign-in, leaderboards, achievements and cloud save
 * snapshots, and reports every outcome back to the activity as a long callback handle. A
 * GoogleSignInHelper built for the current activity owns the clients, and almost every call first
 * checks that it exists and is signed in, otherwise answering failure at once. Sign-in state is
 * shared through the mSignInInProgress flag, two stored sign-in callbacks and a "gpgs"
 * SharedPreferences file holding the auto-login switch and the last player id. Snapshot loading
 * may wait on the main looper for a sign-in still in progress, and an AtomicBoolean makes sure
 * each load reports exactly once.
 */
package fi.obvilio.zombiecatchers;

import static android.content.Context.MODE_PRIVATE;
import static com.google.android.gms.games.SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS;
import static com.google.android.gms.games.SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.SnapshotsClient.DataOrConflict;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the game-facing ConnectionService and receives sign-in outcomes from
 * GoogleSignInHelper as its GameHelperListener; initConnectionService or ensureActivity must have
 * set mActivity and mSignInHelper before the other methods are used.
 */
public class ConnectionServiceImpl implements ConnectionService, GameHelperListener {

    /**
     * Longest time a snapshot load waits for an in-progress sign-in before failing.
     */
    public static final long LOAD_SNAPSHOT_WAIT_TOTAL_MS = 4000L;
    /**
     * Poll interval for that wait; with 4000 ms total this gives 20 delayed retries, i.e. retries
     * posted with 3800, 3600, ... 0 ms left, and the call with 0 left fails.
     */
    public static final long LOAD_SNAPSHOT_WAIT_STEP_MS = 200L;

    /**
     * Rebuilds the helper if a new activity instance arrives, then flags sign-in as in progress
     * when not signed in and auto-login is on, so loads issued during startup poll instead of
     * failing immediately.
     */
    @Override
    public void onStart(ZCActivity zcActivity) {
        ensureActivity(zcActivity);

        if (mSignInHelper != null && !mSignInHelper.isSignedIn()) {
            if (isAutoLoginEnabled()) mSignInInProgress = true;
        }

        mSignInHelper.onStart(zcActivity);
    }

    @Override
    public void onStop() {}

    /**
     * Makes sure the helper is bound to this activity instance before forwarding the resume.
     */
    @Override
    public void onResume(ZCActivity zcActivity) {
        ensureActivity(zcActivity);
        mSignInHelper.onResume();
    }

    /**
     * First-time setup; turns on helper debug logging unconditionally, unlike ensureActivity,
     * which follows mDebugLogEnabled.
     */
    @Override
    public void initConnectionService(ZCActivity zcActivity) {
        mActivity = zcActivity;
        mSignInHelper = new GoogleSignInHelper(mActivity);
        mSignInHelper.setup(this);
        mSignInHelper.enableDebugLog(true);
    }

    /**
     * Only a different activity instance triggers a new helper, so repeated onStart/onResume calls
     * with the same activity keep the existing helper and its sign-in state.
     */
    private void ensureActivity(ZCActivity zcActivity) {
        if (mActivity != zcActivity) {
            mActivity = zcActivity;
            mSignInHelper = new GoogleSignInHelper(mActivity);
            mSignInHelper.setup(this);
            mSignInHelper.enableDebugLog(mDebugLogEnabled);
        }
    }

    @Override
    public void setDebugLogEnabled(boolean enabled) {
        mDebugLogEnabled = enabled;
    }

    /**
     * False while no helper exists, so callers may check this before setup.
     */
    @Override
    public boolean isSignedIn() {
        return mSignInHelper != null && mSignInHelper.isSignedIn();
    }

    @Override
    public void resetSignInCallback() {
        mSignInForeGroundCallback = 0L;
    }

    /**
     * Reads the "gpgs" preferences; a value never written counts as enabled, signIn stores true
     * and signOut stores false.
     */
    @Override
    public boolean isAutoLoginEnabled() {
        SharedPreferences prefs = mActivity.getSharedPreferences("gpgs", MODE_PRIVATE);

        return prefs.getBoolean("AutoLogin", true);
    }

    /**
     * Returns the id cached by the last successful sign-in, or "" if none was ever stored; it is
     * not cleared on sign-out.
     */
    @Override
    public String getPlayerId() {
        SharedPreferences prefs = mActivity.getSharedPreferences("gpgs", MODE_PRIVATE);

        return prefs.getString("PlayerId", "");
    }

    /**
     * Listener callback from the helper: fetches the player id asynchronously, then reports to
     * whichever sign-in callbacks are registered and clears both.
     */
    @Override
    public void onSignInSucceeded() {
        mSignInInProgress = false;
        mSignInHelper.getPlayerID().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                String gamesId = "";
                // getResult throws if the task failed, so any exception is folded into an empty
                // id, which counts as failure below.
                try {
                    gamesId = task.isComplete() ? task.getResult() : "";
                } catch (Exception e) {
                    gamesId = "";
                }
                // Success means a non-empty id, e.g. a failed lookup gives "" and both callbacks
                // receive false even though the helper reported sign-in success.
                final boolean success = (gamesId != null && !gamesId.equals(""));
                final String jniPlayerId = gamesId;

                // Starts true, so the first sign-in outcome, success or failure, tells the GL
                // thread the Google flow finished; it is then cleared and later outcomes skip
                // this.
                if (mNeedNativeForegroundRecovery) {
                    mNeedNativeForegroundRecovery = false;
                    mActivity.notifyGoogleFlowFinishedOnGLThread(success);
                }

                // Only a real id replaces the cached PlayerId, so a failed lookup keeps the
                // previous value.
                if (success) {
                    SharedPreferences prefs = mActivity.getSharedPreferences("gpgs", MODE_PRIVATE);

                    prefs.edit().putString("PlayerId", gamesId).apply();
                }

                // Results are delivered on the UI thread, and the callbacks are read there, after
                // any change made before the runnable ran.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both the explicit signIn callback and the foreground callback from
                        // setSignInCallback can be served by one result; zero means none
                        // registered.
                        if (mSignInCallback != 0L) {
                            mActivity.signInResult(success, jniPlayerId, mSignInCallback);
                        }
                        if (mSignInForeGroundCallback != 0L) {
                            mActivity.signInResult(success, jniPlayerId, mSignInForeGroundCallback);
                        }

                        //resets the value after signInResult
                        mSignInCallback = 0L;
                        // Clearing both callbacks ensures each handle receives at most one result.
                        resetSignInCallback();
                    }
                });
            }
        });


    }
    /**
     * Reports failure with an empty id to every registered callback, clears them, then signals the
     * GL thread if the first-outcome notification is still pending.
     */
    @Override
    public void onSignInFailed() {
        mSignInInProgress = false;
        String gamesId = "";
        if (mSignInCallback != 0L) {
            mActivity.signInResult(false, gamesId, mSignInCallback);
        }
        if (mSignInForeGroundCallback != 0L) {
            mActivity.signInResult(false, gamesId, mSignInForeGroundCallback);
        }
        //resets the value after signInResult
        mSignInCallback = 0L;
        resetSignInCallback();

        if (mNeedNativeForegroundRecovery) {
            mNeedNativeForegroundRecovery = false;
            mActivity.notifyGoogleFlowFinishedOnGLThread(false);
        }
    }

    /**
     * Activity results are only logged; leaderboard and achievement screens get no result handling
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        Log.d(TAG, "onActivityResult -> requestCode=" + requestCode + ", responseCode=" + responseCode);
    }

    /**
     * Explicit sign-in re-enables auto-login before anything else, so a later onStart tries to
     * sign in again even if this attempt fails.
     */
    @Override
    public void signIn(long callback) {
        SharedPreferences prefs = mActivity.getSharedPreferences("gpgs", MODE_PRIVATE);
        prefs.edit().putBoolean("AutoLogin", true).apply();

        // No helper yet: answers failure immediately without storing the callback.
        if (mSignInHelper == null) {
            mActivity.signInResult(false, "", callback);
            return;
        }

        // Already signed in: answers at once with the cached player id rather than fetching it
        // again.
        if (mSignInHelper.isSignedIn()) {
            mSignInInProgress = false;
            mActivity.signInResult(true, getPlayerId(), callback);
            return;
        }

        // The callback is stored and answered later by onSignInSucceeded or onSignInFailed; a
        // second signIn before then replaces the earlier stored callback.
        mSignInInProgress = true;
        mSignInCallback = callback;
        mSignInHelper.performSigninOperation();
    }

    /**
     * Turns auto-login off so onStart no longer marks sign-in in progress, and clears the flag so
     * pending snapshot loads stop polling.
     */
    @Override
    public void signOut() {
        SharedPreferences prefs = mActivity.getSharedPreferences("gpgs", MODE_PRIVATE);
        prefs.edit().putBoolean("AutoLogin", false).apply();
        mSignInInProgress = false;
        if (mSignInHelper != null) {
            mSignInHelper.signOutLocally();
        }
    }

    /**
     * Stores the callback answered by the next sign-in outcome, alongside any callback from
     * signIn.
     */
    @Override
    public void setSignInCallback(long callback) {
        mSignInForeGroundCallback = callback;
    }

    /**
     * Opens the leaderboard screen for the named board; on the signed-in path the callback stays
     * in mGMSIntentCallback and nothing is reported here.
     */
    @Override
    public void showLeaderboard(String name, long callback) {
        // Stored before the try so the failure path below reports to the same handle and then
        // clears it.
        mGMSIntentCallback = callback;
        try {
            if (mSignInHelper != null && mSignInHelper.isSignedIn()) {
                final LeaderboardsClient leaderboards = mSignInHelper.getLeaderboardsClient();
                leaderboards.getLeaderboardIntent(name).addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        mActivity.startActivityForResult(intent, mActivity.GMS_REQUEST);
                    }
                });
                // Returns before the intent arrives; the screen is started from the success
                // listener.
                return;
            }
        } catch (SecurityException exception) {
            // A SecurityException from the client falls through to the failure report below.
            if (mDebugLogEnabled) {
                Log.d(TAG, "Not signed in when calling API");
            }
        }

        // Copy, clear, then report, so the stored handle is gone by the time nativeCallbackBool
        // runs.
        final long cb = mGMSIntentCallback;
        mGMSIntentCallback = 0L;
        mActivity.nativeCallbackBool(false, cb);
    }

    /**
     * Same flow as showLeaderboard, for the achievements screen.
     */
    @Override
    public void showAchievements(long callback) {
        mGMSIntentCallback = callback;
        try {
            if (mSignInHelper != null && mSignInHelper.isSignedIn()) {
                final AchievementsClient achievements = mSignInHelper.getAchievementsClient();
                achievements.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        mActivity.startActivityForResult(intent, mActivity.GMS_REQUEST);
                    }
                });
                return;
            }
        } catch (SecurityException exception) {
            if (mDebugLogEnabled) {
                Log.d(TAG, "Not signed in when calling API");
            }
        }

        final long cb = mGMSIntentCallback;
        mGMSIntentCallback = 0L;
        mActivity.nativeCallbackBool(false, cb);
    }

    /**
     * Submits immediately and reports true or false once the task completes; not signed in reports
     * false at once.
     */
    @Override
    public void submitScore(String name, int value, long callback) {
        if (mSignInHelper != null && mSignInHelper.isSignedIn()) {
            final LeaderboardsClient leaderboards = mSignInHelper.getLeaderboardsClient();
            leaderboards.submitScoreImmediate(name, value).addOnCompleteListener(new OnCompleteListener<ScoreSubmissionData>() {
                @Override
                public void onComplete(Task<ScoreSubmissionData> task) {
                    if (task.isSuccessful()) mActivity.submitScoreResult(true, callback);
                    else mActivity.submitScoreResult(false, callback);
                }
            });
        } else {
            mActivity.submitScoreResult(false, callback);
        }
    };

    /**
     * Sets the achievement's step count; success needs a successful task with a non-null Boolean,
     * and the Boolean's value is not checked.
     */
    @Override
    public void setAchievementSteps(String name, int numSteps, long callback)
    {
        if (mSignInHelper != null && mSignInHelper.isSignedIn()) {
            final AchievementsClient achievements = mSignInHelper.getAchievementsClient();
            // Listener registered with mActivity, so the Tasks library drops it when that activity
            // stops and no result is reported after that.
            achievements.setStepsImmediate(name, numSteps).addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful() && task.getResult() != null) mActivity.unlockResult(true, callback);
                    else mActivity.unlockResult(false, callback);
                }
            });
        } else {
            mActivity.unlockResult(false, callback);
        }
    };

    /**
     * Same result rule as setAchievementSteps, adding numSteps to the current count instead of
     * setting it.
     */
    @Override
    public void incrementAchievement(String name, int numSteps, long callback)
    {
        if (mSignInHelper != null && mSignInHelper.isSignedIn()) {
            final AchievementsClient achievements = mSignInHelper.getAchievementsClient();
            achievements.incrementImmediate(name, numSteps).addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful() && task.getResult() != null) mActivity.unlockResult(true, callback);
                    else mActivity.unlockResult(false, callback);
                }
            });
        } else {
            mActivity.unlockResult(false, callback);
        }
    };

    /**
     * Unlocks immediately; success depends only on the task succeeding, since the result carries
     * no value.
     */
    @Override
    public void unlockAchievement(String name, long callback)
    {
        if (mDebugLogEnabled) {
            Log.d(TAG, "unlockAchievement: " + name);
        }
        if (mSignInHelper != null && mSignInHelper.isSignedIn()) {
            if (mDebugLogEnabled) {
                Log.d(TAG, "unlockAchievement..");
            }
            final AchievementsClient achievements = mSignInHelper.getAchievementsClient();
            achievements.unlockImmediate(name).addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) mActivity.unlockResult(true, callback);
                    else mActivity.unlockResult(false, callback);
                }
            });
        } else {
            mActivity.unlockResult(false, callback);
        }
    };

    /**
     * Entry point for snapshot reads: optionally forces a cloud reload of the snapshot list first,
     * then loads the named snapshot once signed in; the callback gets exactly one result.
     */
    @Override
    public void loadSnapshot(final boolean fetchDataFromCloud, final String snapshotName, final boolean resolveConflict, final long callback) {
        // Shared by every asynchronous step of this load; finishLoadSnapshot sets it, and each
        // step checks it so nothing runs or reports after the first result.
        final AtomicBoolean completed = new AtomicBoolean(false);

        if (fetchDataFromCloud
                && mSignInHelper != null
                && mSignInHelper.isSignedIn()) {
            final SnapshotsClient sc = mSignInHelper.getSnapshotsClient();
            // load(true) forces a refresh from the server; the snapshot load proceeds when it
            // completes, whether or not the refresh succeeded.
            sc.load(true).addOnCompleteListener(task ->
                    loadSnapshotWhenReady(snapshotName, resolveConflict, callback, LOAD_SNAPSHOT_WAIT_TOTAL_MS, completed));
        } else {
            loadSnapshotWhenReady(snapshotName, resolveConflict, callback, LOAD_SNAPSHOT_WAIT_TOTAL_MS, completed);
        }
    }

    /**
     * A score counts only when present and attached to a player.
     */
    private boolean isScoreResultValid(final LeaderboardScore score) {
        return score != null && score.getScoreHolder() != null;
    }

    /**
     * Reads the player's all-time public score; the callback is invoked only when a valid score
     * arrives, so failure, not being signed in or a missing score produce no call.
     */
    @Override
    public void getPlayerScoreOnLeaderboard(String name, long callback)
    {
        Log.i(TAG, "getPlayerScoreOnLeaderboard: " + name);
        if (mSignInHelper != null && mSignInHelper.isSignedIn()) {
            final LeaderboardsClient leaderboard = mSignInHelper.getLeaderboardsClient();
            //todo: check here if socialScope or TimeSpan should be different
            leaderboard.loadCurrentPlayerLeaderboardScore(name, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                    .addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardScore>>() {
                        @Override
                        public void onComplete(Task<AnnotatedData<LeaderboardScore>> task) {
                            // getResult() is non-null here but get() may still return null, which
                            // isScoreResultValid rejects.
                            if (!task.isSuccessful() || task.getResult() == null) return;
                            LeaderboardScore score = task.getResult().get();
                            if (isScoreResultValid(score))
                            {
                                mActivity.getPlayerScoreResult(score.getRawScore(), callback);
                            }
                        }
                    });
        }
    }

    /**
     * Opens an existing snapshot without creating it, resolves one reported conflict if needed,
     * and hands the opened snapshot to readOpenedSnapshot.
     */
    private void doLoadSnapshot(String snapshotName, boolean resolveConflict, long callback, AtomicBoolean completed) {
        // A result already delivered ends this attempt before any network call.
        if (completed.get()) return;

        if (mSignInHelper == null || !mSignInHelper.isSignedIn()) {
            finishLoadSnapshot(completed, false, null, callback);
            return;
        }

        // resolveConflict true lets the newest save win; false lets the save with the higher
        // progress value win.
        int conflictPolicy = resolveConflict ? SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED : SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS;

        mSignInHelper.getSnapshotsClient()
            .open(snapshotName, /* create= */ false, conflictPolicy)
            .addOnCompleteListener(task -> {
                // Checked again after each asynchronous hop, since another path may have finished
                // the load meanwhile.
                if (completed.get()) return;

                if (!task.isSuccessful() || task.getResult() == null) {
                    Log.e(TAG, "loadSnapshot -> open failed", task.getException());
                    finishLoadSnapshot(completed, false, null, callback);
                    return;
                }

                SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
                // A conflict the policy did not settle is resolved by choosing the conflicting
                // snapshot; the opened one is not read.
                if (result.isConflict()) {
                    SnapshotsClient.SnapshotConflict conflict = result.getConflict();
                    if (conflict == null) {
                        Log.e(TAG, "loadSnapshot -> conflict reported but conflict object is null");
                        finishLoadSnapshot(completed, false, null, callback);
                        return;
                    }

                    // The client is fetched again from the helper rather than reusing one from
                    // before the asynchronous open.
                    SnapshotsClient sc = mSignInHelper.getSnapshotsClient();
                    sc.resolveConflict(
                            conflict.getConflictId(),
                            conflict.getConflictingSnapshot()
                    ).addOnCompleteListener(resolveTask -> {
                        if (completed.get()) return;

                        // Only one resolution round is tried: a failed task, a null result or
                        // another conflict ends the load as failure.
                        if (!resolveTask.isSuccessful()
                                || resolveTask.getResult() == null
                                || resolveTask.getResult().isConflict()) {
                            Log.e(TAG, "loadSnapshot -> resolveConflict failed", resolveTask.getException());
                            finishLoadSnapshot(completed, false, null, callback);
                            return;
                        }

                        // getData is only read once the resolution result has no conflict.
                        readOpenedSnapshot(resolveTask.getResult().getData(), callback, completed);
                    });
                    return;
                }

                readOpenedSnapshot(result.getData(), callback, completed);
                });
    }

    /**
     * Reads the opened snapshot fully and closes it without committing, then reports success with
     * the bytes or failure.
     */
    private void readOpenedSnapshot(Snapshot snapshot, long callback, AtomicBoolean completed) {
        if (snapshot == null) {
            finishLoadSnapshot(completed, false, null, callback);
            return;
        }

        try {
            // Reads the whole snapshot into memory in one call, then closes it unchanged.
            byte[] data = snapshot.getSnapshotContents().readFully();
            // The snapshot is closed with discardAndClose in both branches, since nothing was
            // written to it.
            mSignInHelper.getSnapshotsClient().discardAndClose(snapshot);
            finishLoadSnapshot(completed, true, data, callback);
        } catch (IOException e) {
            Log.e(TAG, "loadSnapshot -> readFully failed", e);
            mSignInHelper.getSnapshotsClient().discardAndClose(snapshot);
            finishLoadSnapshot(completed, false, null, callback);
        }
    }

    /**
     * Single exit of every load path: only the first caller passes the compare-and-set, later
     * calls return silently.
     */
    private void finishLoadSnapshot(AtomicBoolean completed, boolean success, byte[] data, long callback) {
        if (!completed.compareAndSet(false, true)) return;

        // Failures pass null, which is replaced by an empty array so the activity always receives
        // an array.
        final byte[] safeData = data != null ? data : new byte[0];
        // The result is posted to the UI thread regardless of which thread completed the load.
        mActivity.runOnUiThread(() -> mActivity.loadSnapshotCallback(success, safeData, callback));
    }

    /**
     * Waits for sign-in by reposting itself on the main looper every LOAD_SNAPSHOT_WAIT_STEP_MS
     * while mSignInInProgress is set, then calls doLoadSnapshot once signed in.
     */
    private void loadSnapshotWhenReady(String snapshotName, boolean resolveConflict, long callback, long remainingWaitMs, AtomicBoolean completed) {
        if (completed.get()) return;

        if (mSignInHelper == null) {
            finishLoadSnapshot(completed, false, null, callback);
            return;
        }

        if (!mSignInHelper.isSignedIn()) {
            // Sign-in still running: poll again until the wait budget is used up.
            if (mSignInInProgress && remainingWaitMs > 0L) {
                // Each retry passes the budget minus one step, e.g. 4000 becomes 3800; once a
                // retry arrives with 0 left, or sign-in is no longer in progress, the load fails
                // with "not signed in".
                mMainHandler.postDelayed(() ->
                        loadSnapshotWhenReady(snapshotName, resolveConflict, callback, remainingWaitMs - LOAD_SNAPSHOT_WAIT_STEP_MS, completed),
                        LOAD_SNAPSHOT_WAIT_STEP_MS);
                return;
            }
            Log.w(TAG, "loadSnapshot -> not signed in");
            finishLoadSnapshot(completed, false, null, callback);
            return;
        }

        // Signed in: the wait ends here and the real load starts.
        doLoadSnapshot(snapshotName, resolveConflict, callback, completed);
    };

    /**
     * Writes data into the named snapshot, creating it if absent, and sets play time and progress
     * metadata; the callback gets true only after a successful commit.
     */
    @Override
    public void saveSnapshot(
            final String fileName,
            final String description,
            final long totalPlayTime,
            final long score,
            final byte[] data,
            final boolean hasEverSynchronizedWithCloud,
            final long callback) {

        // Not signed in skips the cloud entirely and reports false.
        if (mSignInHelper != null && mSignInHelper.isSignedIn()) {
            SnapshotsClient sc = mSignInHelper.getSnapshotsClient();
            // create if does not exist: true
            int conflictPolicy = hasEverSynchronizedWithCloud ?
                    RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED : RESOLUTION_POLICY_HIGHEST_PROGRESS;
            // Already-synced devices let the newest save win conflicts; never-synced devices let
            // the higher progress win, so a fresh install cannot win over better cloud progress by
            // being newer.
            sc.open(fileName, /* createIfNotFound= */ true, conflictPolicy)
                    .addOnSuccessListener(
                            new OnSuccessListener<DataOrConflict<Snapshot>>() {
                                @Override
                                public void onSuccess(DataOrConflict<Snapshot> result) {
                                    // getData is null when the open returns a conflict, so an
                                    // unresolved conflict ends up in the "no snapshot" branch and
                                    // reports false.
                                    Snapshot s = result.getData();
                                    if (s != null) {
                                        Log.d(TAG, "saveSnapshot -> onSuccess - we got snapshot!");
                                        SnapshotMetadata md = s.getMetadata();
                                        long existingScore = md != null ? md.getProgressValue() : 0L;
                                        // A never-synced device refuses to overwrite higher cloud
                                        // progress, e.g. cloud progress 500 and local score 300
                                        // discards the snapshot and reports false, while 300
                                        // against 200 proceeds; a missing metadata counts as 0.
                                        if (!hasEverSynchronizedWithCloud && existingScore > score) {
                                            Log.w(TAG, "saveSnapshot -> refusing overwrite of better cloud progress");
                                            mSignInHelper.getSnapshotsClient().discardAndClose(s);
                                            mActivity.nativeCallbackBool(false, callback);
                                            return;
                                        }
                                        // writeBytes returns false if the contents could not be
                                        // written; the snapshot is then discarded so nothing
                                        // partial is committed.
                                        if (!s.getSnapshotContents().writeBytes(data)) {
                                            mSignInHelper.getSnapshotsClient().discardAndClose(s);
                                            mActivity.nativeCallbackBool(false, callback);
                                            return;
                                        }
                                        // The score stored as progress value is what the next
                                        // save's check and the highest-progress policy compare
                                        // against.
                                        SnapshotMetadataChange change = new SnapshotMetadataChange.Builder().setPlayedTimeMillis(totalPlayTime).setProgressValue(score).build();
                                        mSignInHelper
                                                .getSnapshotsClient()
                                                .commitAndClose(s, change)
                                                .addOnSuccessListener(
                                                        new OnSuccessListener<SnapshotMetadata>() {
                                                            @Override
                                                            public void onSuccess(SnapshotMetadata meta) {
                                                                Log.d(TAG, "saveSnapshot -> success for commitAndClose!");
                                                                mActivity.nativeCallbackBool(true, callback);
                                                            }
                                                        }
                                                )
                                                .addOnFailureListener(
                                                        new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(Exception e) {
                                                                Log.d(TAG, "saveSnapshot -> onFailure exception for commitAndClose -> " + Log.getStackTraceString(e));
                                                                mActivity.nativeCallbackBool(false, callback);
                                                            }
                                                        }
                                                );
                                    } else {
                                        Log.d(TAG, "onSuccess no snapshot :(");
                                        mActivity.nativeCallbackBool(false, callback);
                                    }
                                }
                            }
                    ).addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.d(TAG, "onFailure exception! -> " + Log.getStackTraceString(e));
                                    mActivity.nativeCallbackBool(false, callback);
                                }
                            }
                );

        } else {
            //not signed in
            mActivity.nativeCallbackBool(false, callback);
        }
    }

    /**
     * Opens the named snapshot without creating it and deletes it by metadata; a missing snapshot
     * fails the open and reports false.
     */
    @Override
    public void deleteSnapshot(String fileName, boolean hasEverSynchronizedWithCloud, long callback) {
        if (mSignInHelper != null && mSignInHelper.isSignedIn()) {
            SnapshotsClient sc = mSignInHelper.getSnapshotsClient();
            // create if does not exist: false
            int conflictPolicy = hasEverSynchronizedWithCloud ?
                    RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED : RESOLUTION_POLICY_HIGHEST_PROGRESS;

            // The same listener handles both the open result and, via the conflict branch, the
            // result of resolving a conflict.
            sc.open(fileName, /* createIfNotFound= */ false, conflictPolicy).addOnCompleteListener(new OnCompleteListener<DataOrConflict<Snapshot>>() {
                @Override
                public void onComplete(Task<DataOrConflict<Snapshot>> task) {
                    // Each branch below reports to the callback exactly once, either directly or
                    // through the delete or conflict-resolution task.
                    if (task.isSuccessful()) {
                        if (mSignInHelper.isSignedIn()
                                && task.getResult() != null && !task.getResult().isConflict()) {
                            Snapshot s = task.getResult().getData();
                            if (s != null) {
                                // Delete works from the snapshot's metadata; true only when the
                                // delete task succeeds.
                                mSignInHelper.getSnapshotsClient().delete(s.getMetadata()).addOnCompleteListener(new OnCompleteListener<String>() {
                                    @Override
                                    public void onComplete(Task<String> task) {
                                        if (task.isSuccessful()) mActivity.nativeCallbackBool(true, callback);
                                        else mActivity.nativeCallbackBool(false, callback);
                                    }
                                });
                            }
                            else
                                mActivity.nativeCallbackBool(false, callback);
                        } else if (mSignInHelper.isSignedIn() && task.getResult() != null && task.getResult().isConflict()) {
                            // A conflict is resolved in favour of the conflicting snapshot, and
                            // that result re-enters this onComplete, where a clean result leads to
                            // the delete branch.
                            SnapshotsClient.SnapshotConflict conflict = task.getResult().getConflict();
                            if (conflict != null) {
                                SnapshotsClient sc = mSignInHelper.getSnapshotsClient();
                                // this::onComplete refers to the anonymous listener, not the
                                // service; the resolution task's result type matches the open
                                // task's, so the same checks apply again.
                                sc.resolveConflict(conflict.getConflictId(), conflict.getConflictingSnapshot()).addOnCompleteListener(this::onComplete);
                            } else {
                                mActivity.nativeCallbackBool(false, callback);
                            }
                        } else {
                            mActivity.nativeCallbackBool(false, callback);
                        }
                    } else {
                        mActivity.nativeCallbackBool(false, callback);
                    }
                }
            });
        } else {
            //not signed in
            mActivity.nativeCallbackBool(false, callback);
        }
    }

    /**
     * Public and starts true; cleared by the first sign-in outcome, after which the GL-thread
     * notification is sent again only if something sets it back to true.
     */
    public boolean mNeedNativeForegroundRecovery = true;


    public String  TAG = "ConnectionServiceImpl";
    public GoogleSignInHelper mSignInHelper;
    public ZCActivity mActivity;
    public boolean mDebugLogEnabled = true;
    /**
     * Handle from signIn waiting for a sign-in outcome; 0 means none.
     */
    public long mSignInCallback = 0L;
    /**
     * Handle from setSignInCallback, also answered by the next sign-in outcome; 0 means none.
     */
    public long mSignInForeGroundCallback = 0L;
    /**
     * Handle for a leaderboard or achievements screen request; cleared only on the failure path of
     * those methods.
     */
    public long mGMSIntentCallback = 0L;
    /**
     * Volatile, so a write from a sign-in callback on one thread is seen by the next poll in
     * loadSnapshotWhenReady on the main thread.
     */
    public volatile boolean mSignInInProgress = false;
    /**
     * Bound to the main looper, so every delayed snapshot-load retry runs on the main thread.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());
}
