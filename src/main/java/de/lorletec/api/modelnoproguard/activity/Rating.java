package de.lorletec.api.modelnoproguard.activity;

/**
 * The ratings of an item: how many, their sum and average.
 */
public class Rating {
    public int count;
    public float sum;
    public float average;

    public float getAverage() {
        return average;
    }

    /** The number of ratings with its label: the first label for one rating, the second for any other number. */
    public static String getRatingDescr(int count, String one, String many) {
        return count + " " + (count == 1 ? one : many);
    }
}
