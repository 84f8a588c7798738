/*
 * Defines the closed set of native actions a web page can ask for through the bridge, each holding
 * its JSON payload as read by Jackson, plus a lookup from a JavaScript-side name to the matching
 * subclass.
 */
package com.obnerex.community.bridge

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.obnerex.community.sfdcid.SfdcIdDeserializer
import com.salesforce.android.shared.sfdcid.SfdcId
import java.net.URI
import kotlin.reflect.KClass

sealed class Action {
  data class DownloadFile(
    @JsonDeserialize(using = SfdcIdDeserializer::class)
    val recordId: SfdcId
  ) : Action()

  object ImportContacts : Action()

  /**
   * The annotation makes findByName match "navigateToExternalURL"; without it the lookup name
   * would be "navigateToExternalUri".
   */
  @JavaScriptName("navigateToExternalURL")
  data class NavigateToExternalUri(
    @JsonProperty("url")
    val uri: URI
  ) : Action()

  companion object {
    /**
     * Matches the [JavaScriptName] annotation when present, otherwise the decapitalized class name.
     */
    fun findByName(name: String): KClass<out Action>? =
      Action::class.sealedSubclasses.firstOrNull { kc ->
        val jsName = kc.annotations.firstOrNull { it is JavaScriptName } as JavaScriptName?
        if (jsName != null) jsName.name == name else kc.simpleName!!.decapitalize() == name
      }
  }
}
