package app.contracts;

/**
 * Body and score values of a profile.
 */
public interface MetricsProvider {

    float getBioAge();

    int getLevel();

    int getRanking();
}
