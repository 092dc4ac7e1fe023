package de.lorletec.ui.home.model;

import android.content.res.Resources;
import android.text.TextUtils;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.ArrayList;
import java.util.List;

import app.util2.ResourceHelper;
import comments.CommentsRequest;
import de.lorletec.api.model.StreamItemType;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.woym.model.WOYM;
import feed.StreamItemViewType;
import images.ImageSize;

/**
 * One entry of a stream as the feed shows it: a post, a comment, a share or an imported workout,
 * with its owner, texts, image, counters and the user's own like/share/save state.
 */
public class StreamItem {
    public String id;
    /** The post a comment belongs to (or a share's link). */
    public String parentId;
    public String profileId;
    /** A rating's stars (the activity's number). */
    public float rate;
    public String userName;
    public String userAvatar;
    /** When it was posted, as relative text ("5 minutes ago"). */
    public String date;
    public String comment;
    public CharSequence commentSpanned;
    public CharSequence categorySpanned;
    /** "3 comments · 1 share". */
    public String commentsShares;
    public Image image;
    public ActivityType type;
    public StreamItemType itemType = StreamItemType.post;
    public StreamItemViewType viewType = StreamItemViewType.TYPE_ITEM_LIST;
    /** The activity (or other model) the entry was made from. */
    public Object mSource;
    /** What the entry is about: the shared news, poi, course, photo mission ... */
    public Object mTarget;
    public List<String> tags;
    public List<StreamItem> comments;
    /** The answers shown below a comment. */
    public List<StreamItem> childs;
    public int likes;
    public int sharesCount;
    public int commentsCount;
    public int commentLevel;
    public boolean isLiked;
    public boolean isShared;
    public boolean isSaved;
    public boolean isComment;
    public boolean isSourcePoi;
    /** Workout values of an imported activity (see importdata.ImportStreamItemEnricher). */
    public String woSportType;
    public int woDurationSec;
    public float woDistance;
    public float woSpeed;
    public float woPace;
    public int woSteps;
    public int woCalories;
    public int woHeartbeat;
    public String woDataField1;
    public String targetDate;
    public String nutritionIngredients;
    public String nutritionPreparation;
    /** Stat lines shown under an imported activity. */
    public List<CharSequence> listItems;
    public boolean isSourceLivestream;
    public boolean editMode;
    public boolean commentsLoaded;
    public boolean detailsLoaded;
    public boolean pendingBlink;

    public StreamItem() {
    }

    /** The profile page (tab) an entry of a profile's pages belongs to. */
    public app.streams.FeedMode profilePageType = app.streams.FeedMode.MODE_FEED;

    /** An entry of a profile page; the page fills in the rest. */
    public StreamItem(app.streams.FeedMode mode) {
        this.profilePageType = mode;
    }

    /** The line under a profile page's row (what the entry is about). */
    public CharSequence summary;

    /** A member's posts with media (a profile's posts page); the entries carry the member as owner. */
    public static List<StreamItem> fromListMedia(List<UserActivity> activities, PrettyTime time,
                                                 de.lorletec.core.db.model.UserProfile owner, app.contracts.ImageLoader imageLoader) {
        List<StreamItem> items = new ArrayList<>();
        if (activities == null) return items;
        for (UserActivity activity : activities) {
            if (activity != null) items.add(new StreamItem(activity, owner, time, false, null, null));
        }
        return items;
    }

    /** A member's albums (one entry each). */
    public static List<StreamItem> fromAlbums(List<UserActivity> albums, PrettyTime time) {
        return fromList(albums, time, false, null, 0, null);
    }

    /** The services of a profile, one entry each (source: the service). */
    public static List<StreamItem> fromServices(List<de.lorletec.core.model.gyms.Service> services) {
        List<StreamItem> items = new ArrayList<>();
        if (services == null) return items;
        for (de.lorletec.core.model.gyms.Service service : services) {
            StreamItem item = new StreamItem(app.streams.FeedMode.MODE_SERVICES);
            item.mSource = service;
            item.id = service.getId();
            item.userName = service.title;
            item.summary = service.title;
            items.add(item);
        }
        return items;
    }

