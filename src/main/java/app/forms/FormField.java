/*
 * Defines a fixed catalogue of form fields. Each constant bundles a title string resource,
 * optional description and hint resources, length and decimal limits, an input type code and a
 * view type code, and callers read them through public fields. Constants are built through a chain
 * of constructors: each one delegates to the next-shorter form and then sets the extra values it
 * takes, so any value a constant does not pass stays 0. getTitle turns the title resource into
 * text through an Android Context. The static helpers return fixed, newly allocated groups of
 * constants for the Google Fit and Runtastics settings.
 */
package app.forms;

import android.content.Context;

import de.lorletec.R;

/**
 * Which constructor a constant uses depends only on its argument count, and the meaning of each
 * position changes with that count. Check the matching constructor before adding or editing a
 * constant.
 */
public enum FormField {

    /**
     * These constants pass titleRes 0, so getTitle returns an empty string for them. Their third
     * argument goes to the three-argument constructor and becomes viewType, for example 1 for
     * header and 17 for header_mini.
     */
    header(0, 0, 1),
    header_mini(0, 0, 17),
    text(0, 0, 0),
    text_centered(0, 0, 3),
    button(0, 0, 4),

    /**
     * With three arguments the middle value is descrRes, not hintRes, so here the info resource
     * becomes descrRes and viewType is 8.
     */
    is_professional(R.string.prompt_is_professional, R.string.info_is_professional_title, 8),

    username(R.string.text_username, 0, 6),
    country(R.string.field_country, 0, 10),
    health_routine_goal(R.string.field_health_routine_goal, 0, 10),

    last_name(R.string.prompt_lastname, 0, 6),
    first_name(R.string.prompt_firstname, 0, 6),
    birth_date(R.string.field_birtday, 0, 7),
    city(R.string.hint_city, 0, 7),
    city_residence(R.string.hint_residence, 0, 7),
    gender(R.string.field_gender, 0, 10),

    studio(R.string.field_gym, R.string.info_number, 7),
    marketing_consent_privacy(R.string.field_marketing_consent, R.string.field_marketing_consent_privacy, 8),
    ai_consent_privacy(R.string.field_ai_consent, R.string.field_ai_consent_descr, 8),
    ai_privacy_dashboard(R.string.field_ai_dash_entry, 0, 11),
    sportrick_login(R.string.prompt_sportrick_login, 0, 8),
    sportrick_profile(R.string.prompt_sportrick_profile, 0, 11),

    /**
     * One- and two-argument constants end with viewType 0, the same value text passes explicitly.
     * They keep lenLimit, decimalLimit and inputType at 0, and training_heart_rate gets its second
     * resource as descrRes.
     */
    age(R.string.hint_age),
    training_heart_rate(R.string.field_max_heart_rate, R.string.info_sensor_possition),

    studio_checkin(R.string.field_check_in, R.string.field_check_in_info, 8),
    salutation(R.string.hint_salutation, 0, 10),
    /**
     * Six arguments select the constructor ordered titleRes, descrRes, lenLimit, decimalLimit,
     * inputType, viewType. For this constant lenLimit and decimalLimit stay 0, inputType is 112
     * and viewType is 6.
     */
    street_house(R.string.hint_street_and_house, 0, 0, 0, 112, 6),
    street(R.string.hint_street, 0, 0, 0, 112, 6),
    house(R.string.hint_housenumber, 0, 0, 0, 112, 6),
    zip(R.string.hint_zip_code, 0, 6),

    phone(R.string.hint_phone, 0, 0, 0, 3, 6),
    mobile(R.string.hint_mobile, 0, 0, 0, 3, 6),
    /**
     * whatsapp and pro_mobile carry exactly the same values as mobile, so these constants differ
     * only by name and ordinal.
     */
    whatsapp(R.string.hint_mobile, 0, 0, 0, 3, 6),
    contact_email(R.string.hint_email, 0, 0, 0, 32, 6),
    member_id(R.string.field_member_id, 0, 6),
    member_id_readonly(R.string.field_member_id, 0, 13),
    insurance(R.string.field_insurance, 0, 6),
    passport_number(R.string.field_passport_number, 0, 6),

