package converters;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stores a set of strings in one TEXT column, as a JSON array.
 */
@SuppressWarnings("rawtypes")
public class SetTypeConverter extends TypeConverter<String, Set> {

    private static final Gson gson = new Gson();

    @Override
    public String getDBValue(Set model) {
        return model == null ? null : gson.toJson(model);
    }

    @Override
    public Set getModelValue(String data) {
        return data == null ? null : new LinkedHashSet<>(Arrays.asList(gson.fromJson(data, String[].class)));
    }
}
