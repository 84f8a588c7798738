/*
 * Answers whether the current user holds a given permission by running a query on
 * UserPermissionAccess through the Salesforce REST client and reading the single record returned.
 * The public checkPermission resolves the current user and that account's client, then hands off
 * to the private overload. The private overload sends the query synchronously and parses the body
 * with a Jackson mapper. A module built per call registers RecordDeserializer bound to the
 * requested permission, so each record maps to one Boolean whatever the field name. HTTP and parse
 * failures come back as ParseError, while an IOException from sending propagates to the caller.
 */
package com.obnerex.community.permissions

import android.app.Application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.obnerex.community.sdk.CommunitySDKManager
import com.salesforce.androidsdk.rest.ApiVersionStrings
import com.salesforce.androidsdk.rest.RestClient
import com.salesforce.androidsdk.rest.RestRequest

import java.io.IOException

/**
 * Implementation of PermissionManager for Community use.
 * This implementation queries the org's REST API for the user's
 * permissions.
 *
 * @param application The single Application instance in use
 * @param sdkManager The SDK Manager, used to fetch the client
 */
class CommunityPermissionManager(
    private val application: Application,
    private val sdkManager: CommunitySDKManager
) : PermissionManager {

    @Throws(IOException::class)
    private fun checkPermission(client: RestClient, permission: PermissionManager.Permission): PermissionManager.Status {
        // Selects only the column named by the enum key, e.g. SELECT PermissionsManageMyS1App FROM
        // UserPermissionAccess, so each record holds one field.
        val query =
            "SELECT ${permission.key} FROM UserPermissionAccess"

        val request = RestRequest.getRequestForQuery(
            ApiVersionStrings.getVersionNumber(application),
            query
        )

        val response = client.sendSync(request)

        return when (response.isSuccess) {
            true -> {
                try {
                    // The module is built on each call because the deserializer carries the
                    // permission whose key it must read.
                    val module = SimpleModule().apply {
                        addDeserializer(
                            Record::class.java,
                            RecordDeserializer(permission)
                        )
                    }

                    val responseObject = ObjectMapper()
                        .registerKotlinModule()
                        .registerModule(module)
                        .readValue(response.asInputStream(), Response::class.java)

                    // Exactly one record is accepted; any other count, more than one included,
                    // yields ParseError.
                    if (responseObject.records.size == 1) {
                        val record = responseObject.records.first()
                        when (record.permission) {
                            true -> PermissionManager.Status.Allowed
                            false -> PermissionManager.Status.NotAllowed
                        }
                    } else {
                        PermissionManager.Status.ParseError(
                            IllegalStateException(
                                "The JSON response had zero records, so the permission could not be determined."
                            )
                        )
                    }
                } catch (throwable: Throwable) {
                    // Any exception thrown while parsing, such as one caused by a missing field,
                    // is wrapped in an IllegalStateException and returned as ParseError.
                    PermissionManager.Status.ParseError(IllegalStateException(throwable))
                }
            }
            false -> {
                // The body is drained before returning, and the HTTP status code goes into the
                // error message.
                response.consumeQuietly()
                PermissionManager.Status.ParseError(
                    IOException("Fetching permission failed with HTTP ${response.statusCode}")
                )
            }
        }
    }

    /**
     * Always checks the permission of an up-to-date account.
     */
    @Throws(IOException::class)
    override fun checkPermission(permission: PermissionManager.Permission): PermissionManager.Status {
        val userAccount = sdkManager.userAccountManager.currentUser
        // With no current user the result is NotLoggedIn and no request is sent.
        return if (userAccount == null) {
            PermissionManager.Status.NotLoggedIn
        } else {
            val client = sdkManager.clientManager.peekRestClient(userAccount)
            checkPermission(client, permission)
        }
    }

    /**
     * Maps the query result envelope; unknown top-level fields are ignored, and only records is
     * read here.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private data class Response(
        @get:JsonProperty val totalSize: Int,
        @get:JsonProperty val done: Boolean,
        @get:JsonProperty val records: List<Record>
    )

    private data class Record(val permission: Boolean)

    /**
     * Reads each record as a tree and takes the boolean at the permission's key; a missing key
     * makes node.get return null, so the call throws and the caller turns that into ParseError.
     */
    private class RecordDeserializer(
        private val permission: PermissionManager.Permission
    ) : StdDeserializer<Record>(Record::class.java) {
        override fun deserialize(
            p: JsonParser?,
            ctxt: DeserializationContext?
        ): Record {
            val node = p!!.codec!!.readTree<JsonNode>(p)
            val permission = node.get(permission.key).booleanValue()
            return Record(permission)
        }
    }
}
