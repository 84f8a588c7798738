/*
 * Sends app log lines to the Salesforce hybrid logger under one tag, each prefixed with the simple
 * name of the calling class. Building the instance sets both the Mobile SDK and Cordova log levels
 * to info. The error and warning overloads that take a Throwable pass the message and the printed
 * stack trace through a GDPR redactor. The info overload with a Throwable hands message and
 * exception over unredacted.
 */
package com.obnerex.community.logging

import com.obnerex.community.interfaces.Logger
import com.obnerex.community.sdk.CommunitySDKManager
import com.salesforce.android.shared.sfdcid.GdprRedactor
import com.salesforce.androidsdk.analytics.logger.SalesforceLogger
import com.salesforce.androidsdk.phonegap.util.SalesforceHybridLogger

import dagger.Lazy

import java.io.ByteArrayOutputStream
import java.io.PrintStream

import javax.inject.Inject
import javax.inject.Singleton

import org.apache.cordova.LOG

@Singleton
class CommunityLogger @Inject constructor(private val lazySdkManager: Lazy<CommunitySDKManager>) : Logger {
    /**
     * Redacts only user IDs, leaving their last four characters visible.
     */
    private val redactor: GdprRedactor = GdprRedactor.builder()
        .nonRedactedLength(4)
        .anchorNonRedacted(GdprRedactor.Anchor.END)
        .redactUserIdsOnly(true)
        .build()

    override var isVerbose = true

    init {
        setMobileSdkLogLevel()
        setCordovaLogLevel()
    }

    private fun setMobileSdkLogLevel() {
        SalesforceHybridLogger.setLogLevel(SalesforceLogger.Level.INFO)
    }

    private fun setCordovaLogLevel() {
        LOG.setLogLevel(LOG.INFO)
    }

    private fun getStackTrace(): String {
        var stack: String
        try {
            val exception = Throwable()
            // Frame 0 is this method and frame 1 the e, w or i overload, so frame 2 is the caller;
            // for example com.a.Foo$Bar becomes Foo.
            stack = exception.stackTrace[2].className.substringAfterLast('.').substringBefore('$')
        } catch (ignored: Throwable) {
            // Used when the stack has fewer than three frames or cannot be read.
            stack = "[Unknown source]"
        }
        return stack
    }

    override fun e(message: String) {
        SalesforceHybridLogger.e(TAG, getStackTrace() + ": " + message)
    }

    override fun e(message: String, exception: Throwable) {
        SalesforceHybridLogger.e(TAG, getStackTrace() + ": " + redactor.redactAll(message) + "\n" + redactException(exception))
    }

    override fun w(message: String) {
        SalesforceHybridLogger.w(TAG, getStackTrace() + ": " + message)
    }

    override fun w(message: String, exception: Throwable) {
        SalesforceHybridLogger.w(TAG, getStackTrace() + ": " + redactor.redactAll(message) + "\n" + redactException(exception))
    }

    override fun i(message: String) {
        SalesforceHybridLogger.i(TAG, getStackTrace() + ": " + message)
    }

    override fun i(message: String, exception: Throwable) {
        SalesforceHybridLogger.i(TAG, getStackTrace() + ": " + message, exception)
    }

    /**
     * Prints the full stack trace, causes included, into a string so that user IDs inside it can
     * be redacted too.
     */
    private fun redactException(t: Throwable): String {
        val outputStream = ByteArrayOutputStream()
        t.printStackTrace(PrintStream(outputStream))
        val message = outputStream.toString()
        return redactor.redactAll(message)
    }

    companion object {
        private const val TAG = "CommunityApp"
    }
}
