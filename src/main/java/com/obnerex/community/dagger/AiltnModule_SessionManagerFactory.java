/*
 * Builds the SessionManager by pulling a BoxStore, a Time, an Ailtn and a Logger from their
 * providers and passing them, in that order, to AiltnModule.sessionManager. create wires the
 * providers once, and get() then resolves all four on each call. The static proxy skips the
 * providers for callers that already hold the values. Both paths throw NullPointerException if the
 * module returns null.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.ailtn.SessionManager;
import com.obnerex.community.interfaces.Logger;
import com.salesforce.android.shared.markerlifecycle.Ailtn;
import com.salesforce.android.shared.markerlifecycle.Time;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class AiltnModule_SessionManagerFactory implements Factory<SessionManager> {
    private final AiltnModule module;

    private final Provider<BoxStore> boxStoreProvider;

    private final Provider<Time> timeProvider;

    private final Provider<Ailtn> ailtnProvider;

    /**
     * Unlike the Ailtn binding, this Logger is resolved eagerly rather than wrapped in a Lazy, so
     * a Logger must be obtainable whenever a SessionManager is built.
     */
    private final Provider<Logger> loggerProvider;

    public AiltnModule_SessionManagerFactory(AiltnModule module,
                                             Provider<BoxStore> boxStoreProvider,
                                             Provider<Time> timeProvider,
                                             Provider<Ailtn> ailtnProvider,
                                             Provider<Logger> loggerProvider) {
        this.module = module;
        this.boxStoreProvider = boxStoreProvider;
        this.timeProvider = timeProvider;
        this.ailtnProvider = ailtnProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public SessionManager get() {
        // Java evaluates the arguments left to right, so BoxStore is resolved first and Logger
        // last. An exception from an earlier provider stops the later ones from running.
        return Preconditions.checkNotNull(
                module.sessionManager(boxStoreProvider.get(), timeProvider.get(), ailtnProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AiltnModule_SessionManagerFactory create(AiltnModule module,
                                                 Provider<BoxStore> boxStoreProvider,
                                                 Provider<Time> timeProvider,
                                                 Provider<Ailtn> ailtnProvider,
                                                 Provider<Logger> loggerProvider) {
        return new AiltnModule_SessionManagerFactory(module, boxStoreProvider, timeProvider,
                ailtnProvider, loggerProvider);
    }

    /**
     * Proxies {@link AiltnModule#sessionManager(BoxStore, Time, Ailtn, Logger)}.
     */
    public static SessionManager proxySessionManager(AiltnModule instance,
                                                     BoxStore boxStore,
                                                     Time time,
                                                     Ailtn ailtn,
                                                     Logger logger) {
        return Preconditions.checkNotNull(
                instance.sessionManager(boxStore, time, ailtn, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
