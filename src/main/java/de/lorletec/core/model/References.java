package de.lorletec.core.model;

import java.util.List;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import membership.Membership;
import membership.Memberships;
import project.Project;
import projects.SubProject;

/**
 * Objects the api sends along with an item (owner, poi, project, membership).
 */
public class References {
    public Profile owner;
    /** The services a professional's profile offers (services relation). */
    public List<de.lorletec.core.model.gyms.Service> services;
    /** What a shared post shares (the api sends the shared activity, read with its workout and text). */
    @com.google.gson.annotations.JsonAdapter(SharedTarget.class)
    public de.lorletec.api.modelnoproguard.activity.BaseModel target;
    public Poi poi;
    public List<Profile> members;
    public List<app.model.ReferenceParticipant> participants;
    public Project project;
    public SubProject subProject;
    public SubProject subSubProject;
    public Membership membership;
    public Memberships memberships;
    public Plan membership_membership_plan;
    public List<MemberGroup> member_groups;

    public void setSubProject(SubProject subProject) {
        this.subProject = subProject;
    }

    public Profile getOwner() {
        return owner;
    }

    public Poi getPoi() {
        return poi;
    }

    public List<Profile> getMembers() {
        return members;
    }

    public static class Plan {
        public String title;
    }

    /** A member group of the profile and the facilities it grants. */
    public static class MemberGroup {
        public String _id;
        public String title;
        public boolean is_active;
        public List<Facility> facilities;
    }

    public static class Facility {
        public String title;
        public String facility_type;
        public boolean is_active;
    }

    /** Reads a share's target as an activity. */
    public static class SharedTarget implements com.google.gson.JsonDeserializer<de.lorletec.api.modelnoproguard.activity.BaseModel> {
        @Override
        public de.lorletec.api.modelnoproguard.activity.BaseModel deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type type,
                                                                            com.google.gson.JsonDeserializationContext context) {
            return json.isJsonObject() ? context.deserialize(json, de.lorletec.core.model.useractivity.UserActivity.class) : null;
        }
    }

    public List<de.lorletec.core.model.gyms.Service> getServices() {
        return services;
    }
}
