package app.contracts;

public interface BodycheckData {

    String bodycheckId();

    /** The bodycheck of the user is shown (the user has one). */
    default boolean isBodycheckVisible() {
        return bodycheckId() != null;
    }

    float weight();

    void setWeight(Float weight);

    void setWeightAndUpdate(float w);

}
