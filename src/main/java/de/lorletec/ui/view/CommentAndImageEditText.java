package de.lorletec.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;

import java.util.List;

import app.util2.UiUtils;
import de.lorletec.R;
import de.lorletec.model.common.Image;

/**
 * Comment input: a text field, an optional attached image and send/cancel buttons. The send
 * listener gets the text and the image.
 */
public class CommentAndImageEditText extends LinearLayout {

    /** What the input reports. */
    public interface OnSendListener {
        void onSend(String comment, Image image);

        void onCancel();

        /** The keyboard opened; true when the listener took care of the layout. */
        boolean onKeyboardOpen();
    }

    /** OnSendListener with empty cancel and keyboard callbacks. */
    public abstract static class SendListenerAdapter implements OnSendListener {
        @Override
        public void onCancel() {
        }

        @Override
        public boolean onKeyboardOpen() {
            return false;
        }
    }

    private EditText input;
    private ImageView attach;
    private ImageView imagePreview;
    private ImageView send;
    private ImageView cancel;
    private Image image;
    private OnSendListener listener;
    private View boundView;
    private ViewGroup bottomSheet;
    private Object commentUser;
    private boolean attachmentsEnabled = true;

    public CommentAndImageEditText(Context context) {
        this(context, null);
    }

    public CommentAndImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_comment_and_image_edit_text, this, true);
        input = findViewById(R.id.comment_text);
        attach = findViewById(R.id.comment_attach);
        imagePreview = findViewById(R.id.comment_image);
        send = findViewById(R.id.comment_send);
        cancel = findViewById(R.id.comment_cancel);
        send.setOnClickListener(v -> onSendClicked());
        cancel.setOnClickListener(v -> close());
        imagePreview.setOnClickListener(v -> setImage(null));
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && listener != null) listener.onKeyboardOpen();
        });
    }

    // ---- wiring

    /** Binds the input to the view that holds it. */
    public void setup(View boundView, Object configuration) {
        this.boundView = boundView;
    }

    public void attach(View root, Object configuration) {
        setup(root, configuration);
    }

    public void setOnSendClickListener(OnSendListener listener) {
        this.listener = listener;
    }

    public void setAccentColor(int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        ImageViewCompat.setImageTintList(send, tint);
        ImageViewCompat.setImageTintList(attach, tint);
    }

    /** Only text can be sent: the attach button goes. */
    public void disableAttachments() {
        attachmentsEnabled = false;
        attach.setVisibility(GONE);
    }

    /** The user the comments are written as. */
    public void setCommentUser(Object user) {
        this.commentUser = user;
    }

    public Object getCommentUser() {
        return commentUser;
    }

    /** The sheet the input sits in. */
    public void setBottomSheet(ViewGroup bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    /** Button that opens the image picker (the host decides what a tap does). */
    public void setOnAttachClickListener(View.OnClickListener l) {
        attach.setOnClickListener(l);
    }

    // ---- content

    public void setText(CharSequence text) {
        input.setText(text);
        if (text != null) input.setSelection(input.length());
    }

    public String getText() {
        return input.getText().toString();
    }

    /** Shows the image to send with the comment; null removes it. */
    public void setImage(Image image) {
        this.image = image == null || image.isEmpty() ? null : image;
        if (this.image == null) {
            imagePreview.setVisibility(GONE);
            imagePreview.setImageDrawable(null);
        } else {
            imagePreview.setVisibility(VISIBLE);
            Glide.with(this).load(this.image.previewUrl != null ? this.image.previewUrl : this.image.url).into(imagePreview);
        }
        attach.setVisibility(attachmentsEnabled && this.image == null ? VISIBLE : GONE);
    }

    public void addImages(List<Image> images) {
        setImage(images == null || images.isEmpty() ? null : images.get(0));
    }

    public void showKeyboard() {
        setVisibility(VISIBLE);
        input.requestFocus();
        UiUtils.showKeyboard(getContext(), input);
        if (listener != null) listener.onKeyboardOpen();
    }

    /** Empties text and image. */
    public void clear() {
        input.setText("");
        setImage(null);
        setTag(null);
        UiUtils.hideKeyboard(input);
    }

    /** Cancels the comment: the input goes away, the views around it stay. */
    public void close() {
        clear();
        setVisibility(GONE);
        if (listener != null) listener.onCancel();
    }

    private void onSendClicked() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() && image == null) return;
        if (listener != null) listener.onSend(text, image);
    }
}