    /** The articles or events of a profile page, one entry each (source: the news); events show their dates. */
    public static List<StreamItem> fromNews(List<de.lorletec.api.modelnoproguard.news.News> news, app.streams.FeedMode mode,
                                            content.ContentKind kind) {
        List<StreamItem> items = new ArrayList<>();
        if (news == null) return items;
        for (de.lorletec.api.modelnoproguard.news.News n : news) {
            StreamItem item = new StreamItem(mode);
            item.mSource = n;
            item.id = n._id;
            item.userName = n.title;
            item.summary = n.title;
            if (kind == content.ContentKind.event) {
                item.date = app.web.PeriodUtils.formatEventDates(n, null, true, null);
            }
            if (n.media != null && n.media.getHeaderOrThumbMedia() != null) {
                item.image = new de.lorletec.model.common.Image(n.media.getHeaderOrThumbMedia(), false, 0);
            }
            items.add(item);
        }
        return items;
    }

    /** Sets up what the entries take from the resources (nothing so far: the texts are built per entry). */
    public static void init(Resources resources) {
    }

    /** A comment that is being sent, before the server returns it. */
    /** A placeholder row (header or footer) of a stream. */
    public StreamItem(StreamItemViewType viewType) {
        this.viewType = viewType;
    }

    public StreamItem(String parentId, String comment) {
        this.parentId = parentId;
        this.comment = comment;
        this.isComment = true;
    }

    public StreamItem(UserActivity activity, PrettyTime time) {
        this(activity, (Profile) null, time, false, null, null);
    }

    /** An entry of a profile's stream; targetNotMe: the stream is not the viewer's own. */
    public StreamItem(UserActivity activity, PrettyTime time, boolean targetNotMe, CommentsRequest sizes, ResourceHelper helper, boolean isComment) {
        this(activity, (Profile) null, time, isComment, sizes, helper);
    }

    /** An entry opened on its own; withCategory: the text above it is filled in too. */
    public StreamItem(UserActivity activity, PrettyTime time, boolean isComment, boolean withCategory, CommentsRequest sizes) {
        this(activity, (Profile) null, time, isComment, sizes, null);
        if (withCategory) fillCategory(null);
    }

    /** A comment of a detail screen; withCategory: the text above it is filled in too. */
    public StreamItem(UserActivity activity, PrettyTime time, boolean isComment, boolean withCategory, CommentsRequest sizes, ResourceHelper helper) {
        this(activity, (Profile) null, time, isComment, sizes, helper);
        if (withCategory) fillCategory(null);
    }

    /** An entry whose owner may be the signed-in user's profile. */
    public StreamItem(UserActivity activity, de.lorletec.core.db.model.UserProfile profile, PrettyTime time, boolean isComment,
                      CommentsRequest sizes, ResourceHelper helper) {
        this(activity, profile == null ? null : profile.toProfile(), time, isComment, sizes, helper);
    }

