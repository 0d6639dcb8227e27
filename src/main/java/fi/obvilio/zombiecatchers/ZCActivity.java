/*
 * Bridges the C++ game engine and Android: native code calls this activity's public methods
 * through JNI, and the activity passes the work to ConnectionService, InAppService,
 * AdsNetworkService, the Playgap wrapper, Tapjoy and the consent platform. Results go back to C++
 * through the native methods, each carrying the long callback handle that came with the request.
 * onCreate fixes the setup order: analytics hash report, anonymous Firebase sign-in, immersive UI,
 * splash, saved language, services, then initActivity; if linking fails, it shows an exit dialog
 * and stops. Sign-in, snapshot and achievement jobs are queued on ZCThread, and dialogs are posted
 * to the UI thread. SharedPreferences files hold the language, per-name dictionaries, a boot flag
 * and Facebook settings.
 */
package fi.obvilio.zombiecatchers;

import strings.table.StringTable;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.getkeepsafe.relinker.ReLinker;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;

import deca.security.SecurityTools;

import fi.obvilio.zombiecatchers.fb.FBUserData;
import fi.obvilio.zombiecatchers.fb.FacebookScoreData;
import fi.obvilio.zombiecatchers.inappcommon.Product;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Abstract base over the cocos2d-x activity that also receives runtime permission results through
 * the ActivityCompat callback interface.
 */
public abstract class ZCActivity extends Cocos2dxActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{
	public static final String TAG = "ZCActivity";

	// Global callback ID for fb
	public long mBestScoreCallback;
	public long mBestUserScore;

	// Services to handle jobs
	public ConnectionService mConnectionService;
	/**
	 * Set in onCreate; onResume and onPause null-check it because onCreate can return early when
	 * native linking fails, leaving later services unassigned.
	 */
	public InAppService mInAppService;
	public AdsNetworkService mAdsNetworkService;

	/**
	 * Partial wake lock created in onCreate with a timed acquire, released in onStop and
	 * onDestroy, and toggled by setWakeLock; it stays null if onCreate returned early.
	 */
	public PowerManager.WakeLock mWakeLock;

	// Status of the game, promoting to production or internal to enable receipt verifications
	public boolean sendReceiptVerification = false;


	/**
	 * Runs once when the class loads, before any instance exists; if the system loader cannot find
	 * the library, ReLinker retries with the application context, so that context must already be
	 * available at class-load time.
	 */
	static
	{
		try{
			System.loadLibrary("st-errorlogger");
		}
		catch (UnsatisfiedLinkError e){
			ReLinker.loadLibrary(ZombieCatchersApp.getContext(), "st-errorlogger");
		}
	}

	/**
	 * Empty by default, so hasPermissions returns true for it and showPermissionDialog returns
	 * before showing anything; a subclass must fill this array for any permission prompt to
	 * appear.
	 */
	public String[] REQUIRED_PERMISSIONS = {};

	public ZCSplashDialog splashDialog;
	public final int GMS_REQUEST = 1337;
	/**
	 * Request code passed to every ActivityCompat.requestPermissions call made here.
	 */
	public final int PERMISSIONS_REQUEST_ALL = 1338;

	/**
	 * Null until setDefaultLocale builds a configuration context for the chosen locale;
	 * getLocalizedString falls back to the activity itself while it is null.
	 */
	public Context languageContext = null;
	/**
	 * Compared with SDK_INT both in onCreate and inside showPermissionDialog, so lowering it below
	 * M lets the runtime permission path run on older devices.
	 */
	public int minSDKVersionForPermission = Build.VERSION_CODES.M; // check android version to meet requirements for permission

	/* * * * * * * *
	 * Debug Flag  *
	 * * * * * * * */
	public boolean mDebugLogEnabled = false;
	/**
	 * Read only once in onCreate, where it is handed to InAppService, so changing it later has no
	 * effect on the running service.
	 */
	public boolean mProductionMode = true;

	public native String getApplicationKey();

	public native void initActivity();

	public native void VLOG(String message);

	/**
	 * Implemented in C++; the long values passed here and to the other native methods are handles
	 * that native code gave to the matching Java request.
	 */
	public native void nativeCallback(long callback);

	public native void nativeCallbackBool(boolean value, long callback);

	public static native void nativeGoogleFlowFinished(boolean success);

	// Called from C++ through JNI
	public void connectStore(long callback)
	{
		// Delegates straight to the in-app service, so it may only be called after onCreate has
		// created mInAppService.
		mInAppService.connectStore(callback);
	}

	// Called from C++ through JNI
	public void queryInventory(String[] skus, long callback)
	{
		mInAppService.queryInventory(skus, callback);
	}

	// Called from C++ through JNI
	public void consume(String[] skus)
	{
		mInAppService.consume(skus);
	}

	// Called from C++ through JNI
	public void purchase(String sku, long callback)
	{
		VLOG("ZCActivity::purchase");
		mInAppService.purchase(sku, callback);
	}

	/**
	 * Native counterparts that receive store results; each takes back the callback handle the C++
	 * request supplied, so a handle must be passed through unchanged.
	 */
	public native void connectionResult(boolean success, String error, long callback);
	public native void queryResult(boolean success, Product[] products, String errorString, long callback);
	public native void purchaseResult(boolean success, boolean networkError, String orderId, String receiptBase64, long callback);
	public native void dialogResult(int buttonIndex, long callback);

	public native void submitScoreResult(boolean success, long callback);


	// Android ID of the device
	public String mAndroidID = "";