    esolution(R.string.field_esolution, 0, 11),
    egym_wellpass(R.string.field_egym_wellpass, 0, 7),
    manage_card_data(R.string.lib_card_settings, 0, 1),
    manage_your_cards(R.string.lib_card_edit, 0, 11),

    bank_manage(R.string.lib_bank_settings, 0, 1),
    bank_account_owner(R.string.account_owner, 0, 6),
    bank_iban(R.string.gym_bank_iban, 0, 12),
    bank_bank(R.string.account_bank_title, 0, 6),
    bank_bic(R.string.hint_BIC, 0, 6),
    bank_consent_purchases(R.string.shop_consent, 0, 8),

    underage_confirmation(R.string.field_age_consent, R.string.info_age_consent, 9),

    pro_type(R.string.field_pro_gym_type, 0, 10),
    pro_subtype(R.string.field_pro_gym_subtype, 0, 10),
    pro_subsubtype(R.string.field_pro_gym_subsubtype, 0, 10),
    pro_email(R.string.field_email, 0, 0, 0, 32, 6),
    pro_mobile(R.string.hint_mobile, 0, 0, 0, 3, 6),
    pro_web(R.string.hint_pro_web, 0, 0, 0, 16, 6),
    pro_facebook(R.string.hint_pro_facebook, 0, 0, 0, 16, 6),
    pro_instagram(R.string.hint_pro_instagram, 0, 0, 0, 16, 6),
    pro_workout(R.string.field_workout, 0, 6),
    pro_nutrition(R.string.field_nutrition, 0, 6),
    pro_address(R.string.hint_pro_adress, 0, 0, 0, 131185, 6),
    pro_descr(R.string.hint_pro_profile_desc, 0, 0, 0, 131073, 6),

    training_goal(R.string.field_exercise_goal, 0, 10),
    training_metabolic_calories(R.string.field_meta_cal, 0, 0, 0, 2, 6),
    training_total_caloric_need(R.string.field_cal_yearly, 0, 0, 0, 2, 6),
    training_nutrition_main_goal(R.string.field_nutrition_main_goal, 0, 6),
    training_nutrition_secondary_goal(R.string.field_nutrition_secondary_goal, 0, 6),
    training_nutrition_optimize(R.string.field_nutrition_ideal_meals, 0, 8),
    training_what_is_always_available(R.string.field_nutrition_foods_always_available, 0, 6),
    training_food_preferences(R.string.field_nutrition_food_preferences, 0, 6),
    training_food_intolerances(R.string.field_nutrition_intolerances, 0, 6),
    training_non_preferred_foods(R.string.field_nutrition_non_preferred_foods, 0, 6),
    training_social_cultural_adjustments(R.string.field_nutrition_social_cultural_adjustments, 0, 6),
    training_vitamin_or_mineral_deficiency(R.string.field_nutrition_vit_mineral_deficiency, 0, 6),
    training_menstruation(R.string.field_menstruation, 0, 8),
    training_pregnancy_or_nursing(R.string.field_pregnancy_nursing, 0, 8),
    training_diabetes(R.string.field_diabetes, 0, 8),
    training_heart_disease(R.string.field_heart_disease, 0, 8),
    training_vegan(R.string.field_nutrition_vegan, 0, 10),
    training_vegetarian(R.string.field_nutrition_vegetarian, 0, 10),
    training_macrobiotic_diet(R.string.field_nutrition_macrobiotic_diet, 0, 10),
    training_number_of_main_meals_per_day(R.string.field_nutrition_main_meals_per_day, 0, 0, 0, 2, 6),
    training_number_of_snacks(R.string.field_number_of_snacks, 0, 0, 0, 2, 6),
    training_training_time(R.string.field_training_time, 0, 6),
    training_include_office_meal(R.string.field_include_office_meal, 0, 8),
    training_easy_quick_to_prepare(R.string.field_easy_prepare, 0, 8),

    contraindications_body_check(R.string.info_body_check_info),
    contraindications_vibration_plate(R.string.info_vibration_plate_info),
    training_level(R.string.field_training_level, 0, 10),

