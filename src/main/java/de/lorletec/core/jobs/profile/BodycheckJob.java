/*
 * Loads, updates, creates from a scanned payload and deletes bodycheck records through the health
 * API, with the mode stored in its params choosing which. BodycheckJobParams is built fluently and
 * creates the job. execute reads the mode, calls the API, then calls authService.loadBodycheck so
 * the stored bodycheck follows the server. createCallback copies the same mode onto the callback.
 * createIfChanged compares two profile appearances and yields an update job only when one of five
 * measured values differs, and the callback also keeps the server's rich error details from an API
 * exception.
 */
package de.lorletec.core.jobs.profile;

import com.google.gson.Gson;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import app.api.QueryUtils;
import app.contracts.SessionState;
import app.model.BodycheckItem;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.db.model.UserProfileAppearanceData;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import javax.inject.Provider;
import app.request.BaseRequest;
import response.ApiResponse;

import java.util.Collections;
import java.util.List;

public class BodycheckJob extends BaseJob<List<BodycheckItem>> {

	SessionState settings;
	HealthApi api;
	ActivityApi activityApi;
	AuthService authService;
	/**
	 * A Provider, so a Gson instance is fetched with get() at each serialisation rather than held
	 * by the job.
	 */
	Provider<Gson> gson;

	public static BodycheckJobParams createJobParams(String eventId) {
		return new BodycheckJobParams(eventId);
	}

	/**
	 * Precondition: both profiles carry non-null appearanceData, which is read without checks.
	 * Returns null when the old profile has no bodycheck id, or when water, fat mass, muscle mass,
	 * visceral fat and BMI all compare the same. Otherwise it returns an update-mode job carrying
	 * the new appearance. For example, a change only in muscle_mass yields a job, while a change
	 * only in weight or in the limb muscles yields null.
	 */
	public static BodycheckJob createIfChanged(UserProfile oldProfileAppearance, UserProfile newProfileAppearance, String eventId) {
		if (StringUtils2.isNullOrEmpty(oldProfileAppearance.appearanceData.bodycheckId)) {
			return null;
		}
		UserProfileAppearanceData oldAppearance = oldProfileAppearance.appearanceData;
		UserProfileAppearanceData newAppearance = newProfileAppearance.appearanceData;
		if (StringUtils.isSame(oldAppearance.water, newAppearance.water)
				&& StringUtils.isSame(oldAppearance.fat_mass, newAppearance.fat_mass)
				&& StringUtils.isSame(oldAppearance.muscle_mass, newAppearance.muscle_mass)
				&& StringUtils.isSame(oldAppearance.fat_visceral, newAppearance.fat_visceral)
				&& StringUtils.isSame(oldAppearance.body_mass_index, newAppearance.body_mass_index)) {
			return null;
		}
		return BodycheckJob.createJobParams(eventId).withMode(BodycheckJobParams.MODE_UPDATE).withAppearance(newAppearance).createJob();
	}

	private BodycheckJob(final BodycheckJobParams params) {
		super(params);
	}

	@Override
	protected BaseRequest<List<BodycheckItem>> createCallback() {
		// The mode is copied onto the callback so whoever receives it can tell which of the four
		// operations produced the list.
		BodycheckCallback resp = new BodycheckCallback(page, eventId);
		resp.mode = BodycheckJobParams.getMode((BodycheckJobParams) jobParams);
		return resp;
	}

