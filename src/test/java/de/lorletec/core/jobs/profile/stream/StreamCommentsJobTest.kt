/*
 * Checks that StreamCommentsJob, given one post id, fetches that post's comments and the replies
 * beneath them and delivers them as a map from parent id to items. A BackendServer is started for
 * each test instance, and its URL goes into AuthDataStore before the test so the job's requests
 * reach it. The test then blocks until the job's callback has filled the map.
 */
package de.lorletec.core.jobs.profile.stream

import app.di.AppInjector
import backend.BackendServer
import backend.TestBackend
import com.birbit.android.jobqueue.JobManager
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.home.model.StreamItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The comments of stream posts from the back end stand-in: replies to comments are followed level by level and
 * come grouped by the entry they answer.
 */
@RunWith(RobolectricTestRunner::class)
class StreamCommentsJobTest {

    private val backend = BackendServer().start(0)

    @Before
    fun setUp() {
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(backend.url())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun repliesToCommentsArriveGroupedByTheirParent() {
        var byParent: Map<String, List<StreamItem>>? = null
        // runNotUi's callback is not on the test thread, so the map is read only after waitFor
        // sees it set. A null result leaves byParent null, and the wait goes on.
        AppInjector.get(JobManager::class.java).addJobInBackground(
            StreamCommentsJob(listOf("a00000000000000000000001"), null, 0, "detail").runNotUi { if (it != null) byParent = it })
        TestBackend.waitFor("comments loaded") { byParent != null }
        // The post's own comment is filed under the post id and the reply under the id of the
        // comment it answers; only the comment texts are compared.
        assertEquals(mapOf("a00000000000000000000001" to listOf("Well done!"), "a00000000000000000000003" to listOf("Thanks!")),
            byParent!!.mapValues { e -> e.value.map { it.comment } })
    }
}