    training_looking_for_partner(R.string.field_looking_for_training_partner, 0, 8),
    /**
     * This constant uses the seven-argument constructor, so it gets a nonzero hintRes. The values
     * are titleRes from the info resource, hintRes from the hint resource, descrRes 0, lenLimit
     * 128, decimalLimit 0, inputType 131073 and viewType 6.
     */
    training_looking_for_partner_descr(
        R.string.info_whats_important_when_selecting_training_partner,
        R.string.hint_whats_important_when_selecting_training_partner, 0, 128,
        0, 131073, 6),
    training_looking_for_partner_sports(
        R.string.field_partner_sports, 0, 6),
    training_looking_for_partner_prefs(
        R.string.field_partner_prefs, 0, 6),
    training_looking_for_partner_gender_pref(
        R.string.field_preferred_gender, 0, 10),

    /**
     * Here the fourth argument is decimalLimit 2 while lenLimit stays 0. The health muscle
     * constants further down pass decimalLimit 1 in the same position.
     */
    community_height(R.string.field_height, 0, 0, 2, 2, 6),
    community_weight(R.string.field_weight, 0, 0, 2, 2, 6),
    community_fat(R.string.field_body_fat, 0, 0, 2, 2, 6),
    community_nutrition(R.string.field_nutrition, 0, 6),
    community_training_goal(R.string.goal_for_studio_header, 0, 10),
    community_training_level(R.string.field_training_level, 0, 10),

    /**
     * Four arguments map to titleRes, descrRes, lenLimit, viewType, so this constant gets lenLimit
     * 6 and viewType 6 while decimalLimit and inputType stay 0.
     */
    training_workout_id(R.string.field_workout_id, 0, 6, 6),
    training_body_scan_id(R.string.field_bodyscan_serial, 0, 6),
    /**
     * This constant sets lenLimit 12 with decimalLimit 0, inputType 2 and viewType 6.
     * training_hr_sensor_id_new below passes both limits and inputType as 0, with viewType 15.
     */
    training_hr_sensor_id(R.string.field_heart_sensor_id, 0, 12, 0, 2, 6),
    training_hr_sensor_id_new(R.string.field_heart_sensor_id, 0, 0, 0, 0, 15),
    training_nurtition_nutrition_style(R.string.field_nutrtition_style, 0, 6),

    training_height(R.string.field_height, 0, 0, 2, 2, 6),
    training_weight(R.string.field_weight, 0, 11),
    /**
     * Unlike community_fat, this takes the one-argument constructor, so it has no length or
     * decimal limit and viewType 0.
     */
    training_fat(R.string.field_body_fat),
    training_before_after(R.string.field_before_after, 0, 11),
    training_descr(R.string.hint_pro_profile_desc),
    training_waist(R.string.field_waist, 0, 0, 2, 2, 6),
    training_workout(R.string.field_workout, 0, 11),
    training_body_data(R.string.field_body_data, 0, 11),
    training_body_composition(R.string.field_body_composition, 0, 11),
    training_nutrition(R.string.field_nutrition, 0, 11),
    training_routine(R.string.field_training_routine, 0, 11),
    training_bmi(R.string.field_bmi, 0, 6),
    training_training(R.string.field_training, 0, 11),

    account_email(R.string.field_email, 0, 7),
    account_email_edit(R.string.field_email, 0, 6),
    account_password(R.string.field_password, 0, 7),
    account_blocked(R.string.field_account_state, 0, 11),
    account_hide(R.string.profile_hide, R.string.profile_hide_descr, 8),
    paricipate_fn_scoring(R.string.profile_hide_score, 0, 8),
    account_enable_biometry_login(R.string.lib_account_biometry_title, 0, 8),

    password_old( R.string.field_password_old, 0, 6),

    password_new( R.string.field_password_new, 0, 6),
    password_confirm( R.string.field_password_confirm, 0, 6),

    mm_name(R.string.field_multimember_name),
    mm_surname(R.string.field_multimember_surname),
    dh_location(R.string.field_destination, 0, 7),
    privacy_personal_detail(R.string.field_multimember_personal_information),

    privacy_allow_publish(R.string.field_privacy_allow_publish, 0, 8),

