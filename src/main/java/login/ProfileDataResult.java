package login;

/** What loading the profile's related data after login produced for the screens. */
public class ProfileDataResult {

    private String challengeImage;

    /** Image of the current referral challenge (Ralvanex projects), or null. */
    public String getChallengeImage() {
        return challengeImage;
    }

    public void setChallengeImage(String challengeImage) {
        this.challengeImage = challengeImage;
    }
}
