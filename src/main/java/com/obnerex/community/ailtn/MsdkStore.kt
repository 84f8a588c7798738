/*
 * Writes lifecycle events into the Salesforce analytics event store of the current user and
 * community. Each log call looks up the analytics manager afresh and lets the event fill an
 * instrumentation builder. It then stamps the begin time, end time and this store's session id,
 * and stores the built event.
 */
package com.obnerex.community.ailtn

import android.content.Context

import com.obnerex.community.sdk.CommunitySDKManager
import com.salesforce.android.shared.markerlifecycle.Event
import com.salesforce.android.shared.markerlifecycle.Store
import com.salesforce.android.shared.markerlifecycle.Stored
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

import java.util.UUID

class MsdkStore(private val context: Context, private val sdkManager: CommunitySDKManager) :
    Store {
    /**
     * Generated once per instance, so every event logged through one store shares the same session
     * id.
     */
    private var sessionId: UUID = UUID.randomUUID()

    override fun log(event: Event, beginInMs: Long, endInMs: Long): Stored {
        val analyticsManager = SalesforceAnalyticsManager
            .getInstance(
                sdkManager.userAccountManager.currentUser,
                sdkManager.userAccountManager?.currentUser?.communityId
            )
        val eventStoreManager = analyticsManager.eventStoreManager
        val instrumentationEventBuilder =
            InstrumentationEventBuilder.getInstance(analyticsManager.analyticsManager, context)

        event.store(instrumentationEventBuilder)
            .startTime(beginInMs)
            .endTime(endInMs)
            .sessionId(sessionId.toString())
            .buildEvent()
            .let { eventStoreManager.storeEvent(it) }

        // The duration is end minus begin, e.g. 1000 and 1250 give 250 ms.
        return Stored(event, endInMs - beginInMs)
    }
}
