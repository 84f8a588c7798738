/*
 * Splits app usage into sessions persisted through a Stash backed by an ObjectBox box. pause
 * stamps the end time. The next update compares the gap since then with the minimum background
 * time and either keeps the session, or hands a copy to onStoreSession and restarts it in place
 * with a new id.
 */
package com.obnerex.community.ailtn

import com.obnerex.community.interfaces.Logger
import com.obnerex.community.stash.Stash
import com.salesforce.android.shared.markerlifecycle.Time

import io.objectbox.BoxStore

import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class SessionManager @Inject constructor(
    private val boxStore: BoxStore,
    private val time: Time,
    private val logger: Logger,
    private val onStoreSession: (Session) -> Unit
) {

    companion object {
        /**
         * An endTimeMs of this value means no pause has been recorded.
         */
        const val TIME_UNINITIALIZED_MS = 0L
    }

    private var minimumBackgroundTime: Long = 15
    private var minimumBackgroundTimeUnit: TimeUnit = TimeUnit.SECONDS

    private val stash: Stash<Session> = Stash(boxStore.boxFor(Session::class.java), ::newSession)

    fun update() = stash.update({ session ->
        val now = now()
        // With the default 15 s, a session paused at 100000 ms ends on an update at 116000 (gap
        // 16000 ≥ 15000) and is kept on an update at 110000.
        if (session.endTimeMs != TIME_UNINITIALIZED_MS && now - session.endTimeMs >= TimeUnit.MILLISECONDS.convert(
                minimumBackgroundTime,
                minimumBackgroundTimeUnit
            )
        ) {
            // Copied because the fields are reset below, so the callback gets the ended session's
            // values.
            session
                .copy()
                .also { onStoreSession(it) }
                .let {
                    // The duration is truncated to whole seconds, e.g. 90500 ms logs as 90s.
                    logger.i(
                        "Ended session ${session.sessionId} of duration ${
                            TimeUnit.SECONDS.convert(
                                session.endTimeMs - session.startTimeMs,
                                TimeUnit.MILLISECONDS
                            )
                        }s and started a new one ${it.sessionId}"
                    )
                }
            session.sessionId = nextSessionId()
            session.startTimeMs = now()
            session.endTimeMs = TIME_UNINITIALIZED_MS
        } else {
            logger.i("Session started or resumed")
        }
    }, ::onError)

    fun pause() =
        stash.update({ session -> logger.i("Pausing session"); session.endTimeMs = now() }, ::onError)

    private fun now(): Long = time.timeIntervalSince1970()

    private fun newSession() = Session(nextSessionId(), now(), TIME_UNINITIALIZED_MS)

    private fun onError(throwable: Throwable) = logger.e("Could not stash or retrieve session", throwable)

    private fun nextSessionId() = UUID.randomUUID().toString()

    internal fun setMinimumBackgroundTime(time: Long, unit: TimeUnit) {
        minimumBackgroundTime = time
        minimumBackgroundTimeUnit = unit
    }

    internal fun shutdown() = stash.shutdown()

    internal fun idle() = stash.idle()
}
