package egym;

/**
 * eGym login data.
 */
public class EgymLoginBody {
    public String email;
    public String password;
}
