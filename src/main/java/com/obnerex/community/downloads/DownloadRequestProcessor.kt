/*
 * Resolves a record id to a download. The record's entity type picks a query and a download path,
 * the query runs on the IO dispatcher, and the path is joined to the community's site root. The
 * first returned row supplies the MIME type and the file name. A missing client, an unknown type,
 * a failed request or an empty result each ends in null.
 */
package com.obnerex.community.downloads

import android.webkit.MimeTypeMap
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.uri.UriLocationManager
import com.salesforce.android.shared.sfdcid.SfdcId
import com.salesforce.androidsdk.rest.ApiVersionStrings
import com.salesforce.androidsdk.rest.RestClient
import com.salesforce.androidsdk.rest.RestRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Finds out from the org what a record id names for download, and where on the community the file
 * can be fetched.
 */
class DownloadRequestProcessor(
    private val activity: CommunitiesWebviewActivity,
    private val uriLocationManager: UriLocationManager,
    private val restClient: RestClient?
) {
    data class DownloadableFile(val url: String, val mimeType: String, val fileName: String)

    /** The file [recordId] names, or null when the org can't resolve it. */
    suspend fun getDownloadableFile(recordId: SfdcId): DownloadableFile? {
        val client = restClient ?: return null
        /**
         * Each branch yields the query and the path as a Pair. Only the Attachment query selects
         * Name and ContentType, which the helpers below try first.
         */
        val (soql, path) = when (DownloadEntityType().findEntityType(recordId)) {
            DownloadEntityType.EntityType.ContentDocument ->
                "SELECT Title, FileExtension FROM ContentDocument WHERE Id = '$recordId'" to
                        "sfc/servlet.shepherd/document/download/$recordId"
            DownloadEntityType.EntityType.ContentVersion ->
                "SELECT Id, Title, FileExtension FROM ContentVersion WHERE Id = '$recordId'" to
                        "sfc/servlet.shepherd/version/download/$recordId"
            DownloadEntityType.EntityType.Attachment ->
                "SELECT Name, ContentType FROM Attachment WHERE Id = '$recordId'" to
                        "servlet/servlet.FileDownload?file=$recordId"
            DownloadEntityType.EntityType.Unknown -> return null
        }
        val record = withContext(Dispatchers.IO) {
            val response = client.sendSync(RestRequest.getRequestForQuery(ApiVersionStrings.getVersionNumber(activity), soql))
            if (response.isSuccess) {
                // No records, or a failed response whose body is released first, gives null.
                response.asJSONObject().optJSONArray("records")?.optJSONObject(0)
            } else {
                response.consumeQuietly()
                null
            }
        } ?: return null
        // The community URL ends with its "s/" pages; files are served from the site's root.
        val site = uriLocationManager.internalLocation().uri.toString().removeSuffix("/").removeSuffix("/s")
        return DownloadableFile("$site/$path", mimeType(record), fileName(record))
    }

    /**
     * optString gives an empty string for a missing key, hence the ifEmpty. After ContentType
     * comes the type looked up for the extension, then application/octet-stream.
     */
    private fun mimeType(record: JSONObject): String =
        record.optString("ContentType").ifEmpty { null }
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(record.optString("FileExtension"))
            ?: "application/octet-stream"

    /**
     * A Title of report with the extension pdf gives report.pdf. Empty parts are dropped, so with
     * no extension the name is just report.
     */
    private fun fileName(record: JSONObject): String =
        record.optString("Name").ifEmpty { null }
            ?: listOf(record.optString("Title"), record.optString("FileExtension")).filter { it.isNotEmpty() }.joinToString(".")
}
