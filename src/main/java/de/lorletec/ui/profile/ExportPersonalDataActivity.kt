/*
 * Lists the user's data exports and lets them request a new one. loadExports fetches the list from
 * ProfileApi on an IO thread and fills the adapter. The request button starts DataExportJob in the
 * background. The resulting ExportUserDataRequest event re-enables the button and, on success,
 * loads the list again so the new request shows. Tapping an entry that has a URL opens it with
 * ACTION_VIEW.
 */
package de.lorletec.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.brand.BrandThemeController
import app.util2.ViewUtils
import de.lorletec.R
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.jobs.profile.DataExportJob
import de.lorletec.databinding.ActivityExportPersonalDataBinding
import de.lorletec.ui.base.BaseBindingActivity3
import de.lorletec.ui.profile.adapters.ExportPrivacyDataAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import profileevents.ExportUserDataRequest
import recycler.FieldViewAdapter

/**
 * The exports of the user's personal data (GDPR): the requests made so far with their state, a
 * button to request a new one, and a tap on a finished one opens its file.
 */
class ExportPersonalDataActivity : BaseBindingActivity3<ActivityExportPersonalDataBinding>() {

    /**
     * Passed to ExportPrivacyDataAdapter in onCreate, so it must be set by then.
     */
    lateinit var exportData: BrandThemeController
    lateinit var profileApi: ProfileApi

    private var adapter: ExportPrivacyDataAdapter? = null

    override val titleText: String
        get() = getString(R.string.profile_edit_gdpr_export)

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityExportPersonalDataBinding {
        return ActivityExportPersonalDataBinding.inflate(layoutInflater).also {
            binding = it
            toolbar = it.toolbar
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ExportPrivacyDataAdapter(resources, exportData)
        // The adapter is created on the line above, so the non-null assertion holds here.
        FieldViewAdapter(binding.recyclerView, adapter!!).setOnItemClickListener { item, _, _, _ ->
            // only finished exports are clickable
            if (!item.url.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
        }
        binding.requestButton.setOnClickListener {
            // The button stays disabled until the job's event arrives, so the button cannot send a
            // second request meanwhile.
            binding.requestButton.isEnabled = false
            ViewUtils.show(binding.progressBar)
            jobManager.addJobInBackground(DataExportJob(userId))
        }
        loadExports()
    }

    private fun loadExports() {
        ViewUtils.show(binding.progressBar)
        lifecycleScope.launch {
            try {
                // This runs on the IO dispatcher; the code after it resumes on lifecycleScope's
                // main thread, where the adapter is updated.
                val list = withContext(Dispatchers.IO) { profileApi.dataExports.data }
                // A null list shows as empty.
                adapter?.setItems(list ?: emptyList())
                adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // Any exception shows its message as a toast; the finally block still hides the
                // bar.
                showErrorToast(e.message)
            } finally {
                ViewUtils.hide(binding.progressBar)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestExportUserDataEvent(event: ExportUserDataRequest) {
        // Events that shouldIgnore rejects for this userId leave the button and the bar untouched.
        if (shouldIgnore(event, userId)) return
        binding.requestButton.isEnabled = true
        ViewUtils.hide(binding.progressBar)
        // On error the button is usable again, but no toast or reload follows.
        if (event.hasError()) return
        Toast.makeText(this, R.string.BrandPrivacy_Status_Open, Toast.LENGTH_LONG).show()
        loadExports()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ExportPersonalDataActivity::class.java))
        }
    }
}
