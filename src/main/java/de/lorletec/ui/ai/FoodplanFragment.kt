/*
 * Runs the food plan screen as an AiFragment, supplying the base class's views from the foodplan
 * binding and from a results binding that is inflated later. Control runs from startChat through
 * setState and updateVisibility into onProgressCleared, which loads the nutrition plan widget as
 * web onboarding. JavaScript callbacks wired in onResultsWebViewReady feed plan generation states
 * back through setStatus. When generation completes, the plan is marked as created, a forced
 * profile reload is queued and the finished plan is shown. When the KEY_SHOW_MEALS argument is
 * set, openAiPlan shows the meals page instead of the plan.
 */
package de.lorletec.ui.ai

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.di.AppInjector
import app.util2.JsBridge
import app.util.hide
import app.util.hideKeyboard
import app.util2.setVisible
import com.alsavio.ui.ExoPlayerView
import de.lorletec.R
import de.lorletec.core.jobs.profile.ProfileUpdateJob
import de.lorletec.databinding.FragmentFoodplanBinding
import de.lorletec.databinding.FragmentFoodplanResultsBinding
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import tracking.ProfileTracker

class FoodplanFragment : AiFragment<FragmentFoodplanBinding>() {

    companion object {
        private val DEBUG = false
    }

    /**
     * Read from the arguments in onCreate; it picks the title and which page openAiPlan loads.
     */
    private var showMeals = false 
    /**
     * Kept up to date by the promo video listener so that onResume knows whether playback was
     * running.
     */
    private var videoPlaying: Boolean = false 

    override val chatContainer: ViewGroup
        get() = binding.content

    override val onboardingType: Int
        get() = 4

    override val primaryButton: View
        get() = binding.startQuiz

    override val contentView: View
        get() = binding.framePromo

    override val rootView: ViewGroup
        get() = binding.progressFrame

    /**
     * Null while chatBinding is null.
     */
    override val headerView: View?
        get() = chatBinding?.inputField

    override val placeholderView: View
        get() = binding.imageFrame

    /**
     * This and webView stay null while resultsBinding is null.
     */
    override val overlayView: View?
        get() = resultsBinding?.progressBar


    override val webView: WebView?
        get() = resultsBinding?.webView

    override fun getTitle(): String {
        return if (showMeals) "Meals (Foodplan)" else "Foodplan"
    }

