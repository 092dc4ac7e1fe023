package posts;

/**
 * What an uploaded image or comment is posted as (decides its title and where it appears).
 */
public enum PostType {
    ACTIVITY_COMMENT, PROFILE_STATUS_COMMENT, GLOBAL_STREAM_COMMENT, NEWS, POI, PHOTOMISSION, AVATAR,
    UPDATE_PHOTO_BEFORE, UPDATE_PHOTO_AFTER, NO_ACTION, NO_ACTION_NO_TITLES
}
