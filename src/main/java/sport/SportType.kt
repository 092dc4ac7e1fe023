package sport

import android.content.Context
import de.lorletec.R
import picker.ValueEvent

/**
 * A sport a training is recorded as, with its MET value (energy per kg and hour) that the cardio
 * cards count calories with.
 */
enum class SportType(private val titleRes: Int, val metValue: Float) : ValueEvent<SportType> {
    run(R.string.sport_running, 9.8f),
    walking(R.string.sport_walking, 3.5f),
    cycling(R.string.sport_cycling, 7.5f),
    swimming(R.string.sport_swimming, 8.0f),
    strength(R.string.sport_strength, 5.0f),
    yoga(R.string.sport_yoga, 2.5f),
    crossfit(R.string.crossfit, 8.0f),
    other_activity(R.string.other_activity, 4.0f);

    override val value: SportType
        get() = this

    override fun getTitle(context: Context?): String = context?.getString(titleRes) ?: name

    fun getCalorieFactor(): Float = metValue
}
