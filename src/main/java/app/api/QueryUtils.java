package app.api;

import app.logging.Logger;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;

import app.annotations.JsonKey;
import app.payment.NameValuePair;
import app.util2.DateUtils;
import app.util2.NumberUtils;
import app.util2.ReflectionUtils;
import app.util2.StringUtils;
import app.util2.StringUtils2;

import com.google.gson.Gson;

import java.time.LocalDateTime;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Utility methods for building query parameters and request bodies
 */
public class QueryUtils {
    /**
     * Always adds two pairs: the studio under "settings/studio" and the share flag under
     * "share_data_to_gym".
     */
    public static void addStudioSettings(final List<NameValuePair> list, final BaseIdModel studioId, final boolean shareData) {
        list.add(NameValuePair.of("settings/studio", studioId));
        list.add(NameValuePair.of("share_data_to_gym", shareData));
    }

    public static void addStudioSettingsForId(final List<NameValuePair> list, final String studioId, final boolean shareData) {
        addStudioSettings(list, new BaseIdModel(studioId), shareData);
    }

    public static RequestBody createJsonBody(final String path, final Object value, final Gson gson) {
        // Gson serializes a one-element list here, so the body is a JSON array, not a plain
        // object.
        return toJsonRequestBody(gson, Collections.singletonList(NameValuePair.of(path, value)));
    }

    /*
     * A zero value is added as an empty entry for the key.
     */
    public static void addLongParam(ArrayList<NameValuePair> list, String key, Long value) {
        if(value == null || value == 0) {
            list.add(NameValuePair.empty(key));
        } else {
            list.add(NameValuePair.of(key, NumberUtils.toValue(value)));
        }
    }

    public static void addStringParam(ArrayList<NameValuePair> list, String key, String value) {
        // Like zero in addLongParam, an empty value becomes an empty entry for the key instead of
        // being left out.
        if(StringUtils2.isEmpty(value)) {
            list.add(NameValuePair.empty(key));
        } else {
            list.add(NameValuePair.of(key, value));
        }
    }

