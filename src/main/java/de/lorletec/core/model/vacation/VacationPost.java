package de.lorletec.core.model.vacation;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import app.model.ReferenceParticipant;
import de.lorletec.core.model.References;

/**
 * A vacation trip as the api sends it: the trip with the ids of its participants and the
 * referenced owner, poi and participant profiles.
 */
public class VacationPost extends Vacation {
    /**
     * Ids of the participants (without the owner).
     */
    public List<String> participants;
    public References references;
    /**
     * The participants as shown and edited; built from the references by getParticipantProfiles.
     */
    public transient List<VacationProfile> participantsProfiles;

    public VacationPost() {
    }

    /**
     * A new trip of the given owner.
     */
    public VacationPost(String ownerId) {
        owner = ownerId;
    }

    /**
     * A copy of the trip (and of its participant lists when it is a VacationPost).
     */
    public VacationPost(Vacation v) {
        id = v.id;
        owner = v.owner;
        title = v.title;
        poi = v.poi;
        poiTitle = v.poiTitle;
        trip_start = v.trip_start;
        trip_end = v.trip_end;
        if (v instanceof VacationPost) {
            VacationPost p = (VacationPost) v;
            references = p.references;
            participants = p.participants == null ? null : new ArrayList<>(p.participants);
            participantsProfiles = p.participantsProfiles == null ? null : new ArrayList<>(p.participantsProfiles);
        }
    }

    public String getPoiTitle() {
        if (poiTitle == null && references != null && references.poi != null) {
            poiTitle = references.poi.getTitle();
        }
        return poiTitle;
    }

    /**
     * The title, or the given prefix with the poi title when the trip has none.
     */
    public String getTitleCompat(Resources res, int prefixRes) {
        if (title != null && !title.isEmpty()) {
            return title;
        }
        return res.getString(prefixRes) + " " + (getPoiTitle() == null ? "" : getPoiTitle());
    }

    public String getOwnerAvatar() {
        return references == null || references.owner == null ? null : references.owner.getAvatar(200);
    }

    /**
     * The participants from the references (avatars of the given size), kept in
     * participantsProfiles; an already set list is returned as it is.
     */
    public List<VacationProfile> getParticipantProfiles(int avatarSize) {
        if (participantsProfiles == null && references != null && references.participants != null) {
            participantsProfiles = new ArrayList<>();
            for (ReferenceParticipant rp : references.participants) {
                if (rp != null && rp.profile != null) {
                    participantsProfiles.add(new VacationProfile(rp.profile, rp.status, avatarSize));
                }
            }
        }
        return participantsProfiles;
    }

    /**
     * Ids of the owner and all participants.
     */
    public ArrayList<String> getAllParticipants() {
        ArrayList<String> ids = new ArrayList<>();
        if (owner != null) {
            ids.add(owner);
        }
        if (participants != null) {
            for (String p : participants) {
                if (p != null && !ids.contains(p)) {
                    ids.add(p);
                }
            }
        }
        return ids;
    }

    public String getParticipantsAsStr() {
        StringBuilder sb = new StringBuilder();
        if (participantsProfiles != null) {
            for (VacationProfile p : participantsProfiles) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(p.username);
            }
        }
        return sb.toString();
    }
}
