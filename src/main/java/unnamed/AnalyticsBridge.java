/*
 * Passes analytics events to an AppMeasurementSdk once EventValidator accepts them, and keeps at
 * most one handler per origin in a concurrent map. logEvent drops any event that fails a check,
 * and getOrCreateHandler registers a handler only for "fiam" or "clx" when none is stored yet,
 * returning null in every other case.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsBridge implements AnalyticsBridgeApi {
    /**
     * Volatile, so a write from one thread is seen by readers on others.
     */
    public static volatile AnalyticsBridge instance;
    public final AppMeasurementSdk sdk;
    public final ConcurrentHashMap<String, Object> handlers;

    public AnalyticsBridge(AppMeasurementSdk appMeasurementSdk) {
        Preconditions.checkNotNull(appMeasurementSdk);
        this.sdk = appMeasurementSdk;
        this.handlers = new ConcurrentHashMap<>();
    }

    public final void logEvent(String origin, String eventName, Bundle params) {
        if (EventValidator.isValidOrigin(origin) && EventValidator.isValidEvent(params, eventName) && EventValidator.isValidEventForOrigin(origin, params, eventName)) {
            // The "_r" value is put into the caller's Bundle itself, so the caller sees it after
            // the call.
            if ("clx".equals(origin) && "_ae".equals(eventName)) {
                params.putLong("_r", 1L);
            }
            sdk.logEvent(origin, eventName, params);
        }
    }

    public final EventHandle getOrCreateHandler(String origin, LibraryHandle handle) {
        Object handler;
        Preconditions.checkNotNull(handle);
        if (EventValidator.isValidOrigin(origin)) {
            // A ConcurrentHashMap stores no null values, so the get test adds nothing to
            // containsKey; an empty origin passes but then matches neither name and gets null.
            if (origin.isEmpty() || !this.handlers.containsKey(origin) || this.handlers.get(origin) == null) {
                if ("fiam".equals(origin)) {
                    handler = new InAppMessageHandler(this.sdk, handle);
                } else if ("clx".equals(origin)) {
                    handler = new ClxEventHandler(this.sdk, handle);
                } else {
                    handler = null;
                }
                if (handler != null) {
                    this.handlers.put(origin, handler);
                    return new EventHandle(29);
                }
            }
        }
        return null;
    }
}