	/**
	 * The steps run in a fixed order: native calls made by initActivity expect the services to
	 * exist, and the splash and language must be ready before any dialog uses getLocalizedString.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Any exception from the hash report is caught and logged as a CrashNonFatal analytics
		// event with the message and full stack trace, so startup continues.
		try {
			checkSecurityHash();
		}
		catch (Exception e) {
			// report the failure as a non-fatal analytics event
			StringWriter stackTraceWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTraceWriter));
			String stackTrace = stackTraceWriter.toString();
			FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
			Bundle params = new Bundle();
			params.putString("msg", e.getMessage());
			params.putString("stack_trace", stackTrace);
			analytics.logEvent("CrashNonFatal", params);
		}

		// Create an instance of Review
		reviewHelper = new ReviewHelper(this);

		// initialize the Auth Java object (anonymously)
		mAuth = FirebaseAuth.getInstance();

		// Needs mAuth assigned just above; the result is only logged and does not block startup.
		signInAnonymously();

		// Hides system bars now; the listener registered next reapplies the flags whenever the
		// system shows the bars again.
		setImmersiveMode(getWindow());
		setUiChangeListener();

		// Read once here; retrieveDeviceId returns this cached value.
		mAndroidID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

		FirebaseCrashlytics.getInstance().log("ZCActivity before splash init");

		// A missing splash resource is only logged, leaving splashDialog null; every later use of
		// splashDialog null-checks it.
		try {
			splashDialog = new ZCSplashDialog(this, R.layout.splashlayout, R.id.splashscreen);
			FirebaseCrashlytics.getInstance().log("ZCActivity after splash init");
			splashDialog.show();
			FirebaseCrashlytics.getInstance().log("ZCActivity after splash show");
		}
		catch (Resources.NotFoundException exception) {
			FirebaseCrashlytics.getInstance().log("ZCActivity - resource not found");
		}

		// Restores the saved language before services start, so the first localized dialog already
		// uses languageContext.
		loadLanguage();

		// Debug builds only: fetches the FCM registration token and copies it to the clipboard; a
		// failed fetch is logged and nothing is copied.
		if (mDebugLogEnabled) {
			FirebaseMessaging.getInstance().getToken()
					.addOnCompleteListener(new OnCompleteListener<String>() {
						@Override
						public void onComplete(Task<String> task) {
							if (!task.isSuccessful()) {
								Log.w("[Firebase]", "Fetching FCM registration token failed", task.getException());
								return;
							}

							// Get new FCM registration token
							String token = task.getResult();

							Log.d("[Firebase]", "Token: " + token);

							ClipboardManager clipboard = (ClipboardManager)
									getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
							//create a new clip
							ClipData clip = ClipData.newPlainText("[Firebase token]", token);
							//set the clipboard's primary clip
							clipboard.setPrimaryClip(clip);
						}
					});
		}

		// Memory info is only used for the debug log line below, which prints total memory in
		// megabytes (bytes divided by 1024 times 1024).
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		((ActivityManager)getSystemService( ACTIVITY_SERVICE )).getMemoryInfo(memInfo);

		if(mDebugLogEnabled){
			Log.d(TAG, "Total memory " + memInfo.totalMem / (1024 * 1024) + "MB");
		}

		// Get device resolution
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);

		// If any service init or the native initActivity throws UnsatisfiedLinkError, the
		// remaining assignments are skipped and those fields stay null.
		try
		{
			mConnectionService = ConnectionService.getConnectionService();
			mConnectionService.initConnectionService(this);
			mConnectionService.setDebugLogEnabled(mDebugLogEnabled);

			mInAppService = InAppService.getInAppService();
			mInAppService.initInAppService(this);
			mInAppService.setDebugLogEnabled(mDebugLogEnabled);
			mInAppService.setSendReceiptVerification(sendReceiptVerification);
			mInAppService.setProductionMode(mProductionMode);

			// The ads service receives mFrameLayout, the container view from the cocos2d-x base
			// activity, so banners can be placed over the game view.
			mAdsNetworkService = AdsNetworkService.getAdsNetworkService(this, mFrameLayout);
			mPlaygapWrapper = new PlaygapWrapper(this);
			// Called last so native setup can already call back into the services created above.
			initActivity();
		}
		catch (UnsatisfiedLinkError ignored)
		{
			// The dialog cannot be dismissed without pressing Exit, which calls quitApplication;
			// the return skips the wake lock, permission prompt, rating, App Center and Singular
			// setup.
			new AlertDialog.Builder(this)
					.setTitle("Sorry!")
					.setMessage("Your device is not in our supportive devices")
					.setCancelable(false)
					.setPositiveButton("Exit", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							quitApplication();
						}
					})
					.create().show();
			return;
		}

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// With a timeout of 10000 ms, the system releases the lock after ten seconds even if
		// onStop never runs.
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
		try {
			mWakeLock.acquire(10000L);
		} catch (Exception e) {
			Log.e(TAG, "Failed to acquire WakeLock", e);
		}
		
		// then if it needs to show dialog
		if(android.os.Build.VERSION.SDK_INT >= minSDKVersionForPermission) showPermissionDialog(false);
		// Registers rating-prompt thresholds; App Center and Singular follow and run only on a
		// successful startup.
		AppRateInit();
		initAppCenter();
		SingularWrapper.init(this);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Forwards the lifecycle event so the connection service can reattach to this activity.
		mConnectionService.onStart(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Services are resumed after super.onResume, and each is null-checked because a failed
		// native link in onCreate leaves them unset.
		if(mAdsNetworkService != null) {
			mAdsNetworkService.onResume();
		}

		if(mInAppService != null) {
			mInAppService.onResume();
		}

		if(mConnectionService != null) {
			mConnectionService.onResume(this);
		}

		// Resuming can bring the system bars back, so the immersive flags are set again.
		setImmersiveMode(getWindow());
	}

	@Override
	protected void onPause() {

		// Services pause before super.onPause, the reverse of the resume order.
		if(mAdsNetworkService != null) {
			mAdsNetworkService.onPause();
		}

		if(mInAppService != null) {
			mInAppService.onPause();
		}

		super.onPause();
	}

	@Override
	public void onStop()
	{
		// The splash is cancelled and dropped so a stopped activity never shows it again;
		// discardSplashDialog and onDestroy then find null and skip.
		if(splashDialog != null) {
			splashDialog.cancel();
			splashDialog = null;
		}
		mConnectionService.onStop();
		super.onStop();

		// Releases the startup or setWakeLock lock only if still held, since releasing an unheld
		// lock throws.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	@Override
	public void onDestroy()
	{
		// Errors while tearing down the splash or billing connection are swallowed so
		// super.onDestroy and the wake lock release always run.
		try {
			if(splashDialog != null) {
				splashDialog.cancel();
				splashDialog = null;
			}
			mInAppService.disposeConnection();
		}
		catch (Exception e) {
			// ignore, the activity is going away anyway
		}
		super.onDestroy();

		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	/**
	 * Also called directly with true from dialog and permission handlers to restore immersive mode
	 * after a dialog closes.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (mDebugLogEnabled) Log.d(TAG, "onWindowFocusChanged");
		if (hasFocus) {
			setImmersiveMode(getWindow());
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Queues a one-shot ZCNotifyWorker carrying the message and request code in its input data;
	 * delay is in seconds and the job is skipped entirely on Xiaomi devices with Android 13 or
	 * later.
	 */
	public void scheduleNotification(final int delay, final String message, String title, String body,
						 boolean isRepeating, final int requestCode)
	{
		FirebaseCrashlytics.getInstance().log("scheduleNotification start: " + delay + " msg " + message);
		Log.d("[ZCActivity]", "scheduleNotification id " + requestCode + " seconds: " + delay);
		if(DeviceCheckUtil.isXiaomiDeviceOnAndroidGreaterThan13()){
			Log.d("[ZCActivity]", "Xiaomi device with Android 13+, will skip notifications");
			return;
		}
		int secondsUpdated = delay;
		// Example: a delay of 3600 s becomes 3540 s and 120 s becomes 60 s, while 119 s stays 119
		// s.
		if(delay >= 120){
			// longer delays fire one minute earlier
			secondsUpdated = secondsUpdated - 60;
		}
		Data data = new Data.Builder()
				.putString("msg", message).putInt("id", requestCode)
				.build();
		OneTimeWorkRequest myWorkRequest =
				new OneTimeWorkRequest.Builder(ZCNotifyWorker.class)
						.setInitialDelay(secondsUpdated, TimeUnit.SECONDS)
						.setInputData(data)
						.build();
		WorkManager.getInstance(this).enqueue(myWorkRequest);
		FirebaseCrashlytics.getInstance().log("scheduleNotification done");
	}

	public void cancelAllNotifications()
	{
		// Clears notifications already shown, then cancels every WorkManager job of the app, not
		// only notification workers.
		final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		if(notificationManager != null)
		{
			notificationManager.cancelAll();
		}

		// cancel all scheduled WM-based workers
		WorkManager.getInstance(this).cancelAllWork();
	}

	public void registerForRemoteNotifications()
	{
		// Only writes a debug log; no registration happens here.
		if(mDebugLogEnabled) Log.d(TAG, "registerForRemoteNotifications");
	}

