/*
 * Hosts the shared logic for AI onboarding screens: it works out an AiState from subscription,
 * consent, plan completion and a conversation job result, then switches the views to match.
 * onViewCreated first draws the starting LoadingStatusState and then starts a ConversationAiJob.
 * The job's callback stores the result and recomputes the state with updateState. Only when the
 * state changed does it run updateVisibility and then applyStateActions on the UI thread, and
 * those call the subclass hooks. A lazily bound progress frame, a results WebView inflated into
 * the chat container, and a saved bottom margin of the host activity are shared between the
 * back-press handling, the WebView callbacks and onDestroy.
 */
package de.lorletec.ui.ai

import app.brand.Analytics
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.makeramen.roundedimageview.RoundedImageView
import de.lorletec.R
import de.lorletec.core.api.RequestParams
import de.lorletec.core.jobs.conversation.ConversationAiJob
import de.lorletec.databinding.FragmentFoodplanChatBinding
import de.lorletec.databinding.FragmentFoodplanResultsBinding
import fragment.BaseBindingFragment2
import de.lorletec.ui.base.LoadingHost
import de.lorletec.ui.base.ProgressBarUtils
import de.lorletec.ui.profile.edit.main.EditProfileActivity
import de.lorletec.view.FancyProgressView
import de.lorletec.view.TextViewStrikethrough
import dialogs.AlertDialogBuilder
import app.forms.FormField
import app.keyboard.ImeUtils
import javax.inject.Inject
import com.birbit.android.jobqueue.JobManager
import prefs.PrefsDatabase
import pusher.PusherClient
import app.contracts.FlagProvider
import app.contracts.SessionState
import app.util.disable
import app.util.enable
import app.util.hide
import app.util.hideKeyboard
import app.util.invisible
import androidx.core.view.isVisible
import app.util.setLayoutMargin
import app.util.show
import app.util.visible
import app.web.ApiEndpoints

/**
 * Contains common functionality for AI-based features
 * Works both for [aiPlan generation flow] and [chat flow]
 *
 */
abstract class AiFragment<B : ViewBinding> : BaseBindingFragment2<B>(), LoadingHost, FlagProvider {

    /**
     * Source of the subscription, consent and profile checks in updateState, and the input for the
     * onboarding request params.
     */
    @Inject
    final lateinit var settings: SessionState

    @Inject
    final lateinit var prefs: PrefsDatabase

    @Inject
    final lateinit var webUtils: ApiEndpoints

    @Inject
    final lateinit var helper: PusherClient

    @Inject
    final lateinit var jobManager: JobManager

    @Inject
    final lateinit var navigationHandler: Analytics

    /**
     * Image that is shown with AI generated diet plan
     */
    protected var planImage: ImageView? = null
        /**
         * Assigned only by bindProgressViews, so it stays null until showProgress first binds the
         * progress frame.
         */
        private set

    /**
     * This is shown to the user when AI response is being processed
     */
    private var progressFrame: View? = null
    private var progressText: TextView? = null
    private var progressImage: ImageView? = null

    /**
     * This describes a subtitle of the progress.
     */
    private var subtitleText: TextView? = null

    /**
     * This describes a title of the progress.
     */
    private var titleText: TextView? = null

    /**
     * Indicator that current flow is processed
     */
    private var progressBar: FancyProgressView? = null

    /**
     * Result of AI conversation
     */
    protected var jobResult: ConversationAiJob.ConversationResult? = null

    /**
     * When true, the next finished page load clears this flag and hides the progress frame.
     */
    protected var loadingOnboardingResultUrl = false
    /**
     * Inflated at most once by ensureResultsView, directly into chatContainer.
     */
    protected var resultsBinding: FragmentFoodplanResultsBinding? = null

    /**
     * Original bottom margin of the main content frame, restored when the keyboard is hidden.
     */
    private var bottomMargin = 0
    /**
     * Cached by buildRequestParams so that it is built only once.
     */
    private var requestParams: RequestParams? = null
    protected var chatBinding: FragmentFoodplanChatBinding? = null
        private set
    /**
     * Starts at LoadingStatusState, so the first updateVisibility shows a disabled primary button
     * until the job result arrives.
     */
    protected var state: AiState = AiState.LoadingStatusState
    /**
     * Once set, handleBackPress no longer consumes back presses for WebView history.
     */
    private var resultsShown = false
    /**
     * One-shot flag that loadWebOnboarding sets and onPageFinished clears after it wipes the
     * WebView's back history.
     */
    private var clearHistoryOnPageFinished = false

