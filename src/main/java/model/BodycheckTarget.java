package model;

/**
 * The goal values a bodycheck is compared with.
 */
public class BodycheckTarget {

    public float weight;
    public float fat_mass;
    public float muscle_mass;
}