    privacy_facebook_allow_gdpr(R.string.field_privacy_facebook, R.string.field_privacy_facebook_descr, 8),
    privacy_google_analytics(R.string.field_privacy_analytics, 0, 8),
    privacy_gym_data(R.string.field_privacy_gymdata, R.string.privacy_gymdata_info, 8),
    privacy_newsletter(R.string.gdpr_newsletter),
    privacy_activity_log( R.string.activity_log_link, 0, 11),
    privacy_info_about_personal_data( R.string.info_about_personal_data_link, 0, 11),
    privacy_export_personal_data( R.string.personal_data_export_title, 0, 11),
    privacy_activity_log_button( R.string.activity_log_link, 0, 4),
    privacy_info_about_personal_data_button( R.string.info_about_personal_data_link, 0, 4),
    privacy_export_personal_data_button( R.string.personal_data_export_title, 0, 4),

    privacy_policy(R.string.policy_dialog_title, 0, 11),

    privacy_cloudinary_explaination(R.string.field_privacy_cloudinary, 0, 13),
    athlete_sports(R.string.field_partner_sports, 0, 6),

    health_water(R.string.field_intracellular_water, 0, 6),
    health_fat_mass(R.string.field_fat_mass, 0, 6),
    health_fat_visceral_kg(R.string.field_fat_visceral_kg, 0, 6),
    health_fat_visceral(R.string.field_fat_visceral, 0, 10),
    health_fat_essential(R.string.field_fat_essential, 0, 6),
    health_fat_reserve(R.string.field_fat_reserve, 0, 6),
    health_muscle_mass(R.string.field_muscle_mass, 0, 6),
    health_muscle_distribution(R.string.field_muscle_distribution, 0, 11),
    health_left_arm_muscles(R.string.field_left_arm_muscles, 0, 0, 1, 2, 6),
    health_right_arm_muscles(R.string.field_right_arm_muscles, 0, 0, 1, 2, 6),
    health_left_leg_muscles(R.string.field_left_leg_muscles, 0, 0, 1, 2, 6),
    health_right_leg_muscles(R.string.field_right_leg_muscles, 0, 0, 1, 2, 6),
    health_torso_muscles(R.string.field_torso_muscles, 0, 0, 1, 2, 6),

    preexisting_illnesses(R.string.field_pre_existing_illnesses),
    event_name(R.string.hint_event_name),
    event_from(R.string.hint_event_start),
    event_to(R.string.hint_event_end),
    event_description(R.string.hint_pro_profile_desc),
    mm_vacation_start(R.string.field_string_from),
    mm_vacation_end(R.string.field_string_to),
    mm_vacation_location(R.string.field_location),
    mm_vacation_looking(R.string.field_looking_desc),
    membership_title_header(R.string.membership_title, 0, 1),
    membership_renew(R.string.membership_renew, 0, 11),

    membership_plan_name(R.string.field_plan_name, 0, 16),
    membership_fee_variant(R.string.field_variant, 0, 13),
    membership_start(R.string.field_date_start, 0, 13),
    membership_join(R.string.field_date_join, 0, 13),
    membership_vaidity(R.string.field_validity, 0, 13),
    membership_next_payment(R.string.field_next_payment, 0, 13),
    membership_checkin_limit(R.string.field_checkin_limit, 0, 13),
    membership_suspend_title(R.string.lib_membership_invoice_pause, 0, 1),
    membership_suspend(R.string.lib_membership_invoice_pause, 0, 11),
    membership_suspend_request(R.string.lib_membership_invoice_pause_create, 0, 18),
    membership_suspend_periods(R.string.lib_membership_invoice_pause_next, 0, 13),
    /**
     * Both period item constants have titleRes 0, so getTitle yields an empty string for them.
     */
    membership_suspend_period_item(0, 0, 15),
    membership_cancel_title(R.string.membership_cancel, 0, 1),
    membership_cancel(R.string.membership_cancel, 0, 11),
    membership_cancel_period_item(0, 0, 15),
    membership_payment_history(R.string.membership_payment_history, 0, 11),
    membership_open_fees(R.string.open_fees, 0, 14),
    membership_multimember_allowed(R.string.multimember_allowed_membership, 0, 13),
    membership_multimember_limit(R.string.multimember_limit, 0, 13),
    membership_multimember_count(R.string.multimember_member_count, 0, 13),
    membership_manage_members(R.string.multimember_manage_members, 0, 14),

