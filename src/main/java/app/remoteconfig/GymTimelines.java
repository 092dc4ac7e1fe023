package app.remoteconfig;

/** The "timelines" part of the remote application settings: gym and gym chain feeds. */
public class GymTimelines {
    public boolean gymEnabled;
    public boolean gym_visible_all;
    public boolean gym_chain_visible_all;
    public boolean gymChainEnabled;
    public boolean fitness_nation;
    public String gym_id;
    public String gymChainCustomTitle;

    public String gymId() {
        return gym_id;
    }
}
