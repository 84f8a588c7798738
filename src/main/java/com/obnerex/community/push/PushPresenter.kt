/*
 * Turns incoming push states into system notifications. onPushState takes the "sfdc" node of a
 * push, chooses a Notification subtype from the result of NotificationType.build on its
 * "notifType" text, and has Jackson convert the node into that subtype; any other result becomes
 * Unsupported. onPush then posts AtMention and CustomPush on the Push channel through
 * drawerManager.notify. Each posted notification gets a large icon fetched from the current user's
 * community URL and a tap intent that opens the community activity at the source id.
 */
package com.obnerex.community.push

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.core.app.NotificationCompat

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.obnerex.community.drawer.DrawerManager
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.library.R
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.sfdcid.SfdcIdDeserializer
import com.salesforce.android.shared.push.Push
import com.salesforce.android.shared.sfdcid.SfdcId

import dagger.Lazy

import java.io.IOException
import java.net.URL

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushPresenter @Inject constructor(
    private val context: Context,
    val lazyLogger: Lazy<Logger>,
    private val sdkManager: CommunitySDKManager,
    val drawerManager: DrawerManager
) : Push.OnPushState {

    /**
     * One shared mapper with default settings; field names and id parsing come from the
     * annotations on the Notification subclasses.
     */
    private val mapper = ObjectMapper()

    override fun onPushState(state: Push.State) {
        when (state) {
            is Push.State.Push -> {
                lazyLogger.get().i("Received push: $state")
                // If the push has no "sfdc" key, pushMessage is null, and the safe calls make
                // notificationType null as well.
                val pushMessage = state.content["sfdc"]
                val notificationType = pushMessage?.get("notifType")?.textValue()
                val notification = when (NotificationType.build(notificationType)) {
                    NotificationType.AtMention -> mapper.convertValue(pushMessage, Notification.AtMention::class.java)
                    NotificationType.CustomPush -> mapper.convertValue(pushMessage, Notification.CustomPush::class.java)
                    else -> Notification.Unsupported
                }
                onPush(notification)
            }
            else -> lazyLogger.get().i("Unsupported state: $state")
        }
    }

    private fun onPush(notification: Notification) {
        // Read again on every push, so the image host and the tap target follow whichever user is
        // current at that moment.
        val communityUrl = sdkManager.userAccountManager.currentUser.communityUrl

        when (notification) {
            is Notification.AtMention -> drawerManager.notify(notification.timestamp.toInt(), DrawerManager.Channel.Push) {

                setSmallIcon(R.drawable.ic_push_notification)
                setContentTitle(notification.summary)
                setContentText(notification.body)
                setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))
                priority = NotificationCompat.PRIORITY_DEFAULT
                setAutoCancel(true)

                // image path is relative to the community URL
                try {
                    // The URL is built by plain concatenation with no separator, so imageUrl must
                    // carry its own leading slash. The fetch runs synchronously inside the builder
                    // block. A MalformedURLException is also an IOException, so any failure here
                    // only drops the large icon and the notification is still posted.
                    setLargeIcon(URL(communityUrl + notification.imageUrl).openConnection().getInputStream().use(BitmapFactory::decodeStream))
                } catch (e: IOException) {
                    lazyLogger.get().w("Error building notification", e)
                }

                // Tapping the notification opens the community activity with the VIEW action, the
                // IS_PUSH flag and a data URI of the form "<communityUrl>/<sourceId string>".
                setContentIntent(drawerManager.openCommunityActivity {
                    putExtra(PushManager.IS_PUSH, true)
                    action = Intent.ACTION_VIEW
                    data = Uri.parse("$communityUrl/${notification.sourceId}")
                })
            }
            is Notification.CustomPush -> drawerManager.notify(notification.timestamp.toInt(), DrawerManager.Channel.Push) {
                setSmallIcon(R.drawable.ic_push_notification)
                setContentTitle(notification.title)
                setContentText(notification.body)
                setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))
                priority = NotificationCompat.PRIORITY_DEFAULT
                setAutoCancel(true)

                // image path is relative to the community URL
                try {
                    setLargeIcon(URL(communityUrl + notification.imageUrl).openConnection().getInputStream().use(BitmapFactory::decodeStream))
                } catch (e: IOException) {
                    lazyLogger.get().w("Error building notification", e)
                }

                setContentIntent(drawerManager.openCommunityActivity {
                    putExtra(PushManager.IS_PUSH, true)
                    action = Intent.ACTION_VIEW
                    data = Uri.parse("$communityUrl/${notification.sourceId}")
                })
            }
            else -> lazyLogger.get().w("Unsupported notification type")
        }
    }

    /**
     * Sealed, so the when in onPush sees every subtype: two payload shapes plus Unsupported.
     */
    sealed class Notification {

        /**
         * Unknown payload keys are skipped, so the "notifType" key used for dispatch, which has no
         * field here, does not stop conversion.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class AtMention(
            @JsonProperty("oid")
            @JsonDeserialize(using = SfdcIdDeserializer::class)
            val orgId: SfdcId,

            @JsonProperty("uid")
            @JsonDeserialize(using = SfdcIdDeserializer::class)
            val userId: SfdcId,

            @JsonProperty("sid")
            @JsonDeserialize(using = SfdcIdDeserializer::class)
            val sourceId: SfdcId,

            @JsonProperty("alertTitle")
            val title: String,

            @JsonProperty("alertBody")
            val body: String,

            @JsonProperty("alert")
            val summary: String,

            @JsonProperty("imageUrl")
            val imageUrl: String,

            @JsonProperty("timestamp")
            val timestamp: Long
        ) : Notification()

        /**
         * Unlike AtMention, this type also maps "notifType", the same value that chose it, into
         * notificationId through the SfdcId deserializer.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class CustomPush(
            @JsonProperty("oid")
            @JsonDeserialize(using = SfdcIdDeserializer::class)
            val orgId: SfdcId,

            @JsonProperty("uid")
            @JsonDeserialize(using = SfdcIdDeserializer::class)
            val userId: SfdcId,

            @JsonProperty("sid")
            @JsonDeserialize(using = SfdcIdDeserializer::class)
            val sourceId: SfdcId,

            @JsonProperty("alertTitle")
            val title: String,

            @JsonProperty("alertBody")
            val body: String,

            @JsonProperty("alert")
            val summary: String,

            @JsonProperty("timestamp")
            val timestamp: Long,

            @JsonProperty("imageUrl")
            val imageUrl: String,

            @JsonProperty("notifType")
            @JsonDeserialize(using = SfdcIdDeserializer::class)
            val notificationId: SfdcId
        ) : Notification()

        /**
         * Stateless singleton for types that are not handled; onPush only logs a warning for it.
         */
        object Unsupported : Notification()
    }
}
