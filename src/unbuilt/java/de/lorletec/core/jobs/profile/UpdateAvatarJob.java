/*
 * Sends an uploaded image's id, size, parent, comment and file path to ProfileService.updateAvatar
 * and returns the resulting Avatar through an UpdateAvatarEvent. Depending on AppFlags.isSoulmate,
 * the result is kept either as two preference strings holding the image id and name, or as the
 * signed-in user's avatar.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.AppFlags;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Avatar;
import events.UpdateAvatarEvent;
import app.request.BaseRequest;

public class UpdateAvatarJob extends BaseJob<Avatar> {

    ProfileService profileService;
    SessionState settings;

    private int width;
    private int height;

    /**
     * The cloudinary name of the image
     */
    private String cloudinaryName;
    /**
     * The cloudinary Id of the image
     */
    private String cloudinaryId;

    private String parent;
    private String source;
    private String comment;
    private String filePath;

    public UpdateAvatarJob(String cloudinaryName, String cloudinaryId, int width, int height, String parent, String comment, String filePath, String eventId) {
        super(eventId);
        this.width = width;
        this.height = height;
        this.cloudinaryName = cloudinaryName;
        this.cloudinaryId = cloudinaryId;
        this.parent = parent;
        // source always equals cloudinaryId, so updateAvatar receives the same id in two
        // arguments.
        this.source = cloudinaryId;
        this.comment = comment;
        this.filePath = filePath;
    }

    @Override
    protected BaseRequest<Avatar> createLoader() {
        return new UpdateAvatarEvent(eventId);
    }

    @Override
    protected Avatar loadInBackground() {
        Avatar avatar = profileService.updateAvatar(cloudinaryId, width, height, parent, source, comment, filePath);

        // In this branch only the image id and name go to preferences, and the returned Avatar is
        // not stored on the user. apply() commits the edit to memory at once and writes to disk
        // without blocking.
        if (AppFlags.isSoulmate()) {
            prefs.edit()
                    .putString("SOULMATE_AVATAR_ID", cloudinaryId)
                    .putString("SOULMATE_AVATAR_CLOUD", cloudinaryName)
                    .apply();
        } else {
            settings.getUser().setAvatar(avatar, true);
        }

        return avatar;
    }
}
