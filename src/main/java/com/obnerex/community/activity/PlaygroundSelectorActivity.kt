/*
 * Lets a user pick or type a community URL and an optional login URL, validates both, and stores
 * them through the playground manager. It then points the SDK at a single login server and opens
 * the web view activity. The dropdown is filled from a bundled JSON asset and is shown only in
 * release coverage mode; picking an entry fills both text fields. On each button press the error
 * texts are cleared, the fields are trimmed and each is checked with validateAsUrl, whose sealed
 * result decides whether launching may go ahead.
 */
package com.obnerex.community.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import com.obnerex.community.dagger.CommunityLibraryInjector
import com.obnerex.community.library.R
import com.obnerex.community.playground.PlaygroundManager
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.facade.PlaygroundMode
import com.salesforce.androidsdk.config.BootConfig
import com.salesforce.androidsdk.config.LoginServerManager
import java.net.URL
import javax.inject.Inject
import kotlinx.android.synthetic.main.playground_selector_screen.*
import kotlinx.coroutines.runBlocking

class PlaygroundSelectorActivity : Activity(), AdapterView.OnItemSelectedListener {

    @Inject
    lateinit var playgroundManager: PlaygroundManager

    @Inject
    lateinit var bootConfig: BootConfig

    @Inject
    lateinit var sdkManager: CommunitySDKManager

    private val mapper = ObjectMapper()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first, because the mode checks below read playgroundManager and a
        // lateinit field throws if read before it is set.
        CommunityLibraryInjector.component.inject(this)
        setTheme(R.style.Theme_CommunityActivity)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.playground_selector_screen)

        //Hides the dropdown unless we're in release coverage mode
        communitySpinner.visibility = when (playgroundManager.getMode()) {
            PlaygroundMode.ReleaseCoverage -> View.VISIBLE
            else -> View.GONE
        }

        // The adapter and listener are set only in this mode, so onItemSelected can fire only in
        // release coverage mode.
        if (playgroundManager.getMode() == PlaygroundMode.ReleaseCoverage) {
            loadServerList() //pre-load servers in case they're using release coverage
            communitySpinner.onItemSelectedListener = this
        }

        launchCommunityButton.setOnClickListener {
            resetUIState()

            validateAndLaunchCommunity()
        }
    }

    private fun validateAndLaunchCommunity() {
        trimWhitespace(urlInputEditText) //eliminates whitespace that was pasted in

        // The flag collects failures instead of returning early, so both fields can show their
        // errors after one press.
        var isValid = true
        var communityUrl: URL? = null
        var loginUrl: URL? = null

        // Empty, missing https and malformed input all fall into else, so the community URL is
        // required, unlike the login URL below.
        when (val result = urlInputEditText.validateAsUrl()) {
            is UrlValidationResult.Valid -> communityUrl = result.url
            else -> {
                isValid = false
                urlInputTextLayout.error = "Your URL should begin with https://"
            }
        }

        trimWhitespace(loginUrlInputEditText)
        when (val result = loginUrlInputEditText.validateAsUrl()) {
            UrlValidationResult.Empty -> {
                //this is ok - we don't need a login url when defaulting the login url to be the community URL
            }
            is UrlValidationResult.Valid -> loginUrl = result.url
            else -> {
                isValid = false
                loginUrlInputEditTextLayout.error = "Your URL should begin with https://"
            }
        }

        if (isValid) {
            // The force unwrap holds because isValid can stay true only if the first check
            // returned Valid.
            launchCommunity(communityUrl!!, loginUrl)
        }
    }

    private fun loadServerList() {
        val resource = assets.open("playgroundcommunities.json")
        // Jackson builds a CommunityList from the asset, and the class annotations make it ignore
        // unknown keys.
        val communityList = mapper.readValue(resource, CommunityList::class.java)

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, communityList.communities)
        communitySpinner.adapter = adapter
    }

    private fun getCurrentNickname(): String =
        if (nicknameEditText.text?.isNotEmpty() == true) {
            nicknameEditText.text.toString()
        } else {
            "Playground Community"
        }

    /**
     * Without a login URL, bootConfig.startPage is stripped from the end of the community URL;
     * removeSuffix leaves the URL unchanged if it does not end with that page.
     */
    private fun launchCommunity(communityUrl: URL, enteredLoginUrl: URL?) {
        //If a login url is not explicitly specified, re-use the community url
        val loginUrl = enteredLoginUrl ?: URL(communityUrl.toString().removeSuffix(bootConfig.startPage!!))

        // runBlocking holds the calling thread until setCommunity returns, so the community is
        // stored before the login server changes and the next activity starts.
        runBlocking {
            playgroundManager.setCommunity(
                communityUrl,
                loginUrl,
                getCurrentNickname()
            )
        }

        // A signed-in user is logged out first so the next session uses the new login server.
        if (!sdkManager.isGuest()) {
            sdkManager.logout(null, false)
        }

        // Clearing the cached servers first leaves the new nickname and login URL as the selected
        // entry.
        sdkManager.loginServerManager.reset() //Clear Login Servers, which are cached
        sdkManager.loginServerManager.selectedLoginServer =
            LoginServerManager.LoginServer(
                getCurrentNickname(),
                loginUrl.toString(),
                true
            )

        startActivity(Intent(applicationContext, CommunitiesWebviewActivity::class.java))
        // Finishing removes the selector, so Back does not return to it.
        finish()
    }

    /**
     * Clears any error or helper text from the input fields.  Meant to be run before validation
     * so that the user can see the progression of the validation
     */
    private fun resetUIState() {
        urlInputTextLayout.error = ""
        urlInputTextLayout.helperText = "*Required"
        loginUrlInputEditTextLayout.error = ""
    }

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // The cast relies on the adapter holding Community objects, which loadServerList ensures.
        val community = adapterView?.getItemAtPosition(pos) as Community

        // The filled values go through the same trimming and validation when the button is
        // pressed.
        loginUrlInputEditText.setText(community.loginHost)
        urlInputEditText.setText(community.unauthenticatedStartPage)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("not implemented")
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class CommunityList(
        @JsonProperty("communities") val communities: Array<Community>
    )

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Community(
        @JsonProperty("label") val label: String,
        @JsonProperty("loginHost") val loginHost: String,
        @JsonProperty("unauthenticatedStartPage") val unauthenticatedStartPage: String
    ) {
        /**
         * ArrayAdapter shows each item's toString, so the spinner lists labels.
         */
        override fun toString() = label
    }

    /**
     * Trims any whitespace that is present on the EditText
     */
    private fun trimWhitespace(editText: EditText) {
        // A null text is skipped; otherwise the field is replaced with its trimmed copy.
        editText.text?.apply {
            editText.setText(trim())
        }
    }

    private fun EditText.validateAsUrl(): UrlValidationResult {
        return if (text.isNullOrEmpty()) {
            UrlValidationResult.Empty
        } else if (!text.startsWith("https://")) {
            UrlValidationResult.DoesNotStartWithHttps
        } else {
            runCatching {
                UrlValidationResult.Valid(
                    URL(text?.toString())
                )
            }.getOrElse {
                UrlValidationResult.InvalidUrl
            }
        }
    }

    /**
     * Sealed, so each when above sees a closed set of results, and only Valid carries the parsed
     * URL.
     */
    private sealed class UrlValidationResult {

        object Empty : UrlValidationResult()

        object DoesNotStartWithHttps : UrlValidationResult()

        object InvalidUrl : UrlValidationResult()

        data class Valid(val url: URL) : UrlValidationResult()
    }

}
