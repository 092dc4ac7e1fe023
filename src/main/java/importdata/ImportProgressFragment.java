/*
 * Shows the progress of a background import. onViewCreated enqueues work through
 * ImportDataWorkScheduler for the import source that BaseImportFragment copied from the host, then
 * observes that work's WorkInfo by id. Progress values, messages and final states become the
 * status text. Runtastic imports need a non-blank EXTRA_DATA string set through create, while
 * Health Connect imports start without data. On success the EXTRA_RESULT array is offered in
 * ImportShareWorkoutsDialog, and a picked WOYM starts creation with a WoymCallback that reports to
 * the host.
 */
package importdata;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.contracts.SessionState;
import com.birbit.android.jobqueue.JobManager;
import app.util2.StringUtils2;

import de.lorletec.R;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.ImportProcessFragmentBinding;
import de.lorletec.ui.importData.work.ImportDataWorkScheduler;
import de.lorletec.ui.woym.model.WOYM;

import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ImportProgressFragment extends BaseImportFragment<ImportProcessFragmentBinding> {

	@Inject
	JobManager taskRunner;
	@Inject
	AppSettings settings;
	@Inject
	EventBus permissionHelper;
	@Inject
	SessionState woymRepository;
	/**
	 * Last values read from the work's progress; both start at 0, so updateProgressText shows the
	 * plain processing text until the worker reports a maximum.
	 */
	private int progress;
	private int maxProgress;

	@Override
	public String getScreenTitle() {
		String title = "Import Progress";
		switch (this.importSource) {
			case runtastic:
				title = "Runtastic " + title;
				break;
			case health_connect:
				title = "Health Connect " + title;
				break;
			default:
				break;
		}

		return title;
	}

	@Override
	protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
		binding = ImportProcessFragmentBinding.inflate(inflater, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Back disables this callback and finishes the activity; the handler does not touch the
		// scheduled work.
		this.registerBackCallback(new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if (backCallback != null) {
					backCallback.setEnabled(false);
				}

				getActivity().finish();
			}
		});
		Bundle bundle = this.getArguments();
		// A Runtastic import needs EXTRA_DATA from create. If that data is missing or blank,
		// nothing is enqueued.
		switch (this.importSource) {
			case runtastic:
				String data = bundle != null ? bundle.getString("EXTRA_DATA") : null;
				this.enqueueIfData(data);
				break;
			case health_connect:
				this.startImportWithoutData();
				break;
			default:
		}

		// With maxProgress still 0 this shows the processing_data text as the initial status.
		this.updateProgressText(1);
	}

	@Override
	protected void applyTheme() {
		// Alpha 128 and 64 give the second and third circles about half and a quarter of the
		// accent color's opacity.
		if (woymRepository.getBrandTheme().isThemeEnabled()) {
			binding.importProcessCircles.setCircle1Color((woymRepository.getBrandTheme().getAccentColor()));
			binding.importProcessCircles.setCircle2Color(ColorUtils.setAlphaComponent(woymRepository.getBrandTheme().getAccentColor(), 128));
			binding.importProcessCircles.setCircle3Color(ColorUtils.setAlphaComponent(woymRepository.getBrandTheme().getAccentColor(), 64));
			binding.importProcessCircles.requestLayout();
		}
	}

	private void enqueueIfData(String data) {
		if (StringUtils2.isBlank(data)) {
			return;
		}

		this.enqueueImport(data);
	}

	private void startImportWithoutData() {
		binding.importProcessIcon.setImageResource(R.drawable.ic_connect);
		this.enqueueImport(null);
	}

	private void enqueueImport(String data) {
		// The application context handed to the scheduler and WorkManager outlives this fragment.
		Context context = this.requireContext().getApplicationContext();
		// The returned id is the only link to the enqueued work; observeWork looks the work up by
		// it.
		UUID workerId = ImportDataWorkScheduler.schedule(context, this.importSource, this.settings, data, true);
		this.observeWork(context, workerId);
	}

	private void observeWork(Context context, UUID workRequestId) {
		WorkManager workManager = WorkManager.getInstance(context);
		LiveData<WorkInfo> info = workManager.getWorkInfoByIdLiveData(workRequestId);
		// Observing with the view lifecycle owner stops updates once the view is destroyed, so
		// onWorkInfoChanged does not run against a view that no longer exists.
		info.observe(this.getViewLifecycleOwner(), new Observer<WorkInfo>() {
			@Override
			public void onChanged(WorkInfo workInfo) {
				onWorkInfoChanged(workInfo);
			}
		});
	}

	private void onWorkInfoChanged(WorkInfo status) {
		if (status == null) {
			return;
		}

		Activity activity = ImportProgressFragment.this.getActivity();
		if (activity == null || activity.isFinishing() || ImportProgressFragment.this.isDetached()) {
			return;
		}

		// Output data wins over progress data when its EXTRA_TYPE is non-zero; for example,
		// progress 2 and output 3 give 3, and output 0 keeps 2.
		int importType = status.getProgress().getInt("EXTRA_TYPE", 0);
		Data outputData = status.getOutputData();
		if (outputData.getInt("EXTRA_TYPE", 0) != 0) {
			importType = outputData.getInt("EXTRA_TYPE", 0);
		}
		String message = outputData.getString("EXTRA_MESSAGE");
		// A non-blank message ends handling here, so a finished work with a message neither clears
		// the stored work id nor shows results.
		if (!StringUtils2.isBlank(message)) {
			binding.importProcessText.setText(message);
			return;
		}
		WorkInfo.State state = status.getState();
		switch (state) {
			case RUNNING:
			case ENQUEUED:
			case BLOCKED:
				// ENQUEUED and BLOCKED also read progress; before the worker reports anything,
				// both values are 0 and the processing text is shown.
				this.progress = status.getProgress().getInt("EXTRA_PROGRESS", 0);
				this.maxProgress = status.getProgress().getInt("EXTRA_MAX_PROGRESS", 0);
				this.updateProgressText(importType);
				break;
			case SUCCEEDED:
				// Each terminal state clears the stored import work id in settings before setting
				// its text.
				this.settings.clearImportWorkId();
				binding.importProcessText.setText(R.string.import_successful);
				this.showImportResult(outputData);
				break;
			case FAILED:
				this.settings.clearImportWorkId();
				binding.importProcessText.setText(R.string.import_failed);
				break;
			case CANCELLED:
				this.settings.clearImportWorkId();
				binding.importProcessText.setText(R.string.import_cancelled);
		}
	}

	private void showImportResult(Data outputData) {
		String[] data = outputData.getStringArray("EXTRA_RESULT");
		if (StringUtils2.isEmptyArray(data)) {
			return;
		}

		// All seven boolean arguments are false; the WOYM the user picks comes back through the
		// lambda.
		ImportShareWorkoutsDialog.show(this.getChildFragmentManager(), data, false, false, false, false, false, false, false, woym -> this.startWoymCreation(woym));
	}

	private void startWoymCreation(WOYM woym) {
		// A null WOYM from the dialog means there is nothing to create.
		if (woym == null) {
			return;
		}

		woym.startCreating(requireActivity(), this.woymRepository, this.taskRunner, this.permissionHelper, new WoymCallback(this));
	}

	private void updateProgressText(int importType) {
		// The three cases work as follows: maxProgress 0 shows processing_data, and progress 10 of
		// 10 shows import_successful. Otherwise the raw progress value is appended as a percent,
		// so progress 42 with max 100 shows processing_data followed by "42%".
		if (this.maxProgress == 0) {
			binding.importProcessText.setText(R.string.processing_data);
		} else if (this.progress == this.maxProgress) {
			binding.importProcessText.setText(R.string.import_successful);
		} else {
			binding.importProcessText.setText(getString(R.string.processing_data) + " " + String.format(Locale.ROOT, "%d%%", this.progress));
		}
	}

	/**
	 * Only a String argument is stored as EXTRA_DATA. Any other argument, null included, leaves
	 * the fragment without arguments, and a Runtastic import then enqueues nothing.
	 */
	public static Fragment create(Object arg) {
		Fragment fragment = new ImportProgressFragment();
		if (arg instanceof String) {
			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_DATA", (String) arg);
			fragment.setArguments(bundle);
		}
		return fragment;
	}
}