	/**
	 * Returns true only when an active network exists and reports connected; a missing
	 * ConnectivityManager or no active network gives false.
	 */
	public boolean isReachable()
	{
		boolean isReachable = false;
		ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null)
		{
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo != null && activeNetworkInfo.isConnected()){
				isReachable = true;
			}
		}
		return isReachable;
	}

	/**
	 * Three paths: if a rationale is due, a custom dialog explains and then requests; otherwise,
	 * when isFirstAppLaunch is false the system dialog is requested directly; when true, a dialog
	 * offers to open the app's settings page.
	 */
	private void showPermissionDialog(boolean isFirstAppLaunch)
	{
		if(Build.VERSION.SDK_INT < minSDKVersionForPermission) return;

		// With all permissions already granted (or an empty list) nothing is shown.
		if (hasPermissions(REQUIRED_PERMISSIONS)) return;

		if(mDebugLogEnabled) Log.d(TAG, "showPermissionDialog/subseq");

		// True only when the system wants a rationale for every listed permission.
		if (shouldShowRequestPermissionRationale(REQUIRED_PERMISSIONS)) {
			final ZCActivity act = this;

			DialogInterface.OnClickListener alertDialogListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(act, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_ALL);
							break;

						default:
							// restore the immersive mode and continue
							onWindowFocusChanged(true);
							break;
					}
				}
			};

			// The rationale dialog is built on the UI thread, since this method may be reached
			// from a non-UI caller.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(act)
							.setTitle(getLocalizedString("TEXT_ANDROID_PERMISSION_TITLE"))
							.setMessage(getLocalizedString("TEXT_ANDROID_PERMISSION_MESSAGE"))
							.setCancelable(true)
							.setNegativeButton(getLocalizedString("TEXT_BUTTON_CANCEL"), alertDialogListener)
							.setPositiveButton(getLocalizedString("TEXT_ANDROID_PERMISSION_OK"), alertDialogListener)
							.create()
							.show();
				}
			});
		}
		else {
			// first time, the system permission dialog is shown directly
			if(!isFirstAppLaunch) {
				// onCreate passes false, so a first-run prompt takes this branch.
				if(mDebugLogEnabled) Log.d(TAG, "showPermissionDialog/1st");
				ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_ALL);
			}
			else {
				if(mDebugLogEnabled) Log.d(TAG, "showPermissionDialog/never show again");

				DialogInterface.OnClickListener alertDialogListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
							case DialogInterface.BUTTON_POSITIVE:
							{
								// open the app's system settings page
								Context context = getApplicationContext();
								// Opens this app's details page in system settings; NEW_TASK is
								// required because the activity is started from the application
								// context rather than an Activity.
								Intent intent = new Intent();
								intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.setData(Uri.parse("package:" + context.getPackageName()));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								context.startActivity(intent);
								break;
							}

							default:
								// restore the immersive mode and continue
								onWindowFocusChanged(true);
								break;
						}
					}
				};

				// Unlike the rationale branch, this dialog is built on the calling thread.
				new AlertDialog.Builder(this)
						.setTitle(getLocalizedString("TEXT_ANDROID_PERMISSION_TITLE"))
						.setMessage(getLocalizedString("TEXT_ANDROID_PERMISSION_MESSAGE_2"))
						.setCancelable(true)
						.setNegativeButton(getLocalizedString("TEXT_BUTTON_CANCEL"), alertDialogListener)
						.setPositiveButton(getLocalizedString("TEXT_ANDROID_PERMISSION_OK"), alertDialogListener)
						.create()
						.show();
			}
		}
	}

	public long getElapsedRealTime()
	{
		// Milliseconds since boot including deep sleep, so it keeps counting when wall-clock time
		// changes.
		return SystemClock.elapsedRealtime();
	}

	public String getPlayerId()
	{
		// Unlike isSignedIn, this does not null-check the connection service.
		return mConnectionService.getPlayerId();
	}

	public boolean isSignedIn()
	{
		// Returns false rather than throwing when onCreate never created the connection service.
		return mConnectionService != null && mConnectionService.isSignedIn();
	}

	public void signOut()
	{
		mConnectionService.signOut();
	}

	public void destroyBanner()
	{

		mAdsNetworkService.destroyBanner();

	}
	public void hideBanner()
	{

		mAdsNetworkService.hideBanner();

	}

	/**
	 * Hides the splash / loading screen with a fade-out.
	 */
	public void discardSplashDialog(int duration) {
		// Checked once on the caller's thread and again on the UI thread, because onStop may null
		// the splash between posting and running.
		if (splashDialog != null) {
			runOnUiThread(() -> {
				if(splashDialog != null) {
					splashDialog.fadeOut(duration, new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The splash is discarded only after the fade finishes, so it stays on
							// screen for the whole duration given in milliseconds to fadeOut.
							splashDialog.discard();
							splashDialog = null;
						}

						@Override
						public void onAnimationRepeat(Animation animation) {}
					});
				}
			});
		}
	}

	public void showBanner()
	{
		mAdsNetworkService.showBanner();
	}

	public void loadAppLovinBanner(String adPlacement)
	{
		mAdsNetworkService.loadAppLovinBanner(adPlacement);
	}

	public void showAppLovinInterstitial(String adPlacement)
	{
		// The placement is stored on the service before showing, so the interstitial is attributed
		// to it.
		Log.d("[singular]", "AdPlacement: " + adPlacement);
		mAdsNetworkService.setAdPlacement(adPlacement);
		mAdsNetworkService.showAppLovinInterstitial();
	}

	public boolean hasVideosAvailable()
	{
		return mAdsNetworkService.hasVideosAvailable();
	}

	public void showLeaderboard(String id, long callback)
	{
		mConnectionService.showLeaderboard(id, callback);
	}

	public void submitScore(final String leaderboardId, final int score, final long callback)
	{
		// Queued on ZCThread so the network call runs off the calling thread; the result comes
		// back through callback.
		ZCThread.instance().addTask(() -> mConnectionService.submitScore(leaderboardId, score, callback));
	}

	public void openUrl(String url)
	{
		// Delegates to the cocos2d-x helper, which opens the URL in an external app.
		Cocos2dxHelper.openURL(url);
	}

	public void openPlayStoreZCPage()
	{
		try
		{
			// Tries the store app's market scheme first; if no activity handles it, the same
			// listing opens as a web URL.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "fi.obvilio.zombiecatchers")));
		}
		catch (ActivityNotFoundException e)
		{
			// no store app, fall back to the browser
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "fi.obvilio.zombiecatchers")));
		}
	}

	// GLOBAL SNAPSHOT METHODS
	native public void loadSnapshotCallback(boolean success, byte[] data, long callback);
	void loadSnapshot(final boolean forceReload, final String snapshotName, final boolean resolveConflict, final long callback)
	{

		// Queued on ZCThread like the other snapshot calls, so loads, saves and deletes run in the
		// order they were added.
		ZCThread.instance().addTask(() -> mConnectionService.loadSnapshot(forceReload, snapshotName, resolveConflict, callback));
	}

	void saveSnapshot(final String snapshotName, final String description, final long playedTime, final long progress,
					  final byte[] data, final boolean forceSave, final long callback)
	{
		ZCThread.instance().addTask(() -> mConnectionService.saveSnapshot(snapshotName, description, playedTime, progress, data, forceSave, callback));
	}

	/**
	 * Decodes bytes from native code as UTF-8; malformed sequences become replacement characters,
	 * and an UnsupportedEncodingException yields an empty string.
	 */
	public static String convertCStringToJniSafeString(byte[] cString)
	{
        String jniString = "";

		try
		{
			jniString = new String(cString, "UTF-8");
		}
		catch (UnsupportedEncodingException uee)
		{
			Log.e(TAG, "Couldn't convert the jbyteArray to jstring");
		}

		return (jniString);
	}

	void deleteSnapshot(final String snapshotName, final boolean fromCloud, final long callback)
	{
		// fromCloud is passed on so the connection service decides whether the cloud copy is
		// removed.
		ZCThread.instance().addTask(() -> mConnectionService.deleteSnapshot(snapshotName, fromCloud, callback));
	}

	public void incrementAchievement(final String achievementId, final int steps, final long callback)
	{
		// Adds steps to the current progress, whereas setAchievementSteps below sets an absolute
		// value.
		ZCThread.instance().addTask(() -> mConnectionService.incrementAchievement(achievementId, steps, callback));
	}

	public void setAchievementSteps(final String achievementId, final int steps, final long callback)
	{
		ZCThread.instance().addTask(() -> mConnectionService.setAchievementSteps(achievementId, steps, callback));
	}

	public native void unlockResult(boolean success, long callback);
	/**
	 * Queued like the other achievement updates; unlockResult is the native method for its
	 * outcome.
	 */
	public void unlockAchievement(final String achievementId, final long unlockCallback)
	{
		ZCThread.instance().addTask(() -> mConnectionService.unlockAchievement(achievementId, unlockCallback));
	}

	/**
	 * Shows the achievements screen.
	 */
	public void showAchievements(long callback)
	{
		// Not queued: opening the achievements screen runs directly on the caller's thread.
		mConnectionService.showAchievements(callback);
	}

	public void getPlayerScoreOnLeaderboard(final String leaderboardId, final long callback)
	{
		// The score arrives through getPlayerScoreResult with the same callback handle.
		ZCThread.instance().addTask(() -> mConnectionService.getPlayerScoreOnLeaderboard(leaderboardId, callback));
	}

	public native void getPlayerScoreResult(long score, long callback);


	/***********FACEBOOK CLASSES STARTS HERE **************************/
	public static String FB_PREFERENCES = "FacebookPreferences";

	/**
	 * Keys inside the FacebookPreferences file for the best score and the granted-publish flag.
	 */
	public static String FB_LEADERBOARD_BEST = "qqbrbaql";
	public static String FB_LEADERBOARD_GRANTED_PERMISSION = "qqujuxpa";
	public static String FB_PERMISSION_PUBLISH = "publish_actions";
	public static String FB_PERMISSION_USER_FRIENDS = "user_friends";

	public static String FB_PREFERRED_PICTURE_SIZE = "preferredPictureSize";

	//default disabled facebook
	public boolean disableFacebookSDK = true;

	/**
	 * With the Facebook SDK disabled, this and the other Facebook entry points below do nothing or
	 * return defaults.
	 */
	void initFacebook()
	{
		// Do nothing, FB is not active
	}

	// Called from C++ through JNI
	public void resetSignInCallback()
	{
		// Clears the callback handle the connection service keeps for sign-in results.
		mConnectionService.resetSignInCallback();
	}

	public void setSignInCallback(long callback)
	{
		mConnectionService.setSignInCallback(callback);
	}

	/**
	 * Shows a two-button alert and reports the pressed button to native code through dialogResult
	 * with the given callback handle.
	 */
	public void showDialog(final String title, final String message, final String cancelButtonTitle, final String otherButtonTitle, final long callback)
	{
		FirebaseCrashlytics.getInstance().log("showDialog " + title + " - " + message);
		final ZCActivity act = this;

		DialogInterface.OnClickListener alertDialogListener = new DialogInterface.OnClickListener()
		{
			boolean isClicked = false;
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The flag makes a second tap on the same dialog report nothing, so native code
				// receives at most one button result from clicks.
				if (!isClicked)
				{
					isClicked = true;
					Log.d(TAG, "button clicked: " + which);
					FirebaseCrashlytics.getInstance().log("showDialog clicked " + which);
					act.dialogResult(which, callback);
					dialog.dismiss();
				}
			}
		};

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Skipped while the activity is finishing; in that case the callback is never
				// invoked.
				if (!isFinishing())
				{
					// The dialog is cancelable only when a cancel title is given; back or
					// outside-tap cancel reports BUTTON_NEGATIVE, the same value as the cancel
					// button.
					new AlertDialog.Builder(act)
							.setTitle(title)
							.setMessage(message)
							.setCancelable(!cancelButtonTitle.isEmpty())
							.setOnCancelListener(new DialogInterface.OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
									FirebaseCrashlytics.getInstance().log("showDialog cancel");
									act.dialogResult(DialogInterface.BUTTON_NEGATIVE, callback);
								}
							})
							.setNegativeButton(cancelButtonTitle, alertDialogListener)
							.setPositiveButton(otherButtonTitle, alertDialogListener)
							.create()
							.show();
				}
			}
		});
	}

	/**
	 * No score is posted; it only calls isLoggedIn, which always returns false.
	 */
	public void postScore(long score, boolean isSilent)
	{
        // Do nothing, FB is not active
        isLoggedIn();
	}

	public boolean isLoggedIn()
	{
        // Do nothing, FB is not active
        return false;
    }

	/**
	 * Always reports the permission as missing, so hasUserGrantedPublishPermission returns false
	 * even when the SDK flag is cleared.
	 */
	private boolean hasPermission(String perm)
	{
        // Do nothing, FB is not active
        isLoggedIn();

		return (false);
	}

	/**
	 * Not gated by disableFacebookSDK; returns 0 when no size was ever saved.
	 */
	public int getPreferredProfilePictureSize()
	{
		if(mDebugLogEnabled) Log.d(TAG, "facebook getPreferredProfilePictureSize");
		SharedPreferences facebookPreferences = getFacebookPreferences();
		return facebookPreferences.getInt(FB_PREFERRED_PICTURE_SIZE, 0);
	}

	public void setPreferredProfilePictureSize(int size)
	{
        // Returns before writing while the SDK is disabled, so the getter above keeps returning 0.
        if(disableFacebookSDK) return;

        if(mDebugLogEnabled) Log.d(TAG, "facebook setPreferredProfilePictureSize with size " + size);
		SharedPreferences facebookPreferences = getFacebookPreferences();
		SharedPreferences.Editor editor = facebookPreferences.edit();
		editor.putInt(FB_PREFERRED_PICTURE_SIZE, size);
		editor.apply();
	}

	// Local storage for Facebook related settings
	private SharedPreferences getFacebookPreferences()
	{
		// Private to this app; the Facebook setters and getters share this one file.
		return (getApplicationContext().getSharedPreferences(FB_PREFERENCES, Context.MODE_PRIVATE));
	}

	private void setUserHasGrantedPublishPermission(boolean hasGranted)
	{
        // Writes nothing while disableFacebookSDK is true.
        if(disableFacebookSDK) return;

        SharedPreferences facebookPreferences = getFacebookPreferences();
		SharedPreferences.Editor editor = facebookPreferences.edit();
		editor.putBoolean(FB_LEADERBOARD_GRANTED_PERMISSION, hasGranted);
		editor.apply();
	}

	public boolean hasUserGrantedPublishPermission()
	{
        if(disableFacebookSDK) return false;
        return (hasPermission(FB_PERMISSION_PUBLISH));
	}

	/**
	 * Keeps only the highest score: with 500 stored, 400 changes nothing, while 600 is saved and
	 * reported to native code through mBestScoreCallback.
	 */
	private void setBestRecordedScore(long score)
	{
        if(disableFacebookSDK) return;

        if(mDebugLogEnabled) Log.d(TAG, "facebook setBestRecordedScore " + score);
		SharedPreferences facebookPreferences = getFacebookPreferences();

		long best = 0;// Local scoring cache

		if (facebookPreferences.contains(FB_LEADERBOARD_BEST))
		{
			best = facebookPreferences.getLong(FB_LEADERBOARD_BEST, 0);
		}

		if (score > best)
		{
			SharedPreferences.Editor editor = facebookPreferences.edit();
			editor.putLong(FB_LEADERBOARD_BEST, score);
			editor.apply();

			fbBestScoreCallback(score, mBestScoreCallback);
		}
	}

	private long getBestRecordedScore()
	{
        // Returns 0 while disabled, the same value as when no score was saved.
        if(disableFacebookSDK) return 0;

        if(mDebugLogEnabled) Log.d(TAG, "facebook getBestRecordedScore");
		SharedPreferences facebookPreferences = getFacebookPreferences();
		return (facebookPreferences.getLong(FB_LEADERBOARD_BEST, 0));
	}

	void eraseCacheAndResetSettings()
	{
        // Removes only the two Facebook keys; the picture-size preference is left in place.
        if(disableFacebookSDK) return;

        SharedPreferences facebookPreferences = getFacebookPreferences();
		SharedPreferences.Editor editor = facebookPreferences.edit();
		editor.remove(FB_LEADERBOARD_GRANTED_PERMISSION);
		editor.remove(FB_LEADERBOARD_BEST);
		editor.apply();
	}

	// ---------- FACEBOOK LEADERBOARD ----------
	void requestScoresFromServer(boolean forceReload)
	{
		// Do nothing
	}

	private void requestImageChecks()
	{
		// Do nothing
    }

	private void requestSendScoreToServer(long score)
	{
		// Do nothing
	}

	public long mPeningScoreToSend = 0;
	public boolean mFBLoginCallbackPending = false;

	void facebookSetCallbacks(long loginSuccessCallback, long catapultBattleSuccessCallback, long bestScoreCallback, long shareSuccessCallback)
	{
		// Do nothing, FB is not active
	}

	void facebookLogin()
	{
	}

	void facebookLogout()
	{
	}

	void fbShareUrl(String url)
	{
        // Do nothing, FB is not active
    }
	void appWillOpenUrl(String url)
	{
        // Do nothing, FB is not active
    }

	void trackEvent(double value, String eventName)
	{
	}

	/**
	 * Billing gets the first chance at the result unless it is a sign-in result; if billing
	 * consumes it, neither the connection service nor super sees it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// request code 9101 always goes to the connection service
		if(requestCode != GoogleSignInHelper.RC_SIGN_IN && mInAppService.onActivityResult(requestCode, resultCode, data))
		{
			// Billing client gobbled the event
			return;
		}

		mConnectionService.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The grant results are not inspected here; the handler only restores immersive mode after the
	 * system dialog closes.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(mDebugLogEnabled) Log.d(TAG, "onRequestPermissionsResult");

		Log.d(TAG, "onRequestPermissionsResult");

		// restore the immersive mode
		onWindowFocusChanged(true);
	}

	public native boolean isSoundsEnabled();

	public String getDefaultLocale()
	{
		// Returns the language of the process-wide default locale, which setDefaultLocale
		// replaces.
		return Locale.getDefault().getLanguage();
	}


	/**
	 * Example: "pt" becomes Portuguese (Brazil) and "fi" becomes Finnish with no country; the
	 * locale becomes the JVM default, feeds a new configuration context for getLocalizedString,
	 * and is saved.
	 */
	public void setDefaultLocale(String lang)
	{
		if(mDebugLogEnabled) Log.d(TAG, "setting new locale: " + lang);
		Locale locale;

		switch (lang)
		{
			case "pt":
				locale = new Locale("pt", "BR");
				break;
			default:
				locale = new Locale(lang);
				break;
		}

		Locale.setDefault(locale);
		Resources resources = getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		configuration.setLocale(locale);

		// Only languageContext gets the new configuration; the activity's own resources keep the
		// previous locale.
		languageContext = createConfigurationContext(configuration);

		saveLanguage(lang);
	}

	public void saveLanguage(String lang)
	{
		// Stores the code under ZC_lang in the LanguageSettings file that loadLanguage reads.
		SharedPreferences sharedPreferences = getSharedPreferences("LanguageSettings", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("ZC_lang", lang);
		editor.apply();
	}

	public void loadLanguage()
	{
		SharedPreferences sharedPreferences = getSharedPreferences("LanguageSettings", MODE_PRIVATE);
		// Falls back to "en" on first run; setDefaultLocale then saves it, so the key exists
		// afterward.
		String lang = sharedPreferences.getString("ZC_lang", "en");
		setDefaultLocale(lang);
		FirebaseCrashlytics.getInstance().log("lang " + lang);
	}


	@Override
	public void recreate()
	{
		super.recreate();
	}
	/**
	 * Looks the key up as a string resource name in the language context; an unknown key returns
	 * the key itself, and doubled percent signs become single, so "50%% off" reads "50% off".
	 */
	public String getLocalizedString(String key)
	{
		String localizedString = key;//fallback

		Context context = languageContext != null ? languageContext : this;
		int resourceId	= context.getResources().getIdentifier(key, "string", this.getPackageName());

		// getIdentifier returns 0 when no resource has that name, hence the positive check.
		if(resourceId > 0)
		{
			localizedString = context.getResources().getString(resourceId);
			localizedString = localizedString.replace("%%", "%");
		}

		return localizedString;
	}

	public String getDeviceName()
	{
		String manufacturer = Build.MANUFACTURER;
		String model		= Build.MODEL;

		// Manufacturer and model joined with one space.
		return(manufacturer + " " + model);
	}

	public String getDeviceModelName()
	{
		return Build.MODEL;
	}

	public String getDeviceManufacturerName()
	{
		return Build.MANUFACTURER;
	}

	public String getDeviceOsVersionName()
	{
        return Build.VERSION.RELEASE;
    }

	public String retrieveDeviceId()
	{
		return mAndroidID;
	}

	public float getScreenRefreshRate()
	{
		// Refresh rate of the default display in frames per second.
		return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRefreshRate();
	}

	/**
	 * Returns the SHA-256 of the UTF-8 bytes as 64 lowercase hex characters, or an empty string if
	 * the algorithm or encoding is unavailable.
	 */
	public String getSHA256(String input)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(input.getBytes("UTF-8"));
			byte[] hash = digest.digest();
			// BigInteger with signum 1 keeps the value positive, and the 064 width restores
			// leading zeros the number would drop, so a digest starting with byte 0x00 still gives
			// 64 characters.
			return String.format("%064x", new BigInteger(1, hash));
		}
		catch (NoSuchAlgorithmException e)
		{
			Log.e(TAG, e.toString());
			return "";
		}
		catch (UnsupportedEncodingException e)
		{
			Log.e(TAG, e.toString());
			return "";
		}
	}

	public void logToCrashlytics(String message)
	{
		Log.d("[crashlytics]", message);
		FirebaseCrashlytics.getInstance().log(message);
	}

	public void quitApplication()
	{
		// finish alone would leave the process running; System.exit(0) ends it at once, so nothing
		// queued after this call runs.
		if (mDebugLogEnabled) Log.d(TAG, "Quitting application native");
		finish();
		System.exit(0);
	}

	public boolean hasWritePermission()
	{
		// Always true; no permission is checked.
		return true;
	}

	/**
	 * Returns true only if every permission is granted; an empty list gives true.
	 */
	public boolean hasPermissions(String... permissions)
	{
		boolean permissionsGranted = true;

		for (String permission : permissions)
		{
			if (ContextCompat.checkSelfPermission(this, permission)
					!= PackageManager.PERMISSION_GRANTED)
			{
				permissionsGranted = false;
			}
		}

		return permissionsGranted;
	}

	/**
	 * Returns true only if every permission needs a rationale; an empty list also gives true.
	 */
	public boolean shouldShowRequestPermissionRationale(String... permissions)
	{
		boolean shouldShowPermissionRationale = true;

		for (String permission : permissions)
		{
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
				shouldShowPermissionRationale = false;
		}

		return shouldShowPermissionRationale;
	}

	/**
	 * Read-and-clear: returns the stored boot flag and then sets it to false, so a second call
	 * returns false until the flag is set true again.
	 */
	public boolean checkSetWasBooted()
	{
		SharedPreferences sharedPreferences = getSharedPreferences("booted", MODE_PRIVATE);
		boolean restartedUsingNotification = sharedPreferences.getBoolean("booted", false);
		if(mDebugLogEnabled) Log.d(TAG, "device was booted: " + restartedUsingNotification);

		sharedPreferences = getSharedPreferences("booted", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("booted", false);
		editor.apply();

		return restartedUsingNotification;
	}

	public void setWakeLock(boolean enableWakeLock, long timeoutMs)
	{
		// Does nothing if onCreate never created the lock.
		if (mWakeLock == null) return;
		boolean wakeLockAlreadyHeld = mWakeLock.isHeld();

		// Acts only on a change of state: disabling releases a held lock, enabling acquires for
		// timeoutMs milliseconds, and a matching request is ignored.
		if(!enableWakeLock && wakeLockAlreadyHeld) {
			mWakeLock.release();
		}
		else if(enableWakeLock && !wakeLockAlreadyHeld) {
			try {
				mWakeLock.acquire(timeoutMs);
			}
			catch (Exception e) {
				Log.e(TAG, "Failed to acquire WakeLock", e);
			}
		}
	}


	/**
	 * Set by checkGoogleConsent; resetConsentInfo checks for null because it can be called before
	 * any consent check.
	 */
	public ConsentInformation consentInformation;

	public boolean isAmazonBuild() {
		// Picks the Android Tapjoy SDK key and offerwall placement; a store-specific subclass
		// could return true to switch both.
		return false;
	}

	// Analytics initialisation
	private void initAppCenter() {
		// Starts App Center analytics and crash reporting for the whole application with the given
		// app secret.
		AppCenter.start(
				getApplication(), "YOUR_APPCENTER_APP_SECRET",
				Analytics.class, Crashes.class
		);
	}

	private void initializeMobileAdsSdk() {
		Log.w("TAG", "initializeMobileAdsSdk");

		// Initialize the Google Mobile Ads SDK if another thread has not already started.
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}

		MobileAds.initialize(this);
		Log.w("ZCActivity", "[CMP] initializeMobileAdsSdk - initialized");
	}

	// ads & billing service
	public void AppLovinInit() {
		// Configures AppLovin with MAX mediation; the ads service is only initialized once the SDK
		// reports ready.
		AppLovinSdkInitializationConfiguration initConfig =
				AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", this)
						.setMediationProvider(AppLovinMediationProvider.MAX)
						.build();

		AppLovinSdk
				.getInstance(this)
				.initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
					@Override
					public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
						Log.d("ZCACTIVITY", "AppLovin SDK Initialized");
						// Runs from the SDK's listener, so the ads service is initialized only
						// after the SDK reported ready.
						mAdsNetworkService.initAdsNetworkService();
					}
				});
	}

	public void AppLovinPlayAd(String adPlacement)
	{
		// The placement must be set before playVideo so the rewarded video is tied to it.
		mAdsNetworkService.setAdPlacement(adPlacement);
		mAdsNetworkService.playVideo();
	}

	public void AppLovinSetCallbacks(
			long didStartVideo, boolean didStartVideoStatus,
			long failedStartVideo, boolean failedStartVideoStatus,
			long videoEnd, boolean videoEndStatus,
			long didStartVideoInter, boolean didStartVideoStatusInter,
			long failedStartVideoInter, boolean failedStartVideoStatusInter,
			long videoEndInter, boolean videoEndStatusInter)
	{
		// Passes twelve handle/flag pairs to the ads service: start, failure and end events for
		// rewarded videos and for interstitials.
		mAdsNetworkService.AppLovinSetCallbacks(
				didStartVideo, didStartVideoStatus,
				failedStartVideo, failedStartVideoStatus,
				videoEnd, videoEndStatus,
				didStartVideoInter, didStartVideoStatusInter,
				failedStartVideoInter, failedStartVideoStatusInter,
				videoEndInter, videoEndStatusInter);
	}

	public native void AppLovinCallback(
			boolean success, boolean userReward,
			long enumId
	);

	public boolean AppLovinisInitialised() {
		return mAdsNetworkService.AppLovinisInitialised();
	}

	public native void fbShareSuccessCallback(long callback);
	public native void fbLoginCallback(boolean success, FBUserData userData, long callback);
	public native void fbBestScoreCallback(long score, long callback);
	public native void fbScoreFetchCallback(boolean success, FacebookScoreData[] data, long callback);
	public native void dispatchNativeEvent(String name);

	// ---------- TAPJOY ----------
	public native void tapJoyConnectCloseCallback(long callback);
	public native void tapJoyConnectFailureCallback(long callback);
	public native void tapJoyConnectSuccessCallback(long callback);
	public native void tapJoyCurrencyCallback(long amount, long callback);

	public void tapjoySetCallbacks(long currencyUpdate, long tapjoySuccess, long tapjoyFailure, long tapjoyClose)
	{
		// Stores the handles the Tapjoy listeners later report with; if this is not called before
		// initTapJoy, callbacks carry the default handle 0.
		this.currencyUpdate = currencyUpdate;
		this.tapjoySuccess = tapjoySuccess;
		this.tapjoyFailure = tapjoyFailure;
		this.tapjoyClose = tapjoyClose;
	}

	/**
	 * Connects Tapjoy with the build-specific key; failure marks it uninitialized and reports
	 * tapjoyFailure, while success continues to initializeOfferWall.
	 */
	public void initTapJoy()
	{
		Log.d(TAG, "TAPJOY ====== Native 1");
		Hashtable<String, Object> connectFlags = new Hashtable<>();
		String sdkKey = isAmazonBuild() ? "YOUR_TAPJOY_AMAZON_SDK_KEY" : "YOUR_TAPJOY_ANDROID_SDK_KEY";

		Tapjoy.connect(getApplicationContext(), sdkKey, connectFlags, new TJConnectListener() {
			@Override
			public void onConnectFailure(int code, String message) {
				Log.d(TAG, "Tapjoy connect failed: " + code + " " + message);
				m_isTapJoyInitialised = false;
				tapJoyConnectFailureCallback(tapjoyFailure);
			}

			@Override
			public void onConnectSuccess() {
				Log.d(TAG, "TAPJOY ====== onConnectSuccess 1");
				initializeOfferWall();
			}
		});
	}

	/**
	 * When connected, fetches the balance and spends all of it; after a successful spend, native
	 * code receives the amount spent, not the remaining balance, so a balance of 25 reports 25.
	 */
	public void updateTapjoyCurrency()
	{
		if (Tapjoy.isConnected()) {
			Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
				@Override
				public void onGetCurrencyBalanceResponse(String currencyName, int valueToSpend) {
					String logTag = StringTable.decode(1118);
					Log.i(logTag, "currencyName: " + currencyName);
					Log.i(logTag, "balance: " + valueToSpend);

					// spend the whole balance and hand it over to the game
					if (valueToSpend > 0) {
						Tapjoy.spendCurrency(valueToSpend, new TJSpendCurrencyListener() {
							@Override
							public void onSpendCurrencyResponse(String spentCurrencyName, int balance) {
								Log.i("Tapjoy", spentCurrencyName + ": " + balance);
								tapJoyCurrencyCallback(valueToSpend, currencyUpdate);
							}

							@Override
							public void onSpendCurrencyResponseFailure(String error) {
								Log.i("Tapjoy", "spendCurrency error: " + error);
							}
						});
					}
				}

				@Override
				public void onGetCurrencyBalanceResponseFailure(String error) {
					Log.d(TAG, "getCurrencyBalance error: " + error);
				}
			});
		}
	}

	/**
	 * Shows the offerwall only when connected and content is ready; otherwise it requests content
	 * and reports a close at once so the game does not wait on a wall that never opened.
	 */
	public void callShowTJOfferWall()
	{
		if (Tapjoy.isConnected() && offerwallPlacement != null && offerwallPlacement.isContentReady()) {
			offerwallPlacement.showContent();
		}
		else
		{
			if (offerwallPlacement != null)
			{
				offerwallPlacement.requestContent();
				tapJoyConnectCloseCallback(tapjoyClose);
			}
		}
	}

	public boolean m_isTapJoyInitialised = false;
	public boolean isInitialised()
	{
		return m_isTapJoyInitialised;
	}
	public boolean isOfferwallReady()
	{
		// Needs initialization, a placement, and content that is both ready and available.
		return m_isTapJoyInitialised
				&& offerwallPlacement != null
				&& offerwallPlacement.isContentReady()
				&& offerwallPlacement.isContentAvailable();
	}

	/**
	 * Callback handles filled by tapjoySetCallbacks; 0 until then.
	 */
	public long currencyUpdate = 0;
	public long tapjoySuccess  = 0;
	public long tapjoyFailure  = 0;
	public long tapjoyClose    = 0;

	/**
	 * Creates the offerwall placement, marks Tapjoy initialized and reports success before any
	 * content has loaded; the listener re-requests content after a failure and after each
	 * dismissal.
	 */
	private void initializeOfferWall() {
		String placementName = "Offerwall_android";

		if (isAmazonBuild()) {
			placementName = "Offerwall_Amazon";
		}
		offerwallPlacement = Tapjoy.getPlacement(placementName, new TJPlacementListener() {
			@Override
			public void onRequestSuccess(TJPlacement placement) {
				Log.d(TAG, "onRequestSuccess for placement " + placement.getName());
				if (!placement.isContentAvailable()) {
					Log.d(TAG, "No Offerwall content available");
				}
			}

			@Override
			public void onRequestFailure(TJPlacement placement, TJError error) {
				Log.d(TAG, "Offerwall error: " + error.message);
				// Retries right away on failure, so a persistent error keeps issuing requests.
				placement.requestContent();
			}

			@Override
			public void onContentReady(TJPlacement placement) {
				TapjoyLog.i(TAG + "onContentReady for placement " + placement.getName());
				TapjoyLog.i(TAG + "Offerwall request success");
			}

			@Override
			public void onContentShow(TJPlacement placement) {
				TapjoyLog.i(TAG + "onContentShow for placement " + placement.getName());
			}

			@Override
			public void onContentDismiss(TJPlacement placement) {
				TapjoyLog.i(TAG + "onContentDismiss for placement " + placement.getName());
				// Dismissal reports a close and preloads the next offerwall so it is ready on the
				// next show.
				tapJoyConnectCloseCallback(tapjoyClose);
				placement.requestContent();
			}

			@Override
			public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
				TapjoyLog.i(TAG + "onPurchaseRequest for placement " + placement.getName());
			}

			@Override
			public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
				TapjoyLog.i(TAG + "onRewardRequest for placement " + placement.getName());
			}
		});


		// Placement is initialised
		m_isTapJoyInitialised = true;

		// Callback TapJoy connect success
		tapJoyConnectSuccessCallback(tapjoySuccess);

		// Specify the placement to request
		// The contents will be returned to the listener
		offerwallPlacement.requestContent();
	}

	/**
	 * Returns the installed versionName, or an empty string if the package lookup fails.
	 */
	public String getVersionName() {
		try {
			PackageManager pm = this.getPackageManager();
			String packageName = getPackageName();
			return pm.getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			if (mDebugLogEnabled) {
				Log.d(TAG, e.toString());
			}
			return "";
		}
	}

	/**
	 * Same lookup as getVersionName, but returns "version_not_found" on failure, the value then
	 * recorded in analytics.
	 */
	private String getAppVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "version_not_found";
		}
	}

	/**
	 * Hashes the filtered native library via SecurityTools, trims it to 36 characters and records
	 * it with the app version as analytics user properties, then sends the fuller debug event;
	 * exceptions reach the catch in onCreate.
	 */
	private void checkSecurityHash()
	{
		List<String> libraryFilter = Arrays.asList("libcocos2dcpp");
		String appVersion = getAppVersion();
		String securityHash = SecurityTools.ComputeSecurityHashWithFilter(this, libraryFilter);
		if (securityHash.length() > 36) {
			securityHash = securityHash.substring(0, 36);
		}

		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
		analytics.setUserProperty("securityHash", securityHash);
		analytics.setUserProperty("appVersion", appVersion);
		Log.d(TAG, "App version: " + appVersion);
		Log.d(TAG, "Security Hash set as user property: " + securityHash);
		FirebaseCrashlytics.getInstance().log("hash " + securityHash);

		sendSecurityHashDebugEvent();
	}

	/**
	 * Unlike checkSecurityHash, this hashes without the library filter and adds SecurityTools
	 * debug info to a debugSecurityHash analytics event, trimmed to 36 characters the same way.
	 */
	void sendSecurityHashDebugEvent()
	{
		String appVersion = getAppVersion();
		String fullHash = SecurityTools.ComputeSecurityHash(this);
		String securityHash = fullHash.length() > 36 ? fullHash.substring(0, 36) : fullHash;
		String debugInfo = SecurityTools.GetDebugInfo(this);

		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
		Bundle params = new Bundle();
		params.putString("hash", securityHash);
		params.putString("appVersion", appVersion);
		params.putString("info", debugInfo);
		analytics.logEvent("debugSecurityHash", params);
	}

	/**
	 * Requests a consent update and, on success, shows the form when required; on both success and
	 * error paths the native callback is invoked on the UI thread, and Mobile Ads starts once
	 * consent allows ads.
	 */
	public void checkGoogleConsent(long callback)
	{
		// Set tag for under age of consent.
		ConsentRequestParameters params =
				new ConsentRequestParameters
						.Builder()
						.setTagForUnderAgeOfConsent(false)
						.build();

		// initialize the consentInformation
		consentInformation = UserMessagingPlatform.getConsentInformation(this);

		consentInformation.requestConsentInfoUpdate(
				this,
				params,
				() -> {
					UserMessagingPlatform.loadAndShowConsentFormIfRequired(
							this,
							loadAndShowError -> {
								if (loadAndShowError != null) {
									// Consent gathering failed.
									Log.w(
											TAG,
											String.format(
													"[CMP] loadAndShowError%s: %s",
													loadAndShowError.getErrorCode(),
													loadAndShowError.getMessage()
											)
									);
								}

								// Consent has been gathered.
								if (consentInformation.canRequestAds()) {
									initializeMobileAdsSdk();
								}

								Log.w(TAG, "[CMP] java: calling callback from inner function");
								invokeConsentCallbackOnUiThread(callback);
							}
					);
				},
				requestConsentError -> {
					// Consent gathering failed.
					Log.w(TAG,
							String.format(
									"[CMP] requestConsentError %s: %s",
									requestConsentError.getErrorCode(),
									requestConsentError.getMessage()
							)
					);

					Log.w(TAG, "[CMP] java: calling callback from inner error function");
					invokeConsentCallbackOnUiThread(callback);
				}
		);

		Log.w(TAG, String.format("[CMP] can request ads: %s", consentInformation.canRequestAds()));
		// Checked right away too, so consent stored from an earlier session starts Mobile Ads
		// before the update finishes.
		if (consentInformation.canRequestAds()) {
			initializeMobileAdsSdk();
		}
	}

	/**
	 * Clears stored consent so the next checkGoogleConsent asks again; only logs if no check has
	 * run yet.
	 */
	public void resetConsentInfo()
	{
		if (consentInformation != null) {
			Log.w(TAG, "[CMP] resetting consent information");
			consentInformation.reset();
		}
		else {
			Log.w(TAG, "[CMP] resetting consent information - cannot do, null variable");
		}
	}

	private void invokeConsentCallbackOnUiThread(long callback)
	{
		// Posts the native consent callback to the UI thread, whichever thread the consent result
		// arrives on.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				invokeConsentCallback(callback);
			}
		});
	}

	public native void invokeConsentCallback(long callback);
	/**
	 * Guards initializeMobileAdsSdk so MobileAds.initialize runs at most once per activity
	 * instance.
	 */
	public final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

	public void notifyGoogleFlowFinishedOnGLThread(final boolean success)
	{
		// Runs the native notice on the cocos2d-x GL thread rather than the caller's thread.
		runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				nativeGoogleFlowFinished(success);
			}
		});
	}

	public native void signInResult(boolean success, String playerId, long callback);
	public void signIn(long callback)
	{
		// The outcome comes back through signInResult with the same handle.
		mConnectionService.signIn(callback);
	}

	public boolean isAutoLoginEnabled() {
		SharedPreferences prefs = getSharedPreferences("gpgs", Context.MODE_PRIVATE);
		// Defaults to true when the gpgs preference file has no AutoLogin value.
		return prefs.getBoolean("AutoLogin", true);
	}

	/**
	 * Hides the status and navigation bars and lays content out beneath them; the sticky flag lets
	 * a swipe show the bars briefly without leaving immersive mode.
	 */
	public static void setImmersiveMode(Window window)
	{
		window.getDecorView().setSystemUiVisibility(
				 View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				 View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
				// Hide navigation bar
				 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
				// Hide status bar
				 View.SYSTEM_UI_FLAG_FULLSCREEN |
				 View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	protected void setUiChangeListener()
	{
		// Detect when UI changes and call to still be what we want
		if (mDebugLogEnabled) Log.d(TAG, "setUiChangeListener");
		View decorView = getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener()
		{
			@Override
			public void onSystemUiVisibilityChange(int visibility)
			{
				// A cleared fullscreen bit means the system bars came back, so the flags are set
				// again.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
				{
					setImmersiveMode (getWindow());
				}
			}
    	});
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (mDebugLogEnabled) Log.d(TAG, StringTable.decode(195));

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			// Volume keys bring up system UI; the 500 ms delay lets that overlay appear before the
			// immersive flags are set again.
			new Handler().postDelayed(
			() -> setImmersiveMode(getWindow()), 500);
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mDebugLogEnabled) Log.d(TAG, "Back pressed");
		}

		return (super.onKeyUp(keyCode, event));
	}

	public boolean isLoginOnGoing()
	{
		// Reads mLoginOnGoing; no method here sets it, so it stays false unless another class
		// changes it.
		return (mLoginOnGoing);
	}

	public boolean mLoginOnGoing = false;

	@Override
	public void onBackPressed()
	{
		if (mDebugLogEnabled) Log.d(TAG, "onBackPressed");
		// Only logs before the default back handling.
		super.onBackPressed();
	}

	@Override public void onConfigurationChanged(Configuration config)
	{
		if (mDebugLogEnabled) Log.d(TAG, "onConfigurationChanged");
		// Reapplied before super so the new configuration keeps the bars hidden.
		setImmersiveMode(getWindow());
		super.onConfigurationChanged(config);
	}

	/**
	 * Maps an Android major version 6 to 15 to its API level and requires the device to be at
	 * least that level and able to open the store listing; any other number checks only the
	 * listing, so 11 on API 29 is false.
	 */
	public boolean checkMinVersion(int version)
	{
		switch (version){
			// Pie to Tiramisu
			case 9: return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
					&& canResolveStoreOrBrowserIntent();

			case 10: return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
					&& canResolveStoreOrBrowserIntent();

			case 11: return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
					&& canResolveStoreOrBrowserIntent();

			case 12: return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
					&& canResolveStoreOrBrowserIntent();

			case 13: return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
					&& canResolveStoreOrBrowserIntent();

			// Android 14 and 15 API levels
			case 14: return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
					&& canResolveStoreOrBrowserIntent();

            case 15: return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                    && canResolveStoreOrBrowserIntent();

			case 6:  return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& canResolveStoreOrBrowserIntent();

			case 7:	return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					&& canResolveStoreOrBrowserIntent();

			case 8:	return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					&& canResolveStoreOrBrowserIntent();

			default: return (canResolveStoreOrBrowserIntent());
			}
	}

	/**
	 * True if either the store app or a browser can open this package's listing.
	 */
	private boolean canResolveStoreOrBrowserIntent()
	{
		final String appName					= this.getPackageName();
		final Intent storeUrlIntent				= new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
		final Intent browserUrlIntent			= new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));

		return	storeUrlIntent.resolveActivity(this.getPackageManager()) != null				||
				browserUrlIntent.resolveActivity(this.getPackageManager()) != null ;
	}

	public void ShowRateDialogIfMeetsConditions()
	{
		Log.d(TAG, "ShowRateDialogIfMeetsConditions");

		// reviewHelper.requestReview is posted to the UI thread whichever thread calls this.
		runOnUiThread(() -> reviewHelper.requestReview());
	}

	public void AppRateInit() {
		// Sets the rating prompt thresholds: two install days, ten launches, a two-day reminder
		// interval and a later button; monitor records this launch.
		AppRate.with(this)
				.setInstallDays(2)
				.setLaunchTimes(10)
				.setRemindInterval(2)
				.setShowLaterButton(true)
				.setDebug(false)
				.setOnClickButtonListener(new OnClickButtonListener() {
					@Override
					public void onClickButton(int which) {
						Log.d(ZCActivity.class.getName(), Integer.toString(which));
					}
				})
				.setTitle("Zombie Catchers")
				.monitor();
	}

	private void signInAnonymously() {
		Log.d(TAG, "signInAnonymously to FB");
		// Ties the listener to this activity's lifecycle; the outcome is only logged.
		mAuth.signInAnonymously()
				.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
					@Override
					public void onComplete(Task<AuthResult> task) {
						if (task.isSuccessful()) {
							Log.d(TAG, "signInAnonymously:success");
						} else {
							Log.w(TAG, "signInAnonymously:failure", task.getException());
						}
					}
				});
	}

	/**
	 * Each dictionary is its own preferences file named dict holding one key also named dict; it
	 * is cleared only if that key exists.
	 */
	void deleteDictionary(String dict)
	{
		if (mDebugLogEnabled) Log.d(TAG, "deleteDictionary - trying to delete dictionary with name " + dict);
		SharedPreferences sharedPref = getSharedPreferences(dict, Context.MODE_PRIVATE);

		if (sharedPref.contains(dict))
		{
			if (mDebugLogEnabled) Log.d(TAG, "deleting the dictionary entry with name " + dict);
			SharedPreferences.Editor prefsEditor = sharedPref.edit();

			prefsEditor.clear();
			prefsEditor.apply();
		}
	}

	// The first parameter is the dictionary name, since a game can have multiple states we should handle this also on the java side
	// The second parameter is the value that we need to save and load
	void saveDictionary(String dict, String data)
	{
		if (mDebugLogEnabled) Log.d(TAG, "Jave saveDictionary for key: " + dict + " and content: " + data);
		// Overwrites the single entry of the dictionary's own file; apply writes in the
		// background.
		SharedPreferences sharedPref = getSharedPreferences(dict, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		prefsEditor.putString(dict, data);
		prefsEditor.apply();
	}

	public native void preloadDictionaryCallback(boolean found, String data, long callback);
	/**
	 * Reports true with the stored text only when the key exists and the value is non-empty; a
	 * stored empty string is reported as not found, with an empty value.
	 */
	void preloadDictionary(String dict, long callback)
	{
		if (mDebugLogEnabled) Log.d(TAG, "preloadDictionary - trying to load dictionary with name " + dict + " and callback " + callback);

		SharedPreferences sharedPref = getSharedPreferences(dict, Context.MODE_PRIVATE);

		if (sharedPref.contains(dict))
		{
			Log.d(TAG, "preloadDictionary - preferences contains " + dict);
			String value = sharedPref.getString(dict, "");

			if (!value.isEmpty())
			{
				preloadDictionaryCallback(true, value, callback);
				return;			
			}		
		}
		else
		{
			Log.d(TAG, "preloadDictionary - preferences doesn't contain " + dict);
		}

		preloadDictionaryCallback(false, "", callback);
	}

	/**
	 * Empty; no permission is requested.
	 */
	public void requestPostPermission() {
		// Not used
	}

	// ---------- SINGULAR ----------
	public void singularLogAchievementUnlocked(String achievementName)
	{
		// The Singular calls forward to SingularWrapper, which onCreate initialized.
		SingularWrapper.logAchievementUnlocked(achievementName);
	}

	public void singularLogLevelAchieved(int level)
	{
		SingularWrapper.logLevelAchieved(level);
	}

	public void singularLogTutorialComplete()
	{
		SingularWrapper.logTutorialComplete();
	}

	// ---------- PLAYGAP ----------
	public PlaygapWrapper mPlaygapWrapper;
	// Last state reported by Playgap's network observer
	public boolean mPlaygapConnected = false;

	public void initPlaygap(String gameUuid)
	{
		// mPlaygapWrapper is created in onCreate, so this must follow a successful startup.
		mPlaygapWrapper.initialize(gameUuid);
	}

	public void showPlaygapInterstitial(String placement)
	{
		mPlaygapWrapper.showInterstitial(placement);
	}

	public void showPlaygapRewardedAd(String placement)
	{
		mPlaygapWrapper.showRewardedAd(placement);
	}

	public void setPlaygapConnected(boolean isConnected)
	{
		// Only records the state; nothing in this class reads mPlaygapConnected.
		mPlaygapConnected = isConnected;
	}

	// The wrapper reports each outcome to native code itself; the activity only records it.
	public void playgapOnInitializationError(String errorMessage)
	{
		// Errors go to Crashlytics while show and close events only reach the local log.
		logToCrashlytics("Playgap init error: " + errorMessage);
	}

	public void playgapOnInterstitialShown()
	{
		Log.d(TAG, "Playgap interstitial shown");
	}

	public void playgapOnInterstitialClosed()
	{
		Log.d(TAG, "Playgap interstitial closed");
	}

	public void playgapOnInterstitialError(String errorMessage)
	{
		logToCrashlytics("Playgap interstitial error: " + errorMessage);
	}

	public void playgapOnRewardedAdShown()
	{
		Log.d(TAG, "Playgap rewarded ad shown");
	}

	public void playgapOnRewardedAdClosed()
	{
		Log.d(TAG, "Playgap rewarded ad closed");
	}

	public void playgapOnRewardedAdError(String errorMessage)
	{
		logToCrashlytics("Playgap rewarded ad error: " + errorMessage);
	}

	public ReviewHelper reviewHelper;
	/**
	 * Null until initializeOfferWall runs after a successful Tapjoy connect; the offerwall methods
	 * check for null.
	 */
	public TJPlacement offerwallPlacement;

	// Firebase-related
	public FirebaseAuth mAuth;
}
