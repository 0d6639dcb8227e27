/*
 * Packs many unrelated deferred jobs into one Runnable. The kind value fixed at construction
 * selects one branch of run, and target and payload carry that branch's two operands. Each branch
 * casts them to the types it needs, so a caller must pair every kind with matching target and
 * payload types, or run throws ClassCastException. Branches share no state with one another; each
 * touches only its own operands and the objects reachable from them. Kinds 24 and 26 delegate to
 * the private helpers for collecting view content and running script in a web view, and toString
 * has a custom form only for kind 0.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.webkit.WebView;

import androidx.work.Worker;

import com.android.billingclient.api.BillingResult;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzn;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzbyy;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration;
import com.iab.omid.library.appodeal.adsession.AdSessionContext;
import com.iab.omid.library.appodeal.adsession.CreativeType;
import com.iab.omid.library.appodeal.adsession.ImpressionType;
import com.iab.omid.library.appodeal.adsession.Owner;
import com.iab.omid.library.appodeal.adsession.Partner;
import com.iab.omid.library.appodeal.adsession.VerificationScriptResource;
import com.microsoft.appcenter.analytics.Analytics;

import io.bidmachine.iab.vast.processor.VastAd;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

/**
 * Runnable that dispatches on {@code kind} to one of several deferred tasks.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run and of toString. Values 0 to 28 each have their own case, and any
     * other value falls to the default branch, which compresses a bitmap.
     */
    public final int kind;
    /**
     * First operand of the selected branch. Its runtime type is set only by convention with kind;
     * for example, kind 1 stores payload into target's value field.
     */
    public final Object target;
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Runs a content fetch over the target view. It builds a request from the payload's limits,
     * skips the view when it already carries this fetch's tag, collects content into the request
     * and queues the request only when it produced something. Any exception is logged and
     * swallowed, so the calling thread carries on.
     */
    private final void fetchContent() {
        ContentFetchParams params = (ContentFetchParams) this.payload;
        View view = (View) this.target;
        params.getClass();
        try {
            ContentRequest contentRequest = new ContentRequest(params.viewLimit, params.textLimit, params.minTextLength,
                    params.maxDepth, params.timeBudget, params.scoreThreshold, params.hashLimit, params.skipInvisible);
            // Reads the context holder under the provider's own lock. With no holder the context
            // stays null and the tag check below is skipped.
            AppContextProvider provider = zzt.zzg();
            Object lock = provider.lock;
            Context context;
            synchronized (lock) {
                ContextHolder holder = provider.contextHolder;
                if (holder != null) {
                    context = holder.context;
                } else {
                    context = null;
                }
            }
            if (context != null) {
                String fetchTag = params.fetchTag;
                if (!TextUtils.isEmpty(fetchTag)) {
                    Resources resources = context.getResources();
                    ConfigFlag flag = ResourceKeys.contentTagIdName;
                    // The tag is read under an id resource whose name comes from a config flag and
                    // is resolved in the app's own package.
                    String tag = (String) view.getTag(resources.getIdentifier((String) zzba.zzc().get(flag), "id",
                            context.getPackageName()));
                    // Skip views that were already tagged for this fetch.
                    if (tag != null && tag.equals(fetchTag)) {
                        return;
                    }
                }
            }
            // finish is called on the request before its signalCount is consulted below.
            ContentResult contentResult = params.collect(view, contentRequest);
            contentRequest.finish();
            // Nothing is queued when both the text and visible counts are zero. A request with
            // visible content is always enqueued. One with only text needs a nonzero signalCount
            // and is dropped if an equal request is already pending; for example, visibleCount 0
            // and signalCount 3 with no pending duplicate gets enqueued.
            if (contentResult.textCount != 0 || contentResult.visibleCount != 0) {
                int visibleCount = contentResult.visibleCount;
                if (visibleCount != 0 || contentRequest.signalCount != 0) {
                    if (visibleCount == 0) {
                        ContentQueue queue = params.queue;
                        Object queueLock = queue.lock;
                        synchronized (queueLock) {
                            if (((LinkedList) queue.pending).contains(contentRequest)) {
                                return;
                            }
                        }
                    }
                    params.queue.enqueue(contentRequest);
                    return;
                }
            }
            return;
        } catch (Exception e) {
            zzo.zzg("Exception in fetchContentOnUIThread", e);
            zzt.zzh().d("ContentFetchTask.fetchContent", e);
            return;
        }
    }

    /**
     * Runs the payload script in the target web view, preferring evaluateJavascript and falling
     * back to loading a javascript: URL. Support is probed once with an empty function. The result
     * is cached in a static flag guarded by the JsSupport class lock, so later calls skip the
     * probe.
     */
    private final void evaluateScript() {
        WebView webView = (ScriptWebView) this.target;
        String script = (String) this.payload;
        boolean supported;
        synchronized (JsSupport.class) {
            if (JsSupport.evaluateSupported == null) {
                try {
                    // Only an IllegalStateException marks evaluateJavascript as unsupported. Any
                    // other exception propagates and leaves the flag null, so the next call probes
                    // again.
                    webView.evaluateJavascript("(function(){})()", null);
                    JsSupport.evaluateSupported = Boolean.TRUE;
                } catch (IllegalStateException e) {
                    JsSupport.evaluateSupported = Boolean.FALSE;
                }
            }
            supported = JsSupport.evaluateSupported;
        }
        if (supported) {
            webView.evaluateJavascript(script, null);
        } else {
            // Prefixing "javascript:" makes loadUrl run the script in the current page; for
            // example, script "f()" becomes "javascript:f()".
            webView.loadUrl("javascript:".concat(script));
        }
    }

    @Override
    public final void run() {
        // i is a constant 1 used to turn checks into ints. i1 is reused: as the interrupted flag
        // in kind 0, and as a loop index in kinds 8 and 25.
        int kind = this.kind;
        int i = 1;
        int i1 = 0;
        switch (kind) {
            // Finishes a billing override check. The target future must already be done. Its
            // failure goes to the callback's onFailure, and its Integer result decides what
            // follows.
            case 0:
                {
                    FutureCallbackHolder callback = (FutureCallbackHolder) this.payload;
                    Future future = (PendingFuture) this.target;
                    // A future that exposes its failure directly is handled without calling get. A
                    // null failure falls through to the normal path.
                    if (future instanceof FailingFuture) {
                        Throwable e = ((FailingFuture) future).failure();
                        if (e != null) {
                            callback.onFailure(e);
                            return;
                        }
                    }
                    Object o;
                    try {
                        // An unfinished future at this point makes this branch throw an
                        // IllegalStateException. The catch below delivers it through onFailure
                        // like any other throwable.
                        if (!future.isDone()) {
                            String s = Formats.format("Future was expected to be done: %s", future);
                            throw new IllegalStateException(s);
                        }
                        // Wait uninterruptibly, restoring the interrupt flag afterwards.
                        while (true) {
                            try {
                                o = future.get();
                            } catch (InterruptedException e) {
                                // Records the interrupt and retries get. The future is already
                                // done, so the retry can return its value.
                                i1 = 1;
                                continue;
                            } catch (Throwable e) {
                                if (i1 != 0) {
                                    Thread.currentThread().interrupt();
                                }
                                throw e;
                            }
                            if (i1 != 0) {
                                Thread.currentThread().interrupt();
                            }
                            break;
                        }
                    } catch (ExecutionException e) {
                        callback.onFailure(e.getCause());
                        return;
                    } catch (Throwable e) {
                        callback.onFailure(e);
                        return;
                    }
                    Integer integer = (Integer) o;
                    int intValue = integer;
                    com.android.billingclient.api.l billingClient = (com.android.billingclient.api.l) callback.billingClient;
                    // A positive value builds a BillingResult with that code and the
                    // license-tester message, passes it to the billing client's Z method with the
                    // operation id and override event, and hands it to the result listener. Zero
                    // or a negative value runs the fallback instead. For example, 3 yields a
                    // result with code 3, while 0 runs the fallback.
                    if (intValue > 0) {
                        int operationId = callback.operationId;
                        int intValue1 = integer;
                        billingClient.getClass();
                        BillingResult result = com.android.billingclient.api.m.a(intValue1,
                                "Billing override value was set by a license tester.");
                        billingClient.Z(operationId, result, BillingEvent.LICENSE_TESTER_BILLING_OVERRIDE);
                        ((ResultConsumer) callback.resultListener).accept(result);
                    } else {
                        ((Runnable) callback.fallback).run();
                    }
                    return;
                }
            case 1:
                ((ValueHolder) this.target).value = this.payload;
                return;
            case 2:
                {
                    // Adds the holder's listener to the listener collection of the analytics
                    // object's channel.
                    ListenerHolder holder = (ListenerHolder) this.target;
                    AnalyticsChannel channel = ((Analytics) this.payload).a;
                    ChannelListener listener = (ChannelListener) holder.listener;
                    channel.listeners.add(listener);
                    return;
                }
            // Runs the target action first. Then, if a session tracker exists, it records the
            // pause time with elapsedRealtime, a monotonic clock that wall-clock changes do not
            // affect.
            case 3:
                {
                    ((Action) this.target).run();
                    SessionTracker tracker = ((Analytics) this.payload).f;
                    if (tracker != null) {
                        AppLog.debug("AppCenterAnalytics", "onActivityPaused");
                        tracker.lastPausedTime = SystemClock.elapsedRealtime();
                    }
                    return;
                }
            case 4:
                {
                    // prepare runs on the event parameters before anything reads their "e" entry.
                    EventParams params = (EventParams) this.target;
                    params.prepare();
                    ConfigHolder holder = (ConfigHolder) this.payload;
                    holder.getClass();
                    params.getClass();
                    try {
                        // When present, the "e" entry is parsed as JSON and its is_admon_revenue
                        // flag is read. A parse failure or missing key is caught and does not stop
                        // the event from being queued below.
                        String eventJson = (String) params.get("e");
                        if (eventJson != null) {
                            new JSONObject(eventJson).getBoolean("is_admon_revenue");
                        }
                    } catch (Throwable error) {
                        error.getMessage();
                    }
                    ((SingularLogger) ((SingularCallback) holder.state.callback).instance).eventQueue.enqueue(params);
                    return;
                }
            case 5:
                {
                    // Stores the config as JSON in private shared preferences under
                    // config_manager_config. If Gson serialization or JSON parsing fails, an empty
                    // JSON object is stored instead, and any other failure is only logged.
                    ConfigData config = (ConfigData) this.target;
                    try {
                        SharedPreferences.Editor editor = ((ConfigManager) this.payload).context
                                .getSharedPreferences("singular-pref-config-manager", Context.MODE_PRIVATE).edit();
                        config.getClass();
                        Gson gson = new Gson();
                        JSONObject object;
                        try {
                            String configJson = gson.toJson(config);
                            object = new JSONObject(configJson);
                        } catch (Throwable e) {
                            SingularUtils.logException(e);
                            object = new JSONObject();
                        }
                        editor.putString("config_manager_config", object.toString());
                        // commit writes synchronously, so this thread blocks until the preferences
                        // are written.
                        editor.commit();
                    } catch (Throwable e) {
                        SingularUtils.logException(e);
                    }
                    return;
                }
            case 6:
                ((MessageRelay) this.payload).callback.onMessageChannelReady((Bundle) this.target);
                return;
            case 7:
                {
                    // Handles a failed batch send. The helper carries the channel, the group and
                    // the batch id, and the target is the send error. A batch id no longer in
                    // sendingBatches is ignored, so a repeated failure report for the same batch
                    // does nothing.
                    MultiPurposeHelper helper = (MultiPurposeHelper) this.payload;
                    AnalyticsChannel channel = (AnalyticsChannel) helper.last;
                    ChannelGroup group = (ChannelGroup) helper.first;
                    String batchId = (String) helper.second;
                    Exception exception = (Exception) this.target;
                    String groupName = group.name;
                    List list = (List) group.sendingBatches.remove(batchId);
                    if (list != null) {
                        AppLog.error("AppCenter", StringConcat.join("Sending logs groupName=", groupName, " id=", batchId, " failed"), exception);
                        // For a recoverable error the batch's logs are added back to the group's
                        // pending count; 4 pending plus a 10-log batch gives 14. Otherwise every
                        // log in the batch is reported to the group listener, if one is set, as
                        // failed.
                        boolean recoverable = HttpErrors.isRecoverable(exception);
                        if (recoverable) {
                            int pending = group.pendingLogCount;
                            group.pendingLogCount = list.size() + pending;
                        } else {
                            GroupListener listener = group.groupListener;
                            if (listener != null) {
                                for (LogEntry entry : (List<LogEntry>) list) {
                                    listener.onFailure(entry, exception);
                                }
                            }
                        }
                        // The channel is suspended in both cases; the first argument is true only
                        // for a non-recoverable error.
                        channel.suspend(!recoverable, exception);
                    }
                    return;
                }
            case 8:
                {
                    // Starts a change animation for every queued item pair. The old view moves by
                    // the position delta while fading out. The new view returns to zero
                    // translation while fading in. Each holder is added to changeAnimations before
                    // its animator starts.
                    AnimationAdapter adapter = (AnimationAdapter) this.payload;
                    ArrayList changes = (ArrayList) this.target;
                    int size = changes.size();
                    while (i1 < size) {
                        Object o = changes.get(i1);
                        i1++;
                        ItemHolder change = (ItemHolder) o;
                        ArrayList running = adapter.changeAnimations;
                        long duration = adapter.changeDuration;
                        androidx.recyclerview.widget.t oldHolder = change.oldHolder;
                        View view;
                        if (oldHolder == null) {
                            view = null;
                        } else {
                            view = oldHolder.itemView;
                        }
                        androidx.recyclerview.widget.t newHolder = change.newHolder;
                        View itemView;
                        if (newHolder != null) {
                            itemView = newHolder.itemView;
                        } else {
                            itemView = null;
                        }
                        if (view != null) {
                            ViewPropertyAnimator animator = view.animate().setDuration(duration);
                            running.add(change.oldHolder);
                            // The old view moves by the full delta; for example, fromX 10 and toX
                            // 40 translate it 30 pixels to the right.
                            animator.translationX(change.toX - change.fromX);
                            animator.translationY(change.toY - change.fromY);
                            animator.alpha(0.0F).setListener(new ChangeAnimatorListener(adapter, change, animator, view, 0)).start();
                        }
                        if (itemView != null) {
                            ViewPropertyAnimator animator = itemView.animate();
                            running.add(change.newHolder);
                            // The new view animates from whatever translation and alpha it
                            // currently has to its laid-out position at full opacity, with the
                            // same duration as the old view.
                            animator.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F)
                                    .setListener(new ChangeAnimatorListener(adapter, change, animator, itemView, 1)).start();
                        }
                    }
                    // After every animation has started, the batch list is emptied and the list
                    // itself is removed from changesList.
                    changes.clear();
                    adapter.changesList.remove(changes);
                    return;
                }
            case 9:
                {
                    // Reports a load failure to the ad listener with error code -1 and a fixed
                    // message about the dex folder in assets.
                    AdListener listener = (AdListener) this.target;
                    com.facebook.ads.Ad ad = (com.facebook.ads.Ad) this.payload;
                    listener.onError(ad,
                            new AdError(-1,
                            "Can't load Audience Network Dex. Please, check that audience_network folder is inside of assets folder."));
                    return;
                }
            case 10:
                {
                    // Starts an HTML display measurement session on the payload web view. It does
                    // so only when a partner is configured and the target has no ad session yet; i
                    // turns the null check into 0 or 1, so an existing session is left as it is.
                    OmidSession session = (HtmlOmidSession) this.target;
                    try {
                        Partner partner = OmidPartner.partner;
                        if (partner != null && (session.adSession == null ? 0 : i) == 0) {
                            CreativeType type = CreativeType.HTML_DISPLAY;
                            ImpressionType impressionType = ImpressionType.BEGIN_TO_RENDER;
                            Owner owner = Owner.NATIVE;
                            // Both owner arguments are NATIVE and the final flag is false. Any
                            // throwable during setup goes to ErrorReporter and leaves the session
                            // unstarted.
                            AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(type,
                                    impressionType, owner, owner, false);
                            Checks.checkNotNullExpressionValue(configuration, "createAdSessionConfigura\u2026                        )");
                            AdSessionContext sessionContext = AdSessionContext.createHtmlAdSessionContext(partner, (WebView) this.payload,
                                    "", "");
                            Checks.checkNotNullExpressionValue(sessionContext, "createHtmlAdSessionConte\u2026                        )");
                            session.start(configuration, sessionContext);
                        }
                    } catch (Throwable e) {
                        ErrorReporter.report(e);
                    }
                    return;
                }
            case 11:
                try {
                    // Adds verification script resources to the payload session from every
                    // non-null verification list. Entries without a script URL are skipped. An
                    // entry with both vendor and parameters gets a resource with parameters; any
                    // other entry gets one built from the URL alone.
                    for (AdVerifications verifications : (List<AdVerifications>) this.target) {
                        if (verifications == null) {
                            continue;
                        }
                        ArrayList entries = verifications.entries;
                        int size = entries.size();
                        int i2 = 0;
                        while (i2 < size) {
                            Object o = entries.get(i2);
                            i2++;
                            Verification verification = (Verification) o;
                            JavaScriptResource resource = verification.javaScriptResource;
                            String url;
                            if (resource != null) {
                                url = resource.url;
                            } else {
                                url = null;
                            }
                            String vendor = verification.attribute("vendor");
                            String parameters = verification.parameters;
                            if (!TextUtils.isEmpty(url)) {
                                NativeOmidSession session = (NativeOmidSession) this.payload;
                                session.getClass();
                                // A malformed URL or failed resource fails only its own entry; the
                                // inner catch lets the loop continue with the next verification.
                                try {
                                    URL scriptUrl = new URL(url);
                                    VerificationScriptResource scriptResource = !TextUtils.isEmpty(vendor)
                                            && !TextUtils.isEmpty(parameters)
                                            ? VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor,
                                            scriptUrl, parameters)
                                            : VerificationScriptResource.createVerificationScriptResourceWithoutParameters(scriptUrl);
                                    session.scriptResources.add(scriptResource);
                                } catch (Throwable e) {
                                    ErrorReporter.report(e);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                }
                return;
            case 12:
                ((Dispatcher) this.payload).dispatch((DispatchEvent) this.target);
                return;
            case 13:
                // Runs the payload task. The finally block calls scheduleNext under the locked
                // task's lock whether or not the task throws, and any exception still propagates
                // afterwards.
                try {
                    ((Runnable) this.payload).run();
                } finally {
                    synchronized (((LockedTask) this.target).lock) {
                        ((LockedTask) this.target).scheduleNext();
                    }
                }
                return;
            case 14:
                {
                    // One-time initialization guarded by the instance's initialized flag. The flag
                    // is set only after every step succeeds; a throwable is swallowed and leaves
                    // it false, so a later run of this kind starts over.
                    SingularLogger instance = (SingularLogger) this.payload;
                    SingularLogger target = (SingularLogger) this.target;
                    Application application = instance.application;
                    if (!instance.initialized) {
                        try {
                            boolean firstOpen;
                            // First open is detected with a persisted wasOpenedAfterInstall flag.
                            // The first run finds it false, writes true with a synchronous commit
                            // and reports firstOpen as true; every later run reports false.
                            if (application.getSharedPreferences("singular-first-install", Context.MODE_PRIVATE)
                                    .getBoolean("wasOpenedAfterInstall", false)) {
                                firstOpen = false;
                            } else {
                                SharedPreferences.Editor editor = application.getSharedPreferences("singular-first-install", Context.MODE_PRIVATE)
                                        .edit();
                                editor.putBoolean("wasOpenedAfterInstall", true);
                                editor.commit();
                                firstOpen = true;
                            }
                            target.firstOpen = firstOpen;
                            instance.config.getClass();
                            instance.config.getClass();
                            instance.config.getClass();
                            instance.config.getClass();
                            Application targetApplication = target.application;
                            instance.config.getClass();
                            Boolean dataSharing = (Boolean) instance.config.dataSharingFlag;
                            target.deviceInfo = new DeviceInfo(targetApplication, dataSharing);
                            if (SingularUtils.isEmpty(instance.preferences().getString("custom-sdid", null))) {
                                instance.config.getClass();
                            }
                            ConfigManager manager = new ConfigManager();
                            manager.context = application;
                            ConfigStorage storage = new ConfigStorage();
                            ConfigLoader loader = new ConfigLoader();
                            loader.storage = storage;
                            SingularCallback callback = new SingularCallback(instance, target);
                            // Config loading is started on a new single-thread executor only when
                            // no registry instance exists yet. The bundle carries the manager, the
                            // loader and the callback that links instance and target.
                            if (ConfigRegistry.instance == null) {
                                CallbackBundle bundle = new CallbackBundle(5, manager, loader, callback);
                                Executors.newSingleThreadExecutor().execute(new ConfigLoadTask(manager, bundle, false, 5));
                            }
                            target.sessionManager = new SessionManager(target);
                            instance.initialized = true;
                        } catch (Throwable e) {}
                    }
                    return;
                }
            case 15:
                {
                    // Completes shutdown: the channel is suspended with a ShutdownException before
                    // the target semaphore is released, so a thread waiting on that semaphore
                    // resumes only after the suspend call has returned.
                    AnalyticsChannel channel = ((ShutdownState) this.payload).channel;
                    channel.getClass();
                    channel.suspend(false, new ShutdownException());
                    AppLog.debug("AppCenter", "Channel completed shutdown.");
                    ((Semaphore) this.target).release();
                    return;
                }
            case 16:
                {
                    // Passes the session, the target ad and the holder's state to the listener's d
                    // method, but only when a listener holder is set.
                    VastSession session = (VastSession) this.payload;
                    VastListenerHolder holder = session.listenerHolder;
                    if (holder != null) {
                        VastAd ad = (VastAd) this.target;
                        ((io.bidmachine.iab.vast.activity.f) holder.listener).d(session, ad, holder.state);
                    }
                    return;
                }
            case 17:
                {
                    // Fills the target future with the worker's foreground info. If
                    // getForegroundInfo throws, the future completes exceptionally with that
                    // throwable instead.
                    ForegroundFuture future = (ForegroundFuture) this.target;
                    try {
                        future.set(((Worker) this.payload).getForegroundInfo());
                    } catch (Throwable e) {
                        future.setException(e);
                    }
                    return;
                }
            case 18:
                {
                    // Resolves the service version. When the component is available, its version
                    // JSON is parsed. A failure is reported and logged as a warning, and an
                    // unavailable or failed component yields VersionResult(false, ""). The
                    // labelled block lets the success path skip that fallback.
                    AuthComponent authComponent = (AuthComponent) this.payload;
                    VersionResult versionResult;
                    resolve: {
                        if (authComponent.isAvailable()) {
                            try {
                                String versionJson = authComponent.service.version();
                                versionResult = VersionParser.parse(new JSONObject(versionJson));
                                break resolve;
                            } catch (Exception e) {
                                Object[] args = new Object[2];
                                args[0] = "IgniteAuthenticationComponent";
                                ErrorTracker.report(ErrorCode.ONE_DT_GENERAL_ERROR, e);
                                args[1] = e.toString();
                                IgniteLog.warn("%s: resolveIgniteServiceVersion : unable to resolve version : %s", args);
                            }
                        }
                        versionResult = new VersionResult(false, "");
                    }
                    authComponent.versionResult = versionResult;
                    // The target callback is posted to the main-thread handler only after
                    // versionResult has been stored on the component.
                    MainThread.handler.post((PendingCallback) this.target);
                    return;
                }
            case 19:
                {
                    // Makes sure the controller is initialized, then sends the target surface
                    // texture to its handler as message 111. Without a handler, nothing is sent.
                    PlayerController controller = (PlayerController) this.payload;
                    PlayerController.ensureInitialized(controller);
                    if (PlayerController.getHandler(controller) != null) {
                        PlayerController.getHandler(controller).obtainMessage(111, (SurfaceTexture) this.target).sendToTarget();
                    }
                    return;
                }
            case 20:
                {
                    // Initializes with the target context. It then completes the payload task
                    // source with null on success, or with any Exception thrown, so listeners on
                    // its task get an outcome either way.
                    Context context = (Context) this.target;
                    TaskCompletionSource source = (TaskCompletionSource) this.payload;
                    try {
                        Initializer.initialize(context);
                        source.setResult(null);
                    } catch (Exception e) {
                        source.setException(e);
                    }
                    return;
                }
            case 21:
                {
                    // Wraps the pending update in a queued task, enqueues it on the transport
                    // client's queue with the value 25, and then flushes that queue.
                    ValueNode node = (ValueNode) this.target;
                    PendingUpdate update = (PendingUpdate) this.payload;
                    Transport transport = (Transport) node.next;
                    transport.getClass();
                    QueuedTask task = new QueuedTask(update, 28);
                    TaskQueue queue = transport.client.queue;
                    queue.enqueue(25, task);
                    queue.flush();
                    return;
                }
            case 22:
                {
                    // Works on the app named by target. Only when the auth instance's b() is
                    // non-null does it start the task from a(true), log that token refreshing
                    // started, and attach a failure listener built from this runnable with the
                    // value 2.
                    FirebaseApp firebaseApp = FirebaseApp.getInstance((String) this.target);
                    FirebaseHelper.get(firebaseApp).getClass();
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(firebaseApp);
                    if ((firebaseAuth.b() != null ? 1 : 0) != 0) {
                        Task task = firebaseAuth.a(true);
                        TokenRefresher.LOG.verbose("Token refreshing started");
                        task.addOnFailureListener(new TaskFailureListener(this, 2));
                    }
                    return;
                }
            case 23:
                {
                    // The counter work must run off the main thread. On the main thread this same
                    // runnable is reposted to the handler's worker. On the worker it clears
                    // pendingAt and triggers the counter only if a time was pending: pendingAt 0
                    // does nothing, and a nonzero value triggers once.
                    SessionHandler sessionHandler = (SessionHandler) this.target;
                    sessionHandler.checkState();
                    if (ThreadUtils.isMainThread()) {
                        sessionHandler.worker().post(this);
                    } else {
                        Counter counter = (Counter) this.payload;
                        int scheduled = counter.pendingAt == 0L ? 0 : i;
                        counter.pendingAt = 0L;
                        if (scheduled != 0) {
                            counter.trigger();
                        }
                    }
                    return;
                }
            case 24:
                fetchContent();
                return;
            case 25:
                {
                    // Runs when the service connects. It converts the binder into the service
                    // interface through the manager's converter, notifies each listener, and links
                    // a death recipient. It then clears the connecting flag and runs every pending
                    // task before clearing the list, holding the list's lock throughout.
                    ConnectionHolder connectionHolder = (ConnectionHolder) this.target;
                    ServiceConnectionManager manager = (ServiceConnectionManager) connectionHolder.manager;
                    manager.service = (IInterface) ((BinderConverter) manager.converter).convert((IBinder) this.payload);
                    Log.i("ServiceConnMgrImpl", "notifyOnConnected");
                    for (ConnectionListener listener : (CopyOnWriteArrayList<ConnectionListener>) manager.listeners) {
                        listener.getClass();
                        Log.i("HsdpClientImpl", "HSDP bound service connected");
                    }
                    if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
                        Log.i("ServiceConnMgrImpl", "linkToDeath");
                    }
                    try {
                        IInterface service = (IInterface) manager.service;
                        if (service == null) {
                            throw null;
                        }
                        // linkToDeath registers the manager's death recipient for the remote
                        // binder. A RemoteException means the remote process is already gone; it
                        // is only logged, and the pending tasks still run.
                        service.asBinder().linkToDeath((DeathRecipientImpl) manager.deathRecipient, 0);
                    } catch (RemoteException e) {
                        Log.e("ServiceConnMgrImpl", "linkToDeath failed", e);
                    }
                    ServiceConnectionManager manager2 = (ServiceConnectionManager) connectionHolder.manager;
                    manager2.connecting = false;
                    synchronized ((ArrayList) manager2.pendingTasks) {
                        ArrayList pendingTasks = (ArrayList) manager2.pendingTasks;
                        int size = pendingTasks.size();
                        // The size is read once before the loop, and the tasks run in list order.
                        while (i1 < size) {
                            Object o = pendingTasks.get(i1);
                            i1++;
                            ((Runnable) o).run();
                        }
                        ((ArrayList) manager2.pendingTasks).clear();
                    }
                    return;
                }
            case 26:
                evaluateScript();
                return;
            case 27:
                {
                    // Loads the payload URL into the holder's web view, or does nothing when no
                    // web view is attached.
                    WebViewHolder webViewHolder = (WebViewHolder) this.target;
                    String url = (String) this.payload;
                    AdWebView webView = webViewHolder.webView;
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                    return;
                }
            case 28:
                {
                    // Calls zzt.zzb, then passes the payload's a field, the target overlay info,
                    // true and null to zzn.zza.
                    zzt.zzb();
                    zzn.zza(((zzbyy) this.payload).a, (AdOverlayInfoParcel) this.target, true, null);
                    return;
                }
            default:
                {
                    // Any kind not matched above compresses the payload bitmap to PNG and appends
                    // it to the holder's report as an image entry with mime type image/png and
                    // type 2. Compression happens before the lock is taken, so only the builder
                    // updates are serialized.
                    BitmapHolder bitmapHolder = (BitmapHolder) this.target;
                    Bitmap bitmap = (Bitmap) this.payload;
                    bitmapHolder.getClass();
                    ByteBlockOutput output = new ByteBlockOutput();
                    // PNG is lossless, so the quality argument 0 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, output);
                    synchronized (bitmapHolder.lock) {
                        ProtoBuilder reportBuilder = bitmapHolder.reportBuilder;
                        ProtoBuilder imageBuilder = ImageEntry.newBuilder();
                        ByteBlock data = output.toByteBlock();
                        // copyOnWrite is called before each change to a builder's instance, both
                        // for the image builder and for the report builder.
                        imageBuilder.copyOnWrite();
                        ((ImageEntry) imageBuilder.instance).setData(data);
                        imageBuilder.copyOnWrite();
                        ((ImageEntry) imageBuilder.instance).setMimeType("image/png");
                        imageBuilder.copyOnWrite();
                        ((ImageEntry) imageBuilder.instance).setType(2);
                        ImageEntry image = (ImageEntry) imageBuilder.build();
                        reportBuilder.copyOnWrite();
                        ((FeedbackReport) reportBuilder.instance).addImage(image);
                    }
                    return;
                }
        }
    }

    @Override
    public String toString() {
        // Kind 0 renders as the class's simple name with the callback appended as a new value node
        // at the end of the helper's chain. Every other kind uses the default Object string.
        switch (this.kind) {
            case 0:
                {
                    MultiPurposeHelper helper = new MultiPurposeHelper(TaskRunnable.class.getSimpleName(), 27);
                    FutureCallbackHolder callback = (FutureCallbackHolder) this.payload;
                    ValueNode node = new ValueNode(18);
                    ((ValueNode) helper.last).next = node;
                    helper.last = node;
                    node.value = callback;
                    return helper.toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Same fields as the main constructor, with payload and target swapped in the argument order
     * and kind passed last.
     */
    public TaskRunnable(Object payload, Object target, boolean flag, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Builds the kind 22 token task. checkNotEmpty rejects a null or empty app name when the task
     * is constructed rather than when it runs.
     */
    public TaskRunnable(TokenRefresher refresher, String appName) {
        this.kind = 22;
        this.payload = refresher;
        this.target = Preconditions.checkNotEmpty(appName);
    }
}
