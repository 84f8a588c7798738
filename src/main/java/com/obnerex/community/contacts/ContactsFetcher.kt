package com.obnerex.community.contacts

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obnerex.community.R
import com.salesforce.androidsdk.rest.ApiVersionStrings
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.rest.RestRequest
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Imports a contact the user picks on the device into the org, as a Contact record created over
 * the signed-in account's REST client. Each outcome is told to the user.
 */
class ContactsFetcher(
    private val activity: Activity,
    private val clientManager: ClientManager,
    private val scope: CoroutineScope
) {
    private var permissionResult: CompletableDeferred<Boolean>? = null
    private var pickResult: CompletableDeferred<Uri?>? = null

    /** Throws [ContactImportException] for every outcome but an import. */
    suspend fun importContacts(): ContactPickedResult.Imported {
        if (!hasPermission() && !requestPermission()) {
            fail(R.string.permissionNotGranted)
        }
        val contactUri = pickContact() ?: fail(R.string.contacts_cancel)
        val fields = withContext(Dispatchers.IO) { readContact(contactUri) } ?: fail(R.string.contacts_error)
        toast(R.string.importingContacts)
        val response = try {
            withContext(Dispatchers.IO) {
                clientManager.peekRestClient().sendSync(
                    RestRequest.getRequestForCreate(ApiVersionStrings.getVersionNumber(activity), "Contact", fields)
                )
            }
        } catch (e: IOException) {
            fail(R.string.contacts_offline)
        }
        val body = withContext(Dispatchers.IO) { response.asString() }
        if (!response.isSuccess) {
            fail(errorMessage(body))
        }
        show(R.string.contacts_success, activity.getString(R.string.contactImportOk))
        return ContactPickedResult.Imported(org.json.JSONObject(body).getString("id"))
    }

    private fun hasPermission() =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    private suspend fun requestPermission(): Boolean = withContext(Dispatchers.Main) {
        CompletableDeferred<Boolean>().also {
            permissionResult = it
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), PERMISSION_REQUEST_CODE)
        }
    }.await()

    private suspend fun pickContact(): Uri? = withContext(Dispatchers.Main) {
        CompletableDeferred<Uri?>().also {
            pickResult = it
            activity.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_REQUEST_CODE)
        }
    }.await()

    /** The picked contact's names, email and phone as Contact fields; null when it can't be read. */
    private fun readContact(contactUri: Uri): Map<String, Any>? {
        val contactId = activity.contentResolver.query(contactUri, arrayOf(ContactsContract.Contacts._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: return null
        val fields = mutableMapOf<String, Any>()
        activity.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3),
            "${ContactsContract.Data.CONTACT_ID} = ?",
            arrayOf(contactId),
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                when (cursor.getString(0)) {
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                        cursor.getString(2)?.let { fields["FirstName"] = it }
                        cursor.getString(3)?.let { fields["LastName"] = it }
                    }
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> cursor.getString(1)?.let { fields["Email"] = it }
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> cursor.getString(1)?.let { fields["Phone"] = it }
                }
            }
        }
        return fields
    }

    /** The message for the org's refusal: a duplicate, a missing last name, or any other error. */
    private fun errorMessage(body: String): Int {
        val codes = runCatching {
            JSONArray(body).let { errors -> (0 until errors.length()).map { errors.getJSONObject(it) } }
        }.getOrDefault(emptyList())
        return when {
            codes.any { it.optString("errorCode") == "DUPLICATES_DETECTED" } -> R.string.duplicatesDetected
            codes.any { it.optString("errorCode") == "REQUIRED_FIELD_MISSING" && it.optString("fields").contains("LastName") } ->
                R.string.lastNameRequired
            else -> R.string.contacts_error
        }
    }

    private suspend fun fail(message: Int): Nothing {
        show(R.string.contactImportError, activity.getString(message))
        throw ContactImportException(activity.getString(message))
    }

    private suspend fun toast(message: Int) = withContext(Dispatchers.Main) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    private fun show(title: Int, message: String) {
        scope.launch(Dispatchers.Main) {
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.contacts_ok, null)
                .show()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        if (requestCode != PICK_REQUEST_CODE) return false
        pickResult?.complete(if (resultCode == Activity.RESULT_OK) intent?.data else null)
        pickResult = null
        return true
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        if (requestCode != PERMISSION_REQUEST_CODE) return false
        permissionResult?.complete(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        permissionResult = null
        return true
    }

    class ContactImportException(message: String) : Exception(message)

    companion object {
        const val PICK_REQUEST_CODE = 2701
        const val PERMISSION_REQUEST_CODE = 2702
    }
}
