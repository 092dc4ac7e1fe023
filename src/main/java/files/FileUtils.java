package files;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File and media url helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The Cloudinary public id in a media url (the last path part without version and file
     * extension), or null for an empty url.
     */
    public static String extractCloudinaryId(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The app's own files folder, or its sub folder name (created when missing). */
    public static File getDir(Context context, String name) {
        File dir = name == null ? context.getFilesDir() : new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes the files in dir (the folder itself stays). */
    public static void clearDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            f.delete();
        }
    }

    /** A folder in the app's cache for temporary files (created when missing), or null. */
    public static File getTmpFolder(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public static void ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** A new empty file named prefix + unique part + suffix in dir, or null when it can't be made. */
    public static File createFile(File dir, String prefix, String suffix) {
        try {
            return File.createTempFile(prefix, suffix, dir);
        } catch (IOException e) {
            return null;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing left to do
        }
    }
}