	@Override
	protected List<BodycheckItem> execute() {
		BodycheckJobParams params = (BodycheckJobParams) jobParams;
		// An unset mode reads as 0, which is MODE_LOAD, since the params field is a plain int.
		int mode = BodycheckJobParams.getMode(params);
		String expand = null;
		// Field list for the list request; the load branch may extend it with the analysis text,
		// which is why it is a reassignable local.
		String fields = "profile,created,_id,weight,free_fat_mass,fm_fat_mass,percentage_body_fat,skeletal_muscle_mass,total_body_water,health_score,leftArmFatMassRadar,rightArmFatMassRadar,trunkFatMassRadar,leftLegFatMassRadar,rightLegFatMassRadar,body_type_analysis_axis_x,body_type_analysis_axis_y,right_arm_lean_mass,left_arm_lean_mass,trunk_lean_mass,right_leg_lean_mass,left_leg_lean_mass,right_arm_fat_mass,left_arm_fat_mass,trunk_fat_mass,right_leg_fat_mass,left_leg_fat_mass,lean_mass,protein_mass,bacal_metabolic_rate,body_mass_index,muscle_mass_assessment,biological_age,smm_standardization,user_height,fat_mass_normal_range_lower_limit,fat_mass_normal_range_upper_limit,protein_normal_range_lower_limit,protein_normal_range_upper_limit,ecw_normal_range_lower_limit,ecw_normal_range_upper_limit,icw_range_lower,icw_range_upper";

		switch (mode) {
			case BodycheckJobParams.MODE_LOAD:
				// With AI analysis enabled, the request expands the analysis activity and asks for
				// its body_str, and the same flag later gates the plan-date lookup.
				boolean w = settings.isAiAnalysisEnabled();
				if (w) {
					expand = "analysis_activity";
					fields += (",analysis_activity.body_str");
				}
				final ApiResponse<List<BodycheckItem>> resp = api.getBodycheckList(expand, fields);
				List<BodycheckItem> list = resp.data;

				// An empty result still calls loadBodycheck, with a null item, and the list is
				// returned as received.
				if (StringUtils2.isEmpty(list)) {
					authService.loadBodycheck(settings.getProfileId(), false, true, null, true);
					return list;
				}
				// Only the first list item is handed to loadBodycheck and enriched with AI plan
				// dates; the other items are returned unchanged.
				authService.loadBodycheck(settings.getProfileId(), false, true, list.get(0), true);
				fillAiPlanDates(list.get(0), BodycheckJobParams.isAnalysisFlagSet(params), w);
				return list;
			case BodycheckJobParams.MODE_UPDATE:
				// Update mode uses the same base field list without the analysis extension,
				// whatever the AI setting is.
				fields = "profile,created,_id,weight,free_fat_mass,fm_fat_mass,percentage_body_fat,skeletal_muscle_mass,total_body_water,health_score,leftArmFatMassRadar,rightArmFatMassRadar,trunkFatMassRadar,leftLegFatMassRadar,rightLegFatMassRadar,body_type_analysis_axis_x,body_type_analysis_axis_y,right_arm_lean_mass,left_arm_lean_mass,trunk_lean_mass,right_leg_lean_mass,left_leg_lean_mass,right_arm_fat_mass,left_arm_fat_mass,trunk_fat_mass,right_leg_fat_mass,left_leg_fat_mass,lean_mass,protein_mass,bacal_metabolic_rate,body_mass_index,muscle_mass_assessment,biological_age,smm_standardization,user_height,fat_mass_normal_range_lower_limit,fat_mass_normal_range_upper_limit,protein_normal_range_lower_limit,protein_normal_range_upper_limit,ecw_normal_range_lower_limit,ecw_normal_range_upper_limit,icw_range_lower,icw_range_upper";
				List<BodycheckItem> lastItems = api.getBodycheckLastItem(fields).data;
				// With no previous bodycheck there is nothing to copy, so no record is created and
				// the job returns null.
				BodycheckItem lastItem = StringUtils2.isEmpty(lastItems) ? null : lastItems.get(0);
				if (lastItem == null) {
					return null;
				}
				// The last record serves as a template: its id and creation time are cleared
				// before it is sent to createBodycheck, the appearance values below overwrite its
				// measurements, and fields not set here keep the previous record's values.
				lastItem._id = null;
				lastItem.created = null;
				if (lastItem.weight != params.appearance.weight) {
					lastItem.weight = params.appearance.weight;
				}
				lastItem.total_body_water = params.appearance.water;
				lastItem.fm_fat_mass = params.appearance.fat_mass;
				lastItem.skeletal_muscle_mass = params.appearance.muscle_mass;
				lastItem.muscle_mass_assessment = (int) params.appearance.fat_visceral;
				// BMI source order: an explicit appearance BMI, else one computed from the
				// appearance height, else one from the record's stored user_height; if all are
				// zero the copied value stays. Example: weight 80.0 and height 180.0 give 80 /
				// 32400 * 10000, about 24.7.
				if (params.appearance.body_mass_index != 0) {
					lastItem.body_mass_index = params.appearance.body_mass_index;
				} else if (params.appearance.height != 0) {
					lastItem.body_mass_index = lastItem.weight / (params.appearance.height * params.appearance.height) * 10000;
				} else if (lastItem.user_height != 0) {
					lastItem.body_mass_index = lastItem.weight / (lastItem.user_height * lastItem.user_height) * 10000;
				}
				lastItem.left_arm_lean_mass = params.appearance.left_arm_muscles;
				lastItem.right_arm_lean_mass = params.appearance.right_arm_muscles;
				lastItem.left_leg_lean_mass = params.appearance.left_leg_muscles;
				lastItem.right_leg_lean_mass = params.appearance.right_leg_muscles;
				lastItem.trunk_lean_mass = params.appearance.torso_muscles;
				// The profile id is taken from the session rather than from the template, so the
				// new record belongs to the session's profile.
				lastItem.profile = settings.getProfileId();
				// The template is posted as a JSON body serialised by Gson; loadBodycheck receives
				// the server's response rather than the local template, and the job itself returns
				// null.
				ApiResponse<BodycheckItem> newBodyCheck = api.createBodycheck(QueryUtils.toJsonRequestBody(gson.get(), lastItem));
				authService.loadBodycheck(settings.getProfileId(), false, false, newBodyCheck.data, true);
				return null;
			case BodycheckJobParams.MODE_ANALYSIS:
				// Analysis mode posts the float array from the params as a JSON body, passes the
				// created record to loadBodycheck and returns it as a one-element list.
				ApiResponse<BodycheckItem> scannedBodyCheck = api.createBodycheckFromQr(QueryUtils.toJsonRequestBody(gson.get(), BodycheckJobParams.getAnalysisWeights(params)));
				authService.loadBodycheck(settings.getProfileId(), false, false, scannedBodyCheck.data, true);
				return Collections.singletonList(scannedBodyCheck.data);
			case BodycheckJobParams.MODE_DELETE:
				// Delete mode needs the id set through itemId. After the delete the stored
				// bodycheck is reloaded, and the returned list holds only a placeholder item built
				// from that id so receivers know which record went away.
				api.deleteBodycheck(params.id);
				authService.loadBodycheck();
				return Collections.singletonList(new BodycheckItem(params.id));
		}
		// Any mode other than the four constants makes no call and yields null.
		return null;
	}

