/*
 * Groups a poi value, member id, email, birthdate and confirm flag, each mapped by Gson to the
 * JSON key in its annotation.
 */
package api.payload;

public class MemberPayload {
    @com.google.gson.annotations.SerializedName("poi")
    public String poi;
    @com.google.gson.annotations.SerializedName("member_id")
    public String member_id;
    @com.google.gson.annotations.SerializedName("email")
    public String email;
    @com.google.gson.annotations.SerializedName("birthdate")
    public String birthdate;
    /**
     * Primitive, unlike the boxed flag in AuthPayload, so an absent key leaves it false rather
     * than null.
     */
    @com.google.gson.annotations.SerializedName("is_confirm")
    public boolean is_confirm;

    public MemberPayload(String poi, String member_id, String email, String birthdate, boolean is_confirm) {
        this.poi = poi;
        this.member_id = member_id;
        this.email = email;
        this.birthdate = birthdate;
        this.is_confirm = is_confirm;
    }
}
