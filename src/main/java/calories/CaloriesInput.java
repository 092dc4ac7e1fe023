package calories;

import de.lorletec.common.lifecycle.EventViewModel;

/**
 * A calories entry of the AI calories block (a meal, an edit of the day's totals, or a request to
 * reload or refresh the header) and, as the activity-scoped view model, the channel that carries
 * these entries from the dialogs to the block.
 */
public class CaloriesInput extends EventViewModel<CaloriesInput> {

    public int calories;
    public int carbs;
    public int fiber;
    public int protein;
    public int fat;
    public int targetCalories;
    public int burnedCalories;
    public int exerciseCalories;
    public String mealText;
    public String mealId;

    private boolean load;
    private boolean add;
    private boolean edit;
    private boolean headerUpdate;

    /** An edit of the day's values (the add dialog saves it as a new meal instead). */
    public static CaloriesInput create() {
        CaloriesInput input = new CaloriesInput();
        input.edit = true;
        return input;
    }

    /** No values: asks the block to load the day again. */
    public static CaloriesInput empty() {
        CaloriesInput input = new CaloriesInput();
        input.load = true;
        return input;
    }

    /** The coach was switched: the block shows the new one in its header. */
    public static CaloriesInput professionalSwitched() {
        CaloriesInput input = new CaloriesInput();
        input.headerUpdate = true;
        return input;
    }

    /** Hands an entry to the observers (the calories block). */
    public void update(CaloriesInput input) {
        postEvent(input);
    }

    /** Hands a new meal to the observers. */
    public void save(CaloriesInput input) {
        input.edit = false;
        input.add = true;
        postEvent(input);
    }

    public boolean isLoad() {
        return load;
    }

    public boolean isAdd() {
        return add;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isHeaderUpdate() {
        return headerUpdate;
    }

    /** True when no nutrient value is set. */
    public boolean isEmpty() {
        return calories == 0 && carbs == 0 && fiber == 0 && protein == 0 && fat == 0;
    }

    public void setMealText(String mealText) {
        this.mealText = mealText;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setCarbohydrate(int carbohydrate) {
        this.carbs = carbohydrate;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public void setFat(int fat) {
        this.fat = fat;
    }

    public void setFiber(int fiber) {
        this.fiber = fiber;
    }
}
