/*
 * Sets the three dependencies of a PlaygroundSelectorActivity (playground manager, SDK manager and
 * BootConfig) using the same Dagger MembersInjector pattern: providers are captured at
 * construction, all three are resolved eagerly in injectMembers, and each value is written through
 * its own static setter.
 */
package com.obnerex.community.activity;

import com.obnerex.community.playground.PlaygroundManager;
import com.obnerex.community.sdk.CommunitySDKManager;
import com.salesforce.androidsdk.config.BootConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaygroundSelectorActivity_MembersInjector implements MembersInjector<PlaygroundSelectorActivity> {
  private final Provider<PlaygroundManager> playgroundManagerProvider;

  private final Provider<CommunitySDKManager> sdkManagerProvider;

  private final Provider<BootConfig> bootConfigProvider;

  public PlaygroundSelectorActivity_MembersInjector(
      Provider<PlaygroundManager> playgroundManagerProvider,
      Provider<CommunitySDKManager> sdkManagerProvider, Provider<BootConfig> bootConfigProvider) {
    this.playgroundManagerProvider = playgroundManagerProvider;
    this.sdkManagerProvider = sdkManagerProvider;
    this.bootConfigProvider = bootConfigProvider;
  }

  public static MembersInjector<PlaygroundSelectorActivity> create(
      Provider<PlaygroundManager> playgroundManagerProvider,
      Provider<CommunitySDKManager> sdkManagerProvider, Provider<BootConfig> bootConfigProvider) {
    return new PlaygroundSelectorActivity_MembersInjector(playgroundManagerProvider, sdkManagerProvider, bootConfigProvider);
  }

  /**
   * No Lazy wrappers here, so each call runs all three get() calls in order; a failure in one
   * leaves the fields after it unset.
   */
  @Override
  public void injectMembers(PlaygroundSelectorActivity instance) {
    injectPlaygroundManager(instance, playgroundManagerProvider.get());
    injectSdkManager(instance, sdkManagerProvider.get());
    injectBootConfig(instance, bootConfigProvider.get());
  }

  public static void injectPlaygroundManager(PlaygroundSelectorActivity instance,
      PlaygroundManager playgroundManager) {
    instance.playgroundManager = playgroundManager;
  }

  public static void injectSdkManager(PlaygroundSelectorActivity instance,
      CommunitySDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  /**
   * Writes the field directly, so the activity's bootConfig field must stay visible to this
   * package.
   */
  public static void injectBootConfig(PlaygroundSelectorActivity instance, BootConfig bootConfig) {
    instance.bootConfig = bootConfig;
  }
}
