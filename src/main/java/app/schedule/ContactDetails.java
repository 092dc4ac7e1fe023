/*
 * Plain Gson holder of contact fields; each public field is read from and written to the JSON key
 * named in its annotation.
 */
package app.schedule;

import com.google.gson.annotations.SerializedName;

public class ContactDetails {
    @SerializedName("email")
    public String email;
    @SerializedName("first_name")
    public String first_name;
    @SerializedName("last_name")
    public String last_name;
    @SerializedName("phone")
    public String phone;
    @SerializedName("profile")
    public String profile;
    @SerializedName("booking")
    public String booking;
}
