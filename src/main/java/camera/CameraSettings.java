package camera;

/**
 * What a camera preview takes its pictures with: the back camera, JPEG quality.
 */
public class CameraSettings {

    public int cameraFacing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;

    public int jpegQuality = 95;
}