    app_settings_runtastics_settings(R.string.settings_runtastics, 0, 11),
    app_settings_runtastics_enable(R.string.settings_enable_runtastics, 0, 8),
    app_settings_health_connect_enable(R.string.settings_enable_health_connect, R.string.settings_enable_health_connect_info, 8),
    milon_integration(R.string.settings_enable_milon_integration, 0, 8),
    polar_integration(R.string.settings_enable_polar_integration, 0, 8),
    settings_runtastics_duration(R.string.settings_runtastics_duration, 0, 8),
    settings_runtastics_distance(R.string.shop_distance, 0, 8),
    settings_runtastics_pace(R.string.lib_pace, 0, 8),
    settings_runtastics_calories(R.string.field_calories_burnt, 0, 8),

    settings_gfit_steps(R.string.lib_steps, 0, 8),
    settings_gfit_heartrate(R.string.field_heartrate, 0, 8),
    settings_gfit_distance(R.string.shop_distance, 0, 8),
    settings_gfit_calories(R.string.field_calories_burnt, 0, 8),
    settings_gfit_speed(R.string.settings_gfit_speed, 0, 8),
    settings_gfit_sportType(R.string.profile_field_sports, 0, 8),
    gfit_import_period(R.string.googlefit_import_period, 0, 10),
    gfit_import_allow_all(R.string.google_fit_always_import, 0, 10),

    show_profile_in_gym(R.string.show_in_other_gyms, 0, 8),
    show_gym_in_profile(R.string.show_gyms_in_mine, 0, 8),

    membership_addons(R.string.membership_addons, 0, 11),
    contact_data(R.string.group_contact_data, 0, 11),
    bank_data(R.string.group_bank_data, 0, 11),
    shop_my_orders(R.string.shop_my_orders, 0, 11),
    shop_addresses(R.string.lib_addresses, 0, 11),
    shop_cards(R.string.shop_cards, 0, 11),
    shop_wish_list(R.string.shop_wish_list, 0, 11),
    shop_bonus(R.string.shop_bonus_my, 0, 11),
    account_balance_header(R.string.account_balance_label, 0, 11),
    account_balance(R.string.account_balance_label, 0, 13),
    account_consumption_credit(R.string.account_consumption_credit, 0, 13),
    account_dunning_level(R.string.account_dunning_level_label, 0, 13),
    delete_account(R.string.lib_ccd_account_delete_confirm, 0, 4),
    /**
     * The explain resource in the second position lands in descrRes, and viewType is 6.
     */
    essentials_training_goal(R.string.goal_for_studio_header, R.string.goal_for_studio_explain, 6),
    essentials_secondary_goal(R.string.secondary_gol_header, R.string.secondary_gol_explain, 6),
    essentials_training_at(R.string.where_do_you_train_header, 0, 10),
    /**
     * This six-argument form sets descrRes: the explain resource becomes descrRes, both limits are
     * 0, inputType is 2 and viewType is 6.
     */
    essentials_availability_for_training(R.string.availability_for_training, R.string.availability_for_training_explain, 0, 0, 2, 6),
    essentials_include_classes(R.string.include_classes_question, 0, 8),
    training2_experience_strength_endurance(R.string.field_training2_experience_strength_endurance, 0, 6),
    training2_endurance_capacity(R.string.field_training2_endurance_capacity, 0, 6),
    training2_flexibility(R.string.field_training2_flexibility, 0, 6),
    training2_medical_conds(R.string.field_training2_medical_conds, 0, 6),
    training2_injury_history(R.string.field_training2_injury_history, 0, 6),
    training2_body_structure_joint_problems(R.string.field_training2_body_structure_joint_problems, 0, 6),
    training2_sleep_quality(R.string.field_training2_sleep_quality, 0, 6),
    training2_sleep_duration(R.string.field_training2_sleep_duration, 0, 6),
    /**
     * This line declares two constants, training2_outdoor_activities and
     * training2_preferred_types, each through the three-argument constructor with viewType 6.
     */
    training2_outdoor_activities(R.string.field_training2_outdoor_activities, 0, 6),    training2_preferred_types(R.string.field_training2_preferred_types, 0, 6),
    training2_interest_in_competitions_events(R.string.field_training2_interest_in_competitions_events, 0, 6),
    training2_fitness_with_hobbies(R.string.field_training2_fitness_with_hobbies, 0, 6),

