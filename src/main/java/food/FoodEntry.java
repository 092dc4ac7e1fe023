package food;

/**
 * A meal or food plan the nutrition coach stored with an activity (its settings body).
 */
public class FoodEntry {

    public String name;
    public String category;
    public NutritionMetadata nutrition;

    /** The nutrition values of the entry. */
    public static class NutritionMetadata {
        public NutritionTotals total;
    }

    /** Sums of the entry: energy in kcal, the macros in grams. */
    public static class NutritionTotals {
        public Float calories;
        public Float proteins;
        public Float fats;
        public Float carbohydrates;
    }
}
