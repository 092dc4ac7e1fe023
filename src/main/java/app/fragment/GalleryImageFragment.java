/*
 * Shows one gallery image in a zoomable photo view. The image comes either from a full Image
 * object or from a bare URL with a click link, which is the form used for ads. The factories store
 * values in the arguments, and onCreate builds an Image from the URL when none was restored.
 * onViewCreated loads pictures with Glide and queues a details job when social data is missing.
 * The event handlers feed the fetched media or activity into setImage, and ad images open their
 * link when clicked.
 */
package app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.events.MediaEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.jobs.activity.GetActivityByIdJob;
import de.lorletec.core.jobs.media.MediaJob;
import de.lorletec.databinding.FragmentGalleryImageBinding;
import de.lorletec.model.common.Image;

import content.ContentType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.request2.UserActivityDetailRequest;
import app.util2.StringUtils2;
import app.web.ImageUrlHelper;

import parcel.ParcelableWrapper;

public class GalleryImageFragment extends BindingFragment<FragmentGalleryImageBinding> {
	private RequestManager glide;

	/**
	 * Puts no "IMAGE" or "SCREEN_WIDTH" key, so screenWidth stays 0. The Image is built in
	 * onCreate from "image_url" and "IMAGE_LINK".
	 */
	public static GalleryImageFragment newInstanceFromUrl(String url, String onClickUrl, int position, boolean isAd) {
		Bundle b = new Bundle();
		b.putString("image_url", url);
		b.putString("IMAGE_LINK", onClickUrl);
		b.putInt("position", position);
		b.putInt("position", position);
		b.putBoolean("IS_AD", isAd);
		GalleryImageFragment f = new GalleryImageFragment();
		f.setArguments(b);
		return f;
	}

	public static GalleryImageFragment newInstance(Image image, int position, int screenWidth) {
		Bundle b = new Bundle();
		b.putParcelable("IMAGE", ParcelableWrapper.wrap(image));
		b.putInt("position", position);
		b.putInt("SCREEN_WIDTH", screenWidth);
		GalleryImageFragment f = new GalleryImageFragment();
		// The image is assigned directly in addition to being stored in the arguments.
		f.image = image;
		f.setArguments(b);
		return f;
	}

	@Override
	protected void createBinding(LayoutInflater inflater, ViewGroup root) {
		this.binding = FragmentGalleryImageBinding.inflate(inflater, root, false);
	}

	@Override
	public boolean hasOverlay() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The request manager is tied to this fragment's lifecycle through Glide.with(fragment).
		glide = Glide.with(this);
		if (image == null) {
			final Bundle b = getArguments() != null ? getArguments() : savedInstanceState;
			if (b != null) {
				final String url = b.getString("image_url");
				final String onClickUrl = b.getString("IMAGE_LINK");
				// A null or empty URL leaves image null, in which case loadImage draws nothing.
				if (image == null && !StringUtils2.isNullOrEmpty(url)) {
					image = new Image(url, onClickUrl);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMediaEvent(MediaEvent event) {
		if (event.matchesRequest(getContext(), requestId)) {
			return;
		}
		// setImage marks the image as social-data-loaded and notifies the listener.
		setImage(event.media);
		if (image == null) {
			glide.load(event.media.getOriginalSizeImageUrl()).into(binding.photoView);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetUserActivityById(UserActivityDetailRequest event) {
		if (event.matchesRequest(getContext(), requestId)) {
			return;
		}
		setImage(event.data);
		if (image == null) {
			glide.load(ImageUrlHelper.getImageUrl(event.data)).into(binding.photoView);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Users can zoom the photo up to five times its size.
		binding.photoView.setMaximumScale(5.0f);
		loadImage();
		if (isAd) {
			// Only ad pages react to taps, by opening their click URL.
			binding.photoView.setOnClickListener(this::openLink);
		}
	}

	private void loadImage() {
		// Ads load their URL directly, with no details fetch and no thumbnail.
		if (isAd && image != null) {
			glide.load(image.url).into(
					binding.photoView);
		} else {
			if (image != null) {
				// A missing-details image queues MediaJob or GetActivityByIdJob according to its
				// type, and other types fetch nothing. The reply comes back through the event
				// handlers above.
				if (!image.socialDataLoaded) {
					if (image.type == ContentType.MEDIA) {
						jobManager.addJobInBackground(new MediaJob(image.id, requestId));
					} else if (image.type == ContentType.ACTIVITY) {
						jobManager.addJobInBackground(new GetActivityByIdJob(image.id, requestId));
					}
				}
				// Integer.MIN_VALUE keeps the original height
				if (StringUtils2.isNullOrEmpty(image.url)) {
					// Without a full URL, only the preview is shown, scaled to the screen width,
					// and the method stops here.
					glide.load(image.previewUrl)
							.override(screenWidth, Integer.MIN_VALUE)
							.into(binding.photoView);
					return;
				}
				// Both cache sizes zero: the preview is fit-centered at screen width. Otherwise
				// the preview is drawn at the cached size without any transform. In both cases the
				// preview serves as the thumbnail while the full URL loads.
				if (image.previewCacheW == 0 && image.previewCacheH == 0) {
					glide.load(image.url)
							.thumbnail(glide.load(image.previewUrl)
									.fitCenter()
									.override(screenWidth, Integer.MIN_VALUE))
							.into(binding.photoView);
				} else {
					glide.load(image.url)
							.thumbnail(glide.load(image.previewUrl)
									.dontTransform()
									.override(image.previewCacheW, image.previewCacheH))
							.into(binding.photoView);
				}
			}
		}
	}

	private void openLink(View view) {
		if (image != null && !StringUtils2.isNullOrEmpty(image.onClickUrl)) {
			// Result code 205 is not one of the codes that the base onActivityResult handles on
			// its own.
			startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(image.onClickUrl)),
					205);
		}
	}
}
