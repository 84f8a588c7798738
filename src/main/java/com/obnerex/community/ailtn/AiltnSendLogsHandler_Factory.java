/*
 * Supplies AiltnSendLogsHandler objects to Dagger. On each get() the logger and event store
 * manager are resolved at once, but the CommunityWebView is passed only as a Lazy. This lets a
 * handler exist before any web view is requested.
 */
package com.obnerex.community.ailtn;

import com.obnerex.community.interfaces.Logger;
import com.obnerex.community.webview.CommunityWebView;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiltnSendLogsHandler_Factory implements Factory<AiltnSendLogsHandler> {
  private final Provider<Logger> loggerProvider;

  private final Provider<CommunityEventStoreManager> eventStoreManagerProvider;

  /**
   * Kept as a raw Provider; get() wraps it instead of calling it.
   */
  private final Provider<CommunityWebView> communityWebViewProvider;

  public AiltnSendLogsHandler_Factory(Provider<Logger> loggerProvider,
      Provider<CommunityEventStoreManager> eventStoreManagerProvider,
      Provider<CommunityWebView> communityWebViewProvider) {
    this.loggerProvider = loggerProvider;
    this.eventStoreManagerProvider = eventStoreManagerProvider;
    this.communityWebViewProvider = communityWebViewProvider;
  }

  @Override
  public AiltnSendLogsHandler get() {
    return new AiltnSendLogsHandler(
        loggerProvider.get(),
        eventStoreManagerProvider.get(),
        DoubleCheck.lazy(communityWebViewProvider));
  }

  public static AiltnSendLogsHandler_Factory create(Provider<Logger> loggerProvider,
      Provider<CommunityEventStoreManager> eventStoreManagerProvider,
      Provider<CommunityWebView> communityWebViewProvider) {
    return new AiltnSendLogsHandler_Factory(loggerProvider, eventStoreManagerProvider, communityWebViewProvider);
  }
}