    abstract fun startChat()
    open fun showResults() = onAiPlanGenerationCompleted()
    abstract val isAiPlanCompleted: Boolean
    /**
     * handleBackPress uses this WebView; when it is null, back presses are never consumed here.
     */
    abstract val webView: WebView?
    abstract val primaryButton: View
    abstract val chatContainer: ViewGroup
    abstract val headerView: View?
    abstract val placeholderView: View
    abstract val contentView: View
    abstract val rootView: ViewGroup
    abstract val overlayView: View?
    abstract fun onResultsWebViewReady(webView: WebView)
    abstract fun openAiPlan()
    /**
     * 3 selects the training request params and training error text, 4 selects the nutrition
     * params, and any other value uses default RequestParams.
     */
    abstract val onboardingType: Int

    /**
     * Built lazily on first use; later changes to onboardingType or settings do not rebuild it.
     * Example: type 4 gives nutritionAiOnboarding(settings), type 7 gives RequestParams().
     */
    private fun buildRequestParams(): RequestParams {
        if (requestParams == null) {
            requestParams = if (onboardingType == 3) {
                RequestParams.trainingAiOnboarding(settings)
            } else if (onboardingType == 4) {
                RequestParams.nutritionAiOnboarding(settings)
            } else {
                RequestParams()
            }
        }
        return requestParams!!
    }

    /**
     * Checks conditions in priority order: subscription, consent, then the forced-completion path,
     * plan completion, job completion and conversation id. It only sets the field and reports
     * whether it changed; callers must refresh the views. Example: subscribed, consented, plan not
     * complete, jobResult null, so the conversation id is null and the result is
     * ReadyToStartState.
     */
    protected fun updateState(shouldBeCompleted: Boolean = false): Boolean {
        val newState: AiState
        when {
            !settings.hasSubscription() -> newState = AiState.NoSubscriptionState
            !settings.getProfile().hasAiConsent() -> newState = AiState.NoConsentState
            // On this path the job result is ignored: the result is either AiCompleted or
            // LoadingStatus.
            shouldBeCompleted -> {
                if (isAiPlanCompleted) {
                    if (isDebug) Log.d("DBG.AiFragment", "updateState: -> aiPlanCompleted (onCreate)")
                    newState = AiState.AiCompletedState
                } else newState = AiState.LoadingStatusState
            }

            isAiPlanCompleted -> {
                if (isDebug) Log.d("DBG.AiFragment", "updateState: -> aiPlanCompleted")
                newState = AiState.AiCompletedState
            }
            // The quiz conversation finished but the plan is not complete, so generation is
            // treated as having failed at start.
            this.jobResult?.isCompleted == true -> {
                newState = AiState.QuizCompletedGenerationFailedAtStartState
            }

            this.jobResult?.conversationId.isNullOrEmpty() -> newState =
                AiState.ReadyToStartState

            else -> newState = AiState.ChatStartedState
        }

        // States are singleton objects, so this equality check is an identity check.
        if (newState != this.state) {
            this.state = newState
            return true
        }
        return false
    }

    /**
     * Gets the conversation result and updates the form state.
     */
    private fun startConversationJob() {
        // Without a subscription or consent no job is started, so the screen stays in the state
        // set before.
        val currentState = this.state
        if (currentState === AiState.NoSubscriptionState || currentState === AiState.NoConsentState) {
            // We can't do anything until subscription/consent is changed.
            return
        }

        // The view work in the callback is wrapped in runOnUiThread, so the callback itself may
        // run on any thread.
        ConversationAiJob(this)
            .setRequestParams(buildRequestParams())
            .setPlanType(onboardingType)
            .runWithCallback { result ->
                jobResult = result

                // Called with the default false, so plan completion is judged through the
                // isAiPlanCompleted branch.
                val stateEntered = updateState()

                if (stateEntered) {
                    runOnUiThread {
                        updateVisibility()
                        applyStateActions()
                    }
                }
            }
    }

    /**
     * A hook for derived classes for applying additional state-specific actions.
     */
    protected open fun applyStateActions() {
        // In NoSubscriptionState no click listener is attached and no state action runs.
        if (this.state === AiState.NoSubscriptionState) {
            return
        }

        // Relies on updateVisibility having run first: states that call hideAllViews hide the
        // button, so no listener is set for them.
        if (this.primaryButton.isVisible) {
            this.primaryButton.setOnClickListener(this::onContinueClicked)
        }

        // Only these three states trigger an action; QuizCompletedGenerationFailedInProcessState
        // shows the couldn't-start progress message.
        if (this.state === AiState.AiCompletedState) {
            openAiPlan()
        } else if (this.state === AiState.ChatStartedState) {
            startChat()
            adjustBottomMargin()
        } else if (this.state === AiState.QuizCompletedGenerationFailedInProcessState) {
            showErrorMessage()
        }
    }