    /**
     * setupPromoVideo checks state right after updateState(true), so the video listener and URL
     * are set only if state is NoSubscriptionState at that moment.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentFoodplanBinding.inflate(inflater, container, false)
        updateState(true)
        setupPromoVideo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing Bundle and a missing key both give false, so the food plan page is the
        // default.
        showMeals = arguments?.getBoolean("KEY_SHOW_MEALS", false) ?: false
    }

    override fun onViewsBound() {
        planImageView?.setImageResource(R.drawable.foodplan)
    }

    override fun onContentHidden() {
        bindPlanHeader(
            imageView = binding.foodplanImage,
            hiTitle = binding.hiTitle,
            title = binding.imageFrameTitle,
        )
    }

    override val isAiPlanCompleted: Boolean
        get() = settings.userSettings().isFoodplanCreated()

    override fun onProgressCleared() {
        if (DEBUG) Log.d("DBG.FoodplanFragment", "showWebOnboarding")

        val onboardUrl: String = webUtils.nutritionPlanWidgetUrl(settings.userToken())
        loadWebOnboarding(onboardUrl)
    }

    override fun startChat() {
        ProfileTracker.trackEvent("AI Foodplan", "Start Quiz")

        // State is set before updateVisibility runs, so the promo video and card are hidden
        // because they show only in NoSubscriptionState.
        setState(AiState.ChatStartedState)
        updateVisibility()
        onProgressCleared()
    }

    override fun updateVisibility() {
        super.updateVisibility()

        if (DEBUG) Log.d("DBG.FoodplanFragment", "updateVisibility.State: $state")
        // The promo video and card appear only in NoSubscriptionState; every other state hides
        // both.
        binding.foodplanPromoVideo.setVisible(state == AiState.NoSubscriptionState)
        binding.linearCard.setVisible(state == AiState.NoSubscriptionState)

    }

    override fun onDestroy() {
        binding.foodplanPromoVideo.release()
        super.onDestroy()
    }

    override fun onPause() {
        binding.foodplanPromoVideo.stopPlayer()
        super.onPause()
    }

    override fun onResume() {
        // If the video was not playing, the player is held paused on resume; if it was playing, it
        // is left as it is.
        if (!videoPlaying) {
            binding.foodplanPromoVideo.pausePlayer()
        }
        super.onResume()
    }

    private fun setupPromoVideo() {
        // Without the listener, videoPlaying stays false, so onResume keeps pausing the player.
        if (state != AiState.NoSubscriptionState) {
            return
        }

        binding.foodplanPromoVideo.addListener(object : ExoPlayerView.Listener {
            override fun onPlaybackStarted() {
                videoPlaying = true
            }
            override fun onPlaybackStopped() {
                videoPlaying = false
            }
        })
        binding.foodplanPromoVideo.setVideoUrl(ProfessionalUtils.getPromoVideoUrl())
    }

    override fun openAiPlan() {
        // Meals mode takes priority and skips the plan page entirely.
        if (showMeals) { 
            showMeals()
            return
        }

        showFoodPlan()
    }

    private fun showMeals() {
        if (DEBUG) Log.d("DBG.FoodplanFragment", "showMeals: ")

        // Inflated once and attached to binding.content; later calls reuse the same views.
        if (resultsBinding == null) {
            resultsBinding = FragmentFoodplanResultsBinding.inflate(layoutInflater, binding.content, true)
            setupWebView(resultsBinding?.webView, binding?.scrollView)
        }

        val webView: WebView? = resultsBinding?.webView
        // This bridge only handles page load, not the generation callbacks that
        // onResultsWebViewReady registers.
        val wrapper = JsBridge(webView, object : JsBridge.JsBridgeListener {

            override fun jsOnPageLoaded(url: String?) {
                runOnUi {
                    resultsBinding?.progressBar?.hide()
                }
                this@FoodplanFragment.onResultsPageLoaded()
            }
        })
        AppInjector.inject(wrapper, this)
        // Exposed to page JavaScript under the name ZFNMobile, the same name used in
        // onResultsWebViewReady.
        webView?.addJavascriptInterface(wrapper, "ZFNMobile")
        // Clears the WebView back history before the meals URL starts loading.
        webView?.clearHistory()
        webView?.loadUrl(webUtils.nutritionMealsUrl(settings.userProfile().mealPlanId()))
    }

    fun showFoodPlan() {
        // Hides the keyboard from the chat input, which may still be focused after the quiz.
        hideKeyboard(chatBinding?.inputField)
        if (DEBUG) Log.d("DBG.FoodplanFragment", "showFoodPlan:")

        setResultsVisible(true)
        val url: String = webUtils.nutritionPlanUrl(settings.userProfile().nutritionPlanId())
        loadWebOnboarding(url)
    }

    override fun onAiPlanGenerationCompleted() {
        if (DEBUG) Log.d("DBG.FoodplanFragment", "onAiPlanGenerationCompleted: ")
        settings.userSettings().setFoodplanCreated(true)
        // Queues a forced, silent reload of the user's own profile in the background.
        jobManager.addJobInBackground(ProfileUpdateJob.createJobParams("").reload().setForced(true).setProfileId(settings.myProfileId()).silent().build())
        // showFoodPlan touches views, so it is posted through runOnUi.
        runOnUi {
            showFoodPlan()
        }
    }

    override fun onResultsWebViewReady(webView: WebView) {
        if (DEBUG) Log.d("DBG.FoodplanFragment", "setupZfn: ")

        // Each generation callback maps to one AiState through setStatus; page load hides the
        // progress bar on the UI thread and then notifies onResultsPageLoaded.
        val wrapper = JsBridge(webView, object : JsBridge.JsBridgeListener {
            override fun jsOnPageLoaded(url: String?) {
                if (DEBUG) Log.d("DBG.FoodplanFragment", "jsOnPageLoaded: ")
                runOnUi {
                    resultsBinding?.progressBar?.hide()
                }
                this@FoodplanFragment.onResultsPageLoaded()
            }

            override fun jsOnPlanGenerationStarted() {
                this@FoodplanFragment.setStatus(AiState.QuizCompletedGenerationStartedState)
            }

            override fun jsOnPlanGenerationCompleted() {
                this@FoodplanFragment.setStatus(AiState.QuizCompletedGenerationCompletedState)
            }

            override fun jsOnPlanGenerationFailed() {
                this@FoodplanFragment.setStatus(AiState.QuizCompletedGenerationFailedInProcessState)
            }

            override fun jsOnEditProfile() {
                // Opens profile editing with the same value 4 that onboardingType returns.
                EditProfileActivity.start(this@FoodplanFragment, 4)
            }
        })
        AppInjector.inject(wrapper, this@FoodplanFragment)
        webView.addJavascriptInterface(wrapper, "ZFNMobile")
    }
}