    account_type(R.string.account_type, 0, 6),
    ralvanex_sync_explaination(R.string.field_privacy_ralvanex, 0, 13),
    ralvanex_sync(R.string.field_privacy_allow_publish_ralvanex, 0, 41),
    /**
     * The lone semicolon ends the constant list and is required because fields and constructors
     * follow it.
     */
    ;
    /**
     * The fields are public and not final. Each constant is a single shared instance, so assigning
     * one of its fields changes that value for every user of the constant in the process.
     */
    public int titleRes;
    public int inputType;
    public int lenLimit;
    public int decimalLimit;
    /**
     * Set to 0 by the one-argument constructor and replaced by every longer form that takes a
     * viewType.
     */
    public int viewType;
    public int descrRes;
    /**
     * Only the seven-argument constructor sets hintRes; every other constant keeps 0.
     */
    public int hintRes;
    /**
     * No constructor sets descr, so it stays null for every constant until other code assigns it.
     */
    public CharSequence descr;

    /**
     * Delegates everything except hintRes to the six-argument constructor, then stores hintRes.
     * hintRes is the second parameter here, but descrRes is the second parameter in every shorter
     * form.
     */
    FormField(int titleRes, int hintRes, int descrRes, int lenLimit, int decimalLimit, int inputType, int viewType) {
        this(titleRes, descrRes, lenLimit, decimalLimit, inputType, viewType);
        this.hintRes = hintRes;
    }

    /**
     * Reaches the four-argument constructor with lenLimit and viewType, then adds inputType and
     * decimalLimit, which no shorter form sets.
     */
    FormField(int titleRes, int descrRes, int lenLimit, int decimalLimit, int inputType, int viewType) {
        this(titleRes, descrRes, lenLimit, viewType);
        this.inputType = inputType;
        this.decimalLimit = decimalLimit;
    }

    /**
     * Passes titleRes, descrRes and viewType down the chain, then stores lenLimit, which the
     * three-argument and shorter forms leave at 0.
     */
    FormField(int titleRes, int descrRes, int lenLimit, int viewType) {
        this(titleRes, descrRes, viewType);
        this.lenLimit = lenLimit;
    }

    /**
     * Sets viewType after the two-argument call returns, replacing the 0 written by the
     * one-argument constructor.
     */
    FormField(int titleRes, int descrRes, int viewType) {
        this(titleRes, descrRes);
        this.viewType = viewType;
    }

    /**
     * Adds descrRes on top of the one-argument form. Constants built here, such as
     * training_heart_rate, keep viewType 0.
     */
    FormField(int titleRes, int descrRes) {
        this(titleRes);
        this.descrRes = descrRes;
    }

    /**
     * Every constant passes through this constructor first. Any longer constructor that takes a
     * viewType later overwrites the explicit viewType of 0.
     */
    FormField(int titleRes) {
        this.titleRes = titleRes;
        viewType = 0;
    }

    /**
     * Builds a new array on each call, so a caller that reorders or edits it does not affect later
     * calls. The order, sport type first and calories last, differs from declaration order, so
     * ordinal() does not give a position in this array.
     */
    public static FormField[] getGfitSettings() {
        return new FormField[]{
            settings_gfit_sportType,
            settings_gfit_steps,
            settings_gfit_heartrate,
            settings_gfit_distance,
            settings_gfit_speed,
            settings_gfit_calories,
        };
    }

    /**
     * Returns an empty string without calling getString when titleRes is 0, as for header, text,
     * button and the period items. A negative value is handled the same way.
     */
    public String getTitle(Context context) {
        if (titleRes <= 0) return "";

        return context.getString(titleRes);
    }

    /**
     * Maps getRuntasticsSettings to constant names in the same order, so the first element is
     * "settings_runtastics_duration". name() returns the declared identifier, so renaming a
     * constant changes these strings.
     */
    public static String[] getRuntasticsSettingNames() {
        FormField[] values = getRuntasticsSettings();

        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++)
            names[i] = values[i].name();
        return names;
    }

    /**
     * Returns four settings in a fixed order, in a new array on each call.
     * getRuntasticsSettingNames relies on this order for its names.
     */
    public static FormField[] getRuntasticsSettings() {
        return new FormField[]{
            settings_runtastics_duration,
            settings_runtastics_distance,
            settings_runtastics_pace,
            settings_runtastics_calories,
        };
    }


}
