/*
 * Runs a camera screen that takes a meal photo, scales and rotates it into a temporary JPEG, and
 * passes it to AiCaloriesJob, then waits on the realtime client for the answer. A tap on
 * focus_wrapper calls takePicture, and CameraPreview calls back into onPictureTaken. That callback
 * decodes and saves the photo on the IO dispatcher, then back on Main registers this activity as a
 * listener and starts the job. onEvent opens the answer in WebViewActivity and closes this screen,
 * or shows a toast when the request fails. permissionGranted controls the shutter and the start
 * and stop of the preview, and the listener is removed in onDestroy.
 */
package de.lorletec.ui.home.blocks.ai

import app.logging.Logger
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.contracts.SessionState
import app.di.AppInjector
import app.model.activity.ActivityQuery
import camera.CameraSettings
import app.util.runOnUiIfAlive
import app.util.showLongToast
import app.util.showShortToast
import app.util2.BitmapUtils
import app.util2.PermissionUtils
import app.util.hide
import app.util.keepScreenOn
import app.util.show
import app.web.ApiEndpoints
import com.google.gson.Gson
import de.lorletec.R
import de.lorletec.barcode.camera.CameraPreview
import de.lorletec.core.api.gson.DefaultGson
import de.lorletec.core.jobs.ai.AiCaloriesJob
import de.lorletec.ui.ai.ProfessionalUtils
import de.lorletec.ui.webview.WebViewActivity
import realtime.PusherChannelListener
import com.pusher.client.channel.PusherEvent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pusher.PusherClient
import prefs.PrefsDatabase
import files.FileUtils

class AiScanMealActivity : FragmentActivity(), CameraPreview.PictureCallback, PusherChannelListener {

    companion object {
        /**
         * Every Log.d call in this class is guarded by isDebugEnabled(), so with this set to false
         * none of them log.
         */
        private const val debug = false
        fun isDebugEnabled() = debug

        /**
         * Starts the screen for a result under request code 271, so the calling fragment gets its
         * result callback under that code.
         */
        fun launch(fragment: Fragment) {
            fragment.startActivityForResult(
                Intent(fragment.context, AiScanMealActivity::class.java),
                271
            )
        }
    }

    /**
     * Becomes true in onCreate when the permission is already held, or later in
     * onRequestPermissionsResult; until then taps, onResume and onPause leave the camera alone.
     */
    private var permissionGranted = false
    /**
     * The view fields stay null until onCreate looks them up after setContentView.
     */
    private var cameraPreview: CameraPreview? = null
    private var overlayView: View? = null
    private var topBar: View? = null
    private var bottomBar: View? = null
    private var previewImage: ImageView? = null
    private var sideBar: View? = null

    @Inject
    lateinit var pusherClient: PusherClient

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var webUtils: ApiEndpoints

    @Inject
    lateinit var settings: SessionState

    @Inject
    lateinit var prefsDb: PrefsDatabase

    override fun onPictureTaken(data: ByteArray, width: Int, height: Int, rotation: Int) {

        if (isDebugEnabled()) Log.d(
            "DBG.AiScanMealActivity",
            "onPictureTaken: $width x $height, rotation: $rotation"
        )
        // The scope is not tied to the activity's lifecycle, so the result is checked against
        // isDestroyed before it is used.
        CoroutineScope(Dispatchers.Main).launch {
            val tempImage: File? = decodeAndSaveImage(data, width, height, rotation)

            // A null file means decoding or saving failed; the isDestroyed check keeps a finished
            // screen from registering a listener or starting a job.
            if (tempImage != null && !isDestroyed) {
                if (isDebugEnabled()) Log.d("DBG.AiScanMealActivity", "onPictureTaken. imageFile: $tempImage")
                // The listener is added before the job starts, so completion events sent for this
                // request reach onEvent; it is removed only in onDestroy.
                pusherClient.addListener(this@AiScanMealActivity)
                overlayView.hide()
                topBar.show()
                AiCaloriesJob(this@AiScanMealActivity)
                    .withImageFile(tempImage)
                    .run()
            } else {
                if (isDebugEnabled()) Log.d("DBG.AiScanMealActivity", "onPictureTaken. fail")
            }
        }
    }

