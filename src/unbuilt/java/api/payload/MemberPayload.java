package api.payload;

/**
 * is_confirm is a primitive here, so it is always true or false, unlike the boxed field in
 * AuthPayload.
 */
public class MemberPayload {
    @json.JsonField("poi")
    public String poi;
    @json.JsonField("member_id")
    public String member_id;
    @json.JsonField("email")
    public String email;
    @json.JsonField("birthdate")
    public String birthdate;
    @json.JsonField("is_confirm")
    public boolean is_confirm;

    public MemberPayload(String poi, String member_id, String email, String birthdate, boolean is_confirm) {
        this.poi = poi;
        this.member_id = member_id;
        this.email = email;
        this.birthdate = birthdate;
        this.is_confirm = is_confirm;
    }
}
