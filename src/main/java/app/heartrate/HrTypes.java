package app.heartrate;

public final class HrTypes {
    /**
     * Default type of a source that does not declare its own.
     */
    public static int getDefaultType(HrSource source) {
        // The source argument is ignored, so every source gets type 0.
        return 0;
    }
}
