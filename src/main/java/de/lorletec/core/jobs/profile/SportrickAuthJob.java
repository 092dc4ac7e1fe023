/*
 * Runs one of four account operations against the integrations API for the session's member,
 * chosen by the mode in its params: login, registration, token fetch or password reset. The three
 * token-returning operations store the received token in AuthDataStore, or clear it when the
 * response carries no data. The reset request leaves the stored token alone. API errors with two
 * specific codes get the login error text, and the callback keeps the server message.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.R;
import de.lorletec.api.ApiException;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.sportrick.SportrickLoginRequest;
import de.lorletec.core.model.sportrick.SportrickLoginResponse;
import de.lorletec.core.settings.AuthDataStore;
import app.request.BaseRequest;
import response.ApiResponse;

public class SportrickAuthJob extends BaseJob<Void> {

	SessionState settings;
	IntegrationsApi api;
	AuthDataStore authDataStore;

	public static SportrickAuthParams createJobParams(String eventId) {
		return new SportrickAuthParams(eventId);
	}

	public SportrickAuthJob(final SportrickAuthParams params) {
		super(params);
	}

	@Override
	protected BaseRequest<Void> createCallback() {
		return new SportrickAuthCallback(eventId);
	}

	@Override
	protected Void execute() {
		SportrickAuthParams p = (SportrickAuthParams) jobParams;
		ApiResponse<SportrickLoginResponse> resp;

		// An unset mode is 0, which is LOGIN; an unknown mode makes no call.
		switch (p.mode) {
			case SportrickAuthParams.LOGIN:
				// Email and password are taken from the params as they are, and the member id
				// comes from the session user.
				resp = api.sportrickLogin(settings.getUser().getMemberId(), new SportrickLoginRequest(p.email, p.password));
				if(resp != null && resp.data != null) {
					authDataStore.setSportrickToken(resp.data.token);
				} else {
					authDataStore.setSportrickToken(null);
				}
				break;
			case SportrickAuthParams.REGISTER:
				resp = api.sportrickRegister(settings.getUser().getMemberId(), new SportrickLoginRequest(p.email, p.password));
				if(resp != null && resp.data != null) {
					authDataStore.setSportrickToken(resp.data.token);
				} else {
					authDataStore.setSportrickToken(null);
				}
				break;
			case SportrickAuthParams.FETCH_TOKEN:
				resp = api.sportrickGetToken(settings.getUser().getMemberId());
				if(resp != null && resp.data != null) {
					authDataStore.setSportrickToken(resp.data.token);
				} else {
					authDataStore.setSportrickToken(null);
				}
				break;
			case SportrickAuthParams.FORGOT_PASSWORD:
				// Only sends the request; the response is not read and the stored token does not
				// change.
				api.sportrickForgotPassword(settings.getUser().getMemberId());

		}
		return null;
	}

	@Override
	protected String getErrorMessage(ApiException e) {
		// Codes 4001 and 4858 share the login error text; every other code keeps the base message.
		switch(e.error.code){
			case 4001:
			case 4858:
				return getContext().getString(R.string.login_error);
		}
		return super.getErrorMessage(e);
	}

	public static class SportrickAuthParams extends ApiJob {
		/**
		 * Package-private, so callers outside this package pass the raw ints through withMode or
		 * setType.
		 */
		static final int LOGIN = 0;
		static final int REGISTER = 1;
		static final int FETCH_TOKEN = 2;
		static final int FORGOT_PASSWORD = 3;

		public int mode;
		public String email;
		public String password;

		public SportrickAuthParams(String eventId) {
			super(eventId);
		}

		public SportrickAuthParams withPassword(String password){
			this.password = password;
			return this;
		}

		public SportrickAuthParams withMode(int mode){
			this.mode = mode;
			return this;
		}

		public SportrickAuthParams withEmail(String email) {
			this.email = email;
			return this;
		}

		// the names the settings dialog builds the params with

		public SportrickAuthParams setType(int mode) {
			return withMode(mode);
		}

		public SportrickAuthParams setUsername(String email) {
			return withEmail(email);
		}

		public SportrickAuthParams setPassword(String password) {
			return withPassword(password);
		}

		@Override
		public SportrickAuthJob createJob() {
			return new SportrickAuthJob(this);
		}
	}

	public static class SportrickAuthCallback extends BaseRequest<Void> {

		/** The request tag (the event id). */
		public String tag;
		/** The message of the server with an error. */
		public String message;

		public SportrickAuthCallback(String eventId) {
			super(eventId);
			// Copied once at construction, so tag always equals the event id the callback was
			// created with.
			this.tag = eventId;
		}

		public boolean isError() {
			return hasError();
		}

		@Override
		public void setError(Throwable t) {
			super.setError(t);
			// Read after the base handling, so message takes whatever serverMessage holds once
			// that has run.
			message = serverMessage;
		}
	}
}
