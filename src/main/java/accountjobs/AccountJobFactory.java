package accountjobs;

import com.birbit.android.jobqueue.Job;

import javax.inject.Inject;

import app.error.ServerErrorMessage;
import app.request.BaseRequest;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.BaseJob;

/**
 * Account help jobs of the classic sign-in: the primary job mails a new password, the secondary
 * one mails the user name. Both answer with a ServerErrorMessage (its data is the text to show).
 */
public final class AccountJobFactory {

    private AccountJobFactory() {
    }

    /** Password reset for the user name or e-mail. */
    public static Job createPrimary(String usernameOrEmail) {
        return new AccountJob(usernameOrEmail, true);
    }

    /** User name reminder for the e-mail. */
    public static Job createSecondary(String email) {
        return new AccountJob(email, false);
    }

    static final class AccountJob extends BaseJob<String> {

        @Inject
        transient AuthService authService;

        private final String email;
        private final boolean resetPassword;

        AccountJob(String email, boolean resetPassword) {
            super((String) null);
            this.email = email;
            this.resetPassword = resetPassword;
        }

        @Override
        protected BaseRequest<String> newRequest() {
            return new ServerErrorMessage(true, null);
        }

        @Override
        protected String execute() {
            return resetPassword ? authService.resetPassword(email) : authService.retrieveUsername(email);
        }
    }
}
