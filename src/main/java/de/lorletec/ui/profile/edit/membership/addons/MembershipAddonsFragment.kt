/*
 * Shows the member's add-ons on a swipeable profile edit page. createItemAdapter builds the
 * MembershipAddonsAdapter and keeps it in mAdapter. onViewCreated then starts loadData, which runs
 * GetMembershipJob and hands its list to the adapter.
 */
package de.lorletec.ui.profile.edit.membership.addons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import de.lorletec.R
import de.lorletec.core.jobs.profile.GetMembershipJob
import de.lorletec.databinding.ActivityEditProfileSwipeableBinding
import de.lorletec.ui.profile.edit.SwipeableProfileEditFragment
import recycler.FieldViewAdapter
import app.forms.ListItem
import javax.inject.Inject

class MembershipAddonsFragment : SwipeableProfileEditFragment() {

    // region Properties
    @Inject
    lateinit var gson: Gson
    /**
     * Set only in createItemAdapter, and the job callback in loadData reads it, so the adapter
     * must exist before that callback fires.
     */
    private lateinit var mAdapter: MembershipAddonsAdapter
    // endregion

    // region SwipeableProfileEditFragment
    override fun getTitle(): String = "Membership Addons"

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?) {
        binding = ActivityEditProfileSwipeableBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadData()
    }

    override fun createItemAdapter(): FieldViewAdapter.BaseItemAdapter<ListItem<Any>, FieldViewAdapter.BaseViewHolder> {
        val color = ContextCompat.getColor(requireContext(), R.color.light_red)
        val itemStyle = settings.getItemStyle()
        val appSettings = prefs
        val userProfile = settings.user()

        mAdapter = MembershipAddonsAdapter(this, gson, color, itemStyle, appSettings, userProfile)
        return mAdapter
    }

    override fun loadData(refresh: Boolean) {
        setLoading(true)
        // Loading is switched on before the job runs and switched off through its end-of-UI hook.
        // The refresh flag goes to the list callback setup, and null or empty results clear the
        // rows in setItems.
        GetMembershipJob(this).setListCallback({ mAdapter.setItems(it)  }, refresh).setOnEndUi { setLoading(false) }.run()
    }
    // endregion
}
