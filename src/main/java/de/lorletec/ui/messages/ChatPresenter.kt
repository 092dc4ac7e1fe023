/*
 * Drives a conversation view: a vertical message list, the input field's send action and its
 * speech-to-text mic. start stores the conversation id; load then fetches up to 100 messages on
 * the IO dispatcher, fills the list and scrolls to the last one. onSend either hands the text to
 * the sender hook or posts it through the API and reloads. api and settings are injected in init.
 * The speech manager is created on the first mic tap and stopped when the owner is destroyed.
 */
package de.lorletec.ui.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.di.AppInjector
import app.brand.Analytics
import de.brisarex.speechRecorder.SpeechCallback
import de.brisarex.speechRecorder.SpeechToTextManager
import de.lorletec.common.views.ChatEditTextView
import de.lorletec.core.api.interfaces.ConversationApi
import de.lorletec.core.model.useractivity.UserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the messages of one conversation in a list and sends the text typed in the input field
 * to it. [mode] is the kind of chat the list was opened for.
 */
class ChatPresenter(
    private val owner: LifecycleOwner,
    private val list: RecyclerView,
    private val input: ChatEditTextView,
    val mode: Int
) : ChatEditTextView.ChatEditTextListener {

    /**
     * Injected by AppInjector in init; both are lateinit, so using them before injection throws.
     */
    lateinit var api: ConversationApi
    lateinit var settings: SessionState

    private val adapter = MessagesAdapter()
    /**
     * Null until start; load and onSend do nothing while it is null.
     */
    private var conversationId: String? = null

    /** Sends a typed text instead of the presenter (the chat screen posts it with a job); null: the presenter sends. */
    var sender: ((String) -> Unit)? = null

    /**
     * Registers the presenter as the field's listener, so send, mic and text callbacks arrive
     * here.
     */
    init {
        AppInjector.inject(this, owner)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        input.setListener(this)
    }

    /** Loads the messages of the conversation. */
    fun start(conversationId: String) {
        this.conversationId = conversationId
        load()
    }

    /** Loads the messages of the conversation again (e.g. after a message was sent). */
    fun load() {
        val id = conversationId ?: return
        // Runs in the owner's lifecycle scope, so the work is cancelled when the owner is
        // destroyed. The request runs on the IO dispatcher, and the adapter is updated back on the
        // main thread.
        owner.lifecycleScope.launch {
            try {
                val messages = withContext(Dispatchers.IO) {
                    // Loads only page 1 with 100 messages, ordered by the created field.
                    api.getMessagesForConversation(id, settings.myProfileId(), "created", 1, 100).data
                }
                adapter.setMessages(messages ?: emptyList())
                // With 100 messages this scrolls to index 99; an empty list skips the scroll,
                // since position -1 is not valid.
                if (adapter.itemCount > 0) list.scrollToPosition(adapter.itemCount - 1)
            } catch (e: Exception) {
                showError(e)
            }
        }
    }

    /**
     * Returns false and keeps the field's text when there is no conversation yet or the text is
     * blank, such as only spaces. Returns true once the text has been taken.
     */
    override fun onSend(text: String): Boolean {
        val id = conversationId ?: return false
        if (text.isBlank()) return false
        input.clearInput()
        // When a sender is set, the text is only handed over and this presenter does not reload;
        // ChatActivity reloads when its message event arrives.
        sender?.let {
            it(text)
            return true
        }
        owner.lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    api.postMessage(id, settings.myProfileId(), ConversationApi.ConversationStartPostBody(null, text))
                }
                // Runs after the post has returned, so the new message is part of the reloaded
                // list.
                load()
            } catch (e: Exception) {
                showError(e)
            }
        }
        return true
    }

    override fun onAttach() {
    }

    /** The mic: speech to text into the input field (a tap while listening stops it). */
    override fun onMic() {
        // Works with a fragment or an activity as owner; any other owner type fails the cast.
        val activity = (owner as? Fragment)?.requireActivity() ?: owner as ComponentActivity
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission it only asks for it and returns; after granting, the user
            // taps the mic again.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 0)
            return
        }
        // Reuses one manager per presenter; the language comes from the injected Analytics
        // language code.
        val manager = speech ?: SpeechToTextManager(activity, AppInjector.get(Analytics::class.java).languageCode, speechCallback)
            .also { created ->
                speech = created
                // When the owner is destroyed, the recognizers stop. The field is cleared only if
                // it still holds this same manager, so a newer manager is not dropped.
                owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        created.stopRecognizers()
                        if (speech === created) speech = null
                    }
                })
            }
        // The mic toggles: a tap while any recognizer is listening stops them all.
        if (manager.isAnyListening) manager.stopRecognizers() else manager.startListening()
    }

    private var speech: SpeechToTextManager? = null

    /** The engines call from their own threads; the input field changes on the main thread. */
    private val speechCallback = object : SpeechCallback {
        override fun onResult(result: String, isFinal: Boolean) {
            // Each result replaces the whole input text; a final result returns the mic to idle.
            input.post {
                input.setText(result)
                if (isFinal) input.showMicIdle()
            }
        }

        override fun onReset() {
            input.post { input.showMicProgress() }
        }

        override fun onError(reason: String) {
            // an empty reason is a passing failure (nothing heard): no message
            if (reason.isNotEmpty()) input.post { Toast.makeText(list.context, reason, Toast.LENGTH_LONG).show() }
        }

        override fun onListening() {
            input.post { input.showMicActive() }
        }

        override fun onIdle() {
            input.post { input.showMicIdle() }
        }

        override fun onStartFailed() {
            input.post { input.hideMic() }
        }
    }

    override fun onTextChanged() {
    }

    private fun showError(e: Exception) {
        // Falls back to the exception's string form when it has no message.
        Toast.makeText(list.context, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
    }

    /**
     * Shows each message's body as one line. setMessages replaces the list and redraws every row.
     */
    private class MessagesAdapter : RecyclerView.Adapter<MessagesAdapter.Holder>() {
        private var messages: List<UserActivity> = emptyList()

        fun setMessages(list: List<UserActivity>) {
            messages = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = messages[position].body
        }

        override fun getItemCount() = messages.size

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val text: TextView = view.findViewById(android.R.id.text1)
        }
    }
}
