/*
 * Runs a step-by-step data import for one ImportSource, showing each step as a fragment in
 * content_holder_fl. The start method puts the source into the intent and launches for a result.
 * onCreate reads the source back and picks the first step. Later steps report back through the
 * ImportHost callbacks: the select-data step leads to the auth step, and the auth step leads to
 * the progress step. For runtastic, the auth step also queues an integration job.
 * onWoymFlagsChanged ends the flow by returning a list of selected flags as the activity result.
 */
package de.lorletec.ui.importData

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.appcompat.app.ActionBar
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import de.lorletec.R
import de.lorletec.core.integrations.RuntasticIntegrationJob
import de.lorletec.databinding.ActivityRuntasticImportBinding
import de.lorletec.ui.base.BaseBindingActivity2
import importdata.ImportAuthFragment
import importdata.ImportHost
import importdata.ImportProgressFragment
import importdata.ImportSelectDataFragment
import app.model.ImportSource
import javax.inject.Inject
import navigation.ActivityLaunchers
import lifecycle.ActivityLifecycleHelper
import app.brand.BrandThemeController

class ImportActivity : BaseBindingActivity2<ActivityRuntasticImportBinding>(), ImportHost {

    /**
     * Read from the intent in onCreate. If it is null there, the activity finishes before any
     * fragment is shown.
     */
    private var importType: ImportSource? = null

    private var actionBar: ActionBar? = null

    @Inject
    lateinit var configuration: BrandThemeController

    /**
     * Stores whatever the auth fragment passed to onImportResult, and it is handed unchanged to
     * ImportProgressFragment.create.
     */
    private var authData: Any? = null

    /**
     * Released in onDestroy, after super.onDestroy.
     */
    private val helper = ActivityLifecycleHelper(this)

    companion object {

        private val DEBUG = false

        fun start(
            resultCaller: ActivityResultCaller, importType: ImportSource,
            callback: ActivityResultCallback<ActivityResult>? = null
        ) {
            // Only an Activity or a Fragment can build the intent; for any other
            // ActivityResultCaller the method returns without launching anything.
            val intent = when (resultCaller) {
                is Activity -> Intent(resultCaller, ImportActivity::class.java)
                is Fragment -> Intent(resultCaller.context, ImportActivity::class.java)
                else -> null
            } ?: return

            // Uses the same key that onCreate reads with IntentCompat.getSerializableExtra, so the
            // two must stay in step.
            intent.putExtra("EXTRA_DATA", importType)
            // Only runtastic and health_connect get an analytics_screen extra; every other source
            // is launched without one.
            when (importType) {
                ImportSource.runtastic -> intent.putExtra("analytics_screen", "Runtastic Import settings")
                ImportSource.health_connect -> intent.putExtra("analytics_screen", "Health Connect Import settings")
                else -> {
                }
            }
            ActivityLaunchers.startForResult(resultCaller, intent, 257, callback)
        }
    }

    /**
     * Uses add rather than replace, so earlier fragments stay in the container underneath. With
     * addToBackstack, the entry is named after the fragment's simple class name, and popping it
     * removes only the fragment that was added.
     */
    private fun showFragment(f: Fragment, addToBackstack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .add(R.id.content_holder_fl, f)
        if (addToBackstack) {
            transaction.addToBackStack(f.javaClass.simpleName)
        }
        transaction.commit()
    }

