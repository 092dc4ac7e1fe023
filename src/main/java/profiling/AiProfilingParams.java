package profiling;

/**
 * What the AI profiling of the user is asked to adjust: the training plan, the nutrition plan, or
 * the nutrition from a meal (a photo of it, or its description).
 */
public class AiProfilingParams {
    public String type;
    public String image_url;
    public String meal_text;

    public AiProfilingParams(String type) {
        this.type = type;
    }

    public static AiProfilingParams training() {
        return new AiProfilingParams("training");
    }

    public static AiProfilingParams nutrition() {
        return new AiProfilingParams("nutrition");
    }

    public static AiProfilingParams fromImageUrl(String imageUrl) {
        AiProfilingParams params = new AiProfilingParams("meal_image");
        params.image_url = imageUrl;
        return params;
    }

    public static AiProfilingParams fromMealText(String mealText) {
        AiProfilingParams params = new AiProfilingParams("meal_text");
        params.meal_text = mealText;
        return params;
    }
}
