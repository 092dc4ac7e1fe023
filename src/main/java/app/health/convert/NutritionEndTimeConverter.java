package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link NutritionRecord#getEndTime()} to {@link j$.time} types. */
public final class NutritionEndTimeConverter {

  /**
   * Bridges the record's java.time end instant into a j$.time Instant for callers.
   */
  public static Instant toEndTime(NutritionRecord nutritionRecord) {
    return TimeConversions.convert(nutritionRecord.getEndTime());
  }
}
