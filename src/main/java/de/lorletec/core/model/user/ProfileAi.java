/*
 * Holds a profile's AI coach record id and whether its nutrition and training onboarding are done.
 */
package de.lorletec.core.model.user;

/**
 * AI coach data of a profile.
 */
public class ProfileAi {
    public String _id;
    public boolean nutrition_onboarding_completed;
    public boolean training_onboarding_completed;

    public boolean isNutritionOnboardingCompleted() {
        return nutrition_onboarding_completed;
    }

    public boolean isTrainingOnboardingCompleted() {
        return training_onboarding_completed;
    }
}
