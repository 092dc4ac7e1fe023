/*
 * Loads or starts a chat conversation and delivers its messages to UI callbacks. execute chooses
 * one path in this order: send a message when onMessageSent is set, load a known conversation by
 * id, or, by step, the soulmate, training AI or POI manager conversation. Each loading path
 * fetches or creates the conversation, then fetches its messages sorted by created. It drops those
 * removed by the current profile and passes the list to messageCallback. The step-based paths also
 * report the conversation through onConversationLoaded first.
 */
package de.lorletec.core.jobs.conversation

import androidx.lifecycle.LifecycleOwner
import chat.ChatType
import kotlinx.coroutines.CoroutineScope
import de.lorletec.AppFlags
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.RequestParams
import de.lorletec.core.api.interfaces.ConversationApi
import de.lorletec.core.api.interfaces.HealthApi
import de.lorletec.core.api.interfaces.PoiApi
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.model.conversation.Conversation
import de.lorletec.core.model.conversation.ConversationMessage
import de.lorletec.core.model.gyms.Poi
import de.lorletec.core.model.useractivity.UserActivity
import javax.inject.Inject
import messages.MessageSender
import app.contracts.SessionState

class ConversationLoadJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Unit>(lifecycleOwner) {
    @Inject lateinit var api: ConversationApi
    @Inject lateinit var poiApi: PoiApi
    @Inject lateinit var profileApi: ProfileApi
    @Inject lateinit var healthApi: HealthApi
    @Inject lateinit var settings: SessionState

    private var conversationId: String? = null
    private var showInitialMessage = false
    private var messageCallback: Function1<List<ConversationMessage>, Unit>? = null
    private var onMessageSent: Function1<ConversationMessage, Unit>? = null
    private var onConversationLoaded: Function1<Conversation, Unit>? = null
    private var conversation: Conversation? = null
    private var requestParams = RequestParams()
    // 2: soulmate conversation, 3: training AI conversation, 4: conversation with the POI manager
    private var step = 0
    private var text: String? = null

    /**
     * Sets the id that sends execute down the load-by-id path, whether the initial message is
     * prepended, and the callback for the message list.
     */
    fun configure(
        id: String,
        showInitialMessage: Boolean,
        callback: Function1<List<ConversationMessage>, Unit>
    ): ConversationLoadJob = this.also {
        this.conversationId = id
        this.messageCallback = callback
        this.showInitialMessage = showInitialMessage
    }

    private fun loadConversationMessages() {
        // A null conversation ends the method without calling any callback.
        val c = api.getById(conversationId, null, null, null, null).data
        c?.let { conversation ->
            val rMessages = api.getMessagesForConversation(
                conversation._id,
                null,
                "created",
                1,
                0
            ).data
            val messages: MutableList<ConversationMessage> = mutableListOf()
            val auth = prefs.getProfileId()
            val ctx = context

            // Only this path makes the opening message optional; the soulmate, training and POI
            // paths always prepend it.
            if (showInitialMessage) {
                // Shown as sent by SENDER with the conversation's creation time, ahead of the
                // fetched messages.
                messages += ConversationMessage(MessageSender.SENDER, conversation.initialMessage, conversation.created)
            }

            // A null message list leaves only the optional initial message in the list.
            rMessages?.forEach { a: UserActivity ->
                if (!a.isRemovedByUser(auth)) {
                    messages += ConversationMessage(a, ctx, auth)
                }
            }

            runOnUiWith(messageCallback, messages)
        }
    }

