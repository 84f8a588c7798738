package com.obnerex.community.ailtn

import com.obnerex.community.interfaces.Logger
import com.obnerex.community.sdk.CommunitySDKManager
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.androidsdk.analytics.store.EventStoreManager
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hands the stored instrumentation events of the signed-in user (or of guests) to the page, and
 * deletes them once the page has uploaded them.
 */
class CommunityEventStoreManager @Inject constructor(
    private val logger: Logger,
    private val sdkManager: CommunitySDKManager
) {
    /** The ids of the events sent under each transaction id. */
    private val sentEvents = mutableMapOf<String, List<String>>()

    private val eventStoreManager: EventStoreManager
        get() = sdkManager.userAccountManager.currentUser.let {
            SalesforceAnalyticsManager.getInstance(it, it?.communityId).eventStoreManager
        }

    /** `{"events": […]}` with every stored event, or null when there are none. */
    @Synchronized
    fun buildAllEventsPayload(transactionId: String?): JSONObject? {
        val events = eventStoreManager.fetchAllEvents()
        if (events.isEmpty()) {
            logger.i("No AILTN events to send")
            return null
        }
        transactionId?.let { sentEvents[it] = events.map { event -> event.eventId } }
        return JSONObject().put("events", JSONArray(events.map { it.toJson() }))
    }

    /** Deletes the events sent under [transactionId], and no others. */
    @Synchronized
    fun deleteEvents(transactionId: String) {
        sentEvents.remove(transactionId)?.let {
            eventStoreManager.deleteEvents(it)
            logger.i("Deleted ${it.size} AILTN events of $transactionId")
        }
    }

    @Synchronized
    fun cleanupStore() {
        sentEvents.clear()
        eventStoreManager.deleteAllEvents()
        logger.i("Cleared the AILTN event store")
    }
}
