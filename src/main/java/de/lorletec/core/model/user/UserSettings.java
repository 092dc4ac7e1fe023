/*
 * Holds a profile's settings as the api sends them, and builds JSON Patch bodies that clear or set
 * the home studio. The studio is kept as a Poi id: setStudio stores it, patchStudioReplace sends
 * it and patchStudioDelete removes its path. Each body is a one-operation array sent as
 * application/json.
 */
package de.lorletec.core.model.user;

import com.google.gson.Gson;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import app.model.Gender;
import app.profile.ActivityGoal;
import de.lorletec.core.model.gyms.Poi;
import model.MemberStatus;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The settings part of a profile (status, gender, home studio, vacation).
 */
public class UserSettings {
    public Gender gender;
    public MemberStatus status;
    public ActivityGoal looking_for;
    public String at_poi;
    public String will_be_at_poi;
    public Integer will_be_at_start_hour;
    public Date vacation_start;
    public Date vacation_end;
    public String studio;
    public String polar_device;
    public String sensor_id;
    public Integer training_heart_rate;

    public Gender getGender() {
        return gender;
    }

    public MemberStatus getStatus() {
        return status;
    }

    public ActivityGoal getLookingFor() {
        return looking_for;
    }

    public String getAtPoi() {
        return at_poi;
    }

    public String getWillBeAtPoi() {
        return will_be_at_poi;
    }

    /**
     * A missing start hour reads as 0, which can't be told apart from a real hour 0.
     */
    public int getWillBeAtStartHourSafe() {
        return will_be_at_start_hour == null ? 0 : will_be_at_start_hour;
    }

    public Date getVacationStart() {
        return vacation_start;
    }

    public Date getVacationEnd() {
        return vacation_end;
    }

    public String getStudioId() {
        return studio;
    }

    public void setStudio(Poi poi) {
        // A null Poi clears the studio.
        this.studio = poi == null ? null : poi.getId();
    }

    /**
     * JSON patch that removes the home studio from the profile settings.
     */
    public static RequestBody patchStudioDelete() {
        // Gives [{"op":"remove","path":"/settings/studio"}]; the key order from the HashMap is not
        // fixed, which a JSON object doesn't depend on.
        Map<String, Object> op = new HashMap<>();
        op.put("op", "remove");
        op.put("path", "/settings/studio");
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(Collections.singletonList(op)));
    }

    /**
     * JSON patch that sets the home studio of the given settings.
     */
    public static RequestBody patchStudioReplace(Gson gson, UserSettings settings) {
        Map<String, Object> op = new HashMap<>();
        op.put("op", "replace");
        op.put("path", "/settings/studio");
        // settings must not be null; the value is the studio id that setStudio stored. The
        // caller's Gson writes the body, unlike the new Gson in patchStudioDelete.
        op.put("value", settings.studio);
        return RequestBody.create(MediaType.parse("application/json"), gson.toJson(Collections.singletonList(op)));
    }
}
