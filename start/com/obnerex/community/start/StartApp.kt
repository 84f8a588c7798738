/*
 * Launches the app's launcher activity under Robolectric from a JUnit test and prints what it ends
 * up showing. start() serves the data file through a StandInServer and selects that server as the
 * login server before any sign-in or launch. It then builds the intent from system properties and
 * lets the main looper run. report() and screenshot() then read the resulting screen, and the
 * server is closed in every case.
 */
package com.obnerex.community.start

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.obnerex.community.Device
import com.obnerex.community.Host
import com.obnerex.community.ObxRobolectricRunner
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.salesforce.androidsdk.config.LoginServerManager
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/**
 * Starts the app the way Android would, with Robolectric as the device: the stand-in server first
 * (stubs/server/data.json), then the launcher activity that the manifest names, with the intent
 * given as system properties (start.action, start.data, start.extras as k=v,k=v; start.user signs
 * that user in through the sign-in screen first), runs the main looper, and prints what the screen
 * shows. See the README for the command.
 */
@RunWith(ObxRobolectricRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class StartApp {

    @Test
    fun start() {
        val server = FileInputStream("stubs/server/data.json").use { StandInServer(it, 0) }
        // HTTPS on port 443 is optional: if adding it throws, the message is printed and the run
        // goes on with the server as it was.
        runCatching { server.withHttps(443, System.getProperty("standin.keystore"), "changeit") }
            .onFailure { println("(crash-log host not served: ${it.message})") }
        try {
            Device.prepare()
            val app = Device.app
            // The stand-in server is chosen in the sign-in screen's place, as a custom login server.
            CommunityLibraryInjector.component.sdkManager.loginServerManager.selectedLoginServer =
                LoginServerManager.LoginServer("Stand-in", server.url(), true)
            // Signing in comes after the login server is selected, so it is made against this
            // server; it is skipped when start.user is not set.
            System.getProperty("start.user")?.let { Host.signIn(it) }
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val intent = Intent(System.getProperty("start.action") ?: Intent.ACTION_MAIN)
                .setComponent(launcher.component)
            System.getProperty("start.data")?.let { intent.data = Uri.parse(it) }
            // For start.extras=a=1,dark=true,junk the pairs are a="1" and dark=true, and junk is
            // dropped because it has no '='. The limit of 2 keeps any later '=' in the value, so
            // u=x=y gives u="x=y", while a comma always splits.
            System.getProperty("start.extras")?.split(",")?.filter { it.contains("=") }?.forEach {
                val (key, value) = it.split("=", limit = 2)
                // Only the exact text true or false becomes a Boolean extra; True, 1 or 42 stay
                // strings.
                if (value == "true" || value == "false") intent.putExtra(key, value.toBoolean()) else intent.putExtra(key, value)
            }
            if (intent.action == Intent.ACTION_MAIN) intent.addCategory(Intent.CATEGORY_LAUNCHER)

            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(launcher.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            // Each of the twenty rounds advances the main looper's clock by 100 ms and runs what
            // falls due, about 2 s of app time in all; the 50 ms real sleeps give other threads
            // time to post work back to the looper.
            repeat(20) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
            }
            report(activity)
            screenshot(activity)
        } finally {
            server.close()
        }
    }

    private fun report(activity: Activity) {
        println("=== The screen")
        println("Intent:        ${activity.intent}")
        println("Activity:      ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        println("Web view URL:  ${views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull()?.let { shadowOf(it).lastLoadedUrl }}")
        @Suppress("DEPRECATION")
        println("Splash shown:  ${activity.fragmentManager.findFragmentByTag("SplashFragment") != null}")
        val notifications = activity.getSystemService(NotificationManager::class.java).activeNotifications
        notifications.forEach { println("Notification:  ${it.notification.extras.getCharSequence("android.title")}: ${it.notification.extras.getCharSequence("android.text")}") }
        ShadowToast.shownToastCount().takeIf { it > 0 }?.let { println("Toast:         ${ShadowToast.getTextOfLatestToast()}") }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            println("Dialog:        ${(it as? AlertDialog)?.let { d -> shadowOf(d).title.toString() + " / " + shadowOf(d).message } ?: it}")
        }
        // nextStartedActivity removes each intent it returns, so this loop empties the list of
        // started activities until it yields null.
        generateSequence { shadowOf(Device.app).nextStartedActivity }.forEach { println("Started:       $it") }
        println("Signed in:     ${Device.accountManager.currentUser ?: "nobody"}")
    }

    /**
     * Depth-first, parent before children: a root holding A (which holds B) and C gives [root, A,
     * B, C].
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun screenshot(activity: Activity) {
        val root = activity.window.decorView
        // The window is measured and laid out at exactly 480 by 800 so that it matches the bitmap,
        // whatever size it had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        // Drawing relies on the native graphics mode set on the class; if it throws, the reason is
        // printed and no file is written.
        runCatching { root.draw(Canvas(bitmap)) }.onFailure { println("(no screenshot: ${it.message})"); return }
        val file = File(System.getProperty("start.screenshot", "target/start.png"))
        // PNG is lossless, so the quality 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot:    ${file.absolutePath}")
    }
}
