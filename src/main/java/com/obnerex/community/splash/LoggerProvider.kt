/*
 * Supplies the Logger from the library's injected component each time it is invoked.
 */
package com.obnerex.community.splash

import com.obnerex.community.dagger.CommunityLibraryInjector
import com.obnerex.community.interfaces.Logger

internal object LoggerProvider: () -> Logger {

    override fun invoke(): Logger = CommunityLibraryInjector.component.logger
}
