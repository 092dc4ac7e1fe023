package app.contracts;

/**
 * Steps is an int; distance and heart rate are floats.
 */
public interface MetricsProvider {

    boolean isActive();

    String getLabel();

    int getSteps();

    float getDistance();

    String getUnit();

    float getHeartRate();
}
