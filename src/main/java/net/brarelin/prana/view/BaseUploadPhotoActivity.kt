/*
 * Base activity for getting images from the camera, a single gallery pick or a multi-select
 * picker, with the results passed to subclass hooks. selectMode starts the matching intent using
 * one of the companion request codes, and onActivityResult dispatches on that same code. Single
 * images go to loadImageFromUri and then uploadImageBitmap, while multi-select goes to
 * loadImageFromUri or loadImagesFromUris. For the camera, a file is created in internal storage
 * and exposed through a FileProvider, and its URI is kept in capturedFileUri. That URI is saved
 * and restored across recreation, because the activity can be destroyed while the camera app is
 * open.
 */
package net.brarelin.prana.view

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.brarelin.prana.R
import timber.log.Timber

abstract class BaseUploadPhotoActivity : BaseActivity() {

    companion object {
        /**
         * These codes serve both as request codes and as the selectMode argument, so they must
         * stay distinct.
         */
        const val REQUEST_GALLERY = 7445
        const val REQUEST_CAMERA = 8425
        const val REQUEST_MULTIPLE_GALLERY = 5903
    }

    var imageUri: Uri? = null
    var captured = false
    /**
     * Set by selectMode before the camera starts and read when the result returns. It is null if
     * creating the file or the provider URI failed.
     */
    private var capturedFileUri: Uri? = null

    abstract fun loadImageFromUri(uri: Uri?)

    open fun uploadImageBitmap(uri: Uri){

    }

    open fun loadImagesFromUris(uris: ArrayList<Uri>) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            captured = savedInstanceState.getBoolean("captured")
            capturedFileUri = savedInstanceState.getParcelable("fileUri")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("captured", captured)
        outState.putParcelable("fileUri", capturedFileUri)

    }

    /**
     * Always returns a File, even when creating the directory or the file fails, because failures
     * are only logged. Locale.US keeps the timestamp digits ASCII on every device locale. Names
     * resolve to the second, so a second call within the same second gets the existing file back.
     */
    fun createImageFile(): File {
        val mediaStorageDir = File(filesDir, "images")
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdir()) {
                Timber.e("can not create %s directory.", "images")
            }
        }
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val file = File(mediaStorageDir, "PARANA_IMG_$timeStamp")

        try {
            if (!file.createNewFile()) {
                Timber.e("Can not create a file to save image!")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Timber.e("Exception Occurred: Can not create a file to save image!")
        }
        return file
    }

    /**
     * The camera result carries no data, so the stored capturedFileUri is used. A successful
     * gallery result with no URI does nothing. The multi-select branch does not check resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                val fileUri = data?.data
                if (fileUri != null) {
                    Timber.e("picked file uri: %s", fileUri.toString())
                    // just display it
                    loadImageFromUri(fileUri)
                    uploadImageBitmap(fileUri)
                }
            } else {
                onActivityResultErrorOnGallery()
            }
        }
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (capturedFileUri != null) {
                    Timber.e("captured file uri: %s", capturedFileUri.toString())
                    loadImageFromUri(capturedFileUri!!)
                    uploadImageBitmap(capturedFileUri!!)
                }
            } else {
                onActivityResultErrorOnCamera()
            }
        }

        if (requestCode == REQUEST_MULTIPLE_GALLERY) {
            // The picker returns a single selection in data, and several selections in clipData.
            if (data != null) {
                if (data.data != null) {
                    Timber.e("uri is %s", data.data.toString())
                    loadImageFromUri(data.data)
                } else {
                    if (data.clipData != null) {
                        Timber.e("clipData state")
                        val mClipData: ClipData? = data.clipData
                        val files = ArrayList<Uri>()
                        if (mClipData != null) {
                            for (i in 0 until mClipData.itemCount) {
                                Timber.e("uri%d: %s", i, mClipData.getItemAt(i).uri.toString())
                                files.add(mClipData.getItemAt(i).uri)
                            }
                            loadImagesFromUris(files)
                        }
                    } else {
                        Timber.e("Error: onActivityResult for collecting photos")
                        Toast.makeText(this, getString(R.string.picking_photos_from_gallery_error), Toast.LENGTH_SHORT)
                        // Falls back to the gallery error hook, which shows its own toast.
                        onActivityResultErrorOnGallery()
                    }
                }
            }
        }
    }


    open fun onActivityResultErrorOnCamera() {
        Toast.makeText(this, getString(R.string.AnErrorHasOccurred), Toast.LENGTH_SHORT).show()
    }

    open fun onActivityResultErrorOnGallery() {
        Toast.makeText(this, getString(R.string.picking_photos_from_gallery_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * Takes one of the request codes; any other value does nothing.
     */
    fun selectMode(type: Int) {
        when (type) {
            REQUEST_CAMERA -> {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                capturedFileUri = try {
                    FileProvider.getUriForFile(this,
                            applicationInfo.packageName + ".provider",
                            createImageFile())
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Grants read and write on the URI to every activity that can handle the capture
                // intent, so whichever camera app the user picks can write the photo.
                val resInfoList = packageManager.queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY)
                if (capturedFileUri != null) for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    grantUriPermission(packageName, capturedFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // Shows the not-available toast when there is no output URI or no app can take the
                // photo.
                if (capturedFileUri != null && cameraIntent.resolveActivity(packageManager) != null) {
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedFileUri)
                    startActivityForResult(cameraIntent, REQUEST_CAMERA)
                } else {
                    Toast.makeText(this, getString(R.string.methodIsNotAvailable), Toast.LENGTH_SHORT).show()
                }
            }
            REQUEST_GALLERY -> {
                var intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                intent.type = "image/*"
                startActivityForResult(Intent.createChooser(intent, getString(R.string.pleaseSelectAnImage)), REQUEST_GALLERY)
            }
            REQUEST_MULTIPLE_GALLERY -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                startActivityForResult(intent, REQUEST_MULTIPLE_GALLERY)
            }
        }
    }

    override val pageTitle: String get() {
        return ""
    }
}
