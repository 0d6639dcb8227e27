/*
 * One class stands in for thirty zero-argument providers: each static instance carries an index,
 * and invoke switches on it to produce a value. Some indexes build a new object on every call,
 * such as a map, a Handler on the main looper, an HTTP client, an event bus, a scroll state or a
 * coroutine scope, so separate calls never share these. Others return shared constants, device
 * build strings, fixed cleanup messages or null. Indexes 0 and 25 throw instead of returning.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;

public final class DefaultValueProvider extends FunctionBase implements Responder {
    /**
     * The field name is the only label of each index, and each index must match its case in
     * invoke.
     */
    public static final DefaultValueProvider localWindowInfo = new DefaultValueProvider(0, 0);
    public static final DefaultValueProvider floatOne = new DefaultValueProvider(0, 1);
    public static final DefaultValueProvider clockSource = new DefaultValueProvider(0, 2);
    public static final DefaultValueProvider coroutineScope = new DefaultValueProvider(0, 3);
    public static final DefaultValueProvider linkedHashMapFactory = new DefaultValueProvider(0, 4);
    public static final DefaultValueProvider manufacturer = new DefaultValueProvider(0, 5);
    public static final DefaultValueProvider deviceModel = new DefaultValueProvider(0, 6);
    public static final DefaultValueProvider sdkVersion = new DefaultValueProvider(0, 7);
    public static final DefaultValueProvider mainHandler = new DefaultValueProvider(0, 8);
    public static final DefaultValueProvider eventBusDefault = new DefaultValueProvider(0, 9);
    public static final DefaultValueProvider defaultHolder = new DefaultValueProvider(0, 10);
    public static final DefaultValueProvider nullDefaultUnused = new DefaultValueProvider(0, 11);
    public static final DefaultValueProvider nullDefaultTwo = new DefaultValueProvider(0, 12);
    public static final DefaultValueProvider nullDefaultThree = new DefaultValueProvider(0, 13);
    public static final DefaultValueProvider nullDefaultFour = new DefaultValueProvider(0, 14);
    public static final DefaultValueProvider nullDefaultFive = new DefaultValueProvider(0, 15);
    public static final DefaultValueProvider okHttpClientFactory = new DefaultValueProvider(0, 16);
    public static final DefaultValueProvider nullDefaultSix = new DefaultValueProvider(0, 17);
    public static final DefaultValueProvider inputMethodState = new DefaultValueProvider(0, 18);
    public static final DefaultValueProvider emptyCollection = new DefaultValueProvider(0, 19);
    public static final DefaultValueProvider falseValue = new DefaultValueProvider(0, 20);
    public static final DefaultValueProvider nullDefaultSeven = new DefaultValueProvider(0, 21);
    public static final DefaultValueProvider currentTimeMillis = new DefaultValueProvider(0, 22);
    public static final DefaultValueProvider nullDefaultEight = new DefaultValueProvider(0, 23);
    public static final DefaultValueProvider emptyScrollState = new DefaultValueProvider(0, 24);
    public static final DefaultValueProvider sentinelValue = new DefaultValueProvider(0, 25);
    public static final DefaultValueProvider nullDefaultNine = new DefaultValueProvider(0, 26);
    public static final DefaultValueProvider cleanupSkippedMessage = new DefaultValueProvider(0, 27);
    public static final DefaultValueProvider cleanupStartedMessage = new DefaultValueProvider(0, 28);
    public static final DefaultValueProvider cleanupLowDiskMessage = new DefaultValueProvider(0, 29);
    /**
     * Selects the branch in invoke; 29 and any index without its own case fall to the default, the
     * low-disk message.
     */
    public final int index;

    public DefaultValueProvider(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Index 0 has no default value; if missingLocal ever returns, throw null still
                // ends the call with a NullPointerException.
                CompositionErrors.missingLocal("LocalWindowInfo");
                throw null;
            case 1:
                return Float.valueOf(1.0f);
            case 2:
                // Each call wraps DEFAULT in a new PackedValue.
                return new PackedValue(PackedValue.DEFAULT);
            case 3:
                JobHandle job = Jobs.newJob();
                // A new job is created on each call, so scopes from separate calls do not share a
                // parent job.
                return CoreUtils.scopeOf(ContextUtils.plus(job, MainDispatcher.INSTANCE));
            case 4:
                return new LinkedHashMap();
            case 5:
                return Build.MANUFACTURER;
            case 6:
                return Build.MODEL;
            case 7:
                // The SDK level is returned as text, so level 33 gives "33".
                return String.valueOf(Build.VERSION.SDK_INT);
            case 8:
                return new Handler(Looper.getMainLooper());
            case 9:
                return new EventBus(0);
            case 10:
                return DefaultHolder.INSTANCE;
            // Nine indexes share a null default.
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 21:
            case 23:
            case 26:
                return null;
            case 16:
                return new OkHttpClient();
            case 18:
                ImeLeakGuard leakGuard;
                // Index 18 looks up three hidden InputMethodManager fields by reflection, and
                // their presence decides the result: all found gives a working ImeLeakGuard, and
                // any missing gives NO_OP. Only NoSuchFieldException is caught, so a failure from
                // setAccessible propagates.
                try {
                    Field servedView = InputMethodManager.class.getDeclaredField("mServedView");
                    servedView.setAccessible(true);
                    Field nextServedView = InputMethodManager.class.getDeclaredField("mNextServedView");
                    nextServedView.setAccessible(true);
                    Field handler = InputMethodManager.class.getDeclaredField("mH");
                    handler.setAccessible(true);
                    leakGuard = new ImeLeakGuard();
                } catch (NoSuchFieldException unused) {
                    leakGuard = ImeLeakGuard.NO_OP;
                }
                return leakGuard;
            case 19:
                return EmptyValues.INSTANCE;
            case 20:
                return Boolean.FALSE;
            case 22:
                // The time is read on each call, not when the class loads.
                return Long.valueOf(System.currentTimeMillis());
            case 24:
                return new ScrollState(false);
            case 25:
                // Index 25 must never be read; reading it throws.
                throw new IllegalStateException("default value for sentinel shouldn't be read");
            case 27:
                return "Cleanup is skipped due to empty eviction policy list";
            case 28:
                return "Cleanup is triggered by cache started event";
            default:
                return "Cleanup is triggered by low disk space event";
        }
    }
}
