package com.obnerex.community.safeguard

import android.app.Application
import com.obnerex.community.feedback.FeedbackManager
import com.obnerex.community.interfaces.Logger
import com.salesforce.androidsdk.accounts.UserAccountManager

/**
 * Receives safeguard results, with what it needs to log them and to send feedback for the signed-in
 * user.
 */
class LoggingSafeguardResultListener(
    val application: Application,
    val logger: Logger,
    val feedbackManager: FeedbackManager,
    val userAccountManager: UserAccountManager
)
