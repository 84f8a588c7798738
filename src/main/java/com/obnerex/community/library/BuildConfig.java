package com.obnerex.community.library;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obnerex.mycommunity.C00D3i000000CsCGEA0.A0OT3i0000008OI6GAM";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "CAGOP";
  public static final int VERSION_CODE = 5020001;
  public static final String VERSION_NAME = "5.2.1";
  public static final String COMMIT = "948ca3ae684d2eab5771762005b0da48adb78458";
  public static final String BUILD_NUMBER = "Local build";
  public static final String PLAYGROUND_MODE = "Disabled";
  public static final boolean IS_DEV_BUILD = false;

  public static final String[] ASSETS_UNDER_WWW = new String[]{"localhost/cordova.js", "localhost/cordova_plugins.js", "localhost/plugins/com.salesforce/com.salesforce.plugin.network.js", "localhost/plugins/com.salesforce/com.salesforce.plugin.oauth.js", "localhost/plugins/com.salesforce/com.salesforce.plugin.sdkinfo.js", "localhost/plugins/com.salesforce/com.salesforce.plugin.sfaccountmanager.js", "localhost/plugins/com.salesforce/com.salesforce.plugin.smartstore.client.js", "localhost/plugins/com.salesforce/com.salesforce.plugin.smartstore.js", "localhost/plugins/com.salesforce/com.salesforce.plugin.smartsync.js", "localhost/plugins/com.salesforce/com.salesforce.util.bootstrap.js", "localhost/plugins/com.salesforce/com.salesforce.util.event.js", "localhost/plugins/com.salesforce/com.salesforce.util.exec.js", "localhost/plugins/com.salesforce/com.salesforce.util.logger.js", "localhost/plugins/com.salesforce/com.salesforce.util.promiser.js", "localhost/plugins/com.salesforce/com.salesforce.util.push.js"};
}
