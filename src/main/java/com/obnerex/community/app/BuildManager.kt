/*
 * Holds build-wide settings: a dev flag, an optional sandbox, the community mode and the App
 * Center entry. Each is publicly readable but can be set only within the module.
 */
package com.obnerex.community.app

import com.obnerex.community.library.BuildConfig
import com.obnerex.facade.AppCenter
import com.obnerex.facade.CommunityMode
import com.obnerex.facade.Sandbox
import java.net.URL

class BuildManager {

    var isDev = BuildConfig.IS_DEV_BUILD
        internal set
    /**
     * True exactly when a sandbox is set, and recomputed on each read, so it follows later changes
     * to sandbox.
     */
    val isSandboxEnabled
        get() = sandbox != null

    var sandbox: Sandbox? = null
        internal set

    var communityMode: CommunityMode = CommunityMode.HardCoded(
        loginUrl = URL("https://community.example/app"),
        communityUrl = URL("https://community.example/app/s/")
    )
        internal set
    var appCenter = AppCenter(
        id = "YOUR_APP_CENTER_APP_SECRET"
    )
        internal set
}
