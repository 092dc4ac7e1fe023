/*
 * Lists the screen states AiFragment switches between as singleton objects under a sealed
 * interface, so a when over AiState, like the one in updateVisibility, can be exhaustive without
 * an else branch. Each object overrides toString with a short name, which the debug logging
 * prints. Since every state is one object, == and === comparisons give the same result.
 */
package de.lorletec.ui.ai

sealed interface AiState {
    object AiCompletedState : AiState {
        override fun toString() = "AiCompleted"
    }

    object QuizCompletedGenerationCompletedState : AiState {
        override fun toString() = "QuizCompletedGenerationCompleted"
    }

    object QuizCompletedGenerationFailedAtStartState : AiState {
        override fun toString() = "QuizCompletedGenerationFailedAtStart"
    }

    object QuizCompletedGenerationFailedInProcessState : AiState {
        override fun toString() = "QuizCompletedGenerationFailedInProcess"
    }

    object QuizCompletedGenerationStartedState : AiState {
        override fun toString() = "QuizCompletedGenerationStarted"
    }

    object ReadyToStartState : AiState {
        override fun toString() = "ReadyToStart"
    }

    object NoSubscriptionState : AiState {
        override fun toString() = "NoSubscription"
    }

    object NoConsentState : AiState {
        override fun toString() = "NoConsent"
    }

    object LoadingStatusState : AiState {
        override fun toString() = "LoadingStatus"
    }

    object ChatStartedState : AiState {
        override fun toString() = "ChatStarted"
    }
}
