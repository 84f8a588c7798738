/*
 * Sends the locally collected log to the App Center ingestion endpoint as a managed-error record
 * with an attached log. Both records share one random diagnostic id. The OkHttp client attaches
 * install and app identification headers to every request. Device details come from the Salesforce
 * analytics attributes and the device configuration. The HTTP reply is then mapped to an
 * UploadResult; on success the result carries a search URL, built from the owner and app names,
 * that finds the report by that id.
 */
package com.obnerex.community.feedback

import android.app.Application
import android.os.Process
import androidx.core.os.ConfigurationCompat
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.microsoft.appcenter.AppCenter
import com.obnerex.community.app.BuildManager
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.library.BuildConfig
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.androidsdk.analytics.model.DeviceAppAttributes
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class AppCenterLogUploader(
        private val application: Application,
        private val logger: Logger,
        private val buildManager: BuildManager,
        private val localLogConsumer: LocalLogConsumer,
) {

    /**
     * The interceptor waits on the App Center install-id future for every request, so it blocks
     * the calling thread until that id is available.
     */
    private val client = OkHttpClient()
            .newBuilder()
            .addInterceptor(
                    object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response =
                                chain.request()
                                        .newBuilder()
                                        .header("install-id", AppCenter.getInstallId().get().toString())
                                        .header("app-secret", buildManager.appCenter.id)
                                        .build()
                                        .let { chain.proceed(it) }
                    }
            ).build()

    private val mapper = jacksonObjectMapper()

    /**
     * This is a getter, so each read queries the analytics manager again; upload reads it once
     * into analytics.
     */
    private val deviceAttributes: DeviceAppAttributes
        get() = SalesforceAnalyticsManager.getDeviceAppAttributes()

    private val ownerName: String
        get() = buildManager.appCenter.owner ?: "Jane-Doe-Organization"

    /**
     * For an APPLICATION_ID of "com.obnerex.community" this gives "community". An id without that
     * prefix is returned unchanged, because substringAfter falls back to the whole string.
     */
    private val appName: String
        get() = buildManager.appCenter.name ?: BuildConfig.APPLICATION_ID.substringAfter("com.obnerex.")

    /**
     * The network call and the log read run on the IO dispatcher, and the value of the final when
     * becomes the function's result.
     */
    suspend fun upload() = withContext(Dispatchers.IO) {
        // The same id ties together the error record, its attachment, the log lines and the report
        // URL search.
        val diagnosticId = UUID.randomUUID()
        logger.i("About to upload AppCenter log with diagnostic id $diagnosticId")

        val response = client.postJson("https://in.appcenter.ms/logs?Api-Version=1.0.0") {
            // This is the upper bound handed to consumeUnified when it builds the attachment
            // content.
            val logBufferLimit = 7_000_000
            val analytics = deviceAttributes
            val device = UploadRequest.Device(
                    sdkVersion = BuildConfig.VERSION_NAME,
                    appVersion = BuildConfig.VERSION_CODE.toString(),
                    osName = analytics.osName,
                    osVersion = analytics.osVersion,
                    model = analytics.deviceModel,
                    locale = ConfigurationCompat.getLocales(application.resources.configuration)[0],
            )
            val timestamp = System.currentTimeMillis()
            // Wall-clock millis minus the process's CPU time; for example, 1_000_000 minus 2_000
            // gives 998_000.
            val performanceCounterToUtc = timestamp - Process.getElapsedCpuTime()
            // The error and the attachment share the timestamp, id and device, so the attachment
            // is linked to that error.
            UploadRequest(
                    managedError = UploadRequest.ManagedError(
                            timestamp = timestamp,
                            ticks = performanceCounterToUtc,
                            id = diagnosticId,
                            dPackage = application.packageName,
                            device = device,
                            processId = diagnosticId,
                            error = UploadRequest.ManagedError.ErrorException(applicationLaunchReason = "UploadLogByFeedback")
                    ),
                    errorAttachment = UploadRequest.ErrorAttachment(
                            timestamp = timestamp,
                            id = diagnosticId,
                            contentBase64 = localLogConsumer.consumeUnified(logBufferLimit),
                            device = device
                    ),
            )
        }

        val body = response.body()
        // The body is turned into a string once, before branching, because an OkHttp body can be
        // consumed only once.
        val json = body?.string()
        // The checks run in order: an HTTP failure first, then a missing body, then decoding.
        when {
            !response.isSuccessful -> {
                logger.e("Unable upload AppCenter log with diagnostic id: ${response.message()}")
                UploadResult.Error(response.message())
            }
            json == null -> {
                logger.e("Unable upload AppCenter log with diagnostic id $diagnosticId due to an empty response from the endpoint.")
                UploadResult.ParseError(IllegalStateException("Empty body."))
            }
            else -> {
                try {
                    // Decoding goes through the custom deserializer, and any Throwable it raises
                    // becomes a ParseError carrying that exception.
                    mapper.readValue<AppCenterResponse>(json).let { decoded ->
                        if (response.isSuccessful) {
                            logger.i("Successfully upload AppCenter log with diagnostic id $diagnosticId")
                            UploadResult.Ok(
                                    diagnosticId = diagnosticId,
                                    reportUrl = URL("https://appcenter.ms/orgs/$ownerName/apps/$appName/crashes/search?q=&searchType=all&filter=contains(userId%2C%20%27$diagnosticId%27)")
                            )
                        } else {
                            logger.e("Unable upload AppCenter log with diagnostic id $diagnosticId:${decoded.reasonCode}")
                            UploadResult.Error(decoded.reasonCode)
                        }
                    }
                } catch (ex: Throwable) {
                    logger.e("Unable upload AppCenter log with diagnostic id $diagnosticId", ex)
                    UploadResult.ParseError(ex)
                }
            }
        }
    }
}
