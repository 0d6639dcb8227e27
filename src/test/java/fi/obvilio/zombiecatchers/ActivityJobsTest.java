/*
 * Tests run on the launcher activity under Robolectric. They call the methods the native game uses
 * and check the results against NativeCalls, which records the activity's native callbacks as
 * text, and against the app's SharedPreferences, intents and shadows. The main looper is idled
 * after each call that posts UI work, so its effects can be seen.
 */
package fi.obvilio.zombiecatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/** The activity's own jobs that the native game calls: dialogs, dictionaries, language, device info, utilities. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private ActivityController<ZCGoogleAcitivty> controller;
    private ZCActivity game;

    @Before
    public void setUp() {
        // The id is stored before the activity is built, so retrieveDeviceId returns "a1b2c3".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(ZCGoogleAcitivty.class).setup();
        game = controller.get();
        main.idle();
        // Clears callbacks recorded during startup, so each test sees only its own calls.
        NativeCalls.reset();
    }

    /**
     * Shows a dialog and idles the looper so any work showDialog posts runs first. It returns null
     * when no dialog was created.
     */
    private AlertDialog dialog(String cancel, long callback) {
        game.showDialog("Title", "Message", cancel, "OK", callback);
        main.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void dialogButtonsAndBackCancelEachGiveOneResult() {
        AlertDialog first = dialog("Cancel", 1);
        // The positive click reports -1, DialogInterface.BUTTON_POSITIVE. The negative click that
        // follows on the same dialog must add nothing, since each dialog gives one result.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        main.idle();
        // Cancelling, as with Back, reports -2, the same value as the negative button.
        dialog("Cancel", 2).cancel();
        main.idle();
        assertEquals(List.of("native dialogResult(-1, 1)", "native dialogResult(-2, 2)"), NativeCalls.named("dialogResult"));
    }

    @Test
    public void dialogWithoutCancelTitleIsNotCancelableAndAFinishingActivityShowsNone() {
        // An empty cancel title leaves the dialog without a cancel path, so it cannot be
        // cancelled.
        assertFalse(shadowOf(dialog("", 3)).isCancelable());
        game.finish();
        // Resetting clears the latest dialog, so a null result proves that the finishing activity
        // showed none.
        ShadowAlertDialog.reset();
        assertNull(dialog("Cancel", 4));
    }

    @Test
    public void dictionariesSaveLoadAndDelete() {
        game.saveDictionary("save1", "{\"level\":3}");
        game.saveDictionary("empty", "");
        game.preloadDictionary("save1", 1);
        game.preloadDictionary("empty", 2);
        game.preloadDictionary("missing", 3);
        // An empty saved string is reported like a missing one: false with empty text. Each answer
        // carries its own callback id.
        assertEquals(List.of("native preloadDictionaryCallback(true, {\"level\":3}, 1)",
                "native preloadDictionaryCallback(false, , 2)",
                "native preloadDictionaryCallback(false, , 3)"), NativeCalls.named("preloadDictionaryCallback"));

        SharedPreferences other = game.getSharedPreferences("other", 0);
        other.edit().putString("kept", "x").apply();
        game.deleteDictionary("other");
        game.deleteDictionary("save1");
        // The handle opened before deleteDictionary("other") still reads "kept", while a freshly
        // opened save1, written through saveDictionary, reads back empty.
        assertEquals("x", other.getString("kept", null));
        assertTrue(game.getSharedPreferences("save1", 0).getAll().isEmpty());
    }

    @Test
    public void languageIsSavedLoadedAndLooksUpStrings() {
        assertEquals("en", game.getDefaultLocale());
        // "pt" selects the pt_BR locale and is saved under ZC_lang in LanguageSettings, which is
        // where loadLanguage reads it back.
        game.setDefaultLocale("pt");
        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        assertEquals("pt", game.getSharedPreferences("LanguageSettings", 0).getString("ZC_lang", null));
        game.loadLanguage();
        assertEquals("pt", game.getDefaultLocale());
        assertEquals("Cancel", game.getLocalizedString("TEXT_BUTTON_CANCEL"));
        // A key with no translation comes back unchanged.
        assertEquals("TEXT_NOT_THERE", game.getLocalizedString("TEXT_NOT_THERE"));
    }

    @Test
    public void deviceAndAppInfo() {
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("M2101");
        // The device name is the manufacturer and model joined by a space.
        assertEquals("Xiaomi M2101", game.getDeviceName());
        assertEquals("M2101", game.getDeviceModelName());
        assertEquals("Xiaomi", game.getDeviceManufacturerName());
        // True here, given the Xiaomi manufacturer and the SDK level the test runs on.
        assertTrue(DeviceCheckUtil.isXiaomiDeviceOnAndroidGreaterThan13());
        assertEquals(android.os.Build.VERSION.RELEASE, game.getDeviceOsVersionName());
        assertEquals("a1b2c3", game.retrieveDeviceId());
        assertTrue(game.getScreenRefreshRate() > 0);
        // Robolectric's clock does not move between the two reads, so the values match exactly.
        assertEquals(SystemClock.elapsedRealtime(), game.getElapsedRealTime());
        assertEquals("1.67.15", game.getVersionName());
        assertFalse(game.isAmazonBuild());
        assertTrue(game.hasWritePermission());

        assertTrue(game.isReachable());
        ConnectivityManager connectivity = game.getSystemService(ConnectivityManager.class);
        // With no active network, the game is not reachable.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(game.isReachable());
    }

    @Test
    public void minVersionNeedsTheApiLevelAndAStoreOrBrowser() {
        // Without anything that can open the store page, the check fails even at level 9.
        assertFalse(game.checkMinVersion(9));
        installBrowser();
        // Once a browser answers, levels 5, 9 and 15 all pass.
        assertTrue(game.checkMinVersion(9));
        assertTrue(game.checkMinVersion(15));
        assertTrue(game.checkMinVersion(5));
    }

    /**
     * Registers a browser activity for the exact Play Store web URL of this package.
     */
    private void installBrowser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        browser.filter = new IntentFilter(Intent.ACTION_VIEW);
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + game.getPackageName())), browser);
    }

    @Test
    public void hashesAndCStrings() {
        // This is the standard SHA-256 of "abc", written in lowercase hex.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", game.getSHA256("abc"));
        assertEquals("0050c7be580b5920c1bb08eb2a6d2eac23581bd504236a930e76027bc28b3c7f", game.getSHA256("zc196"));
        // UTF-8 bytes that include a non-ASCII letter convert back to the same Java string.
        assertEquals("Zombie ä", ZCActivity.convertCStringToJniSafeString("Zombie ä".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void urlsOpenAndTheStorePageFallsBackToTheBrowser() {
        game.openUrl("https://example.org/news");
        assertEquals("https://example.org/news", shadowOf(game).getNextStartedActivity().getDataString());

        // With activity checking on, starting an intent that nothing resolves throws. The store
        // page must therefore fall back to the browser URL registered next.
        shadowOf(game.getApplication()).checkActivities(true);
        installBrowser();
        game.openPlayStoreZCPage();
        assertEquals("https://play.google.com/store/apps/details?id=fi.obvilio.zombiecatchers",
                shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void wakeLockFollowsTheGame() {
        // Setup leaves a wake lock held. false releases it, and true with a 60000 timeout holds it
        // again.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        game.setWakeLock(false, 0);
        assertFalse(game.mWakeLock.isHeld());
        game.setWakeLock(true, 60000);
        assertTrue(game.mWakeLock.isHeld());
    }

    @Test
    public void permissionsAskNothingWhenNoneAreRequiredAndTheResultRestoresImmersiveMode() {
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf(game).getLastRequestedPermission() == null);
        View decor = game.getWindow().getDecorView();
        decor.setSystemUiVisibility(0);
        // Even with empty permission and result arrays, the result handler sets the fullscreen
        // flag again.
        game.onRequestPermissionsResult(game.PERMISSIONS_REQUEST_ALL, new String[0], new int[0]);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void profilePictureSizeStaysUnsetWhileFacebookIsOff() {
        // The setter has no effect here and the size stays 0.
        game.setPreferredProfilePictureSize(128);
        assertEquals(0, game.getPreferredProfilePictureSize());
    }
}
