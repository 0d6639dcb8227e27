/*
 * Exercises Play Games sign-in, leaderboards, achievements and saved snapshots through
 * ZCGoogleAcitivty, and checks the native calls in the order received. Work is spread over
 * ZCThread, the GL thread and the main looper. settle() therefore queues a marker on each thread,
 * waits for both, and then drains the main looper; a call whose result must be seen is followed by
 * settle(). The static GamesSignInClient.refuseSignIn makes sign-in fail and is reset after each
 * test. signIn() leaves the activity signed in, with the native log marked past its result.
 */
package fi.obvilio.zombiecatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.GamesSignInClient;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Play Games through the activity, ConnectionServiceImpl, GoogleSignInHelper and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private ZCGoogleAcitivty game;

    @Before
    public void setUp() throws Exception {
        // The mark is taken before setup, so the startup's Google flow result stays visible for
        // the first test to check.
        NativeCalls.reset();
        game = Robolectric.buildActivity(ZCGoogleAcitivty.class).setup().get();
        settle();
    }

    @After
    public void allowSignInAgain() {
        GamesSignInClient.refuseSignIn = false;
    }

    // Waits for what ZCThread and the GL thread were given (each runs its tasks in order), then the main looper.
    private void settle() throws Exception {
        // The count of 2 is one marker for ZCThread and one for the GL thread.
        CountDownLatch done = new CountDownLatch(2);
        ZCThread.instance().addTask(done::countDown);
        game.runOnGLThread(done::countDown);
        // The test fails if either thread does not reach its marker within 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        main.idle();
    }

    private void signIn() throws Exception {
        game.signIn(1);
        settle();
        NativeCalls.reset();
    }

    @Test
    public void signInAnswersWithThePlayerAndSignOutTurnsAutoLoginOff() throws Exception {
        // Startup ends the Google flow without a signed-in player.
        assertEquals(List.of("native nativeGoogleFlowFinished(false)"), NativeCalls.named("nativeGoogleFlow"));
        assertFalse(game.isSignedIn());
        assertEquals("", game.getPlayerId());
        NativeCalls.reset();
        game.setSignInCallback(7);
        game.signIn(5);
        settle();
        String id = game.getPlayerId();
        assertTrue(id.startsWith("g"));
        assertTrue(game.isSignedIn());
        // Once signed in, signIn answers at once: id 6's result is present without a settle().
        game.signIn(6);
        // One sign-in answers both the call's id 5 and the callback id 7 set beforehand.
        assertEquals(List.of("native signInResult(true, " + id + ", 5)", "native signInResult(true, " + id + ", 7)",
                "native signInResult(true, " + id + ", 6)"), NativeCalls.since());
        game.signOut();
        assertFalse(game.isSignedIn());
        assertFalse(game.isAutoLoginEnabled());
    }

    @Test
    public void refusedSignInAnswersFalseOnlyToTheCallbacksStillSet() throws Exception {
        GamesSignInClient.refuseSignIn = true;
        NativeCalls.reset();
        game.setSignInCallback(7);
        // Callback 7 is cleared before signing in, so only id 5 receives the failure.
        game.resetSignInCallback();
        game.signIn(5);
        settle();
        assertEquals(List.of("native signInResult(false, , 5)"), NativeCalls.since());
        assertEquals("", game.getPlayerId());
    }

    @Test
    public void leaderboardKeepsTheBestScoreAndShowsWhenSignedIn() throws Exception {
        signIn();
        game.submitScore("lb", 120, 11);
        // The lower score 90 still succeeds, but the best score, 120, is what the query returns.
        game.submitScore("lb", 90, 12);
        game.getPlayerScoreOnLeaderboard("lb", 13);
        settle();
        game.showLeaderboard("lb", 14);
        settle();
        assertEquals(List.of("native submitScoreResult(true, 11)", "native submitScoreResult(true, 12)",
                "native getPlayerScoreResult(120, 13)"), NativeCalls.since());
        // The leaderboard screen is started for result, with the leaderboard id in the extras.
        Intent shown = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("lb", shown.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        game.signOut();
        // When signed out, showLeaderboard answers false at once, and submitScore fails once
        // settled.
        game.showLeaderboard("lb", 15);
        assertEquals(List.of("native nativeCallbackBool(false, 15)"), NativeCalls.named("nativeCallbackBool"));
        game.submitScore("lb", 130, 16);
        settle();
        assertEquals(List.of("native submitScoreResult(false, 16)"), NativeCalls.named("submitScoreResult(false"));
    }

    @Test
    public void achievementsAnswerWhenSignedInAndShowWithoutFailing() throws Exception {
        // Before sign-in, both unlock and show answer false.
        game.unlockAchievement("a", 20);
        game.showAchievements(21);
        settle();
        assertEquals(List.of("native unlockResult(false, 20)"), NativeCalls.named("unlockResult"));
        assertEquals(List.of("native nativeCallbackBool(false, 21)"), NativeCalls.named("nativeCallbackBool"));
        signIn();
        game.unlockAchievement("a", 22);
        // Increment and set-steps also report through unlockResult, each under its own id, 23 and
        // 24.
        game.incrementAchievement("b", 2, 23);
        game.setAchievementSteps("b", 5, 24);
        game.showAchievements(25);
        settle();
        assertEquals(List.of("native unlockResult(true, 22)", "native unlockResult(true, 23)",
                "native unlockResult(true, 24)"), NativeCalls.since());
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
                shadowOf(game).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void savedSnapshotLoadsBack() throws Exception {
        signIn();
        game.saveSnapshot("slot", "", 1000, 50, new byte[]{1, 2, 3}, true, 31);
        settle();
        // Loads with the first argument true (32) and false (33) both return the saved three
        // bytes, printed as a count and hex values.
        game.loadSnapshot(true, "slot", false, 32);
        settle();
        game.loadSnapshot(false, "slot", false, 33);
        settle();
        assertEquals(List.of("native nativeCallbackBool(true, 31)", "native loadSnapshotCallback(true, 3 bytes: 01 02 03, 32)",
                "native loadSnapshotCallback(true, 3 bytes: 01 02 03, 33)"), NativeCalls.since());
    }

    @Test
    public void lowerProgressKeepsTheCloudSaveBeforeFirstSyncAndDeletedSaveFailsToLoad() throws Exception {
        signIn();
        game.saveSnapshot("slot", "", 1000, 50, new byte[]{1}, true, 31);
        settle();
        // This save carries 900 and 40 against 1000 and 50, and false where the first save had
        // true. It is refused, and the next load still returns the first save's byte 01.
        game.saveSnapshot("slot", "", 900, 40, new byte[]{2}, false, 32);
        settle();
        game.loadSnapshot(false, "slot", false, 33);
        settle();
        // Once the snapshot is deleted, the load fails and returns no bytes.
        game.deleteSnapshot("slot", true, 34);
        settle();
        game.loadSnapshot(false, "slot", false, 35);
        settle();
        assertEquals(List.of("native nativeCallbackBool(true, 31)", "native nativeCallbackBool(false, 32)",
                "native loadSnapshotCallback(true, 1 bytes: 01, 33)", "native nativeCallbackBool(true, 34)",
                "native loadSnapshotCallback(false, 0 bytes:, 35)"), NativeCalls.since());
    }

    @Test
    public void loadIssuedDuringSignInWaitsForIt() throws Exception {
        signIn();
        game.saveSnapshot("slot", "", 1000, 50, new byte[]{7}, true, 31);
        settle();
        game.signOut();
        // signIn is issued right after signOut, and loadSnapshot straight after it, while sign-in
        // is still unfinished.
        game.signIn(2);
        game.loadSnapshot(true, "slot", false, 36);
        CountDownLatch queued = new CountDownLatch(1);
        // ZCThread runs its tasks in order, so this marker counts down only after the tasks queued
        // before it.
        ZCThread.instance().addTask(queued::countDown);
        assertTrue(queued.await(5, TimeUnit.SECONDS));
        // The main looper's clock moves 200 ms before settling. The expected order has the sign-in
        // result ahead of the load's result.
        main.idleFor(Duration.ofMillis(200));
        settle();
        assertEquals(List.of("native nativeCallbackBool(true, 31)", "native signInResult(true, " + game.getPlayerId() + ", 2)",
                "native loadSnapshotCallback(true, 1 bytes: 07, 36)"), NativeCalls.since());
    }
}
