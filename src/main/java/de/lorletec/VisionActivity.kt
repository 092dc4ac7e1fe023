/*
 * Shows a camera preview on a SurfaceView, hands each NV21 preview frame to an ML Kit barcode
 * scanner, and returns the first non-empty value to the caller before finishing. The camera is
 * opened in onResume, after asking for permission if needed, and released in onPause. The scanner
 * is built on the first frame and closed in onDestroy. startPreview runs from openCamera and from
 * the surface callbacks and only proceeds once both a camera and a valid surface exist, so
 * whichever is ready second starts the preview.
 */
package de.lorletec

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Camera screen that scans one code and returns it (request code 239): "VISION_RESULT_CODE" holds
 * the raw value, "VISION_RESULT_IS_QR" tells a QR code from a bar code. Mode 1 reads QR codes
 * only, mode 3 also bar codes (EAN).
 */
@Suppress("DEPRECATION")
class VisionActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private var camera: Camera? = null
    private var scanner: BarcodeScanner? = null
    /**
     * True from handing a frame to the scanner until its task completes; frames arriving in
     * between are dropped.
     */
    private var busy = false
    /**
     * 3 selects QR plus EAN-13 and EAN-8. Any other value, including the default 1, means QR only.
     */
    private var mode = 1
    private var hintView: TextView? = null

    /**
     * Registered as a field so that registration happens before the activity starts. A denial ends
     * the screen as RESULT_CANCELED.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) openCamera() else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vision)
        mode = intent.getIntExtra("EXTRA_MODE", 1)
        hintView = findViewById(R.id.vision_hint)
        // For example, mode 1 or 2 shows the QR hint; only 3 shows the code hint.
        hintView?.setText(if (mode == 3) R.string.vision_hint_code else R.string.vision_hint_qr)
        // The preview can only start once this callback reports a created surface.
        findViewById<SurfaceView>(R.id.vision_preview).holder.addCallback(this)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume because onPause releases the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onPause() {
        releaseCamera()
        super.onPause()
    }

    override fun onDestroy() {
        scanner?.close()
        super.onDestroy()
    }

    private fun openCamera() {
        // onResume and the permission callback both call this; the guard keeps a second open from
        // happening while a camera is held.
        if (camera != null) return
        camera = try {
            // An unavailable or busy camera throws, and a device without a back camera gives null;
            // both end the screen as cancelled.
            Camera.open()
        } catch (e: RuntimeException) {
            null
        }
        if (camera == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        startPreview(findViewById<SurfaceView>(R.id.vision_preview).holder)
    }

    private fun startPreview(holder: SurfaceHolder) {
        val cam = camera ?: return
        // On the first resume the surface may not exist yet; surfaceCreated then calls this method
        // again.
        if (holder.surface == null || !holder.surface.isValid) return
        try {
            cam.setPreviewDisplay(holder)
            cam.setPreviewCallback(this)
            cam.startPreview()
        } catch (e: Exception) {
            // The camera is released and nulled, so the next resume opens it again.
            releaseCamera()
        }
    }

    private fun releaseCamera() {
        camera?.apply {
            // The callback is cleared first so no frame arrives for a released camera.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) = startPreview(holder)

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = startPreview(holder)

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Only the preview stops; the camera stays held until onPause.
        camera?.stopPreview()
    }

    /** Each preview frame goes to the scanner; frames arriving while one is scanned are skipped. */
    override fun onPreviewFrame(data: ByteArray?, cam: Camera?) {
        if (busy || data == null || cam == null) return
        val size = cam.parameters.previewSize
        busy = true
        // Passes the frame as rotated by 90 degrees, with the current preview size.
        val image = InputImage.fromByteArray(data, size.width, size.height, 90, InputImage.IMAGE_FORMAT_NV21)
        // A result with no code that has a raw value leaves the screen scanning; the complete
        // listener clears busy after both success and failure.
        getScanner().process(image)
            .addOnSuccessListener { codes -> codes.firstOrNull { !it.rawValue.isNullOrEmpty() }?.let { deliver(it) } }
            .addOnCompleteListener { busy = false }
    }

    private fun getScanner(): BarcodeScanner {
        return scanner ?: run {
            // Built once, using the mode at the time of the first frame.
            val options = if (mode == 3) {
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8).build()
            } else {
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
            }
            BarcodeScanning.getClient(options).also { scanner = it }
        }
    }

    private fun deliver(code: Barcode) {
        // Stops a later successful scan from setting a second result after finish.
        if (isFinishing) return
        // rawValue is non-null here because onPreviewFrame only passes codes with a non-empty
        // value.
        deliverResult(code.rawValue!!, code.format == Barcode.FORMAT_QR_CODE)
    }

    /** Returns the scanned value to the caller and closes the screen. */
    private fun deliverResult(value: String, isQr: Boolean) {
        setResult(Activity.RESULT_OK, Intent().putExtra("VISION_RESULT_CODE", value).putExtra("VISION_RESULT_IS_QR", isQr))
        finish()
    }

    companion object {
        const val REQUEST_CODE = 239

        @JvmStatic
        fun start(activity: Activity, mode: Int) {
            // The mode travels as EXTRA_MODE; the caller gets the answer under REQUEST_CODE.
            activity.startActivityForResult(Intent(activity, VisionActivity::class.java).putExtra("EXTRA_MODE", mode), REQUEST_CODE)
        }
    }
}
