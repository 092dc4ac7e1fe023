package de.lorletec.ui.auth.fragment;

/**
 * The classic login form as the sign-in screen shows it: LoginFragmentBase with its default
 * hooks (the sign-in activity finishes the login when the AuthEvent arrives).
 */
public class LoginFragment extends LoginFragmentBase {
}