    /**
     * Without consent, the OK button opens the profile editor on the AI consent field, and its
     * callback recomputes only the state; it does not refresh the views.
     */
    private fun onContinueClicked(ignored: View?) {
        if (this.state === AiState.NoConsentState) {
            AlertDialogBuilder(this).setMessage(R.string.dialog_msg_consent_required)
                .setPositiveButton(R.string.ok) {
                    EditProfileActivity.start(
                        this,
                        6,
                        FormField.ai_consent_privacy
                    ) { updateState() }
                }.setNegativeButton(R.string.cancel).show()
            return
        }

        // With consent given, a click starts the chat directly, whatever the current state.
        startChat()
        adjustBottomMargin()
    }

    /**
     * The first call looks up the progress frame in rootView and binds its child views, and later
     * calls reuse them. chatContainer is made invisible rather than gone, so its layout space is
     * kept.
     */
    protected open fun showProgress(stringResId: Int, hideCurrentContent: Boolean = true) {
        if (isDebug) Log.d("DBG.AiFragment", "showProgress: " + getString(stringResId))

        hideKeyboard(headerView)

        if (progressFrame == null) {
            progressFrame = rootView.findViewById(R.id.ai_progress_container)
            bindProgressViews()
            onProgressBound()
        }

        // Avatar visibility and message text are refreshed on every call, not only on the first
        // binding.
        ProfessionalUtils.bindAvatarVisibility(true, prefs, progressImage)
        progressText?.setText(stringResId)

        progressFrame.show()
        chatContainer.invisible()
    }

    /**
     * By default this forwards to onViewsBound, the name FoodplanFragment overrides.
     */
    protected open fun onProgressBound() = onViewsBound()

    /**
     * Updates the views for the current state.
     */
    protected open fun updateVisibility() {
        if (isDebug) Log.d("DBG.AiFragment", "updateVisibility.State: $state")
        when (state) {
            AiState.NoSubscriptionState -> {
                contentView.show()
                primaryButton.hide()
                placeholderView.hide()
                hideContentViews()
            }

            AiState.NoConsentState -> {
                contentView.hide()
                primaryButton.show()
                primaryButton.enable()
                onStartViewsShown()
                hideContentViews()
            }

            // The button stays disabled until the job callback moves the screen to another state.
            AiState.LoadingStatusState -> {
                contentView.hide()
                primaryButton.show()
                primaryButton.disable()
                onStartViewsShown()
                hideContentViews()
            }

            AiState.ReadyToStartState -> {
                contentView.hide()
                primaryButton.show()
                primaryButton.enable()
                onStartViewsShown()
                hideContentViews()
            }

            AiState.ChatStartedState -> {
                hideAllViews()
                chatContainer.show()
            }

            AiState.AiCompletedState -> {
                hideAllViews()
                chatContainer.show()
            }

            AiState.QuizCompletedGenerationStartedState,
            AiState.QuizCompletedGenerationFailedInProcessState -> {
                hideAllViews()
                chatContainer.show()
            }

            AiState.QuizCompletedGenerationCompletedState -> {
                // Set before showResults so that handleBackPress already sees results as shown.
                resultsShown = true
                hideAllViews()
                chatContainer.show()
                showResults()
            }

            AiState.QuizCompletedGenerationFailedAtStartState -> {
                hideAllViews()
                // The hook chooses the views to show; the default switches to ChatStartedState
                // without running updateVisibility again.
                onPlanGenerationFailedAtStart()
            }
        }
    }

    override fun setLoadingVisible(loading: Boolean) {
        ProgressBarUtils.setLoadingVisible(this, loading)
    }

    override fun getProgressBar(): ProgressBar {
        return ProgressBarUtils.getProgressBar(this)
    }

    /**
     * Posts to the UI thread, so it may be called from job callbacks or WebView callbacks.
     */
    protected fun hideProgress() {
        if (isDebug) Log.d("DBG.AiFragment", "hideProgress: ")
        runOnUiThread {
            progressFrame.hide()
        }
    }

    private fun hideContentViews() {
        chatContainer.hide()
        // Removes every child, including a results layout added by ensureResultsView.
        chatContainer.removeAllViews()

        overlayView?.hide()
    }

