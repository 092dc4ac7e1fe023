/*
 * Robolectric test that signs in, opens the profile editor, shows its first section and waits
 * until a seeded post's comment appears among the stream adapter's items.
 */
package de.lorletec.ui.profile.edit

import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The activity log of the profile editor lists the member's own posts from the back end stand-in. */
@RunWith(RobolectricTestRunner::class)
class ActivityLogFragmentTest {

    @get:Rule
    val backend = TestBackend()

    private fun posts(list: androidx.recyclerview.widget.RecyclerView?): List<String?> {
        // A missing list, or an adapter of another type, gives an empty list, so the wait keeps
        // polling instead of failing on a cast.
        val adapter = list?.adapter as? feed.StreamAdapter ?: return emptyList()
        return (0 until adapter.itemCount).map { adapter.getItem(it)?.comment }
    }

    @Test
    fun theActivityLogOpensFromTheEditorWithTheOwnPosts() {
        assertTrue(backend.login())
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()

        // the editor's privacy_activity_log entry
        editor.showFirstSection()

        waitFor("own post listed") { "Leg day" in posts(editor.findViewById(de.lorletec.R.id.my_recycler_view)) }
    }
}
