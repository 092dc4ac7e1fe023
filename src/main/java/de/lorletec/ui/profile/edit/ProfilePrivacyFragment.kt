/*
 * Shows a user's AI privacy data as a list and lets them open sections, read AI chats and delete
 * entries. A tap goes to onItemClick, which switches on the item's badge, sets the header through
 * the activity-scoped view model and runs an AiPrivacyJob. The job's callback fills the adapter
 * with a mode and items, and the list then shows again. onItemAction deletes data: everything
 * after a confirmation in mode 0, otherwise one activity or conversation by key. onBackPressed
 * walks back from the chat modes (2 or 3) to mode 1, and from other modes to the overview.
 */
package de.lorletec.ui.profile.edit

import recycler.FieldViewAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.forms.FormField
import app.util.showLongToast
import app.util2.collapse
import app.util.hide
import app.util.show
import de.lorletec.R
import de.lorletec.core.jobs.privacy.AiPrivacyJob
import de.lorletec.databinding.ActivityEditProfileBasicBinding
import de.lorletec.databinding.FragmentFoodplanChatBinding
import fragment.BaseBindingFragment2
import de.lorletec.ui.dialog.ConfirmationDialogFragment
import de.lorletec.ui.messages.ChatPresenter
import de.lorletec.ui.profile.edit.adapters.ProfileSectionAdapter
import de.lorletec.ui.profile.edit.adapters.ProfileSectionAdapter.ProfileItem
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import de.lorletec.view.Navigable

class ProfilePrivacyFragment : BaseBindingFragment2<ActivityEditProfileBasicBinding>(), Navigable, ProfileSectionAdapter.ItemListener {

    /**
     * Scoped to the host activity, so the header posts made here reach views outside this
     * fragment.
     */
    private val viewModel: ProfileEditViewModel by activityViewModels()