    private fun hideAllViews() {
        contentView.hide()
        primaryButton.hide()
        placeholderView.hide()
    }

    /**
     * Inflates with attachToParent true, so the results layout becomes a child of chatContainer
     * right away; the subclass hook receives the WebView once.
     */
    private fun ensureResultsView() {
        if (resultsBinding == null) {
            val binding = FragmentFoodplanResultsBinding.inflate(
                layoutInflater,
                this.chatContainer,
                true
            )
            resultsBinding = binding
            setupWebView(binding.webView, binding.root)
            binding.webView.setBackgroundColor(Color.WHITE)
            onResultsWebViewReady(binding.webView)
        }
    }

    /**
     * Every lookup is null-safe: if the layout has no progress container, all fields stay null and
     * showProgress's updates do nothing.
     */
    private fun bindProgressViews() {
        val progressFrame = this.progressFrame
        progressImage = progressFrame?.findViewById(R.id.ai_progress_avatar)
        progressText = progressFrame?.findViewById(R.id.ai_progress_text)
        subtitleText = progressFrame?.findViewById(R.id.ai_progress_subtitle)
        planImage = progressFrame?.findViewById(R.id.ai_progress_ai_plan_image)
        titleText = progressFrame?.findViewById(R.id.ai_progress_title)
        progressBar = progressFrame?.findViewById(R.id.ai_progress_bar)
    }

    protected fun loadWebOnboarding(url: String) {
        ensureResultsView()

        if (isDebug) Log.d("DBG.AiFragment", "loadWebOnboarding: $url")

        // The flag is set before loadUrl so that the page-finished callback for this load sees it.
        resultsBinding?.webView?.apply {
            // Earlier back history is cleared once this load finishes, so back presses do not walk
            // into pages from a previous load.
            clearHistoryOnPageFinished = true
            loadUrl(url)
        }
    }

