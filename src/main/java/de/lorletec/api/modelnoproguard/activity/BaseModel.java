package de.lorletec.api.modelnoproguard.activity;

import java.util.Date;

/**
 * An activity object of the api (plan, summary, like ...).
 */
public class BaseModel {
    public String _id;
    public Date created;
    public Date updated;
    /** The api sends it under either name (the stream's field lists use the second). */
    @com.google.gson.annotations.SerializedName(value = "comment_count", alternate = {"act_cmn_count"})
    public int comment_count;
    public Object source_object;
    /** The social state of the item for the user: liked/shared/rated, with the counts and the ratings. */
    public boolean isLiked;
    public int likeCount;
    public boolean isShared;
    public int shareCount;
    public boolean isRated;
    public Float userRating;
    public Rating rating;

    public String getId() {
        return _id;
    }

    public int getCommentCount() {
        return comment_count;
    }

    /** The later of the update and creation date. */
    public Date getLatestDate() {
        return updated != null && (created == null || updated.after(created)) ? updated : created;
    }
}
