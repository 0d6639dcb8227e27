/*
 * Bundles many unrelated small roles into one class, picked by the kind value that each
 * constructor sets. The two untyped slots, source and target, hold the objects a role needs. Each
 * method casts them to the types it expects, so a method only works on an instance built by the
 * constructor for its role. then() and toString() branch on kind directly. The roles include
 * forwarding ad events to a process callback, building media codecs and renderers, seeking in
 * program-stream bytes, caching serializers, per-thread values, chaining futures, layered
 * attributes, dispatching messaging intents, handling crash report settings, and retrying trigger
 * registration.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Trace;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler;

import io.bidmachine.AdProcessCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

import org.json.JSONException;
import org.json.JSONObject;

public class DispatchHolder implements AdEventListener, CodecAdapterFactory, AttributeStore, RenderersSource, ConfigUpdateListenerRegistration, SuccessContinuation, DataReaderFactory, StackTraceTrimmer, TimestampSearcher, SerializerLookup {
    /**
     * One of the role's two objects. Its runtime type depends on the constructor that set it, and
     * methods cast it without checking, so a mismatch throws ClassCastException.
     */
    public Object source;
    // Selects which of the merged roles this instance plays.
    public final int kind;
    /**
     * The role's second object, cast by each method like source. It is null after
     * clearReferences() or for constructors that never set it.
     */
    public Object target;

    /**
     * General constructor: the caller chooses the kind and both slots directly, with no
     * validation.
     */
    public DispatchHolder(int kind, Object target, Object source) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    /**
     * Sends an intent through one lazily created, shared sender. In the wakeful case it returns a
     * task already completed with -1, without waiting for delivery. Otherwise it returns the send
     * task, mapped through ResultContinuation(7) on an inline executor.
     */
    public static Task bindService(Context context, Intent intent, boolean wakeful) {
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Binding to service");
        }
        ServiceIntentSender sender;
        // Creation happens under the static lock, so concurrent first callers end up sharing a
        // single sender.
        synchronized (lock) {
            if (instance == null) {
                instance = new ServiceIntentSender(context);
            }
            sender = instance;
        }
        if (wakeful) {
            if (ServiceLauncher.getInstance().hasWakeLockPermission(context)) {
                Object wakeLockLock = WakeLockState.LOCK;
                synchronized (wakeLockLock) {
                    WakeLockState.initWakeLock(context);
                    // The extra is read before it is set, so the check sees the caller's original
                    // value. An intent that was already marked wakeful does not acquire the wake
                    // lock a second time.
                    boolean booleanExtra = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
                    intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
                    if (!booleanExtra) {
                        WakeLockState.wakeLock.acquire(WakeLockState.acquireTimeout);
                    }
                    sender.sendIntent(intent).addOnCompleteListener(new IntentCompletionListener(intent, 2));
                }
            } else {
                // Without wake-lock permission the intent is still sent, just without the lock or
                // a completion listener.
                sender.sendIntent(intent);
            }
            return Tasks.forResult(-1);
        }
        return sender.sendIntent(intent).continueWith(new InlineExecutor(2), new ResultContinuation(7));
    }

    /**
     * Monitor that guards the lazy creation of instance in bindService.
     */
    public static final Object lock = new Object();

    /**
     * Shared sender, created on first use and reused by every later bindService call.
     */
    public static ServiceIntentSender instance = null;

    /**
     * Stores a value for the calling thread's id. Writers serialize on the lock object in target
     * (set by the kind-29 constructor), while getThreadValue reads without locking. An existing
     * entry is overwritten in place. Otherwise the map returned by with() is published through the
     * AtomicReference.
     */
    public void setThreadValue(Object value) {
        long threadId = Thread.currentThread().getId();
        synchronized (target) {
            ThreadValueMap map = (ThreadValueMap) ((AtomicReference) source).get();
            int index = map.indexOf(threadId);
            if (index >= 0) {
                map.values[index] = value;
            } else {
               ((AtomicReference) source).set(map.with(threadId, value));
            }
        }
    }

    /**
     * Chains async steps so that each one starts only after the future of the previous call
     * completes. source holds the latest future, which starts as an already-done future for kind
     * 14.
     */
    public ListenableFuture transformAsync(AsyncStep step, Executor executor) {
        // Forces a NullPointerException here if executor is null, before any state changes.
        executor.getClass();
        SequencedExecutor sequenced = new SequencedExecutor(RunningState.NOT_RUN);
        sequenced.delegate = executor;
        sequenced.sequencer = this;
        LibraryHandle callable = new LibraryHandle(16, sequenced, step);
        PendingFuture placeholder = new PendingFuture();
        // Swapping in the placeholder before wiring the task means a concurrent or later call
        // waits on this step rather than on the older future.
        ListenableFuture previous = (ListenableFuture) ((AtomicReference) source).getAndSet(placeholder);
        ListenableTask task = new ListenableTask();
        task.body = new ListenableTaskBody(task, callable);
        // The task is run on the sequenced executor only once the previous future finishes.
        previous.addListener(task, sequenced);
        ListenableFuture result = FutureUtil.nonCancellable(task);
        SequenceCleanup cleanup = new SequenceCleanup(task, placeholder, previous, result, sequenced, 2);
        SameThreadExecutor direct = SameThreadExecutor.INSTANCE;
        // Cleanup is attached to both the returned wrapper and the inner task, running on
        // whichever thread completes them.
        result.addListener(cleanup, direct);
        task.addListener(cleanup, direct);
        return result;
    }

    /**
     * Points the shared parser at an empty array with limit 0, dropping any bytes left from an
     * earlier seek.
     */
    @Override
    public void flushBuffer() {
        ByteParser parser = (ByteParser) target;
        byte[] empty = ByteArrays.EMPTY;
        parser.getClass();
        parser.reset(empty, empty.length);
    }

    @Override
    public SeekResult seekToTime(ExtractorSource input, long timeUs) {
        long position = input.getPosition();
        // Near the end of input the window shrinks to the bytes that remain.
        int bytesToSearch = (int) Math.min(20000L, input.getLength() - position);
        ByteParser parser = (ByteParser) target;
        parser.reset(bytesToSearch);
        input.peekFully(parser.data, 0, bytesToSearch);
        int lastPackEnd = -1;
        int lastScrPosition = -1;
        // This value means no timestamp has been seen yet. readScrValue also returns it when no
        // value could be read.
        long lastScrTimeUs = -9223372036854775807L;
        // Four bytes are needed to peek one int, so a shorter tail ends the scan.
        while (parser.bytesLeft() >= 4) {
            byte[] data = parser.data;
            // A mismatch advances a single byte, letting the scan resync at any alignment.
            if (ByteReads.peekInt(parser.position, data) != 442) {
                parser.skipBytes(1);
                continue;
            }
            parser.skipBytes(4);
            long scr = PsTimestamps.readScrValue(parser);
            if (scr != -9223372036854775807L) {
                long scrTimeUs = ((TimeAdjuster) source).adjustTimestamp(scr);
                if (scrTimeUs > timeUs) {
                    // The very first usable timestamp already exceeds the target, so nothing
                    // earlier exists in this window.
                    if (lastScrTimeUs == -9223372036854775807L) {
                        return new SeekResult(-1, scrTimeUs, position);
                    }
                    return new SeekResult(0, -9223372036854775807L, position + lastScrPosition);
                }
                // Within 100000 us below the target counts as a hit. Example: 4,950,000 + 100,000
                // > 5,000,000 returns the parser's current offset.
                if (scrTimeUs + 100000L > timeUs) {
                    long offset = position + parser.position;
                    return new SeekResult(0, -9223372036854775807L, offset);
                }
                lastScrPosition = parser.position;
                lastScrTimeUs = scrTimeUs;
            }
            // Skip past the pack header, an optional system header and any following PES packets.
            int limit = parser.limit;
            packEnd: {
                // Fewer than 10 bytes means the header is cut off. Jumping to the limit ends the
                // outer loop.
                if (parser.bytesLeft() < 10) {
                    parser.setPosition(limit);
                } else {
                    parser.skipBytes(9);
                    // Only the low three bits count, so between 0 and 7 stuffing bytes are
                    // skipped.
                    int stuffingLength = parser.readUnsignedByte() & 7;
                    if (parser.bytesLeft() < stuffingLength) {
                        parser.setPosition(limit);
                    } else {
                        parser.skipBytes(stuffingLength);
                        if (parser.bytesLeft() >= 4) {
                            byte[] headerData = parser.data;
                            // When 443 follows, a two-byte length gives how many header bytes to
                            // skip.
                            if (ByteReads.peekInt(parser.position, headerData) == 443) {
                                parser.skipBytes(4);
                                int headerLength = parser.readUnsignedShort();
                                if (parser.bytesLeft() < headerLength) {
                                    parser.setPosition(limit);
                                    break packEnd;
                                }
                                parser.skipBytes(headerLength);
                            }
                            while (parser.bytesLeft() >= 4) {
                                byte[] packetData = parser.data;
                                int nextStartCode = ByteReads.peekInt(parser.position, packetData);
                                // The packet walk stops at 442, at 441, or at any int whose top
                                // three bytes are not 00 00 01, meaning value >>> 8 is not 1.
                                if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode >>> 8 != 1) {
                                    break;
                                }
                                parser.skipBytes(4);
                                if (parser.bytesLeft() < 2) {
                                    parser.setPosition(limit);
                                    break;
                                }
                                int packetLength = parser.readUnsignedShort();
                                // Clamped so that a length running past the buffer lands at the
                                // limit instead of beyond it.
                                parser.setPosition(Math.min(parser.limit, parser.position + packetLength));
                            }
                        } else {
                            parser.setPosition(limit);
                        }
                    }
                }
            }
            // Marks the end of the last pack fully walked. This offset is used for the type -2
            // result.
            lastPackEnd = parser.position;
        }
        if (lastScrTimeUs != -9223372036854775807L) {
            return new SeekResult(-2, lastScrTimeUs, position + lastPackEnd);
        }
        return SeekResult.NONE_IN_RANGE;
    }

    @Override
    public void handleSdidResponse(int code, String response) {
        DeviceIdStore store = (DeviceIdStore) target;
        if (code == 200 && !SdkUtils.isEmpty(response)) {
            SdkUtils.trace(SdkContext.INSTANCE.tracer, "resolve");
            try {
                if (!store.isStopped()) {
                    JSONObject json = new JSONObject(response);
                    if (!json.has("sdid")) {
                        return;
                    }
                    String sdid = json.getString("sdid");
                    if (SdkUtils.isEmpty(sdid)) {
                        return;
                    }
                    Context context = (Context) source;
                    SharedPreferences.Editor editor = context.getSharedPreferences("singular-pref-session", Context.MODE_PRIVATE).edit();
                    editor.putString("pref-singular-device-id", sdid);
                    // commit() writes synchronously, so the read on the next line sees the new id.
                    editor.commit();
                    store.deviceId = context.getSharedPreferences("singular-pref-session", Context.MODE_PRIVATE).getString("pref-singular-device-id", null);
                    SdkContext sdkContext = SdkContext.INSTANCE;
                    // getClass() throws if the listener is null. That error is caught below and
                    // logged.
                    sdkContext.listener.getClass();
                }
            } catch (Throwable error) {
                SdkUtils.logError(error);
            }
        }
    }

    @Override
    public DataReader createDataSource() {
        return new ContextDataReader((Context) source, ((DefaultReaderFactory) target).createDataSource());
    }

    @Override
    public KSerializer getSerializer(KClass kClass) {
        Object obj = ((ClassCache) target).get(KClasses.toJavaClass(kClass));
        // The cache must return a non-null entry for every class. A null makes this check throw.
        NullChecks.checkNotNullValue(obj, "get(...)");
        CacheEntry entry = (CacheEntry) obj;
        Object holder = entry.reference.get();
        if (holder == null) {
            synchronized (entry) {
                holder = entry.reference.get();
                if (holder == null) {
                    holder = new SerializerBox((KSerializer) ((SerializerFactory) source).invoke(kClass));
                    entry.reference = new SoftReference<>(holder);
                }
            }
        }
        return ((SerializerBox) holder).serializer;
    }

    @Override
    public void onAdShowError(Object obj, AdFailure failure) {
        LoadedAd ad = (LoadedAd) obj;
        NullChecks.checkNotNullArg(failure, "error");
        AdCallback callback = (AdCallback) source;
        AdErrorInfo fallback = AdErrorInfo.INTERNAL_UNKNOWN;
        NullChecks.checkNotNullValue(fallback, "InternalUnknownError");
        AdErrorInfo info = AdErrors.convert(failure, fallback);
        ((AdProcessCallback) ((AdCallbackBridge) callback).target).processShowFail(info);
    }

    @Override
    public void onAdStarted(Object obj) {
        LoadedAd ad = (LoadedAd) obj;
    }

    @Override
    public Object getAttribute(String name) {
        return ((ConcurrentHashMap) target).containsKey(name) ? ((ConcurrentHashMap) target).get(name) : ((AttributeStore) source) != null ? ((AttributeStore) source).getAttribute(name) : ((ConcurrentHashMap) target).get(name);
    }

    /**
     * After this, any method that casts source or target fails with NullPointerException.
     */
    public void clearReferences() {
        this.source = null;
        this.target = null;
    }

    @Override
    public AsyncCodecAdapter createCodec(CacheEntryConfig config) throws IOException {
        String codecName = ((CodecInfo) config.codecInfo).name;
        AsyncCodecAdapter adapter = null;
        MediaCodec codec = null;
        try {
            Trace.beginSection("createCodec:" + codecName);
            codec = MediaCodec.createByCodecName(codecName);
            CodecCallbackHandler callback = new CodecCallbackHandler(codec, (HandlerThread) ((ThreadSupplier) target).get());
            HandlerThread handlerThread = (HandlerThread) ((ThreadSupplier) source).get();
            ConfigHolder extra = (ConfigHolder) config.extra;
            AsyncCodecAdapter created = new AsyncCodecAdapter();
            created.codec = codec;
            created.enqueuer = new BufferEnqueuer(handlerThread, 0);
            created.callback = callback;
            created.extra = extra;
            created.state = 0;
            adapter = created;
            Trace.endSection();
            Surface surface = (Surface) config.surface;
            // The detached-surface flag is used only when no surface is given, the codec supports
            // it and the SDK is 35 or higher.
            int flags = (surface == null && ((CodecInfo) config.codecInfo).detachedSurfaceSupported && BuildInfo.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) ? MediaCodec.CONFIGURE_FLAG_DETACHED_SURFACE : 0;
            AsyncCodecAdapter.initialize(adapter, (MediaFormat) config.format, surface, (MediaCrypto) config.crypto, flags);
            return adapter;
        } catch (Exception e) {
            // Cleanup releases whichever object exists: the whole adapter once it is built,
            // otherwise the bare codec.
            if (adapter == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                adapter.release();
            }
            // The original exception is rethrown after cleanup, so callers still see the real
            // cause.
            throw e;
        }
    }

    @Override
    public void onAdImpression(Object obj) {
        LoadedAd ad = (LoadedAd) obj;
    }

    @Override
    public void setAttribute(String name, Object value) {
        if (value != null) {
            ((ConcurrentHashMap) target).put(name, value);
        } else {
            ((ConcurrentHashMap) target).remove(name);
        }
    }

    @Override
    public void onAdPlayed(Object obj) {
        LoadedAd ad = (LoadedAd) obj;
    }

    @Override
    public void onAdFinished(Object obj) {
        LoadedAd ad = (LoadedAd) obj;
        AdCallback callback = (AdCallback) source;
        if (ad.owner.state.finished.get()) {
            ((AdProcessCallback) ((ProcessCallbackHolder) callback).target).processFinished();
        }
        ((AdProcessCallback) ((ProcessCallbackHolder) callback).target).processClosed();
    }

    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
        if (elements.length <= 1024) {
            return elements;
        }
        StackTraceTrimmer[] trimmers = (StackTraceTrimmer[]) source;
        StackTraceElement[] trimmed = elements;
        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer trimmer = trimmers[i];
            if (trimmed.length <= 1024) {
                break;
            }
            trimmed = trimmer.trimStackTrace(elements);
        }
        return trimmed.length > 1024 ? ((MiddleTrimmer) target).trimStackTrace(trimmed) : trimmed;
    }

    @Override
    public void onAdExpired(Object obj) {
        LoadedAd ad = (LoadedAd) obj;
        ((AdCallbackBridge) ((AdCallback) source)).notifyExpired();
    }

    @Override
    public void onAdLoaded(Object obj) {
        LoadedAd ad = (LoadedAd) obj;
        ((AdProcessCallback) ((ProcessCallbackHolder) ((AdCallback) source)).target).processLoadSuccess();
    }

    @Override
    public void onFailure(String errorMessage) {
    }

    @Override
    public void onAdActionEvent(Object obj, ActionEvent actionEvent, AdFailure failure) {
        LoadedAd ad = (LoadedAd) obj;
        NullChecks.checkNotNullArg(actionEvent, "actionEvent");
        AdCallback callback = (AdCallback) source;
        AdErrorInfo info = null;
        if (failure != null) {
            int failureCode = failure.code;
            info = new AdErrorInfo(108, failureCode);
        }
        AdCallbackBridge bridge = (AdCallbackBridge) callback;
        // getClass() makes a null bridge fail here with NullPointerException.
        bridge.getClass();
        ((AdProcessCallback) bridge.target).onNetworkViewabilityEvent(actionEvent, info);
    }

    @Override
    public PlayerRenderer[] createRenderers(Handler handler, RendererListener videoListener, RendererListener audioListener, RendererListener textListener, RendererListener metadataListener) {
        ArrayList list = new ArrayList<>();
        Context context = (Context) source;
        CodecSelector selector = (CodecSelector) target;
        list.add(new VideoCodecRenderer(context, selector, handler, videoListener));
        ConfigHolder sinkConfig = new ConfigHolder(6, false);
        AudioSupport support = AudioSupport.DEFAULT;
        sinkConfig.first = support;
        sinkConfig.third = AudioAttrs.DEFAULT;
        // The HDMI audio plug filter is used only to read back the last plug intent, which may be
        // null.
        Intent plugIntent = DeviceUtil.registerReceiver(context, null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
        int sdkLevel = DeviceUtil.SDK_LEVEL;
        boolean surroundForced = false;
        if (sdkLevel >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String manufacturer = DeviceUtil.MANUFACTURER;
            // For two manufacturers named in the code, a global surround setting equal to 1 forces
            // the surround capability and skips the checks below.
            if (("Amazon".equals(manufacturer) || "Xiaomi".equals(manufacturer)) && Settings.Global.getInt(context.getContentResolver(), "external_surround_sound_enabled", 0) == 1) {
                support = AudioSupport.SURROUND;
                surroundForced = true;
            }
        }
        if (!surroundForced) {
            // TVs and automotive devices on Q or later get every encoding with up to 8 channels.
            // Otherwise, a connected HDMI plug supplies its own encodings and channel count, with
            // 8 as the default.
            if (sdkLevel >= Build.VERSION_CODES.Q && (DeviceUtil.isTelevision(context) || (sdkLevel >= Build.VERSION_CODES.M && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")))) {
                support = new AudioSupport(AudioEncodings.all(), 8);
            } else if (plugIntent != null && plugIntent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) != 0) {
                support = new AudioSupport(plugIntent.getIntArrayExtra("android.media.extra.ENCODINGS"), plugIntent.getIntExtra("android.media.extra.MAX_CHANNEL_COUNT", 8));
            }
        }
        sinkConfig.first = support;
        // An empty processor chain is filled in only when none was set.
        if (sinkConfig.second == null) {
            sinkConfig.second = new ValueBundle(new AudioProcessorUnit[0]);
        }
        AudioCodecRenderer audioRenderer = new AudioCodecRenderer(context, selector, handler, audioListener, new AudioOutput(sinkConfig));
        Looper looper = handler.getLooper();
        list.add(audioRenderer);
        list.add(new SubtitleRenderer(textListener, looper));
        list.add(new com.google.android.exoplayer2.metadata.MetadataRenderer(metadataListener, handler.getLooper()));
        list.add(new AuxRenderer());
        return (PlayerRenderer[]) list.toArray(new PlayerRenderer[0]);
    }

    @Override
    public void onAdNoFill(Object obj, AdFailure failure) {
        LoadedAd ad = (LoadedAd) obj;
        NullChecks.checkNotNullArg(failure, "error");
        AdCallback callback = (AdCallback) source;
        AdErrorInfo fallback = AdErrorInfo.NO_FILL;
        NullChecks.checkNotNullValue(fallback, "NoFill");
        AdErrorInfo info = AdErrors.convert(failure, fallback);
        ((AdCallbackBridge) callback).notifyLoadFailed(info);
    }

    @Override
    public void remove() {
        ConfigRealtimeHandler realtimeHandler = (ConfigRealtimeHandler) target;
        synchronized (realtimeHandler) {
            realtimeHandler.a.remove((ConfigUpdateListener) source);
        }
    }

    /**
     * Creates one closed-caption track per format, writing into the array built by the kind-27
     * constructor, which matches the format count. A new track id is generated before each track.
     * Track type 3 is used for every track.
     */
    public void initCaptionTracks(OutputSink output, TrackIds idGenerator) {
        SampleOutput[] outputs = (SampleOutput[]) target;
        for (int i = 0; i < outputs.length; i++) {
            idGenerator.generateNewId();
            idGenerator.checkInitialized();
            SampleOutput trackOutput = output.track(idGenerator.trackId, 3);
            androidx.media3.common.Format format = (androidx.media3.common.Format) ((List) source).get(i);
            String mimeType = format.m;
            // Any MIME type other than the two caption types makes checkArgument fail before a
            // track format is set.
            Checks.checkArgument("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType), "Invalid closed caption MIME type provided: " + mimeType);
            String formatId = format.a;
            // With no id on the source format, the generator's formatId is used instead.
            if (formatId == null) {
                idGenerator.checkInitialized();
                formatId = idGenerator.formatId;
            }
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.id = formatId;
            formatBuilder.sampleMimeType = MimeUtil.normalize(mimeType);
            formatBuilder.selectionFlags = format.e;
            formatBuilder.language = format.d;
            formatBuilder.accessibilityChannel = format.F;
            formatBuilder.initializationData = format.p;
            trackOutput.setFormat(new androidx.media3.common.Format(formatBuilder));
            outputs[i] = trackOutput;
        }
    }

    public Object getThreadValue() {
        // Reads without locking. It returns null both when the calling thread has no entry and
        // when null was stored for it.
        ThreadValueMap map = (ThreadValueMap) ((AtomicReference) source).get();
        int index = map.indexOf(Thread.currentThread().getId());
        return index >= 0 ? map.values[index] : null;
    }

    @Override
    public Task then(Object obj) throws InterruptedException, ExecutionException, JSONException {
        switch (kind) {
            case 8:
                Boolean sendReports = (Boolean) obj;
                CrashController controller = (CrashController) target;
                if (sendReports.booleanValue()) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    CollectionGate gate = controller.gate;
                    if (!sendReports.booleanValue()) {
                        gate.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((TaskCompletionSource) gate.tokenSource).trySetResult(null);
                    return ((Task) source).onSuccessTask((WorkerExecutor) controller.workers.diskWorker, new SendReportsContinuation(this, 11));
                }
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                }
                FileStore fileStore = controller.fileStore;
                SessionFileFilter filter = CrashController.SESSION_FILE_FILTER;
                // Only files matching the session filter in the root folder are deleted. The three
                // report folders below are emptied completely.
                for (File file : (List<File>) FileStore.asFileList(((File) fileStore.rootDir).listFiles(filter))) {
                    file.delete();
                }
                FileStore reportStore = ((ReportPersistence) controller.reports.persistence).store;
                ReportPersistence.deleteAll(FileStore.asFileList(((File) reportStore.reportsDir).listFiles()));
                ReportPersistence.deleteAll(FileStore.asFileList(((File) reportStore.priorityDir).listFiles()));
                ReportPersistence.deleteAll(FileStore.asFileList(((File) reportStore.nativeDir).listFiles()));
                controller.unsentReportsHandled.trySetResult(null);
                return Tasks.forResult(null);
            default:
                Void unused = (Void) obj;
                SettingsController settingsController = (SettingsController) target;
                ValueBundle bundle = (ValueBundle) source;
                // Blocks on the worker until the fetch finishes. A null result leaves the cache
                // and current settings untouched.
                JSONObject settingsJson = (JSONObject) ((ExecutorService) ((WorkerExecutor) bundle.worker).service).submit(new SettingsFetchCallable(this, 6)).get();
                if (settingsJson != null) {
                    SettingsData settings = ((SettingsParser) settingsController.parser).parse(settingsJson);
                    SettingsCache cache = (SettingsCache) settingsController.cache;
                    long expiresAt = settings.expiresAtMillis;
                    cache.getClass();
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
                    }
                    FileWriter fileWriter = null;
                    try {
                        // expires_at is added to the fetched JSON itself, so both the cache file
                        // and the log line below include it.
                        settingsJson.put("expires_at", expiresAt);
                        fileWriter = new FileWriter(cache.file);
                        fileWriter.write(settingsJson.toString());
                        fileWriter.flush();
                    } catch (Exception e) {
                        // A failed cache write is only logged, and the settings are still applied
                        // in memory.
                        Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
                    } finally {
                        IoUtil.closeQuietly(fileWriter, "Failed to close settings writer.");
                    }
                    SettingsController.logSettings("Loaded settings: ", settingsJson);
                    String installId = (String) ((InstallIdProvider) settingsController.installIds).installId;
                    SharedPreferences.Editor editor = ((Context) settingsController.context).getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit();
                    editor.putString("existing_instance_identifier", installId);
                    // The settings are published and the task completed only after the cache write
                    // and the identifier save.
                    editor.apply();
                    ((AtomicReference) settingsController.settings).set(settings);
                    ((TaskCompletionSource) ((AtomicReference) settingsController.settingsTask).get()).trySetResult(settings);
                }
                return Tasks.forResult(null);
        }
    }

    @Override
    public String toString() {
        // Kind 5 shows the local attribute map. Kind 23 lists the first nine values, then appends
        // source's own string. Other kinds use the default Object form.
        switch (kind) {
            case 5:
                return ((ConcurrentHashMap) target).toString();
            case 23:
                String text = "[ ";
                if (source != null) {
                    int i = 0;
                    while (i < 9) {
                        StringBuilder builder = StringBuilders.start(text);
                        builder.append(((GridValues) source).values[i]);
                        builder.append(" ");
                        text = builder.toString();
                        i++;
                    }
                }
                StringBuilder tail = StringBuilders.join(text, "] ");
                tail.append(((GridValues) source));
                return tail.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void openDialog(Object obj, DialogSpec spec) {
        LoadedAd ad = (LoadedAd) obj;
        Context context = ContextFinder.findDialogContext((Context) target, null);
        NullChecks.checkNotNullValue(context, "findDialogContext(applicationContext)");
        DialogLauncher.show(context, spec);
    }

    /**
     * On the first call, copies the HashMap in source into an unmodifiable map and keeps it. Later
     * calls return that same snapshot, so changes made to source afterwards are not seen.
     * Synchronization ensures only one snapshot is ever built.
     */
    public synchronized Map snapshotMap() {
        if (target == null) {
            target = Collections.unmodifiableMap(new HashMap((HashMap) source));
        }
        return (Map) target;
    }

    @Override
    public void onBrokenCreative(Object obj, CreativeIssue issue) {
        LoadedAd ad = (LoadedAd) obj;
        AdCallback callback = (AdCallback) source;
        HashMap params = AdErrors.toParams(issue);
        ((AdProcessCallback) ((AdCallbackBridge) callback).target).onBrokenCreativeEvent(params);
    }

    /**
     * Puts the trigger back as pending and retries with a doubling delay in seconds. Example:
     * delays 1, 2 and 4 schedule after 1000, 2000 and 4000 ms. Once the delay exceeds the flag
     * limit, it resets to 1 and nothing is scheduled.
     */
    public void scheduleRetry(Throwable error) {
        TriggerRegistrar registrar = (TriggerRegistrar) target;
        registrar.zzg();
        MeasurementHost host = (MeasurementHost) registrar.host;
        registrar.registering = false;
        registrar.pendingTriggers().add((zzoh) source);
        // Unboxing the flag value throws if it is null.
        int retryLimit = (Integer) MeasurementFlags.triggerRetryLimit.get(null);
        if (registrar.retryDelay > retryLimit) {
            registrar.retryDelay = 1;
            MeasurementLog log = host.log;
            MeasurementHost.ensureInitialized(log);
            log.warning.logWithArgs(MeasurementLog.safeArg(host.identity().appId()), MeasurementLog.safeArg(error.toString()), "registerTriggerAsync failed. May try later. App ID, throwable");
            return;
        }
        MeasurementLog log = host.log;
        MeasurementHost.ensureInitialized(log);
        log.warning.log("registerTriggerAsync failed. App ID, delay in seconds, throwable", MeasurementLog.safeArg(host.identity().appId()), MeasurementLog.safeArg(String.valueOf(registrar.retryDelay)), MeasurementLog.safeArg(error.toString()));
        int delay = registrar.retryDelay;
        // The retry task is created once and reused for later schedules.
        if (registrar.retryTask == null) {
            registrar.retryTask = new DelayedRunnable(registrar, host, 1);
        }
        registrar.retryTask.schedule(delay * 1000L);
        int current = registrar.retryDelay;
        // Doubling is done after scheduling, so the current attempt uses the old delay.
        registrar.retryDelay = current + current;
    }

    @Override
    public void onAdClicked(Object obj, ClickArea area, ClickSource clickSource) {
        LoadedAd ad = (LoadedAd) obj;
        AdCallback callback = (AdCallback) source;
        ((AdProcessCallback) ((AdCallbackBridge) callback).target).processClicked(area, clickSource);
    }

    public Task handleIntent(Intent intent) {
        // Any base64 payload is decoded into a byte array extra named rawData, and the encoded
        // extra is removed before dispatch.
        String rawData64 = intent.getStringExtra("gcm.rawData64");
        boolean foreground = false;
        if (rawData64 != null) {
            intent.putExtra("rawData", Base64.decode(rawData64, Base64.DEFAULT));
            intent.removeExtra("gcm.rawData64");
        }
        Context context = (Context) source;
        InlineExecutor executor = (InlineExecutor) target;
        boolean targetsO = PlatformVersion.isAtLeastO() && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O;
        // On O or later, with target SDK 26+, only
        // non-foreground intents bind straight to the service.
        if ((intent.getFlags() & Intent.FLAG_RECEIVER_FOREGROUND) != 0) {
            foreground = true;
        }
        if (targetsO && !foreground) {
            // In this branch foreground is false, so bindService takes its non-wakeful path and
            // returns the send task.
            return bindService(context, intent, foreground);
        }
        // Otherwise runs IntentCallable on the inline executor, then chains IntentFallback with
        // the foreground flag.
        return Tasks.call(executor, new IntentCallable(2, context, intent)).continueWithTask(executor, new IntentFallback(foreground, context, intent));
    }

    /**
     * Sets only kind. Both slots stay null.
     */
    public DispatchHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public DispatchHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchHolder(Object source, Object target, boolean flag, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    /**
     * Kind 3. A factory that is not a ClassSerializerFactory throws ClassCastException here.
     */
    public DispatchHolder(SerializerFactory factory, FileStore store) {
        this.kind = 3;
        this.source = (ClassSerializerFactory) factory;
        this.target = store;
    }

    /**
     * Kind 2, used by the ad event methods: source is the callback and target is the application
     * context used by openDialog. A null callback or application context throws.
     */
    public DispatchHolder(Context context, AdCallback callback) {
        this.kind = 2;
        NullChecks.checkNotNullArg(callback, "callback");
        this.source = callback;
        Context applicationContext = context.getApplicationContext();
        NullChecks.checkNotNullValue(applicationContext, "context.applicationContext");
        this.target = applicationContext;
    }

    /**
     * Kind 21: the trimmers plus a MiddleTrimmer fallback for trimStackTrace.
     */
    public DispatchHolder(StackTraceTrimmer[] trimmers) {
        this.kind = 21;
        this.source = trimmers;
        this.target = new MiddleTrimmer(4);
    }

    /**
     * Kind 14 starts the future chain from a done future. Kind 18 gives snapshotMap its map. Kind
     * 29 sets up the per-thread value map and its lock. Any other kind gets a byte buffer with 512
     * initial capacity and a data stream writing into it.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                source = new AtomicReference<>(DoneFutures.IMMEDIATE);
                target = new FlagHolder(9, false);
                return;
            case 18:
                source = new HashMap<>();
                return;
            case 29:
                source = new AtomicReference<>(ThreadValueMaps.EMPTY);
                target = new Object();
                return;
            default:
                ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                source = stream;
                target = new DataOutputStream(stream);
                return;
        }
    }

    /**
     * Kind 27: the output array is sized to the format list for initCaptionTracks.
     */
    public DispatchHolder(List formats) {
        this.kind = 27;
        this.source = formats;
        this.target = new SampleOutput[formats.size()];
    }

    /**
     * Kind 6: a fresh class cache for getSerializer.
     */
    public DispatchHolder(SerializerFactory factory) {
        this.kind = 6;
        this.source = factory;
        this.target = new ClassCache();
    }

    /**
     * Kind 10 keeps the application context for createDataSource. Kind 11 feeds createRenderers.
     * Any other kind gets the context and inline executor that handleIntent uses.
     */
    public DispatchHolder(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                DefaultReaderFactory factory = new DefaultReaderFactory(6);
                source = context.getApplicationContext();
                target = factory;
                return;
            case 11:
                source = context;
                target = new CodecSelector(15);
                return;
            default:
                source = context;
                target = new InlineExecutor(2);
                return;
        }
    }

    /**
     * Kind 5: a new local attribute map layered over parent. A null parent ends the lookup chain.
     */
    public DispatchHolder(DispatchHolder parent) {
        this.kind = 5;
        this.target = new ConcurrentHashMap<>();
        this.source = parent;
    }

    /**
     * Kind 24: the time adjuster and a reusable parser for seekToTime and flushBuffer.
     */
    public DispatchHolder(TimeAdjuster adjuster) {
        this.kind = 24;
        this.source = adjuster;
        this.target = new ByteParser();
    }

    public DispatchHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 9;
        this.source = cryptoInfo;
        this.target = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Kind 17 with parallel arrays. stops must have at least as many entries as colors, and a null
     * element throws on unboxing.
     */
    public DispatchHolder(ArrayList colors, ArrayList stops) {
        this.kind = 17;
        int size = colors.size();
        this.source = new int[size];
        this.target = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) source)[i] = (Integer) colors.get(i);
            ((float[]) target)[i] = (Float) stops.get(i);
        }
    }

    /**
     * Two colors placed at stops 0.0 and 1.0.
     */
    public DispatchHolder(int startColor, int endColor) {
        this.kind = 17;
        this.source = new int[]{startColor, endColor};
        this.target = new float[]{0.0F, 1.0F};
    }

    /**
     * Three colors spread evenly at stops 0.0, 0.5 and 1.0.
     */
    public DispatchHolder(int startColor, int centerColor, int endColor) {
        this.kind = 17;
        this.source = new int[]{startColor, centerColor, endColor};
        this.target = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Kind 22 keeps the wrapped item source alongside the given index array.
     */
    public DispatchHolder(ItemSource itemSource, int[] indices) {
        this.kind = 22;
        this.source = Sources.wrap(itemSource);
        this.target = indices;
    }
}
