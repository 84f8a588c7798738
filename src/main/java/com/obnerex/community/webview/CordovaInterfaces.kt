package com.obnerex.community.webview

import org.apache.cordova.CordovaInterface

/**
 * The Cordova interface the engine was initialised with, through which permission requests reach
 * the activity.
 */
fun createCordovaInterface(engine: CommunityWebViewEngine): CordovaInterface = engine.cordovaInterface
