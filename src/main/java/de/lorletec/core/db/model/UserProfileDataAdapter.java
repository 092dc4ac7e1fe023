/*
 * Maps FitnessFacility objects to and from rows of the SQLite table UserProfileData for the DBFlow
 * library. It provides the table's creation, insert, update, delete, existence check and
 * cursor-reading SQL and bindings. The insert and update binders fill 85 positional placeholders,
 * so the property array, the SQL strings, the three binders, loadFromCursor and getProperty all
 * list the columns in one shared order. Boolean flags are stored as 1 or 0, the two enum fields as
 * their constant names, and the two Set fields as text through one SetTypeConverter obtained in
 * the constructor. Update, delete and the existence check all find a row by id, the table's
 * primary key.
 */
package de.lorletec.core.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import converters.SetTypeConverter;
import de.lorletec.core.model.user.GenderPreference;
import app.profile.ProfessionType;

import java.util.Set;

/**
 * Adapter registered with DBFlow for the FitnessFacility model class. Its static Property fields
 * describe the columns for query building. Its instance methods hold the per-row work: binding
 * values into prepared statements, reading cursors back, and supplying fixed SQL text. Every
 * column name used here is written in backticks in the SQL strings and in getProperty, so renaming
 * a column means editing all of these places together, not just the Property declaration.
 */
public final class UserProfileDataAdapter extends ModelAdapter<FitnessFacility> {

  /**
   * Type converter used for converting {@link java.util.Set}.
   */
  private final SetTypeConverter typeConverter;

  /**
   * Primary key column, declared as PRIMARY KEY in getCreationQuery. It is the only column used by
   * getPrimaryConditionClause, by the WHERE part of the update and delete statements, and
   * therefore by exists. Two models with the same id address the same row.
   */
  public static final Property<String> id = new Property<String>(FitnessFacility.class, "id");

  public static final Property<String> studioId = new Property<String>(FitnessFacility.class, "studioId");

  public static final Property<String> studioTitle = new Property<String>(FitnessFacility.class, "studioTitle");

  public static final Property<String> studioThumb = new Property<String>(FitnessFacility.class, "studioThumb");

  public static final Property<String> studioHeader = new Property<String>(FitnessFacility.class, "studioHeader");

  public static final Property<String> studioProject = new Property<String>(FitnessFacility.class, "studioProject");

  public static final Property<String> studioSubProject = new Property<String>(FitnessFacility.class, "studioSubProject");

  public static final Property<String> studioCity = new Property<String>(FitnessFacility.class, "studioCity");

  public static final Property<String> studioSubSubProject = new Property<String>(FitnessFacility.class, "studioSubSubProject");

  /**
   * Boolean properties such as this one map to INTEGER columns. The binders write them as 1 or 0.
   * loadFromCursor reads them with getBoolean only when the column is present and non-NULL;
   * otherwise it leaves the model's field untouched.
   */
  public static final Property<Boolean> studioAllowChat = new Property<Boolean>(FitnessFacility.class, "studioAllowChat");

  public static final Property<Boolean> studioPremium = new Property<Boolean>(FitnessFacility.class, "studioPremium");

  public static final Property<Boolean> studioEnableBeacons = new Property<Boolean>(FitnessFacility.class, "studioEnableBeacons");

  /**
   * Integer properties map to INTEGER columns. They are bound with bindLong and read with
   * getIntOrDefault, so a NULL or missing column overwrites the field with the reader's default
   * rather than leaving it as it was.
   */
  public static final Property<Integer> studioCheckins = new Property<Integer>(FitnessFacility.class, "studioCheckins");

  public static final Property<Integer> studioCheckinsMax = new Property<Integer>(FitnessFacility.class, "studioCheckinsMax");

  public static final Property<String> workoutId = new Property<String>(FitnessFacility.class, "workoutId");

  /**
   * The Java name differs from the column name: the column is workoutAPIId, with capital letters.
   * getProperty, the SQL strings and loadFromCursor all use the column spelling, so lookups by
   * name must pass workoutAPIId, not workoutApiId.
   */
  public static final Property<String> workoutApiId = new Property<String>(FitnessFacility.class, "workoutAPIId");

  /**
   * Float properties map to REAL columns. The statement binders pass them through bindDouble,
   * which widens the float to double. loadFromCursor reads them back with getFloatOrDefault,
   * narrowing again.
   */
  public static final Property<Float> healthPoints = new Property<Float>(FitnessFacility.class, "healthPoints");

  public static final Property<String> livestreamProject = new Property<String>(FitnessFacility.class, "livestreamProject");

  public static final Property<Integer> livestreamProjectType = new Property<Integer>(FitnessFacility.class, "livestreamProjectType");

  public static final Property<Boolean> shareTrainingInfo = new Property<Boolean>(FitnessFacility.class, "shareTrainingInfo");

  public static final Property<Boolean> shareVacationInfo = new Property<Boolean>(FitnessFacility.class, "shareVacationInfo");

  public static final Property<String> studioAddress = new Property<String>(FitnessFacility.class, "studioAddress");

  public static final Property<String> trainingLevel = new Property<String>(FitnessFacility.class, "trainingLevel");

  public static final Property<Boolean> isSeekingPartner = new Property<Boolean>(FitnessFacility.class, "isSeekingPartner");

  /**
   * The enum column is declared as a WrapperProperty with String as the stored type, because rows
   * hold the constant's name() as TEXT. loadFromCursor turns the text back into a ProfessionType
   * with valueOf.
   */
  public static final WrapperProperty<String, ProfessionType> proType = new WrapperProperty<>(FitnessFacility.class, "proType");