    /**
     * Two seconds after each page finishes, a WebView shorter than backgroundSource is stretched
     * to that height, or to 1000 px without a source. Example: source 1800 px and WebView 1200 px
     * give 1800 px; no source and a WebView of 800 px give 1000 px.
     */
    protected fun setupWebView(webView: WebView?, backgroundSource: View?) {
        ApiEndpoints.configureWebView(webView, object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (isDebug) Log.d(
                    "DBG.AiFragment",
                    "onPageFinished: $url loadingOnboardingResultUrl $loadingOnboardingResultUrl"
                )

                if (clearHistoryOnPageFinished) {
                    clearHistoryOnPageFinished = false
                    view?.clearHistory()
                }

                if (loadingOnboardingResultUrl) {
                    loadingOnboardingResultUrl = false
                    hideProgress()
                }

                view?.postDelayed({
                    if (view.height < (backgroundSource?.height ?: 1000)) {
                        val fallbackHeight = 1000
                        val params = view.layoutParams
                        params?.height = backgroundSource?.height ?: fallbackHeight
                        view.layoutParams = params
                    }
                }, 2000L)
            }
        })
    }

    /**
     * Order matters: a visible progress frame is dismissed first, shown results let the back press
     * pass through, and only then is WebView history walked.
     */
    override fun handleBackPress(): Boolean {
        val webView = webView
        if (webView != null) {
            if (isProgressVisible()) {
                hideProgress()
                return true
            }

            if (resultsShown) {
                // not override back button if onboarding results shown
                return false
            }

            if (webView.canGoBack()) {
                if (isDebug) Log.d("DBG.AiFragment", "handleBackPress: canGoBack -> goBack")
                webView.goBack()
                return true
            }
        }

        return false
    }

    /**
     * True only when the progress frame is a direct child of chatContainer and its bar is not
     * animating; an unbound frame gives false.
     */
    private fun isProgressVisible(): Boolean = progressFrame?.let {
        chatContainer.indexOfChild(it) != -1 && progressBar?.isAnimating != true
    } ?: false

    /**
     * Sets the state field directly rather than through updateStatus, so applyStateActions is not
     * run for ChatStartedState here.
     */
    protected open fun onPlanGenerationFailedAtStart() {
        if (isDebug) Log.d("DBG.AiFragment", "onAiPlanGenerationFailedAtStart: ")
        state = AiState.ChatStartedState
        onProgressCleared()
        chatContainer.show()
        hideProgress()
    }

    /**
     * Hook for derived classes, called when the plan generation failed at start.
     */
    protected open fun onProgressCleared() {}

    /**
     * Hook for derived classes, called when the primary button is shown before the chat starts.
     */
    protected open fun onStartViewsShown() = onContentHidden()

    private fun showErrorMessage() {
        // already shown, ignore
        if (titleText?.isVisible == true) return

        if (onboardingType == 3) {
            showProgress(
                R.string.training_ai_ob_couldnt_start,
                true
            )
        } else {
            showProgress(
                R.string.ai_ob_couldnt_start,
                true
            )
        }
    }

    /**
     * Saves the current bottom margin of the quiz content, then while the keyboard is open it
     * hides the bottom buttons and sets that margin to 0, restoring the saved value when the
     * keyboard closes.
     */
    private fun adjustBottomMargin() {
        val activity = this@AiFragment.activity
        if (activity != null) {
            val bottomNavigationButtons = activity.findViewById<View>(R.id.bottom_button)
            val mainContentFrame = activity.findViewById<View>(R.id.quiz_content)

            val layoutParams = mainContentFrame.layoutParams
            val marginLayoutParams =
                if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
            bottomMargin = marginLayoutParams?.bottomMargin ?: 0

            // handle when keyboard is opened
            if (bottomNavigationButtons != null) {
                ImeUtils.observeImeVisibility(activity) { isVisible, _ ->
                    bottomNavigationButtons.visible(!isVisible)
                    mainContentFrame.setLayoutMargin(
                        bottom = if (isVisible) 0 else this@AiFragment.bottomMargin
                    )
                }
            }
        }
    }

    /**
     * Unlike updateState, this takes the target state directly and refreshes the views itself; if
     * the state is unchanged it does nothing.
     */
    protected fun updateStatus(newStatus: AiState) {
        if (state == newStatus) return
        state = newStatus
        runOnUiThread {
            updateVisibility()
            applyStateActions()
        }
    }

    /**
     * Restores the bottom buttons and margin only when a positive margin was saved; a saved margin
     * of 0 leaves the layout as it is.
     */
    override fun onDestroy() {
        if (bottomMargin > 0) {
            val activity = this.activity
            if (activity != null) {
                val bottomButton: View? = activity.findViewById(R.id.bottom_button)
                val quizContent: View = activity.findViewById(R.id.quiz_content)

                bottomButton.show()
                quizContent.setLayoutMargin(bottom = bottomMargin)
            }
        }

        super.onDestroy()
    }

    /**
     * The subscription helper binds to the primary button and content view only when it reports
     * itself enabled.
     */
    fun onSubscriptionCheck() {
        val settings = settings
        if (settings.getSubscriptionHelper().isEnabled()) {
            settings.getSubscriptionHelper().setup(this.context, primaryButton, contentView)
        }
    }

    /**
     * Shows the placeholder and puts the stored user name into both header strings before loading
     * the plan image.
     */
    protected open fun bindFoodPlanHeader(
        foodPlanImage: RoundedImageView,
        hiTitle: AppCompatTextView,
        imageFrameTitle: TextViewStrikethrough
    ) {
        placeholderView.show()
        val userName = prefs.getUserName()
        hiTitle.text = getString(R.string.ai_hi_title, userName)
        imageFrameTitle.text = getString(R.string.ai_image_frame_title, userName)
        ProfessionalUtils.loadFoodPlanImage(settings, prefs, foodPlanImage, null)
    }

    /**
     * The initial views are drawn for the starting state before the job starts, so the user sees a
     * disabled button while it loads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateVisibility()
        applyStateActions()
        startConversationJob()
    }

    // The names FoodplanFragment uses for the hooks and helpers above.
    open fun onAiPlanGenerationCompleted() {}
    protected open fun onViewsBound() {}
    protected open fun onContentHidden() {}
    protected val planImageView: ImageView? get() = planImage
    protected fun runOnUi(action: () -> Unit) = runOnUiThread(action)
    /**
     * The state property already produces a JVM setState setter, so this function needs another
     * JVM name; it also skips the view refresh that setStatus performs.
     */
    @JvmName("changeState") protected fun setState(newState: AiState) { state = newState }
    protected fun setStatus(newStatus: AiState) = updateStatus(newStatus)
    protected fun bindPlanHeader(imageView: RoundedImageView, hiTitle: AppCompatTextView, title: TextViewStrikethrough) =
        bindFoodPlanHeader(imageView, hiTitle, title)
    protected fun setResultsVisible(visible: Boolean) = chatContainer.visible(visible)
    protected fun onResultsPageLoaded() = hideProgress()

    companion object {
        // Constant false, so every debug log call in this class is skipped.
        private val isDebug = false
    }
}
