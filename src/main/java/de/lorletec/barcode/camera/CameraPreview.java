/*
 * Opens the first camera whose facing matches the settings and shows its preview once both the
 * camera is open and the surface exists, whichever of the two happens second. takePicture applies
 * the JPEG quality, hands the bytes to the callback with the picture size and the sensor
 * orientation, and then restarts the preview. stop releases the camera, while losing the surface
 * only stops the preview.
 */
package de.lorletec.barcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import camera.CameraSettings;

/**
 * Camera preview on a surface that takes a still picture on request and hands its JPEG bytes to
 * the callback, with the size and the rotation the picture needs to stand upright.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface PictureCallback {
        void onPictureTaken(byte[] data, int width, int height, int rotation);
    }

    private PictureCallback callback;
    private CameraSettings settings = new CameraSettings();
    private Camera camera;
    private int rotation;
    private boolean frontFacing;
    private boolean surfaceReady;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCallback(PictureCallback callback) {
        this.callback = callback;
    }

    public void setCameraSettings(CameraSettings settings) {
        this.settings = settings;
    }

    /** Opens the camera; the preview runs once the surface is there. */
    public void start() {
        if (camera != null) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // If no camera has the requested facing, camera stays null and the later calls do nothing.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == settings.cameraFacing) {
                try {
                    camera = Camera.open(i);
                } catch (RuntimeException e) {
                    // A busy or unavailable camera makes open throw, and start then gives up
                    // without a preview.
                    return;
                }
                // This sensor orientation sets the display rotation and is passed along with each
                // picture.
                rotation = info.orientation;
                frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                break;
            }
        }
        // If the surface does not exist yet, surfaceCreated starts the preview once it does.
        if (surfaceReady) startPreview();
    }

    public void stop() {
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void takePicture() {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        // The quality is set before each shot, so a changed setting applies to the next picture.
        parameters.setJpegQuality(settings.jpegQuality);
        camera.setParameters(parameters);
        camera.takePicture(null, null, (data, cam) -> {
            Camera.Size size = cam.getParameters().getPictureSize();
            if (callback != null) callback.onPictureTaken(data, size.width, size.height, rotation);
            // The preview halts after a capture, so it is restarted here to keep the view live.
            cam.startPreview();
        });
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.setDisplayOrientation(displayOrientation());
            camera.startPreview();
        } catch (java.io.IOException | RuntimeException e) {
            // A failed setup releases the camera and leaves the field null, as if start had never
            // run.
            stop();
        }
    }

    private int displayOrientation() {
        int degrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation() * 90;
        // Example: with the display at rotation constant 1 (90 degrees), a back sensor at 90 gives
        // (90 - 90 + 360) % 360 = 0. A front sensor at 270 with the display at 0 gives (360 - 270)
        // % 360 = 90, because the front branch counts the angle the other way.
        if (frontFacing) return (360 - (rotation + degrees) % 360) % 360;
        return (rotation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The camera stays open, so surfaceCreated can resume the preview on a new surface.
        if (camera != null) camera.stopPreview();
    }
}
