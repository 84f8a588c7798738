/*
 * Logs the page's console output, grants geolocation to pages once both location permissions are
 * held, and replaces the image file picker with a system chooser that also offers the camera. When
 * a permission is missing it is requested through the Cordova interface, and an anonymous plugin
 * answers the page's callback. The image path is split over two calls:
 * showFileChooserWithCameraOption stores the page's callback and a temporary photo URI, then
 * launches the chooser with INPUT_FILE_REQUEST_CODE. onImageFileSelected must then receive the
 * activity result to deliver the URIs, clear the callback and revoke the URI grants.
 * cameraPhotoPath, filePathCallback and tempPhotoFileUri hold the state shared between those
 * calls.
 */
package com.obnerex.community.webview

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.dagger.WebActivityComponent
import com.obnerex.community.intent.Intended
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.sdk.CommunitySDKManager
import com.obnerex.community.uri.UriLocationManager
import com.salesforce.androidsdk.hybrid.R

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.engine.SystemWebChromeClient
import org.json.JSONException

@WebActivityComponent.WebActivity
class CommunityWebChromeClient @Inject constructor(
    private val activity: CommunitiesWebviewActivity,
    private val logger: Logger,
    private val uriLocationManager: UriLocationManager,
    parentEngine: CommunityWebViewEngine
    ) : SystemWebChromeClient(parentEngine) {

  @Inject lateinit var sdkManager: CommunitySDKManager

  /**
   * Built from the engine on first use, so nothing Cordova-related is created until a geolocation
   * prompt needs it.
   */
  private val cordovaInterface: CordovaInterface by lazy { createCordovaInterface(
      parentEngine) }
  private var cameraPhotoPath: String? = null
  /**
   * The page's pending file callback; at most one is kept, and it is answered and cleared in
   * onImageFileSelected.
   */
  private var filePathCallback: ValueCallback<Array<Uri?>?>? = null
  private var tempPhotoFileUri: Uri? = null

  override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
    logger.i("$message ($sourceID:$lineNumber)")
  }

  override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
    if (consoleMessage != null) {
      logger.i("${consoleMessage.messageLevel()}: ${consoleMessage.message()} " +
          "(${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})")
    }
    // Returning true marks the message as handled by this client.
    return true
  }

  override fun onGeolocationPermissionsShowPrompt(
      origin: String,
      callback: GeolocationPermissions.Callback
  ) {
    if (cordovaInterface.hasPermission(ACCESS_COARSE_LOCATION) &&
        cordovaInterface.hasPermission(ACCESS_FINE_LOCATION)
    ) {
      // The third argument is false, so the grant is not retained and later requests come through
      // this check again.
      callback.invoke(origin, true, false)
    } else {
      val permissionRequests = arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
      cordovaInterface.requestPermissions(object : CordovaPlugin() {
        @Throws(JSONException::class)
        override fun onRequestPermissionResult(
            requestCode: Int,
            permissions: Array<String?>?,
            grantResults: IntArray?
        ) {
          when {
            // Results for other request codes are ignored and this callback is left unanswered.
            requestCode != CommunityWebChromeClient.PERMISSIONS_REQUEST_CODE_LOCATION -> return
            // Access is granted only when exactly the two requested permissions come back, in the
            // requested order, and both are granted.
            permissions != null
                && permissions.size == permissionRequests.size
                && grantResults != null
                && grantResults.size == permissionRequests.size
                && ACCESS_COARSE_LOCATION == permissions[0]
                && ACCESS_FINE_LOCATION == permissions[1]
                && grantResults[0] == PERMISSION_GRANTED
                && grantResults[1] == PERMISSION_GRANTED -> callback.invoke(origin, true, false)
            else -> {
              // The toast appears only when the system says no rationale should be shown, as after
              // a permanent denial.
              if (!ActivityCompat.shouldShowRequestPermissionRationale(
                      cordovaInterface.activity, ACCESS_COARSE_LOCATION)) {
                val error = cordovaInterface.activity.getString(R.string.sf__generic_error)
                Toast.makeText(cordovaInterface.activity, error, Toast.LENGTH_LONG)
                    .show()
              }
              callback.invoke(origin, false, false)
            }
          }
        }
      }, PERMISSIONS_REQUEST_CODE_LOCATION, permissionRequests)
    }
  }

  override fun onShowFileChooser(
      webView: WebView?,
      filePathsCallback: ValueCallback<Array<Uri?>?>?,
      fileChooserParams: WebChromeClient.FileChooserParams?
  ): Boolean {
    // Only requests that Intended classifies as image-file requests take the camera path; all
    // others fall back to the Cordova default chooser.
    fileChooserParams?.createIntent()?.let { intent ->
      if (Intended(intent).toGetImageFile) {
        return showFileChooserWithCameraOption(filePathsCallback, intent)
      }
    }
    return super.onShowFileChooser(webView, filePathsCallback, fileChooserParams)
  }

  private fun showFileChooserWithCameraOption(
      filePathsCallback: ValueCallback<Array<Uri?>?>?,
      contentIntent: Intent?
  ): Boolean {
    // Any earlier callback is answered with null first, so a page that opened a second chooser is
    // not left waiting on the first.
    filePathCallback?.onReceiveValue(null)
    filePathCallback = filePathsCallback
    // Capture image from camera
    var extraIntents: Array<Intent> = arrayOf()
    val captureImageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // The camera is offered only if some app can handle image capture and the temporary file was
    // created; otherwise extraIntents stays empty.
    if (captureImageIntent.resolveActivity(activity.packageManager) != null) {
      // Create the File where the photo should go
      createImageFile()?.let { photoFile ->
        // Continue only if the photo File was successfully created
        cameraPhotoPath = "file:" + photoFile.absolutePath
        // getUriForFile throws IllegalArgumentException if no FileProvider with this authority
        // covers the file.
        tempPhotoFileUri = FileProvider.getUriForFile(
            activity,
            "com.obnerex.community." + activity.getString(
                com.obnerex.community.library.R.string.sanitized_app_name) + ".fileprovider", photoFile)
        // Grant permission to use the photo
        val resInfoList: List<ResolveInfo> = activity.packageManager
            .queryIntentActivities(captureImageIntent, PackageManager.MATCH_DEFAULT_ONLY)
        // Each app that could take the photo gets read and write access to the URI;
        // onImageFileSelected revokes these grants.
        for (resolveInfo in resInfoList) {
          val packageName = resolveInfo.activityInfo.packageName
          activity.grantUriPermission(packageName, tempPhotoFileUri,
              Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoFileUri)
        extraIntents = arrayOf(captureImageIntent)
      }
    }
    // Default to the passed in intent, otherwise show file chooser
    val fileChooserIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
      addCategory(Intent.CATEGORY_OPENABLE)
      type = "image/*"
    }
    val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
      // The chooser intent built by WebView is preferred, and the generic image picker is used
      // only when none was given.
      putExtra(Intent.EXTRA_INTENT, if (contentIntent != null) contentIntent else fileChooserIntent)
      // The camera intent is listed alongside the content sources in the same chooser.
      putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
    }
    try {
      // The result goes to the activity, which must pass it to onImageFileSelected; if no chooser
      // app exists, the callback stays pending until the next chooser call.
      ActivityCompat.startActivityForResult(activity, chooserIntent, INPUT_FILE_REQUEST_CODE, null)
    } catch (e: ActivityNotFoundException) {
      logger.e("No activity found to handle chooser intent", e)
    }
    // True tells WebView that this client now owns the callback and will answer it.
    return true
  }

  private fun createImageFile(): File? {
    // Names are only accurate to the second, but createTempFile adds random characters, so two
    // photos in the same second still get distinct files.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val tempFileDir = activity.cacheDir
        .absolutePath + File.separator + "temporary_images"
    val tempDirFile = File(tempFileDir)
    if (!tempDirFile.exists()) {
      if (!tempDirFile.mkdir()) {
        logger.e("Failed to make temp image subdirectory: ${tempDirFile.absolutePath}")
        return null
      }
    }
    return try {
      val imageFileName = "JPEG_" + timeStamp + "_"
      val tempFile = File.createTempFile(imageFileName, ".jpg", tempDirFile)
      // The caller replaces this with a "file:"-prefixed path right after the file is returned.
      cameraPhotoPath = tempFile.absolutePath
      tempFile
    } catch (e: IOException) {
      logger.e("Unable to create Image File", e)
      null
    }
  }

  fun onImageFileSelected(resultCode: Int, intent: Intent?) {
    if (resultCode == Activity.RESULT_OK) {
      // parseResult returns null when the result carries no data URI, as when the camera wrote
      // straight to EXTRA_OUTPUT.
      var result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
      logger.i("Receive file chooser URL: $result")
      if (result == null) {
        // With cameraPhotoPath "file:/.../JPEG_x_123.jpg", this yields a file-scheme URI to the
        // captured photo.
        result = arrayOf(Uri.parse(cameraPhotoPath))
      }
      filePathCallback?.onReceiveValue(result)
    } else {
      logger.i("Failed to select image file")
      filePathCallback?.onReceiveValue(null)
    }
    // Cleared so a later result cannot reach a callback that has already been answered.
    filePathCallback = null
    tempPhotoFileUri?.let {
      activity.revokeUriPermission(it,
          Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
      tempPhotoFileUri = null
    }
  }

  companion object {
    /**
     * The activity must route results with this code to onImageFileSelected.
     */
    const val INPUT_FILE_REQUEST_CODE = 1523
    private const val PERMISSIONS_REQUEST_CODE_LOCATION = 60
  }
}
