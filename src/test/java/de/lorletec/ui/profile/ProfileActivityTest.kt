/*
 * Exercises ProfileActivity under Robolectric against the test back end. Each test signs in and
 * opens a profile through one of its launch paths: start with the own user id, launch with a
 * Profile and the own profile id, or a click in MainActivity. The started intent is built into an
 * activity, and asynchronous loads are awaited with waitFor. Helpers switch the pager to a page by
 * tab title and return its RecyclerView, read row texts from the page adapters, and lay lists out
 * by hand so rows exist. Many checks go back to the back end through backend.get or backend.send
 * to confirm what the screens stored, such as follows, comments, ratings and timeline flags.
 */
package de.lorletec.ui.profile

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.contracts.SessionState
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.views
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import de.lorletec.core.model.user.Profile
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.streams.FeedMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profile screen: the own profile opened as the home score block opens it, and another member's
 * profile opened as the details screens open it; header data and following go through the back end
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * Signs in, then builds a bare ComponentActivity to act as launcher; the activities it starts
     * are read from its shadow.
     */
    private fun signIn(): ComponentActivity {
        assertTrue(backend.login())
        return Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    private fun open(launcher: ComponentActivity): ProfileActivity {
        // Each call consumes one started intent from the launcher's shadow, so opening twice needs
        // two starts.
        val intent = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
    }

    @Test
    fun theOwnProfileOpensFromTheScoreBlockWithItsHeaderData() {
        signIn()
        // MainActivity is built and the main looper idled so the home tab is in place before the
        // click.
        val main = Robolectric.buildActivity(de.lorletec.ui.MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the profile line of the home tab's score block (HomeScoreBlock.onProfileClick)
        main.findViewById<android.view.View>(R.id.textView10).performClick()
        // The click can start several activities, so started intents are pulled until one targets
        // ProfileActivity; if none does, nextStartedActivity returns null, the sequence ends, and
        // first throws NoSuchElementException.
        val started = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == ProfileActivity::class.java.name }
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, started).setup().get()

        val name = activity.findViewById<TextView>(R.id.name)
        waitFor("profile loaded") { name.text.isNotEmpty() }
        assertEquals("Demo Member", name.text.toString())
        // no follow button on the own profile
        assertTrue(activity.findViewById<Button>(R.id.follow).visibility != android.view.View.VISIBLE)
        waitFor("home gym shown") { activity.findViewById<TextView>(R.id.home_gym).text.toString() == "Studio Mitte" }

        // opened again within the hour (the cached data's load), the home gym is still named
        ProfileActivity.start(main, AppInjector.get(SessionState::class.java).userId, false)
        val again = open(main)
        waitFor("profile loaded again") { again.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        // The reopened screen must name the home gym as well, not only the first one.
        waitFor("home gym shown again") { again.findViewById<TextView>(R.id.home_gym).text.toString() == "Studio Mitte" }
    }

    @Test
    fun theOwnProfileOpensTheTrainingPartnersList() {
        // the member asked Lena to train together (as the partner screen asks) and Max, who accepted
        backend.send("POST", "api/profile/p00000000000000000000011/train2gether")
        backend.send("POST", "api/profile/p00000000000000000000012/train2gether")
        backend.send("PUT", "api/profile/p00000000000000000000012/train2gether", "{\"status\":\"accept\"}")
        val launcher = signIn()
        ProfileActivity.start(launcher, AppInjector.get(SessionState::class.java).userId, false)
        val activity = open(launcher)
        waitFor("profile loaded") { activity.findViewById<TextView>(R.id.name).text.isNotEmpty() }

        activity.findViewById<TextView>(R.id.train_together).performClick()
        val partners = Robolectric.buildActivity(ProfilesActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = partners.findViewById<RecyclerView>(R.id.recycler_view)
        // Before the adapter is set, the null count is treated as 0, so the wait keeps polling.
        waitFor("partners listed") { (list.adapter?.itemCount ?: 0) == 2 }
        val adapter = list.adapter as ProfileActivitiesAdapter
        // Compared as sets because the order of the two partners is not checked.
        assertEquals(setOf("lena", "max"), setOf(adapter.getItem(0).username, adapter.getItem(1).username))
    }

    /** Lena's profile, opened as the details screens open it (BaseDetailActivity.onProfileClicked), once loaded. */
    private fun openLoadedLena(launcher: ComponentActivity): ProfileActivity {
        ProfileActivity.launch(launcher, Profile("p00000000000000000000011"), AppInjector.get(SessionState::class.java).myProfileId())
        val activity = open(launcher)
        waitFor("profile loaded") { activity.findViewById<TextView>(R.id.name).text.toString() == "Lena Berg" }
        return activity
    }

    @Test
    fun aFollowIsKeptOnTheProfileAndInBothListsUntilUnfollowed() {
        val launcher = signIn()
        val activity = openLoadedLena(launcher)
        val followers = activity.findViewById<TextView>(R.id.followers)
        // The seeded count of 2 goes to 3 after the follow, and the button text flips to Unfollow.
        assertEquals("2 Followers", followers.text.toString())
        val follow = activity.findViewById<Button>(R.id.follow)
        assertEquals("Follow", follow.text.toString())
        follow.performClick()
        waitFor("followed") { follow.text.toString() == "Unfollow" }
        assertEquals("3 Followers", followers.text.toString())

        // reopened, the profile shows the follow; Lena's followers and the member's following list the pair
        val again = openLoadedLena(launcher)
        assertEquals("Unfollow", again.findViewById<Button>(R.id.follow).text.toString())
        assertEquals("3 Followers", again.findViewById<TextView>(R.id.followers).text.toString())
        // The back end lists the follow on both sides: in the opened profile's followers and in
        // the other id's following.
        assertTrue(backend.get("api/profile/p00000000000000000000011/followers").contains("\"username\":\"demo\""))
        assertTrue(backend.get("api/profile/p00000000000000000000001/following").contains("\"username\":\"lena\""))

        // Unfollowing reverses all of it: button, count back to 2, and both back-end lists.
        again.findViewById<Button>(R.id.follow).performClick()
        waitFor("unfollowed") { again.findViewById<Button>(R.id.follow).text.toString() == "Follow" }
        val last = openLoadedLena(launcher)
        assertEquals("Follow", last.findViewById<Button>(R.id.follow).text.toString())
        assertEquals("2 Followers", last.findViewById<TextView>(R.id.followers).text.toString())
        assertFalse(backend.get("api/profile/p00000000000000000000011/followers").contains("\"username\":\"demo\""))
        assertFalse(backend.get("api/profile/p00000000000000000000001/following").contains("\"username\":\"lena\""))
    }

    @Test
    fun aFeedMembersProfileOpensAndCanBeFollowed() {
        val launcher = signIn()
        // anna, the author of seeded posts and comments
        ProfileActivity.launch(launcher, Profile("p00000000000000000000002"), AppInjector.get(SessionState::class.java).myProfileId())
        val activity = open(launcher)
        waitFor("profile loaded") { activity.findViewById<TextView>(R.id.name).text.toString() == "Anna Klein" }
        val follow = activity.findViewById<Button>(R.id.follow)
        follow.performClick()
        waitFor("followed") { follow.text.toString() == "Unfollow" }
        // With one follower the text uses the singular "Follower".
        assertEquals("1 Follower", activity.findViewById<TextView>(R.id.followers).text.toString())
    }

    @Test
    fun aMembersProfileMenuOpensTheChat() {
        val launcher = signIn()
        ProfileActivity.launch(launcher, Profile("p00000000000000000000011"), AppInjector.get(SessionState::class.java).myProfileId())
        val activity = open(launcher)
        waitFor("profile loaded") { activity.findViewById<TextView>(R.id.name).text.toString() == "Lena Berg" }
        // The chat entry sits in the toolbar's menu; performIdentifierAction triggers it as a tap
        // would.
        val menu = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.menu_profile_chat).isVisible)
        menu.performIdentifierAction(R.id.menu_profile_chat, 0)
        assertEquals(de.lorletec.ui.messages.ChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aProfileThatBlocksTheUserDoesNotOpen() {
        val launcher = signIn()
        val me = AppInjector.get(SessionState::class.java).myProfileId()
        // A Profile whose blocking list holds the signed-in member's own profile id.
        val blocking = Profile("p00000000000000000000011").apply { blocking = listOf(me) }

        ProfileActivity.launch(launcher, blocking, me)

        // launch starts nothing for such a profile and shows a dialog instead.
        assertEquals(null, shadowOf(launcher).nextStartedActivity)
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    /** The texts of the posts a stream page's list holds. */
    private fun posts(list: androidx.recyclerview.widget.RecyclerView?): List<String?> {
        // Empty while the list or its adapter is missing, or the adapter is not a StreamAdapter;
        // rows without a post, such as header rows, give null, which other tests expect at
        // position 0.
        val adapter = list?.adapter as? feed.StreamAdapter ?: return emptyList()
        return (0 until adapter.itemCount).map { adapter.getItem(it)?.comment }
    }

    /** Switches the profile's pager to the page with this tab title; the list of that page. */
    private fun page(activity: ProfileActivity, title: String, mode: FeedMode): RecyclerView {
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        // Titles are recomputed on each call because the pager's pages are built asynchronously.
        val titles = { (0 until (pager.adapter?.count ?: 0)).map { pager.adapter!!.getPageTitle(it).toString() } }
        waitFor("page $title") { title in titles() }
        // indexOf runs after the wait, so the title is known to be present and the index is never
        // -1.
        pager.currentItem = titles().indexOf(title)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling lets the pager create the selected page; each page view carries its FeedMode as
        // its tag, and the RecyclerView is looked up inside it.
        return pager.findViewWithTag<android.view.View>(mode).findViewById(R.id.my_recycler_view)
    }

    private fun titles(activity: ProfileActivity): List<String> {
        // Empty until the pager has an adapter.
        val adapter = activity.findViewById<ViewPager>(R.id.pager).adapter ?: return emptyList()
        return (0 until adapter.count).map { adapter.getPageTitle(it).toString() }
    }

    @Test
    fun theOwnWorkoutAndNutritionPagesListOnlyTheirEntries() {
        val launcher = signIn()
        ProfileActivity.start(launcher, AppInjector.get(SessionState::class.java).userId, false)
        val activity = open(launcher)

        val workouts = page(activity, "Workout", FeedMode.MODE_WORKOUT)
        waitFor("workout listed") { "Leg day" in posts(workouts) }
        // The workout page must not hold the meal; the nutrition page below is checked the other
        // way round.
        assertFalse("Oatmeal with berries" in posts(workouts))

        val meals = page(activity, "Nutrition", FeedMode.MODE_NUTRITION)
        waitFor("meal listed") { "Oatmeal with berries" in posts(meals) }
        assertFalse("Leg day" in posts(meals))
    }

    /** Taps the comment button of the row with this text; the screen started for it, if any. */
    private fun commentOn(activity: ProfileActivity, list: RecyclerView, text: String): android.content.Intent? {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // The row is found from the text's position in the adapter, with the list laid out 4000
        // high so it is bound; !! fails if that row is not laid out.
        val row = list.findViewHolderForAdapterPosition(posts(list).indexOf(text))!!.itemView
        row.findViewById<android.view.View>(R.id.stream_comment).performClick()
        // Returns whatever the tap started; the tests expect null, meaning Comment opens the
        // profile's own input instead of another screen.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aPageRowsCommentIsStoredOnItsPostAndCounted() {
        val launcher = signIn()
        ProfileActivity.start(launcher, AppInjector.get(SessionState::class.java).userId, false)
        val activity = open(launcher)
        // A var, because it is reassigned for the second profile's screen and the send lambda
        // reads whichever input is current.
        var input = activity.findViewById<android.view.View>(R.id.comment_view)
        val send = { text: String ->
            input.findViewById<android.widget.EditText>(R.id.comment_text).setText(text)
            input.findViewById<android.view.View>(R.id.comment_send).performClick()
        }
        // Reads the comment count text that the adapter item holds for the row with this text.
        fun counted(list: RecyclerView, text: String) =
            (list.adapter as feed.StreamAdapter).items.first { it.comment == text }.commentsShares
        // Lists the comment activities the back end holds for the given post id.
        fun stored(post: String) = backend.get("api/activities?activity_type=comment&target=$post")

        // a row's Comment shows the profile's input (hidden till then); what is sent is stored on that row's post
        val meals = page(activity, "Nutrition", FeedMode.MODE_NUTRITION)
        waitFor("meal listed") { "Oatmeal with berries" in posts(meals) }
        assertEquals(android.view.View.GONE, input.visibility)
        assertNull(commentOn(activity, meals, "Oatmeal with berries"))
        assertEquals(android.view.View.VISIBLE, input.visibility)
        send("  ")
        assertEquals("an empty comment sends nothing", android.view.View.VISIBLE, input.visibility)
        send("Looks tasty")
        // Once a comment is sent, that row's count becomes "1 comment" and the input hides again.
        waitFor("the meal's row counts it") { counted(meals, "Oatmeal with berries") == "1 comment" }
        assertTrue(stored("a00000000000000000000005").contains("Looks tasty"))
        assertEquals(android.view.View.GONE, input.visibility)

        // the page shown next takes the same input
        val workouts = page(activity, "Workout", FeedMode.MODE_WORKOUT)
        waitFor("workout listed") { "Leg day" in posts(workouts) }
        assertNull(commentOn(activity, workouts, "Leg day"))
        send("Strong session")
        waitFor("the workout's row counts it") { counted(workouts, "Leg day") == "1 comment" }
        assertTrue(stored("a00000000000000000000002").contains("Strong session"))
        // The second comment is stored on the workout's post only, not on the meal's.
        assertFalse(stored("a00000000000000000000005").contains("Strong session"))

        // anna's Activities page (shown on opening, and again after another page) takes its own input the same way
        ProfileActivity.launch(launcher, Profile("p00000000000000000000002"), AppInjector.get(SessionState::class.java).myProfileId())
        val anna = open(launcher)
        input = anna.findViewById(R.id.comment_view)
        val run = "First run after the holidays"
        val feed = page(anna, "Activities", FeedMode.MODE_FEED)
        waitFor("post listed") { run in posts(feed) }
        assertNull(commentOn(anna, feed, run))
        assertEquals(android.view.View.VISIBLE, input.visibility)
        send("")
        assertEquals("an empty comment sends nothing", android.view.View.VISIBLE, input.visibility)
        send("Nice run")
        // The post already had one comment, so this makes "2 comments" and the next makes "3
        // comments".
        waitFor("the post's row counts it") { counted(feed, run) == "2 comments" }
        assertTrue(stored("a00000000000000000000001").contains("Nice run"))
        // Switching to Workout and back checks that the Activities page still routes its comment
        // button to the input.
        page(anna, "Workout", FeedMode.MODE_WORKOUT)
        val shownAgain = page(anna, "Activities", FeedMode.MODE_FEED)
        assertNull(commentOn(anna, shownAgain, run))
        send("See you on Sunday")
        waitFor("the post's row counts it again") { counted(shownAgain, run) == "3 comments" }
        assertTrue(stored("a00000000000000000000001").contains("See you on Sunday"))
    }

    /** Taps the header row of the own page (its word shown) and posts the text in the composer it opens. */
    private fun postFromHeaderRow(activity: ProfileActivity, list: RecyclerView, word: String, text: String) {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // Position 0 of an own Nutrition or Workout page is the header row, whose empty_view shows
        // the word.
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.empty_view)
        assertTrue(header.isShown)
        assertEquals(word, header.text.toString())
        header.performClick()
        // The composer opened from the header row takes that word as its title.
        val composer = Robolectric.buildActivity(de.lorletec.ui.woym.WOYMActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(word, composer.title.toString())
        composer.findViewById<android.widget.EditText>(R.id.woym_text).setText(text)
        composer.findViewById<Button>(R.id.woym_post).performClick()
        // The composer finishing marks the post as done.
        waitFor("posted") { composer.isFinishing }
    }

    @Test
    fun theOwnNutritionAndWorkoutPagesHeaderRowsAddAMealAndAWorkout() {
        val launcher = signIn()
        ProfileActivity.start(launcher, AppInjector.get(SessionState::class.java).userId, false)
        val activity = open(launcher)

        // the header row stays first once the page has loaded; a new entry goes in behind it, on its page only
        val meals = page(activity, "Nutrition", FeedMode.MODE_NUTRITION)
        waitFor("meal listed") { "Oatmeal with berries" in posts(meals) }
        postFromHeaderRow(activity, meals, "Add a meal", "Greek salad")
        val workouts = page(activity, "Workout", FeedMode.MODE_WORKOUT)
        waitFor("workout listed") { "Leg day" in posts(workouts) }
        postFromHeaderRow(activity, workouts, "Add a workout", "Evening run")
        // The header row counts as null in posts; the new entry sits behind it and ahead of the
        // older one.
        assertEquals(listOf(null, "Greek salad", "Oatmeal with berries"), posts(meals))
        assertEquals(listOf(null, "Evening run", "Leg day"), posts(workouts))

        // stored with their kind: reopened, each page lists its own
        ProfileActivity.start(launcher, AppInjector.get(SessionState::class.java).userId, false)
        val again = open(launcher)
        val storedMeals = page(again, "Nutrition", FeedMode.MODE_NUTRITION)
        waitFor("new meal listed") { "Greek salad" in posts(storedMeals) }
        val storedWorkouts = page(again, "Workout", FeedMode.MODE_WORKOUT)
        waitFor("new workout listed") { "Evening run" in posts(storedWorkouts) }
        // The same order after reopening, now read from the back end, shows that each entry was
        // stored with its kind.
        assertEquals(listOf(null, "Greek salad", "Oatmeal with berries"), posts(storedMeals))
        assertEquals(listOf(null, "Evening run", "Leg day"), posts(storedWorkouts))
    }

    @Test
    fun theSavedPageListsTheSavedPostsOnlyOnTheOwnProfile() {
        val launcher = signIn()
        val me = AppInjector.get(SessionState::class.java).myProfileId()
        ProfileActivity.start(launcher, AppInjector.get(SessionState::class.java).userId, false)
        val own = open(launcher)
        val saved = page(own, "Saved", FeedMode.MODE_SAVED)
        waitFor("saved post listed") { "First run after the holidays" in posts(saved) }

        ProfileActivity.launch(launcher, Profile("p00000000000000000000011"), me)
        val other = open(launcher)
        // Waiting for the Workout title first means the missing Saved tab is not just a pager that
        // has not been built yet.
        waitFor("pages built") { "Workout" in titles(other) }
        assertFalse("Saved" in titles(other))
    }

    @Test
    fun theProfileStreamPageListsTheMembersPostsAndANewPostOnlyOnItsOwnersPage() {
        val launcher = signIn()
        ProfileActivity.start(launcher, AppInjector.get(SessionState::class.java).userId, false)
        val activity = open(launcher)
        // The list shown on opening, found by id before any page switch; it is the own Activities
        // list that later receives the new post.
        val own = activity.findViewById<RecyclerView>(R.id.my_recycler_view)
        waitFor("post listed") { "Leg day" in posts(own) }
        val saved = page(activity, "Saved", FeedMode.MODE_SAVED)
        waitFor("saved post listed") { "First run after the holidays" in posts(saved) }
        // paged through the tabs and back, the own page keeps its "What's on your mind?" row, which opens the composer
        page(activity, "Nutrition", FeedMode.MODE_NUTRITION)
        page(activity, "Workout", FeedMode.MODE_WORKOUT)
        val back = page(activity, "Activities", FeedMode.MODE_MY_FEED)
        back.measure(0, 0)
        back.layout(0, 0, 1080, 4000)
        // Row 0 is the prompt, a TextView itself; if it is not one, as? gives null and the
        // compared text becomes "null".
        val ownPrompt = back.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("What's on your mind?", (ownPrompt as? TextView)?.text.toString())
        ownPrompt.performClick()
        assertEquals(de.lorletec.ui.woym.WOYMActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // a status posted from anna's page ("What's on your mind?") is the user's: listed at once on the own page, not on hers
        ProfileActivity.launch(launcher, Profile("p00000000000000000000002"), AppInjector.get(SessionState::class.java).myProfileId())
        val anna = open(launcher)
        val hers = page(anna, "Activities", FeedMode.MODE_FEED)
        // Any non-null entry means posts beyond the prompt row have loaded.
        waitFor("her page loaded") { posts(hers).any { it != null } }
        hers.measure(0, 0)
        hers.layout(0, 0, 1080, 4000)
        val prompt = hers.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertEquals("What's on your mind?", prompt.text.toString())
        prompt.performClick()
        val composer = Robolectric.buildActivity(de.lorletec.ui.woym.WOYMActivity::class.java, shadowOf(anna).nextStartedActivity).setup().get()
        composer.findViewById<android.widget.EditText>(R.id.woym_text).setText("Run together on Sunday?")
        composer.findViewById<Button>(R.id.woym_post).performClick()
        // The post made from the other member's page appears in the list kept from the own screen.
        waitFor("listed on the own page") { "Run together on Sunday?" in posts(own) }
        // Idling runs any pending update to her list before asserting that the post is absent
        // there.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("Run together on Sunday?" in posts(hers))
        // nobody saved it: the own Saved page does not list it
        assertFalse("Run together on Sunday?" in posts(page(activity, "Saved", FeedMode.MODE_SAVED)))
    }

    @Test
    fun theOwnActivitiesPageLoadsTheMembersPostsInOnePage() {
        val launcher = signIn()
        ProfileActivity.start(launcher, AppInjector.get(SessionState::class.java).userId, false)
        val activity = open(launcher)
        // Finds the list by id on each call and drops the nulls that header rows give.
        val shown = { posts(activity.findViewById(R.id.my_recycler_view)).filterNotNull() }

        // pages of 12: the first answer holds the workout and the older meal, not the newest entry alone
        waitFor("posts listed") { shown().isNotEmpty() }
        // The message shows the listed texts if the check fails.
        assertTrue(shown().toString(), shown().containsAll(listOf("Leg day", "Oatmeal with berries")))
    }

    @Test
    fun aDeleteOnAnImportedWorkoutOfTheOwnActivitiesPageTakesItOffTheTimelineOnly() {
        val launcher = signIn()
        val me = AppInjector.get(SessionState::class.java).myProfileId()
        // an imported Runtastic run, shared into the community stream
        val run = com.google.gson.JsonParser.parseString(backend.send("POST", "api/activities", """{"activity_type":"workout",
            "owner":"$me","is_imported":true,"workout_import":{"from":"runtastic"},"duration":1800,
            "workout_data":{"sport_type":"running","distance":5000},"show_target":{"global_stream":true}}"""))
            .asJsonObject["data"].asJsonObject["_id"].asString
        // Reads the run's stored activity as the data object of the back end's JSON answer.
        fun stored() = com.google.gson.JsonParser.parseString(backend.get("api/activities/$run")).asJsonObject["data"].asJsonObject
        // Opens a fresh own profile each time and waits for a seeded post, so the page has loaded
        // before it is searched.
        fun openActivities(): RecyclerView {
            ProfileActivity.start(launcher, AppInjector.get(SessionState::class.java).userId, false)
            val activity = open(launcher)
            waitFor("the page loaded") { "Leg day" in posts(activity.findViewById(R.id.my_recycler_view)) }
            return activity.findViewById(R.id.my_recycler_view)
        }
        val list = openActivities()
        // The run's row position, found by matching its activity id among the adapter items.
        val at = (0 until list.adapter!!.itemCount).first { (list.adapter as feed.StreamAdapter).getItem(it)?.id == run }
        list.measure(0, 0)
        // Laid out 20000 high so the run's row is bound however far down it sits.
        list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<android.view.View>(R.id.stream_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The row menu opens as a popup window; its ListView is found among the popup's views.
        val menu = views(shadowOf(list.context.applicationContext as android.app.Application).latestPopupWindow.contentView)
            .filterIsInstance<android.widget.ListView>().first()
        // The Delete entry is located by title, then clicked through performItemClick as a tap
        // would.
        val delete = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as android.view.MenuItem).title.toString() == "Delete" }
        menu.performItemClick(menu.adapter.getView(delete, null, menu), delete, menu.adapter.getItemId(delete))
        shadowOf(Looper.getMainLooper()).idle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        // off the member's timeline; still in the community stream
        waitFor("excluded from the timeline") { stored()["exclude_from_timeline"]?.asBoolean == true }
        // The flag for the community stream stays true, so the delete only hides the run from the
        // timeline.
        assertEquals(true, stored()["show_target"].asJsonObject["global_stream"].asBoolean)
        val reopened = openActivities()
        // A newly opened page must not list the run any more.
        assertTrue((0 until reopened.adapter!!.itemCount).none { (reopened.adapter as feed.StreamAdapter).getItem(it)?.id == run })
    }

    @Test
    fun aServiceOnAMembersServicesPageOpensItsDetails() {
        val launcher = signIn()
        ProfileActivity.launch(launcher, Profile("p00000000000000000000011"), AppInjector.get(SessionState::class.java).myProfileId())
        val activity = open(launcher)
        val services = page(activity, "Services", FeedMode.MODE_SERVICES)
        services.measure(0, 0)
        services.layout(0, 0, 1080, 2000)
        val row = services.findViewHolderForAdapterPosition(0)!!.itemView
        // Row 0 of the services page shows the service title in text1, and a tap on its layout
        // opens the service details.
        assertEquals("Personal training", row.findViewById<TextView>(R.id.text1).text.toString())
        row.findViewById<android.view.View>(R.id.layout).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(de.lorletec.ui.ServiceDetailsActivity::class.java.name, started.component?.className)
    }

    @Test
    fun aProfessionalsInfoPageShowsTheDescriptionSportsAndSocialCountsOnlyForPros() {
        val launcher = signIn()
        val me = AppInjector.get(SessionState::class.java).myProfileId()
        ProfileActivity.launch(launcher, Profile("p00000000000000000000011"), me)
        val pro = open(launcher)
        val info = page(pro, "Info", FeedMode.MODE_PRO_INFO)
        info.measure(0, 0)
        info.layout(0, 0, 1080, 2000)
        val row = info.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Coach for strength and mobility", row.findViewById<TextView>(R.id.text).text.toString())
        // The commentsAndShares view is reused here for the sports, joined with a comma.
        assertEquals("Crossfit, Yoga", row.findViewById<TextView>(R.id.commentsAndShares).text.toString())
        // a creator's facebook count is shown as the likes
        assertEquals("1200", row.findViewById<TextView>(R.id.likes).text.toString())

        ProfileActivity.start(launcher, AppInjector.get(SessionState::class.java).userId, false)
        val own = open(launcher)
        waitFor("pages built") { "Workout" in titles(own) }
        // The own profile is not a professional's, so it gets no Info page.
        assertFalse("Info" in titles(own))
    }

    /** The lines (titles) of the rows a profile page's list holds. */
    private fun rows(list: RecyclerView): List<String?> =
        (list.adapter as app.profile2.ProfileFeedAdapter).getItems().map { it.summary?.toString() }

    /** Another member's profile (Lena: a professional with a news source), opened as the details screens open it. */
    private fun openLena(): ProfileActivity {
        val launcher = signIn()
        ProfileActivity.launch(launcher, Profile("p00000000000000000000011"), AppInjector.get(SessionState::class.java).myProfileId())
        return open(launcher)
    }

    @Test
    fun aProfilesEventsPageListsItsUpcomingOrItsPastEvents() {
        val activity = openLena()
        val events = page(activity, "Events", FeedMode.MODE_EVENTS)
        // The Events page shows the events filter, and by default lists upcoming events only.
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.events_filter).visibility)
        waitFor("upcoming event listed") { "Strength workshop" in rows(events) }
        assertFalse("Autumn bootcamp" in rows(events))

        // The past filter swaps the list to past events only.
        activity.findViewById<android.view.View>(R.id.feed_events_past).performClick()
        waitFor("past event listed") { "Autumn bootcamp" in rows(events) }
        assertFalse("Strength workshop" in rows(events))
    }

    @Test
    fun aProfilesNewsPageListsItsArticlesWhichOpenInTheMagazine() {
        val activity = openLena()
        val news = page(activity, "News", FeedMode.MODE_NEWS)
        waitFor("article listed") { "Five minutes of mobility a day" in rows(news) }
        // The News page lists articles only, not the profile's events.
        assertFalse("Strength workshop" in rows(news))
        // a tapped article opens in the magazine's details
        news.measure(0, 0)
        news.layout(0, 0, 1080, 4000)
        news.findViewHolderForAdapterPosition(rows(news).indexOf("Five minutes of mobility a day"))!!
            .itemView.findViewById<android.view.View>(R.id.layout).performClick()
        assertEquals(de.lorletec.ui.magazine.MagazineDetailsActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aProsRatingsPageListsItsRatingsAndTheOwnOneOpensInTheRatingScreen() {
        val activity = openLena()
        val ratings = page(activity, "Ratings", FeedMode.MODE_RATINGS)
        waitFor("ratings listed") { "Best coach in town" in posts(ratings) }
        // newest first; the user has rated, so no "rate this profile" row comes first
        assertEquals(listOf("Best coach in town", "Clear plans and good feedback"), posts(ratings))
        ratings.measure(0, 0)
        ratings.layout(0, 0, 1080, 4000)
        // Reads the stars of row i's RatingBar.
        val stars = { i: Int -> ratings.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.widget.RatingBar>(R.id.rating).rating }
        assertEquals(5f, stars(0))
        assertEquals(4f, stars(1))

        // another member's rating opens nothing; the own one opens the rating screen with its stars
        ratings.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A tap on another member's rating starts nothing.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        ratings.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(de.lorletec.ui.rate.RateDetailActivity::class.java.name, rate.component?.className)
        // The own rating opens the rating screen in edit mode, carrying its current 4 stars.
        assertEquals(4f, rate.getFloatExtra("EXTRA_RATE", 0f))
        assertTrue(rate.getBooleanExtra("EXTRA_EDIT", false))

        // rated again: the member's rating changes (no second one) and the page shows it on return
        val screen = Robolectric.buildActivity(de.lorletec.ui.rate.RateDetailActivity::class.java, rate).setup().get()
        screen.findViewById<android.widget.RatingBar>(R.id.rate_detail_rating).rating = 2f
        screen.findViewById<android.view.View>(R.id.rate_detail_save).performClick()
        waitFor("rating stored") { screen.isFinishing }
        // Hands the rating screen's result code and intent back to the profile screen, as the
        // platform would on return.
        shadowOf(activity).receiveResult(rate, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The list is laid out again inside the wait so that the rebound row 1 is read.
        waitFor("changed rating shown") {
            ratings.measure(0, 0)
            ratings.layout(0, 0, 1080, 4000)
            posts(ratings).size == 2 && ratings.findViewHolderForAdapterPosition(1)
                ?.itemView?.findViewById<android.widget.RatingBar>(R.id.rating)?.rating == 2f
        }
        // Still two rate activities for this target, so the edit changed the existing rating
        // instead of adding a second.
        assertEquals(2, Regex("\"activity_type\":\"rate\"").findAll(
            backend.get("api/activities?activity_type=ratings&target=p00000000000000000000011")).count())

        // a member's profile that is no pro has no ratings page
        ProfileActivity.start(activity, AppInjector.get(SessionState::class.java).userId, false)
        val own = open(activity)
        waitFor("pages built") { "Workout" in titles(own) }
        assertFalse("Ratings" in titles(own))
    }

    @Test
    fun whoHasNotRatedAProGetsARateRowWhoseScreenSendsTheStars() {
        // Deleting this activity on the back end leaves the signed-in member without a rating of
        // the professional, so the rate row appears.
        backend.send("DELETE", "api/activities/a00000000000000000000021")
        val activity = openLena()
        val ratings = page(activity, "Ratings", FeedMode.MODE_RATINGS)
        waitFor("ratings listed") { "Best coach in town" in posts(ratings) }
        ratings.measure(0, 0)
        ratings.layout(0, 0, 1080, 4000)
        val rateRow = ratings.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.empty_view)
        assertEquals("Rate this profile", rateRow.text.toString())
        rateRow.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // A new rating starts at 0 stars and not in edit mode; the defaults of -1 and true make a
        // missing extra fail.
        assertEquals(0f, intent.getFloatExtra("EXTRA_RATE", -1f))
        assertFalse(intent.getBooleanExtra("EXTRA_EDIT", true))

        val screen = Robolectric.buildActivity(de.lorletec.ui.rate.RateDetailActivity::class.java, intent).setup().get()
        assertEquals("Lena Berg", screen.findViewById<TextView>(R.id.rate_detail_title).text.toString())
        screen.findViewById<android.widget.RatingBar>(R.id.rate_detail_rating).rating = 3f
        screen.findViewById<android.view.View>(R.id.rate_detail_save).performClick()
        waitFor("rating sent") { screen.isFinishing }
        waitFor("rating stored") {
            // The back end must hold a rating whose body_num is 3, the stars chosen on the screen.
            backend.get("api/activities?activity_type=ratings&target=p00000000000000000000011").contains("\"body_num\":3")
        }
    }
}
