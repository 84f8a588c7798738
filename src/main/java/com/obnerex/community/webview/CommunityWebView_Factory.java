/*
 * Creates a CommunityWebView from the activity, the JsInterfaceManager and a lazily resolved
 * CommunityWebViewClient. DoubleCheck.lazy means the client is not built until the view first asks
 * for it, and later asks return that same client.
 */
package com.obnerex.community.webview;

import com.obnerex.community.activity.CommunitiesWebviewActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityWebView_Factory implements Factory<CommunityWebView> {
  private final Provider<CommunitiesWebviewActivity> activityProvider;

  private final Provider<CommunityWebViewClient> webViewClientProvider;

  private final Provider<JsInterfaceManager> jsInterfaceManagerProvider;

  public CommunityWebView_Factory(
      Provider<CommunitiesWebviewActivity> activityProvider,
      Provider<CommunityWebViewClient> webViewClientProvider,
      Provider<JsInterfaceManager> jsInterfaceManagerProvider) {
    this.activityProvider = activityProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.jsInterfaceManagerProvider = jsInterfaceManagerProvider;
  }

  @Override
  public CommunityWebView get() {
    // The client is passed as a Lazy so the view can exist before the client does. The client
    // needs a JsInterfaceManager, and that manager refers back to the view.
    return new CommunityWebView(
        activityProvider.get(),
        DoubleCheck.lazy(webViewClientProvider),
        jsInterfaceManagerProvider.get());
  }

  public static CommunityWebView_Factory create(
      Provider<CommunitiesWebviewActivity> activityProvider,
      Provider<CommunityWebViewClient> webViewClientProvider,
      Provider<JsInterfaceManager> jsInterfaceManagerProvider) {
    return new CommunityWebView_Factory(
        activityProvider, webViewClientProvider, jsInterfaceManagerProvider);
  }
}
