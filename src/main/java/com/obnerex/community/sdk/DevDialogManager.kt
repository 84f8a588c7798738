/*
 * Opens a developer support dialog when the device is shaken. A shake detector's callbacks are
 * wrapped in a flow. addGestureDetection debounces that flow, drops shakes while the window lacks
 * focus, and shows the dialog for each shake left. The sensor runs only while the flow is being
 * collected, and shakes count only when dev support is enabled.
 */
package com.obnerex.community.sdk

import android.app.Activity
import android.content.Context
import android.hardware.SensorManager
import com.squareup.seismic.ShakeDetector
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

class DevDialogManager(
    private val devActionManager: DevActionManager,
    private val sdkManager: CommunitySDKManager,
    private val activity: Activity
) {

    /**
     * Suspends until the collecting coroutine is cancelled, and a burst of shakes less than 250 ms
     * apart produces a single dialog.
     */
    suspend fun addGestureDetection() {
        detectShakes()
            .debounce(250)
            .filter { activity.hasWindowFocus() }
            .collect {
                sdkManager.showDevSupportDialog(activity)
            }
    }

    private data class Shake(val timeInMs: Long)

    private fun detectShakes(): Flow<Shake> {
        return channelFlow {
            val detector = ShakeDetector(object : ShakeDetector.Listener {
                override fun hearShake() {
                    if (devActionManager.isDevSupportEnabled) {
                        offer(Shake(System.currentTimeMillis()))
                    }
                }
            })
            val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            detector.start(sensorManager)
            // Keeps the producer open until collection stops, then unregisters the sensor
            // listener.
            awaitClose {
                detector.stop()
            }
        }
    }
}
