package com.obnerex.community.dagger

import android.app.Application
import com.obnerex.community.biometrics.Biometrics
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.sdk.CommunitySDKManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BiometricsModule(private val application: Application) {

    @Provides @Singleton fun biometrics(logger: Logger, sdkManager: CommunitySDKManager) =
            Biometrics(application, logger, sdkManager)
}
