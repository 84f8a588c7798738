/*
 * Constructs a new PlaygroundManager on every get() call from a BoxStore and a placeholder URL
 * string, each fetched from its provider at that moment. No instance is kept; create() only wraps
 * the two providers.
 */
package com.obnerex.community.playground;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class PlaygroundManager_Factory implements Factory<PlaygroundManager> {
  private final Provider<BoxStore> boxStoreProvider;

  private final Provider<String> playgroundPlaceholderUrlProvider;

  public PlaygroundManager_Factory(Provider<BoxStore> boxStoreProvider,
      Provider<String> playgroundPlaceholderUrlProvider) {
    this.boxStoreProvider = boxStoreProvider;
    this.playgroundPlaceholderUrlProvider = playgroundPlaceholderUrlProvider;
  }

  @Override
  public PlaygroundManager get() {
    // The BoxStore is passed first and the URL string second, matching the constructor's parameter
    // order.
    return new PlaygroundManager(boxStoreProvider.get(), playgroundPlaceholderUrlProvider.get());
  }

  public static PlaygroundManager_Factory create(Provider<BoxStore> boxStoreProvider,
      Provider<String> playgroundPlaceholderUrlProvider) {
    return new PlaygroundManager_Factory(boxStoreProvider, playgroundPlaceholderUrlProvider);
  }
}
