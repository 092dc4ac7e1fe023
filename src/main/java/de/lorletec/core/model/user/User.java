/*
 * Adds an email to BaseUser's id and user name, with getters for the id and the email.
 */
package de.lorletec.core.model.user;

/**
 * The account of a user.
 */
public class User extends BaseUser implements app.items.UserItem {
    public String email;

    public String getId() {
        return _id;
    }

    public String getEmail() {
        return email;
    }
}
