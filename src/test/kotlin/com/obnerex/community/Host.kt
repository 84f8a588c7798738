/*
 * Helpers the tests share for acting like the user and for waiting on the app. server starts a
 * StandInServer from org.json and selects it as the login server, so it must be called before
 * signIn. signIn drives the real sign-in screen. waitFor and runPage poll while running the main
 * looper, and runPage also answers the scripts the app evaluates, which Robolectric never runs on
 * its own.
 */
package com.obnerex.community

import android.widget.Button
import android.widget.EditText
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.salesforce.androidsdk.config.LoginServerManager
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/**
 * What the tests do in the user's and the device's place: start the stand-in server with their own
 * data, point the app's login server at it, and sign in through the sign-in screen.
 */
object Host {

    /** The server over the tests' own org data, src/test/resources/org.json. */
    fun server(): StandInServer = StandInServer(Host::class.java.getResourceAsStream("/org.json")!!, 0).also {
        // Selecting this server makes the next sign-in go to its url().
        CommunityLibraryInjector.component.sdkManager.loginServerManager.selectedLoginServer =
            LoginServerManager.LoginServer("Stand-in", it.url(), true)
    }

    /** Types the user name into the sign-in screen and taps Log in, then waits for the account. */
    fun signIn(userName: String) {
        val controller = Robolectric.buildActivity(CommunitiesLoginActivity::class.java).setup()
        val login = controller.get()
        // Collects every view under the decor view level by level: each step maps a level to its
        // children, and the sequence stops at the first empty level.
        val fields = generateSequence(listOf(login.window.decorView)) { views ->
            views.flatMap { (it as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).map(group::getChildAt) } ?: emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().toList()
        fields.filterIsInstance<EditText>().first().setText(userName)
        fields.filterIsInstance<Button>().first { it.text == "Log in" }.performClick()
        val accounts = CommunityLibraryInjector.component.sdkManager.userAccountManager
        // Both conditions are awaited, so the teardown below never destroys a screen that is still
        // working.
        waitFor("sign-in of $userName") { accounts.currentUser != null && login.isFinishing }
        // The finished sign-in screen goes away, as Android would take it down.
        controller.pause().stop().destroy()
    }

    /** Polls [done] while letting the main looper run, for work that finishes on other threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        // Ten seconds, after which check throws an IllegalStateException naming what was awaited.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "Timed out waiting for $what" }
            Thread.sleep(20)
            // Idling after each nap runs whatever other threads posted to the main thread, which
            // done may depend on.
            ShadowLooper.idleMainLooper()
        }
    }
}

/**
 * The page in the web view: runs until [done], answering each script the app evaluates from now on
 * with "null", and gives back the scripts in the order they came. The main looper runs one task at
 * a time, so that no script is missed.
 */
fun android.webkit.WebView.runPage(what: String, done: (List<String>) -> Boolean): List<String> {
    val shadow = org.robolectric.Shadows.shadowOf(this)
    val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
    val scripts = mutableListOf<String>()
    // Starts from the callback already present, so a script evaluated before this call is not
    // counted.
    var answered = shadow.lastEvaluatedJavascriptCallback
    val deadline = System.currentTimeMillis() + 10_000
    while (!done(scripts)) {
        check(System.currentTimeMillis() < deadline) { "Timed out waiting for $what" }
        // Sleeps only when nothing is queued, leaving other threads time to post more work.
        if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        val callback = shadow.lastEvaluatedJavascriptCallback
        // Identity comparison tells a new evaluation from the one already answered; the string
        // "null" resolves the app's callback as a script that returned nothing.
        if (callback != null && callback !== answered) {
            answered = callback
            scripts += shadow.lastEvaluatedJavascript
            callback.onReceiveValue("null")
        }
    }
    return scripts
}

/** What the web view asks for a part of the page (a script, an image), not the page itself. */
fun resourceRequest(url: String, method: String = "GET") = object : android.webkit.WebResourceRequest {
    override fun getUrl(): android.net.Uri = android.net.Uri.parse(url)
    override fun isForMainFrame() = false
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = method
    override fun getRequestHeaders() = mapOf("Accept" to "*/*")
}
