/*
 * Variant of StreamAdapter that labels a liked item with the fixed text "Liked" in magenta and
 * tints its icon to match. onInitResources loads the two text colours, the two like drawables and
 * the two tints that the base class keeps. bindLikeText reads the colours set there, so they stay
 * 0 until onInitResources has run.
 */
package feed;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util2.MapUtils;

import de.lorletec.R;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.view.TextViewTintDrawable;

import resources.ColorResources;

public class LikedStreamAdapter extends StreamAdapter {

    private int likedTextColor;
    private int unlikedTextColor;

    public LikedStreamAdapter(Activity activity, AppSettings settings, AdapterListener listener) {
        super(activity, settings, listener);
    }

    @Override
    protected void bindLikeText(TextView likeText, TextView follow, StreamItem item) {
        // One colour drives both the label text and, through MapUtils.setTint, its drawable. The
        // cast requires likeText to be a TextViewTintDrawable, or it throws ClassCastException.
        if (item.isLiked) {
            likeText.setText("Liked");
            likeText.setTextColor(likedTextColor);
        } else {
            likeText.setText(R.string.misc_like);
            likeText.setTextColor(unlikedTextColor);
        }
        MapUtils.setTint(item.isLiked ? likedTextColor : unlikedTextColor, (TextViewTintDrawable) likeText);
    }

    @Override
    protected void onInitResources(Context ctx) {
        likedTextColor = ContextCompat.getColor(ctx, R.color.magenta);
        unlikedTextColor = ContextCompat.getColor(ctx, R.color.text_color_transparent_bright);

        likedDrawable = MapUtils.getTintedDrawable(R.drawable.ic_orgntype_icn_app_like, R.color.text_color_white, ctx);
        unlikedDrawable = ColorResources.getDrawable(ctx, R.drawable.ic_orgntype_icn_app_like);

        // A Drawable draws nothing until it has bounds, so both take their intrinsic size.
        likedDrawable.setBounds(0, 0, likedDrawable.getIntrinsicWidth(), likedDrawable.getIntrinsicHeight());
        unlikedDrawable.setBounds(0, 0, unlikedDrawable.getIntrinsicWidth(), unlikedDrawable.getIntrinsicHeight());

        likedTint = ContextCompat.getColor(ctx, R.color.magenta);
        unlikedTint = ContextCompat.getColor(ctx, R.color.text_color_dark);
    }
}