    override fun onWoymFlagsChanged(
        timelineCards: Boolean,
        instagram: Boolean,
        spotify: Boolean,
        strava: Boolean,
        gCalendar: Boolean
    ) {
        // Each true flag appends its own integer in the order of the checks below, not in numeric
        // order: instagram and strava true with the rest false gives [10, 2]. All flags false
        // gives an empty list.
        val data = Intent()
        val result = ArrayList<Int>()
        if (timelineCards) {
            result.add(0)
        }
        if (instagram) {
            result.add(10)
        }
        if (spotify) {
            result.add(11)
        }
        if (strava) {
            result.add(2)
        }
        if (gCalendar) {
            result.add(3)
        }
        data.putExtra("EXTRA_TIMELINES_SHARED", result)
        // The result is always RESULT_OK, even with an empty list, and the activity closes
        // straight after.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun getImportSource(): ImportSource? = importType

    override val isHomeEnabled: Boolean
        get() = true

    override fun inflateBinding(layoutInflater: LayoutInflater) = ActivityRuntasticImportBinding.inflate(layoutInflater)

    /**
     * Steps are told apart by the fragment's type. Results from any fragment other than auth or
     * select-data are ignored.
     */
    override fun onImportResult(currentFragment: Fragment, o: Any?) {
        if (currentFragment is ImportAuthFragment) {
            if (DEBUG) Log.d("DBG.ImportActivity", "onContinue: ImportAuthFragment $o")
            // Stored before branching, so it is set even for sources that take no further step
            // here.
            authData = o

            when (importType) {
                ImportSource.runtastic -> {
                    // The job is queued before the progress fragment is shown; setSkipAuth(true)
                    // is set because the auth step has just completed.
                    addJob(
                        RuntasticIntegrationJob.newParams(eventTag)
                            .setMode(1)
                            .setSkipAuth(true)
                            .build()
                    )
                    val newFragment = ImportProgressFragment.create(authData)
                    showFragment(newFragment, true)
                }

                ImportSource.health_connect -> {
                    // For health_connect, a Boolean payload is treated as failure: a toast is
                    // shown and the activity closes without reaching the progress step.
                    if (o is Boolean) {
                        Toast.makeText(this, R.string.couldnt_read_hc_data, Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        // the permission step is done: its "Connecting…" does not stay beside the progress
                        supportFragmentManager.beginTransaction().hide(currentFragment).commit()
                        val newFragment = ImportProgressFragment.create(authData)
                        showFragment(newFragment, true)
                    }
                }

                else -> {}
            }
        } else if (currentFragment is ImportSelectDataFragment) {
            if (DEBUG) Log.d("DBG.ImportActivity", "onContinue: ImportSelectDataFragment $o")
            val newFragment = ImportAuthFragment()
            showFragment(newFragment, true)
        }
    }

    override fun onFragmentResultReady(currentFragment: Fragment) {
        // Pops only the top back-stack entry. Because fragments are added, the fragment underneath
        // is already in the container and becomes visible again.
        supportFragmentManager.popBackStackImmediate()
    }

    override fun showBannerIfNeeded() {
        // The toolbar is tinted only when the brand theme is enabled; otherwise it is left as
        // inflated.
        if (configuration.isThemeEnabled()) {
            configuration.tintToolbar(this, binding.toolbar)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)

        actionBar = supportActionBar

        actionBar?.setDisplayHomeAsUpEnabled(true)

        noRegisterDialogs = true

        // A missing or wrong-typed extra yields null, which ends the activity at the next check.
        importType = IntentCompat.getSerializableExtra(intent!!, "EXTRA_DATA", ImportSource::class.java)
        if (importType == null) {
            finish()
            return
        }

        // Root fragments are added without a back-stack entry. import_steps skips the select-data
        // step and sets no title, and any other source shows no fragment at all.
        when (importType) {
            ImportSource.runtastic -> {
                actionBar?.setTitle(R.string.runtastic)
                val newFragment = ImportSelectDataFragment()
                showFragment(newFragment, false)
            }

            ImportSource.health_connect -> {
                actionBar?.setTitle(R.string.health_connect)
                val newFragment = ImportSelectDataFragment()
                showFragment(newFragment, false)
            }

            ImportSource.import_steps -> {
                val newFragment = ImportAuthFragment()
                showFragment(newFragment, false)
            }

            else -> {}
        }
        // Runs on every back-stack change. Only when the stack empties, with the select-data
        // fragment as root, is onSyncClicked triggered, for example after popping back from the
        // auth step.
        supportFragmentManager.addOnBackStackChangedListener {
            val fragmentManager = supportFragmentManager
            if (fragmentManager.backStackEntryCount == 0) {
                // we are at root level (import fragment)
                val f = fragmentManager.findFragmentById(R.id.content_holder_fl)
                if (f is ImportSelectDataFragment) {
                    f.onSyncClicked()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        helper.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow behaves exactly like a back press: it pops the top step, or closes the
            // activity at the root.
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
