/*
 * Adds a suspending String extension that shows the string as a toast on the main thread, using
 * the application held by the injected component.
 */
package com.obnerex.community.app

import android.widget.Toast
import com.obnerex.community.dagger.CommunityLibraryInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun String.toast(duration: Int = Toast.LENGTH_SHORT) = withContext(Dispatchers.Main) {
    Toast.makeText(CommunityLibraryInjector.component.application, this@toast, duration).show()
}
