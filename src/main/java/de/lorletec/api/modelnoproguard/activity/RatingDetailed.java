/*
 * Holds one Rating per category and compares two such sets by value: equals walks the seven
 * categories through same, and hashCode hashes only their averages, which stays consistent because
 * ratings that are the same share their average.
 */
package de.lorletec.api.modelnoproguard.activity;

import java.util.Objects;

/**
 * The ratings of a studio in each category (count, sum and average of each).
 */
public class RatingDetailed {
    public Rating atmosphere;
    public Rating impression;
    public Rating price;
    public Rating recommendation;
    public Rating cleanliness;
    public Rating personal;
    public Rating accessibility;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RatingDetailed)) {
            return false;
        }
        RatingDetailed r = (RatingDetailed) o;
        return same(atmosphere, r.atmosphere) && same(impression, r.impression) && same(price, r.price)
                && same(recommendation, r.recommendation) && same(cleanliness, r.cleanliness)
                && same(personal, r.personal) && same(accessibility, r.accessibility);
    }

    /**
     * Two ratings are the same when they are one object, both null included, or both present with
     * equal count, sum and average; one null and one present are different.
     */
    private static boolean same(Rating a, Rating b) {
        return a == b || a != null && b != null && a.count == b.count && a.sum == b.sum && a.average == b.average;
    }

    @Override
    public int hashCode() {
        return Objects.hash(average(atmosphere), average(impression), average(price), average(recommendation),
                average(cleanliness), average(personal), average(accessibility));
    }

    private static Float average(Rating r) {
        return r == null ? null : r.average;
    }
}
