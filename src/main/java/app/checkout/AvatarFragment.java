/*
 * Shows the checkout avatar and lets a tap on the image or its frame ask the host to pick one. It
 * also blocks moving on while an avatar is required but missing. A tap only sends
 * SELECT_AVATAR_START through the shared view model. The result comes back in CheckoutState
 * together with a SELECT_AVATAR_END event, after which bindData redraws the image.
 */
package app.checkout;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.widget.ImageViewCompat;

import de.lorletec.model.common.Image;

import de.lorletec.R;
import app.util2.ColorUtils;
import app.util2.StringUtils2;

public class AvatarFragment extends BaseCheckoutFragment {
    private ImageView avatarImage;
    private ImageView avatarFrame;

    @Override
    protected int getLayoutId() {
        return R.layout.checkout_avatar;
    }

    @Override
    protected void bindViews(View root, LayoutInflater inflater) {
        avatarImage = root.findViewById(R.id.checkout_avatar);
        avatarImage.setOnClickListener(this::onAvatarClick);

        avatarFrame = root.findViewById(R.id.checkout_avatar_bg);
        avatarFrame.setOnClickListener(this::onAvatarFrameClick);

        // The fragment is the lifecycle owner, so delivery stops when it is destroyed. As with any
        // LiveData, the latest stored event is also delivered when the observer becomes active.
        viewModel.events.observe(this, this::onAvatarEvent);
    }

    @Override
    protected void bindData() {
        CheckoutState s = viewModel.getState();
        // A ready bitmap takes priority over the remote image. The tint set in applyTheme is
        // removed first so the photo is not recolored.
        if (s.avatarBitmap != null) {
            ImageViewCompat.setImageTintList(avatarImage, null);
            avatarImage.setImageBitmap(s.avatarBitmap);
            return;
        }

        Image image = s.avatar;
        // With no avatar or an empty URL, nothing is loaded and the themed placeholder tint stays
        // in place.
        if (image == null || StringUtils2.isEmpty(image.url)) {
            return;
        }

        ImageViewCompat.setImageTintList(avatarImage, null);
        s.imageLoader.display(s.avatar.url, avatarImage, null);
    }

    @Override
    protected void applyTheme() {
        avatarImage.setBackgroundColor(viewModel.getState().primaryColor);
        avatarFrame.setBackgroundColor(viewModel.getState().primaryColor);

        // The icon tint is the contrast color of the primary background, so the placeholder stays
        // visible on it.
        ColorStateList color = ColorStateList.valueOf(
                ColorUtils.contrastColor(viewModel.getState().primaryColor)
        );

        ImageViewCompat.setImageTintList(avatarImage, color);
        ImageViewCompat.setImageTintList(avatarFrame, color);
    }

    @Override
    public boolean validate(boolean fromButton) {
        CheckoutState s = viewModel.getState();
        // Returns true whenever no avatar is required. Otherwise a null avatar shows a long toast
        // and returns false, which keeps the navigator on this step.
        if (s.requiresAvatar) {
            if (s.avatar == null) {
                Toast.makeText(requireContext(), getString(R.string.please_select_avatar), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }

    private void onAvatarClick(View view) {
        requestAvatarSelection();
    }

    private void onAvatarFrameClick(View view) {
        requestAvatarSelection();
    }

    private void onAvatarEvent(CheckoutEvent e) {
        switch (e.code) {
            case CheckoutEvent.SELECT_AVATAR_END:
                CheckoutState s = viewModel.getState();
                // Without an avatar in the state, the view is left unchanged.
                if (s.avatar != null) {
                    ImageViewCompat.setImageTintList(avatarImage, null);
                    bindData();
                }
                break;
        }
    }

    private void requestAvatarSelection() {
        viewModel.sendEvent(new CheckoutEvent(CheckoutEvent.SELECT_AVATAR_START));
    }
}
