/*
 * Provides one NetworkConnectivity, built from the Application the module was constructed with and
 * kept as a singleton.
 */
package com.obnerex.community.dagger

import android.app.Application
import com.obnerex.community.ailtn.NetworkConnectivity
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class StatusModule(private val application: Application) {

    @Provides @Singleton fun networkConnectivity() = NetworkConnectivity(application)
}
