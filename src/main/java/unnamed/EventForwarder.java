/*
 * Forwards lifecycle events in one of two modes chosen by the constructor. Mode 0 looks up each
 * EventType in a map of EventCodes and records the started, failed or completed code through a
 * CodeRecorder; types missing from the map are ignored. Mode 1 acts only while the LOAD_TIMING
 * flag is on. It stamps renderer and loader start times into LoadTimings, stores the renderer
 * duration when the renderer fails or completes, and posts a task with the loader start time to
 * the reporter's runner. The string arguments are not used.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

public final class EventForwarder implements EventListener {
    /**
     * 0 selects code recording and 1 selects timing. Every value other than 0 goes to the timing
     * branch, and source and callback are cast according to this value.
     */
    public final int mode;
    public final Object source;
    public final Object callback;

    public EventForwarder(CodeRecorder recorder, Map codes) {
        this.mode = 0;
        this.source = codes;
        this.callback = recorder;
    }

    public EventForwarder(LoadTimings timings, TimingReporter reporter) {
        this.mode = 1;
        this.source = timings;
        this.callback = reporter;
    }

    private final void onStarted(String str) {
    }

    private final void onFinished(String str) {
    }

    @Override
    public final void onEventStarted(String str, EventType event) {
        switch (this.mode) {
            case 0:
                Map codes = (Map) this.source;
                // Only types present in the map are recorded. Each callback records its matching
                // started, failed or completed code.
                if (codes.containsKey(event)) {
                    ((CodeRecorder) this.callback).record(((EventCodes) codes.get(event)).started);
                    return;
                }
                return;
            default:
                // The flag is read on every event, so turning it off stops timing without
                // rebuilding the forwarder.
                AdFeatureFlag flag = AdFeatureFlags.LOAD_TIMING;
                if (!((Boolean) zzba.zzc().a(flag)).booleanValue()) {
                    return;
                }
                if (EventType.RENDERER == event) {
                    LoadTimings timings = (LoadTimings) this.source;
                    long elapsedRealtime = zzt.zzk().elapsedRealtime();
                    // The timings monitor is taken before the field lock, the same order used by
                    // every write in this class.
                    synchronized (timings) {
                        synchronized (timings.rendererStartLock) {
                            timings.rendererStartTime = elapsedRealtime;
                        }
                    }
                    return;
                } else if (EventType.PRELOADED_LOADER != event && EventType.SERVER_TRANSACTION != event) {
                    return;
                } else {
                    LoadTimings loaderTimings = (LoadTimings) this.source;
                    long loaderElapsedRealtime = zzt.zzk().elapsedRealtime();
                    synchronized (loaderTimings) {
                        synchronized (loaderTimings.loaderStartLock) {
                            loaderTimings.loaderStartTime = loaderElapsedRealtime;
                        }
                    }
                    TimingReporter reporter = (TimingReporter) this.callback;
                    long startTime = loaderTimings.getLoaderStartTime();
                    // The task gets the reporter and the loader start time just stored, read back
                    // through the getter, and is posted to the reporter's runner.
                    BillingConnectionListener task = new BillingConnectionListener(reporter, startTime, 17);
                    ((TaskRunner) reporter.runner).post(task);
                    return;
                }
        }
    }

    @Override
    public final void onEventFailed(EventType event, String str, Throwable th) {
        switch (this.mode) {
            case 0:
                Map codes = (Map) this.source;
                if (codes.containsKey(event)) {
                    ((CodeRecorder) this.callback).record(((EventCodes) codes.get(event)).failed);
                    return;
                }
                return;
            default:
                AdFeatureFlag flag = AdFeatureFlags.LOAD_TIMING;
                if (((Boolean) zzba.zzc().a(flag)).booleanValue() && EventType.RENDERER == event) {
                    LoadTimings timings = (LoadTimings) this.source;
                    // A start time of 0 means no renderer start was seen, so no duration is
                    // stored. For example, a start of 1000 and a current time of 1250 store 250.
                    if (timings.getRendererStartTime() != 0) {
                        long elapsedRealtime = zzt.zzk().elapsedRealtime() - timings.getRendererStartTime();
                        synchronized (timings) {
                            synchronized (timings.rendererDurationLock) {
                                timings.rendererDuration = elapsedRealtime;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onEventCompleted(String str, EventType event) {
        switch (this.mode) {
            case 0:
                Map codes = (Map) this.source;
                if (codes.containsKey(event)) {
                    ((CodeRecorder) this.callback).record(((EventCodes) codes.get(event)).completed);
                    return;
                }
                return;
            default:
                AdFeatureFlag flag = AdFeatureFlags.LOAD_TIMING;
                // Same as the failure path: a renderer completion stores the time elapsed since
                // the recorded start.
                if (((Boolean) zzba.zzc().a(flag)).booleanValue() && EventType.RENDERER == event) {
                    LoadTimings timings = (LoadTimings) this.source;
                    if (timings.getRendererStartTime() != 0) {
                        long elapsedRealtime = zzt.zzk().elapsedRealtime() - timings.getRendererStartTime();
                        synchronized (timings) {
                            synchronized (timings.rendererDurationLock) {
                                timings.rendererDuration = elapsedRealtime;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onEventIgnored(String str) {
    }
}
