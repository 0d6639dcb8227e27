/*
 * Bundles many unrelated roles into one class, and the constructor that runs picks the role. Each
 * constructor sets kind and fills the three untyped slots primary, secondary and tertiary, and
 * each interface method casts those slots to the types its own role expects. The roles include an
 * atomic file writer with .new and .bak siblings, a trimmed line reader, a subtitle cue timeline,
 * a network-availability monitor, an HTTP connection operator and pool request, a download-to-file
 * handler, and callbacks for ad clicks, billing, ad tracking and analytics, plus media track
 * setup. Only get and toString branch on kind. Any other method assumes its own role's constructor
 * ran, so calling it on an instance built for another role fails on a cast or a null slot.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextPaint;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.explorestack.protobuf.Struct;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzahd;

import io.bidmachine.AdsType;
import io.bidmachine.TrackEventType;
import io.bidmachine.protobuf.AdExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class MultiPurposeHelper
        implements AnalyticsEventReceiver,
        AnalyticsEventLogger,
        SectionReader,
        PoolConnectionRequest,
        ConsumeResponseListener,
        CueTimeline,
        ResponseHandler,
        FailureListener,
        LoadListener,
        ValueSource,
        OnlineObserver,
        EngineLoadCallback,
        ResultConsumer,
        AbortableRequest,
        VerificationCallback,
        ErrorCallback,
        MediationAdLoadCallback {

    /**
     * Shared retry decisions that differ only in their second argument: 2 here and 3 in
     * ALT_SETTINGS. The first argument is the same sentinel long that consume checks for.
     */
    public static final RetryDecision DEFAULT_SETTINGS = new RetryDecision(-9223372036854775807L, 2, false);
    public static final RetryDecision ALT_SETTINGS = new RetryDecision(-9223372036854775807L, 3, false);

    /**
     * Role selector, fixed by each constructor. get tells 16 apart from every other value and
     * toString tells 27 apart; the other methods depend on the slot types instead of this field.
     */
    public final int kind;

    // common fields
    public Object primary;
    /**
     * The meaning of each slot depends on the role. For the atomic-file role, secondary is the
     * .new file and tertiary the .bak file. For the line reader, tertiary caches the lookahead
     * line and is null when no line is buffered.
     */
    public Object secondary;
    public Object tertiary;

    /**
     * Kind 5 leaves all three slots null until a caller assigns them, for example through init.
     */
    public MultiPurposeHelper() {
        this.kind = 5;
    }

    /**
     * Kind 12 holds text-layout measurements. Each slot is a lazy value in mode NONE, built from
     * the width, paint and text only when it is first read. The third initializer is also handed
     * this instance.
     */
    public MultiPurposeHelper(int width, TextPaint textPaint, CharSequence charSequence) {
        this.kind = 12;
        RuntimeChecks.requireNonNullParam(charSequence, "charSequence");
        RuntimeChecks.requireNonNullParam(textPaint, "textPaint");
        this.primary = LazyHelper.lazy(LazyMode.NONE, new BoringMetricsInit(width, textPaint, charSequence));
        this.secondary = LazyHelper.lazy(LazyMode.NONE, new ResponseSink(7, charSequence, textPaint));
        this.tertiary = LazyHelper.lazy(LazyMode.NONE, new MaxWidthInit(4, this, charSequence, textPaint));
    }

    // Generic seed constructor (3 fields)
    public MultiPurposeHelper(int kind, Object a, Object b, Object c) {
        this.kind = kind;
        this.primary = a;
        this.secondary = b;
        this.tertiary = c;
    }

    /**
     * Kind is stored as 19 whatever argument is passed. A null item list becomes the shared empty
     * list. Any other list is wrapped in a read-only view, so later changes to the caller's list
     * still show through it.
     */
    public MultiPurposeHelper(int kind, String adUnitId, ArrayList adItemList, byte[] adSourceData) {
        this.kind = 19;
        this.primary = adUnitId;
        this.secondary = adItemList == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(adItemList);
        this.tertiary = adSourceData;
    }

    /**
     * Kind 4, the analytics role. secondary is a private monitor that logEvent synchronizes on, so
     * concurrent logEvent calls run one at a time and never replace each other's latch in
     * tertiary.
     */
    public MultiPurposeHelper(AnalyticsConnector provider) {
        this.kind = 4;
        this.primary = provider;
        this.secondary = new Object();
    }

    /**
     * Kind 23, ad event tracking. primary is the tracker whose event configuration trackEvent
     * falls back to. secondary starts as an empty concurrent map, and tertiary is the helper whose
     * static URL methods trackEvent uses.
     */
    public MultiPurposeHelper(EventConfigTracker connection) {
        this.kind = 23;
        this.primary = connection;
        this.secondary = new ConcurrentHashMap();
        this.tertiary = new io.bidmachine.n();
    }

    /**
     * Kind 22, the click handling that execute uses. It keeps the URI whose query parameters carry
     * the tracking and fallback URLs, and the consumer to notify. It stores the application
     * context instead of the passed one, so a short-lived context is not kept alive by this
     * object.
     */
    public MultiPurposeHelper(Context context, Uri uri, ResultConsumer target) {
        this.kind = 22;
        RuntimeChecks.requireNonNullParam(context, "context");
        this.primary = uri;
        this.secondary = target;
        Context appContext = context.getApplicationContext();
        RuntimeChecks.requireNonNullValue(appContext, "context.applicationContext");
        this.tertiary = appContext;
    }

    /**
     * Kind 9, the download handler that handle uses. primary is the final target file. secondary
     * is an optional temp directory; when it is null, the cache directory of the stored
     * application context is used.
     */
    public MultiPurposeHelper(Context context, File file, File outputFile) {
        this.kind = 9;
        RuntimeChecks.requireNonNullParam(context, "context");
        RuntimeChecks.requireNonNullParam(file, "file");
        this.primary = file;
        this.secondary = outputFile;
        Context appContext = context.getApplicationContext();
        RuntimeChecks.requireNonNullValue(appContext, "context.applicationContext");
        this.tertiary = appContext;
    }

    /**
     * The callback is registered at once with the INTERNET capability that isOnline checks. It
     * stays registered until shutdown() is called.
     */
    public MultiPurposeHelper(ConnectivityManager connectivityManager, SystemCallbacks callback) {
        this.kind = 15;
        this.primary = connectivityManager;
        this.secondary = callback;
        // The callback is kept in tertiary because shutdown has to pass this same object to
        // unregisterNetworkCallback. A new callback would not match the registration.
        ConnectivityCallback networkCallback = new ConnectivityCallback(this, 2);
        this.tertiary = networkCallback;
        NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    // scheme registry
    public MultiPurposeHelper(SchemeRegistry registry) {
        // Kind 0, the HTTP connection operator. primary is a logger. secondary is the default
        // scheme registry, which openConnection and layerSocket use when the request context
        // supplies none. tertiary is a resolver object.
        this.kind = 0;
        this.primary = new HttpLog(MultiPurposeHelper.class);
        this.secondary = registry;
        this.tertiary = new DnsResolver(16);
    }

    /**
     * Kind 24, phone verification, used by onResponse and zza(String). The holder is null-checked
     * here, so onResponse can dereference it later without a check.
     */
    public MultiPurposeHelper(CallbackHolder firebaseAuth, PhoneVerificationRequest phoneAuthOptions, AuthCallback callback) {
        this.kind = 24;
        this.primary = phoneAuthOptions;
        this.secondary = callback;
        Objects.requireNonNull(firebaseAuth);
        this.tertiary = firebaseAuth;
    }

    // AtomicFile
    public MultiPurposeHelper(File baseFile) {
        // Kind 3, atomic file. Writes go to a sibling with a .new suffix. A .bak sibling, if one
        // exists, is restored over the base file by openOutputStream. For example, /data/x.json
        // pairs with /data/x.json.new and /data/x.json.bak.
        this.kind = 3;
        this.primary = baseFile;
        this.secondary = new File(baseFile.getPath() + ".new");
        this.tertiary = new File(baseFile.getPath() + ".bak");
    }

    /**
     * The argument order differs from the field order: a goes to tertiary, b to primary and c to
     * secondary. flag is not stored anywhere.
     */
    public MultiPurposeHelper(Object a, Object b, Object c, boolean flag, int kind) {
        this.kind = kind;
        this.tertiary = a;
        this.primary = b;
        this.secondary = c;
    }

    /**
     * The kind picks the role. For 27, secondary and tertiary start on the same node.
     * toString walks from secondary.next, so that first node is never printed. Any other value
     * builds a single-thread executor with the name prefixed.
     */
    public MultiPurposeHelper(String threadName, int kind) {
        this.kind = kind;
        switch (kind) {
            // Case 14 builds a fixed format with container video/mp2t and the argument as its
            // sample MIME type. init later announces this format, and consume replaces it when the
            // subsample offset changes.
            case 14:
                FormatBuilder builder = new FormatBuilder();
                builder.containerMimeType = MimeTypeHelper.normalize("video/mp2t");
                builder.sampleMimeType = MimeTypeHelper.normalize(threadName);
                this.primary = new io.bidmachine.media3.common.b(builder);
                break;
            case 27:
                InAppMessageHandler root = new InAppMessageHandler(18);
                this.tertiary = root;
                this.secondary = root;
                this.primary = threadName;
                break;
            // Every kind other than 14 and 27 makes a single-thread executor. The argument is
            // appended to the name prefix, so "Downloader" hands the factory the name
            // ExoPlayer:Loader:Downloader.
            default:
                String loaderThreadName = "ExoPlayer:Loader:".concat(threadName);
                this.primary = Executors.newSingleThreadExecutor(new NamedThreadFactory(1, loaderThreadName));
                break;
        }
    }

    /**
     * Kind 10, line reader. secondary is a queue of lines served before the reader is touched,
     * primary is the reader, and tertiary is the lookahead line that hasNextLine fills and
     * nextLine clears.
     */
    public MultiPurposeHelper(ArrayDeque lines, BufferedReader reader) {
        this.kind = 10;
        this.secondary = lines;
        this.primary = reader;
    }

    /**
     * Kind 20, cue timeline. secondary stores each cue's start and end as a pair, cue i at indexes
     * 2i and 2i+1, for getCues. tertiary is a sorted copy of all those times for the event-time
     * methods. For cues [1000,3000] and [2000,2500], the pairs are {1000,3000,2000,2500} and the
     * sorted copy is {1000,2000,2500,3000}.
     */
    public MultiPurposeHelper(ArrayList cues) {
        this.kind = 20;
        // The stored list is a copy, so later changes to the caller's list cannot put cue indexes
        // out of step with the time array.
        this.primary = Collections.unmodifiableList(new ArrayList(cues));
        this.secondary = new long[cues.size() * 2];
        for (int i = 0; i < cues.size(); i++) {
            TimedCue cue = (TimedCue) cues.get(i);
            ((long[]) this.secondary)[i * 2] = cue.startTimeUs;
            ((long[]) this.secondary)[i * 2 + 1] = cue.endTimeUs;
        }
        this.tertiary = Arrays.copyOf((long[]) this.secondary, ((long[]) this.secondary).length);
        Arrays.sort((long[]) this.tertiary);
    }

    /**
     * Kind 26, caption tracks. The output array has one slot per caption format and starts empty;
     * createCaptionTracks fills it in list order.
     */
    public MultiPurposeHelper(List data) {
        this.kind = 26;
        this.primary = data;
        this.secondary = new CaptionTrackOutput[data.size()];
        this.tertiary = new SeiMessageQueue(new CallbackHolder(this, 12));
    }

    /**
     * Kind 21, executors. secondary posts to the main looper, tertiary is a main-thread executor
     * built on this instance, and primary wraps the given service.
     */
    public MultiPurposeHelper(ExecutorService executorService) {
        this.kind = 21;
        this.secondary = new Handler(Looper.getMainLooper());
        this.tertiary = new MainThreadExecutor(this, 1);
        this.primary = new SerialExecutor(executorService, 0);
    }

    /**
     * Kind 7, the audio processor chain. The caller's processors come first, then a silence
     * skipper and a sonic processor appended at the end, which are also kept in secondary and
     * tertiary for direct access. With two caller processors the array has four entries, and
     * indexes 2 and 3 hold the appended pair.
     */
    public MultiPurposeHelper(AudioStage[] processors) {
        this.kind = 7;
        SilenceSkipper silenceSkippingAudioProcessor = new SilenceSkipper();
        SonicProcessor sonicAudioProcessor = new SonicProcessor();
        // Speed and pitch of 1.0 leave audio unchanged. All formats start as NOT_SET and the
        // buffers start empty, so the processor carries no format until one is configured.
        sonicAudioProcessor.speed = 1.0f;
        sonicAudioProcessor.pitch = 1.0f;
        StreamFormat notSet = StreamFormat.NOT_SET;
        sonicAudioProcessor.pendingInputFormat = notSet;
        sonicAudioProcessor.pendingOutputFormat = notSet;
        sonicAudioProcessor.inputFormat = notSet;
        sonicAudioProcessor.outputFormat = notSet;
        sonicAudioProcessor.buffer = AudioStage.EMPTY_BUFFER;
        sonicAudioProcessor.shortBuffer = sonicAudioProcessor.buffer.asShortBuffer();
        sonicAudioProcessor.outputBuffer = AudioStage.EMPTY_BUFFER;
        sonicAudioProcessor.pendingOutputSampleRate = -1;
        this.primary = new AudioStage[processors.length + 2];
        System.arraycopy(processors, 0, (AudioStage[]) this.primary, 0, processors.length);
        this.secondary = silenceSkippingAudioProcessor;
        this.tertiary = sonicAudioProcessor;
        ((AudioStage[]) this.primary)[processors.length] = silenceSkippingAudioProcessor;
        ((AudioStage[]) this.primary)[processors.length + 1] = sonicAudioProcessor;
    }

    // Re-checks all networks, taking the given availability for the changed network
    public static final void onNetworkChanged(MultiPurposeHelper helper, Network changedNetwork, boolean available) {
        Network[] allNetworks = ((ConnectivityManager) helper.primary).getAllNetworks();
        boolean online = false;
        for (Network network : allNetworks) {
            boolean hasInternet;
            // For the network that changed, the passed availability flag is used instead of its
            // queried capabilities. Every other network counts as online if it reports the
            // INTERNET capability.
            if (RuntimeChecks.areEqual(network, changedNetwork)) {
                hasInternet = available;
            } else {
                NetworkCapabilities capabilities = ((ConnectivityManager) helper.primary).getNetworkCapabilities(network);
                hasInternet = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
            // One network with internet is enough, so the scan stops at the first one.
            if (hasInternet) {
                online = true;
                break;
            }
        }
        SystemCallbacks callbacks = (SystemCallbacks) helper.secondary;
        UnitValue result;
        // The flag is stored only while the callbacks still hold an image loader. Once that
        // reference is cleared, result stays null and shutdown is called on the callbacks.
        if (callbacks.imageLoaderRef.get() != null) {
            callbacks.isOnline = online;
            result = UnitValue.INSTANCE;
        } else {
            result = null;
        }
        if (result == null) {
            callbacks.shutdown();
        }
    }

    @Override
    public ManagedClientConnection getConnection(long timeout) throws InterruptedException, PoolTimeoutException {
        // Blocks until a free pooled entry is found, a new one can be created, or the deadline
        // passes. The timeout is in milliseconds; a timeout of 0 or less gives a null deadline, so
        // the timeout exception below is never thrown. For example, a timeout of 5000 sets the
        // deadline to the current time plus 5000 ms.
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        ArgChecks.notNull((ConnectionRoute) this.secondary, "Route");
        ((HttpLog) ((PoolingConnectionManager) this.tertiary).log).getClass();
        PendingPoolRequest request = (PendingPoolRequest) this.primary;
        ConnectionEntryPool pool = (ConnectionEntryPool) request.pool;
        ConnectionRoute route = (ConnectionRoute) request.route;
        Object state = request.state;
        WaitingThreadAborter aborter = (WaitingThreadAborter) request.aborter;
        PoolEntry entry = null;
        Date deadline;
        if (timeout > 0L) {
            pool.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            deadline = new Date(timeUnit.toMillis(timeout) + currentTimeMillis);
        } else {
            deadline = null;
        }
        // The pool lock is held across the search, eviction, creation and wait steps. The finally
        // block releases it even when a timeout or shutdown exception is thrown.
        pool.lock.lock();
        try {
            RouteSpecificPool routePool = pool.getRoutePool(route);
            WaitingThread waitingThread = null;
            while (entry == null) {
                // Rechecked on every pass, so if the pool shuts down while this thread waits, the
                // next pass ends with an exception.
                HttpAsserts.check("Connection pool shut down", !pool.isShutDown);
                pool.log.getClass();
                entry = pool.getFreeEntry(routePool, state);
                if (entry != null) {
                    break;
                }
                // The route has room while its per-route maximum exceeds its current entry count.
                // For example, a maximum of 2 with 1 entry leaves room for one more.
                boolean hasCapacity = routePool.connPerRoute.getMaxForRoute(routePool.route) - routePool.numEntries > 0;
                pool.log.getClass();
                // With room on the route and the pool below its total limit, a fresh entry is
                // created. entry is then non-null, so the loop exits.
                if (hasCapacity && pool.numConnections < pool.maxTotalConnections) {
                    entry = pool.createEntry(routePool, pool.operator);
                    continue;
                }
                // The route has room but the pool is at its total limit. The free connection at
                // the head of the pool's free queue is deleted to make space, then a new entry is
                // made. Taking the lock again is allowed because it is reentrant and already held
                // by this thread.
                if (hasCapacity && !pool.freeConnections.isEmpty()) {
                    ReentrantLock lock = pool.lock;
                    lock.lock();
                    try {
                        PoolEntry oldest = (PoolEntry) pool.freeConnections.remove();
                        if (oldest != null) {
                            pool.deleteEntry(oldest);
                        } else {
                            pool.log.getClass();
                        }
                    } finally {
                        lock.unlock();
                    }
                    routePool = pool.getRoutePool(route);
                    entry = pool.createEntry(routePool, pool.operator);
                    continue;
                }
                pool.log.getClass();
                // The waiter is made once per call and published to the aborter. If abortRequest
                // already ran, the waiter is marked aborted and signalled at once, so this call
                // does not wait.
                if (waitingThread == null) {
                    Condition condition = pool.lock.newCondition();
                    waitingThread = new WaitingThread(condition);
                    aborter.waitingThread = waitingThread;
                    if (aborter.aborted) {
                        waitingThread.aborted = true;
                        waitingThread.condition.signalAll();
                    }
                }
                boolean signalled;
                try {
                    // The waiter is listed in both the route queue and the pool queue only for the
                    // length of the wait. The finally block removes it even when await throws.
                    routePool.waitingThreads.add(waitingThread);
                    pool.waitingThreads.add(waitingThread);
                    signalled = waitingThread.await(deadline);
                } finally {
                    routePool.waitingThreads.remove(waitingThread);
                    pool.waitingThreads.remove(waitingThread);
                }
                // A timeout is raised only when the waiter was not signalled and the deadline has
                // passed. Any other wake-up loops back and searches for an entry again.
                if (!signalled && deadline != null && deadline.getTime() <= System.currentTimeMillis()) {
                    throw new PoolTimeoutException("Timeout waiting for connection from pool");
                }
            }
        } finally {
            pool.lock.unlock();
        }
        // The entry is handed out wrapped in an adapter tied to the manager and marked reusable.
        PoolingConnectionManager manager = (PoolingConnectionManager) this.tertiary;
        ClientConnection connection = entry.connection;
        PooledConnectionAdapter adapter = new PooledConnectionAdapter(manager, connection);
        adapter.poolEntry = entry;
        adapter.markedReusable = true;
        return adapter;
    }

    /**
     * Stores the timestamp adjuster for consume, opens track type 5 with a freshly generated id,
     * and announces the format held in primary. It must run before consume, which asserts that the
     * adjuster is set.
     */
    @Override
    public void init(SampleTimestampAdjuster timestampAdjuster, TrackFactory extractorOutput, TrackIdSource idGenerator) {
        this.secondary = timestampAdjuster;
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        this.tertiary = extractorOutput.track(idGenerator.trackId, 5);
        ((SampleTrackOutput) this.tertiary).format((io.bidmachine.media3.common.b) this.primary);
    }

    @Override
    public void consume(ParsableBytes data) {
        // Throws if init has not stored the adjuster yet.
        StateAssertions.checkStateNotNull((SampleTimestampAdjuster) this.secondary);
        SampleTimestampAdjuster output = (SampleTimestampAdjuster) this.secondary;
        long timeUs;
        synchronized (output) {
            // The sample time is the last unadjusted timestamp plus the offset. While the last
            // timestamp is still the sentinel, the first sample timestamp is used instead. For
            // example, a last timestamp of 90000 with an offset of 1000 gives 91000.
            long cachedPos = output.lastUnadjustedTimestampUs;
            timeUs = cachedPos == -9223372036854775807L ? output.getFirstSampleTimestampUs() : cachedPos + output.timestampOffsetUs;
        }
        SampleTimestampAdjuster output2 = (SampleTimestampAdjuster) this.secondary;
        long offsetUs;
        synchronized (output2) {
            offsetUs = output2.timestampOffsetUs;
        }
        // Data that arrives before both the time and the offset are known is dropped, not queued.
        if (timeUs == -9223372036854775807L || offsetUs == -9223372036854775807L) {
            return;
        }
        io.bidmachine.media3.common.b currentFormat = (io.bidmachine.media3.common.b) this.primary;
        // The format is rebuilt and sent again only when the offset changes, so the track receives
        // one format announcement per distinct offset.
        if (offsetUs != currentFormat.s) {
            FormatBuilder builder = currentFormat.a();
            builder.subsampleOffsetUs = offsetUs;
            this.primary = new io.bidmachine.media3.common.b(builder);
            ((SampleTrackOutput) this.tertiary).format((io.bidmachine.media3.common.b) this.primary);
        }
        // The whole remaining payload becomes a single sample at timeUs with flags 1.
        int size = data.bytesLeft();
        ((SampleTrackOutput) this.tertiary).sampleData(data, size, 0);
        ((SampleTrackOutput) this.tertiary).sampleMetadata(timeUs, 1, size, 0, null);
    }

    /**
     * Streams the response into a temp file and checks its length against Content-Length, then
     * renames it onto the target. On any failure the temp file is deleted and the original error
     * is rethrown unchanged.
     */
    @Override
    public Object handle(HttpURLConnection urlConnection) throws IOException {
        try {
            File targetFile = (File) this.primary;
            File tempDir = (File) this.secondary;

            // When no temp directory was given, the application cache directory is used.
            if (tempDir == null) {
                tempDir = ((Context) this.tertiary).getCacheDir();
            }
            if (tempDir == null) {
                throw new IllegalStateException("Can't create temp file, temp dir is null");
            }
            tempDir.mkdirs();
            if (!tempDir.exists()) {
                throw new IllegalStateException("Can't create temp dir " + tempDir.getPath());
            }
            // The name comes from System.nanoTime, for example temp123456789, so each call gets
            // its own file in the shared directory.
            String tempFileName = "temp" + System.nanoTime();
            RuntimeChecks.requireNonNullParam(tempFileName, "childPathname");
            File tempFile = new File(tempDir, tempFileName);

            // getContentLength returns -1 when the server states no length. The copied byte count
            // is never negative, so such downloads fail the size check below.
            long expectedLength = urlConnection.getContentLength();
            try {
                long downloaded;
                try (InputStream inputStream = urlConnection.getInputStream()) {
                    RuntimeChecks.requireNonNullValue(inputStream, "urlConnection.getInputStream()");
                    try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                        downloaded = StreamUtils.copy(inputStream, outputStream);
                    }
                }
                if (downloaded != expectedLength) {
                    throw new IllegalStateException("The downloaded file size does not match the stated size");
                }
                File parentFile = targetFile.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                File parentDir = targetFile.getParentFile();
                if (parentDir != null && parentDir.exists()) {
                    // The download succeeds if the rename works, or if the target already exists
                    // and is not empty.
                    if (tempFile.renameTo(targetFile) || (FileUtils.exists(targetFile) && targetFile.length() > 0)) {
                        return targetFile;
                    }
                    throw new IllegalStateException("Can't rename temp file");
                } else {
                    throw new IllegalStateException("Can't create target file dir " +
                            (targetFile.getParentFile() != null ? targetFile.getParentFile().getPath() : null));
                }
            } catch (Throwable th) {
                // This cleanup runs alike for errors from the copy, the size check and the rename.
                FileUtils.deleteQuietly(tempFile);
                throw th;
            }
        } catch (Throwable th) {
            // rethrow lets checked exceptions leave this method without being wrapped.
            throw rethrow(th);
        }
    }

    /**
     * Failure delivery is posted to the dispatcher's handler instead of running on the calling
     * thread.
     */
    @Override
    public void onError(Exception e) {
        ((CallbackDispatcher) this.tertiary).handler.post(new TaskRunnable(this, e, false, 7));
    }

    @Override
    public void execute(Object input) {
        // On success, the primaryTrackingUrl query parameter is tracked and the result forwarded.
        // On failure, the fallbackUrl parameter is decoded and opened. FALLBACK is delivered when
        // that parameter is missing or empty, or when decoding or parsing fails.
        ClickResult clickAction = (ClickResult) input;
        Uri clickUri = (Uri) this.primary;
        ResultConsumer target = (ResultConsumer) this.secondary;
        RuntimeChecks.requireNonNullParam(clickAction, "input");
        if (clickAction.success) {
            UrlLauncher.trackUrl(clickUri.getQueryParameter("primaryTrackingUrl"));
            ClickDispatcher.deliver(clickAction, target);
        } else {
            String fallbackUrl = clickUri.getQueryParameter("fallbackUrl");
            ClickResult fallbackAction = ClickResult.FALLBACK;
            if (fallbackUrl != null && fallbackUrl.length() != 0) {
                Uri parsedFallback = null;
                try {
                    // Decode and parse errors are swallowed here and handled the same as a missing
                    // fallback.
                    parsedFallback = Uri.parse(Constants.decodeUrl(fallbackUrl));
                } catch (Throwable ignore) {
                }
                if (parsedFallback == null) {
                    ClickDispatcher.deliver(fallbackAction, target);
                    return;
                } else {
                    // The outcome of opening the fallback goes to FallbackOpenCallback, which
                    // holds the click URI and the target.
                    UrlLauncher.open((Context) this.tertiary, parsedFallback, new FallbackOpenCallback(7, clickUri, target));
                }
            } else {
                ClickDispatcher.deliver(fallbackAction, target);
            }
        }
    }

    /**
     * The load result is not used here; only a dispatcher runnable is posted to the handler.
     */
    @Override
    public void onLoaded(LoadResult result) {
        ((CallbackDispatcher) this.tertiary).handler.post(new CallbackRunnable(this, 13));
    }

    @Override
    public Object get() {
        // Kind 16 builds a NativeLibraryLoader from two instance providers and one lazy provider.
        // Every other kind builds a TrackingService from three singleton providers. Each call asks
        // the providers again.
        switch (this.kind) {
            case 16:
                Context context = (Context) ((InstanceProvider) this.primary).get();
                FormatMapper adFormatMapper = (FormatMapper) ((InstanceProvider) this.secondary).get();
                ServerClient adServerCommunicator = (ServerClient) ((LazyProvider) this.tertiary).get();
                return new NativeLibraryLoader(12, context, adFormatMapper, adServerCommunicator);
            default:
                AuthManager auth = (AuthManager) ((SingletonProvider) this.primary).get();
                EventTracker tracker = (EventTracker) ((SingletonProvider) this.secondary).get();
                DeviceSupport deviceSupport = (DeviceSupport) ((SingletonProvider) this.tertiary).get();
                return new TrackingService(auth, tracker, deviceSupport);
        }
    }

    @Override
    public List getCues(long timeUs) {
        // Returns the cues active at timeUs, with the start inclusive and the end exclusive. A cue
        // on [1000,3000) is returned at 1000 and at 2999 but not at 3000.
        List cuesList = (List) this.primary;
        ArrayList basicCues = new ArrayList();
        ArrayList aVertCueList = new ArrayList();
        for (int i = 0; i < cuesList.size(); i++) {
            if (((long[]) this.secondary)[i * 2] <= timeUs && timeUs < ((long[]) this.secondary)[i * 2 + 1]) {
                TimedCue que = (TimedCue) cuesList.get(i);
                SubtitleCue cue = que.cue;
                // Cues whose line equals the sentinel -3.4028235E38f are set aside, to be given
                // stacked line numbers below.
                if (cue.line == -3.4028235E38f) {
                    aVertCueList.add(que);
                } else {
                    basicCues.add(cue);
                }
            }
        }
        // After sorting with CueComparator, the i-th set-aside cue is rebuilt with line -1-i and
        // lineType 1, so three such cues get lines -1, -2 and -3. They are appended after the
        // other cues.
        Collections.sort(aVertCueList, new CueComparator(27));
        for (int i = 0; i < aVertCueList.size(); i++) {
            SubtitleCueBuilder cuebuilder = ((TimedCue) aVertCueList.get(i)).cue.buildUpon();
            cuebuilder.line = -1 - i;
            cuebuilder.lineType = 1;
            basicCues.add(cuebuilder.build());
        }
        return basicCues;
    }

    @Override
    public long getEventTime(int index) {
        long[] times = (long[]) this.tertiary;
        // Indexes refer to the sorted copy, so the valid range runs from 0 to twice the cue count
        // minus one.
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < times.length);
        return times[index];
    }

    @Override
    public int getEventTimeCount() {
        return ((long[]) this.tertiary).length;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        long[] times = (long[]) this.tertiary;
        // binarySearchCeil is given the sorted times. A candidate equal to the array length means
        // there is no later event, and it is mapped to -1.
        int candidate = PlayerUtil.binarySearchCeil(times, timeUs, false);
        return candidate < times.length ? candidate : -1;
    }

    @Override
    public boolean isOnline() {
        // Queries every network on each call and returns true at the first one that reports
        // INTERNET. Unlike onNetworkChanged, it applies no override for a changed network.
        ConnectivityManager cm = (ConnectivityManager) this.primary;
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Abandons an atomic write. The stream is synced and closed with failures only logged, then
     * the .new file is deleted, leaving the base file as it was. A null stream does nothing.
     */
    public void failWrite(FileOutputStream writtenStream) {
        File newFile = (File) this.secondary;
        if (writtenStream != null) {
            try {
                writtenStream.getFD().sync();
            } catch (IOException ioException) {
                Log.e("AtomicFile", "Failed to sync file output stream");
            }
            try {
                writtenStream.close();
            } catch (IOException ioException) {
                Log.e("AtomicFile", "Failed to close file output stream", ioException);
            }
            if (!newFile.delete()) {
                Log.e("AtomicFile", "Failed to delete new file " + newFile);
            }
        }
    }

    /**
     * Commits an atomic write. The file is synced before it is closed, so the data is on disk
     * before the .new file is renamed over the base file. A null stream does nothing.
     */
    public void finishWrite(FileOutputStream outputStream) {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.getFD().sync();
        } catch (IOException ioException) {
            Log.e("AtomicFile", "Failed to sync file output stream");
        }
        try {
            outputStream.close();
        } catch (IOException ioException) {
            Log.e("AtomicFile", "Failed to close file output stream", ioException);
        }
        replaceFile((File) this.secondary, (File) this.primary);
    }

    /**
     * Fills tertiary with the next line. Queued lines are used as they are; lines from the reader
     * are trimmed and blank ones skipped. If a line is already cached it returns true at once, so
     * repeated calls consume nothing. For example, reader lines "  a ", "" and "b" yield a, then
     * b.
     */
    public boolean hasNextLine() throws IOException {
        ArrayDeque bufferedLines = (ArrayDeque) this.secondary;
        BufferedReader reader = (BufferedReader) this.primary;
        String currentLine = (String) this.tertiary;
        if (currentLine == null) {
            if (!bufferedLines.isEmpty()) {
                currentLine = (String) bufferedLines.poll();
                // A null entry in the queue throws here instead of being returned as a line.
                currentLine.getClass();
                this.tertiary = currentLine;
                return true;
            }
            do {
                currentLine = reader.readLine();
                // At end of stream tertiary stays null, so every later call reads again and also
                // returns false.
                this.tertiary = currentLine;
                if (currentLine == null) {
                    return false;
                }
                currentLine = currentLine.trim();
                this.tertiary = currentLine;
            } while (currentLine.isEmpty());
        }
        return true;
    }

    public boolean isAttached() {
        // For the init and consume role, this is true once init has stored the adjuster.
        return this.secondary != null;
    }

    /**
     * Returns the cached line and clears the cache, so the next hasNextLine call reads forward.
     * Throws NoSuchElementException once the input is exhausted.
     */
    public String nextLine() throws IOException {
        if (!hasNextLine()) {
            throw new NoSuchElementException();
        }
        String result = (String) this.tertiary;
        this.tertiary = null;
        return result;
    }

    // Opens the connection, trying each resolved address of the target in turn
    public void openConnection(ClientConnection conn, TargetHost target, InetAddress local, RequestContext ctx, HttpParams params) throws IOException {
        ArgChecks.notNull(conn, "Connection");
        ArgChecks.notNull(target, "Target host");
        ArgChecks.notNull(params, "HTTP parameters");
        HttpAsserts.check("Connection must not be open", !conn.open);
        HttpParams actualParams = params;
        // A scheme registry found in the request context overrides the one passed to the
        // constructor.
        SchemeRegistry registry = (SchemeRegistry) ctx.getAttribute("http.scheme-registry");
        if (registry == null) {
            registry = (SchemeRegistry) this.secondary;
        }
        SchemeInfo scheme = registry.getScheme(target.schemeName);
        PlainSocketProvider socketFactory = scheme.socketFactory;
        String hostname = target.hostName;
        ((DnsResolver) this.tertiary).getClass();
        InetAddress[] addresses = InetAddress.getAllByName(hostname);
        int port = target.port;
        // A port of 0 or less falls back to the scheme's default port.
        if (port <= 0) {
            port = scheme.defaultPort;
        }
        for (int i = 0; i < addresses.length; i++) {
            InetAddress address = addresses[i];
            // A connect failure on any address but the last is swallowed and the next address is
            // tried. The failure on the last address propagates to the caller.
            boolean lastAttempt = i == addresses.length - 1;
            Socket socket = socketFactory.createSocket();
            HttpAsserts.check("Connection is already open", !conn.open);
            conn.socket = socket;
            // Shutdown is checked after each new socket is attached. If the connection was shut
            // down concurrently, the socket is closed and the loop ends with
            // InterruptedIOException.
            if (conn.shutdown) {
                socket.close();
                throw new InterruptedIOException("Connection already shutdown");
            }
            ResolvedHostAddress localAddr = new ResolvedHostAddress(target, address, port);
            // When a local address is given, it binds with port 0, so the system picks the local
            // port.
            InetSocketAddress bindAddr = local != null ? new InetSocketAddress(local, 0) : null;
            ((HttpLog) this.primary).getClass();
            try {
                Socket connectedSocket = socketFactory.connectSocket(socket, localAddr, bindAddr, actualParams);
                // The factory may return a different socket from the one it was given. That socket
                // replaces the attached one, under the same open and shutdown checks.
                if (socket != connectedSocket) {
                    HttpAsserts.check("Connection is already open", !conn.open);
                    conn.socket = connectedSocket;
                    if (conn.shutdown) {
                        connectedSocket.close();
                        throw new InterruptedIOException("Connection already shutdown");
                    }
                    socket = connectedSocket;
                }
                applySocketParams(socket, actualParams);
                boolean secure = socketFactory.isSecure(socket);
                HttpAsserts.check("Connection is already open", !conn.open);
                conn.secure = secure;
                // A successful attempt returns immediately, so later addresses are not tried.
                conn.bind(conn.socket, actualParams);
                return;
            } catch (ConnectException e) {
                if (lastAttempt) {
                    throw e;
                }
            } catch (ConnectTimeoutError e) {
                if (lastAttempt) {
                    throw e;
                }
            }
            ((HttpLog) this.primary).getClass();
        }
    }

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        // Any nonzero response code returns before the preferences are touched.
        if (result.getResponseCode() != 0) {
            return;
        }
        SharedPreferences prefs = ((BillingPurchaseListener) this.tertiary).activity.getSharedPreferences("purchases", 0);
        // Synchronizing on the preferences object makes writers in this process take turns.
        synchronized (prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            BillingPurchaseListener listener = (BillingPurchaseListener) this.tertiary;
            if (listener.debugLogging) {
                Log.d(listener.tag, "Consumption finished. Purchase: " + (Purchase) this.primary + ", result: " + result);
            }
            if (result.getResponseCode() == 0) {
                // Marks the token as consumed in the purchases preferences, removes the SKU from
                // the pending map, and reports success with the original JSON, the token and the
                // last request time.
                editor.putBoolean(((Purchase) this.primary).getPurchaseToken(), true);
                SkuRegistry registry = ((BillingPurchaseListener) this.tertiary).skuRegistry;
                String sku = (String) this.secondary;
                HashMap pendingSkus = registry.pendingSkus;
                if (pendingSkus.containsKey(sku)) {
                    pendingSkus.remove(sku);
                }
                BillingPurchaseListener listener2 = (BillingPurchaseListener) this.tertiary;
                if (listener2.debugLogging) {
                    Log.d(listener2.tag, "Consume successful");
                }
                String transactionJson = ((Purchase) this.primary).getOriginalJson();
                ((BillingPurchaseListener) this.tertiary).activity.purchaseResult(
                        true, false, transactionJson, ((Purchase) this.primary).getPurchaseToken(),
                        ((BillingPurchaseListener) this.tertiary).lastRequestTime);
            } else {
                BillingPurchaseListener listener3 = (BillingPurchaseListener) this.tertiary;
                if (listener3.debugLogging) {
                    Log.d(listener3.tag, "Error while consuming: " + result);
                }
            }
            // commit writes synchronously, so the token flag is on disk by the time this method
            // returns.
            editor.commit();
        }
    }

    @Override
    public void onFailure(AdError adError) {
        // The error is forwarded to the listener. A RemoteException thrown by the listener is
        // logged, not rethrown.
        try {
            ((AdLoadListener) this.primary).onAdFailed(adError.zza());
        } catch (RemoteException remoteException) {
            zzo.zzg("", remoteException);
        }
    }

    @Override
    public Object onSuccess(Object o) {
        AdLoadListener listener = (AdLoadListener) this.primary;
        MediationAppOpenAd appOpenAd = (MediationAppOpenAd) o;
        // A null ad is reported to the listener through zzf, and null is returned. Otherwise the
        // ad is stored in the holder before the listener's zze is called, and a callback holder
        // around secondary is returned.
        if (appOpenAd == null) {
            zzo.zzi("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                listener.zzf("Adapter returned null.");
                return null;
            } catch (RemoteException remoteException) {
                zzo.zzg("", remoteException);
                return null;
            }
        }
        try {
            ((AppOpenAdHolder) this.tertiary).appOpenAd = appOpenAd;
            listener.zze();
        } catch (RemoteException remoteException) {
            zzo.zzg("", remoteException);
        }
        AdCallbackSource helper = (AdCallbackSource) this.secondary;
        return new CallbackHolder(helper, 18);
    }

    @Override
    public void onResponse(AuthResponse result) {
        zzahd phoneResponse = (zzahd) result;
        PhoneVerificationRequest phoneOptions = (PhoneVerificationRequest) this.primary;
        // Copies the session info from the response into the options, then posts a
        // /verifyPhoneNumber request. The new loader passed with it wraps this helper and the
        // caller's callback.
        phoneOptions.sessionInfo = phoneResponse.b;
        AuthApiHandler phoneAuthHandler = (AuthApiHandler) ((CallbackHolder) this.tertiary).target;
        NativeLibraryLoader callback = new NativeLibraryLoader(this, (AuthCallback) this.secondary, this, false, 24);
        phoneAuthHandler.getClass();
        Preconditions.checkNotNull(phoneOptions);
        Preconditions.checkNotNull(callback);
        AuthRestClient firebaseAuth = phoneAuthHandler.restClient;
        RuntimeChecks.postRequest(
                firebaseAuth.buildUrl("/verifyPhoneNumber", phoneAuthHandler.config),
                phoneOptions, callback, new PhoneVerificationResponse(), (RequestExecutor) firebaseAuth.executor);
    }

    @Override
    public void onEvent(Bundle params, String eventKey) {
        CountDownLatch latch = (CountDownLatch) this.tertiary;
        // Releases the latch that logEvent waits on, only for the _ae event and only while
        // logEvent has a latch in place.
        if (latch != null && "_ae".equals(eventKey)) {
            latch.countDown();
        }
    }

    @Override
    public void shutdown() {
        ((ConnectivityManager) this.primary).unregisterNetworkCallback((ConnectivityCallback) this.tertiary);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 27:
                // Kind 27 prints the name, then the value of each node after the root, in the form
                // name{v1, v2}. An array value is run through deepToString with its outer brackets
                // cut off, so an int array holding 1 and 2 prints as [1, 2] instead of an identity
                // string, and null prints as null.
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.primary);
                builder.append('{');
                String separator = "";
                for (InAppMessageHandler current = (InAppMessageHandler) ((InAppMessageHandler) this.secondary).next; current != null; current = (InAppMessageHandler) current.next) {
                    Object val = current.value;
                    builder.append(separator);
                    if (val == null || !val.getClass().isArray()) {
                        builder.append(val);
                    } else {
                        Object[] arr = new Object[1];
                        arr[0] = val;
                        String arrStr = Arrays.deepToString(arr);
                        builder.append(arrStr, 1, arrStr.length() - 1);
                    }
                    separator = ", ";
                }
                builder.append('}');
                return builder.toString();
            default:
                return super.toString();
        }
    }

    public FileOutputStream openOutputStream() throws IOException {
        // Starts an atomic write. A leftover .bak file is first renamed over the base file, then
        // the .new file is opened.
        File newFile = (File) this.secondary;
        File backupFile = (File) this.tertiary;
        if (backupFile.exists()) {
            replaceFile(backupFile, (File) this.primary);
        }
        try {
            return new FileOutputStream(newFile);
        } catch (FileNotFoundException fileNotFoundException) {
            // If the first open fails, the parent directories are created and the open is tried
            // once more. A failure then is wrapped in an IOException that names the file.
            if (!newFile.getParentFile().mkdirs()) {
                throw new IOException("Failed to create directory for " + newFile);
            }
            try {
                return new FileOutputStream(newFile);
            } catch (FileNotFoundException retryException) {
                throw new IOException("Failed to create new file " + newFile, retryException);
            }
        }
    }

    @Override
    public void abortRequest() {
        // Under the pool lock, flags the aborter and wakes its waiter if one is registered. If
        // getConnection has not made its waiter yet, the flag makes that waiter abort as soon as
        // it is created.
        PendingPoolRequest request = (PendingPoolRequest) this.primary;
        ConnectionEntryPool pool = (ConnectionEntryPool) request.pool;
        ReentrantLock lock = pool.lock;
        lock.lock();
        try {
            WaitingThreadAborter aborter = (WaitingThreadAborter) request.aborter;
            aborter.aborted = true;
            WaitingThread waiter = (WaitingThread) aborter.waitingThread;
            if (waiter != null) {
                waiter.aborted = true;
                waiter.condition.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    public void trackEvent(EventSource event, TrackEventType trackEventType, EventTiming metadata, AdsType adsType, TrackingError auctionResult, EventParams comment) {
        // Works in two independent steps. First it records a configured event, when there is no
        // error or the error is trackable; then it pings the tracking URLs. The ad's own event
        // configuration is tried first, and the tracker's configuration is used only when that
        // attempt returns false.
        EventConfigTracker connection = (EventConfigTracker) this.primary;
        connection.getClass();
        RuntimeChecks.requireNonNullParam(trackEventType, "trackEventType");
        if (auctionResult == null || auctionResult.trackable) {
            // With metadata whose start is 100 and end is 250, the times passed are 100 and 250.
            // Without metadata, both are the current time.
            long eventTime = metadata != null ? metadata.startTime : System.currentTimeMillis();
            long timing = metadata != null ? metadata.endTime : eventTime;
            boolean isStart = false;
            String info = null;
            Double timer = null;
            Struct extras = null;
            if (comment != null) {
                isStart = comment.start;
                info = comment.info;
                timer = comment.value;
                Struct.Builder builder = comment.extras;
                if (builder != null) {
                    extras = builder.build();
                }
            }
            int eventType = trackEventType.getActionValue();
            if (!EventConfigTracker.trackConfigured(event.getEventConfiguration(), eventType, isStart, eventTime, timing, adsType, info, timer, extras, auctionResult)) {
                EventConfigTracker.trackConfigured((AdExtension.EventConfiguration) connection.eventConfiguration, eventType, isStart, eventTime, timing, adsType, info, timer, extras, auctionResult);
            }
        }

        ((io.bidmachine.n) this.tertiary).getClass();
        // With an error, the Error URLs are pinged only if the error is trackable, and each
        // carries the error code. Without an error, the URLs for the event type itself are pinged
        // with code -1 and the comment. In both cases the TrackingError URLs are handed to each
        // request's handler.
        if (auctionResult != null) {
            AdTrackingSource ad = (AdTrackingSource) event;
            ArrayList errorUrls = io.bidmachine.n.c(ad, TrackEventType.Error);
            ArrayList fallbackUrls = io.bidmachine.n.c(ad, TrackEventType.TrackingError);
            int eventType = trackEventType.getActionValue();
            if (errorUrls != null && auctionResult.trackable) {
                BridgeApi.post(new ErrorLogMessage(eventType, auctionResult, 1));
                for (int k = 0; k < errorUrls.size(); k++) {
                    String url = (String) errorUrls.get(k);
                    url = io.bidmachine.n.a(url, metadata, eventType, auctionResult.code, null);
                    io.bidmachine.n.d(url, new TrackingErrorHandler(5, fallbackUrls, metadata));
                }
            }
        } else {
            AdTrackingSource ad = (AdTrackingSource) event;
            ArrayList eventUrls = io.bidmachine.n.c(ad, trackEventType);
            ArrayList fallbackUrls = io.bidmachine.n.c(ad, TrackEventType.TrackingError);
            if (eventUrls != null) {
                BridgeApi.post(new EventLogMessage(trackEventType, 13));
                for (int k = 0; k < eventUrls.size(); k++) {
                    String url = (String) eventUrls.get(k);
                    url = io.bidmachine.n.a(url, metadata, trackEventType.getActionValue(), -1, comment);
                    io.bidmachine.n.d(url, new NativeLibraryLoader(23, fallbackUrls, metadata, trackEventType));
                }
            }
        }
    }

    @Override
    public void logEvent(Bundle eventData) {
        // Holding secondary's monitor lets only one logEvent run at a time, so the latch in
        // tertiary belongs to the current call.
        synchronized (this.secondary) {
            CrashLogger logger = CrashLogger.INSTANCE;
            logger.debug("Logging event _ae to Firebase Analytics with params " + eventData);
            // The latch is created before logging, so an _ae callback that fires immediately is
            // still counted.
            this.tertiary = new CountDownLatch(1);
            ((AnalyticsConnector) this.primary).logEvent(eventData);
            logger.debug("Awaiting app exception callback from Analytics...");
            try {
                // Waits at most 500 ms for onEvent to count the latch down. A timeout is only
                // logged as a warning.
                if (((CountDownLatch) this.tertiary).await(500, TimeUnit.MILLISECONDS)) {
                    logger.debug("App exception callback received from Analytics listener.");
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException interruptedException) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null);
            }
            // Clearing the latch makes _ae events that arrive after this call do nothing.
            this.tertiary = null;
        }
    }

    /**
     * Layers a new socket over an already open connection through the scheme's layered factory.
     * The connection must be open and the factory must be layered. Socket parameters are applied
     * again to the new socket, then the connection is updated with it and its secure flag.
     */
    public void layerSocket(ClientConnection conn, TargetHost target, RequestContext ctx, HttpParams params) throws IOException {
        ArgChecks.notNull(conn, "Connection");
        ArgChecks.notNull(target, "Target host");
        ArgChecks.notNull(params, "Parameters");
        HttpAsserts.check("Connection must be open", conn.open);
        SchemeRegistry registry = (SchemeRegistry) ctx.getAttribute("http.scheme-registry");
        if (registry == null) {
            registry = (SchemeRegistry) this.secondary;
        }
        SchemeInfo scheme = registry.getScheme(target.schemeName);
        HttpAsserts.check("Socket factory must implement SchemeLayeredSocketFactory", scheme.socketFactory instanceof LayeredSocketProvider);
        LayeredSocketProvider layered = (LayeredSocketProvider) scheme.socketFactory;
        // A port of 0 or less falls back to the scheme's default port, as in openConnection.
        Socket layeredSocket = layered.createLayeredSocket(conn.socket, target.hostName, target.port > 0 ? target.port : scheme.defaultPort);
        applySocketParams(layeredSocket, params);
        boolean secure = layered.isSecure(layeredSocket);
        conn.update(layeredSocket, target, secure, params);
    }

    /**
     * Opens one track of type 3 per caption format, in list order. Each format must be CEA-608 or
     * CEA-708, otherwise checkArgument throws with the offending MIME type.
     */
    public void createCaptionTracks(CaptionExtractorOutput extractorOutput, TrackIdSource idGenerator) {
        for (int i = 0; i < ((CaptionTrackOutput[]) this.secondary).length; i++) {
            idGenerator.nextId();
            idGenerator.ensureInitialized();
            CaptionTrackOutput output = extractorOutput.track(idGenerator.trackId, 3);
            MediaFormat cea608Format = (MediaFormat) ((List) this.primary).get(i);
            String captionMime = cea608Format.sampleMimeType;
            boolean isSupported = "application/cea-608".equals(captionMime) || "application/cea-708".equals(captionMime);
            FormatChecks.checkArgument(isSupported, "Invalid closed caption MIME type provided: %s", captionMime);
            String captionId = cea608Format.id;
            // A format without an id takes the id the generator formats for this track.
            if (captionId == null) {
                idGenerator.ensureInitialized();
                captionId = idGenerator.formatId;
            }
            // The track format keeps the caption's selection flags, language, accessibility
            // channel and initialization data, with the container fixed to video/mp2t.
            MediaFormatBuilder metaBuilder = new MediaFormatBuilder();
            metaBuilder.id = captionId;
            metaBuilder.setContainerMimeType("video/mp2t");
            metaBuilder.setSampleMimeType(captionMime);
            metaBuilder.selectionFlags = cea608Format.selectionFlags;
            metaBuilder.language = cea608Format.language;
            metaBuilder.accessibilityChannel = cea608Format.accessibilityChannel;
            metaBuilder.initializationData = cea608Format.initializationData;
            MediaFormat finalFormat = new MediaFormat(metaBuilder);
            output.format(finalFormat);
            ((CaptionTrackOutput[]) this.secondary)[i] = output;
        }
    }

    @Override
    public void zza() {
        zze.zza("loadNewJavascriptEngine (failure): Trying to acquire lock");
        JsEngineState manager = (JsEngineState) this.tertiary;
        synchronized (manager.lock) {
            zze.zza("loadNewJavascriptEngine (failure): Lock acquired");
            manager.status = 1;
            zze.zza("Failed loading new engine. Marking new engine destroyable.");
            ((JsEngine) this.primary).markDestroyable();
            if (((Boolean) EngineFlags.reportFailures.get()).booleanValue()) {
                EngineTaskTracker task = (EngineTaskTracker) manager.pendingTask;
                if (task != null) {
                    EngineTask engineTask = (EngineTask) this.secondary;
                    engineTask.zzk("Failed loading new engine");
                    engineTask.zzd(false);
                    task.complete(engineTask.zzm());
                }
            }
        }
        zze.zza("loadNewJavascriptEngine (failure): Lock released");
    }

    @Override
    public void zza(String errorMessage) {
        // Turns the message into a Status and passes it to the callback's onFailure.
        Status status = StatusHelper.fromMessage(errorMessage);
        ((AuthCallback) this.secondary).onFailure(status);
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is erased, so any Throwable is thrown as it is, without a checked
        // declaration. The RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) t;
    }

    /**
     * getInt takes the default first here. By default TCP_NODELAY is on and the read timeout is 0.
     * Linger defaults to -1, which leaves the socket's setting alone; 0 turns SO_LINGER off, and a
     * positive value such as 5 turns it on for 5 seconds.
     */
    public static void applySocketParams(Socket socket, HttpParams params) throws SocketException {
        ArgChecks.notNull(params, "HTTP parameters");
        socket.setTcpNoDelay(params.getBoolean("http.tcp.nodelay", true));
        socket.setSoTimeout(params.getInt(0, "http.socket.timeout"));
        int linger = params.getInt(-1, "http.socket.linger");
        if (linger >= 0) {
            socket.setSoLinger(linger > 0, linger);
        }
    }

    /**
     * A directory at the destination is deleted first, because rename will not replace it;
     * File.delete only succeeds on an empty directory. Both failures are only logged.
     */
    public static void replaceFile(File source, File dest) {
        if (dest.isDirectory() && !dest.delete()) {
            Log.e("AtomicFile", "Failed to delete file which is a directory " + dest);
        }
        if (!source.renameTo(dest)) {
            Log.e("AtomicFile", "Failed to rename " + source + " to " + dest);
        }
    }
}