    /**
     * Compares the public fields named in fieldNames between model and other.
     * For every differing value a NameValuePair with the value of other is created.
     * The list is returned
     */
    public static ArrayList<NameValuePair> diffFieldParams(String prefix, Object model, Object other, String... fieldNames) {
        // Fields are looked up on each object's own class. The two objects may differ in type as
        // long as both have public fields with these names. A name missing on either side is
        // logged and skipped.
        Class<?> clazz = model.getClass();
        Class<?> otherClass = other.getClass();
        ArrayList<NameValuePair> list = new ArrayList<>();
        for (String name : fieldNames) {
            try {
                Object modelValue = clazz.getField(name).get(model);
                Object otherValue = otherClass.getField(name).get(other);

                if (!StringUtils.areEqual(modelValue, otherValue)) {
                    // The key is the prefix plus the field name. For example, prefix "user." and
                    // field "name" give "user.name".
                    list.add(NameValuePair.of(prefix + name, otherValue));
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Compares the values of the fields annotated with {@link JsonKey} between two objects.
     * For every differing value a NameValuePair with the value of data is created.
     *
     * @param model      Object whose class provides the annotated fields.
     * @param data       Will compared with the model and return the differences.
     * @param save_types Only fields whose annotation type equals this value are compared.
     * @return the differences, or null if the class has no annotated fields
     */
    public static List<NameValuePair> diffAnnotatedParams(String prefix, Object model, Object data, int save_types) {
        // Fields come from model's class only but are also read on data. If data is not an
        // instance of that class, the read throws IllegalArgumentException, which is caught, and
        // that key is skipped.
        Class<?> clazz = model.getClass();
        Map<Field, Annotation> map = ReflectionUtils.getAnnotatedFields(clazz, JsonKey.class);
        if (StringUtils2.isEmptyMap(map)) {
            return null;
        }
        List<NameValuePair> list = new ArrayList<>();
        for (Map.Entry<Field, Annotation> entry : map.entrySet()) {
            JsonKey jsonKey = (JsonKey) entry.getValue();
            // save type not equal
            if (jsonKey.type() != save_types) {
                continue;
            }
            // the key is the json name only (no getter has it): the annotated field is read
            String name = jsonKey.value();
            try {
                Field field = entry.getKey();
                field.setAccessible(true);
                Object modelValue = field.get(model);
                Object dataValue = field.get(data);
                if (!StringUtils.areEqual(modelValue, dataValue)) {
                    list.add(NameValuePair.of(prefix + name, dataValue));
                }
            } catch (IllegalArgumentException | ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Creates a JSON body from {@code source}, or null if source or gson is missing or serialization fails.
     */
    public static RequestBody toJsonRequestBody(Gson gson, Object source) {
        // Any Throwable from Gson or from building the body is logged and becomes null, so callers
        // must handle a null result.
        if (source == null || gson == null) {
            return null;
        }
        try {
            String json = gson.toJson(source);
            return toRequestBody(json);
        } catch (Throwable th) {
            Logger.error(th);
            return null;
        }
    }

    /**
     * Just like {@link #toJsonRequestBody(Gson, Object)}, but it attaches the given field names as "writable".
     */
    public static RequestBody toJsonRequestBodyFor(Gson gson, Object source, String... writable) {
        // gson is not checked here, but a null gson still gives null through the catch below.
        if (source == null) {
            return null;
        }
        try {
            String json = gson.toJson(source);
            return toRequestBody(json, writable);
        } catch (Throwable th) {
            Logger.error(th);
            return null;
        }
    }

    public static RequestBody toRequestBody(String json, String... writable) {
        try {
            // A null json makes create throw. That, and null or duplicate writable names, end up
            // as null here.
            return FieldFilterRequestBody.create(json, writable);
        } catch (Throwable th) {
            Logger.error(th);
            return null;
        }
    }

    /**
     * @return Range from given date to max
     */
    public static String greaterThanOrEqualDate(Date date) {
        return "$gte:" + DateUtils.formatDate(date);
    }

    /**
     * Produces "$gte:<start>+$lte:<end>". Both bounds are inclusive, and "+" joins the two
     * conditions.
     */
    public static String dateTimeRange(LocalDateTime startDate, LocalDateTime endDate) {
        return String.format("$gte:%s+$lte:%s", DateUtils.formatDateTime(startDate),
                DateUtils.formatDateTime(endDate));
    }

    public static String jodaDateTimeRange(DateTime startDate, DateTime endDate) {
        // This uses the default date format, not DateUtils.formatDateTime, so the text can differ
        // from dateTimeRange for the same instants.
        DateFormat dateFormat = DateUtils.getDefaultDateFormat();
        return String.format("$gte:%s+$lte:%s", dateFormat.format(startDate.toDate()),
                dateFormat.format(endDate.toDate()));
    }

    public static String greaterThanOrEqualNow() {
        return greaterThanOrEqualDate(Calendar.getInstance().getTime());
    }

    public static String greaterThanOrEqualNowJoda() {
        return "$gte:" + DateUtils.formatDate(DateTime.now().toDate());
    }

    /**
     * @return Range from min to given date
     */
    public static String lessThanOrEqualDate(Date max) {
        return "$lte:" + DateUtils.formatDate(max);
    }

    public static String monthRange(final Date date) {
        final DateFormat dateFormat = DateUtils.getUtcDateFormat();
        // A half-open UTC month. A date on the 17th gives the 1st of that month at 00:00 as $gte,
        // and the 1st of the next month at 00:00 as the excluded $lt.
        final DateTime dateTime = new DateTime(date, DateTimeZone.UTC)
                .withDayOfMonth(1)
                .withTimeAtStartOfDay();

        return String.format("$gte:%s+$lt:%s",
                dateFormat.format(dateTime.toDate()),
                dateFormat.format(dateTime.plusMonths(1).withTimeAtStartOfDay().toDate()));
    }

    public static RequestBody createBaseIdBody(String facilityId, Gson gson) {
        List<NameValuePair> nameValuePairs = new ArrayList<>(2);
        addStudioSettings(nameValuePairs, new BaseIdModel(facilityId), true);
        return toJsonRequestBody(gson, nameValuePairs);
    }

    /**
     * Joins the non-empty IDs of the set into comma-separated chunks of at most 502 IDs.
     *
     * @param set the set of IDs to split
     * @return a list of comma-separated ID strings, or null if the set is empty
     */
    public static List<String> splitToChunks(final Set<String> set) {
        // A null or empty set returns null, not an empty list.
        if (StringUtils2.isEmptyCollection(set)) {
            return null;
        }

        final List<String> list = new ArrayList<>();
        int i = 0;
        final StringBuilder builder = new StringBuilder();
        for (String s : set) {
            if (StringUtils2.isEmpty(s)) {
                continue;
            }

            builder.append(s);
            // i counts the IDs already in the chunk. The 502nd ID (i == 501) closes the chunk
            // without a trailing comma and resets the count.
            if (i++ > 500) {
                list.add(builder.toString());
                builder.setLength(0);
                i = 0;
            } else {
                builder.append(',');
            }
        }
        // Only a partial last chunk reaches this point, and it always ends with a comma, which is
        // cut off. For example, "a,b," becomes "a,b".
        if (builder.length() > 0) {
            list.add(builder.substring(0, builder.length() - 1));
        }
        return list;
    }

    public static String nowFormatted() {
        return DateUtils.getDefaultDateFormat().format(new Date());
    }

    public static String lastWeekRange() {
        final DateFormat dateFormat = DateUtils.getUtcDateFormat();
        final DateTime to = DateTime.now(DateTimeZone.UTC);
        // The upper bound is now. The lower bound is seven days earlier, cut back to UTC midnight,
        // so the range covers a little more than seven days.
        final DateTime from = to.minusDays(7).withTimeAtStartOfDay();

        return String.format("$gte:%s+$lte:%s", dateFormat.format(from.toDate()),
                dateFormat.format(to.toDate()));
    }
}
