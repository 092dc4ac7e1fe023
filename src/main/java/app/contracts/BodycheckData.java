package app.contracts;

public interface BodycheckData {

    String bodycheckId();

    float weight();

    void setWeight(Float weight);

    void setWeightAndUpdate(float w);

}
