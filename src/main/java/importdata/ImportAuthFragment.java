/*
 * Runs the authorization step of an import, chosen by the host's import source. For Runtastic it
 * registers on the EventBus and queues a RuntasticIntegrationJob tagged with a random request id.
 * On a matching event it opens the returned auth URL through RuntasticSyncHelper, and the token
 * arrives in onActivityResult, where it enables the Runtastic setting and is passed to the host.
 * For Health Connect it requests permissions and reports the outcome to the host, or finishes the
 * activity with result 274 when permissions cannot be requested.
 */
package importdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.contracts.SessionState;
import app.forms.FormField;
import com.birbit.android.jobqueue.JobManager;
import app.model.ImportSource;
import sync.RuntasticSyncHelper;
import app.util2.StringUtils2;
import app.web.ApiEndpoints;

import de.gartenex.healthconnect.HealthConnect;
import de.lorletec.core.integrations.RuntasticIntegrationJob;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.ImportAuthFragmentBinding;
import de.lorletec.ui.importData.work.ImportDataWorkScheduler;

import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImportAuthFragment extends BaseImportFragment<ImportAuthFragmentBinding> {

	@Inject
	EventBus permissionHelper;
	@Inject
	JobManager taskRunner;
	@Inject
	AppSettings settings;
	@Inject
	SessionState authService;
	@Inject
	ApiEndpoints settingsHelper;
	/**
	 * Set in startRuntasticAuth and handed to each incoming event's shouldSkip check.
	 */
	private String requestId;
	/**
	 * Created on the first event with a usable auth URL, reused after that, and released in
	 * onDestroyView.
	 */
	private RuntasticSyncHelper authHelper;

	@Override
	public String getScreenTitle() {
		return "Runtastic Authentication";
	}

	@Override
	protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
		binding = ImportAuthFragmentBinding.inflate(inflater, container, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The token is read first: the host pops this step, which releases the auth helper.
		String token = this.authHelper != null
				? this.authHelper.extractResult(requestCode, resultCode, data, "token") : null;
		if (host != null) {
			host.onFragmentResultReady(this);
		}
		// A blank or missing token, for example when no helper exists, leaves the setting
		// unchanged and sends no import result; only onFragmentResultReady reaches the host.
		if (!StringUtils2.isBlank(token)) {
			settings.putBoolean(FormField.app_settings_runtastics_enable.name(), true);
			if (host != null) {
				host.onImportResult(this, token);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a host the source falls back to runtastic; a host that returns null makes the
		// fragment finish its activity instead of starting anything.
		this.importSource = host != null ? host.getImportSource() : ImportSource.runtastic;
		if (this.importSource == null) {
			Activity activity = this.getActivity();
			if (activity != null) {
				activity.finish();
			}
		} else {
			// Sources other than runtastic and health_connect start no authorization.
			switch (this.importSource) {
				case runtastic:
					this.startRuntasticAuth();
					break;
				case health_connect:
					this.startHealthConnectAuth();
			}
		}
	}

	private void startRuntasticAuth() {
		// The check avoids a second register call, which EventBus rejects for an already
		// registered subscriber.
		if (!permissionHelper.isRegistered(this)) {
			permissionHelper.register(this);
		}
		this.requestId = UUID.randomUUID().toString();
		// The job runs in the background; its outcome comes back as an event handled by
		// onRuntasticJobEvent.
		this.taskRunner.addJobInBackground(RuntasticIntegrationJob.newParams(this.requestId).setMode(0).build());

	}

	private void startHealthConnectAuth() {
		// Below Android P nothing is requested and the host gets no result.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			HealthConnect healthConnect = new HealthConnect(requireActivity());

			if (healthConnect.canRequestPermissions(this)) {
				healthConnect.requestPermissions(settings.getPreferences(), granted -> onPermissionResult(granted));
			} else {
				Activity activity = getActivity();
				if (activity != null) {
					activity.setResult(274);
					activity.finish();
				}
			}
		}
	}

	/**
	 * Granted sends null to the host as the result; refused cancels the scheduled import and sends
	 * false.
	 */
	private Unit onPermissionResult(Boolean granted) {
		if (granted) {
			host.onImportResult(this, null);
		} else {
			ImportDataWorkScheduler.cancelImport(this.requireContext());
			host.onImportResult(this, false);
		}

		return null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (permissionHelper.isRegistered(this)) {
			permissionHelper.unregister(this);
		}
		if (this.authHelper != null) {
			this.authHelper.release();
			this.authHelper = null;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRuntasticJobEvent(RuntasticIntegrationJob.RuntasticIntegrationLoader event) {
		if (event.shouldSkip(getContext(), requestId)) {
			return;
		}

		// Events without a result or with a blank auth URL are ignored, so the helper is only
		// built when there is a URL to open.
		if (event.result == null || StringUtils2.isBlank(event.result.authUrl)) {
			return;
		}

		if (this.authHelper == null) {
			this.authHelper = new RuntasticSyncHelper(null, this);
		}
		this.authHelper.start(event.result.authUrl);
	}
}
