/*
 * Creates SessionManager objects for Dagger from an ObjectBox BoxStore, a Time source, a Logger
 * and a callback that takes a Session. All four providers are read on each get(), and each get()
 * builds a separate manager.
 */
package com.obnerex.community.ailtn;

import com.obnerex.community.interfaces.Logger;
import com.salesforce.android.shared.markerlifecycle.Time;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<BoxStore> boxStoreProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The wildcard lets a function taking Session or any supertype of it be bound. Its Kotlin Unit
   * return carries no value, so only the call's side effect counts.
   */
  private final Provider<Function1<? super Session, Unit>> onStoreSessionProvider;

  public SessionManager_Factory(Provider<BoxStore> boxStoreProvider,
      Provider<Time> timeProvider, Provider<Logger> loggerProvider,
      Provider<Function1<? super Session, Unit>> onStoreSessionProvider) {
    this.boxStoreProvider = boxStoreProvider;
    this.timeProvider = timeProvider;
    this.loggerProvider = loggerProvider;
    this.onStoreSessionProvider = onStoreSessionProvider;
  }

  @Override
  public SessionManager get() {
    return new SessionManager(
        boxStoreProvider.get(),
        timeProvider.get(),
        loggerProvider.get(),
        onStoreSessionProvider.get());
  }

  public static SessionManager_Factory create(Provider<BoxStore> boxStoreProvider,
      Provider<Time> timeProvider, Provider<Logger> loggerProvider,
      Provider<Function1<? super Session, Unit>> onStoreSessionProvider) {
    return new SessionManager_Factory(boxStoreProvider, timeProvider, loggerProvider, onStoreSessionProvider);
  }
}