	/**
	 * Mutates the given item in place, so the dates show up in the list execute returns. Nothing
	 * happens unless both the params' analysis flag and the AI setting are on. Each date comes
	 * from the first plan's getLatestDate, or is null when no plan came back.
	 */
	private void fillAiPlanDates(BodycheckItem bodycheckItem, boolean withAnalysis, boolean aiEnabled) {
		if (withAnalysis && aiEnabled) {
			String profileId = settings.getProfileId();
			ApiResponse<List<BaseModel>> trainingPlans = api.loadTrainingAiPlan(profileId, null);
			ApiResponse<List<BaseModel>> nutritionPlans = api.loadNutritionAiPlan(profileId, null);
			bodycheckItem.trainingPlanDate = StringUtils2.isEmpty(trainingPlans.data) ? null : trainingPlans.data.get(0).getLatestDate();
			bodycheckItem.nutritionPlanDate = StringUtils2.isEmpty(nutritionPlans.data) ? null : nutritionPlans.data.get(0).getLatestDate();
			// wenn keine analysis
			bodycheckItem.noAnalysis = bodycheckItem.analysis_activity == null;
		}
	}

	/**
	 * Fluent builder for the job: each with-method sets one value and returns the same instance,
	 * and createJob wraps the finished params in a new job. The static getters are package-private
	 * so the job can read the private values.
	 */
	public static class BodycheckJobParams extends ApiJob {
		public static final int MODE_LOAD = 0;
		public static final int MODE_ANALYSIS = 1;
		public static final int MODE_UPDATE = 2;
		public static final int MODE_DELETE = 3;

		private boolean analysisFlag;
		private int mode;
		/**
		 * Required in update mode, where execute reads it without a null check; createIfChanged
		 * fills it with the new appearance.
		 */
		public UserProfileAppearanceData appearance;
		/**
		 * Sent unchanged as the request body in analysis mode.
		 */
		private float[] analysisWeights;

		public BodycheckJobParams(String eventId) {
			super(eventId);
		}

		/**
		 * Wenn gesetzt, werden zum neuesten Bodycheck auch die Daten der AI-Plaene geladen
		 */
		public BodycheckJobParams withAnalysis(boolean analysisFlag) {
			this.analysisFlag = analysisFlag;
			return this;
		}

		static boolean isAnalysisFlagSet(final BodycheckJobParams jobParams) {
			return jobParams.analysisFlag;
		}

		static int getMode(final BodycheckJobParams params) {
			return params.mode;
		}

		static float[] getAnalysisWeights(final BodycheckJobParams params) {
			return params.analysisWeights;
		}

		@Override
		public BodycheckJob createJob() {
			return new BodycheckJob(this);
		}

		/** The bodycheck screen's names: opened from a scan, the newest bodycheck brings its AI plan dates. */
		public BodycheckJobParams fromScan(boolean fromScan) {
			return withAnalysis(fromScan);
		}

		/**
		 * Same as withMode under another name.
		 */
		public BodycheckJobParams mode(int mode) {
			return withMode(mode);
		}

		/**
		 * Sets the inherited id, which delete mode sends to the API and uses for the placeholder
		 * item.
		 */
		public BodycheckJobParams itemId(String id) {
			this.id = id;
			return this;
		}

		public BodycheckJobParams withMode(int mode) {
			this.mode = mode;
			return this;
		}

		public BodycheckJobParams withAppearance(UserProfileAppearanceData appearance) {
			this.appearance = appearance;
			return this;
		}

		public BodycheckJobParams withAnalysisWeights(float[] weights) {
			this.analysisWeights = weights;
			return this;
		}
	}

	public static class BodycheckCallback extends BaseRequest<List<BodycheckItem>> {
        /**
         * Copied from the params in createCallback; holds one of the MODE_ constants.
         */
        public int mode;

		public BodycheckCallback(Integer page, String eventId) {
			super(page, eventId);
		}

		/** The details the server sent with a refusal (null: none). */
		public ApiResponse.RichError richError;

		@Override
		public void setError(Throwable t) {
			// The base error handling runs first. Only an ApiException supplies a rich error; any
			// other throwable leaves richError as it was.
			super.setError(t);
			if (t instanceof de.lorletec.api.ApiException) {
				richError = ((de.lorletec.api.ApiException) t).error.richError;
			}
		}
	}
}
