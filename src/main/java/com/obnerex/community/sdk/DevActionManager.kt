/*
 * Builds the developer-menu entries handed to the Salesforce SDK, and the build-info strings shown
 * with them. A private status check runs first and picks one of five dialog modes from the build
 * flags, the community mode and the sandbox state. Each mode chains small add* helpers, and each
 * helper writes one or two labelled handlers into a LinkedHashMap and returns the same map.
 * Handlers capture the front activity and some values as they are when the menu is built, not when
 * an item is tapped.
 */
package com.obnerex.community.sdk

import android.app.Activity
import android.content.Intent

import com.microsoft.appcenter.crashes.Crashes
import com.obnerex.community.app.BuildManager
import com.obnerex.community.feedback.FeedbackManager
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.library.BuildConfig
import com.obnerex.community.playground.PlaygroundManager
import com.obnerex.community.playground.ValidCommunity
import com.obnerex.community.rx.subscribeAndLogErrors
import com.obnerex.community.activity.PlaygroundSelectorActivity
import com.obnerex.community.sandbox.SandboxManager
import com.obnerex.community.sdk.DevDialogStatus.*
import com.obnerex.facade.CommunityMode
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.auth.HttpAccess
import com.salesforce.androidsdk.ui.DevInfoActivity

import android.net.Uri

import dagger.Lazy

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.Request

/**
 * Most collaborators are Dagger Lazy wrappers, so the SDK, sandbox, logger and playground managers
 * are only created when a status check or a handler first calls get().
 */