    public StreamItem(UserActivity activity, Profile profile, PrettyTime time, boolean isComment, CommentsRequest sizes, ResourceHelper helper) {
        mSource = activity;
        id = activity.getId();
        if (isComment && activity.target instanceof String) {
            // a comment's target is the entry it answers
            parentId = (String) activity.target;
        }
        type = activity.getActivityType();
        this.isComment = isComment;
        viewType = isComment ? StreamItemViewType.TYPE_COMMENT : StreamItemViewType.TYPE_ITEM_LIST;
        Profile owner = activity.getOwner();
        if (owner == null && profile != null && TextUtils.equals(profile.getId(), activity.getOwnerId())) {
            owner = profile;
        }
        profileId = owner != null ? owner.getId() : activity.getOwnerId();
        if (owner != null) {
            userName = owner.getUsername();
            userAvatar = owner.getAvatar(sizes == null ? 0 : sizes.thumbSize);
        }
        date = time == null ? null : time.format(activity.getOccurredAtSafe());
        comment = activity.getBody();
        commentsCount = activity.getCommentCount();
        likes = activity.act_lke_count;
        sharesCount = activity.act_share_count;
        rate = activity.getBodyNum();
        isLiked = activity.is_liked;
        isSaved = activity.is_saved;
        // a share's target is the entry it shares, as the api sends it along
        mTarget = ActivityType.SHARE.equals(type) && activity.references != null && activity.references.target != null
                ? activity.references.target : activity.target;
        itemType = activity.getItemType();
        if (activity.workout_data != null) activity.toStreamItem(this, itemType, true, true);
        String imageUrl = activity.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            image = Image.fromUrl(imageUrl);
            image.id = id;
            image.type = content.ContentType.ACTIVITY;
            image.likeCount = likes;
            image.ownerId = profileId;
            image.ownerName = userName;
            image.ownerAvatar = userAvatar;
            viewType = isComment ? StreamItemViewType.TYPE_COMMENT : StreamItemViewType.TYPE_ITEM_LIST_IMAGE;
        }
        if (ActivityType.SHARE.equals(type) && mTarget instanceof UserActivity) {
            // the shared entry, shown below the share (and enriched with it); for a shared share the entry it shows
            StreamItem shared = new StreamItem((UserActivity) mTarget, (Profile) null, time, false, sizes, helper);
            if (shared.childs != null) shared = shared.childs.get(0);
            childs = new ArrayList<>();
            childs.add(shared);
            if (image == null && shared.image != null) {
                image = shared.image;
                viewType = shared.viewType;
            }
        }
        setCommentsSharesCount();
    }

    /** The row of the profile's own rating: its owner, text and stars. */
    public void fillRating(app.contracts.UserProfile2 profile, UserActivity activity, PrettyTime time) {
        mSource = activity;
        id = activity.getId();
        type = activity.getActivityType();
        isComment = true;
        viewType = StreamItemViewType.TYPE_COMMENT;
        profileId = profile.getId();
        userName = profile.getUsername();
        userAvatar = profile.getAvatarUrl();
        date = time == null ? null : time.format(activity.getOccurredAtSafe());
        commentSpanned = comment = activity.getBody();
        rate = activity.getBodyNum();
    }

    public static List<StreamItem> fromList(List<UserActivity> activities, PrettyTime time, boolean isComment,
                                            ImageSize imageSize, int thumbSize, ResourceHelper helper) {
        List<StreamItem> items = new ArrayList<>();
        if (activities == null) return items;
        CommentsRequest sizes = new CommentsRequest(imageSize);
        sizes.thumbSize = thumbSize;
        for (UserActivity activity : activities) {
            if (activity != null) items.add(new StreamItem(activity, (Profile) null, time, isComment, sizes, helper));
        }
        return items;
    }

    /** The rows of the coupons stream: each coupon's title and text. */
    public static List<StreamItem> fromList(List<coupon.Coupon> coupons) {
        List<StreamItem> items = new ArrayList<>();
        if (coupons == null) return items;
        for (coupon.Coupon coupon : coupons) {
            StreamItem item = new StreamItem();
            item.id = coupon.id;
            item.userName = coupon.title;
            item.comment = coupon.description;
            items.add(item);
        }
        return items;
    }

    /** The comments on a detail screen's target: comment rows whose parent is the target. */
    public static List<StreamItem> fromCommentsList(List<UserActivity> activities, PrettyTime time, String targetId, String ownerId,
                                                    ResourceHelper helper) {
        List<StreamItem> items = fromList(activities, time, true, null, 0, helper);
        for (StreamItem item : items) {
            item.parentId = targetId;
        }
        return items;
    }

    /** Takes name, avatar and id of the author from the activity's owner. */
    public void fillAuthor() {
        Profile owner = mSource instanceof UserActivity ? ((UserActivity) mSource).getOwner() : null;
        if (owner != null) {
            profileId = owner.getId();
            userName = owner.getUsername();
            userAvatar = owner.getAvatar(0);
        }
    }

    /** The text a comment row shows: the comment itself. */
    public void buildCommentText() {
        commentSpanned = comment;
    }

    /** The sizes a stream loads images with when its owner sets none: full width images, 48 dp avatars. */
    public static CommentsRequest defaultImageSizes(Resources resources) {
        CommentsRequest sizes = new CommentsRequest();
        sizes.screenWidth = resources.getDisplayMetrics().widthPixels;
        sizes.imageSize = new ImageSize(sizes.screenWidth, 0);
        sizes.thumbSize = Math.round(48 * resources.getDisplayMetrics().density);
        sizes.maxWidth = sizes.screenWidth;
        sizes.width = sizes.screenWidth;
        sizes.displayInfo = resources.getDisplayMetrics();
        return sizes;
    }

    public boolean isEmpty() {
        return id == null && TextUtils.isEmpty(comment);
    }

    public boolean isVideo() {
        return mSource instanceof UserActivity && ((UserActivity) mSource).has_video;
    }

    public String getImageUrl() {
        return image == null ? null : image.url;
    }

    public Image getImage(ImageSize size) {
        return image;
    }

    public void setCommentsSharesCount() {
        StringBuilder sb = new StringBuilder();
        if (commentsCount > 0) sb.append(commentsCount).append(commentsCount == 1 ? " comment" : " comments");
        if (sharesCount > 0) {
            if (sb.length() > 0) sb.append(" · ");
            sb.append(sharesCount).append(sharesCount == 1 ? " share" : " shares");
        }
        commentsShares = sb.toString();
    }

    /** The owner of the entry as a profile (for opening it). */
    public Profile createProfile() {
        Profile profile = new Profile();
        profile._id = profileId;
        profile.username = userName;
        profile.avatarUrl = userAvatar;
        return profile;
    }

    /**
     * Fills the entry as a row of a profile's stream: with a header, posts others wrote on the
     * profile get the header text; without comments to load, the comments count as loaded; the
     * binder (the import enricher) adds an imported workout's category and stat lines.
     */
    public void fillAsProfileFeed(UserActivity activity, boolean includeHeader, String headerText, CharSequence header,
                                  String userId, boolean targetNotMe, de.lorletec.core.db.model.UserProfile currentProfile,
                                  boolean skipComments, ResourceHelper helper, app.contracts.ViewBinder binder) {
        if (includeHeader && header != null && !TextUtils.equals(profileId, userId) && activity.target instanceof String
                && !TextUtils.equals((String) activity.target, profileId)) {
            categorySpanned = header;
        }
        if (skipComments || commentsCount == 0) {
            commentsLoaded = true;
        }
        if (binder != null) binder.enrich(this, helper);
    }

    /** The text shown above a shared entry: the shared entry's text, else the post's own. */
    public CharSequence getCategorySpanned(UserActivity activity, ResourceHelper helper) {
        if (categorySpanned != null) return categorySpanned;
        return activity == null ? comment : activity.getBody();
    }

    public void fillCategory(ResourceHelper helper) {
        UserActivity shown = ActivityType.SHARE.equals(type) && mTarget instanceof UserActivity ? (UserActivity) mTarget : null;
        if (shown == null || TextUtils.isEmpty(shown.getBody())) shown = mSource instanceof UserActivity ? (UserActivity) mSource : null;
        categorySpanned = getCategorySpanned(shown, helper);
    }

    /** The post to edit or share, or null when the entry is not a post of the app. */
    public WOYM toWoym(int streamType) {
        if (!(mSource instanceof UserActivity) || itemType != StreamItemType.post) return null;
        WOYM woym = new WOYM();
        woym.exists = true;
        woym.activityId = id;
        woym.text = comment;
        woym.textSpanned = commentSpanned != null ? commentSpanned : comment;
        if (tags != null) woym.tags = new ArrayList<>(tags);
        toWoymEnd(woym, streamType);
        return woym;
    }

    /** Adds the entry's image and what the post is about to the post. */
    public void toWoymEnd(WOYM woym, int streamType) {
        if (image != null) woym.addImage(image);
        woym.shareSource = mTarget != null ? mTarget : mSource;
    }
}
