package de.lorletec.core.jobs.activity

import app.di.AppInjector
import backend.TestBackend
import com.birbit.android.jobqueue.JobManager
import notifications.NotificationCountEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The notification badge of the main screen: the job counts the member's unread notifications at the server
 * (the back end stand-in holds two of the demo member).
 */
@RunWith(RobolectricTestRunner::class)
class UserActivityJobTest {

    @get:Rule
    val backend = TestBackend()

    @Volatile
    private var received: NotificationCountEvent? = null

    @Subscribe
    fun onCount(event: NotificationCountEvent) {
        received = event
    }

    @Before
    fun setUp() = EventBus.getDefault().register(this)

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    @Test
    fun notificationBadgeCountsTheMembersNotifications() {
        AppInjector.get(JobManager::class.java)
            .addJobInBackground(UserActivityJob("prj::01f61104-4bde-431a-9c59-3a7e592cef22", "p00000000000000000000001", "main"))

        TestBackend.waitFor("count arrived") { received != null }
        assertEquals(Integer.valueOf(2), received!!.data)
    }
}