    /**
     * Created in onViewCreated; until then it is null and onBackPressed reports back as not
     * handled.
     */
    private var adapter: ProfileSectionAdapter? = null
    private var recyclerBinder: FieldViewAdapter<ProfileSectionAdapter.ProfileItem, ProfileSectionAdapter.ItemViewHolder>? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = ActivityEditProfileBasicBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ProfileSectionAdapter(this)
        // Assumes inflateBinding has already set binding; the !! throws if it has not.
        recyclerBinder = FieldViewAdapter(binding!!.recyclerView, adapter!!)
    }

    override fun getScreenTitle() = "AI profiling privacy"

    override fun onBackPressed(): Boolean {
        val mode = adapter?.mode ?: return false
        // Modes 2 and 3 are set only by opening a chat in onItemClick. Back hides the chat panel,
        // shows the list again, moves the adapter to mode 1 and restores the AI profiling header.
        if (mode == 3 || mode == 2) {
            adapter?.setModeAndRefresh(1)
            viewModel.post(FormField.header, false, getString(R.string.profile_privacy_ai_profiling))
            binding?.recyclerView?.show()
            binding?.chatContainer?.hide()
            return true
        }
        // Any other mode goes back to the privacy info header, but only when the adapter reports
        // that it reset its mode.
        return if (adapter?.resetModeIfSet() == true) {
            viewModel.post(FormField.header, false, getString(R.string.profile_privacy_info))
            true
        } else {
            false
        }
    }

    override fun onItemClick(item: ProfileItem) {
        // The badge picks both the header and the job callback. For example, badge 4 runs
        // setNutritionCallback and puts its result into the adapter as mode 4.
        when (item.badge) {
            1 -> {
                // ai profiling → show list
                viewModel.post(FormField.header, false, getString(R.string.profile_privacy_ai_profiling))
                showLoading()
                AiPrivacyJob(this)
                    .setSummaryCallback { adapter?.setModeAndItems(1, it) }
                    .setOnEndUi { showContent() }
                    .setErrorUiCallback { status, message -> showLongToast(context, message) }
                    .run()
            }

            2,3 -> {
                viewModel.post(FormField.header, false, getString(R.string.profile_ai_chat))
                // The mode is set to the badge before the panel opens, so onBackPressed sees a
                // chat mode even if showChatPanel returns early because the key is null.
                adapter?.mode = item.badge
                showChatPanel(item)
            }

            4 -> {
                // personal profile → show list
                viewModel.post(FormField.header, false, getString(R.string.settings_profile_personal_profile))
                showLoading()
                AiPrivacyJob(this)
                    .setNutritionCallback { adapter?.setModeAndItems(4, it) }
                    .setOnEndUi { showContent() }
                    .setErrorUiCallback { status, message -> showLongToast(context, message) }
                    .run()
            }

            5 -> {
                // feedback → show list
                viewModel.post(FormField.header, false, getString(R.string.button_feedback))
                showLoading()
                AiPrivacyJob(this)
                    .setMealCallback { adapter?.setModeAndItems(5, it) }
                    .setOnEndUi { showContent() }
                    .setErrorUiCallback { status, message -> showLongToast(context, message) }
                    .run()
            }

            6 -> {
                // user interactions → show list
                viewModel.post(FormField.header, false, getString(R.string.privacy_center_user_interaction))
                showLoading()
                AiPrivacyJob(this)
                    .setLikesCallback { adapter?.setModeAndItems(6, it) }
                    .setOnEndUi { showContent() }
                    .setErrorUiCallback { status, message -> showLongToast(context, message) }
                    .run()
            }
        }
    }

    override fun onItemAction(pos: Int, item: ProfileItem) {
        // Mode 0 is the top list. There an action deletes all data for the row's section, which is
        // passed to setRemoveAll as its badge, and only after the user confirms.
        if (adapter?.mode == 0) {
            // ask for confirmation to delete all data
            ConfirmationDialogFragment.show(context, 0, R.string.privacy_center_privacy_remove_all_privacy_data, object :
                ConfirmationDialogFragment.ConfirmationListener {
                override fun onConfirm() {
                    // header_mini is posted as true while the job runs, and setOnEndUi posts it as
                    // false again.
                    viewModel.post(FormField.header_mini, true)
                    AiPrivacyJob(this@ProfilePrivacyFragment)
                        .setRemoveAll(item.badge) {
                            if (isDebug()) Log.d("DBG", "onRemoveClicked: removed all")
                            // The whole list is redrawn on success and also on error, so rows show
                            // the adapter's current data.
                            adapter?.notifyDataSetChanged()
                        }
                        .setOnEndUi { viewModel.post(FormField.header_mini, false) }
                        .setErrorUiCallback { _, message ->
                            showLongToast(context, message)
                            adapter?.notifyDataSetChanged()
                        }
                        .run()
                }

                override fun onCancel() {
                    // On cancel only the row the action came from is rebound, so it goes back to
                    // its normal state.
                    adapter?.notifyItemChanged(pos)
                }
            }
            )
        } else if (item.badge == 5 || item.badge == 4 || item.badge == 6) {
            // remove
            viewModel.post(FormField.header_mini, true)
            // The !! on item.key throws if a row with these badges has no key. On success the
            // adapter scrolls to that key.
            AiPrivacyJob(this)
                .setRemoveActivity(item.key!!) { adapter?.scrollToKey(item.key) }
                .setOnEndUi { viewModel.post(FormField.header_mini, false) }
                .setErrorUiCallback { _, message ->
                    showLongToast(context, message)
                    adapter?.notifyDataSetChanged()
                }
                .run()
        } else if (item.badge == 3 || item.badge == 2) {
            // remove
            viewModel.post(FormField.header_mini, true)
            AiPrivacyJob(this)
                .setRemoveConversation(item.key!!) { adapter?.scrollToKey(item.key) }
                .setOnEndUi { viewModel.post(FormField.header_mini, false) }
                .setErrorUiCallback { _, message ->
                    showLongToast(context, message)
                    adapter?.notifyDataSetChanged()
                }
                .run()
        }
    }

    private fun showChatPanel(item: ProfileItem) {
        // With no key the list stays visible and only a toast is shown.
        if (item.key == null) {
            showLongToast(context, "No chat id")
            return
        }
        binding?.recyclerView?.hide()
        binding?.chatContainer?.show()
        // The chat layout is attached to chatContainer each time the panel opens, in place of the
        // one of an earlier opening (and its presenter).
        binding?.chatContainer?.removeAllViews()
        val chatBinding = FragmentFoodplanChatBinding.inflate(layoutInflater, binding?.chatContainer, true)
        // Only badge 2 replaces the title with the item's title and hides the subtitle. Badge 3
        // keeps the layout's own texts.
        if (item.badge == 2) {
            chatBinding.titleText.setText(item.title)
            chatBinding.subtitleText.hide()
        }
        // The presenter gets the badge along with the message list and input field, and start
        // loads the chat for the item's key.
        val mvp = ChatPresenter(this, chatBinding.messageList, chatBinding.inputField, item.badge)
        mvp.start(item.key!!)
    }

    private fun showLoading() {
        binding?.progressBar?.show()
        // The list is collapsed while loading, and showContent shows it again when the job's end
        // callback runs.
        binding?.recyclerView?.collapse()
    }

    private fun showContent() {
        binding?.progressBar?.hide()
        binding?.recyclerView?.show()
    }

    companion object {
        /**
         * Because this is a constant false, the debug log in the remove-all callback never prints.
         */
        private const val DEBUG = false
        fun isDebug(): Boolean {
            return DEBUG
        }
    }
}
