/*
 * Checks PostMessageJob against the TestBackend rule after signing in. setUp starts a private
 * conversation through ConversationApi and keeps its id, and both tests queue the job on the
 * JobManager and poll with waitFor. The first test expects a MessageReceivedEvent carrying its tag
 * and the stored text, with exactly that text on the server. The second uses the reply constructor
 * and expects the reply stored, the two activities started and no event.
 */
package de.lorletec.core.jobs.profile

import android.app.Application
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import chat.ChatType
import com.birbit.android.jobqueue.JobManager
import de.lorletec.core.api.interfaces.ConversationApi
import de.lorletec.ui.MainActivity
import de.lorletec.ui.messages.ChatActivity
import events.MessageReceivedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * PostMessageJob posts a text to a conversation on the back end stand-in and hands the stored message on; built for a
 * notification's reply it posts too, then opens the chat of that conversation (over the main screen) instead.
 */
@RunWith(RobolectricTestRunner::class)
class PostMessageJobTest {

    @get:Rule val backend = TestBackend()
    /**
     * onMessage adds from the job's thread while the test thread reads, so every access locks the
     * list.
     */
    private val events = mutableListOf<MessageReceivedEvent>()
    private lateinit var conversationId: String

    @Before
    fun setUp() {
        backend.login()
        conversationId = api.startConversation(ConversationApi.ConversationStartPostBody(ChatType.PRIVATE, "Hi"), null as String?)
            .data.getId()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMessage(event: MessageReceivedEvent) {
        synchronized(events) { events.add(event) }
    }

    /**
     * The getter fetches the API from AppInjector on each use.
     */
    private val api get() = AppInjector.get(ConversationApi::class.java)

    /**
     * All filter and paging arguments are null, and each message is reduced to its body text for
     * comparison.
     */
    private fun messages() = api.getMessagesForConversation(conversationId, null, null, null, null).data.map { it.body }

    @Test
    fun postsTheMessageAndHandsItOn() {
        AppInjector.get(JobManager::class.java)
            .addJobInBackground(PostMessageJob(conversationId, ChatType.PRIVATE, "Hello", null, "chat1"))
        // waitFor polls under the same lock until the job has posted its event.
        waitFor("message event") { synchronized(events) { events.isNotEmpty() } }
        assertTrue(events[0].isFor("chat1"))
        assertEquals("Hello", events[0].data.body)
        assertEquals(listOf("Hello"), messages())
    }

    @Test
    fun notificationReplyPostsAndOpensTheChat() {
        val app = AppInjector.get(Application::class.java)
        // The three-argument form is the reply case: it stores the text but posts no
        // MessageReceivedEvent.
        AppInjector.get(JobManager::class.java).addJobInBackground(PostMessageJob(conversationId, 7, "On my way"))
        waitFor("reply stored") { messages() == listOf("On my way") }
        waitFor("chat opened") { shadowOf(app).peekNextStartedActivity() != null }
        // The sequence drains the started activities until none remains, and keys them by class
        // name. The set check below therefore needs exactly these two, where a duplicate start
        // would be lost in the map.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.associateBy { it.component?.className }
        assertEquals(setOf(MainActivity::class.java.name, ChatActivity::class.java.name), started.keys)
        // The chat screen receives the conversation id through the EXTRA_TARGET_ID extra.
        assertEquals(conversationId, started[ChatActivity::class.java.name]!!.getStringExtra("EXTRA_TARGET_ID"))
        assertTrue(synchronized(events) { events.isEmpty() })
    }
}
