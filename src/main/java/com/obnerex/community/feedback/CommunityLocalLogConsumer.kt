/*
 * Builds one text report from a metadata block followed by the log files of each SalesforceLogger
 * component. Each component's lines are read on the IO dispatcher and joined with newlines.
 * Entries named smartsync or smartstore are dropped, and each remaining entry gets a start header.
 * The list goes through proportionalTruncateFromEnd with the caller's byte limit before being
 * concatenated in order.
 */
package com.obnerex.community.feedback

import android.app.Application
import com.obnerex.community.library.BuildConfig
import com.obnerex.community.playground.PlaygroundManager
import com.obnerex.community.playground.Uninitialized
import com.obnerex.community.playground.ValidCommunity
import com.salesforce.androidsdk.analytics.logger.SalesforceLogger
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommunityLocalLogConsumer(
    private val application: Application,
    private val playgroundManager: PlaygroundManager,
) : LocalLogConsumer {

    private suspend fun consumeLogs(): List<LocalLog> = withContext(Dispatchers.IO) {
        // With no registered components, only the metadata block remains.
        val components = SalesforceLogger.getComponents() ?: return@withContext emptyList<LocalLog>()
        components.mapNotNull { component ->
            SalesforceLogger.getLogger(component, application)?.let { logger ->
                runCatching {
                    val data = logger.fileLogger.readAndRemoveFileAsList()?.joinToString("\n")
                    data?.let { LocalLog(component, it) }
                }.getOrNull()
            }
        }
    }

    private fun metadataLogs(): List<LocalLog> {
        val buildCommit = BuildConfig.COMMIT
        // The when covers both community states, so a new state type would need a branch here.
        val playgroundUrl = when(val community = playgroundManager.getCommunity()) {
            is ValidCommunity -> community.communityUrl
            Uninitialized -> "not set"
        }

        // trimMargin drops the blank first and last lines, leaving text that ends with a single
        // newline.
        val text = """
            |Build commit: $buildCommit
            |Playground URL: $playgroundUrl
            |
        """.trimMargin()

        return listOf(LocalLog("Metadata", text))
    }

    override suspend fun consumeUnified(maxBytesFromEnd: Int?): String = withContext(Dispatchers.IO) {
        val builder = StringBuilder()

        // Metadata first, then the other logs; smartsync and smartstore logs are left out
        val localLogs = (metadataLogs() + consumeLogs())
            .filterNot {
                // Lowercasing with Locale.US makes the name match case-insensitive regardless of
                // the device locale.
                it.name.toLowerCase(Locale.US) in arrayOf("smartsync", "smartstore")
            }
            .map {
                // Headers are added before truncation, so they count toward maxBytesFromEnd.
                LocalLog(it.name, "--- START LOG: ${it.name}\n" + "${it.data}\n")
            }
            .let { proportionalTruncateFromEnd(it, maxBytesFromEnd) }

        localLogs.forEach { builder.append(it.data) }

        builder.toString()
    }
}
