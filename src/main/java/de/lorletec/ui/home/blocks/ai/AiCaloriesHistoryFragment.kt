/*
 * Lists saved NutritionLog entries in a tabbed ViewPager and lets the user edit, open or delete
 * them. onCreate builds the AiHistoryTabsAdapter with a listener, createBinding attaches that
 * adapter to the pager and tabs, and onViewCreated starts AiCaloriesJob to fill it. tabsAdapter is
 * lateinit, so it must be assigned in onCreate before setupViewPager reads it, or the access
 * throws. A confirmed delete reloads the history and resets the shared CaloriesInput to empty.
 */
package de.lorletec.ui.home.blocks.ai

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import app.util.showShortToast
import app.web.ApiEndpoints
import calories.CaloriesInput
import de.lorletec.R
import de.lorletec.core.jobs.ai.AiCaloriesJob
import de.lorletec.core.jobs.ai.NutritionLog
import de.lorletec.databinding.FragmentAiCaloriesHistoryBinding
import fragment.BaseBindingFragment2
import de.lorletec.ui.webview.WebViewActivity
import javax.inject.Inject

class AiCaloriesHistoryFragment : BaseBindingFragment2<FragmentAiCaloriesHistoryBinding>() {

    companion object {
    }

    /**
     * Same activity-scoped instance that AiCaloriesEditDialog updates.
     */
    private val viewModel: CaloriesInput by activityViewModels()
    private var primaryColor: Int = 0
    /**
     * Used only to build the message URL opened for archived entries.
     */
    @Inject
    lateinit var webUtils: ApiEndpoints
    private lateinit var tabsAdapter: AiHistoryTabsAdapter

    override fun getScreenName(): String {
            return "Ai Calories History"
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentAiCaloriesHistoryBinding.inflate(inflater, container, false)
        setupViewPager()
    }

    private fun loadHistory() {
        // The list callback replaces all weeks in the adapter; selection is enabled again in the
        // job's onEndUi hook.
        AiCaloriesJob(this)
            .withListCallback { result: List<NutritionLog> ->
                tabsAdapter.setWeeks(
                    result
                )
            }
            .setOnEndUi { tabsAdapter.setSelectable(true) }
            .run()
    }

    private fun setupViewPager() {
        binding?.viewPager?.let { viewPager ->
            tabsAdapter.also { adapter -> viewPager.adapter = adapter }
            // A null transformer turns off any custom page animation.
            viewPager.setPageTransformer(null)
            // Keeps one page on each side of the current page alive.
            viewPager.offscreenPageLimit = 1
            binding?.tabLayout?.attach(viewPager, tabsAdapter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments; a missing key gives color 0.
        primaryColor = requireArguments().getInt("PRIMARY_COLOR")
        val context = requireContext()

        tabsAdapter =
            AiHistoryTabsAdapter(context, primaryColor, object : AiHistoryTabsAdapter.DaySelectionListener {
                override fun onItemClicked(item: NutritionLog) {
                    // The edited entry returned by the job is handed to setItemFavorite.
                    AiCaloriesJob(this@AiCaloriesHistoryFragment)
                        .withEditItem(item) { result: NutritionLog ->
                            tabsAdapter.setItemFavorite(result)
                        }
                        .run()
                }

                override fun onDaySelected(item: NutritionLog?) {
                    // Null jumps smoothly back to the first page, an archived entry opens a web
                    // view for its targetId, and any other entry does nothing.
                    if (item == null) {
                        binding?.viewPager?.setCurrentItem(0, true)
                    } else if (item.isArchived) {
                        WebViewActivity.launchForResult(
                            requireActivity(),
                            getString(R.string.last_exercise_many),
                            webUtils.fetchMessagesUrl(item.targetId)
                        )
                    }
                }

                override fun onItemSwiped(item: NutritionLog) {
                    // markChanged is called on cancel and again from the dismiss listener, which
                    // also fires after a confirmed delete, so the adapter is notified in every
                    // outcome.
                    AlertDialog.Builder(requireActivity(), R.style.TrainingAlertDialogTheme)
                        .setMessage(getString(R.string.delete_confirmation_message))
                        .setNegativeButton(
                            R.string.cancel,
                            DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                                tabsAdapter.markChanged()
                            })
                        .setPositiveButton(
                            R.string.delete_confirm,
                            DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                                tabsAdapter.selectItemInDay(item)
                                // After removal succeeds, the list is reloaded, a toast is shown
                                // and the shared input is cleared.
                                AiCaloriesJob(this@AiCaloriesHistoryFragment)
                                    .withRemoveItem(item)
                                    .runWithCallback {
                                            loadHistory()
                                            showShortToast(
                                            this@AiCaloriesHistoryFragment,
                                            R.string.delete_confirmation_messag
                                        )
                                        viewModel.update(CaloriesInput.empty())

                                    }
                            })
                        .setOnDismissListener(DialogInterface.OnDismissListener { tabsAdapter.markChanged() })
                        .show()
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // History is fetched again whenever the view is recreated.
        loadHistory()
    }

}
