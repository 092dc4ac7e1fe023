/*
 * Implements a chat input bar that inflates its own attach, message, send and mic children, then
 * shows or hides attach and mic and may animate its padding based on XML attributes. No clicks,
 * Enter presses or text changes reach a ChatEditTextListener until setListener wires them. The
 * send button follows two inputs, the message text and this view's enabled state, and both the
 * text watcher and setEnabled recompute it. The mic methods swap the mic between an idle icon, a
 * tinted active icon and a spinning progress drawable.
 */
package de.lorletec.common.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.text.Editable
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.keyboard.ImeUtils
import app.util2.ButtonStyleUtils
import app.util2.SimpleTextWatcher
import util.ViewAnimUtils
import app.util2.ViewUtils
import com.google.android.material.progressindicator.IndeterminateDrawable
import de.lorletec.R

class ChatEditTextView : LinearLayout {

    interface ChatEditTextListener {
        /**
         * The Boolean result is returned from the editor-action handler, so true marks the Enter
         * action as consumed.
         */
        fun onSend(text: String): Boolean
        fun onAttach()
        fun onMic()
        fun onTextChanged()
    }

    companion object {

        private val DEBUG = false
    }

    /**
     * Null until setListener runs, so every handler below guards against null.
     */
    private var listener: ChatEditTextListener? = null

    private lateinit var attach: ImageView
    private lateinit var message: EditText
    private lateinit var send: ImageView
    private lateinit var mic: ImageView

    /**
     * The shorter constructors pass 0 for the missing style values; only the four-argument one
     * runs initViews.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )


    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // The layout is attached to this LinearLayout, so the findViewById calls that follow find
        // its children and need those ids to exist in it.
        LayoutInflater.from(context).inflate(R.layout.view_chat_edit_text, this, true)
        attach = findViewById(R.id.attach)
        message = findViewById(R.id.message)
        send = findViewById(R.id.send)
        mic = findViewById(R.id.mic)
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ChatEditTextView, 0, 0)

        try {
            // The default is false, so attach stays hidden unless the attribute is set.
            val showAttach = a.getBoolean(R.styleable.ChatEditTextView_showAttach, false)
            ViewUtils.setVisible(attach, showAttach)

            val showMic = a.getBoolean(R.styleable.ChatEditTextView_showMic, false)
            ViewUtils.setVisible(mic, showMic)

            // Animation defaults to on. d is 2dp truncated to whole pixels, e.g. 5 px at density
            // 2.75, and 2*d is passed alongside it.
            if (a.getBoolean(R.styleable.ChatEditTextView_animate, true)) {
                val de = resources.displayMetrics.density
                val d = (2 * de).toInt()
                ViewAnimUtils.animatePadding(
                    this,
                    0,
                    d * 2,
                    0,
                    d,
                    0f,
                    0.7f
                )
            }

        } finally {
            // Done in finally so the TypedArray is recycled even if a read throws.
            a.recycle()
        }
    }

    private fun onAttachClick(v: View) {
        listener?.onAttach()
    }

    private fun onMicClick(v: View) {
        listener?.onMic()
    }

    private fun onSendClick(v: View) {
        listener?.onSend(message.text.toString())
    }

    /**
     * Sends only when ImeUtils.isEnterKeyDown accepts the event, which may be null for IME
     * actions. Otherwise it returns false so the EditText handles the action itself.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (listener != null && ImeUtils.isEnterKeyDown(event)) {
            listener?.let { return it.onSend(message.text.toString()) }
        }
        return false
    }

    /**
     * Empty text always disables send. Non-empty text enables it only while this view is enabled.
     * Non-empty text on a disabled view leaves send as it was.
     */
    private fun updateSendEnabled() {
        if (message.text.isEmpty()) {
            send.isEnabled = false
        } else if (isEnabled) {
            send.isEnabled = true
        }
    }

    fun clearInput() {
        // Clearing fires the text watcher, which disables send.
        message.text.clear()
        message.clearFocus()
        message.requestFocus()
    }

    fun showMicIdle() {
        // Removes the tint that showMicActive sets, and stops any running progress drawable before
        // replacing it.
        mic.clearColorFilter()
        val d = mic.drawable
        if (d is Animatable) {
            (d as Animatable).stop()
        }
        mic.isEnabled = true
        mic.setImageResource(R.drawable.ic_mic_idle)
    }

    fun showMicActive() {
        mic.setColorFilter(Color.parseColor("#3F51B5"))
        val d = mic.drawable
        if (d is Animatable) {
            (d as Animatable).stop()
        }
        mic.isEnabled = true
        mic.setImageResource(R.drawable.ic_mic_active)
    }

    fun showMicProgress() {
        val color = ContextCompat.getColor(mic.context, R.color.colorAccent)
        val spec = ButtonStyleUtils.createSpec(mic.context, color)
        val d = IndeterminateDrawable.createCircularDrawable(mic.context, spec)

        // setVisible(true, true) restarts the drawable's animation. The mic stays disabled until
        // showMicIdle or showMicActive re-enables it.
        d.setVisible(true, true)
        mic.setImageDrawable(d)
        mic.isEnabled = false
    }

    fun hideMic() {
        ViewUtils.hide(mic)
    }

    /**
     * updateSendEnabled alone cannot disable send on a non-empty field, so send is then set
     * directly to enabled && non-empty.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (DEBUG) Log.d("DBG.ChatEditTextView", "setEnabled: $enabled")
        updateSendEnabled()
        attach.isEnabled = enabled
        send.isEnabled = enabled && message.text.isNotEmpty()
        mic.isEnabled = enabled
    }

    /**
     * Click and editor listeners are replaced on each call, but addTextChangedListener adds
     * another watcher each time.
     */
    fun setListener(listener: ChatEditTextListener) {
        this.listener = listener
        attach.setOnClickListener { onAttachClick(it) }
        mic.setOnClickListener { onMicClick(it) }
        send.setOnClickListener { onSendClick(it) }
        message.setOnEditorActionListener { v, i, event -> onEditorAction(v, i, event) }
        message.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                updateSendEnabled()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the view's listener at each change, so a later setListener is picked up.
                this@ChatEditTextView.listener?.onTextChanged()
            }
        })
    }

    fun setText(text: CharSequence) {
        // Blank text such as "  " is ignored and leaves the current input untouched.
        if (text.isBlank()) return
        message.setText(text)
        ImeUtils.showKeyboard(message)
        // Moves the cursor to the end, e.g. offset 2 for "hi".
        message.setSelection(text.length)
    }
}
