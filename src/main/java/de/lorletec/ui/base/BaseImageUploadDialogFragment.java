/*
 * Opens the system document picker for an image or video and hands the picked item on; the
 * fragment itself shows no view. A MediaUploadParams builder from one of the static factories
 * collects the settings, and its show() adds a fresh fragment holding those params. The fragment
 * registers the picker in onCreate and launches it in its first onStart. When a result comes back,
 * onPicked wraps the Uri in an Image for params.id and offers it to the listener. If no listener
 * takes it, the image is uploaded, and in every case the fragment then removes itself.
 */
package de.lorletec.ui.base;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.contracts.ItemStyle;
import de.lorletec.core.service.ImageUploadService2;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.model.common.Image;
import posts.PostType;

/**
 * Lets the user pick a picture (or a video, where allowed) from the phone. The picked item goes
 * to the listener; without one, or when the listener does not take it, it is uploaded for the
 * target (id, type) with {@link ImageUploadService2} under the request tag.
 */
public class BaseImageUploadDialogFragment extends DialogFragment {

    /** Gets the picked item; true when it takes care of it (no upload then). */
    public interface Listener {
        boolean onImageSelected(Image image);
    }

    public interface ImageUploadListener extends Listener {
    }

    /**
     * Set directly by show(), not through arguments, so it is null after the system recreates the
     * fragment.
     */
    private MediaUploadParams params;
    private ActivityResultLauncher<String[]> picker;
    /**
     * Keeps the picker from opening again on later onStart calls, such as the one after the picker
     * returns.
     */
    private boolean launched;

    /**
     * newInstance, create and builder return the same kind of fresh builder.
     */
    public static MediaUploadParams newInstance(FragmentManager fragmentManager, String requestTag) {
        return new MediaUploadParams(fragmentManager, requestTag);
    }

    public static MediaUploadParams create(FragmentManager fragmentManager, String requestTag) {
        return newInstance(fragmentManager, requestTag);
    }

    public static MediaUploadParams builder(FragmentManager fragmentManager, String requestTag) {
        return newInstance(fragmentManager, requestTag);
    }

    /** What to pick, for whom, and who gets it. */
    public static class MediaUploadParams {
        FragmentManager fragmentManager;
        /**
         * Serves both as the fragment's tag in the manager and as the tag the upload is started
         * under.
         */
        String requestTag;
        String id;
        /**
         * Passed to the upload unchanged unless type() replaces it.
         */
        PostType type = PostType.NO_ACTION;
        ItemStyle configuration;
        Listener listener;
        String logo;
        String watermark;
        VideoUploadService.Type videoType;
        String topicTag;
        /**
         * Left at their defaults (showImages true, showVideo false), these pick images only.
         */
        public boolean showImages = true;
        public boolean showVideo;
        public boolean allowMultipleItems;

        public MediaUploadParams() {
        }

        MediaUploadParams(FragmentManager fragmentManager, String requestTag) {
            this.fragmentManager = fragmentManager;
            this.requestTag = requestTag;
        }

        public MediaUploadParams id(String id) {
            this.id = id;
            return this;
        }

        public MediaUploadParams type(PostType type) {
            this.type = type;
            return this;
        }

        public MediaUploadParams configuration(ItemStyle configuration) {
            this.configuration = configuration;
            return this;
        }

        public MediaUploadParams listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public MediaUploadParams logo(String logo) {
            this.logo = logo;
            return this;
        }

        public MediaUploadParams watermark(String watermark) {
            this.watermark = watermark;
            return this;
        }

        public MediaUploadParams showImages(boolean showImages) {
            this.showImages = showImages;
            return this;
        }

        public MediaUploadParams showVideo(boolean showVideo) {
            this.showVideo = showVideo;
            return this;
        }

        public MediaUploadParams videoType(VideoUploadService.Type videoType) {
            this.videoType = videoType;
            return this;
        }

        /** The topic the upload is posted under. */
        public MediaUploadParams tag(String tag) {
            this.topicTag = tag;
            return this;
        }

        public void show() {
            BaseImageUploadDialogFragment fragment = new BaseImageUploadDialogFragment();
            fragment.params = this;
            // A fragment added without a container would otherwise be treated as a dialog; here
            // only the picker is shown.
            fragment.setShowsDialog(false);
            // Does not throw when the host's state is already saved, but the add can then be lost.
            fragmentManager.beginTransaction().add(fragment, requestTag).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher has to be registered before the fragment is started, so this cannot move to
        // onStart.
        picker = registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::onPicked);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (params == null) {
            // recreated without its params: nothing to pick for
            dismissAllowingStateLoss();
            return;
        }
        if (!launched) {
            launched = true;
            picker.launch(mimeTypes());
        }
    }

    private String[] mimeTypes() {
        if (params.showImages && params.showVideo) return new String[]{"image/*", "video/*"};
        if (params.showVideo) return new String[]{"video/*"};
        return new String[]{"image/*"};
    }

    private void onPicked(Uri uri) {
        // A null Uri means nothing was picked, so the code skips straight to the dismiss.
        if (uri != null) {
            Image image = new Image();
            image.url = uri.toString();
            image.targetId = params.id;
            // The listener gets first refusal. A true return means it handles the image and no
            // upload starts; a false return, or no listener, uploads under requestTag.
            if (params.listener == null || !params.listener.onImageSelected(image)) {
                ImageUploadService2.builder(params.requestTag).id(params.id).type(params.type).image(image)
                        .start(requireContext());
            }
        }
        // Reached on every result, so the fragment never outlives one pick.
        dismissAllowingStateLoss();
    }
}
