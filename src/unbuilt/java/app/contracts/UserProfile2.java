package app.contracts;

import java.util.Date;
import java.util.List;

import app.model.ResourceType;

/**
 * Profile contract. getId returns a String while getUserId returns a long, so they cannot be
 * swapped for one another.
 */
public interface UserProfile2 {

    String getToken();

    void setMeta(Object data);

    void clear();

    boolean hasRole(String role);

    boolean matches(Object value, boolean exakt);

    boolean isPremium();

    boolean isOwner();

    boolean isAdmin();

    boolean isVerified();

    void setVerified(boolean verified);

    boolean isFriend();

    boolean isFollowed();

    String getId();

    String getName();

    String getSlug();

    String getRole();

    void setRole(String role);

    String getUsername();

    void setUsername(String username);

    String getShortName();

    void setShortName(String name);

    void setTitle(String title);

    boolean isDeleted();

    long getUserId();

    boolean isComplete();

    String getFirstName();

    String getLastName();

    String getFullName();

    String getDisplayName();

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void refresh();

    boolean isEmpty();

    boolean isSameAs(Object obj);

    String getEmail();

    void setEmail(String email);

    void setMember(boolean member);

    int getLevel();

    String getAddress();

    void setAddress(String address);

    String getWebsite();

    String getCity();

    String getZipCode();

    String getRegion();

    void setRegion(String region);

    String getCountry();

    void setCountry(String country);

    Object getAvatar();

    void setAvatar(Object avatar);

    String getBio();

    void setBio(String bio);

    /**
     * Takes the tag list plus two boolean flags, set and clear.
     */
    void updateTags(List<String> tags, boolean set, boolean clear);

    String getNickname();

    int getPoints();

    void setPoints(int points);

    float getScore();

    /**
     * Birthday and creation date are java.util.Date, unlike the String dates in PlanSettings.
     */
    Date getBirthday();

    void setBirthday(Date birthday);

    String getPhone();

    void setPhone(String phone);

    void setActive(boolean active);

    boolean isOnline();

    void setOnline(boolean online);

    /**
     * Weight is read and written through BodycheckData.
     */
    BodycheckData getBodycheck();

    boolean matchesAvatar(Object avatar);

    void setNickname(String value);

    /**
     * Takes the same ResourceType used by SessionState.isAvailable and accepts.
     */
    boolean isAllowed(ResourceType resType);

    boolean isReady();

    void copyValue(Object item, Object field);

    boolean isTrial();

    void setSlug(String slug);

    String getGender();

    void setLevel(int level);

    void setGender(String gender);

    int getAge();

    void setAge(int age);

    boolean isMinor();

    void setMinor(boolean minor);

    boolean isSubscribed();

    void setNewsletter(boolean newsletter);

    boolean isLocked();

    Date getCreatedAt();

    boolean isMember();

    boolean isReadOnly();

    boolean isActive();

    boolean isFlagEnabled(String flag);

    boolean toggleHidden(boolean hidden);

    boolean hasAddress();

    boolean hasShopOpenPayments();

    boolean hasTag(String tag);

    /**
     * Returns a wildcard list, so callers must cast the elements.
     */
    List<?> getItems(Object src);

    void setList(List<?> list, String field);

}
