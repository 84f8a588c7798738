/*
 * Hands out the NetworkConnectivity that StatusModule builds from its Application. The factory
 * itself keeps nothing between calls: get() calls the module each time, so a single shared
 * instance depends on the component wrapping this factory.
 */
package com.obnerex.community.dagger;

import com.obnerex.community.ailtn.NetworkConnectivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatusModule_NetworkConnectivityFactory implements Factory<NetworkConnectivity> {
  private final StatusModule module;

  public StatusModule_NetworkConnectivityFactory(StatusModule module) {
    this.module = module;
  }

  @Override
  public NetworkConnectivity get() {
    // A null result throws NullPointerException with the given message.
    return Preconditions.checkNotNull(module.networkConnectivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StatusModule_NetworkConnectivityFactory create(StatusModule module) {
    return new StatusModule_NetworkConnectivityFactory(module);
  }

  public static NetworkConnectivity proxyNetworkConnectivity(StatusModule instance) {
    return Preconditions.checkNotNull(instance.networkConnectivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
