/*
 * Stand-in for the Kotlin Android Extensions synthetic views of layout/playground_selector_screen,
 * which that Gradle plugin would generate: each view id as a property of the activity.
 */
package kotlinx.android.synthetic.main.playground_selector_screen

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.google.android.material.textfield.TextInputLayout
import com.obnerex.community.library.R

/**
 * Finds the view on each access and throws if it is absent; the plugin's properties cache views
 * and give null instead.
 */
val Activity.communitySpinner: Spinner get() = findViewById(R.id.communitySpinner)!!
val Activity.urlInputTextLayout: TextInputLayout get() = findViewById(R.id.urlInputTextLayout)!!
val Activity.urlInputEditText: EditText get() = findViewById(R.id.urlInputEditText)!!
val Activity.loginUrlInputEditTextLayout: TextInputLayout get() = findViewById(R.id.loginUrlInputEditTextLayout)!!
val Activity.loginUrlInputEditText: EditText get() = findViewById(R.id.loginUrlInputEditText)!!
val Activity.nicknameEditText: EditText get() = findViewById(R.id.nicknameEditText)!!
val Activity.launchCommunityButton: Button get() = findViewById(R.id.launchCommunityButton)!!