class DevActionManager(
  private val buildManager: BuildManager,
  private val lazySdkManager: Lazy<CommunitySDKManager>,
  private val lazySandboxManager: Lazy<SandboxManager>,
  private val lazyLogger: Lazy<Logger>,
  private val lazyPlaygroundManager: Lazy<PlaygroundManager>,
  internal val scope: CoroutineScope,
  internal val feedbackManager: FeedbackManager
) {

  /**
   * The order of the branches matters. A dev build in playground mode must match PlaygroundDev
   * before the plain Dev branch. For a release build, an Allowed sandbox wins over playground
   * mode. For example, a release build with sandbox Allowed in playground mode yields Sandbox, not
   * PlaygroundRelease.
   */
  private fun getDevDialogStatus(): DevDialogStatus {
    val dev = buildManager.isDev

    return when {
      dev && buildManager.communityMode is CommunityMode.Playground -> PlaygroundDev
      dev -> Dev
      !dev && lazySandboxManager.get().status == SandboxManager.Status.Allowed -> Sandbox
      !dev && buildManager.communityMode is CommunityMode.Playground -> PlaygroundRelease
      else -> Disabled
    }
  }

  /**
   * Resolves the lazy SDK manager on every access, so the helpers that use it need no separate
   * cached field.
   */
  private val sdkManager: CommunitySDKManager get() = lazySdkManager.get()

  /**
   * True for every status except Disabled.
   */
  val isDevSupportEnabled: Boolean
    get() {
      return when (getDevDialogStatus()) {
        Dev, Sandbox, PlaygroundDev, PlaygroundRelease -> true
        else -> false
      }
    }

  /**
   * Returns a new list on each read, with label and value strings alternating, so an even index
   * holds a label and the next index holds its value.
   */
  val devSupportInfo: MutableList<String>
    get() {
      val status = lazySandboxManager.get().status.toString()
      // HardCoded mode uses its fixed login URL. Playground mode uses the chosen community's URL
      // only when it is a ValidCommunity, and otherwise falls back to the playground placeholder
      // string.
      val loginUrl = when (val communityMode = buildManager.communityMode) {
        is CommunityMode.HardCoded -> communityMode.loginUrl.toString()
        is CommunityMode.Playground ->
          if (lazyPlaygroundManager.get().getCommunity() is ValidCommunity) {
            (lazyPlaygroundManager.get().getCommunity() as ValidCommunity).loginUrl.toString()
          } else {
            lazyPlaygroundManager.get().playgroundPlaceholderUrl
          }
      }
      return mutableListOf(
        "App build number",
        BuildConfig.BUILD_NUMBER,
        "App commit",
        BuildConfig.COMMIT,
        "App Sandbox status",
        status,
        "App id",
        "com.obnerex.mycommunity.APP_ID_PLACEHOLDER",
        "App login URL",
        loginUrl,
        "App version",
        BuildConfig.VERSION_NAME,
        "App version code",
        BuildConfig.VERSION_CODE.toString()
      )
    }

  /**
   * @param existing Existing handlers from the SDK.
   * @return The dev action handlers for the current dev dialog status; empty when disabled.
   */
  fun getDevActions(
    frontActivity: Activity?,
    existing: LinkedHashMap<String, SalesforceSDKManager.DevActionHandler>
  ): LinkedHashMap<String, SalesforceSDKManager.DevActionHandler> {
    // Dev and PlaygroundDev extend the SDK's own map in place, so its built-in actions stay
    // listed. Sandbox and PlaygroundRelease start from an empty map, so only this class's actions
    // appear. Entries keep insertion order, with the innermost call added first. In Dev the SDK
    // entries come first, then Send event logs, logging toggle, Revoke access token, Crash app and
    // branding test.
    val linkedHashMap = when (getDevDialogStatus()) {
      Dev -> addStartColorTestActivity(
        addCrashApp(
          addRevokeAccessToken(
            addToggleLogging(
              addSendEventLogs(existing)
            )
          )
        ), frontActivity
      )
      Sandbox -> addLogout(
        addShowBuildInfo(
          addSendEventLogs(LinkedHashMap()), frontActivity
        ), frontActivity
      )
      PlaygroundRelease -> addLogout(
        addShowBuildInfo(
          addSendEventLogs(
            addStartPlaygroundSelector(LinkedHashMap(), frontActivity)
          ), frontActivity
        ), frontActivity
      )
      PlaygroundDev -> addStartPlaygroundSelector(
        addCrashApp(
          addRevokeAccessToken(
            addToggleLogging(
              addSendEventLogs(existing)
            )
          )
        ), frontActivity
      )
      Disabled -> LinkedHashMap<String, SalesforceSDKManager.DevActionHandler>()
    }
    return linkedHashMap
  }

  /**
   * Assigning to an existing key replaces that handler but keeps the key's original position in
   * the LinkedHashMap.
   */
  private fun addSendEventLogs(
    existingDevActionHandlers: LinkedHashMap<String, SalesforceSDKManager.DevActionHandler>
  ): LinkedHashMap<String, SalesforceSDKManager.DevActionHandler> {
    // Add event logs
    existingDevActionHandlers["Send event logs"] =
      object : SalesforceSDKManager.DevActionHandler {
        override fun onSelected() {
          feedbackManager.sendEventLogs()
        }
      }
    return existingDevActionHandlers
  }

  private fun addRevokeAccessToken(existingDevActionHandlers: LinkedHashMap<String, SalesforceSDKManager.DevActionHandler>): LinkedHashMap<String, SalesforceSDKManager.DevActionHandler> {
    // The login server and user are read once while the menu is built. The item is left out
    // entirely when either one is null.
    val loginServer = sdkManager.loginServerManager.selectedLoginServer
    val user = sdkManager.userAccountManager.currentUser
    if (user != null && loginServer != null) {
      existingDevActionHandlers["Revoke access token"] =
        object : SalesforceSDKManager.DevActionHandler {
          override fun onSelected() {
            // The blocking OkHttp execute call is wrapped in a Completable on the io scheduler,
            // which keeps the network call off the thread that delivered the tap. The response is
            // closed without being inspected, and failures only reach subscribeAndLogErrors.
            val completable = Completable.fromAction {
              val request = Request.Builder()
                .url(
                  loginServer.url + "/services/oauth2/revoke?token="
                      + Uri.encode(user.authToken)
                )
                .build()
              HttpAccess.DEFAULT.okHttpClient.newCall(request).execute().close()
            }.subscribeOn(Schedulers.io())
            completable.subscribeAndLogErrors()
          }
        }
    }
    return existingDevActionHandlers
  }

  private fun addCrashApp(existingDevActionHandlers: LinkedHashMap<String, SalesforceSDKManager.DevActionHandler>): LinkedHashMap<String, SalesforceSDKManager.DevActionHandler> {
    existingDevActionHandlers["Crash app"] =
      object : SalesforceSDKManager.DevActionHandler {
        override fun onSelected() {
          // The test crash runs inside the injected coroutine scope rather than directly in
          // onSelected.
          scope.launch {
            Crashes.generateTestCrash()
          }
        }
      }
    return existingDevActionHandlers
  }

  private fun addToggleLogging(existingDevActionHandlers: LinkedHashMap<String, SalesforceSDKManager.DevActionHandler>): LinkedHashMap<String, SalesforceSDKManager.DevActionHandler> {
    // Both labels are removed first so that only one toggle entry exists, even when the SDK map
    // already held one.
    existingDevActionHandlers.remove("Enable verbose logging")
    existingDevActionHandlers.remove("Disable verbose logging")
    // The label shows the verbose state at build time. Tapping it flips the flag, but the label
    // only changes the next time getDevActions runs.
    if (lazyLogger.get().isVerbose) {
      existingDevActionHandlers["Disable verbose logging"] = object : SalesforceSDKManager.DevActionHandler {
        override fun onSelected() {
          lazyLogger.get().isVerbose = false
        }
      }
    } else {
      existingDevActionHandlers["Enable verbose logging"] = object : SalesforceSDKManager.DevActionHandler {
        override fun onSelected() {
          lazyLogger.get().isVerbose = true
        }
      }
    }
    return existingDevActionHandlers
  }

  private fun addShowBuildInfo(existingDevActionHandlers: LinkedHashMap<String, SalesforceSDKManager.DevActionHandler>, frontActivity: Activity?): LinkedHashMap<String, SalesforceSDKManager.DevActionHandler> {
    existingDevActionHandlers["Show build info"] = object : SalesforceSDKManager.DevActionHandler {
      override fun onSelected() {
        // Show dev info
        frontActivity?.apply {
          val intent = Intent(this, DevInfoActivity::class.java)
          startActivity(intent)
        }
      }
    }
    return existingDevActionHandlers
  }

  private fun addLogout(existingDevActionHandlers: LinkedHashMap<String, SalesforceSDKManager.DevActionHandler>, frontActivity: Activity?): LinkedHashMap<String, SalesforceSDKManager.DevActionHandler> {
    existingDevActionHandlers["Logout"] = object : SalesforceSDKManager.DevActionHandler {
      override fun onSelected() {
        // Logout
        sdkManager.logout(frontActivity)
      }
    }
    return existingDevActionHandlers
  }

  private fun addStartColorTestActivity(existingDevActionHandlers: LinkedHashMap<String, SalesforceSDKManager.DevActionHandler>, frontActivity: Activity?): LinkedHashMap<String, SalesforceSDKManager.DevActionHandler> {
    existingDevActionHandlers["Start branding test activity"] = object : SalesforceSDKManager.DevActionHandler {
      override fun onSelected() {
        // Start branding test activity
        frontActivity?.apply {
          // The activity class is looked up by name at tap time, so Class.forName throws
          // ClassNotFoundException if that class is not in the build. A null front activity skips
          // the lookup.
          val testIntent = Intent(
            this,
            Class.forName("com.obnerex.community.activity.BrandingTestActivity")
          )
          startActivity(testIntent)
        }
      }
    }
    return existingDevActionHandlers
  }

  private fun addStartPlaygroundSelector(existingDevActionHandlers: LinkedHashMap<String, SalesforceSDKManager.DevActionHandler>, frontActivity: Activity?): LinkedHashMap<String, SalesforceSDKManager.DevActionHandler> {

    // In PlaygroundRelease this is the first entry, because it is added to the empty map before
    // the other helpers run.
    existingDevActionHandlers["Specify Community Details"] = object : SalesforceSDKManager.DevActionHandler {
      override fun onSelected() {
        // Add playground selector to select urls
        frontActivity?.apply {
          val testIntent = Intent(
            this,
            PlaygroundSelectorActivity::class.java
          )
          startActivity(testIntent)
        }
      }
    }
    return existingDevActionHandlers
  }

}
