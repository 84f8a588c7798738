/*
 * Binds the Logger interface to a CommunityLogger, which @Singleton makes the component create
 * only once.
 */
package com.obnerex.community.dagger

import android.app.Application
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.logging.CommunityLogger
import com.obnerex.community.sdk.CommunitySDKManager
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The logger takes the SDK manager lazily, because the SDK manager itself logs.
 */
@Module
class LoggingModule(private val application: Application) {

    /**
     * Because the SDK manager arrives as a Lazy, it isn't built along with the logger; it is only
     * created on the handle's first get().
     */
    @Provides @Singleton fun logger(lazySdkManager: Lazy<CommunitySDKManager>): Logger = CommunityLogger(lazySdkManager)
}
