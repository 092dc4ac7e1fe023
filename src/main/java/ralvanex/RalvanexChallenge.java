package ralvanex;

/**
 * The Ralvanex challenge image.
 */
public class RalvanexChallenge {
    public String challenge_image;
}