    private fun startPoiConversation() {
        // "-$null" restricts the result to conversations that have members
        val members = if (AppFlags.showConversationsWithoutMembers()) null else "-\$null"
        // Sorting by -updated makes the first element the most recently updated private
        // conversation for the POI, and the field list limits the payload to what is used below.
        val rConversations = api.getConversations(
            requestParams.poiId,
            requestParams.project,
            null,
            ChatType.PRIVATE.name,
            members,
            null,
            null,
            "-updated",
            "_id,members,pusher_channels,created,poi,initialMessage",
            1,
            1
        ).data
        // An existing conversation is reused; otherwise a new one is started with the POI's
        // manager profile as member.
        if (!rConversations.isNullOrEmpty()) {
            val conversation = rConversations[0]
            runOnUiWith(onConversationLoaded, conversation)
            val rMessages = api.getMessagesForConversation(
                conversation._id,
                requestParams.project,
                "created",
                1,
                0
            ).data
            val messages = mutableListOf<ConversationMessage>()
            val auth = prefs.getProfileId()
            val ctx = context

            messages += ConversationMessage(MessageSender.SENDER, conversation.initialMessage, conversation.created)

            rMessages?.forEach { a: UserActivity ->
                if (!a.isRemovedByUser(auth)) {
                    messages += ConversationMessage(a, ctx, auth)
                }
            }

            runOnUiWith(messageCallback, messages)
        } else {
            // If the POI cannot be loaded, nothing is reported to the UI.
            val rPoi = poiApi.getById(requestParams.poiId, null, null, null, null, "manager_profile", null).data
            rPoi?.let { poi: Poi ->
                val c = ConversationApi.ConversationStartPostBody(ChatType.PRIVATE).also {
                    it.poiId = requestParams.poiId
                    it.setMembers(poi.manager_profile)
                }
                val r = api.startConversation(c, requestParams.project)
                val conversation = r.data
                // A freshly started conversation has no stored messages yet, so only its initial
                // message is delivered.
                if (conversation != null) {
                    runOnUiWith(onConversationLoaded, conversation)
                    val messages = mutableListOf<ConversationMessage>()
                    messages += ConversationMessage(MessageSender.SENDER, conversation.initialMessage, conversation.created)
                    runOnUiWith(messageCallback, messages)
                }
            }
        }
    }

    private fun loadSoulmateConversation() {
        val conversation = api.getOrCreateSoulmateConversation().data
        // This runs before the null check, so the callback can receive null when no conversation
        // comes back.
        runOnUiWith(onConversationLoaded, conversation)
        conversation?.let {
            val rMessages = api.getMessagesForConversation(
                conversation._id,
                null,
                "created",
                1,
                0
            ).data
            val messages = mutableListOf<ConversationMessage>()
            val auth = prefs.getProfileId()
            val ctx = context

            messages += ConversationMessage(MessageSender.SENDER, conversation.initialMessage, conversation.created)

            rMessages?.forEach { a: UserActivity ->
                if (!a.isRemovedByUser(auth)) {
                    messages += ConversationMessage(a, ctx, auth)
                }
            }

            runOnUiWith(messageCallback, messages)
        }
    }

    private fun loadTrainingAiConversation() {
        val conversation = api.getOrCreateTrainingAiConversation(requestParams.project).data
        // As in the soulmate path, a null conversation is still passed to onConversationLoaded.
        runOnUiWith(onConversationLoaded, conversation)
        conversation?.let {
            val rMessages = api.getMessagesForConversation(
                conversation._id,
                requestParams.project,
                "created",
                1,
                0
            ).data
            val messages = mutableListOf<ConversationMessage>()
            val auth = prefs.getProfileId()
            val ctx = context

            messages += ConversationMessage(MessageSender.SENDER, conversation.initialMessage, conversation.created)

            rMessages?.forEach { a: UserActivity ->
                if (!a.isRemovedByUser(auth)) {
                    messages += ConversationMessage(a, ctx, auth)
                }
            }

            runOnUiWith(messageCallback, messages)
        }
    }

    private fun sendMessage() {
        // Posts text to the held conversation and reports the returned copy as an OWN message;
        // nothing reaches the UI if no conversation is held or the post returns no data.
        conversation?.let {
            val message = api.postMessage(conversation?.id, requestParams.project, ConversationApi.ConversationStartPostBody(text)).data
            message?.also {
                val m = ConversationMessage(MessageSender.OWN, message.body, message.latestDate)
                runOnUiWith(onMessageSent, m)
            }
        }
    }

    /**
     * A registered onMessageSent wins over a set conversationId, which wins over step; if none
     * applies, the job does nothing.
     */
    override suspend fun execute(scope: CoroutineScope) = when {
        onMessageSent != null -> sendMessage()
        !conversationId.isNullOrEmpty() -> loadConversationMessages()
        step == 2 -> loadSoulmateConversation()
        step == 3 -> loadTrainingAiConversation()
        step == 4 -> startPoiConversation()
        else -> Unit
    }
}