  /**
   * The Set column is stored as TEXT through the SetTypeConverter. This property is static while
   * the converter is an instance field, so the converter cannot be referenced here directly.
   * Instead the anonymous getter fetches it lazily from the adapter instance that FlowManager
   * holds for the model class.
   */
  public static final TypeConvertedProperty<String, Set> proSubTypes = new TypeConvertedProperty<String, Set>(FitnessFacility.class, "proSubTypes",
      true,
      new com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty.TypeConverterGetter() {
        // Called when the property needs its converter. It asks FlowManager for the adapter
        // registered for modelClass and casts it to this adapter type. A different adapter
        // registered for that class would make the cast throw ClassCastException.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          UserProfileDataAdapter adapter = (UserProfileDataAdapter) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverter;
        }
      });

  /**
   * Same arrangement as proSubTypes: a second Set column that shares the one SetTypeConverter
   * instance through the registered adapter. Its value is written and read independently of
   * proSubTypes.
   */
  public static final TypeConvertedProperty<String, Set> proSubSubTypes = new TypeConvertedProperty<String, Set>(FitnessFacility.class, "proSubSubTypes",
      true,
      new com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty.TypeConverterGetter() {
        // Identical lookup to the proSubTypes getter. Both return the same converter field of the
        // same adapter instance, so a Set value is encoded and decoded identically in either
        // column.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          UserProfileDataAdapter adapter = (UserProfileDataAdapter) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverter;
        }
      });

  public static final Property<String> proEmail = new Property<String>(FitnessFacility.class, "proEmail");

  public static final Property<String> proMobile = new Property<String>(FitnessFacility.class, "proMobile");

  public static final Property<String> proWebsite = new Property<String>(FitnessFacility.class, "proWebsite");

  public static final Property<String> proFacebook = new Property<String>(FitnessFacility.class, "proFacebook");

  public static final Property<String> proInstagram = new Property<String>(FitnessFacility.class, "proInstagram");

  public static final Property<String> proAddress = new Property<String>(FitnessFacility.class, "proAddress");

  public static final Property<String> proDescription = new Property<String>(FitnessFacility.class, "proDescription");

  public static final Property<String> bodyScanId = new Property<String>(FitnessFacility.class, "bodyScanId");

  public static final Property<String> hrSensorId = new Property<String>(FitnessFacility.class, "hrSensorId");

  public static final Property<String> advertUrl = new Property<String>(FitnessFacility.class, "advertUrl");

  public static final Property<String> contraindications = new Property<String>(FitnessFacility.class, "contraindications");

  /**
   * The Java name is camelCase but the column is contraindications_bc. The binders, loadFromCursor
   * and getProperty use the underscored column spelling.
   */
  public static final Property<String> contraindicationsBc = new Property<String>(FitnessFacility.class, "contraindications_bc");

  /**
   * Column spelled pre_existent, differing from the Java field preExistent. Lookups by name
   * through getProperty must use the underscored form.
   */
  public static final Property<String> preExistent = new Property<String>(FitnessFacility.class, "pre_existent");

  public static final Property<String> nutritionStr = new Property<String>(FitnessFacility.class, "nutritionStr");

  public static final Property<String> workoutStr = new Property<String>(FitnessFacility.class, "workoutStr");

  public static final Property<Float> trainingHeight = new Property<Float>(FitnessFacility.class, "trainingHeight");

  public static final Property<Float> trainingBodyFat = new Property<Float>(FitnessFacility.class, "trainingBodyFat");

  public static final Property<String> photoBeforeUrl = new Property<String>(FitnessFacility.class, "photoBeforeUrl");

  public static final Property<String> photoAfterUrl = new Property<String>(FitnessFacility.class, "photoAfterUrl");

  public static final Property<Integer> maxHeartRate = new Property<Integer>(FitnessFacility.class, "maxHeartRate");

  public static final Property<Integer> fitpoints = new Property<Integer>(FitnessFacility.class, "fitpoints");

  public static final Property<Float> rating = new Property<Float>(FitnessFacility.class, "rating");

  public static final Property<String> esolutionPoiId = new Property<String>(FitnessFacility.class, "esolutionPoiId");

  public static final Property<String> insurance = new Property<String>(FitnessFacility.class, "insurance");

  /**
   * Float measurement stored in the REAL column waist_circumference. The Java name
   * waistCircumference is not accepted by getProperty.
   */
  public static final Property<Float> waistCircumference = new Property<Float>(FitnessFacility.class, "waist_circumference");

  public static final Property<String> train2getherDescr = new Property<String>(FitnessFacility.class, "train2getherDescr");

  public static final Property<String> train2getherSports = new Property<String>(FitnessFacility.class, "train2getherSports");

  public static final Property<String> train2getherPrefs = new Property<String>(FitnessFacility.class, "train2getherPrefs");

  public static final Property<Integer> fitpointsLevel = new Property<Integer>(FitnessFacility.class, "fitpointsLevel");

  public static final Property<Integer> fitpointsDiscount = new Property<Integer>(FitnessFacility.class, "fitpointsDiscount");

  public static final Property<Integer> fitpointsFnRank = new Property<Integer>(FitnessFacility.class, "fitpointsFnRank");

  public static final Property<Integer> fitpointsGymRank = new Property<Integer>(FitnessFacility.class, "fitpointsGymRank");

  public static final Property<Integer> fitpointsLevelMin = new Property<Integer>(FitnessFacility.class, "fitpointsLevelMin");

  public static final Property<Integer> fitpointsLevelMax = new Property<Integer>(FitnessFacility.class, "fitpointsLevelMax");

  public static final Property<Boolean> virtualCoach = new Property<Boolean>(FitnessFacility.class, "virtualCoach");

  public static final Property<Boolean> gymLivestreamsEnabled = new Property<Boolean>(FitnessFacility.class, "gymLivestreamsEnabled");

  public static final Property<Boolean> fnLivestreamsEnabled = new Property<Boolean>(FitnessFacility.class, "fnLivestreamsEnabled");

  public static final Property<Boolean> onlineWorkoutEnabled = new Property<Boolean>(FitnessFacility.class, "onlineWorkoutEnabled");

  public static final Property<Boolean> companyFitnessEnabled = new Property<Boolean>(FitnessFacility.class, "companyFitnessEnabled");

  public static final Property<Boolean> fnCompanyFitnessEnabled = new Property<Boolean>(FitnessFacility.class, "fnCompanyFitnessEnabled");

  public static final Property<Boolean> lesMillsBase = new Property<Boolean>(FitnessFacility.class, "lesMillsBase");

  public static final Property<Boolean> lesMillsCycle = new Property<Boolean>(FitnessFacility.class, "lesMillsCycle");

  public static final Property<Boolean> lesMillsGf = new Property<Boolean>(FitnessFacility.class, "lesMillsGf");

  public static final Property<Boolean> lesMillsFull = new Property<Boolean>(FitnessFacility.class, "lesMillsFull");

  public static final Property<Boolean> egymFacility = new Property<Boolean>(FitnessFacility.class, "egymFacility");

  public static final Property<Boolean> fnSubFacility = new Property<Boolean>(FitnessFacility.class, "fnSubFacility");

  /**
   * The column is polar_device while the field is polarDevice. The snake-case spelling is used in
   * every SQL string and in loadFromCursor.
   */
  public static final Property<String> polarDevice = new Property<String>(FitnessFacility.class, "polar_device");

  /**
   * Start of the community_ columns. These are three REAL measurements followed by three TEXT
   * columns. Each column uses underscores while its Java field uses camelCase.
   */
  public static final Property<Float> communityHeight = new Property<Float>(FitnessFacility.class, "community_height");

  public static final Property<Float> communityWeight = new Property<Float>(FitnessFacility.class, "community_weight");

  public static final Property<Float> communityFat = new Property<Float>(FitnessFacility.class, "community_fat");

  public static final Property<String> communityNutrition = new Property<String>(FitnessFacility.class, "community_nutrition");

  public static final Property<String> communityTrainingGoal = new Property<String>(FitnessFacility.class, "community_training_goal");

  public static final Property<String> communityTrainingLevel = new Property<String>(FitnessFacility.class, "community_training_level");

  /**
   * The second enum column, stored as the GenderPreference constant name in TEXT column
   * gender_preference. On read, an unknown name becomes null instead of throwing.
   */
  public static final WrapperProperty<String, GenderPreference> genderPreference = new WrapperProperty<>(FitnessFacility.class, "gender_preference");

  /**
   * Float column bound with bindDouble and read with getFloatOrDefault, like the other REAL
   * columns.
   */
  public static final Property<Float> trainingWeight = new Property<Float>(FitnessFacility.class, "trainingWeight");

  public static final Property<String> trainingDescription = new Property<String>(FitnessFacility.class, "trainingDescription");

  public static final Property<String> trainingTarget = new Property<String>(FitnessFacility.class, "trainingTarget");

  /**
   * Last column in the shared order. It binds at position 85 in the insert and update statements,
   * and it is the final case in getProperty.
   */
  public static final Property<Boolean> studioSubAllowShop = new Property<Boolean>(FitnessFacility.class, "studioSubAllowShop");

  /**
   * Returned by getAllColumnProperties. The entries follow the same column order as the insert SQL
   * and the binders. A new column therefore has to be added here, in the creation, insert and
   * update strings, in all three binders, in loadFromCursor and in getProperty, at matching
   * positions.
   */
  public static final IProperty[] allColumnProperties = new IProperty[]{
      id,studioId,studioTitle,studioThumb,studioHeader,studioProject,studioSubProject,studioCity,studioSubSubProject,studioAllowChat,studioPremium,studioEnableBeacons,studioCheckins,studioCheckinsMax,workoutId,workoutApiId,healthPoints,livestreamProject,livestreamProjectType,shareTrainingInfo,shareVacationInfo,studioAddress,trainingLevel,isSeekingPartner,proType,proSubTypes,proSubSubTypes,proEmail,proMobile,proWebsite,proFacebook,proInstagram,proAddress,proDescription,bodyScanId,hrSensorId,advertUrl,contraindications,contraindicationsBc,preExistent,nutritionStr,workoutStr,trainingHeight,trainingBodyFat,photoBeforeUrl,photoAfterUrl,maxHeartRate,fitpoints,rating,esolutionPoiId,insurance,waistCircumference,train2getherDescr,train2getherSports,train2getherPrefs,fitpointsLevel,fitpointsDiscount,fitpointsFnRank,fitpointsGymRank,fitpointsLevelMin,fitpointsLevelMax,virtualCoach,gymLivestreamsEnabled,fnLivestreamsEnabled,onlineWorkoutEnabled,companyFitnessEnabled,fnCompanyFitnessEnabled,lesMillsBase,lesMillsCycle,lesMillsGf,lesMillsFull,egymFacility,fnSubFacility,polarDevice,communityHeight,communityWeight,communityFat,communityNutrition,communityTrainingGoal,communityTrainingLevel,genderPreference,trainingWeight,trainingDescription,trainingTarget,studioSubAllowShop};

  /**
   * DBFlow passes in the database definition and the holder of registered type converters. The
   * converter registered for Set.class is looked up once and cast to SetTypeConverter. Because
   * both Set columns and the static properties' getters use this field, the adapter must be built
   * before any Set value is bound or read.
   */
  public UserProfileDataAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast throws ClassCastException if the converter registered for Set is not a
    // SetTypeConverter.
    typeConverter = (SetTypeConverter) holder.getTypeConverterForClass(Set.class);
  }

  @Override
  public final Class<FitnessFacility> getModelClass() {
    // Tells DBFlow which model class this adapter serves. The static Property fields and the
    // exists query also refer to FitnessFacility.class.
    return FitnessFacility.class;
  }

  @Override
  public final String getTableName() {
    // The table name is returned backtick-quoted and differs from the model class name. The
    // insert, update, delete and creation strings below hard-code the same quoted name, so it must
    // be changed everywhere at once.
    return "`UserProfileData`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, so every caller sees the same instance.
    return allColumnProperties;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FitnessFacility model) {
    // Builds a ContentValues map keyed by backtick-quoted column names. String fields go in as
    // they are, and a null String is stored as SQL NULL.
    values.put("`id`", model.id);
    values.put("`studioId`", model.studioId);
    values.put("`studioTitle`", model.studioTitle);
    values.put("`studioThumb`", model.studioThumb);
    values.put("`studioHeader`", model.studioHeader);
    values.put("`studioProject`", model.studioProject);
    values.put("`studioSubProject`", model.studioSubProject);
    values.put("`studioCity`", model.studioCity);
    values.put("`studioSubSubProject`", model.studioSubSubProject);
    // Booleans are converted to 1 or 0 to match the INTEGER column declared in getCreationQuery.
    // For example, studioAllowChat true is written as 1.
    values.put("`studioAllowChat`", model.studioAllowChat ? 1 : 0);
    values.put("`studioPremium`", model.studioPremium ? 1 : 0);
    values.put("`studioEnableBeacons`", model.studioEnableBeacons ? 1 : 0);
    // Numeric fields are put directly. Integer columns and REAL columns keep the Java value the
    // model holds.
    values.put("`studioCheckins`", model.studioCheckins);
    values.put("`studioCheckinsMax`", model.studioCheckinsMax);
    values.put("`workoutId`", model.workoutId);
    values.put("`workoutAPIId`", model.workoutApiId);
    values.put("`healthPoints`", model.healthPoints);
    values.put("`livestreamProject`", model.livestreamProject);
    values.put("`livestreamProjectType`", model.livestreamProjectType);
    values.put("`shareTrainingInfo`", model.shareTrainingInfo ? 1 : 0);
    values.put("`shareVacationInfo`", model.shareVacationInfo ? 1 : 0);
    values.put("`studioAddress`", model.studioAddress);
    values.put("`trainingLevel`", model.trainingLevel);
    values.put("`isSeekingPartner`", model.isSeekingPartner ? 1 : 0);
    // An enum is saved as its constant name, or as NULL when the field is null. For example, a
    // ProfessionType constant X is saved as the text X, which valueOf reverses in loadFromCursor.
    values.put("`proType`", model.proType != null ? model.proType.name() : null);
    // A Set is passed through the converter's getDBValue only when it is non-null. A null Set
    // becomes NULL without calling the converter.
    values.put("`proSubTypes`", model.proSubTypes != null ? typeConverter.getDBValue(model.proSubTypes) : null);
    values.put("`proSubSubTypes`", model.proSubSubTypes != null ? typeConverter.getDBValue(model.proSubSubTypes) : null);
    values.put("`proEmail`", model.proEmail);
    values.put("`proMobile`", model.proMobile);
    values.put("`proWebsite`", model.proWebsite);
    values.put("`proFacebook`", model.proFacebook);
    values.put("`proInstagram`", model.proInstagram);
    values.put("`proAddress`", model.proAddress);
    values.put("`proDescription`", model.proDescription);
    values.put("`bodyScanId`", model.bodyScanId);
    values.put("`hrSensorId`", model.hrSensorId);
    values.put("`advertUrl`", model.advertUrl);
    values.put("`contraindications`", model.contraindications);
    // The key uses the underscored column name contraindications_bc, not the Java field name.
    values.put("`contraindications_bc`", model.contraindicationsBc);
    values.put("`pre_existent`", model.preExistent);
    values.put("`nutritionStr`", model.nutritionStr);
    values.put("`workoutStr`", model.workoutStr);
    values.put("`trainingHeight`", model.trainingHeight);
    values.put("`trainingBodyFat`", model.trainingBodyFat);
    values.put("`photoBeforeUrl`", model.photoBeforeUrl);
    values.put("`photoAfterUrl`", model.photoAfterUrl);
    values.put("`maxHeartRate`", model.maxHeartRate);
    values.put("`fitpoints`", model.fitpoints);
    values.put("`rating`", model.rating);
    values.put("`esolutionPoiId`", model.esolutionPoiId);
    values.put("`insurance`", model.insurance);
    values.put("`waist_circumference`", model.waistCircumference);
    values.put("`train2getherDescr`", model.train2getherDescr);
    values.put("`train2getherSports`", model.train2getherSports);
    values.put("`train2getherPrefs`", model.train2getherPrefs);
    values.put("`fitpointsLevel`", model.fitpointsLevel);
    values.put("`fitpointsDiscount`", model.fitpointsDiscount);
    values.put("`fitpointsFnRank`", model.fitpointsFnRank);
    values.put("`fitpointsGymRank`", model.fitpointsGymRank);
    values.put("`fitpointsLevelMin`", model.fitpointsLevelMin);
    values.put("`fitpointsLevelMax`", model.fitpointsLevelMax);
    values.put("`virtualCoach`", model.virtualCoach ? 1 : 0);
    values.put("`gymLivestreamsEnabled`", model.gymLivestreamsEnabled ? 1 : 0);
    values.put("`fnLivestreamsEnabled`", model.fnLivestreamsEnabled ? 1 : 0);
    values.put("`onlineWorkoutEnabled`", model.onlineWorkoutEnabled ? 1 : 0);
    values.put("`companyFitnessEnabled`", model.companyFitnessEnabled ? 1 : 0);
    values.put("`fnCompanyFitnessEnabled`", model.fnCompanyFitnessEnabled ? 1 : 0);
    values.put("`lesMillsBase`", model.lesMillsBase ? 1 : 0);
    values.put("`lesMillsCycle`", model.lesMillsCycle ? 1 : 0);
    values.put("`lesMillsGf`", model.lesMillsGf ? 1 : 0);
    values.put("`lesMillsFull`", model.lesMillsFull ? 1 : 0);
    values.put("`egymFacility`", model.egymFacility ? 1 : 0);
    values.put("`fnSubFacility`", model.fnSubFacility ? 1 : 0);
    values.put("`polar_device`", model.polarDevice);
    values.put("`community_height`", model.communityHeight);
    values.put("`community_weight`", model.communityWeight);
    values.put("`community_fat`", model.communityFat);
    values.put("`community_nutrition`", model.communityNutrition);
    values.put("`community_training_goal`", model.communityTrainingGoal);
    values.put("`community_training_level`", model.communityTrainingLevel);
    // The enum is handled as for proType: name() or NULL.
    values.put("`gender_preference`", model.genderPreference != null ? model.genderPreference.name() : null);
    values.put("`trainingWeight`", model.trainingWeight);
    values.put("`trainingDescription`", model.trainingDescription);
    values.put("`trainingTarget`", model.trainingTarget);
    // The final key mirrors the final column. The map holds one entry per column, the same set the
    // insert statement binds.
    values.put("`studioSubAllowShop`", model.studioSubAllowShop ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FitnessFacility model,
      int start) {
    // Fills the 85 placeholders of getCompiledStatementQuery in order. Every index is offset by
    // start, so the caller decides where this row's values begin. With start 0, id binds at
    // position 1 and studioSubAllowShop at 85. With start 10 they bind at 11 and 95.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.studioId);
    statement.bindStringOrNull(3 + start, model.studioTitle);
    statement.bindStringOrNull(4 + start, model.studioThumb);
    statement.bindStringOrNull(5 + start, model.studioHeader);
    statement.bindStringOrNull(6 + start, model.studioProject);
    statement.bindStringOrNull(7 + start, model.studioSubProject);
    statement.bindStringOrNull(8 + start, model.studioCity);
    statement.bindStringOrNull(9 + start, model.studioSubSubProject);
    // Booleans bind as longs 1 or 0, the same encoding bindToInsertValues uses.
    statement.bindLong(10 + start, model.studioAllowChat ? 1L : 0L);
    statement.bindLong(11 + start, model.studioPremium ? 1L : 0L);
    statement.bindLong(12 + start, model.studioEnableBeacons ? 1L : 0L);
    // Integer fields widen to long for bindLong.
    statement.bindLong(13 + start, model.studioCheckins);
    statement.bindLong(14 + start, model.studioCheckinsMax);
    statement.bindStringOrNull(15 + start, model.workoutId);
    statement.bindStringOrNull(16 + start, model.workoutApiId);
    // healthPoints is a float column bound with bindDouble. For example, 72.5f binds as 72.5.
    statement.bindDouble(17 + start, model.healthPoints);
    statement.bindStringOrNull(18 + start, model.livestreamProject);
    statement.bindLong(19 + start, model.livestreamProjectType);
    statement.bindLong(20 + start, model.shareTrainingInfo ? 1L : 0L);
    statement.bindLong(21 + start, model.shareVacationInfo ? 1L : 0L);
    statement.bindStringOrNull(22 + start, model.studioAddress);
    statement.bindStringOrNull(23 + start, model.trainingLevel);
    statement.bindLong(24 + start, model.isSeekingPartner ? 1L : 0L);
    // The enum binds as its name, or as NULL through bindStringOrNull when the field is null.
    statement.bindStringOrNull(25 + start, model.proType != null ? model.proType.name() : null);
    // The Set is encoded through the shared converter, or bound as NULL when the field is null.
    // The same rule appears in the other two writers.
    statement.bindStringOrNull(26 + start, model.proSubTypes != null ? typeConverter.getDBValue(model.proSubTypes) : null);
    statement.bindStringOrNull(27 + start, model.proSubSubTypes != null ? typeConverter.getDBValue(model.proSubSubTypes) : null);
    statement.bindStringOrNull(28 + start, model.proEmail);
    statement.bindStringOrNull(29 + start, model.proMobile);
    statement.bindStringOrNull(30 + start, model.proWebsite);
    statement.bindStringOrNull(31 + start, model.proFacebook);
    statement.bindStringOrNull(32 + start, model.proInstagram);
    statement.bindStringOrNull(33 + start, model.proAddress);
    statement.bindStringOrNull(34 + start, model.proDescription);
    statement.bindStringOrNull(35 + start, model.bodyScanId);
    statement.bindStringOrNull(36 + start, model.hrSensorId);
    statement.bindStringOrNull(37 + start, model.advertUrl);
    statement.bindStringOrNull(38 + start, model.contraindications);
    statement.bindStringOrNull(39 + start, model.contraindicationsBc);
    statement.bindStringOrNull(40 + start, model.preExistent);
    statement.bindStringOrNull(41 + start, model.nutritionStr);
    statement.bindStringOrNull(42 + start, model.workoutStr);
    statement.bindDouble(43 + start, model.trainingHeight);
    statement.bindDouble(44 + start, model.trainingBodyFat);
    statement.bindStringOrNull(45 + start, model.photoBeforeUrl);
    statement.bindStringOrNull(46 + start, model.photoAfterUrl);
    statement.bindLong(47 + start, model.maxHeartRate);
    statement.bindLong(48 + start, model.fitpoints);
    statement.bindDouble(49 + start, model.rating);
    statement.bindStringOrNull(50 + start, model.esolutionPoiId);
    statement.bindStringOrNull(51 + start, model.insurance);
    statement.bindDouble(52 + start, model.waistCircumference);
    statement.bindStringOrNull(53 + start, model.train2getherDescr);
    statement.bindStringOrNull(54 + start, model.train2getherSports);
    statement.bindStringOrNull(55 + start, model.train2getherPrefs);
    statement.bindLong(56 + start, model.fitpointsLevel);
    statement.bindLong(57 + start, model.fitpointsDiscount);
    statement.bindLong(58 + start, model.fitpointsFnRank);
    statement.bindLong(59 + start, model.fitpointsGymRank);
    statement.bindLong(60 + start, model.fitpointsLevelMin);
    statement.bindLong(61 + start, model.fitpointsLevelMax);
    statement.bindLong(62 + start, model.virtualCoach ? 1L : 0L);
    statement.bindLong(63 + start, model.gymLivestreamsEnabled ? 1L : 0L);
    statement.bindLong(64 + start, model.fnLivestreamsEnabled ? 1L : 0L);
    statement.bindLong(65 + start, model.onlineWorkoutEnabled ? 1L : 0L);
    statement.bindLong(66 + start, model.companyFitnessEnabled ? 1L : 0L);
    statement.bindLong(67 + start, model.fnCompanyFitnessEnabled ? 1L : 0L);
    statement.bindLong(68 + start, model.lesMillsBase ? 1L : 0L);
    statement.bindLong(69 + start, model.lesMillsCycle ? 1L : 0L);
    statement.bindLong(70 + start, model.lesMillsGf ? 1L : 0L);
    statement.bindLong(71 + start, model.lesMillsFull ? 1L : 0L);
    statement.bindLong(72 + start, model.egymFacility ? 1L : 0L);
    statement.bindLong(73 + start, model.fnSubFacility ? 1L : 0L);
    statement.bindStringOrNull(74 + start, model.polarDevice);
    statement.bindDouble(75 + start, model.communityHeight);
    statement.bindDouble(76 + start, model.communityWeight);
    statement.bindDouble(77 + start, model.communityFat);
    statement.bindStringOrNull(78 + start, model.communityNutrition);
    statement.bindStringOrNull(79 + start, model.communityTrainingGoal);
    statement.bindStringOrNull(80 + start, model.communityTrainingLevel);
    // genderPreference uses the same name-or-NULL encoding as proType.
    statement.bindStringOrNull(81 + start, model.genderPreference != null ? model.genderPreference.name() : null);
    statement.bindDouble(82 + start, model.trainingWeight);
    statement.bindStringOrNull(83 + start, model.trainingDescription);
    statement.bindStringOrNull(84 + start, model.trainingTarget);
    // The last placeholder is 85 + start, matching the 85 question marks in the insert query.
    statement.bindLong(85 + start, model.studioSubAllowShop ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FitnessFacility model) {
    // Positions 1 to 85 fill the SET list of getUpdateStatementQuery in the shared column order.
    // Unlike the insert binder there is no start offset, so indices are absolute.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.studioId);
    statement.bindStringOrNull(3, model.studioTitle);
    statement.bindStringOrNull(4, model.studioThumb);
    statement.bindStringOrNull(5, model.studioHeader);
    statement.bindStringOrNull(6, model.studioProject);
    statement.bindStringOrNull(7, model.studioSubProject);
    statement.bindStringOrNull(8, model.studioCity);
    statement.bindStringOrNull(9, model.studioSubSubProject);
    statement.bindLong(10, model.studioAllowChat ? 1L : 0L);
    statement.bindLong(11, model.studioPremium ? 1L : 0L);
    statement.bindLong(12, model.studioEnableBeacons ? 1L : 0L);
    statement.bindLong(13, model.studioCheckins);
    statement.bindLong(14, model.studioCheckinsMax);
    statement.bindStringOrNull(15, model.workoutId);
    statement.bindStringOrNull(16, model.workoutApiId);
    statement.bindDouble(17, model.healthPoints);
    statement.bindStringOrNull(18, model.livestreamProject);
    statement.bindLong(19, model.livestreamProjectType);
    statement.bindLong(20, model.shareTrainingInfo ? 1L : 0L);
    statement.bindLong(21, model.shareVacationInfo ? 1L : 0L);
    statement.bindStringOrNull(22, model.studioAddress);
    statement.bindStringOrNull(23, model.trainingLevel);
    statement.bindLong(24, model.isSeekingPartner ? 1L : 0L);
    // Enum and Set encoding is identical to the insert binders, so an update writes the same text
    // an insert would.
    statement.bindStringOrNull(25, model.proType != null ? model.proType.name() : null);
    // The Set is converted with the same shared converter, or bound as NULL.
    statement.bindStringOrNull(26, model.proSubTypes != null ? typeConverter.getDBValue(model.proSubTypes) : null);
    statement.bindStringOrNull(27, model.proSubSubTypes != null ? typeConverter.getDBValue(model.proSubSubTypes) : null);
    statement.bindStringOrNull(28, model.proEmail);
    statement.bindStringOrNull(29, model.proMobile);
    statement.bindStringOrNull(30, model.proWebsite);
    statement.bindStringOrNull(31, model.proFacebook);
    statement.bindStringOrNull(32, model.proInstagram);
    statement.bindStringOrNull(33, model.proAddress);
    statement.bindStringOrNull(34, model.proDescription);
    statement.bindStringOrNull(35, model.bodyScanId);
    statement.bindStringOrNull(36, model.hrSensorId);
    statement.bindStringOrNull(37, model.advertUrl);
    statement.bindStringOrNull(38, model.contraindications);
    statement.bindStringOrNull(39, model.contraindicationsBc);
    statement.bindStringOrNull(40, model.preExistent);
    statement.bindStringOrNull(41, model.nutritionStr);
    statement.bindStringOrNull(42, model.workoutStr);
    statement.bindDouble(43, model.trainingHeight);
    statement.bindDouble(44, model.trainingBodyFat);
    statement.bindStringOrNull(45, model.photoBeforeUrl);
    statement.bindStringOrNull(46, model.photoAfterUrl);
    statement.bindLong(47, model.maxHeartRate);
    statement.bindLong(48, model.fitpoints);
    statement.bindDouble(49, model.rating);
    statement.bindStringOrNull(50, model.esolutionPoiId);
    statement.bindStringOrNull(51, model.insurance);
    statement.bindDouble(52, model.waistCircumference);
    statement.bindStringOrNull(53, model.train2getherDescr);
    statement.bindStringOrNull(54, model.train2getherSports);
    statement.bindStringOrNull(55, model.train2getherPrefs);
    statement.bindLong(56, model.fitpointsLevel);
    statement.bindLong(57, model.fitpointsDiscount);
    statement.bindLong(58, model.fitpointsFnRank);
    statement.bindLong(59, model.fitpointsGymRank);
    statement.bindLong(60, model.fitpointsLevelMin);
    statement.bindLong(61, model.fitpointsLevelMax);
    statement.bindLong(62, model.virtualCoach ? 1L : 0L);
    statement.bindLong(63, model.gymLivestreamsEnabled ? 1L : 0L);
    statement.bindLong(64, model.fnLivestreamsEnabled ? 1L : 0L);
    statement.bindLong(65, model.onlineWorkoutEnabled ? 1L : 0L);
    statement.bindLong(66, model.companyFitnessEnabled ? 1L : 0L);
    statement.bindLong(67, model.fnCompanyFitnessEnabled ? 1L : 0L);
    statement.bindLong(68, model.lesMillsBase ? 1L : 0L);
    statement.bindLong(69, model.lesMillsCycle ? 1L : 0L);
    statement.bindLong(70, model.lesMillsGf ? 1L : 0L);
    statement.bindLong(71, model.lesMillsFull ? 1L : 0L);
    statement.bindLong(72, model.egymFacility ? 1L : 0L);
    statement.bindLong(73, model.fnSubFacility ? 1L : 0L);
    statement.bindStringOrNull(74, model.polarDevice);
    statement.bindDouble(75, model.communityHeight);
    statement.bindDouble(76, model.communityWeight);
    statement.bindDouble(77, model.communityFat);
    statement.bindStringOrNull(78, model.communityNutrition);
    statement.bindStringOrNull(79, model.communityTrainingGoal);
    statement.bindStringOrNull(80, model.communityTrainingLevel);
    statement.bindStringOrNull(81, model.genderPreference != null ? model.genderPreference.name() : null);
    statement.bindDouble(82, model.trainingWeight);
    statement.bindStringOrNull(83, model.trainingDescription);
    statement.bindStringOrNull(84, model.trainingTarget);
    // The last SET value, index 85.
    statement.bindLong(85, model.studioSubAllowShop ? 1L : 0L);
    // Index 86 fills the WHERE id=? clause with the model's id. Since index 1 also sets id to
    // model.id, the update rewrites the row whose id already equals the model's id; it cannot move
    // a row to a new id. If no row has that id, nothing is changed.
    statement.bindStringOrNull(86, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The prepared insert statement. Its column list and 85 placeholders are in the same order
    // that bindToInsertStatement uses. Reordering either one without the other would put values
    // into the wrong columns.
    return "INSERT INTO `UserProfileData`(`id`,`studioId`,`studioTitle`,`studioThumb`,`studioHeader`,`studioProject`,`studioSubProject`,`studioCity`,`studioSubSubProject`,`studioAllowChat`,`studioPremium`,`studioEnableBeacons`,`studioCheckins`,`studioCheckinsMax`,`workoutId`,`workoutAPIId`,`healthPoints`,`livestreamProject`,`livestreamProjectType`,`shareTrainingInfo`,`shareVacationInfo`,`studioAddress`,`trainingLevel`,`isSeekingPartner`,`proType`,`proSubTypes`,`proSubSubTypes`,`proEmail`,`proMobile`,`proWebsite`,`proFacebook`,`proInstagram`,`proAddress`,`proDescription`,`bodyScanId`,`hrSensorId`,`advertUrl`,`contraindications`,`contraindications_bc`,`pre_existent`,`nutritionStr`,`workoutStr`,`trainingHeight`,`trainingBodyFat`,`photoBeforeUrl`,`photoAfterUrl`,`maxHeartRate`,`fitpoints`,`rating`,`esolutionPoiId`,`insurance`,`waist_circumference`,`train2getherDescr`,`train2getherSports`,`train2getherPrefs`,`fitpointsLevel`,`fitpointsDiscount`,`fitpointsFnRank`,`fitpointsGymRank`,`fitpointsLevelMin`,`fitpointsLevelMax`,`virtualCoach`,`gymLivestreamsEnabled`,`fnLivestreamsEnabled`,`onlineWorkoutEnabled`,`companyFitnessEnabled`,`fnCompanyFitnessEnabled`,`lesMillsBase`,`lesMillsCycle`,`lesMillsGf`,`lesMillsFull`,`egymFacility`,`fnSubFacility`,`polar_device`,`community_height`,`community_weight`,`community_fat`,`community_nutrition`,`community_training_goal`,`community_training_level`,`gender_preference`,`trainingWeight`,`trainingDescription`,`trainingTarget`,`studioSubAllowShop`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FitnessFacility model) {
    // String, int and float columns are read with the OrDefault readers. These yield a default
    // (null for strings, zero for numbers) when the column is absent from the cursor or NULL, and
    // that default overwrites whatever the field held.
    model.id = cursor.getStringOrDefault("id");
    model.studioId = cursor.getStringOrDefault("studioId");
    model.studioTitle = cursor.getStringOrDefault("studioTitle");
    model.studioThumb = cursor.getStringOrDefault("studioThumb");
    model.studioHeader = cursor.getStringOrDefault("studioHeader");
    model.studioProject = cursor.getStringOrDefault("studioProject");
    model.studioSubProject = cursor.getStringOrDefault("studioSubProject");
    model.studioCity = cursor.getStringOrDefault("studioCity");
    model.studioSubSubProject = cursor.getStringOrDefault("studioSubSubProject");
    // Boolean columns are handled differently. getColumnIndex returns -1 when the cursor lacks the
    // column, and the field is assigned only when the column exists and is not NULL. Otherwise the
    // model keeps the value it already had, which matters when an existing instance is reloaded.
    int index_studioAllowChat = cursor.getColumnIndex("studioAllowChat");
    if(index_studioAllowChat != -1 && !cursor.isNull(index_studioAllowChat)) {
      model.studioAllowChat = cursor.getBoolean(index_studioAllowChat);
    }
    int index_studioPremium = cursor.getColumnIndex("studioPremium");
    if(index_studioPremium != -1 && !cursor.isNull(index_studioPremium)) {
      model.studioPremium = cursor.getBoolean(index_studioPremium);
    }
    int index_studioEnableBeacons = cursor.getColumnIndex("studioEnableBeacons");
    if(index_studioEnableBeacons != -1 && !cursor.isNull(index_studioEnableBeacons)) {
      model.studioEnableBeacons = cursor.getBoolean(index_studioEnableBeacons);
    }
    // Integer read with getIntOrDefault. A NULL checkin count loads as 0, not as the previous
    // value.
    model.studioCheckins = cursor.getIntOrDefault("studioCheckins");
    model.studioCheckinsMax = cursor.getIntOrDefault("studioCheckinsMax");
    model.workoutId = cursor.getStringOrDefault("workoutId");
    model.workoutApiId = cursor.getStringOrDefault("workoutAPIId");
    // Float read. NULL or an absent column gives 0 here.
    model.healthPoints = cursor.getFloatOrDefault("healthPoints");
    model.livestreamProject = cursor.getStringOrDefault("livestreamProject");
    model.livestreamProjectType = cursor.getIntOrDefault("livestreamProjectType");
    int index_shareTrainingInfo = cursor.getColumnIndex("shareTrainingInfo");
    if(index_shareTrainingInfo != -1 && !cursor.isNull(index_shareTrainingInfo)) {
      model.shareTrainingInfo = cursor.getBoolean(index_shareTrainingInfo);
    }
    int index_shareVacationInfo = cursor.getColumnIndex("shareVacationInfo");
    if(index_shareVacationInfo != -1 && !cursor.isNull(index_shareVacationInfo)) {
      model.shareVacationInfo = cursor.getBoolean(index_shareVacationInfo);
    }
    model.studioAddress = cursor.getStringOrDefault("studioAddress");
    model.trainingLevel = cursor.getStringOrDefault("trainingLevel");
    int index_isSeekingPartner = cursor.getColumnIndex("isSeekingPartner");
    if(index_isSeekingPartner != -1 && !cursor.isNull(index_isSeekingPartner)) {
      model.isSeekingPartner = cursor.getBoolean(index_isSeekingPartner);
    }
    // The enum is assigned only when the column is present and non-NULL. This also keeps a null
    // string away from valueOf, which would throw NullPointerException on null.
    int index_proType = cursor.getColumnIndex("proType");
    if(index_proType != -1 && !cursor.isNull(index_proType)) {
      try {
        // valueOf needs the exact constant name. For example, stored text FOO with no matching
        // constant throws IllegalArgumentException, which the catch turns into null. Renaming an
        // enum constant therefore makes older rows load as null.
        model.proType = ProfessionType.valueOf(cursor.getString(index_proType));
      } catch (java.lang.IllegalArgumentException e) {
        // A stored name with no matching constant leaves proType null instead of failing the whole
        // row.
        model.proType = null;
      }
    }
    // The Set is decoded with getModelValue only for a present, non-NULL column. NULL leaves
    // proSubTypes as it was, rather than clearing it to null.
    int index_proSubTypes = cursor.getColumnIndex("proSubTypes");
    if(index_proSubTypes != -1 && !cursor.isNull(index_proSubTypes)) {
      model.proSubTypes = typeConverter.getModelValue(cursor.getString(index_proSubTypes));
    }
    int index_proSubSubTypes = cursor.getColumnIndex("proSubSubTypes");
    if(index_proSubSubTypes != -1 && !cursor.isNull(index_proSubSubTypes)) {
      // Same conditional decode for the second Set column, through the same converter.
      model.proSubSubTypes = typeConverter.getModelValue(cursor.getString(index_proSubSubTypes));
    }
    model.proEmail = cursor.getStringOrDefault("proEmail");
    model.proMobile = cursor.getStringOrDefault("proMobile");
    model.proWebsite = cursor.getStringOrDefault("proWebsite");
    model.proFacebook = cursor.getStringOrDefault("proFacebook");
    model.proInstagram = cursor.getStringOrDefault("proInstagram");
    model.proAddress = cursor.getStringOrDefault("proAddress");
    model.proDescription = cursor.getStringOrDefault("proDescription");
    model.bodyScanId = cursor.getStringOrDefault("bodyScanId");
    model.hrSensorId = cursor.getStringOrDefault("hrSensorId");
    model.advertUrl = cursor.getStringOrDefault("advertUrl");
    model.contraindications = cursor.getStringOrDefault("contraindications");
    // The column is read by its underscored name. Reading contraindicationsBc would find no column
    // and always yield the default.
    model.contraindicationsBc = cursor.getStringOrDefault("contraindications_bc");
    model.preExistent = cursor.getStringOrDefault("pre_existent");
    model.nutritionStr = cursor.getStringOrDefault("nutritionStr");
    model.workoutStr = cursor.getStringOrDefault("workoutStr");
    // The body measurement floats read as 0 when NULL or absent, following the OrDefault rule.
    model.trainingHeight = cursor.getFloatOrDefault("trainingHeight");
    model.trainingBodyFat = cursor.getFloatOrDefault("trainingBodyFat");
    model.photoBeforeUrl = cursor.getStringOrDefault("photoBeforeUrl");
    model.photoAfterUrl = cursor.getStringOrDefault("photoAfterUrl");
    model.maxHeartRate = cursor.getIntOrDefault("maxHeartRate");
    model.fitpoints = cursor.getIntOrDefault("fitpoints");
    model.rating = cursor.getFloatOrDefault("rating");
    model.esolutionPoiId = cursor.getStringOrDefault("esolutionPoiId");
    model.insurance = cursor.getStringOrDefault("insurance");
    model.waistCircumference = cursor.getFloatOrDefault("waist_circumference");
    model.train2getherDescr = cursor.getStringOrDefault("train2getherDescr");
    model.train2getherSports = cursor.getStringOrDefault("train2getherSports");
    model.train2getherPrefs = cursor.getStringOrDefault("train2getherPrefs");
    model.fitpointsLevel = cursor.getIntOrDefault("fitpointsLevel");
    model.fitpointsDiscount = cursor.getIntOrDefault("fitpointsDiscount");
    model.fitpointsFnRank = cursor.getIntOrDefault("fitpointsFnRank");
    model.fitpointsGymRank = cursor.getIntOrDefault("fitpointsGymRank");
    model.fitpointsLevelMin = cursor.getIntOrDefault("fitpointsLevelMin");
    model.fitpointsLevelMax = cursor.getIntOrDefault("fitpointsLevelMax");
    // From here through fnSubFacility, each boolean uses the guarded pattern: present and non-NULL
    // columns overwrite the field, and anything else leaves it unchanged.
    int index_virtualCoach = cursor.getColumnIndex("virtualCoach");
    if(index_virtualCoach != -1 && !cursor.isNull(index_virtualCoach)) {
      model.virtualCoach = cursor.getBoolean(index_virtualCoach);
    }
    int index_gymLivestreamsEnabled = cursor.getColumnIndex("gymLivestreamsEnabled");
    if(index_gymLivestreamsEnabled != -1 && !cursor.isNull(index_gymLivestreamsEnabled)) {
      model.gymLivestreamsEnabled = cursor.getBoolean(index_gymLivestreamsEnabled);
    }
    int index_fnLivestreamsEnabled = cursor.getColumnIndex("fnLivestreamsEnabled");
    if(index_fnLivestreamsEnabled != -1 && !cursor.isNull(index_fnLivestreamsEnabled)) {
      model.fnLivestreamsEnabled = cursor.getBoolean(index_fnLivestreamsEnabled);
    }
    int index_onlineWorkoutEnabled = cursor.getColumnIndex("onlineWorkoutEnabled");
    if(index_onlineWorkoutEnabled != -1 && !cursor.isNull(index_onlineWorkoutEnabled)) {
      model.onlineWorkoutEnabled = cursor.getBoolean(index_onlineWorkoutEnabled);
    }
    int index_companyFitnessEnabled = cursor.getColumnIndex("companyFitnessEnabled");
    if(index_companyFitnessEnabled != -1 && !cursor.isNull(index_companyFitnessEnabled)) {
      model.companyFitnessEnabled = cursor.getBoolean(index_companyFitnessEnabled);
    }
    int index_fnCompanyFitnessEnabled = cursor.getColumnIndex("fnCompanyFitnessEnabled");
    if(index_fnCompanyFitnessEnabled != -1 && !cursor.isNull(index_fnCompanyFitnessEnabled)) {
      model.fnCompanyFitnessEnabled = cursor.getBoolean(index_fnCompanyFitnessEnabled);
    }
    int index_lesMillsBase = cursor.getColumnIndex("lesMillsBase");
    if(index_lesMillsBase != -1 && !cursor.isNull(index_lesMillsBase)) {
      model.lesMillsBase = cursor.getBoolean(index_lesMillsBase);
    }
    int index_lesMillsCycle = cursor.getColumnIndex("lesMillsCycle");
    if(index_lesMillsCycle != -1 && !cursor.isNull(index_lesMillsCycle)) {
      model.lesMillsCycle = cursor.getBoolean(index_lesMillsCycle);
    }
    int index_lesMillsGf = cursor.getColumnIndex("lesMillsGf");
    if(index_lesMillsGf != -1 && !cursor.isNull(index_lesMillsGf)) {
      model.lesMillsGf = cursor.getBoolean(index_lesMillsGf);
    }
    int index_lesMillsFull = cursor.getColumnIndex("lesMillsFull");
    if(index_lesMillsFull != -1 && !cursor.isNull(index_lesMillsFull)) {
      model.lesMillsFull = cursor.getBoolean(index_lesMillsFull);
    }
    int index_egymFacility = cursor.getColumnIndex("egymFacility");
    if(index_egymFacility != -1 && !cursor.isNull(index_egymFacility)) {
      model.egymFacility = cursor.getBoolean(index_egymFacility);
    }
    int index_fnSubFacility = cursor.getColumnIndex("fnSubFacility");
    if(index_fnSubFacility != -1 && !cursor.isNull(index_fnSubFacility)) {
      model.fnSubFacility = cursor.getBoolean(index_fnSubFacility);
    }
    // Snake-case column names must match the creation query exactly, or the reader falls back to
    // its default.
    model.polarDevice = cursor.getStringOrDefault("polar_device");
    model.communityHeight = cursor.getFloatOrDefault("community_height");
    model.communityWeight = cursor.getFloatOrDefault("community_weight");
    model.communityFat = cursor.getFloatOrDefault("community_fat");
    model.communityNutrition = cursor.getStringOrDefault("community_nutrition");
    model.communityTrainingGoal = cursor.getStringOrDefault("community_training_goal");
    model.communityTrainingLevel = cursor.getStringOrDefault("community_training_level");
    // The gender preference is decoded as proType is: guarded lookup, valueOf, and null for
    // unknown names.
    int index_genderPreference = cursor.getColumnIndex("gender_preference");
    if(index_genderPreference != -1 && !cursor.isNull(index_genderPreference)) {
      try {
        // As with proType, an unmatched name throws IllegalArgumentException and the field becomes
        // null.
        model.genderPreference = GenderPreference.valueOf(cursor.getString(index_genderPreference));
      } catch (java.lang.IllegalArgumentException e) {
        model.genderPreference = null;
      }
    }
    // Back to OrDefault reads for the remaining float and string columns.
    model.trainingWeight = cursor.getFloatOrDefault("trainingWeight");
    model.trainingDescription = cursor.getStringOrDefault("trainingDescription");
    model.trainingTarget = cursor.getStringOrDefault("trainingTarget");
    // The last column, again with the guarded boolean read.
    int index_studioSubAllowShop = cursor.getColumnIndex("studioSubAllowShop");
    if(index_studioSubAllowShop != -1 && !cursor.isNull(index_studioSubAllowShop)) {
      model.studioSubAllowShop = cursor.getBoolean(index_studioSubAllowShop);
    }
  }

  @Override
  public final boolean exists(FitnessFacility model, DatabaseWrapper wrapper) {
    // Builds SELECT COUNT from the model's table, filtered by the primary-key clause (id equals
    // model.id), and reports the result of hasData on the given wrapper. Only the id takes part,
    // so other fields do not affect the result.
    return SQLite.selectCountOf()
    .from(FitnessFacility.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FitnessFacility model) {
    // A group holding the single condition id = model.id. exists uses it here, and it is the
    // adapter's definition of which row a model corresponds to.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Creates the table only if it is missing; an existing table is left as it is. Booleans and
    // ints are INTEGER, floats REAL, and strings, enums and Sets TEXT. id is the primary key, so a
    // second insert with the same id conflicts with the existing row.
    return "CREATE TABLE IF NOT EXISTS `UserProfileData`(`id` TEXT, `studioId` TEXT, `studioTitle` TEXT, `studioThumb` TEXT, `studioHeader` TEXT, `studioProject` TEXT, `studioSubProject` TEXT, `studioCity` TEXT, `studioSubSubProject` TEXT, `studioAllowChat` INTEGER, `studioPremium` INTEGER, `studioEnableBeacons` INTEGER, `studioCheckins` INTEGER, `studioCheckinsMax` INTEGER, `workoutId` TEXT, `workoutAPIId` TEXT, `healthPoints` REAL, `livestreamProject` TEXT, `livestreamProjectType` INTEGER, `shareTrainingInfo` INTEGER, `shareVacationInfo` INTEGER, `studioAddress` TEXT, `trainingLevel` TEXT, `isSeekingPartner` INTEGER, `proType` TEXT, `proSubTypes` TEXT, `proSubSubTypes` TEXT, `proEmail` TEXT, `proMobile` TEXT, `proWebsite` TEXT, `proFacebook` TEXT, `proInstagram` TEXT, `proAddress` TEXT, `proDescription` TEXT, `bodyScanId` TEXT, `hrSensorId` TEXT, `advertUrl` TEXT, `contraindications` TEXT, `contraindications_bc` TEXT, `pre_existent` TEXT, `nutritionStr` TEXT, `workoutStr` TEXT, `trainingHeight` REAL, `trainingBodyFat` REAL, `photoBeforeUrl` TEXT, `photoAfterUrl` TEXT, `maxHeartRate` INTEGER, `fitpoints` INTEGER, `rating` REAL, `esolutionPoiId` TEXT, `insurance` TEXT, `waist_circumference` REAL, `train2getherDescr` TEXT, `train2getherSports` TEXT, `train2getherPrefs` TEXT, `fitpointsLevel` INTEGER, `fitpointsDiscount` INTEGER, `fitpointsFnRank` INTEGER, `fitpointsGymRank` INTEGER, `fitpointsLevelMin` INTEGER, `fitpointsLevelMax` INTEGER, `virtualCoach` INTEGER, `gymLivestreamsEnabled` INTEGER, `fnLivestreamsEnabled` INTEGER, `onlineWorkoutEnabled` INTEGER, `companyFitnessEnabled` INTEGER, `fnCompanyFitnessEnabled` INTEGER, `lesMillsBase` INTEGER, `lesMillsCycle` INTEGER, `lesMillsGf` INTEGER, `lesMillsFull` INTEGER, `egymFacility` INTEGER, `fnSubFacility` INTEGER, `polar_device` TEXT, `community_height` REAL, `community_weight` REAL, `community_fat` REAL, `community_nutrition` TEXT, `community_training_goal` TEXT, `community_training_level` TEXT, `gender_preference` TEXT, `trainingWeight` REAL, `trainingDescription` TEXT, `trainingTarget` TEXT, `studioSubAllowShop` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final FitnessFacility newInstance() {
    // A fresh model whose field values come from FitnessFacility's own initialisation. Boolean
    // fields keep those values whenever loadFromCursor skips them.
    return new FitnessFacility();
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list names all columns in the shared order, followed by WHERE id=?. That gives 86
    // placeholders, filled by bindToUpdateStatement.
    return "UPDATE `UserProfileData` SET `id`=?,`studioId`=?,`studioTitle`=?,`studioThumb`=?,`studioHeader`=?,`studioProject`=?,`studioSubProject`=?,`studioCity`=?,`studioSubSubProject`=?,`studioAllowChat`=?,`studioPremium`=?,`studioEnableBeacons`=?,`studioCheckins`=?,`studioCheckinsMax`=?,`workoutId`=?,`workoutAPIId`=?,`healthPoints`=?,`livestreamProject`=?,`livestreamProjectType`=?,`shareTrainingInfo`=?,`shareVacationInfo`=?,`studioAddress`=?,`trainingLevel`=?,`isSeekingPartner`=?,`proType`=?,`proSubTypes`=?,`proSubSubTypes`=?,`proEmail`=?,`proMobile`=?,`proWebsite`=?,`proFacebook`=?,`proInstagram`=?,`proAddress`=?,`proDescription`=?,`bodyScanId`=?,`hrSensorId`=?,`advertUrl`=?,`contraindications`=?,`contraindications_bc`=?,`pre_existent`=?,`nutritionStr`=?,`workoutStr`=?,`trainingHeight`=?,`trainingBodyFat`=?,`photoBeforeUrl`=?,`photoAfterUrl`=?,`maxHeartRate`=?,`fitpoints`=?,`rating`=?,`esolutionPoiId`=?,`insurance`=?,`waist_circumference`=?,`train2getherDescr`=?,`train2getherSports`=?,`train2getherPrefs`=?,`fitpointsLevel`=?,`fitpointsDiscount`=?,`fitpointsFnRank`=?,`fitpointsGymRank`=?,`fitpointsLevelMin`=?,`fitpointsLevelMax`=?,`virtualCoach`=?,`gymLivestreamsEnabled`=?,`fnLivestreamsEnabled`=?,`onlineWorkoutEnabled`=?,`companyFitnessEnabled`=?,`fnCompanyFitnessEnabled`=?,`lesMillsBase`=?,`lesMillsCycle`=?,`lesMillsGf`=?,`lesMillsFull`=?,`egymFacility`=?,`fnSubFacility`=?,`polar_device`=?,`community_height`=?,`community_weight`=?,`community_fat`=?,`community_nutrition`=?,`community_training_goal`=?,`community_training_level`=?,`gender_preference`=?,`trainingWeight`=?,`trainingDescription`=?,`trainingTarget`=?,`studioSubAllowShop`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by primary key only, with one placeholder.
    return "DELETE FROM `UserProfileData` WHERE `id`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FitnessFacility model) {
    // Fills the single placeholder of the delete query with the model's id.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps an unquoted name in backticks so that it matches the case labels. For
    // example, studioId becomes `studioId`, while an already quoted name stays as it is. Matching
    // is by column name, not Java field name.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`studioId`": {
        return studioId;
      }
      case "`studioTitle`": {
        return studioTitle;
      }
      case "`studioThumb`": {
        return studioThumb;
      }
      case "`studioHeader`": {
        return studioHeader;
      }
      case "`studioProject`": {
        return studioProject;
      }
      case "`studioSubProject`": {
        return studioSubProject;
      }
      case "`studioCity`": {
        return studioCity;
      }
      case "`studioSubSubProject`": {
        return studioSubSubProject;
      }
      case "`studioAllowChat`": {
        return studioAllowChat;
      }
      case "`studioPremium`": {
        return studioPremium;
      }
      case "`studioEnableBeacons`": {
        return studioEnableBeacons;
      }
      case "`studioCheckins`": {
        return studioCheckins;
      }
      case "`studioCheckinsMax`": {
        return studioCheckinsMax;
      }
      case "`workoutId`": {
        return workoutId;
      }
      // The column name maps to the field with the different Java spelling: workoutAPIId returns
      // the workoutApiId property.
      case "`workoutAPIId`": {
        return workoutApiId;
      }
      case "`healthPoints`": {
        return healthPoints;
      }
      case "`livestreamProject`": {
        return livestreamProject;
      }
      case "`livestreamProjectType`": {
        return livestreamProjectType;
      }
      case "`shareTrainingInfo`": {
        return shareTrainingInfo;
      }
      case "`shareVacationInfo`": {
        return shareVacationInfo;
      }
      case "`studioAddress`": {
        return studioAddress;
      }
      case "`trainingLevel`": {
        return trainingLevel;
      }
      case "`isSeekingPartner`": {
        return isSeekingPartner;
      }
      // The enum and Set columns return their WrapperProperty and TypeConvertedProperty instances;
      // both types extend Property.
      case "`proType`": {
        return proType;
      }
      case "`proSubTypes`": {
        return proSubTypes;
      }
      case "`proSubSubTypes`": {
        return proSubSubTypes;
      }
      case "`proEmail`": {
        return proEmail;
      }
      case "`proMobile`": {
        return proMobile;
      }
      case "`proWebsite`": {
        return proWebsite;
      }
      case "`proFacebook`": {
        return proFacebook;
      }
      case "`proInstagram`": {
        return proInstagram;
      }
      case "`proAddress`": {
        return proAddress;
      }
      case "`proDescription`": {
        return proDescription;
      }
      case "`bodyScanId`": {
        return bodyScanId;
      }
      case "`hrSensorId`": {
        return hrSensorId;
      }
      case "`advertUrl`": {
        return advertUrl;
      }
      case "`contraindications`": {
        return contraindications;
      }
      // The underscored column names map back to their camelCase Property fields. Passing the Java
      // name instead falls through to the default.
      case "`contraindications_bc`": {
        return contraindicationsBc;
      }
      case "`pre_existent`": {
        return preExistent;
      }
      case "`nutritionStr`": {
        return nutritionStr;
      }
      case "`workoutStr`": {
        return workoutStr;
      }
      case "`trainingHeight`": {
        return trainingHeight;
      }
      case "`trainingBodyFat`": {
        return trainingBodyFat;
      }
      case "`photoBeforeUrl`": {
        return photoBeforeUrl;
      }
      case "`photoAfterUrl`": {
        return photoAfterUrl;
      }
      case "`maxHeartRate`": {
        return maxHeartRate;
      }
      case "`fitpoints`": {
        return fitpoints;
      }
      case "`rating`": {
        return rating;
      }
      case "`esolutionPoiId`": {
        return esolutionPoiId;
      }
      case "`insurance`": {
        return insurance;
      }
      case "`waist_circumference`": {
        return waistCircumference;
      }
      case "`train2getherDescr`": {
        return train2getherDescr;
      }
      case "`train2getherSports`": {
        return train2getherSports;
      }
      case "`train2getherPrefs`": {
        return train2getherPrefs;
      }
      case "`fitpointsLevel`": {
        return fitpointsLevel;
      }
      case "`fitpointsDiscount`": {
        return fitpointsDiscount;
      }
      case "`fitpointsFnRank`": {
        return fitpointsFnRank;
      }
      case "`fitpointsGymRank`": {
        return fitpointsGymRank;
      }
      case "`fitpointsLevelMin`": {
        return fitpointsLevelMin;
      }
      case "`fitpointsLevelMax`": {
        return fitpointsLevelMax;
      }
      case "`virtualCoach`": {
        return virtualCoach;
      }
      case "`gymLivestreamsEnabled`": {
        return gymLivestreamsEnabled;
      }
      case "`fnLivestreamsEnabled`": {
        return fnLivestreamsEnabled;
      }
      case "`onlineWorkoutEnabled`": {
        return onlineWorkoutEnabled;
      }
      case "`companyFitnessEnabled`": {
        return companyFitnessEnabled;
      }
      case "`fnCompanyFitnessEnabled`": {
        return fnCompanyFitnessEnabled;
      }
      case "`lesMillsBase`": {
        return lesMillsBase;
      }
      case "`lesMillsCycle`": {
        return lesMillsCycle;
      }
      case "`lesMillsGf`": {
        return lesMillsGf;
      }
      case "`lesMillsFull`": {
        return lesMillsFull;
      }
      case "`egymFacility`": {
        return egymFacility;
      }
      case "`fnSubFacility`": {
        return fnSubFacility;
      }
      case "`polar_device`": {
        return polarDevice;
      }
      case "`community_height`": {
        return communityHeight;
      }
      case "`community_weight`": {
        return communityWeight;
      }
      case "`community_fat`": {
        return communityFat;
      }
      case "`community_nutrition`": {
        return communityNutrition;
      }
      case "`community_training_goal`": {
        return communityTrainingGoal;
      }
      case "`community_training_level`": {
        return communityTrainingLevel;
      }
      case "`gender_preference`": {
        return genderPreference;
      }
      case "`trainingWeight`": {
        return trainingWeight;
      }
      case "`trainingDescription`": {
        return trainingDescription;
      }
      case "`trainingTarget`": {
        return trainingTarget;
      }
      case "`studioSubAllowShop`": {
        return studioSubAllowShop;
      }
      // Any name that is not one of this table's columns, after quoting, throws
      // IllegalArgumentException. Misspellings and names from another table end up here.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
