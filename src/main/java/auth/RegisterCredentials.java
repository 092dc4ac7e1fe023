package auth;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import login.LoginCredentials;

/**
 * What a new account is registered with; after registration the same data logs the user in.
 */
public class RegisterCredentials extends LoginCredentials {

    public String email;
    public String firstName;
    public String lastName;
    /** "male", "female" or "diverse" as the API expects it. */
    public String gender;
    /** Day of birth as yyyy-MM-dd. */
    public String birthday;
    public String promoCode;

    /** Classic form: the name is the user name. */
    public RegisterCredentials(String name, String email, String password) {
        super(name, password, null);
        this.email = email;
    }

    /** Full registration form; promoCode is the optional extra field. */
    public RegisterCredentials(String firstName, String lastName, String username, String password, String email,
                               String promoCode, Date birthday, String gender) {
        super(username, password, null);
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.promoCode = promoCode == null || promoCode.isEmpty() ? null : promoCode;
        this.birthday = birthday == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday);
        this.gender = gender;
    }
}