    /**
     * Scale and rotate the given image data and save it to a temporary file
     */
    private suspend fun decodeAndSaveImage(
        data: ByteArray,
        width: Int, height: Int, rotation: Int
    ): File? =
    withContext(Dispatchers.IO) {
        if (isDebugEnabled()) Log.d(
            "DBG.AiScanMealActivity",
            "decodeAndSaveImage start: $width x $height, rotation: $rotation"
        )
            // Both are declared outside the try so the finally block can close the stream and
            // recycle the bitmap on every path, including the early null returns.
            var fileOutputStream: FileOutputStream? = null
            var out: Bitmap? = null
            try {
                val options = BitmapFactory.Options()

                // A value of 1 decodes at full size; it is raised only when the calculated sample
                // size is larger, and BitmapFactory then decodes a subsample, e.g. inSampleSize 2
                // turns 4000x3000 into about 2000x1500.
                var inSampleSize = 1
                val maxImageSize = BitmapUtils.maxImageSize(this@AiScanMealActivity)
                val sampleSize =
                    BitmapUtils.calculateSampleSize(width, height, maxImageSize, maxImageSize)
                // we don't want to go over the max size
                if (sampleSize > inSampleSize) {
                    inSampleSize = sampleSize
                    options.inSampleSize = inSampleSize
                    options.inJustDecodeBounds = false
                }
                out = BitmapFactory.decodeByteArray(data, 0, data.size, options)
                // Applies the rotation passed in by the camera callback, so the saved JPEG uses
                // the rotated orientation.
                out = BitmapUtils.rotate(out, rotation)

                val tmpDir = FileUtils.getTmpFolder(this@AiScanMealActivity, "TmpPhoto")
                // A null result here, or from createFile below, is logged and returned as null,
                // which onPictureTaken treats as a failure.
                if (tmpDir == null) {
                    Logger.error("Error creating tmp folder")
                    return@withContext null
                }
                FileUtils.ensureDir(tmpDir)

                val tmp = FileUtils.createFile(tmpDir, "Camera", ".jpg")
                if (tmp == null) {
                    Logger.error("Error creating tmp file")
                    return@withContext null
                }
                fileOutputStream = FileOutputStream(tmp)

                // Writes the rotated bitmap to the temp file at JPEG quality 95.
                out!!.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream)
                if (isDebugEnabled()) Log.d(
                    "DBG.AiScanMealActivity",
                    "decodeAndSaveImage FileOutputStream.save done"
                )
                // The finally block still runs after this return, closing the stream and recycling
                // the bitmap once the file is written.
                return@withContext tmp
            } catch (e: IOException) {
                Logger.error(e, "Error saving image")
                return@withContext null
            } finally {
                FileUtils.closeQuietly(fileOutputStream)
                out?.recycle()
            }
    }

    /**
     * Subscription and error callbacks are left empty, so only onEvent reacts to the realtime
     * channel.
     */
    override fun onSubscribed(channelName: String?, data: Any?) {
    }

    override fun onError(message: String?, e: Exception?) {
    }

    /**
     * All UI work here goes through runOnUiIfAlive rather than touching views directly in this
     * callback.
     */
    override fun onEvent(event: PusherEvent) {
        if (isDebugEnabled()) Log.d(
            "DBG.AiScanMealActivity",
            "rec: '${event.channelName}' ev:'${event.eventName}' d: ${event.data}"
        )

        if ("client-user_completion_created" == event.eventName) {
            // Only a parsed result whose is_meal_analysis is true is acted on; a null parse or any
            // other completion only produces the debug log.
            val activityQuery = DefaultGson.fromJson(gson, event.data, ActivityQuery::class.java)
            if (activityQuery?.is_meal_analysis == true) {
                runOnUiIfAlive {
                    showShortToast(R.string.answer_received)
                    // Opens the messages page for the returned activity_id under the "response"
                    // title, then finish closes the camera screen.
                    WebViewActivity.launchFromContext(
                        this,
                        getString(R.string.response),
                        webUtils.fetchMessagesUrl(activityQuery.activity_id)
                    )
                    finish()
                }
            } else {
                if (isDebugEnabled()) Log.d("DBG.AiScanMealActivity", "onEvent: not meal analysis")
            }
        } else if ("client-user_completion_failed" == event.eventName) {
            // A failure event only shows a toast with fixed "unknown error" text; the camera
            // screen stays open.
            runOnUiIfAlive {
                showLongToast(getString(R.string.error_happened2, "unknown error"))
            }
        }
    }

    private fun isLandscape(configuration: Configuration) =
        configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Swaps which dimension the three panels size by percentage. In landscape their heights are
     * 50%, 32.5% and 40% with spread widths; in portrait those percentages move to the widths and
     * the heights spread.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val bottomBarLayoutParams = bottomBar?.layoutParams as ConstraintLayout.LayoutParams
        val previewImageLayoutParams = previewImage?.layoutParams as ConstraintLayout.LayoutParams
        val sideBarLayoutParams = sideBar?.layoutParams as ConstraintLayout.LayoutParams

        if (isLandscape(newConfig)) {
            bottomBarLayoutParams.matchConstraintPercentWidth = 1.0F
            bottomBarLayoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
            previewImageLayoutParams.matchConstraintPercentWidth = 1.0F
            previewImageLayoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
            sideBarLayoutParams.matchConstraintPercentWidth = 1.0F
            sideBarLayoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD

            bottomBarLayoutParams.matchConstraintPercentHeight = 0.5F
            bottomBarLayoutParams.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
            previewImageLayoutParams.matchConstraintPercentHeight = 0.325F
            previewImageLayoutParams.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
            sideBarLayoutParams.matchConstraintPercentHeight = 0.4F
            sideBarLayoutParams.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
        } else {
            bottomBarLayoutParams.matchConstraintPercentWidth = 0.5F
            bottomBarLayoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
            previewImageLayoutParams.matchConstraintPercentWidth = 0.325F
            previewImageLayoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
            sideBarLayoutParams.matchConstraintPercentWidth = 0.4F
            sideBarLayoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT

            bottomBarLayoutParams.matchConstraintPercentHeight = 1.0F
            bottomBarLayoutParams.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
            previewImageLayoutParams.matchConstraintPercentHeight = 1.0F
            previewImageLayoutParams.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
            sideBarLayoutParams.matchConstraintPercentHeight = 1.0F
            sideBarLayoutParams.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
        }

        // The changed params are set back on each view so the new sizes take effect in the next
        // layout.
        bottomBar?.setLayoutParams(bottomBarLayoutParams)
        previewImage?.setLayoutParams(previewImageLayoutParams)
        sideBar?.setLayoutParams(sideBarLayoutParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before anything
        // else in this method uses them.
        AppInjector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_scan_meal_activity)

        keepScreenOn()

        // When the permission is missing, it is requested; the answer arrives in
        // onRequestPermissionsResult, which handles only request code 115.
        if (PermissionUtils.hasCameraPermission(this)) {
            permissionGranted = true
        } else {
            PermissionUtils.requestCameraPermission(this)
        }

        // The focus wrapper acts as the shutter; taps before permission is granted are ignored,
        // and the photo comes back through onPictureTaken.
        findViewById<View>(R.id.focus_wrapper).setOnClickListener {
            if (permissionGranted) {
                if (isDebugEnabled()) Log.d("DBG.AiScanMealActivity", "takePhoto pressed")
                cameraPreview?.takePicture()
            }
        }

        cameraPreview = findViewById(R.id.camera_preview)
        overlayView = findViewById(R.id.overlay)
        topBar = findViewById(R.id.top_bar)
        bottomBar = findViewById(R.id.bottom_bar)
        previewImage = findViewById(R.id.preview_image)
        sideBar = findViewById(R.id.side_bar)

        // Passes the session settings and prefs database to ProfessionalUtils.updateAvatar
        // together with previewImage.
        ProfessionalUtils.updateAvatar(settings, prefsDb, previewImage)

        // Registers this activity as the picture callback, so a capture ends in onPictureTaken.
        cameraPreview?.setCallback(this)
        cameraPreview?.setCameraSettings(CameraSettings())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the realtime client, so no more events reach this activity after it is
        // destroyed.
        pusherClient.removeListener(this)
    }

    override fun onPause() {
        // The preview is started only while permission is held, so it is stopped only under the
        // same condition.
        if (permissionGranted) {
            cameraPreview?.stop()
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 115) {
            if (PermissionUtils.isGranted(requestCode, grantResults)) {
                permissionGranted = true
                // Starts the preview as soon as the grant arrives; on denial, the user gets a
                // toast and the screen closes.
                cameraPreview?.start()
            } else {
                showShortToast(R.string.err_no_camera_permission)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Starts the preview again on each resume; it pairs with the stop in onPause.
        if (permissionGranted) {
            cameraPreview?.start()
        }
    }

}
