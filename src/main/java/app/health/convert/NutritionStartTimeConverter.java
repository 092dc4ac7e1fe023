package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

/** Converts from {@link NutritionRecord#getStartTime()} to {@link j$.time} types. */
public final class NutritionStartTimeConverter {

  /**
   * Bridges the record's java.time start instant into the j$.time Instant type that callers use.
   */
  public static Instant toStartTime(NutritionRecord nutritionRecord) {
    return TimeConversions.convert(nutritionRecord.getStartTime());
  }
}
