/*
 * Drives the chat screen along two entry paths under Robolectric, against the back end that
 * TestBackend serves. Each step builds the next screen from the intent the previous one started,
 * read from its Robolectric shadow, so a flow such as profile to chat or messages list to chat is
 * followed one screen at a time. setUp builds a RegisterActivity before signing in, and that
 * activity serves as the launching context. ConversationApi, taken from AppInjector, reads the
 * back end directly to check what the screens stored. Asynchronous loads are awaited with waitFor
 * on a condition.
 */
package de.lorletec.ui.messages

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import chat.ChatType
import de.lorletec.R
import de.lorletec.core.api.interfaces.ConversationApi
import de.lorletec.core.model.user.Profile
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.base.SingleFragmentActivityNew
import de.lorletec.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The chat: opened from another member's profile (its chat button) it starts a conversation with the partner on the
 * back end stand-in, sends a typed message with PostMessageJob and shows it; a conversation tapped in the messages list
 * opens with its messages.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    @get:Rule val backend = TestBackend()
    private lateinit var home: RegisterActivity

    @Before
    fun setUp() {
        // Built before login; it is the context that ProfileActivity.launch and the messages
        // intent start from, and its shadow yields the intent that was started.
        home = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        backend.login()
    }

    /**
     * A RecyclerView creates no row views until it is measured and laid out, so it gets a fixed
     * 1000 by 2000 box first; each row is then cast to TextView, which requires every message row
     * to be a plain TextView, and the texts come back in list order.
     */
    private fun texts(chat: ChatActivity): List<String> {
        val list = chat.findViewById<RecyclerView>(R.id.messageList)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * A getter, so each use asks AppInjector again instead of holding one instance.
     */
    private val api get() = AppInjector.get(ConversationApi::class.java)

    @Test
    fun chatOpenedFromAProfileSendsAndShowsTheMessage() {
        // Conversation ids that exist before the chat opens; the conversation the chat creates is
        // later found as the one id missing from this list, and single() throws if there are none
        // or several.
        val before = api.getConversations(null, null).data.map { it.getId() }
        // BaseDetailActivity.onProfileClicked opens another member's profile; its chat button opens the chat
        ProfileActivity.launch(home, Profile("p00000000000000000000011"), AppInjector.get(SessionState::class.java).myProfileId())
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("profile loaded") { profile.findViewById<TextView>(R.id.name).text.toString() == "Lena Berg" }
        shadowOf(profile).clickMenuItem(R.id.menu_profile_chat)
        // The chat button's intent builds the chat; its title shows the partner's username, not
        // the display name the profile screen showed.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        assertEquals("lena", chat.findViewById<TextView>(R.id.titleText).text.toString())
        // The input field becomes enabled only once the conversation is started on the back end,
        // while send stays disabled as long as the text is empty.
        waitFor("conversation started") { chat.findViewById<View>(R.id.inputField).isEnabled }
        assertFalse("send enabled with no text", chat.findViewById<View>(R.id.send).isEnabled)
        val conversation = api.getConversations(null, null).data.single { it.getId() !in before }

        chat.findViewById<EditText>(R.id.message).setText("Training tomorrow?")
        chat.findViewById<View>(R.id.send).performClick()
        // The sent text must be the only row on screen, and the back end must hold it as the
        // conversation's only message.
        waitFor("message shown") { texts(chat) == listOf("Training tomorrow?") }
        assertEquals(listOf("Training tomorrow?"),
            api.getMessagesForConversation(conversation.getId(), null, null, null, null).data.map { it.body })
    }

    @Test
    fun conversationTappedInTheMessagesListShowsItsMessages() {
        // the seeded conversation of the demo member
        api.postMessage("cv0000000000000000000001", null, ConversationApi.ConversationStartPostBody(ChatType.GROUP, "See you at six"))
        val messages = Robolectric.buildActivity(SingleFragmentActivityNew::class.java,
            SingleFragmentActivityNew.createIntent(home, null, MessagesActivity::class.java)).setup().get()
        val list = messages.findViewById<RecyclerView>(R.id.messages_list)
        waitFor("conversation listed") { list.adapter?.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()

        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(messages).nextStartedActivity).setup().get()
        assertEquals("Running group", chat.findViewById<TextView>(R.id.titleText).text.toString())
        waitFor("messages listed") { texts(chat) == listOf("See you at six") }
    }
}
