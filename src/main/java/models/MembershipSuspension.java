package models;

import java.util.Date;

/**
 * A pause of the membership: its period and the membership request it was made with.
 */
public class MembershipSuspension {
    public String _id;
    public String membership_request;
    public Date start_date;
    public Date end_date;
    public String status;
}
