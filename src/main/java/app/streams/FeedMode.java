package app.streams;

/**
 * The pages of a profile: its stream, its posts and the other content tabs. The order is the
 * view type of the profile feed rows (ProfileFeedAdapter).
 */
public enum FeedMode {
    MODE_MY_FEED,
    MODE_FEED,
    MODE_POSTS,
    MODE_SONGS,
    MODE_EVENTS,
    MODE_NEWS,
    MODE_PRO_INFO,
    MODE_SERVICES,
    MODE_RATINGS,
    MODE_SAVED,
    MODE_NUTRITION,
    MODE_WORKOUT,
    MODE_COURSES
}
