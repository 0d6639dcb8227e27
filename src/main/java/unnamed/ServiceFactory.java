/*
 * Provider that builds a new service object on every get call from nine injected providers. The
 * variant picks the result: 0 builds a ServiceImpl from a LoaderConfig, 1 a ConfiguredService from
 * a RequestConfig, and any other value a ConfiguredService from a FormatConfig. Field names match
 * the second constructor. In variants other than 0, executorProvider actually supplies version
 * info and versionProvider supplies the Executor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Executor;

public final class ServiceFactory implements ValueProvider {
    /**
     * Set to 0 by the second constructor and taken from the caller by the first; get switches on
     * it.
     */
    public final int variant;
    public final CachingProvider contextProvider;
    public final TypedProvider executorProvider;
    public final ClockProvider clockProvider;
    public final TypedProvider versionProvider;
    public final InstanceHolder specProvider;
    public final CachingProvider loaderProvider;
    public final TypedProvider requestProvider;
    public final CachingProvider sessionProvider;
    public final TypedProvider bridgeProvider;

    /**
     * Arguments are stored by field name. For variants other than 0, the executorProvider argument
     * must be a VersionInfoProvider and versionProvider must yield an Executor.
     */
    public ServiceFactory(CachingProvider contextProvider, TypedProvider executorProvider, ClockProvider clockProvider, TypedProvider versionProvider, InstanceHolder specProvider, CachingProvider loaderProvider, TypedProvider requestProvider, CachingProvider sessionProvider, TypedProvider bridgeProvider, int variant) {
        this.variant = variant;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.versionProvider = versionProvider;
        this.specProvider = specProvider;
        this.loaderProvider = loaderProvider;
        this.requestProvider = requestProvider;
        this.sessionProvider = sessionProvider;
        this.bridgeProvider = bridgeProvider;
    }

    /**
     * Fixes the variant at 0. Here versionProvider is typed as a VersionInfoProvider, matching the
     * cast in the case-0 branch.
     */
    public ServiceFactory(InstanceHolder specProvider, CachingProvider contextProvider, CachingProvider executorProvider, CachingProvider loaderProvider, ClockProvider clockProvider, VersionInfoProvider versionProvider, CachingProvider requestProvider, CachingProvider sessionProvider, CachingProvider bridgeProvider) {
        this.variant = 0;
        this.specProvider = specProvider;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.loaderProvider = loaderProvider;
        this.clockProvider = clockProvider;
        this.versionProvider = versionProvider;
        this.requestProvider = requestProvider;
        this.sessionProvider = sessionProvider;
        this.bridgeProvider = bridgeProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                // specProvider exposes a held instance rather than a get call, and its type must
                // match the variant.
                LoaderConfig config = (LoaderConfig) this.specProvider.instance;
                Context context = (Context) this.contextProvider.get();
                Executor executor = (Executor) this.executorProvider.get();
                AdLoaderCore loader = (AdLoaderCore) this.loaderProvider.get();
                AdClock clock = this.clockProvider.clock();
                VersionInfoParcel versionInfo = ((VersionInfoProvider) this.versionProvider).versionInfo();
                // A fresh SignalOptions is made on every call, so no two built services share one.
                SignalOptions options = new SignalOptions();
                RequestTracker tracker = (RequestTracker) this.requestProvider.get();
                SessionStore store = (SessionStore) this.sessionProvider.get();
                BridgeClient bridge = (BridgeClient) this.bridgeProvider.get();
                return new ServiceImpl(config, executor, loader, clock, versionInfo, options, tracker, store, bridge);
            case 1:
                Context context2 = (Context) this.contextProvider.get();
                // The roles are swapped here: executorProvider yields version info, and
                // versionProvider below yields the Executor.
                VersionInfoParcel versionInfo2 = ((VersionInfoProvider) this.executorProvider).versionInfo();
                AdClock clock2 = this.clockProvider.clock();
                Executor executor2 = (Executor) this.versionProvider.get();
                RequestConfig requestConfig = (RequestConfig) this.specProvider.instance;
                AdLoaderCore loader2 = (AdLoaderCore) this.loaderProvider.get();
                SignalOptions options2 = new SignalOptions();
                RequestTracker tracker2 = (RequestTracker) this.requestProvider.get();
                SessionStore store2 = (SessionStore) this.sessionProvider.get();
                BridgeClient bridge2 = (BridgeClient) this.bridgeProvider.get();
                return new ConfiguredService(context2, versionInfo2, clock2, executor2, requestConfig, loader2, options2, tracker2, store2, bridge2);
            // Every value other than 0 and 1 lands here. It differs from case 1 only in reading
            // the held instance as a FormatConfig.
            default:
                Context context3 = (Context) this.contextProvider.get();
                VersionInfoParcel versionInfo3 = ((VersionInfoProvider) this.executorProvider).versionInfo();
                AdClock clock3 = this.clockProvider.clock();
                Executor executor3 = (Executor) this.versionProvider.get();
                FormatConfig formatConfig = (FormatConfig) this.specProvider.instance;
                AdLoaderCore loader3 = (AdLoaderCore) this.loaderProvider.get();
                SignalOptions options3 = new SignalOptions();
                RequestTracker tracker3 = (RequestTracker) this.requestProvider.get();
                SessionStore store3 = (SessionStore) this.sessionProvider.get();
                BridgeClient bridge3 = (BridgeClient) this.bridgeProvider.get();
                return new ConfiguredService(context3, versionInfo3, clock3, executor3, formatConfig, loader3, options3, tracker3, store3, bridge3);
        }
    }
}
