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
        public Double calories;
        public Double proteins;
        public Double fats;
        public Double carbohydrates;
    }
}
